/*
 * start() builds one ImageView per URL or resource id, draws the dots and installs an adapter that
 * repeats those views over a very large position range. It then selects a middle position that
 * maps to image 0, so the user can scroll either way. A java.util.Timer posts a message to a
 * main-thread Handler on each tick, and the Handler fakes a right key press to move one item.
 * Touching the banner stops the timer until the finger lifts. Each selection maps the position
 * back to an image index, which moves the focused dot and swaps the caption. The views list,
 * curIndex and mTimer are the state these methods share.
 */
package com.telderex.life.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.util.LoadImageViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Endless banner of images that turns every switchTime ms, with one dot per image in the given
 * layout and the current image's caption in the given TextView.
 */
public class MyPagerGalleryView extends Gallery implements
        View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Receives the image index (gallery position modulo the image count), not the raw adapter
     * position.
     */
    private SharePagerGalleryView.MyOnItemClickListener mMyOnItemClickListener;

    private List<ImageView> views = new ArrayList<ImageView>();

    private LinearLayout mOvalLayout;

    private TextView mAdgallerytxt;

    private String[] mTxtViewpager;

    private int mFocusedId;

    private int mNormalId;

    /**
     * Index of the image whose dot is focused; it is reset to 0 by start() to match the first dot.
     */
    private int curIndex = 0;

    private Timer mTimer;

    private int mSwitchTime;

    public MyPagerGalleryView(Context context) {
        super(context);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param mris         image urls (imageIds are used when this is null)
     * @param radius       corner radius passed to LoadImageViewUtils.LoadRoundImageView
     * @param defaultImage placeholder while an url loads
     */
    public void start(Context context, String[] mris, int[] imageIds, int switchTime,
                      LinearLayout ovalLayout, int focusedId, int normalId, TextView adgallerytxt,
                      String[] txtViewpager, int radius, int defaultImage) {
        // Cancels any timer from an earlier start() so it does not keep ticking against the new
        // views.
        stopTimer();
        mSwitchTime = switchTime;
        mOvalLayout = ovalLayout;
        mFocusedId = focusedId;
        mNormalId = normalId;
        mAdgallerytxt = adgallerytxt;
        mTxtViewpager = txtViewpager;
        curIndex = 0;

        views = new ArrayList<ImageView>();
        // URLs win when both arrays are given; if both are null the size is 0, no dots are drawn
        // and no timer starts.
        int size = mris != null ? mris.length : (imageIds != null ? imageIds.length : 0);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mris != null) {
                LoadImageViewUtils.LoadRoundImageView(context, mris[i], defaultImage, imageView, radius);
            } else {
                imageView.setImageResource(imageIds[i]);
            }
            views.add(imageView);
        }
        // Called only after views is filled, because the dot count is taken from views.size().
        initOvalLayout(context);

        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1.0f);
        setSpacing(0);
        if (!views.isEmpty()) {
            // Picks a start near the middle that is a multiple of the image count, so it shows
            // image 0. With 4 images: Integer.MAX_VALUE / 2 = 1073741823, / 4 = 268435455, * 4 =
            // 1073741820, and 1073741820 % 4 = 0. With 1 image the count is 1, so 1 / 2 * 1 = 0.
            setSelection(getCount() / 2 / views.size() * views.size());
        }
        setFocusableInTouchMode(true);
        startTimer();
    }

    private void initOvalLayout(Context context) {
        if (mOvalLayout == null) {
            return;
        }
        mOvalLayout.removeAllViews();
        // With fewer than two images the layout is left empty, so onItemSelected sees a child
        // count that differs from views.size() and leaves the dots alone.
        if (views.size() < 2) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(i == 0 ? mFocusedId : mNormalId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            mOvalLayout.addView(dot, lp);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Turns any fling into a single step. A swipe more than 50 px to the right goes to the
        // previous item; anything else, including a short swipe, goes to the next.
        if (e2.getX() > e1.getX() + 50) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only lifting or cancelling restarts the timer. Returning false lets the Gallery still
        // handle the touch itself.
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
        if (views.isEmpty()) {
            return;
        }
        // For example, position 1073741821 with 4 images gives image 1.
        int newIndex = index % views.size();
        // Updates the dots only when there is one dot per image; curIndex still holds the previous
        // index here.
        if (mOvalLayout != null && mOvalLayout.getChildCount() == views.size()) {
            ((ImageView) mOvalLayout.getChildAt(curIndex)).setImageResource(mNormalId);
            ((ImageView) mOvalLayout.getChildAt(newIndex)).setImageResource(mFocusedId);
        }
        curIndex = newIndex;
        // The caption is skipped when the captions array is shorter than the image count.
        if (mAdgallerytxt != null && mTxtViewpager != null && curIndex < mTxtViewpager.length) {
            mAdgallerytxt.setText(mTxtViewpager[curIndex]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (mMyOnItemClickListener != null) {
            mMyOnItemClickListener.onItemClick(index % views.size());
        }
    }

    public void setMyOnItemClickListener(SharePagerGalleryView.MyOnItemClickListener listener) {
        this.mMyOnItemClickListener = listener;
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer() {
        // Schedules a timer only when none is running, there are at least two images and the
        // interval is positive. The first tick comes one interval after start.
        if (mTimer == null && views.size() > 1 && mSwitchTime > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so it only posts a message. The view is
                    // moved in handleMessage on the Handler's thread.
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, mSwitchTime, mSwitchTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so its thread stops posting once the view leaves the window.
        stopTimer();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The same step as a right key press, so the timer advances one image with the
            // gallery's animation.
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    private class AdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A huge count makes the list feel endless; with 0 or 1 images the real size is used,
            // so a single image does not scroll.
            return views.size() < 2 ? views.size() : Integer.MAX_VALUE;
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
            // The same ImageView instance serves every position with the same remainder, so
            // convertView is never used.
            return views.get(position % views.size());
        }
    }
}
