/*
 * Supplies the concrete layout, views and adapter that BaseChatListView asks for, for a list of
 * AlivcLiveMessageInfo. It inflates ailp_chat_list_fragment into itself, returns the recycler view
 * and the new-message tip views from that layout by id, and creates a small-style QuizChatAdapter.
 */
package com.aliyun.alivclive.room.chatlist.ailp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aliyun.alivclive.room.chatlist.BaseChatAdapter;
import com.aliyun.alivclive.room.chatlist.BaseChatListView;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;
import com.telderex.life.R;

public class QuizChatListView extends BaseChatListView<AlivcLiveMessageInfo> {

    public QuizChatListView(@NonNull Context context) {
        this(context,null);
    }

    public QuizChatListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The shorter constructors chain down to the three-argument one, with defStyleAttr -1.
        this(context, attrs,-1);
    }

    public QuizChatListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View inflateContentView(Context context) {
        // Passing this as the root attaches the layout to this view, so the findViewById lookups
        // below search it.
        return LayoutInflater.from(context).inflate(R.layout.ailp_chat_list_fragment, this);
    }

    @Override
    protected RecyclerView getChatRecyclerView() {
        return (RecyclerView) findViewById(R.id.portrait_chat_recyclerview);
    }

    @Override
    protected View getNewMessageTips() {
        return findViewById(R.id.portrait_chat_newmsg_tip);
    }

    @Override
    protected TextView getNewMessageTextView() {
        return (TextView) findViewById(R.id.portrait_newmsg_tip_text);
    }

    @Override
    protected BaseChatAdapter createAdapter(Context context) {
        // Always uses small style, so college, video and shop messages render as cards.
        return new QuizChatAdapter(context, true);
    }
}
