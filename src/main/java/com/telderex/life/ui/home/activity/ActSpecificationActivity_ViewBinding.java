/*
 * Connects the views of an ActSpecificationActivity layout to that activity's fields, and later
 * disconnects them. Clicks on five views are sent to the activity's onViewClicked method. The
 * constructor looks up each view by resource id under a root view, casts it to the field's type
 * and stores it on the target. For each clickable view, it also keeps a private reference and
 * attaches a listener. unbind reverses all of this: it nulls the target's fields and the
 * listeners, and it may be called only once per binding.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyTextViewBlack;
import com.telderex.life.view.widget.TagListView;

public class ActSpecificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so this field also records whether the bindings have already been
   * cleared.
   */
  private ActSpecificationActivity target;

  /**
   * These views are kept here as well as on the target because unbind nulls the target's fields
   * before it detaches the listeners.
   */
  private View rlBackView;
  private View ibCloseView;
  private View ibMinusView;
  private View ibAddView;
  private View tvOkView;

  @UiThread
  public ActSpecificationActivity_ViewBinding(ActSpecificationActivity target) {
    // The window's decor view is used as the search root, so every id is looked up across the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActSpecificationActivity_ViewBinding(final ActSpecificationActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message that the library raises when no
    // view has this id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a second click that arrives right after an accepted one, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so one handler serves all five clickable views.
        target.onViewClicked(clicked);
      }
    });
    // Lookup and cast happen in one call, which fails if the id is missing or the view is not of
    // the given class.
    target.tvLineTop = Utils.findRequiredViewAsType(source, R.id.tv_line_top, "field 'tvLineTop'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", MyTextViewBlack.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", MyTextViewBlack.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", MyTextViewBlack.class);
    target.llSrc = Utils.findRequiredViewAsType(source, R.id.ll_src, "field 'llSrc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", RelativeLayout.class);
    target.tagTitle1 = Utils.findRequiredViewAsType(source, R.id.tag_title1, "field 'tagTitle1'", MyTextViewBlack.class);
    target.tagview1 = Utils.findRequiredViewAsType(source, R.id.tagview1, "field 'tagview1'", TagListView.class);
    target.llSpec1 = Utils.findRequiredViewAsType(source, R.id.ll_spec1, "field 'llSpec1'", LinearLayout.class);
    target.tagTitle2 = Utils.findRequiredViewAsType(source, R.id.tag_title2, "field 'tagTitle2'", MyTextViewBlack.class);
    target.tagview2 = Utils.findRequiredViewAsType(source, R.id.tagview2, "field 'tagview2'", TagListView.class);
    target.llSpec2 = Utils.findRequiredViewAsType(source, R.id.ll_spec2, "field 'llSpec2'", LinearLayout.class);
    // The minus and add buttons are wired the same way as the others; any change to the count in
    // etCount happens in the target's handler, not here.
    view = Utils.findRequiredView(source, R.id.ib_minus, "field 'ibMinus' and method 'onViewClicked'");
    target.ibMinus = Utils.castView(view, R.id.ib_minus, "field 'ibMinus'", ImageButton.class);
    ibMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onViewClicked'");
    target.ibAdd = Utils.castView(view, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlSelectCount = Utils.findRequiredViewAsType(source, R.id.rl_select_count, "field 'rlSelectCount'", RelativeLayout.class);
    target.tvLineCount = Utils.findRequiredViewAsType(source, R.id.tv_line_count, "field 'tvLineCount'", TextView.class);
    // tvOk is a MyTextViewBlack, but the click wiring goes through the plain View so that any view
    // type can take a listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", MyTextViewBlack.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDetailOk = Utils.findRequiredViewAsType(source, R.id.ll_detail_ok, "field 'llDetailOk'", LinearLayout.class);
    target.rllLayout = Utils.findRequiredViewAsType(source, R.id.rll_layout, "field 'rllLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first while the fields can still be nulled through
    // the copy.
    ActSpecificationActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing, because the target has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the activity no longer holds views from a layout it may no
    // longer show.
    target.rlBack = null;
    target.tvLineTop = null;
    target.tvSalePrice = null;
    target.tvOldPrice = null;
    target.tvQuantity = null;
    target.llSrc = null;
    target.ibClose = null;
    target.tvYunfei = null;
    target.tvLine = null;
    target.tagTitle1 = null;
    target.tagview1 = null;
    target.llSpec1 = null;
    target.tagTitle2 = null;
    target.tagview2 = null;
    target.llSpec2 = null;
    target.ibMinus = null;
    target.etCount = null;
    target.ibAdd = null;
    target.rlSelectCount = null;
    target.tvLineCount = null;
    target.tvOk = null;
    target.llDetailOk = null;
    target.rllLayout = null;
    target.imageView = null;
    target.rlBg = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    ibMinusView.setOnClickListener(null);
    ibMinusView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
