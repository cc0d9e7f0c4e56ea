/*
 * Shows a centered, fixed-size window holding an image loaded from a URL and a text input, and
 * passes clicks on the image, the tv_know text and the close icon to one listener. Callers load
 * the image with setContent and read the input with getVirefyContent. After every click the input
 * is cleared only once the listener has returned, so the typed text has to be read inside the
 * callback. Touching outside the window does not close it.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.telderex.life.R;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class PictureVirefyDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private int base_new292dp;
    private int base_new164dp;
    private EditText et_virefy;
    private ImageView imageView;
    private MyTextView tv_know;

    public PictureVirefyDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new292dp = UIHelper.dp2px(context, R.dimen.base_new292dp);
        base_new164dp = UIHelper.dp2px(context, R.dimen.base_new164dp);
    }

    private PictureVirefyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private PictureVirefyDialog(Context context, int theme) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_picture_virefy, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        et_virefy = view.findViewById(R.id.et_virefy);
        imageView = view.findViewById(R.id.imageView);
        tv_know = view.findViewById(R.id.tv_know);
        // These three views (tv_know, the image and iv_close) are the only ones whose clicks reach
        // onClick.
        tv_know.setOnClickListener(this);
        imageView.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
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
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = base_new292dp;
        lp.height = base_new164dp;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon dismisses; clicking the image or tv_know leaves the dialog open and
        // just reports the id.
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        // The clearing runs after the listener returns, so getVirefyContent gives the typed text
        // inside onQuickOptionClick and an empty string after it.
        et_virefy.setText("");
    }


    /**
     * imageView is found during construction, so this may be called at any time after the public
     * constructor returns, before or after show().
     */
    public void setContent(Context context, String imageUrl) {
        LoadImageViewUtils.LoadImageView(context, imageUrl, 0, imageView);
    }

    public String getVirefyContent() {
        // Surrounding whitespace is trimmed, so an input of only spaces yields an empty string.
        return et_virefy.getText().toString().trim();
    }
}
