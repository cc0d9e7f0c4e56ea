/*
 * A SurfaceView that records the life stage of its surface and forwards each holder event to one
 * listener. Every constructor registers the same holder callback. It moves the status from
 * UNINITED or DESTROYED to CREATED or RECREATED, then to CHANGED, and back to DESTROYED on
 * teardown. getSurfacePrepared installs the listener and reports whether a surface already exists,
 * so a caller either starts drawing at once or waits for onPrepared.
 */
package com.alivc.live.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.DoNotProguard;
import com.alivc.live.pusher.SurfaceStatus;

@DoNotProguard
public class AlivcSurfaceView extends SurfaceView {
    /**
     * Starts as UNINITED, and only the holder callback below changes it.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    private SurfaceListener mSurfaceListener = null;

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The first creation gives CREATED, and a creation after a teardown gives RECREATED,
            // so callers can tell a fresh start from a restore. In any other state the status is
            // left as it is.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }

            // The listener is called even when the status did not change.
            if (mSurfaceListener != null) {
                mSurfaceListener.onPrepared(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only the first size change after a creation moves the status to CHANGED. Later size
            // changes leave it at CHANGED but still reach the listener.
            if (mSurfaceStatus == SurfaceStatus.CREATED
                    || mSurfaceStatus == SurfaceStatus.RECREATED) {
                mSurfaceStatus = SurfaceStatus.CHANGED;
            }
            if (mSurfaceListener != null) {
                mSurfaceListener.onChanged(holder, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Set before the listener runs, so the listener already reads DESTROYED if it queries
            // the status.
            mSurfaceStatus = SurfaceStatus.DESTROYED;
            if (mSurfaceListener != null) {
                mSurfaceListener.onDestroy();
            }
        }
    };

    @DoNotProguard
    public AlivcSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(mCallback);
    }

    @DoNotProguard
    public AlivcSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mCallback);
    }

    @DoNotProguard
    public AlivcSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(mCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @DoNotProguard
    public AlivcSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getHolder().addCallback(mCallback);
    }

    @DoNotProguard
    public SurfaceStatus getSurfaceStatus() {
        return mSurfaceStatus;
    }

    /**
     * @param listener surface状态回调
     * @return true表示surface已经准备好了，false表示surface没有准备好，等待onPrepared回调之后准备好了
     */
    @DoNotProguard
    public boolean getSurfacePrepared(SurfaceListener listener) {
        // Replaces any earlier listener, since only one is kept. Passing null stops all later
        // callbacks.
        mSurfaceListener = listener;
        // True in every state that means a live surface. False while UNINITED or DESTROYED, when
        // the caller must wait for onPrepared.
        return mSurfaceStatus == SurfaceStatus.CREATED
                || mSurfaceStatus == SurfaceStatus.RECREATED
                || mSurfaceStatus == SurfaceStatus.CHANGED;
    }

    @DoNotProguard
    public interface SurfaceListener {
        @DoNotProguard
        void onPrepared(SurfaceHolder holder);

        @DoNotProguard
        void onChanged(SurfaceHolder holder, int width, int height);

        @DoNotProguard
        void onDestroy();
    }
}
