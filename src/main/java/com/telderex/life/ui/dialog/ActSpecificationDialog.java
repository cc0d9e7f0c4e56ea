/*
 * Shows the activity_act_speci layout as a centered dialog with the video_detail_dialog style and
 * a transparent window background. The public constructor inflates the layout and sets it as
 * content. onCreate then sets the window's gravity, background and alpha before display. No click
 * handlers are attached to any control.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.view.MyTextView;

public class ActSpecificationDialog extends Dialog {
    private int base_new164dp;
    private ImageView iv_close;
    private MyTextView tv_left;
    private MyTextView tv_right;
    private MyTextView tv_content;
    public ActSpecificationDialog(Context context) {
        this(context, R.style.video_detail_dialog);
    }

    private ActSpecificationDialog(Context context, int theme) {
        super(context, theme);
        View view = this.getLayoutInflater().inflate(R.layout.activity_act_speci, null);
        initView(view);
        super.setContentView(view);
    }

    private ActSpecificationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(View view) {
        // Returning true swallows touches on the content root that no child consumes.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // An alpha of 1.0 keeps the window fully opaque whatever the theme specifies.
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }
}
