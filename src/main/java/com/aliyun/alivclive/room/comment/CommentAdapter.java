/*
 * A RecyclerView adapter that turns each AlivcLiveMessageInfo into one line of styled text and
 * reports a tap on that text to a single listener. RecyclerView calls onCreateViewHolder, which
 * goes to inflateViewHolder, and then onBindViewHolder, which goes to bindMessage. bindMessage
 * picks the wording by comparing the message's type code against a fixed chain of values. The item
 * count and every bound row are read by index from the caller's list as it is at that moment. The
 * Context is held weakly and is dereferenced for resources during binding.
 */
package com.aliyun.alivclive.room.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.alivclive.utils.LiveConstants;
import com.telderex.life.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter {
	/**
	 * The caller's list reference, package-private; row i always shows messages.get(i) at bind
	 * time.
	 */
	ArrayList<AlivcLiveMessageInfo> messages;
	/**
	 * bindMessage calls get() for a colour or string in most branches, so the Context must still
	 * be reachable whenever rows bind.
	 */
	private WeakReference<Context> contextRef;
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder comes from inflateViewHolder, which only creates
		// CommentViewHolder.
		bindMessage((CommentViewHolder) holder, position);
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public CommentAdapter(Context context, ArrayList<AlivcLiveMessageInfo> messages) {
		contextRef = new WeakReference<Context>(context);
		this.messages = messages;
	}

	public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		// The row is not attached to the parent because RecyclerView attaches rows itself; parent
		// is passed so layout params resolve.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alivc_comment_list_item, parent, false);
		return new CommentViewHolder(view);
	}

	/**
	 * The first matching type wins. Chat shows "sender:  content" with a coloured name.
	 * Allow/forbid user, join, kick-out and leave show "sender:  " plus a fixed string.
	 * Allow/forbid all and up-mic show only a fixed string. Custom and notice show the raw
	 * content. LIKE and unmatched types leave the text null, which a TextView shows as empty.
	 */
	public void bindMessage(final CommentViewHolder holder, final int position) {
		SpannableString contentSpannableString = null;
		if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_CHAT.getValue()) {
			contentSpannableString = new SpannableString(messages.get(position).getSenderName() + ":  " + messages.get(position).getContent().toString());
			// The span covers only the name. For sender "Ann" it colours characters 0 to 2 and not
			// ":  ". String.valueOf makes a null name count as "null", the same text that
			// concatenation printed.
			contentSpannableString.setSpan(new ForegroundColorSpan(contextRef.get().getResources().getColor(R.color.alivc_color_send_name)), 0, String.valueOf(messages.get(position).getSenderName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if(messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_LIKE.getValue()) {
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_ALLOWALLSENDMSG.getValue()) {
            contentSpannableString = new SpannableString(contextRef.get().getResources().getString(R.string.alivc_message_type_allow_all_user));
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_ALLOWSENDMSG.getValue()) {
            contentSpannableString = new SpannableString(messages.get(position).getSenderName() + ":  " + contextRef.get().getResources().getString(R.string.alivc_message_type_allow_user));
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_FORBIDALLSENDMSG.getValue()) {
            contentSpannableString = new SpannableString(contextRef.get().getResources().getString(R.string.alivc_message_type_forbid_all_user));
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_FORBIDSENDMSG.getValue()) {
            contentSpannableString = new SpannableString(messages.get(position).getSenderName()+ ":  " + contextRef.get().getResources().getString(R.string.alivc_message_type_forbid_user));
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_LOGIN.getValue()) {
            contentSpannableString = new SpannableString(messages.get(position).getSenderName()+ ":  " + contextRef.get().getResources().getString(R.string.alivc_message_type_join_room));
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_KICKOUT.getValue()) {
            contentSpannableString = new SpannableString(messages.get(position).getSenderName()+ ":  " + contextRef.get().getResources().getString(R.string.alivc_message_type_kick_out));
        } else if (messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_TYPE_LOGOUT_ROOM.getValue()) {
            contentSpannableString = new SpannableString(messages.get(position).getSenderName()+ ":  " + contextRef.get().getResources().getString(R.string.alivc_message_type_leave_room));
        } else if(messages.get(position).getType() == AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_UP_MIC.getValue()) {
            contentSpannableString = new SpannableString(contextRef.get().getResources().getString(R.string.alivc_message_type_up_mic));
        } else if (messages.get(position).getType() == LiveConstants.MessageType.MESSAGE_TYPE_CUSTOM) {
			contentSpannableString = new SpannableString(messages.get(position).getContent().toString());
		} else if (messages.get(position).getType() == LiveConstants.MessageType.MESSAGE_TYPE_NOTICE) {
			contentSpannableString = new SpannableString(messages.get(position).getContent().toString());
		}
		holder.contentView.setText(contentSpannableString);
		// A fresh listener is attached on every bind. It captures the bind-time position and reads
		// messages.get(position) and itemClickListener only when tapped.
		holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(messages.get(position));
            }
        });
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}


	public static class CommentViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Looked up once per holder, so rebinding only changes text and listener.
		 */
		TextView contentView;
		public CommentViewHolder(View itemView) {
			super(itemView);
			contentView = (TextView) itemView.findViewById(R.id.tv_comment);
		}

	}

	@Override
	public int getItemViewType(final int position) {
		// Returns the default, so all rows share one view type; inflateViewHolder ignores viewType
		// anyway.
		return super.getItemViewType(position);
	}
	// 被点击的条目监听
	protected OnItemClickListener2 itemClickListener;

	public interface OnItemClickListener2 {
		void onItemClick(AlivcLiveMessageInfo info);
	}

	public void setOnItemClickListener( OnItemClickListener2 onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}


}
