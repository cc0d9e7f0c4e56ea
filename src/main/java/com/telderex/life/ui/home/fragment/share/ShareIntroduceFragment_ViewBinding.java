/*
 * Connects ShareIntroduceFragment's annotated fields to views in the ButterKnife style. The
 * constructor finds each view by id in the source view and assigns it to the fragment's
 * package-private field. unbind clears those fields again. unbind may run only once per binding.
 */
package com.telderex.life.ui.home.fragment.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

public class ShareIntroduceFragment_ViewBinding implements Unbinder {
  private ShareIntroduceFragment target;

  @UiThread
  public ShareIntroduceFragment_ViewBinding(ShareIntroduceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", MyFzlthTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", MyFzlthTextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", MyTextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyFzlthTextView.class);
    target.teacherTagTv = Utils.findRequiredViewAsType(source, R.id.teacher_tag_tv, "field 'teacherTagTv'", MyFzlthTextView.class);
    target.teacherIntroduceTv = Utils.findRequiredViewAsType(source, R.id.teacher_introduce_tv, "field 'teacherIntroduceTv'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are nulled.
    ShareIntroduceFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.introduceTv = null;
    target.ivHeader = null;
    target.tvName = null;
    target.teacherTagTv = null;
    target.teacherIntroduceTv = null;
  }
}
