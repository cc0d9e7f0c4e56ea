/*
 * Builds a small drop-down menu of four text entries. The entry matching the choose argument is
 * highlighted. Tapping an entry posts an ActShuaxEvent with that entry's number, 1 to 4, to the
 * default EventBus and closes the menu. All setup happens in the constructor. showPopupWindow then
 * opens the menu below an anchor view, or closes it if it is already showing. The window keeps no
 * result of its own, and the choice leaves only through the event.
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
import com.telderex.life.eventbus.ActShuaxEvent;

import de.greenrobot.event.EventBus;

public class ActMenuPopupWindow extends PopupWindow {
    private View conentView;
    private Activity ct;
    private int choose;

    public ActMenuPopupWindow(final Activity context,int choose) {
        this.ct = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_act_menu, null);
        context.getWindowManager().getDefaultDisplay().getHeight();
        // Width is a quarter of the display width plus 40 pixels, e.g. 1080 / 4 + 40 = 310 pixels.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w/4+40);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Combined with the background drawable set below, a touch outside the window dismisses
        // it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(00);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Uses this class's own animation style rather than the one used by the home menu.
        this.setAnimationStyle(R.style.ActAnimationPreview);

        TextView menu1Tv=(TextView)conentView.findViewById(R.id.menu1_tv);
        TextView menu2Tv=(TextView)conentView.findViewById(R.id.menu2_tv);
        TextView menu3Tv=(TextView)conentView.findViewById(R.id.menu3_tv);
        TextView menu4Tv=(TextView)conentView.findViewById(R.id.menu4_tv);
        // Highlights the entry matching choose with yello_text_jin and resets the other three to
        // text_default_color. A choose outside 1 to 4 leaves all four entries with their layout
        // colors.
        if(choose==1){
            menu1Tv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            menu2Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu3Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu4Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));


        }else if(choose==2){
            menu2Tv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            menu1Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu3Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu4Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
        }
        else if(choose==3){
            menu3Tv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            menu1Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu2Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu4Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
        }
        else if(choose==4){
            menu4Tv.setTextColor(ct.getResources().getColor(R.color.yello_text_jin));
            menu1Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu2Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
            menu3Tv.setTextColor(ct.getResources().getColor(R.color.text_default_color));
        }

        // Each entry posts its fixed number, which uses the same numbering as choose, then
        // dismisses. Passing the posted value back as choose on the next opening therefore
        // highlights the last pick.
        menu1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ActShuaxEvent(1));
                dismiss();
            }
        });
        menu2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ActShuaxEvent(2));
                dismiss();
            }
        });
        menu3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ActShuaxEvent(3));
                dismiss();
            }
        });
        menu4Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ActShuaxEvent(4));
                dismiss();
            }
        });


    }
    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Each call toggles the window: it opens when hidden and dismisses when showing. The x
        // offset is half the anchor's layout width. If that width is WRAP_CONTENT or MATCH_PARENT,
        // the constant itself is halved, giving an offset of -1 or 0 pixels.
        if (!this.isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);

        } else {
            this.dismiss();
        }
    }

}
