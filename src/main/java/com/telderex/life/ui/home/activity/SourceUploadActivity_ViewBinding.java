/*
 * Connects SourceUploadActivity to its layout: each view is looked up under a root view, cast to
 * the field's type and stored on the activity. Four views get debounced click listeners that all
 * forward to onViewClicked. Those clickable views are also kept in fields here so that unbind can
 * detach their listeners. unbind may run only once; it nulls every bound field and every listener
 * it set.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyEditTextView;

public class SourceUploadActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings have already been released.
   */
  private SourceUploadActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same goes for the three
   * fields below.
   */
  private View view2131297957;

  private View view2131297451;

  private View view2131298047;

  private View view2131296508;

  @UiThread
  public SourceUploadActivity_ViewBinding(SourceUploadActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceUploadActivity_ViewBinding(final SourceUploadActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here, with the quoted description in the error, instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    view2131298047 = view;
    // The debouncing listener drops a click that comes right after another one, so rapid taps do
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.source_image_rl = Utils.findRequiredViewAsType(source, R.id.source_image_rl, "field 'source_image_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_iv, "field 'uploadIv' and method 'onViewClicked'");
    target.uploadIv = Utils.castView(view, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
    view2131297957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.source_iv, "field 'sourceIv' and method 'onViewClicked'");
    target.sourceIv = Utils.castView(view, R.id.source_iv, "field 'sourceIv'", ImageView.class);
    view2131297451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", MyEditTextView.class);
    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", MyEditTextView.class);
    target.etCopyright = Utils.findRequiredViewAsType(source, R.id.et_copyright, "field 'etCopyright'", MyEditTextView.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rgPrice = Utils.findRequiredViewAsType(source, R.id.rg_price, "field 'rgPrice'", RadioGroup.class);
    target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
    target.price5Rb = Utils.findRequiredViewAsType(source, R.id.price5_rb, "field 'price5Rb'", RadioButton.class);
    target.price6Rb = Utils.findRequiredViewAsType(source, R.id.price6_rb, "field 'price6Rb'", RadioButton.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // del_image has no field on the activity; only its listener is wired, and the view is kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.del_image, "method 'onViewClicked'");
    view2131296508 = view;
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
    SourceUploadActivity target = this.target;
    // A second unbind throws instead of failing later on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above catches any later call.
    this.target = null;

    // Nulling these fields drops the activity's references to the views.
    target.xieyiTv = null;
    target.source_image_rl = null;
    target.uploadIv = null;
    target.sourceIv = null;
    target.etTitle = null;
    target.etWord = null;
    target.etCopyright = null;
    target.rgType = null;
    target.rgPrice = null;
    target.loadPb = null;
    target.price5Rb = null;
    target.price6Rb = null;
    target.llPrice = null;

    // Each stored clickable view loses its listener, and with it the reference to the activity
    // that the listener held.
    view2131297957.setOnClickListener(null);
    view2131297957 = null;
    view2131297451.setOnClickListener(null);
    view2131297451 = null;
    view2131298047.setOnClickListener(null);
    view2131298047 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
