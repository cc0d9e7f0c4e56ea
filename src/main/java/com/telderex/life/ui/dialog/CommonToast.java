/*
 * Builds the icon-and-text view once in the constructor. Each show call wraps it in a new short
 * Toast, using the message, icon and gravity last set. The setters may be called in any order
 * before show, and the icon stays hidden until a nonzero resource id arrives.
 */
package com.telderex.life.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with an icon left of the message, placed at the given gravity.
 */
public class CommonToast {
    private final Activity mActivity;
    private final ImageView mIcon;
    private final TextView mMessage;
    private final LinearLayout mLayout;
    private int mGravity = Gravity.CENTER;

    public CommonToast(Activity activity) {
        mActivity = activity;
        mLayout = new LinearLayout(activity);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels: at density 2.0 this is 24 px on every side, and the text gets
        // half of it, 12 px, as its gap from the icon.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        mLayout.setPadding(pad, pad, pad, pad);
        mLayout.setBackgroundColor(0xCC000000);
        mIcon = new ImageView(activity);
        mIcon.setVisibility(View.GONE);
        mMessage = new TextView(activity);
        mMessage.setTextColor(0xFFFFFFFF);
        mMessage.setPadding(pad / 2, 0, 0, 0);
        mLayout.addView(mIcon);
        mLayout.addView(mMessage);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /** 0 means no icon. */
    public void setMessageIc(int resId) {
        // Visibility and image are handled separately so that 0 hides the icon without passing an
        // invalid resource id to setImageResource.
        mIcon.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
        if (resId != 0) {
            mIcon.setImageResource(resId);
        }
    }

    public void setLayoutGravity(int gravity) {
        mGravity = gravity;
    }

    public void show() {
        Toast toast = new Toast(mActivity);
        toast.setView(mLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Zero offsets place the toast exactly at the chosen gravity, which is the centre unless
        // setLayoutGravity changed it.
        toast.setGravity(mGravity, 0, 0);
        toast.show();
    }
}
