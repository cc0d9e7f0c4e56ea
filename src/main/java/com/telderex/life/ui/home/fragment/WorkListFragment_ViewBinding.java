/*
 * Binds the view with id tv_more, found in the source view, to target.onViewClicked through a
 * debouncing click listener, and keeps both the target and the view so unbind can detach them.
 */
package com.telderex.life.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;

public class WorkListFragment_ViewBinding implements Unbinder {
    private WorkListFragment target;

    private View tvMore;

    @UiThread
    public WorkListFragment_ViewBinding(final WorkListFragment target, View source) {
        this.target = target;

        tvMore = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
        tvMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvMore.setOnClickListener(null);
        tvMore = null;
    }
}
