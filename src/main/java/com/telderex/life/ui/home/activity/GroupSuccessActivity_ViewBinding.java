/*
 * Binds the views of a GroupSuccessActivity layout into the activity's fields and sends clicks on
 * the create_hb view to its onViewClicked method. unbind undoes both, and may run only once per
 * binding.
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
import com.telderex.life.view.MyTextView;

public class GroupSuccessActivity_ViewBinding implements Unbinder {
  private GroupSuccessActivity target;

  private View view2131296493;

  @UiThread
  public GroupSuccessActivity_ViewBinding(GroupSuccessActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSuccessActivity_ViewBinding(final GroupSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name when the id is absent or the view has
    // another type, so a layout change shows up here rather than as a later null.
    target.residueCoutTv = Utils.findRequiredViewAsType(source, R.id.residue_cout_tv, "field 'residueCoutTv'", TextView.class);
    target.timeShiTv = Utils.findRequiredViewAsType(source, R.id.time_shi_tv, "field 'timeShiTv'", MyFzlthTextView.class);
    target.timeFengTv = Utils.findRequiredViewAsType(source, R.id.time_feng_tv, "field 'timeFengTv'", TextView.class);
    target.timeMiaoTv = Utils.findRequiredViewAsType(source, R.id.time_miao_tv, "field 'timeMiaoTv'", TextView.class);
    target.ptgzTv = Utils.findRequiredViewAsType(source, R.id.ptgz_tv, "field 'ptgzTv'", MyTextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.imageInfo = Utils.findRequiredViewAsType(source, R.id.image_info, "field 'imageInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.create_hb, "method 'onViewClicked'");
    // The clicked view is kept so unbind can detach its listener without searching the layout
    // again.
    view2131296493 = view;
    // The debouncing listener ignores repeat clicks that arrive before it resets, so quick
    // repeated taps reach onViewClicked only once.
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
    GroupSuccessActivity target = this.target;
    // The target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.residueCoutTv = null;
    target.timeShiTv = null;
    target.timeFengTv = null;
    target.timeMiaoTv = null;
    target.ptgzTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.imageInfo = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
