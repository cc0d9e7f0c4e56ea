/*
 * Binds the views of the video detail screen's layout into fields of a VedioDetailActivity and
 * sends clicks on six of them to its onViewClicked method. One of the two constructors looks up
 * every view by resource id, casts it, stores it on the activity, and attaches a click listener to
 * the six clickable views. Those six views are also kept in this object so that unbind can detach
 * their listeners. unbind must run at most once after construction; it clears every field it set
 * on the activity and then the listeners.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyTextView;

/**
 * Holds the bound activity and the clickable views from construction until unbind; one instance
 * serves exactly one bind and unbind cycle.
 */
public class VedioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a null value means the bindings are already gone.
   */
  private VedioDetailActivity target;

  /**
   * Kept only so unbind can remove listeners without looking the views up again.
   */
  private View ivPlayView;
  private View tvJoinMemberView;
  private View shareIvView;
  private View tvBuyView;
  private View llTeacherView;
  private View downloadIvView;

  @UiThread
  public VedioDetailActivity_ViewBinding(VedioDetailActivity target) {
    // With no source view given, the window's decor view is searched, so every id must be
    // somewhere in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VedioDetailActivity_ViewBinding(final VedioDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text only names the field in that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Clickable views are found first and cast after, because the same uncast View is also stored
    // locally and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs, so a fast double tap fires doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six click handlers call this same method, so onViewClicked has to tell the buttons
        // apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.rlImageView = Utils.findRequiredViewAsType(source, R.id.rl_imageView, "field 'rlImageView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyTextView.class);
    target.tvPriceFree = Utils.findRequiredViewAsType(source, R.id.tv_price_free, "field 'tvPriceFree'", MyTextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.viewDeleteFree = Utils.findRequiredView(source, R.id.view_delete_free, "field 'viewDeleteFree'");
    target.llFreeLimited = Utils.findRequiredViewAsType(source, R.id.ll_free_limited, "field 'llFreeLimited'", LinearLayout.class);
    target.tvPriceMember = Utils.findRequiredViewAsType(source, R.id.tv_price_member, "field 'tvPriceMember'", MyTextView.class);
    target.ivJoinMember = Utils.findRequiredViewAsType(source, R.id.iv_join_member, "field 'ivJoinMember'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_member, "field 'tvJoinMember' and method 'onViewClicked'");
    target.tvJoinMember = Utils.castView(view, R.id.tv_join_member, "field 'tvJoinMember'", TextView.class);
    tvJoinMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llJoinMember = Utils.findRequiredViewAsType(source, R.id.ll_join_member, "field 'llJoinMember'", LinearLayout.class);
    target.tvBuyAlready = Utils.findRequiredViewAsType(source, R.id.tv_buy_already, "field 'tvBuyAlready'", MyTextView.class);
    target.llBuyAlready = Utils.findRequiredViewAsType(source, R.id.ll_buy_already, "field 'llBuyAlready'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", MyTextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    // The toolbar, collapsing layout, tab strip, app bar, pager and root coordinator are plain
    // field bindings with no listeners.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", MyTextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.teacherPhotoIv = Utils.findRequiredViewAsType(source, R.id.teacher_photo_iv, "field 'teacherPhotoIv'", ImageView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", MyTextView.class);
    target.teacherDesTv = Utils.findRequiredViewAsType(source, R.id.teacher_des_tv, "field 'teacherDesTv'", MyTextView.class);
    // The whole teacher row is clickable, not just its photo or name text.
    view = Utils.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher' and method 'onViewClicked'");
    target.llTeacher = Utils.castView(view, R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    llTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lookNumTv = Utils.findRequiredViewAsType(source, R.id.look_num_tv, "field 'lookNumTv'", MyTextView.class);
    target.lookNumTv2 = Utils.findRequiredViewAsType(source, R.id.look_num_tv2, "field 'lookNumTv2'", MyTextView.class);
    target.lookNumTv3 = Utils.findRequiredViewAsType(source, R.id.look_num_tv3, "field 'lookNumTv3'", MyTextView.class);
    // This is the last clickable view; every lookup before it must succeed first, because a
    // missing id throws partway through.
    view = Utils.findRequiredView(source, R.id.download_iv, "field 'downloadIv' and method 'onViewClicked'");
    target.downloadIv = Utils.castView(view, R.id.download_iv, "field 'downloadIv'", ImageView.class);
    downloadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even if a later step throws, a retry is refused.
    this.target = null;

    // Resetting the activity's fields drops its references to the views after unbind, so any later
    // use of these fields by the activity gets null.
    target.imageView = null;
    target.ivPlay = null;
    target.rlImageView = null;
    target.tvTitle = null;
    target.tvPriceFree = null;
    target.viewDeleteFree = null;
    target.llFreeLimited = null;
    target.tvPriceMember = null;
    target.ivJoinMember = null;
    target.tvJoinMember = null;
    target.llJoinMember = null;
    target.tvBuyAlready = null;
    target.llBuyAlready = null;
    target.tvDesc = null;
    target.headLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.toolbarTab = null;
    target.appBarLayout = null;
    target.mainVpContainer = null;
    target.rootLayout = null;
    target.shareIv = null;
    target.tvBuy = null;
    target.teacherPhotoIv = null;
    target.teacherNameTv = null;
    target.teacherDesTv = null;
    target.llTeacher = null;
    target.lookNumTv = null;
    target.lookNumTv2 = null;
    target.lookNumTv3 = null;
    target.downloadIv = null;

    // Each anonymous listener captures target, so detaching it breaks the link from the view back
    // to the activity; the views are then released from this object too.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvJoinMemberView.setOnClickListener(null);
    tvJoinMemberView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llTeacherView.setOnClickListener(null);
    llTeacherView = null;
    downloadIvView.setOnClickListener(null);
    downloadIvView = null;
  }
}
