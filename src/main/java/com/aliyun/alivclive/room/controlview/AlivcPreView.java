/*
 * Overlay built in code over the camera preview: a close label pinned top-right and, at the
 * bottom, a row of resolution, beauty, mute and flash labels above a start label. Each label
 * reports through PreViewListener. The resolution, mute and flash labels also keep their state in
 * fields and show it before reporting. That state changes even when no listener is set and is
 * reported only on a click, so a listener set later learns the values on the next tap.
 */
package com.aliyun.alivclive.room.controlview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Controls over the host's camera preview before going live: close, resolution (1 = 360P,
 * 2 = 540P, 3 = 720P, starting at 360P), beauty, mute, flash and "start live".
 */
public class AlivcPreView extends FrameLayout {

    public interface PreViewListener {
        void onStartLive();

        void onResolutionChanged(int mode);

        void onBeautyClick();

        void onMuteChanged(boolean mute);

        void onFlashChanged(boolean cameraOn);

        void onClose();
    }

    private static final String[] RESOLUTIONS = {"360P", "540P", "720P"};

    private PreViewListener listener;
    /**
     * Kept as a field only so setBeautyButtonVisible can reach it after construction.
     */
    private final TextView beautyButton;
    /**
     * Resolution mode from 1 to 3, equal to the RESOLUTIONS index plus one. It starts at 1 to
     * match the initial 360P label.
     */
    private int resolution = 1;
    private boolean mute;
    private boolean flash;

    public AlivcPreView(Context context) {
        super(context);
        TextView close = newButton("关闭");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout options = new LinearLayout(context);

        final TextView resolutionButton = newButton(RESOLUTIONS[0]);
        resolutionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1 -> 2 -> 3 -> 1: with 3, 3 % 3 + 1 gives 1, so the label wraps back to
                // RESOLUTIONS[0].
                resolution = resolution % RESOLUTIONS.length + 1;
                resolutionButton.setText(RESOLUTIONS[resolution - 1]);
                if (listener != null) {
                    listener.onResolutionChanged(resolution);
                }
            }
        });
        options.addView(resolutionButton);

        beautyButton = newButton("美颜");
        beautyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBeautyClick();
                }
            }
        });
        options.addView(beautyButton);

        final TextView muteButton = newButton("静音");
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is toggled first and then mirrored in the selected state, so the label
                // and the reported value agree.
                mute = !mute;
                muteButton.setSelected(mute);
                if (listener != null) {
                    listener.onMuteChanged(mute);
                }
            }
        });
        options.addView(muteButton);

        final TextView flashButton = newButton("闪光灯");
        flashButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flash = !flash;
                flashButton.setSelected(flash);
                if (listener != null) {
                    listener.onFlashChanged(flash);
                }
            }
        });
        options.addView(flashButton);
        bottom.addView(options);

        TextView start = newButton("开始直播");
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartLive();
                }
            }
        });
        bottom.addView(start);
        // MATCH_PARENT width with bottom gravity pins the column to the lower edge. The column's
        // centre gravity centres both the option row and the start label.
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView newButton(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 10dp converted to pixels, so the tap area scales with screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setListener(PreViewListener listener) {
        this.listener = listener;
    }

    public void setBeautyButtonVisible(boolean visible) {
        beautyButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
