/*
 * A full-width panel with four share buttons, all sent to the one click listener the caller passes
 * in, so that listener must tell them apart by the clicked view. A touch listener on the content
 * view dismisses the window when a touch is released above the pop_layout view. This makes the
 * translucent area above the buttons act as a close area.
 */
package com.telderex.life.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telderex.life.R;

public class DetailSharePopupWindow extends PopupWindow {
    private View mMenuView;
    private ImageButton imgbtn_share_weixin;
    private ImageButton imgbtn_share_weibo;
    private ImageButton imgbtn_share_qq;
    private ImageButton imgbtn_share_friends;

    public DetailSharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.detail_share_dialog, null);

        // The four buttons are looked up once and share itemsOnClick, and none of them dismisses
        // the window by itself.
        imgbtn_share_weixin = (ImageButton) mMenuView.findViewById(R.id.imgbtn_share_weixin);
        imgbtn_share_weibo = (ImageButton) mMenuView.findViewById(R.id.imgbtn_share_weibo);
        imgbtn_share_qq = (ImageButton) mMenuView.findViewById(R.id.imgbtn_share_qq);
        imgbtn_share_friends = (ImageButton) mMenuView.findViewById(R.id.imgbtn_share_friends);

        //设置按钮监听
        imgbtn_share_weixin.setOnClickListener(itemsOnClick);
        imgbtn_share_weibo.setOnClickListener(itemsOnClick);
        imgbtn_share_qq.setOnClickListener(itemsOnClick);
        imgbtn_share_friends.setOnClickListener(itemsOnClick);


        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top of pop_layout, measured within mMenuView, is the boundary. With a top of
                // 600, a release at y 400 dismisses and a release at y 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, including
                // ACTION_DOWN, which is what lets the later ACTION_UP arrive here.
                return true;
            }
        });

    }

}
