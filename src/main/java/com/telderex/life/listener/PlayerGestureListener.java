/*
 * Receives touches from a GestureDetector and forwards them to a VideoGestureListener. Taps pass
 * straight through. A drag is classified once, on its first scroll, and keeps that kind until the
 * next onDown resets mode. setVideoWH must be called with the view size first, because drag values
 * are scaled by it.
 */
package com.telderex.life.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touches on the player into player gestures: tap, double tap, a horizontal drag to seek,
 * and a vertical drag on the left half (brightness) or right half (volume).
 */
public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** A drag over the whole width seeks this many milliseconds. */
    private static final int SEEK_MS_PER_WIDTH = 100 * 1000;

    /**
     * Drag kinds held in mode; NONE means the current touch has not scrolled yet.
     */
    private static final int NONE = 0, SEEK = 1, LEFT = 2, RIGHT = 3;

    private final VideoGestureListener listener;
    private int videoWidth;
    private int videoHeight;
    private int mode = NONE;

    public PlayerGestureListener(Context context, VideoGestureListener listener) {
        this.listener = listener;
    }

    public void setVideoWH(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mode = NONE;
        listener.onGestureDown();
        // Returning true from onDown is what lets the detector go on to report scrolls and taps
        // for this touch.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listener.onGestureSingleClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onGestureDoubleClick();
        return true;
    }

    /**
     * The first move of a drag fixes its kind; values are measured from where the drag began.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // With no size set the scaling would divide by zero, so drags are ignored until setVideoWH
        // runs.
        if (e1 == null || videoWidth <= 0 || videoHeight <= 0) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        // Reversed so that an upward drag gives a positive value.
        float dy = e1.getY() - e2.getY();
        if (mode == NONE) {
            // distanceX and distanceY cover only the step since the previous scroll event, and a
            // tie counts as a seek.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                mode = SEEK;
            } else {
                mode = e1.getX() < videoWidth / 2f ? LEFT : RIGHT;
            }
        }
        if (mode == SEEK) {
            // Example: with width 1000, a drag 250 px to the right gives 250 / 1000 * 100000 =
            // 25000 ms. A leftward drag gives a negative value.
            listener.onGestureUpdateVideoTime((int) (dx / videoWidth * SEEK_MS_PER_WIDTH));
        } else if (mode == LEFT) {
            listener.onGestureLeftTB(dy / videoHeight);
        } else {
            listener.onGestureRightTB(dy / videoHeight);
        }
        return true;
    }

    public interface VideoGestureListener {
        void onGestureLeftTB(float currentValue);

        void onGestureRightTB(float currentValue);

        void onGestureUpdateVideoTime(int videoTime);

        void onGestureSingleClick();

        void onGestureDoubleClick();

        void onGestureDown();
    }
}
