/*
 * Bottom panel built in code: a header with the switch and a done label, then one labelled slider
 * per beauty value. setParams shares the caller's object, so a drag changes the caller's params
 * directly. The switch only decides what is reported: slider changes made while it is off are kept
 * in params and reported once it is turned back on. The panel never hides itself; the hide
 * listener must do that.
 */
package com.aliyun.pusher.core.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.aliyun.pusher.core.config.BeautyParams;
import com.aliyun.pusher.core.listener.ClickListener;
import com.aliyun.pusher.core.listener.ParamsListener;

/**
 * Bottom panel with a switch and one slider (0..100) per beauty value. Sliders change the params
 * object given to setParams in place and report it; switching beauty off reports null. Tapping
 * "done" calls the hide listener.
 */
public class AlivcBeautySettingView extends FrameLayout {

    /**
     * Order matters: index i here is slider i. setParams and readSeekBars map white, buffing,
     * ruddy, bigEye, slimFace, cheekPink and shortenFace to indices 0 to 6 in the same order.
     */
    private static final String[] LABELS = {"美白", "磨皮", "红润", "大眼", "瘦脸", "腮红", "收下巴"};

    private final SeekBar[] seekBars = new SeekBar[LABELS.length];
    private final Switch beautySwitch;
    private BeautyParams params;
    private ParamsListener paramsListener;
    private ClickListener hideClickListener;

    public AlivcBeautySettingView(Context context) {
        super(context);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Black at alpha 0xcc, about 80%, behind the panel only; the rest of the view stays
        // transparent.
        panel.setBackgroundColor(Color.argb(0xcc, 0, 0, 0));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        beautySwitch = new Switch(context);
        // Starts on, so drags report the params object until the user turns the switch off.
        beautySwitch.setChecked(true);
        beautySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyChanged();
            }
        });
        header.addView(beautySwitch, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView done = newText(context, "完成");
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideClickListener != null) {
                    hideClickListener.onClick();
                }
            }
        });
        header.addView(done);
        panel.addView(header);

        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(newText(context, LABELS[i]));
            seekBars[i] = new SeekBar(context);
            seekBars[i].setMax(100);
            seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags count. setProgress calls from setParams also fire this
                    // listener, and without the check they would report back the values just
                    // loaded.
                    if (fromUser) {
                        readSeekBars();
                        notifyChanged();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(seekBars[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            panel.addView(row);
        }
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        return view;
    }

    public void setParams(BeautyParams params) {
        this.params = params;
        // With null, the sliders keep their old positions, and the first drag creates a new
        // BeautyParams.
        if (params != null) {
            int[] values = {params.white, params.buffing, params.ruddy, params.bigEye,
                    params.slimFace, params.cheekPink, params.shortenFace};
            for (int i = 0; i < values.length; i++) {
                seekBars[i].setProgress(values[i]);
            }
        }
    }

    public void setBeautyParamsChangeListener(ParamsListener listener) {
        this.paramsListener = listener;
    }

    public void setHideClickListener(ClickListener listener) {
        this.hideClickListener = listener;
    }

    private void readSeekBars() {
        if (params == null) {
            // This new object is not one the caller holds, so the caller sees it only through the
            // listener.
            params = new BeautyParams();
        }
        params.white = seekBars[0].getProgress();
        params.buffing = seekBars[1].getProgress();
        params.ruddy = seekBars[2].getProgress();
        params.bigEye = seekBars[3].getProgress();
        params.slimFace = seekBars[4].getProgress();
        params.cheekPink = seekBars[5].getProgress();
        params.shortenFace = seekBars[6].getProgress();
    }

    private void notifyChanged() {
        if (paramsListener != null) {
            // Off reports null even while params holds values.
            paramsListener.onParamsChanged(beautySwitch.isChecked() ? params : null);
        }
    }
}
