/*
 * A RelativeLayout that lists live-room messages bottom-aligned in a vertical RecyclerView backed
 * by CommentAdapter, and relays a tap on a row to an optional OnCommentClickListener. Every
 * constructor runs initView, which creates the message list and hands that same list to the
 * adapter.
 */
package com.aliyun.alivclive.room.comment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telderex.life.R;

import java.util.ArrayList;

public class AlivcCommentListView extends RelativeLayout {


	private RecyclerView commentList;
	/**
	 * Created in initView and handed to the adapter as the same instance; nothing in this class
	 * adds to it.
	 */
	private ArrayList<AlivcLiveMessageInfo> messages;

	private CommentAdapter adapter;

	public AlivcCommentListView(Context context) {
		super(context);
		initView();
	}

	public AlivcCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AlivcCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		setGravity(Gravity.BOTTOM);
		messages = new ArrayList<>();
		// attachToRoot is true, so the inflated children become children of this layout and
		// findViewById searches them.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.alivc_comment_list_view_layout, this, true);
		commentList = (RecyclerView) view.findViewById(R.id.comment_list_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
		commentList.setLayoutManager(linearLayoutManager);
		// The adapter holds the same messages list instance, so rows shown are whatever that list
		// holds; each view keeps its own adapter.
		adapter = new CommentAdapter(getContext().getApplicationContext(), messages);
		commentList.setAdapter(adapter);
		// Relays adapter clicks outward; because clickListener is read at click time, a listener
		// set after initView still receives them, and clicks before any listener is set are
		// dropped.
		adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(AlivcLiveMessageInfo info) {
                if (clickListener != null) {
                    clickListener.onCommentClick(info);
                }
            }
        });
	}

	public void setOnCommentClickListener(OnCommentClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Null until setOnCommentClickListener is called; it can be replaced at any time.
	 */
	private OnCommentClickListener clickListener;

	public interface OnCommentClickListener{
		void onCommentClick(AlivcLiveMessageInfo info);
	}

}
