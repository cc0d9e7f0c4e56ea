/*
 * Binds VideoPlayActivity's iv_reverse and iv_speed image views to its ivReverse and ivSpeed
 * fields, and sends both views' clicks to target.onViewClicked through DebouncingOnClickListener.
 * The constructor does all the binding at once. unbind reverses it by clearing the fields and
 * listeners, and it can succeed only once.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View ivReverseView;
  private View ivSpeedView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // With no explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
    target.ivReverse = Utils.castView(view, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
    // The view is kept so unbind can remove its click listener.
    ivReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speed, "field 'ivSpeed' and method 'onViewClicked'");
    target.ivSpeed = Utils.castView(view, R.id.iv_speed, "field 'ivSpeed'", ImageView.class);
    ivSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReverse = null;
    target.ivSpeed = null;

    ivReverseView.setOnClickListener(null);
    ivReverseView = null;
    ivSpeedView.setOnClickListener(null);
    ivSpeedView = null;
  }
}
