/*
 * Horizontal row of white text labels built in code, each routing its tap through an int action
 * code to one LiveActionClickListener method. The constructor adds the always-shown actions first
 * and keeps exposure, zoom and focus in hostActions, which setAlivcLiveRole shows or hides
 * together. A tap made while no listener is set does nothing.
 */
package com.aliyun.alivclive.room.controlview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alivc.live.room.constants.AlivcLiveRole;

/**
 * Row of debug actions on the live room (reconnect, play URL, scaling, exposure, zoom, log,
 * focus). The camera actions are shown to the host only.
 */
public class AlivcLiveActionView extends LinearLayout {

    public interface LiveActionClickListener {
        void onReconnect();

        void onShowPlayUrl();

        void onSwitchScalingMode();

        void onSwitchExposure();

        void onSwitchZoom();

        void onSwitchLog();

        void onFocus();
    }

    private LiveActionClickListener listener;
    /**
     * Exposure, zoom and focus labels; they keep the default visibility until setAlivcLiveRole is
     * called.
     */
    private final TextView[] hostActions;

    public AlivcLiveActionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        addAction("重连", 0);
        addAction("播放地址", 1);
        addAction("缩放模式", 2);
        addAction("日志", 5);
        // These three are created last, so they sit at the right end of the row after reconnect,
        // play URL, scaling and log.
        hostActions = new TextView[]{addAction("曝光", 3), addAction("变焦", 4), addAction("对焦", 6)};
    }

    private TextView addAction(String label, final int action) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(Color.WHITE);
        // 8dp converted to pixels; for example, 24 px at density 3.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The code fixed in the constructor picks the callback; 6 and any unlisted code
                // fall through to onFocus.
                switch (action) {
                    case 0: listener.onReconnect(); break;
                    case 1: listener.onShowPlayUrl(); break;
                    case 2: listener.onSwitchScalingMode(); break;
                    case 3: listener.onSwitchExposure(); break;
                    case 4: listener.onSwitchZoom(); break;
                    case 5: listener.onSwitchLog(); break;
                    default: listener.onFocus(); break;
                }
            }
        });
        addView(view);
        return view;
    }

    public void setLiveActionClick(LiveActionClickListener listener) {
        this.listener = listener;
    }

    public void setAlivcLiveRole(AlivcLiveRole role) {
        // Only ROLE_HOST shows the camera actions. Any other role, including null, sets them to
        // GONE so they take no space.
        int visibility = role == AlivcLiveRole.ROLE_HOST ? VISIBLE : GONE;
        for (TextView action : hostActions) {
            action.setVisibility(visibility);
        }
    }
}
