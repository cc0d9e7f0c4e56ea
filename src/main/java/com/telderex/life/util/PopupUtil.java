/*
 * Static helpers for short and long toasts on the application instance, plus a slide-out animation
 * that hides a popup's content and then dismisses its window.
 */
package com.telderex.life.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.telderex.life.R;
import com.telderex.life.app.AppContext;

/**
 * PopupWindow工具类
 */
public class PopupUtil {

    /**
     * Uses the application instance, so no Activity is needed.
     */
    public static void toast(String content){
        MyToast.show(AppContext.getInstance(), content);
    }

    public static void toastLong(String content){
        MyToast.showLong(AppContext.getInstance(), content);
    }
    //出场动画
    static Animation loadActionSheetSlideOutAnimation(final View contentView, final Context context, final PopupWindow window) {
        //从下缓慢滑动出场
        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        // Overrides any duration declared in the animation resource with 200 ms.
        outAnim.setDuration(200);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束时隐藏window
                contentView.setVisibility(View.INVISIBLE);
                // The dismiss is posted to the current thread's Looper instead of run here, so the
                // window is removed after the animation callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        window.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return outAnim;
    }
}
