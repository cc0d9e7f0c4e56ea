/*
 * A full-screen overlay that shows the given title and number in the AppConfig.FACE_FANGZHENG
 * typeface over a dimmed background. The close image, the action image and the tv_ck_gz text share
 * the caller's listener. That listener must tell them apart by view and dismiss the window itself,
 * since nothing here calls dismiss.
 */
package com.telderex.life.ui.popwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;

public class HBPopupWindow extends PopupWindow {
    private Typeface face;
    private View view;
    private ImageView mClose;
    private ImageView mBtn;
    private TextView mTitle;
    private TextView mNum;
    private TextView mCK;

    public HBPopupWindow(Context mContext, View.OnClickListener listener,String title,String num) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.show_hb_dialog, null);
        // One typeface is applied to the title, the number and tv_ck_gz.
        face = AppConfig.FACE_FANGZHENG;
        mClose= (ImageView) view.findViewById(R.id.img_close_hb);
        mBtn= (ImageView) view.findViewById(R.id.img_btn_lq);
        mTitle= (TextView) view.findViewById(R.id.tv_title);
        mTitle.setTypeface(face);
        mNum= (TextView) view.findViewById(R.id.tv_hb_num);
        mNum.setTypeface(face);
        mCK= (TextView) view.findViewById(R.id.tv_ck_gz);
        mCK.setTypeface(face);

        mTitle.setText(title);
        mNum.setText(num);

        mClose.setOnClickListener(listener);
        mBtn.setOnClickListener(listener);
        mCK.setOnClickListener(listener);
        setContentView(view);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        // ARGB black with alpha 0xb0, which is 176 of 255, so the screen underneath shows through
        // dimmed.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));


    }


}
