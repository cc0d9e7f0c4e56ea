/*
 * Relative layout that inflates its pause layout into itself in both constructors, then shows or
 * hides one text view from it.
 */
package com.aliyun.alivclive.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;

public class AlivcPauseView extends RelativeLayout {
    private final String TAG = "AlivcPauseView";
    private TextView leaveTextView;

    public AlivcPauseView(Context context) {
        super(context);
        initView();
    }

    public AlivcPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated views as children, which lets findViewById below find
        // the text view.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_live_pause_layout, this, true);
        leaveTextView = (TextView) findViewById(R.id.leave_tv);
    }

    public void show() {
        leaveTextView.setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden text takes no layout space.
        leaveTextView.setVisibility(GONE);
    }

}
