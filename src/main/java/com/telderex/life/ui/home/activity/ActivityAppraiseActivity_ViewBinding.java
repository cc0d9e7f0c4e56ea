/*
 * Binds ActivityAppraiseActivity to the views of its layout using ButterKnife's Unbinder contract.
 * The two-argument constructor looks up each required view under a root view, casts it and stores
 * it in an activity field, and sends clicks on three views to the activity's onViewClicked. unbind
 * later reverses both steps. The private view fields hold only those three clickable views, so
 * unbind can detach their listeners. Build the binding only after the activity's layout is in
 * place, and unbind it only once.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyEditTextView;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;
import com.telderex.life.widget.MyScrollView;

public class ActivityAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding has already been released.
   */
  private ActivityAppraiseActivity target;

  /**
   * Kept only so unbind can remove the click listener placed on img_back.
   */
  private View view2131296708;

  private View view2131297476;

  /**
   * Holds right_img, which has no field on the activity, so this is the binding's only reference
   * to it.
   */
  private View view2131297320;

  @UiThread
  public ActivityAppraiseActivity_ViewBinding(ActivityAppraiseActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAppraiseActivity_ViewBinding(final ActivityAppraiseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent under source, so a layout missing an id fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296708 = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until a
    // re-enable posted to the main thread runs. A fast double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, so onViewClicked has to tell the sources apart
        // from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.topTxt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'topTxt'", TextView.class);
    target.topRlayout = Utils.findRequiredViewAsType(source, R.id.top_rlayout, "field 'topRlayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tilteTxt = Utils.findRequiredViewAsType(source, R.id.tilte_txt, "field 'tilteTxt'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", MyFzlthTextView.class);
    // pj1 to pj6 must each exist as a LinearLayout; a missing id or a wrong type throws
    // IllegalStateException.
    target.pj1 = Utils.findRequiredViewAsType(source, R.id.pj1, "field 'pj1'", LinearLayout.class);
    target.pj2 = Utils.findRequiredViewAsType(source, R.id.pj2, "field 'pj2'", LinearLayout.class);
    target.pj3 = Utils.findRequiredViewAsType(source, R.id.pj3, "field 'pj3'", LinearLayout.class);
    target.pj4 = Utils.findRequiredViewAsType(source, R.id.pj4, "field 'pj4'", LinearLayout.class);
    target.pj5 = Utils.findRequiredViewAsType(source, R.id.pj5, "field 'pj5'", LinearLayout.class);
    target.pj6 = Utils.findRequiredViewAsType(source, R.id.pj6, "field 'pj6'", LinearLayout.class);
    // sub_rl needs both a field and a listener, so it is fetched untyped first and then cast,
    // keeping the raw view for unbind.
    view = Utils.findRequiredView(source, R.id.sub_rl, "field 'subRl' and method 'onViewClicked'");
    target.subRl = Utils.castView(view, R.id.sub_rl, "field 'subRl'", RelativeLayout.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg1'", RadioGroup.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg2'", RadioGroup.class);
    target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg_3, "field 'rg3'", RadioGroup.class);
    target.rg4 = Utils.findRequiredViewAsType(source, R.id.rg_4, "field 'rg4'", RadioGroup.class);
    target.rg5 = Utils.findRequiredViewAsType(source, R.id.rg_5, "field 'rg5'", RadioGroup.class);
    target.textEt = Utils.findRequiredViewAsType(source, R.id.text_et, "field 'textEt'", MyEditTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyFzlthTextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", MyFzlthTextView.class);
    target.tvZbf = Utils.findRequiredViewAsType(source, R.id.tv_zbf, "field 'tvZbf'", MyFzlthTextView.class);
    target.subTv = Utils.findRequiredViewAsType(source, R.id.sub_tv, "field 'subTv'", MyFzlthTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_img_count = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tv_img_count'", MyTextView.class);
    // The description names only the method because this view is bound for clicks and sets no
    // activity field.
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onViewClicked'");
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    ActivityAppraiseActivity target = this.target;
    // A second unbind throws here instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.topTxt = null;
    target.topRlayout = null;
    target.scrollView = null;
    target.ivBanner = null;
    target.tilteTxt = null;
    target.nameTxt = null;
    target.pj1 = null;
    target.pj2 = null;
    target.pj3 = null;
    target.pj4 = null;
    target.pj5 = null;
    target.pj6 = null;
    target.subRl = null;
    target.rg1 = null;
    target.rg2 = null;
    target.rg3 = null;
    target.rg4 = null;
    target.rg5 = null;
    target.textEt = null;
    target.tvTime = null;
    target.tvAddr = null;
    target.tvZbf = null;
    target.subTv = null;
    target.recyclerView = null;
    target.tv_img_count = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable after unbinding.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
  }
}
