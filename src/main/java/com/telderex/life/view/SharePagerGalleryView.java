/*
 * Shows a looping banner carousel built on Gallery, with one inflated page per ShufflingImgBean.
 * start() stores the beans and builds the pages. It then installs an adapter that reports
 * Integer.MAX_VALUE positions when there are two or more pages and maps each position back by
 * modulo. It selects a position near the middle and starts a Timer. Each timer tick posts a
 * message to a Handler, which moves the selection one item to the right. A touch stops the timer,
 * and lifting or cancelling the touch restarts it. Clicks reach MyOnItemClickListener as a bean
 * index, and start() must run before any other method because it creates the page list.
 */
package com.telderex.life.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.ShufflingImgBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SharePagerGalleryView extends Gallery implements
        View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private MyOnItemClickListener mMyOnItemClickListener;

	private Context mContext = null;

	/**
	 * Inflated pages in bean order; the adapter hands them out cyclically and never recycles them.
	 */
	private List<View> views;

	private List<ShufflingImgBean> shareBeans;

	private int curIndex = 0;

	private int oldIndex = 0;

	/**
	 * Null whenever auto-advance is not running, which lets startTimer tell whether a timer
	 * exists.
	 */
	private Timer mTimer;

	/**
	 * Interval in milliseconds, used as both the first delay and the period; zero or less turns
	 * auto-advance off.
	 */
	private int mSwitchTime;

	private int type;// 播放类型

	public SharePagerGalleryView(Context context) {
		super(context);
	}

	public SharePagerGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SharePagerGalleryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void start(final Context context, List<ShufflingImgBean> shareBeans, int switchTime) {
		this.mContext = context;
		this.shareBeans = shareBeans;
		this.mSwitchTime = switchTime;
		ininImages();
		setAdapter(new AdAdapter());
		setOnItemClickListener(this);
		setOnTouchListener(this);
		setOnItemSelectedListener(this);

		setSoundEffectsEnabled(false);
		setAnimationDuration(700);//设置切换动画时间
		setUnselectedAlpha(1.0f);// 设置未被选中的Item的透明度
		setSpacing(SScreen.getInstance().dpToPx(11));

		// Example with 3 pages: 2147483647 / 2 = 1073741823, then / 3 * 3 = 1073741823, a multiple
		// of 3. The first bean is selected with a huge range to scroll either way. The isEmpty
		// check avoids dividing by zero.
		if (!views.isEmpty()) {
			setSelection(getCount() / 2 / (views.size()) * views.size());
		}

		setFocusableInTouchMode(true);// 设置是否在触摸模式里可以获取焦点

		startTimer();
	}

	/**
	 * A null bean list leaves the page list empty; each page gets its own image, title, teacher
	 * and time subtitle, page counter, play icon and state label.
	 */
	private void ininImages() {
		views = new ArrayList<View>();
		int size = 0;
		if (shareBeans != null) {
			size = shareBeans.size();
		}
		for (int i = 0; i < size; i++) {
			ShufflingImgBean bean = shareBeans.get(i);
			final String rul = StringUtils.getString(shareBeans.get(i).coverImage);// 图片地址
			String title = StringUtils.getString(shareBeans.get(i).title);//标题内容
			String subtitle = StringUtils.getString(shareBeans.get(i).teacher) + "     " + StringUtils.getString(shareBeans.get(i).beginTimestamp);//讲师名字以及时间
			String types = shareBeans.get(i).type;//播放类型
			int labelVal = shareBeans.get(i).labelVal;
			View view = LayoutInflater.from(getContext()).inflate(R.layout.share_banner_layout_item, null, false);
			ImageView bannerView = (ImageView) view.findViewById(R.id.banner_iv);//背景图
			ImageView stateView = (ImageView) view.findViewById(R.id.state_iv);//状态标签
			ImageView playIcon = (ImageView) view.findViewById(R.id.play_icon);//播放图标

			TextView countView = (TextView) view.findViewById(R.id.count);//轮播页数/总数
			TextView titleView = (TextView) view.findViewById(R.id.title);//内容标题
			TextView timeView = (TextView) view.findViewById(R.id.time);//讲师名字以及时间

			int widht = 0;
			int heigh = 0;
			// With at most two banners a page is the screen width minus 11dp on each side; with
			// more it is a further 66dp narrower.
			if (shareBeans.size() <= 2) {
				widht = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(11) * 2;
			} else {
				widht = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(11) * 2 - SScreen.getInstance().dpToPx(66);
			}

			// Integer division runs first. Example: width 1000 gives 1000/16 = 62, times 9 = 558
			// rather than 562.
			heigh = widht / 16 * 9;
			Logger.d("", "width::;" + widht  + ",,height::" + heigh);
			view.setLayoutParams(new LayoutParams(widht, heigh));
			LoadImageViewUtils.LoadRoundImageView(mContext, rul, R.drawable.default_img, bannerView, 3);
			titleView.setText(title);
			timeView.setText(subtitle);
			countView.setText((i+1) + "/" + size);
			// A blank type leaves the layout's default play icon; "1" selects the video icon and
			// any other value the audio icon.
			if (StringUtils.isNotBlank(types)) {
				if ("1".equals(types)) {//视频
					playIcon.setImageResource(R.drawable.advance_video);
				} else {//音频
					playIcon.setImageResource(R.drawable.advance_audio);
				}
			}
			
			// Label values 1, 2 and 3 pick a state image; any other value shows a transparent
			// background.
			if (labelVal == 1) {//分享中
				stateView.setImageResource(R.drawable.banner_shareing);
			} else if (labelVal == 2) {
				stateView.setImageResource(R.drawable.banner_reserve);
			} else if (labelVal == 3) {
				stateView.setImageResource(R.drawable.banner_is_reserve);
			} else {
				stateView.setImageResource(R.drawable.transparent_bg);
			}

			views.add(view);
		}
	}

	/**
	 * Replaces the fling with a single key step, so one fling moves exactly one item whatever its
	 * speed.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (isScrollingLeft(e1, e2)) {
			// Check if scrolling left
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			// Otherwise scrolling right
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return true;
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// Example: a finger going from x=100 to x=151 returns true and moves to the previous item;
		// ending at x=150 or further left moves to the next.
		return e2.getX() > e1.getX() + 50;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Any action other than up or cancel stops the timer, so auto-advance pauses while a
		// finger is down. Returning false lets Gallery still handle the touch itself.
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			startTimer();
		} else {
			stopTimer();
		}
		return false;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int index,
			long arg3) {
		// Maps the virtual adapter position back to an index into shareBeans.
		curIndex = index % shareBeans.size();
		if (shareBeans.size() > 1) {
			oldIndex = curIndex;
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		if (mMyOnItemClickListener != null) {
			// Example: position 1073741824 with 3 beans reports bean 1.
			mMyOnItemClickListener.onItemClick(index % shareBeans.size());
		}
	}

	public void setMyOnItemClickListener(
			MyOnItemClickListener mMyOnItemClickListener) {
		this.mMyOnItemClickListener = mMyOnItemClickListener;
	}

	// 轮播控件的监听事件
	public interface MyOnItemClickListener {
		public void onItemClick(int positon);
	}

	/**
	 * 停止轮播的计时器
	 */
	public void stopTimer() {
		// Cancelling drops any pending ticks, and nulling the field lets startTimer create a fresh
		// timer later.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * 开始轮播的计时器
	 */
	public void startTimer() {
		// Keeps at most one timer and needs more than one page; views is read here, so start must
		// already have run.
		if (mTimer == null && views.size() > 1 && mSwitchTime > 0) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the timer's own thread, so it only posts message 1 to the
					// handler, whose thread then updates the view.
					handler.sendMessage(handler.obtainMessage(1));
				}
			}, mSwitchTime, mSwitchTime);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 执行轮播图切换任务
			onScroll(null, null, 1, 0);
			SharePagerGalleryView.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
					null);
		}
	};

	/**
	 * With fewer than two pages it reports the real count, so no looping. Otherwise it reports
	 * Integer.MAX_VALUE virtual positions.
	 */
	class AdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (views.size() < 2) {
				return views.size();
			} else {
				return Integer.MAX_VALUE;
			}

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Wraps the position with modulo and returns the same View instance for every position
			// that maps to it, ignoring convertView.
			return views.get(position % views.size());
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
