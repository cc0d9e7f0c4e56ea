/*
 * Chat list view that reuses QuizChatListView and differs only in its adapter: createAdapter
 * returns a QuizChatAdapter built with false. The code-only constructor passes no attributes and
 * style 0, and setOnCellClickListener stores the given listener in a field.
 */
package com.aliyun.alivclive.room.chatlist.ailp;

import android.content.Context;

import com.aliyun.alivclive.room.chatlist.BaseChatAdapter;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;

/**
 * Chat list laid over the live video: the quiz list with the large row style.
 */
public class AlivcChatListView extends QuizChatListView {

    private ChatListItem<AlivcLiveMessageInfo> cellClickListener;

    public AlivcChatListView(Context context) {
        super(context, null, 0);
    }

    @Override
    protected BaseChatAdapter createAdapter(Context context) {
        return new QuizChatAdapter(context, false);
    }

    public void setOnCellClickListener(ChatListItem<AlivcLiveMessageInfo> listener) {
        this.cellClickListener = listener;
    }
}
