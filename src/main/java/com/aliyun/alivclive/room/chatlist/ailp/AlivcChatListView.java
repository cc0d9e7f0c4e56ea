package com.aliyun.alivclive.room.chatlist.ailp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aliyun.alivclive.room.chatlist.BaseChatAdapter;
import com.aliyun.alivclive.room.chatlist.BaseChatListView;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;
import com.telderex.life.R;

/**
 * Chat list laid over the live video: same layout as the quiz list, with the large row style.
 */
public class AlivcChatListView extends BaseChatListView<AlivcLiveMessageInfo> {

    private ChatListItem<AlivcLiveMessageInfo> cellClickListener;

    public AlivcChatListView(Context context) {
        super(context, null, 0);
    }

    @Override
    protected View inflateContentView(Context context) {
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
        return new QuizChatAdapter(context, false);
    }

    public void setOnCellClickListener(ChatListItem<AlivcLiveMessageInfo> listener) {
        this.cellClickListener = listener;
    }
}
