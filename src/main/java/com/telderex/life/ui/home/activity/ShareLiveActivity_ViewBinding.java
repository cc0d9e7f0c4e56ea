/*
 * Connects ShareLiveActivity to the views in its layout and later disconnects them. The
 * constructor looks up each view by id, casts it to the type of the matching activity field and
 * stores it there. Thirteen of the views also get a debounced click listener that forwards to the
 * activity's single onViewClicked handler. Those thirteen views are also kept in this object's own
 * fields, so that unbind() can remove the listeners after it has nulled every activity field.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.alivclive.room.AlivcLiveRoomView;
import com.telderex.life.R;
import com.telderex.life.ui.home.view.VideoViewPager;
import com.telderex.life.view.MyFzlthTextView;
import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;

/**
 * Holds the bound activity until unbind() runs; a null target marks the binding as already
 * cleared.
 */
public class ShareLiveActivity_ViewBinding implements Unbinder {
  private ShareLiveActivity target;

  /**
   * Each of the thirteen fields from here down holds a view that was given a click listener, so
   * unbind() can detach it. The other bound views need no such reference because they have no
   * listener.
   */
  private View imgBackView;

  private View rightImgView;

  private View reserveLlView;

  private View fullIvView;

  private View chatIvView;

  private View startTvView;

  private View closeMicIvView;

  private View closeLiveIvView;

  private View closeTvView;

  private View resumeTvView;

  private View fullBackTvView;

  private View ivPlayView;

  private View lottreyTvView;

  /**
   * Binds against the activity window's decor view, so every id is searched in the whole window
   * hierarchy.
   */
  @UiThread
  public ShareLiveActivity_ViewBinding(ShareLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws IllegalStateException if the id is
   * absent from source, and castView throws if the view has an incompatible type. The description
   * string names the field in that error. A layout missing any of these thirty views therefore
   * fails here, before the activity can touch a null field.
   */
  @UiThread
  public ShareLiveActivity_ViewBinding(final ShareLiveActivity target, View source) {
    this.target = target;

    // Reused as scratch for every view that needs both a field and a click listener: it is looked
    // up once, cast into the field, remembered, and then wired.
    View view;
    target.liveArea = Utils.findRequiredViewAsType(source, R.id.live_area, "field 'liveArea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled. This applies across every view that uses it, not only this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view in this binding calls the same method with the clicked view, so
        // onViewClicked must tell them apart, for example by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topRlayout = Utils.findRequiredViewAsType(source, R.id.top_rlayout, "field 'topRlayout'", RelativeLayout.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", VideoViewPager.class);
    target.reserveIv = Utils.findRequiredViewAsType(source, R.id.reserve_iv, "field 'reserveIv'", ImageView.class);
    target.reserveTv = Utils.findRequiredViewAsType(source, R.id.reserve_tv, "field 'reserveTv'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.reserve_ll, "field 'reserveLl' and method 'onViewClicked'");
    target.reserveLl = Utils.castView(view, R.id.reserve_ll, "field 'reserveLl'", LinearLayout.class);
    reserveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_iv, "field 'fullIv' and method 'onViewClicked'");
    target.fullIv = Utils.castView(view, R.id.full_iv, "field 'fullIv'", ImageView.class);
    fullIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.roomViwerCount = Utils.findRequiredViewAsType(source, R.id.room_viwer_count, "field 'roomViwerCount'", MyFzlthTextView.class);
    target.yugaoRl = Utils.findRequiredViewAsType(source, R.id.yugao_rl, "field 'yugaoRl'", RelativeLayout.class);
    target.liveStateTv = Utils.findRequiredViewAsType(source, R.id.live_state_tv, "field 'liveStateTv'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.chat_iv, "field 'chatIv' and method 'onViewClicked'");
    target.chatIv = Utils.castView(view, R.id.chat_iv, "field 'chatIv'", ImageView.class);
    chatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'onViewClicked'");
    target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", MyFzlthTextView.class);
    startTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_mic_iv, "field 'closeMicIv' and method 'onViewClicked'");
    target.closeMicIv = Utils.castView(view, R.id.close_mic_iv, "field 'closeMicIv'", ImageView.class);
    closeMicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_live_iv, "field 'closeLiveIv' and method 'onViewClicked'");
    target.closeLiveIv = Utils.castView(view, R.id.close_live_iv, "field 'closeLiveIv'", ImageView.class);
    closeLiveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_tv, "field 'closeTv' and method 'onViewClicked'");
    target.closeTv = Utils.castView(view, R.id.close_tv, "field 'closeTv'", MyFzlthTextView.class);
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_tv, "field 'resumeTv' and method 'onViewClicked'");
    target.resumeTv = Utils.castView(view, R.id.resume_tv, "field 'resumeTv'", MyFzlthTextView.class);
    resumeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Container views like this one are bound as fields only and get no listener, so unbind() just
    // nulls them.
    target.stopLiveLl = Utils.findRequiredViewAsType(source, R.id.stop_live_ll, "field 'stopLiveLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.full_back_tv, "field 'fullBackTv' and method 'onViewClicked'");
    target.fullBackTv = Utils.castView(view, R.id.full_back_tv, "field 'fullBackTv'", MyFzlthTextView.class);
    fullBackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.fullBackLl = Utils.findRequiredViewAsType(source, R.id.full_back_ll, "field 'fullBackLl'", LinearLayout.class);
    target.livePicIv = Utils.findRequiredViewAsType(source, R.id.live_pic_iv, "field 'livePicIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.startVoiceRl = Utils.findRequiredViewAsType(source, R.id.start_voice_rl, "field 'startVoiceRl'", RelativeLayout.class);
    target.avloading = Utils.findRequiredViewAsType(source, R.id.avloading, "field 'avloading'", AVLoadingIndicatorView.class);
    // The chat room view is bound like any other view; its own setup is left to the activity.
    target.alivcChatRoomView = Utils.findRequiredViewAsType(source, R.id.alivc_chat_room_view, "field 'alivcChatRoomView'", AlivcLiveRoomView.class);
    target.chouCountTv = Utils.findRequiredViewAsType(source, R.id.chou_count_tv, "field 'chouCountTv'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.lottrey_tv, "field 'lottreyTv' and method 'onViewClicked'");
    target.lottreyTv = Utils.castView(view, R.id.lottrey_tv, "field 'lottreyTv'", MyFzlthTextView.class);
    lottreyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lottreyLl = Utils.findRequiredViewAsType(source, R.id.lottrey_ll, "field 'lottreyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLiveActivity target = this.target;
    // A second call to unbind() throws rather than silently doing nothing, because target was set
    // to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even a partial failure below leaves
    // the binding marked as cleared.
    this.target = null;

    // Nulling the thirty activity fields releases the views from the activity. Any later use of
    // them in the activity will throw a NullPointerException instead of touching a stale view.
    target.liveArea = null;
    target.imgBack = null;
    target.rightImg = null;
    target.topRlayout = null;
    target.toolbarTab = null;
    target.mainVpContainer = null;
    target.reserveIv = null;
    target.reserveTv = null;
    target.reserveLl = null;
    target.fullIv = null;
    target.roomViwerCount = null;
    target.yugaoRl = null;
    target.liveStateTv = null;
    target.chatIv = null;
    target.startTv = null;
    target.closeMicIv = null;
    target.closeLiveIv = null;
    target.closeTv = null;
    target.resumeTv = null;
    target.stopLiveLl = null;
    target.fullBackTv = null;
    target.fullBackLl = null;
    target.livePicIv = null;
    target.ivPlay = null;
    target.startVoiceRl = null;
    target.avloading = null;
    target.alivcChatRoomView = null;
    target.chouCountTv = null;
    target.lottreyTv = null;
    target.lottreyLl = null;

    // Removing each listener breaks the reference from the view back to the activity held by the
    // anonymous listener. The stored reference is then dropped too.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    reserveLlView.setOnClickListener(null);
    reserveLlView = null;
    fullIvView.setOnClickListener(null);
    fullIvView = null;
    chatIvView.setOnClickListener(null);
    chatIvView = null;
    startTvView.setOnClickListener(null);
    startTvView = null;
    closeMicIvView.setOnClickListener(null);
    closeMicIvView = null;
    closeLiveIvView.setOnClickListener(null);
    closeLiveIvView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    resumeTvView.setOnClickListener(null);
    resumeTvView = null;
    fullBackTvView.setOnClickListener(null);
    fullBackTvView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    lottreyTvView.setOnClickListener(null);
    lottreyTvView = null;
  }
}
