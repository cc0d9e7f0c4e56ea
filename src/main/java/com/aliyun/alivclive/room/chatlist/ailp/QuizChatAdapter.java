/*
 * Turns a list of live-room messages into RecyclerView rows and picks each row's layout from the
 * message type. In small style, college, video and shop messages get card layouts and all other
 * messages get a compact text row. In normal style every message is a plain text row.
 * onBindViewHolder builds coloured SpannableString text for each message type, or fills card
 * fields from the JSON in the message content, and sets click handlers that open a detail, video
 * or shop screen with the product id. Binding reads getDataList() inside a lock on the adapter,
 * join and kick-out messages update the kicked-out flag on every entry from the same user, and any
 * exception during binding is logged rather than thrown.
 */
package com.aliyun.alivclive.room.chatlist.ailp;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.alivclive.room.chatlist.BaseChatAdapter;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;
import com.aliyun.alivclive.utils.common.LiveConstants;
import com.aliyun.alivclive.utils.http.HttpResponse;
import com.aliyun.alivclive.utils.http.LiveHttpManager;
import com.aliyun.alivclive.utils.http.callback.ResultCallback;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.CenterImageSpan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the host context and the style flag; the message list itself comes from
 * BaseChatAdapter's getDataList().
 */
public class QuizChatAdapter extends BaseChatAdapter<AlivcLiveMessageInfo, RecyclerView.ViewHolder>
        implements OnClickListener {

    /**
     * Used for resources, spans and starting activities; the click handlers launch screens from
     * it.
     */
    private Context hostContext;
    /**
     * True selects compact rows and card layouts; false renders every message, card types
     * included, as the standard text row.
     */
    private boolean smallStyle;

    public QuizChatAdapter(Context context, boolean small) {
        hostContext= context;
        this.smallStyle = small;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Normal style ignores viewType and uses one comment layout for everything.
        if (!smallStyle){
            View v_com = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.alivc_comment_list_item, parent, false);
            vh = new CommentViewHolder(v_com);
        }else{
            // viewType is the raw message type value returned by getItemViewType, so it is
            // compared with the enum values directly.
            if (viewType == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_COLLEGE_MESSAGE.getValue()) {
                View v_college = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.alivc_college_item, parent, false);
                vh = new CollegeViewHolder(v_college);
            } else if (viewType == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_VIDEO_MESSAGE.getValue()) {
                View v_video = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.alivc_video_item, parent, false);
                vh = new VideoViewHolder(v_video);
            } else if (viewType == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_SHOP_MESSAGE.getValue()) {
                View v_shop = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.alivc_shop_item, parent, false);
                vh = new ShopViewHolder(v_shop);
            } else {
                // Every other type, including chat and system notices, falls back to the compact
                // text row.
                View v_small = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.alivc_comment_list_item_small, parent, false);
                vh = new CommentViewHolder(v_small);
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Catches every exception from binding, e.g. a JSONException from malformed card content
        // or a NullPointerException when product is absent, and only logs it; the holder then
        // keeps what it showed before.
        try {
            // Holds the adapter's lock while reading the list and changing kicked-out flags,
            // excluding any other block synchronized on this adapter during the bind.
            synchronized (this) {
                // An out-of-range position throws here and is handled by the catch below.
                final AlivcLiveMessageInfo chatInfo = getDataList().get(position);
                if (holder instanceof CommentViewHolder) {
                    final CommentViewHolder commentHolder = (CommentViewHolder) holder;
                    // Tags the view with this exact message object; the async user lookup compares
                    // the tag by reference before writing text.
                    commentHolder.commentText.setTag(R.id.tv_comment, chatInfo);
                    // The background is reset on every bind because join and leave rows swap in a
                    // different background, and a recycled holder would otherwise keep it.
                    if (smallStyle){
                        commentHolder.commentText.setBackgroundResource(R.drawable.alivc_message_background_small);
                    }else {
                        commentHolder.commentText.setBackgroundResource(R.drawable.alivc_message_background);
                    }
                    if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.getValue()) {
                        SpannableString contentString=null;
                        // A nickname starting with the 9-character "[teacher]" prefix gets a badge
                        // image drawn over that prefix.
                        if(chatInfo.getNickName().startsWith("[teacher]")){
                            // For nickname "[teacher]Li" and content "hi" the text is
                            // "[teacher]Li:  hi"; the colour span ends at 11+2 = 13, covering the
                            // name, the colon and one space.
                            contentString = new SpannableString(chatInfo.getNickName() + ":" + "  " + chatInfo.getContent());
                            //讲师
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.colore66c2e)),
                                    0, String.valueOf(chatInfo.getNickName()).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            CenterImageSpan span = new CenterImageSpan(hostContext,R.drawable.jiabin,1);
                            // Span 0..9 covers exactly the "[teacher]" characters, so the badge
                            // drawable replaces them on screen.
                            contentString.setSpan(span,0,9,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else{
                            // For other senders the colour covers the name and colon only: "Ann:
                            // hi" is coloured over 0..4.
                            contentString = new SpannableString(chatInfo.getNickName() + ":" + "  " + chatInfo.getContent().toString());
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.jinse)),
                                    0, String.valueOf(chatInfo.getNickName()).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_LIKE.getValue()) {
                        // likes are not shown in the list
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_ALLOWALLSENDMSG.getValue()) {
                        // Global allow and forbid notices show a fixed string resource with no
                        // styling.
                        SpannableString contentString = new SpannableString(hostContext.getResources().
                                getString(R.string.alivc_message_type_allow_all_user));
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_ALLOWSENDMSG.getValue()) {
                        // The user lookup is async; when it returns, the holder may be bound to
                        // another row, and then the text is not set. On failure nothing is
                        // set.
                        LiveHttpManager.getInstance().getUserInfo(chatInfo.getUserId(), new ResultCallback<HttpResponse.User>() {
                            @Override
                            public void onResult(boolean success, @Nullable String message, @Nullable HttpResponse.User user) {
                                // Text is written only if the lookup succeeded, returned data, and
                                // the view is still tagged with this same message.
                                if (success && user != null && user.data != null
                                        && commentHolder.commentText.getTag(R.id.tv_comment) == chatInfo) {
                                    String userNickName;
                                    // Falls back to the user id when the returned nickname is null
                                    // or empty.
                                    if (!TextUtils.isEmpty(user.data.getNickName())) {
                                        userNickName = user.data.getNickName();
                                    } else {
                                        userNickName = user.data.getUserId();
                                    }
                                    // Name and suffix are joined with no separator and no colour.
                                    SpannableString contentString = new SpannableString(userNickName + hostContext.getResources().
                                            getString(R.string.alivc_message_type_allow_user));
                                    commentHolder.commentText.setText(contentString);
                                }
                            }
                        });
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_FORBIDALLSENDMSG.getValue()) {
                        SpannableString contentString = new SpannableString(hostContext.getResources().
                                getString(R.string.alivc_message_type_forbid_all_user));
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_FORBIDSENDMSG.getValue()) {
                        // The name and the notice suffix get separate colours, split at the
                        // nickname length.
                        SpannableString contentString = new SpannableString(chatInfo.getNickName() + hostContext.getResources().
                                getString(R.string.alivc_message_type_forbid_user_other));
                        contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.jinse)),
                                0, chatInfo.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.chat_newmsg_tip_color)),
                                chatInfo.getNickName().length(), contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_LOGIN.getValue()) {
                        // A join clears the kicked-out flag on every list entry from this user;
                        // this runs again each time the row is rebound.
                        setUserKickedFlag(chatInfo.getUserId(), false);
                        SpannableString contentString = new SpannableString(chatInfo.getNickName() + " " +
                                hostContext.getResources().getString(R.string.alivc_message_type_join_room));
                        if (smallStyle){
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.jinse)),
                                    0, String.valueOf(chatInfo.getNickName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // In small style, join rows use a distinct background, which is why
                            // the background is reset at the start of each bind.
                            commentHolder.commentText.setBackgroundResource(R.drawable.alivc_message_background_small_join);
                        }else{
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.white)),
                                    0, String.valueOf(chatInfo.getNickName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentHolder.commentText.setBackgroundResource(R.drawable.alivc_message_background);
                        }
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_KICKOUT.getValue()) {
                        // Marks this message and, through setUserKickedFlag, every other entry
                        // from the same user as kicked out.
                        chatInfo.setKickedOut(true);
                        setUserKickedFlag(chatInfo.getUserId(), true);
                        SpannableString contentString = new SpannableString(chatInfo.getNickName() +
                                hostContext.getResources().getString(R.string.alivc_message_type_kick_out));
                        contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.alivc_color_send_name)),
                                0, chatInfo.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.chat_newmsg_tip_color)),
                                chatInfo.getNickName().length(), contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_LOGOUT_ROOM.getValue()) {
                        // Leave rows are styled like join rows but do not touch the kicked-out
                        // flags.
                        SpannableString contentString = new SpannableString(chatInfo.getNickName() + " " +
                                hostContext.getResources().getString(R.string.alivc_message_type_leave_room));
                        if (smallStyle){
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.jinse)),
                                    0, String.valueOf(chatInfo.getNickName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentHolder.commentText.setBackgroundResource(R.drawable.alivc_message_background_small_join);
                        }else{
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.white)),
                                    0, String.valueOf(chatInfo.getNickName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentHolder.commentText.setBackgroundResource(R.drawable.alivc_message_background);
                        }
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == LiveConstants.PLAIN_TEXT_MSG_TYPE) {
                        // Plain and raw text types show the content unstyled.
                        SpannableString contentString = new SpannableString(chatInfo.getContent());
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == LiveConstants.RAW_TEXT_MSG_TYPE) {
                        SpannableString contentString = new SpannableString(chatInfo.getContent());
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_UP_MIC.getValue()) {
                        // Falls back to a fixed default name when content is blank. The two
                        // leading spaces leave room for the badge, which replaces the first space
                        // through span 0..1, and the whole string is coloured.
                        String name = StringUtils.isNotBlank(chatInfo.getContent()) ? chatInfo.getContent() : "老师";
                        SpannableString contentString = new SpannableString("  "+ name  +" 上线了");
                        contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.colore66c2e)),
                                0, contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CenterImageSpan span = new CenterImageSpan(hostContext,R.drawable.jiabin,1);
                        contentString.setSpan(span,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_DOWN_MIC.getValue()) {
                        // Same layout as the online notice, with the offline suffix.
                        String name = StringUtils.isNotBlank(chatInfo.getContent()) ? chatInfo.getContent() : "老师";
                        SpannableString contentString = new SpannableString("  "+ name + " 下线了");
                        contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.colore66c2e)),
                                0, contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CenterImageSpan span = new CenterImageSpan(hostContext,R.drawable.jiabin,1);
                        contentString.setSpan(span,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_STS_TOKEN_EXPIRED.getValue()) {
                        // Token expiry notices set text only when AppConfig.LOG_LEVEL equals 6;
                        // otherwise this row's text is left unchanged.
                        if (AppConfig.LOG_LEVEL== 6) {
                            SpannableString contentString = new SpannableString(hostContext.getResources().getString(R.string.alivc_message_type_sts_expired));
                            commentHolder.commentText.setText(contentString);
                        }
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_STS_TOKEN_CLOSE_EXPIRED.getValue()) {
                        if (AppConfig.LOG_LEVEL== 6) {
                            SpannableString contentString = new SpannableString(hostContext.getResources().getString(R.string.alivc_message_type_sts_close_expired));
                            commentHolder.commentText.setText(contentString);
                        }
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_FORBID_LIVE_STREAM.getValue()) {
                        SpannableString contentString = new SpannableString(hostContext.getResources().getString(R.string.alivc_message_type_forbid_stream));
                        commentHolder.commentText.setText(contentString);
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_SYSTEM_MESSAGE.getValue()) {
                        // Blank system messages set no text; non-blank ones are coloured in full.
                        if (StringUtils.isNotBlank(chatInfo.getContent())) {
                            SpannableString contentString = new SpannableString(chatInfo.getContent());
                            contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.colored61717)),
                                    0, contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentHolder.commentText.setText(contentString);
                        }
                    } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_COLLEGE_MESSAGE.getValue() ||
                            chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_VIDEO_MESSAGE.getValue() ||
                            chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_SHOP_MESSAGE.getValue()) {

                        // Reached only in normal style, where card types are bound to the text
                        // row: the content must be JSON, and its message field is shown with a
                        // fixed call-to-action suffix, each part in its own colour.
                        if (StringUtils.isNotBlank(chatInfo.getContent())) {
                            JSONObject jsonObj = new JSONObject(chatInfo.getContent());
                            if (jsonObj != null) {
                                // With no message field, optString gives "", so the first colour
                                // span is empty and only the suffix is coloured.
                                String message = StringUtils.getString(jsonObj.optString("message"));
                                SpannableString contentString = new SpannableString(message + "点击查看");
                                contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.colore66c2e)),
                                        0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                contentString.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.color50e3c2)),
                                        message.length(), contentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                commentHolder.commentText.setText(contentString);
                            }
                        }
                    }

                    // A new listener replaces the previous one on each bind; it acts only for
                    // college, video and shop messages and does nothing for other types.
                    commentHolder.commentText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_COLLEGE_MESSAGE.getValue()) {
                                try {
                                    // The product id is read at click time from
                                    // content.product.id; a JSON parse error is printed and
                                    // nothing is opened.
                                    String id = new JSONObject(chatInfo.getContent()).optJSONObject("product").optString("id");
                                    Intent intent = new Intent();
                                    intent.setClass(hostContext, ActivityDetailActivity.class);
                                    // NEW_TASK lets startActivity run when hostContext is not an
                                    // Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Each target gets the id under its own extra key: actId here,
                                    // id for video, GOODID for shop.
                                    intent.putExtra("actId", id);
                                    hostContext.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_VIDEO_MESSAGE.getValue()) {
                                try {
                                    String id = new JSONObject(chatInfo.getContent()).optJSONObject("product").optString("id");
                                    Intent intent = new Intent();
                                    intent.setClass(hostContext, VedioDetailActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("id", id);
                                    hostContext.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (chatInfo.getMsgType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_SHOP_MESSAGE.getValue()) {
                                try {
                                    String id = new JSONObject(chatInfo.getContent()).optJSONObject("product").optString("id");
                                    Intent intent = new Intent();
                                    intent.setClass(hostContext, ShopProductActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("GOODID", id);
                                    hostContext.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else if (holder instanceof CollegeViewHolder) {
                    final CollegeViewHolder collegeHolder = (CollegeViewHolder) holder;

                    // Card content must be JSON holding a product object; each field read with
                    // optString defaults to an empty string when missing.
                    JSONObject product = new JSONObject(chatInfo.getContent()).optJSONObject("product");

                    final String id = product.optString("id");
                    String coverUrl = product.optString("coverImage");
                    String title = product.optString("title");
                    String teacher = product.optString("teacher");
                    String time = product.optString("beginTimestamp");
                    String city = product.optString("city");
                    String price = product.optString("guidePrice");
                    // isOverfull defaults to false when absent, which hides the full-seat icon.
                    boolean isOverfull = product.optBoolean("isOverfull", false);

                    // The last loaded cover URL is stored in the view's tag, so rebinding the same
                    // URL skips reloading; a new URL loads with default_img as the placeholder.
                    if (!coverUrl.equals(collegeHolder.cover.getTag(R.id.imageView))) {
                        LoadImageViewUtils.LoadRoundImageView(hostContext, coverUrl, R.drawable.default_img, collegeHolder.cover, 3);
                        collegeHolder.cover.setTag(R.id.imageView, coverUrl);
                    }
                    if (isOverfull) {
                        collegeHolder.fullSeatIcon.setVisibility(View.VISIBLE);
                    } else {
                        collegeHolder.fullSeatIcon.setVisibility(View.GONE);
                    }

                    collegeHolder.title.setText(StringUtils.getString(title));
                    collegeHolder.teacher.setText("讲师：" + StringUtils.getString(teacher));
                    collegeHolder.time.setText(StringUtils.getString(time));
                    collegeHolder.address.setText(StringUtils.getString(city));
                    collegeHolder.price.setText(StringUtils.getString(price));

                    // id is captured as final, so the click opens this row's own activity detail.
                    collegeHolder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(hostContext, ActivityDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("actId", id);
                            hostContext.startActivity(intent);
                        }
                    });
                } else if (holder instanceof VideoViewHolder) {
                    final VideoViewHolder videoHolder = (VideoViewHolder) holder;

                    JSONObject product = new JSONObject(chatInfo.getContent()).optJSONObject("product");

                    final String id = product.optString("id");
                    String coverUrl = product.optString("coverImage");
                    String title = product.optString("title");
                    String teacher = product.optString("teacher");
                    String viewCount = product.optString("pv");

                    // Uses the same URL-tag check as the college card to avoid reloading an
                    // unchanged cover.
                    if (!coverUrl.equals(videoHolder.coverImage.getTag(R.id.imageView))) {
                        LoadImageViewUtils.LoadRoundImageView(hostContext, coverUrl, R.drawable.default_img, videoHolder.coverImage, 3);
                        videoHolder.coverImage.setTag(R.id.imageView, coverUrl);
                    }

                    videoHolder.title.setText(StringUtils.getString(title));
                    videoHolder.teacher.setText(StringUtils.getString(teacher));
                    videoHolder.viewCount.setText(StringUtils.getString(viewCount));

                    videoHolder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(hostContext, VedioDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", id);
                            hostContext.startActivity(intent);
                        }
                    });
                } else if (holder instanceof ShopViewHolder) {
                    final ShopViewHolder shopHolder = (ShopViewHolder) holder;

                    // Field mapping for shop cards: intro goes to content, priceOne to points and
                    // priceTwo to price.
                    JSONObject product = new JSONObject(chatInfo.getContent()).optJSONObject("product");

                    final String id = product.optString("id");
                    String coverUrl = product.optString("coverImage");
                    String title = product.optString("title");
                    String content = product.optString("intro");
                    String points = product.optString("priceOne");
                    String price = product.optString("priceTwo");

                    // Uses the same URL-tag check as the other cards.
                    if (!coverUrl.equals(shopHolder.coverImage.getTag(R.id.imageView))) {
                        LoadImageViewUtils.LoadRoundImageView(hostContext, coverUrl, R.drawable.default_img, shopHolder.coverImage, 3);
                        shopHolder.coverImage.setTag(R.id.imageView, coverUrl);
                    }
                    shopHolder.title.setText(StringUtils.getString(title));
                    shopHolder.content.setText(StringUtils.getString(content));
                    shopHolder.points.setText(StringUtils.getString(points));
                    shopHolder.price.setText(StringUtils.getString(price));

                    shopHolder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(hostContext, ShopProductActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("GOODID", id);
                            hostContext.startActivity(intent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is not.
            Logger.e(e.getMessage());
        }
    }

    /**
     * Sets the kicked-out flag on every list entry whose user id equals uid, with a linear scan of
     * the whole list per call; a null or empty uid does nothing. It is called from inside the bind
     * lock.
     */
    private void setUserKickedFlag(String uid, boolean isKick) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        for (int i = 0; i < getDataList().size(); i++) {
            if (uid.equals(getDataList().get(i).getUserId())) {
                getDataList().get(i).setKickedOut(isKick);
            }
        }

    }

    /**
     * Empty: row clicks are handled by the listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the message type value itself as the view type, which is what onCreateViewHolder
        // compares against.
        return getDataList().get(position).getMsgType();
    }

    /**
     * Single-TextView row used for text messages in both the normal and the compact layout; both
     * layouts must contain tv_comment.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView commentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }

    /**
     * Card for college messages; its views are looked up once when the holder is created.
     */
    public static class CollegeViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView fullSeatIcon;
        TextView title;
        TextView teacher;
        TextView time;
        TextView address;
        TextView price;

        CollegeViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.imageView);
            fullSeatIcon = (ImageView) itemView.findViewById(R.id.seat_full_iv);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Card for video messages, with views looked up once at creation.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout background;
        ImageView coverImage;
        TextView title;
        TextView teacher;
        TextView viewCount;

        VideoViewHolder(View itemView) {
            super(itemView);
            background = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            coverImage = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            viewCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * Card for shop messages; points shows priceOne and price shows priceTwo.
     */
    public static class ShopViewHolder extends RecyclerView.ViewHolder {

        LinearLayout background;
        ImageView coverImage;
        TextView title;
        TextView content;
        TextView points;
        TextView price;

        ShopViewHolder(View itemView) {
            super(itemView);
            background = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            coverImage = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            points = (TextView) itemView.findViewById(R.id.tv_jifen);
            price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
