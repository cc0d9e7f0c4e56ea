/*
 * Fills the two @BindView fields of QrResultActivity with views looked up by id, and clears them
 * again on unbind.
 */
package com.telderex.life.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyFzlthTextView;

public class QrResultActivity_ViewBinding implements Unbinder {
  private QrResultActivity target;

  @UiThread
  public QrResultActivity_ViewBinding(QrResultActivity target) {
    // Binding against the activity alone searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrResultActivity_ViewBinding(QrResultActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another type, and the error message
    // names the field.
    target.resultIv = Utils.findRequiredViewAsType(source, R.id.result_iv, "field 'resultIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", MyFzlthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrResultActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultIv = null;
    target.resultTv = null;
  }
}
