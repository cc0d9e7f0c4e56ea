/*
 * Connects ApplyCardActivity's seven view fields to views found by id under a root view. It sends
 * clicks on img_back and share_tv to the activity's onViewClicked through debouncing listeners.
 * The two clickable views are kept in fields so that unbind can detach their listeners after it
 * clears every view field. unbind may run only once; a second call throws IllegalStateException.
 */
package com.telderex.life.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyFzlthTextView;

public class ApplyCardActivity_ViewBinding implements Unbinder {
    private ApplyCardActivity target;

    private View view2131296708;
    private View view2131297428;

    @UiThread
    public ApplyCardActivity_ViewBinding(ApplyCardActivity target) {
        // With no root given, views are looked up in the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyCardActivity_ViewBinding(final ApplyCardActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type throws, and the message names the field so the
        // failing id is easy to find.
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        // img_back is fetched once as a plain View, so the same instance is cast into the field
        // and given the click listener.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        // Kept so unbind can remove this listener later.
        view2131296708 = view;
        // A debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topTxt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'topTxt'", TextView.class);
        target.topRlayout = Utils.findRequiredViewAsType(source, R.id.top_rlayout, "field 'topRlayout'", RelativeLayout.class);
        target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
        // share_tv is handled like img_back: one lookup serves both the field and the click route.
        view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
        target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", MyFzlthTextView.class);
        view2131297428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", MyFzlthTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyCardActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgIv = null;
        target.imgBack = null;
        target.topTxt = null;
        target.topRlayout = null;
        target.shareIv = null;
        target.shareTv = null;
        target.timeTv = null;

        // Removing the listeners stops these views from calling back into an activity that has
        // been released.
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131297428.setOnClickListener(null);
        view2131297428 = null;
    }
}
