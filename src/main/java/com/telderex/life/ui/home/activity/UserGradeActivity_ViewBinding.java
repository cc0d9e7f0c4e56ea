/*
 * Connects UserGradeActivity's annotated fields to views looked up by id under a root view, and
 * routes clicks on pj_count_tv to the activity's onViewClicked. The constructor fills every field
 * and installs the click listener, and unbind reverses both. unbind may run only once per binding.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyFzlthTextView;

public class UserGradeActivity_ViewBinding implements Unbinder {
    private UserGradeActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View pjCountView;

    @UiThread
    public UserGradeActivity_ViewBinding(UserGradeActivity target) {
        // Without an explicit root, the lookup uses the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserGradeActivity_ViewBinding(final UserGradeActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing or
        // the view has a different type.
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.tilteTxt = Utils.findRequiredViewAsType(source, R.id.tilte_txt, "field 'tilteTxt'", TextView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", MyFzlthTextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", MyFzlthTextView.class);
        target.tvZbf = Utils.findRequiredViewAsType(source, R.id.tv_zbf, "field 'tvZbf'", MyFzlthTextView.class);
        View view;
        // Looked up untyped first so the same view can be cast into the field and also get the
        // click listener.
        view = Utils.findRequiredView(source, R.id.pj_count_tv, "field 'pjCountTv' and method 'onViewClicked'");
        target.pjCountTv = Utils.castView(view, R.id.pj_count_tv, "field 'pjCountTv'", TextView.class);
        pjCountView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.pjPeopleTv = Utils.findRequiredViewAsType(source, R.id.pj_people_tv, "field 'pjPeopleTv'", MyFzlthTextView.class);
        target.pjScoreTv = Utils.findRequiredViewAsType(source, R.id.pj_score_tv, "field 'pjScoreTv'", TextView.class);
        target.pjScore1Tv = Utils.findRequiredViewAsType(source, R.id.pj_score1_tv, "field 'pjScore1Tv'", TextView.class);
        target.pjScore2Tv = Utils.findRequiredViewAsType(source, R.id.pj_score2_tv, "field 'pjScore2Tv'", TextView.class);
        target.pjScore3Tv = Utils.findRequiredViewAsType(source, R.id.pj_score3_tv, "field 'pjScore3Tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserGradeActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBanner = null;
        target.tilteTxt = null;
        target.nameTxt = null;
        target.tvAddr = null;
        target.tvZbf = null;
        target.pjCountTv = null;
        target.pjPeopleTv = null;
        target.pjScoreTv = null;
        target.pjScore1Tv = null;
        target.pjScore2Tv = null;
        target.pjScore3Tv = null;

        // Removing the listener drops the reference it holds to the activity through target.
        pjCountView.setOnClickListener(null);
        pjCountView = null;
    }
}
