/*
 * Binds the purchase-success screen's views into the activity's fields and routes clicks on the
 * back image and share text to the activity's onViewClicked. The constructor fills the fields and
 * attaches the listeners. unbind reverses both steps and may be called only once.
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

public class BuySucceedActivity_ViewBinding implements Unbinder {
  private BuySucceedActivity target;

  /**
   * The two clickable views are kept here as well as in the target so that unbind can still detach
   * their listeners after the target's fields are set to null.
   */
  private View imgBackView;
  private View shareTvView;

  @UiThread
  public BuySucceedActivity_ViewBinding(BuySucceedActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySucceedActivity_ViewBinding(final BuySucceedActivity target, View source) {
    this.target = target;

    View view;
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // Butter Knife's findRequiredView throws if the id is missing from the layout, so both ids
    // must exist in every layout this binding is used with.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. The clicked view is passed on so onViewClicked can tell the back image from the
    // share text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTxt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'topTxt'", TextView.class);
    target.topRlayout = Utils.findRequiredViewAsType(source, R.id.top_rlayout, "field 'topRlayout'", RelativeLayout.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", MyFzlthTextView.class);
    shareTvView = view;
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
    BuySucceedActivity target = this.target;
    // A second call finds target already null and throws, which guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.imgBack = null;
    target.topTxt = null;
    target.topRlayout = null;
    target.shareIv = null;
    target.shareTv = null;

    // Removing the listeners drops their references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}
