/*
 * Wires RealNameActivity's @BindView fields and its @OnClick handler. Each view is looked up under
 * the given root, cast to the field's type and stored in the activity. The eight clickable views
 * each get a DebouncingOnClickListener that forwards to onViewClicked. References to those eight
 * views are kept here so unbind can detach their listeners after nulling every field, which leaves
 * the activity holding no views.
 */
package com.telderex.life.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyEditTextView;
import com.telderex.life.view.MyFzlthTextView;

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and nulled by unbind, which is how a second
   * unbind is detected.
   */
  private RealNameActivity target;

  /**
   * Views that carry click listeners, held only so unbind can remove them; the activity's fields
   * for them are already null by then.
   */
  private View delTruenameListenerView;

  private View delIdcardListenerView;

  private View delIdcardAgainListenerView;

  private View uploadIdcardListenerView;

  private View idcardIvListenerView;

  private View delIdcardImageListenerView;

  private View xieyiTvListenerView;

  private View subBtnTvListenerView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Without an explicit root, the activity's decor view is searched, so every id must be in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which looks up and casts in one step and fails if
    // the id is missing.
    target.etTruename = Utils.findRequiredViewAsType(source, R.id.et_truename, "field 'etTruename'", MyEditTextView.class);
    // Clickable views are found first as plain Views, so the same reference can be cast into the
    // field and also keep the listener. The description names both the field and the method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.del_truename, "field 'delTruename' and method 'onViewClicked'");
    target.delTruename = Utils.castView(view, R.id.del_truename, "field 'delTruename'", ImageView.class);
    delTruenameListenerView = view;
    // The debouncing listener filters rapid repeat clicks, then calls the activity's single
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.del_idcard, "field 'delIdcard' and method 'onViewClicked'");
    target.delIdcard = Utils.castView(view, R.id.del_idcard, "field 'delIdcard'", ImageView.class);
    delIdcardListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdcardAgain = Utils.findRequiredViewAsType(source, R.id.et_idcard_again, "field 'etIdcardAgain'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.del_idcard_again, "field 'delIdcardAgain' and method 'onViewClicked'");
    target.delIdcardAgain = Utils.castView(view, R.id.del_idcard_again, "field 'delIdcardAgain'", ImageView.class);
    delIdcardAgainListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_idcard_iv, "field 'uploadIdcardIv' and method 'onViewClicked'");
    target.uploadIdcardIv = Utils.castView(view, R.id.upload_idcard_iv, "field 'uploadIdcardIv'", ImageView.class);
    uploadIdcardListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps on the preview reach onViewClicked, whose switch has no case for idcard_iv, so they
    // change nothing.
    view = Utils.findRequiredView(source, R.id.idcard_iv, "field 'idcardIv' and method 'onViewClicked'");
    target.idcardIv = Utils.castView(view, R.id.idcard_iv, "field 'idcardIv'", ImageView.class);
    idcardIvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_idcard_image, "field 'delIdcardImage' and method 'onViewClicked'");
    target.delIdcardImage = Utils.castView(view, R.id.del_idcard_image, "field 'delIdcardImage'", ImageView.class);
    delIdcardImageListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_idcard and idcard_rl are separate ids bound to rlIdcard and idcardRl; the activity
    // toggles only idcardRl.
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    target.rbAgreeXy = Utils.findRequiredViewAsType(source, R.id.rb_agree_xy, "field 'rbAgreeXy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit view's field is named subBtnTv, while its id is submit_tv.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'subBtnTv' and method 'onViewClicked'");
    target.subBtnTv = Utils.castView(view, R.id.submit_tv, "field 'subBtnTv'", MyFzlthTextView.class);
    subBtnTvListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idcardRl = Utils.findRequiredViewAsType(source, R.id.idcard_rl, "field 'idcardRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, so the views stay referenced here until their listeners
    // are removed.
    target.etTruename = null;
    target.delTruename = null;
    target.etIdcard = null;
    target.delIdcard = null;
    target.etIdcardAgain = null;
    target.delIdcardAgain = null;
    target.uploadIdcardIv = null;
    target.idcardIv = null;
    target.delIdcardImage = null;
    target.rlIdcard = null;
    target.rbAgreeXy = null;
    target.xieyiTv = null;
    target.subBtnTv = null;
    target.idcardRl = null;

    // Each listener is set to null so the views no longer call back into the activity after
    // unbinding.
    delTruenameListenerView.setOnClickListener(null);
    delTruenameListenerView = null;
    delIdcardListenerView.setOnClickListener(null);
    delIdcardListenerView = null;
    delIdcardAgainListenerView.setOnClickListener(null);
    delIdcardAgainListenerView = null;
    uploadIdcardListenerView.setOnClickListener(null);
    uploadIdcardListenerView = null;
    idcardIvListenerView.setOnClickListener(null);
    idcardIvListenerView = null;
    delIdcardImageListenerView.setOnClickListener(null);
    delIdcardImageListenerView = null;
    xieyiTvListenerView.setOnClickListener(null);
    xieyiTvListenerView = null;
    subBtnTvListenerView.setOnClickListener(null);
    subBtnTvListenerView = null;
  }
}
