/*
 * Builds a drop-down menu with three entries, alls, wenzhang and video_tv, numbered -1, 0 and 1.
 * The constructor highlights the entry whose number equals choose and sets the other two to black.
 * Tapping an entry posts a HomeShuaxEvent with its number to the default EventBus, then dismisses.
 * showPopupWindow toggles the window open below an anchor view or closed.
 */
package com.telderex.life.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.eventbus.HomeShuaxEvent;

import de.greenrobot.event.EventBus;

public class HomeMenuPopupWindow extends PopupWindow {
    private View conentView;
    private Activity ct;
    private int choose;

    public HomeMenuPopupWindow(final Activity context, int choose) {
        this.ct = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_home_menu, null);
        context.getWindowManager().getDefaultDisplay().getHeight();
        // Width is a quarter of the display width plus 40 pixels, e.g. 720 / 4 + 40 = 220 pixels.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 4 + 40);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the background drawable set below, a touch outside the window dismisses
        // it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(00);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        TextView allsTv = (TextView) conentView.findViewById(R.id.alls);
        TextView wenzhangTv = (TextView) conentView.findViewById(R.id.wenzhang);
        TextView videoTv = (TextView) conentView.findViewById(R.id.video_tv);
        // Only -1, 0 and 1 are handled; any other choose leaves all three entries in their layout
        // colors.
        if (choose == -1) {
            allsTv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            wenzhangTv.setTextColor(ct.getResources().getColor(R.color.black));
            videoTv.setTextColor(ct.getResources().getColor(R.color.black));
        } else if (choose == 0) {
            wenzhangTv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            allsTv.setTextColor(ct.getResources().getColor(R.color.black));
            videoTv.setTextColor(ct.getResources().getColor(R.color.black));

        } else if (choose == 1) {
            videoTv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            wenzhangTv.setTextColor(ct.getResources().getColor(R.color.black));
            allsTv.setTextColor(ct.getResources().getColor(R.color.black));

        }
        // The posted numbers match the choose numbering, so passing the last posted value as
        // choose highlights that entry the next time the menu opens.
        allsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HomeShuaxEvent(-1));
                dismiss();
            }
        });
        wenzhangTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HomeShuaxEvent(0));
                dismiss();
            }
        });
        videoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HomeShuaxEvent(1));
                dismiss();
            }
        });


    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Each call toggles the window. The x offset is half the anchor's layout width; a
        // WRAP_CONTENT or MATCH_PARENT width halves to -1 or 0 pixels.
        if (!this.isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);

        } else {
            this.dismiss();
        }
    }
}
