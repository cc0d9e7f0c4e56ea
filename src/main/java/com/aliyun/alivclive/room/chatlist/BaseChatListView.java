/*
 * Tracks whether a chat RecyclerView sits at its bottom, and for each incoming message decides
 * whether to follow it or count it as unread. The unread counter is reset whenever the bottom is
 * reached. Subclasses plug in through abstract factory methods that the constructor calls.
 */
package com.aliyun.alivclive.room.chatlist;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.alivclive.utils.UiHandler;

/**
 * Chat list: a RecyclerView that follows new messages while it is at the bottom. When the user has
 * scrolled up, incoming messages only count up in the "new messages" tip; tapping the tip goes to
 * the end. Subclasses supply the layout, its views and the adapter.
 */
public abstract class BaseChatListView<T> extends FrameLayout {

    private RecyclerView recyclerView;
    private BaseChatAdapter adapter;
    private View newMessageTips;
    private TextView newMessageText;
    /**
     * Messages added while scrolled up since the tips were last hidden.
     */
    private int unreadCount;

    public BaseChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The abstract hooks run inside the constructor, before subclass fields are initialised,
        // so implementations must rely only on the context and the inflated views.
        // inflateContentView runs first because the getters look up the views it creates.
        inflateContentView(context);
        recyclerView = getChatRecyclerView();
        newMessageTips = getNewMessageTips();
        newMessageText = getNewMessageTextView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter(context);
        recyclerView.setAdapter(adapter);
        OnClickListener toBottom = new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
            }
        };
        newMessageTips.setOnClickListener(toBottom);
        newMessageText.setOnClickListener(toBottom);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Reaching the bottom by any scroll, the user's own included, clears the count and
                // hides the tips.
                if (isAtBottom()) {
                    hideTips();
                }
            }
        });
        // The list starts with the tips hidden and a zero count.
        hideTips();
    }

    protected abstract View inflateContentView(Context context);

    protected abstract RecyclerView getChatRecyclerView();

    protected abstract View getNewMessageTips();

    protected abstract TextView getNewMessageTextView();

    protected abstract BaseChatAdapter createAdapter(Context context);

    /**
     * Appends a message; the list follows it only when it was already at the bottom. Messages
     * that arrive on the IM thread are added on the main thread.
     */
    public void addMessage(final T message) {
        // Re-posts itself to the main thread, so the bottom check and the view changes happen
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UiHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    addMessage(message);
                }
            });
            return;
        }
        // Checked before appending, because the new row can make the list scrollable again.
        boolean follow = isAtBottom();
        append(message);
        if (follow) {
            scrollToBottom();
        } else {
            unreadCount++;
            // Example: three messages arriving while scrolled up show the tip with a count of 3.
            newMessageText.setText(unreadCount + "条新消息");
            newMessageTips.setVisibility(VISIBLE);
            newMessageText.setVisibility(VISIBLE);
        }
    }

    /**
     * Appends a message (the user's own) and always shows it.
     */
    public void insertMessage(T message) {
        // Not re-posted to the main thread, so callers must already be on it.
        append(message);
        scrollToBottom();
    }

    @SuppressWarnings("unchecked")
    private void append(T message) {
        // Only the list write is guarded; the notify call runs on the calling thread.
        synchronized (adapter) {
            adapter.getDataList().add(message);
        }
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
    }

    private boolean isAtBottom() {
        return !recyclerView.canScrollVertically(1);
    }

    private void scrollToBottom() {
        // An empty list skips the scroll, but the tips are still hidden.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
        hideTips();
    }

    private void hideTips() {
        unreadCount = 0;
        newMessageTips.setVisibility(GONE);
        newMessageText.setVisibility(GONE);
    }
}
