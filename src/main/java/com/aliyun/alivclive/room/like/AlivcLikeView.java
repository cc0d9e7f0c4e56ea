/*
 * Shows likes as floating hearts: addLikes only raises pendingLikes, and a self-reposting tick
 * takes one pending like every 200 ms while running. Each heart starts at the bottom right, rises
 * half the view's height while fading over 1.5 s, then removes itself. For example, addLikes(10)
 * after start shows hearts at about 0, 200, ... 1800 ms.
 */
package com.aliyun.alivclive.room.like;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telderex.life.R;

/**
 * Floating hearts for likes: addLikes queues hearts, and while started one queued heart rises
 * from the bottom right and fades out every tick.
 */
public class AlivcLikeView extends FrameLayout {

    public interface OnLikeClickListener {
    }

    private static final long TICK = 200;
    private static final long FLOAT_DURATION = 1500;

    /**
     * Likes not yet shown. stop keeps them, so they resume on the next start.
     */
    private int pendingLikes;
    private boolean running;
    private OnLikeClickListener likeClickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (pendingLikes > 0) {
                pendingLikes--;
                floatHeart();
            }
            // Reposts even when nothing is pending, so hearts queued later start within one tick.
            postDelayed(this, TICK);
        }
    };

    public AlivcLikeView(Context context) {
        super(context);
    }

    public void addLikes(int count) {
        if (count > 0) {
            pendingLikes += count;
        }
    }

    public void start() {
        // The running guard keeps a second start from posting a second tick chain, which would
        // double the rate.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.likeClickListener = listener;
    }

    private void floatHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.zan_select);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        heart.animate().translationY(-getHeight() / 2f).alpha(0f).setDuration(FLOAT_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                }).start();
    }
}
