/*
 * Shows a question-and-chat panel with a lottery entry inside a ShareLiveActivity, reading the
 * room, user, live and chat-permission state straight from that activity. Typed text is
 * Base64-encoded and sent through the activity's interactive room on a shared executor. On success
 * the message is built locally, inserted into the chat list and forwarded to the activity.
 * EventBus delivers incoming messages and live-state changes on the main thread; these open or
 * close chatting and re-fetch the user's lottery info, which the lottery row needs before it can
 * open its join dialog. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.telderex.life.ui.home.fragment.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.alivc.live.room.interactive.impl.AlivcInteractiveLiveRoom;
import com.alivc.message.constant.AlivcMsgType;
import com.aliyun.alivclive.room.chatlist.ailp.QuizChatListView;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;
import com.aliyun.alivclive.room.comment.CommentInputDialog;
import com.aliyun.alivclive.room.roominfo.AlivcLiveRoomInfo;
import com.aliyun.alivclive.room.userlist.AlivcUserInfo;
import com.aliyun.alivclive.room.userlist.ForbidChatManager;
import com.aliyun.alivclive.utils.RoomExecutor;
import com.aliyun.pusher.core.util.ToastUtils;
import com.telderex.life.R;
import com.telderex.life.bean.LiveInfo;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.LiveStateEvent;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.dialog.LiveChouJiangDialog;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizFragment extends Fragment {
    /**
     * The fragment argument representing the page number for a fragment.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Argument key for the id string that onCreate copies into the id field.
     */
    public static final String MAINID = "MAINID";
    private static final String TAG = "QuizFragment";
    protected AlivcInteractiveLiveRoom alivcILiveRoom;
    /**
     * Starts as an empty instance so the forbid check and message building never see null;
     * initData then replaces it with the activity's own user info.
     */
    public AlivcUserInfo alivcUserInfo = new AlivcUserInfo();
    private CommentInputDialog alivcInputTextDialog;
    protected AlivcLiveRole alivcLiveRole;
    /**
     * Shared room executor; sendMessage runs every room call on it, off the main thread.
     */
    ExecutorService executorService = RoomExecutor.get();
    QuizChatListView commentListView;
    FrameLayout chat_fl;
    ShareLiveActivity act;
    /**
     * Gates the input row's click. It is copied from the activity on view creation, set true by
     * live states 0 and 3 (3 only when playtype is 2), and set false by a down-mic message; the
     * row itself stays visible after that, so later taps only show a toast.
     */
    private boolean isCanChat = false;
    private boolean isShowRev = false;
    private int mPage;
    private TextView open_chat_tv;
    private ImageView jiang_iv;
    //获奖信息
    private LotteryInfo lotteryInfo;
    private LinearLayout input_ll;
    private String id;
    private LinearLayout chou_ll;
    private LiveChouJiangDialog chouJiangDialog;
    protected AlivcLiveRoomInfo mRoomInfo;
    /**
     * The room id information.
     */
    protected String roomId;

    /**
     * Returns a new instance of this fragment for the given page number.
     */
    public static QuizFragment newInstance(int page, String id) {
        // The page and id go through the arguments Bundle so they survive fragment recreation;
        // onCreate reads them back.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString(MAINID, id);
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        id = getArguments().getString(MAINID);
        // The hosting activity must be a ShareLiveActivity, or this cast throws
        // ClassCastException; every later step reads its fields.
        act = (ShareLiveActivity) getActivity();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from the
        // container.
        View rootView = inflater.inflate(R.layout.quiz_fragment_layout, null);
        input_ll = rootView.findViewById(R.id.input_ll);
        chou_ll = rootView.findViewById(R.id.chou_ll);
        chat_fl = rootView.findViewById(R.id.chat_fl);
        open_chat_tv = rootView.findViewById(R.id.open_chat_tv);
        jiang_iv = rootView.findViewById(R.id.jiang_iv);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the activity already allows chat, show the input row, hide open_chat_tv and start
        // loading lottery info before the rest of setup.
        isCanChat = act.isCanChat;
        if (isCanChat) {
            input_ll.setVisibility(View.VISIBLE);
            open_chat_tv.setVisibility(View.GONE);
            getUserLottery();
        }
        // The chat list must exist before events insert into it. initData sets alivcILiveRoom,
        // which sendMessage needs before any send.
        initCommentView();
        initListeners();
        initData();
    }

    /**
     * 初始化事件监听
     */
    private void initListeners() {
        //聊天输入框点击事件
        input_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCanChat) {
                    MyToast.show(act, "分享已结束，无法再发送提问了哟");
                    return;
                }
                // Muted users are checked against ForbidChatManager on every tap, so a mute
                // applied mid-session blocks the next attempt.
                if (ForbidChatManager.getInstance().isForbidden(getContext(), alivcUserInfo.userId)) {
                    ToastUtils.showToast(getContext().getApplicationContext(),
                            "您已被禁言");
                    return;
                }
                // A new input dialog is built on each tap, bound to the activity's user id and
                // room id; the context must be an Activity for this cast.
                alivcInputTextDialog = new CommentInputDialog((Activity) getContext(),
                        act.userInfo.getUserId(), false, act.liveInfo.getRoomId());
                alivcInputTextDialog.setOnTextSendListener(new CommentInputDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(final String msg) {
                        //消息发送成功后，显示在评论列表里
                        sendMessage(AlivcMsgType.MSG_CHAT, msg, new IAlivcCallback<AlivcCommonSuccess, AlivcCommonError>() {
                            @Override
                            public void onSuccess(AlivcCommonSuccess t) {
                                AlivcLiveMessageInfo messageInfo = new AlivcLiveMessageInfo();
                                try {
                                    // userData holds Base64 JSON. Its nick_name and avatar fill
                                    // the local message, with a "[teacher] " prefix when the
                                    // activity is the host. If userData is empty or not valid
                                    // JSON, the message is still inserted, just without a name or
                                    // avatar.
                                    if (!TextUtils.isEmpty(alivcUserInfo.userData)) {
                                        String userExt = new String(Base64.decode(alivcUserInfo.userData, Base64.DEFAULT));
                                        JSONObject jsonObject = new JSONObject(userExt);
                                        if (jsonObject != null) {
                                            messageInfo.setUserName((act.isHost?"[teacher] ":"") + jsonObject.optString("nick_name"));
                                            messageInfo.setAvatar(jsonObject.optString("avatar"));
                                        } else {
                                            messageInfo.setUserName((act.isHost?"[teacher] ":"") + alivcUserInfo.userId);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                messageInfo.setUserId(alivcUserInfo.userId);
                                messageInfo.setContent(msg);
                                messageInfo.setMsgType(AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.getValue());
                                // Marking it read sends it down the same insertMessage path that
                                // onEventMainThread uses for read messages.
                                messageInfo.setRead(true);
                                commentListView.insertMessage(messageInfo);
                                // The activity also receives the message, so its own list stays in
                                // step with this panel.
                                act.sendMsgToList(messageInfo);
                            }

                            @Override
                            public void onFailure(AlivcCommonError e) {
                                // A send failure shows only the numeric error code in a
                                // main-thread dialog.
                                showDialog(getContext(), "发送失败 : " + e.getErrorCode(), false);
                            }
                        });
                    }
                }
                );
                alivcInputTextDialog.show();
            }

        });

        chou_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lotteryInfo stays null until getUserLottery succeeds; a tap before that asks for it.
                if (lotteryInfo == null) {
                    // The first tap before lottery info arrives only starts the fetch; the user
                    // has to tap again once it has loaded.
                    getUserLottery();
                    return;
                }
                chouJiangDialog = new LiveChouJiangDialog(getContext(), lotteryInfo);
                chouJiangDialog.setOnChouJiangClick(new LiveChouJiangDialog.OnChouJiangClick() {
                    @Override
                    public void onBtnClick(int i) {
                        //参与抽奖接口
                        MainPageTask.userJoinLottery(act.roomId, lotteryInfo.getPrizeId(), new ApiCallBack2<Msg>() {
                            @Override
                            public void onSuccess(ApiResult<Msg> apiResult, String tag) {
                                super.onSuccess(apiResult, tag);
                                Msg msg = apiResult.getEntity();
                                // A tag of "000000" shows the returned text and closes the dialog,
                                // and "000001" shows a failure toast. Any other tag leaves the
                                // dialog open with no feedback.
                                if (tag.equals("000000")) {
                                    MyToast.showLong(act, StringUtils.getString(msg.getText()));
                                    chouJiangDialog.dismiss();
                                } else if (tag.equals("000001")) {
                                    MyToast.showLong(act, "失败");
                                }
                            }
                        });
                    }
                });
                chouJiangDialog.show();
            }
        });
    }



    protected void sendMessage(final AlivcMsgType alivcMsgType,
                               final String message,
                               final IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        //确保Room该实例已经被我们建立
        if (alivcILiveRoom == null) {
            // Sending before initData has assigned the room fails here with an error rather than
            // doing nothing.
            throw new IllegalAccessError("Please confirm called init method ");
        }

        // The room send runs on the executor thread. An IllegalStateException from the room is
        // turned into a dialog, which showDialog posts back to the main looper.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (alivcMsgType.equals(AlivcMsgType.MSG_CHAT)) {
                    //Base64 编码
                    String msg = message;
                    if (!TextUtils.isEmpty(message)) {
                        // Chat text is Base64-encoded with NO_WRAP over the platform-default
                        // charset bytes; for example, "hi" becomes "aGk=". Null or empty text is
                        // sent unchanged.
                        msg = Base64.encodeToString(message.getBytes(), Base64.NO_WRAP);
                    }
                    try {
                        // userData travels with each chat message, the same data the local copy is
                        // named from.
                        alivcILiveRoom.sendChatMessage(msg, alivcUserInfo.userData, callback);
                    } catch (IllegalStateException e) {
                        showDialog(getContext(), "Send chat failed : " + e.getMessage(), false);
                    }
                } else if (alivcMsgType.equals(AlivcMsgType.MSG_LIKE)) {
                    try {
                        alivcILiveRoom.sendLike((1), callback);
                    } catch (IllegalStateException e) {
                        showDialog(getContext(), "Send like failed : " + e.getMessage(), false);
                    }
                }
            }
        });
    }


    private void initData() {
        // Takes the live room, user info and live info from the activity, so the activity must
        // have set them before this view is created.
        alivcILiveRoom = act.alivcChatRoomView.liveRoom;
        alivcUserInfo = act.alivcUserInfo;
        LiveInfo info = act.liveInfo;
        // Prize-row visibility is set here only when the activity type is 1 or less and the user
        // is not the host; otherwise the layout's default stands until getUserLottery changes it.
        if (act.type <= 1 && !act.isHost) {
            if (info.isHasPrize()) {
                chou_ll.setVisibility(View.VISIBLE);
            } else {
                chou_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化评论view
     */
    private void initCommentView() {
        //评论 view
        commentListView = new QuizChatListView(getContext().getApplicationContext());
        addSubView(commentListView);
    }

    protected void addSubView(View commentListView) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        chat_fl.addView(commentListView, layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showDialog(final Context context, final String message, final boolean needFinish) {
        // Nothing is shown when the activity is finishing or the message is null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (message == null) {
            return;
        }

        // Posting to the main looper lets executor threads and network callbacks call this method
        // directly.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.alivc_dialog_tips));
                builder.setMessage(message);
                builder.setNegativeButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                try {
                    // Any failure to show the dialog is printed and swallowed, so a failed error
                    // report does not crash the screen.
                    builder.show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 接收消息事件，添加到评论列表
     *
     * @param alivcLiveMessageInfo
     */
    public void onEventMainThread(AlivcLiveMessageInfo alivcLiveMessageInfo) {
        if (alivcLiveMessageInfo != null) {
            // A down-mic message turns off sending, but it is still added to the list below.
            if (alivcLiveMessageInfo.getMsgType() ==
                    AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_DOWN_MIC.getValue()) {
                isCanChat = false;
            }

            // Read messages go through insertMessage and unread ones through addMessage, matching
            // the read flag set on locally sent messages.
            if (alivcLiveMessageInfo.isRead()) {
                commentListView.insertMessage(alivcLiveMessageInfo);
            } else {
                commentListView.addMessage(alivcLiveMessageInfo);
            }
        }
    }

    /**
     * 直播当前状态
     *
     * @param stateEvent
     */
    public void onEventMainThread(LiveStateEvent stateEvent) {
        if (stateEvent != null) {
            // State 0 opens chat and fetches the lottery. State 3 does the same only when playtype
            // is 2, and skips the lottery for the host. State 6 only re-fetches the lottery for
            // non-hosts. Other states are ignored.
            switch (stateEvent.getState()) {
                case 0:
                    isCanChat = true;
                    input_ll.setVisibility(View.VISIBLE);
                    open_chat_tv.setVisibility(View.GONE);
                    getUserLottery();
                    break;
                case 3:
                    if (act.playtype == 2) {
                        isCanChat = true;
                        input_ll.setVisibility(View.VISIBLE);
                        open_chat_tv.setVisibility(View.GONE);
                        if (!act.isHost) {
                            getUserLottery();
                        }
                    }
                    break;
                case 6:
                    if (!act.isHost) {
                        getUserLottery();
                    }
                    break;
            }
        }
    }


    private void getUserLottery() {
        //用户获取抽奖信息
        MainPageTask.getUserLottery(act.roomId, new ApiCallBack2<LotteryInfo>() {
            @Override
            public void onMsgSuccess(LotteryInfo lotteryInfo) {
                super.onMsgSuccess(lotteryInfo);
                QuizFragment.this.lotteryInfo = lotteryInfo;
                if (QuizFragment.this.lotteryInfo != null) {
                    if (QuizFragment.this.lotteryInfo.isHasPrize()) {
                        if (QuizFragment.this.lotteryInfo.isCanJoin()) {
                            jiang_iv.setImageResource(R.drawable.jiang1_icon);
                        } else {
                            jiang_iv.setImageResource(R.drawable.jiang2_icon);
                        }
                        chou_ll.setVisibility(View.VISIBLE);
                    } else {
                        chou_ll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events keep arriving after the view is destroyed
        // until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
