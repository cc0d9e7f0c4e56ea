/*
 * Keeps a one-to-one text chat in step with the IM SDK. initView loads the stored conversation for
 * userId into a ChatFaceAdapter, and onClick sends the typed text. A message listener, registered
 * in initListeners and removed in onDestroy, appends incoming messages. Every path converts
 * EMMessage to ChatFaceBean with toBean and goes through appendBeans, which puts the new rows last
 * and scrolls to the bottom. The receive callback posts its work to the UI thread before it
 * touches the adapter or any views.
 */
package com.telderex.life.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ChatFaceBean;
import com.telderex.life.ui.shop.adapter.ChatFaceAdapter;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one IM chat with the user whose IM name is in "userId" ("authorId" is that user's
 * customer id). Text messages only.
 */
public class ChatActivity extends BaseTitleActivity {

    private String userId;
    private EMConversation conversation;
    private ChatFaceAdapter adapter;
    private ListView lv_chat;
    private EditText et_content;

    /**
     * Only onMessageReceived does anything. Command, read, delivery, recall and change events are
     * ignored.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<ChatFaceBean> beans = new ArrayList<>();
                    for (EMMessage message : messages) {
                        // The listener is registered with the whole chat manager, so messages from
                        // other users reach it too. Only those sent by userId are shown here.
                        if (userId.equals(message.getFrom())) {
                            beans.add(toBean(message));
                        }
                    }
                    // Messages are marked read and the list redrawn only when at least one message
                    // belongs to this chat.
                    if (!beans.isEmpty()) {
                        conversation.markAllMessagesAsRead();
                        appendBeans(beans);
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = StringUtils.getString(getIntent().getStringExtra("userId"));
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void initView() {
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_content = (EditText) findViewById(R.id.et_content);
        // The final true asks the SDK to create the conversation when none exists yet for userId.
        conversation = EMClient.getInstance().chatManager().getConversation(userId,
                EMConversation.EMConversationType.Chat, true);
        List<ChatFaceBean> history = new ArrayList<>();
        // History is converted in the order the SDK returns it, and the adapter shows it in that
        // order.
        for (EMMessage message : conversation.getAllMessages()) {
            history.add(toBean(message));
        }
        conversation.markAllMessagesAsRead();
        adapter = new ChatFaceAdapter(this, history, null);
        lv_chat.setAdapter(adapter);
        // Starts the list scrolled to its last row.
        lv_chat.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void initListeners() {
        // The activity itself handles the click, and onClick checks the view id.
        findViewById(R.id.tv_send).setOnClickListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_send) {
            return;
        }
        String content = et_content.getText().toString().trim();
        // Text that StringUtils does not count as non-blank is ignored, and the field is left as
        // it is.
        if (!StringUtils.isNotBlank(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, userId);
        // The sent message is shown at once from the local object, without waiting for the send to
        // finish.
        EMClient.getInstance().chatManager().sendMessage(message);
        et_content.setText("");
        appendBeans(Collections.singletonList(toBean(message)));
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no later callback reaches this
        // activity or its adapter.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * ChatFaceAdapter only prepends, so the rows are rebuilt with the new ones at the end.
     */
    private void appendBeans(List<ChatFaceBean> beans) {
        // Copies the current rows in display order, so the adapter can be refilled with the new
        // rows appended at the end.
        List<ChatFaceBean> all = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            all.add(adapter.getItem(i));
        }
        all.addAll(beans);
        adapter.clear();
        adapter.addList(all);
        lv_chat.setSelection(adapter.getCount() - 1);
    }

    /** Sender 1 is this user (send row), anything else the other side. */
    private static ChatFaceBean toBean(EMMessage message) {
        ChatFaceBean bean = new ChatFaceBean();
        // Example: a message sent from this device has direction SEND and gets sender 1, while a
        // received message gets 0.
        bean.sender = message.direct() == EMMessage.Direct.SEND ? 1 : 0;
        bean.date = message.getMsgTime();
        // Non-text bodies become empty text instead of failing the cast.
        bean.content = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        return bean;
    }
}
