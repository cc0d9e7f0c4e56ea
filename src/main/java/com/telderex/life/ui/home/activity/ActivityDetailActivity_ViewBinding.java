/*
 * Binds ActivityDetailActivity to the views of its layout using ButterKnife's Unbinder contract.
 * The constructor looks up every required view under a root view, casts it to the declared type
 * and assigns it to an activity field. For five views (img_back, right_img, name_txt, zixun_ll and
 * user_pj_rl) it also installs a listener that forwards clicks to the activity's onViewClicked.
 * unbind nulls every field it set, then detaches those five listeners using the views kept in the
 * private fields. The binding must be created on the UI thread after the layout exists, and unbind
 * may succeed only once.
 */
package com.telderex.life.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telderex.life.R;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyPagerGalleryView;
import com.telderex.life.widget.MyScrollView;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind relies on this.
   */
  private ActivityDetailActivity target;

  /**
   * Each of the five private view fields holds one clickable view, so unbind can clear its
   * listener even after the activity's own field has been nulled.
   */
  private View view2131296708;

  private View view2131297320;

  private View view2131297114;

  private View view2131298066;

  private View view2131297963;

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    // The decor view is the root searched, so setContentView must have run before this
    // constructor, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped because the same view serves both as a field and as a click source; the
    // description string appears in the exception text if img_back is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296708 = view;
    // Debounced: after one click, clicks on any debounced view are ignored until a re-enable
    // posted to the main thread runs, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners share this single handler, which receives the clicked view as its
        // only way to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.topTxt = Utils.findRequiredViewAsType(source, R.id.top_txt, "field 'topTxt'", TextView.class);
    // Like img_back, right_img is fetched untyped, then cast to ImageView, and the raw view is
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'onViewClicked'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topRlayout = Utils.findRequiredViewAsType(source, R.id.top_rlayout, "field 'topRlayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    // findRequiredViewAsType fails with IllegalStateException if the layout lacks adgallery or
    // holds a view that is not a MyPagerGalleryView.
    target.adgallery = Utils.findRequiredViewAsType(source, R.id.adgallery, "field 'adgallery'", MyPagerGalleryView.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", RelativeLayout.class);
    target.adgallerytxt = Utils.findRequiredViewAsType(source, R.id.adgallerytxt, "field 'adgallerytxt'", TextView.class);
    target.ovalLayout1 = Utils.findRequiredViewAsType(source, R.id.ovalLayout1, "field 'ovalLayout1'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.tilteTxt = Utils.findRequiredViewAsType(source, R.id.tilte_txt, "field 'tilteTxt'", TextView.class);
    // name_txt is both a MyFzlthTextView field and a click target, so a tap on the name goes
    // through onViewClicked like the buttons do.
    view = Utils.findRequiredView(source, R.id.name_txt, "field 'nameTxt' and method 'onViewClicked'");
    target.nameTxt = Utils.castView(view, R.id.name_txt, "field 'nameTxt'", MyFzlthTextView.class);
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'priceTxt'", MyFzlthTextView.class);
    target.yhPriceTxt = Utils.findRequiredViewAsType(source, R.id.yh_price_txt, "field 'yhPriceTxt'", MyFzlthTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSigncount = Utils.findRequiredViewAsType(source, R.id.tv_signcount, "field 'tvSigncount'", MyFzlthTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyFzlthTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", MyFzlthTextView.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_sponsor, "field 'tvSponsor'", MyFzlthTextView.class);
    // Bound as a plain View with no cast, so any view type under bottom_line is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // zixun_ll is cast to LinearLayout only after its listener reference is kept, and a wrong type
    // still throws before the listener is attached.
    view = Utils.findRequiredView(source, R.id.zixun_ll, "field 'zixunLl' and method 'onViewClicked'");
    target.zixunLl = Utils.castView(view, R.id.zixun_ll, "field 'zixunLl'", LinearLayout.class);
    view2131298066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oneBtnLl = Utils.findRequiredViewAsType(source, R.id.one_btn_ll, "field 'oneBtnLl'", LinearLayout.class);
    target.twoBtnLl = Utils.findRequiredViewAsType(source, R.id.two_btn_ll, "field 'twoBtnLl'", LinearLayout.class);
    target.oneBtnTv = Utils.findRequiredViewAsType(source, R.id.one_btn_tv, "field 'oneBtnTv'", MyFzlthTextView.class);
    target.groupbuyBtnTv = Utils.findRequiredViewAsType(source, R.id.groupbuy_btn_tv, "field 'groupbuyBtnTv'", MyFzlthTextView.class);
    target.buyBtnTv = Utils.findRequiredViewAsType(source, R.id.buy_btn_tv, "field 'buyBtnTv'", MyFzlthTextView.class);
    view = Utils.findRequiredView(source, R.id.user_pj_rl, "field 'userPjRl' and method 'onViewClicked'");
    target.userPjRl = Utils.castView(view, R.id.user_pj_rl, "field 'userPjRl'", RelativeLayout.class);
    view2131297963 = view;
    // This is the fifth and last listener; any new clickable id needs its own field here and a
    // matching release in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guaranteeIv = Utils.findRequiredViewAsType(source, R.id.guarantee_iv, "field 'guaranteeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the binding can be marked released before its fields are cleared.
    ActivityDetailActivity target = this.target;
    // Guards against double unbinding, which would otherwise call setOnClickListener on views the
    // second pass has already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled so the activity stops referencing the view
    // tree; a field added there and left out here would keep its view alive.
    target.imgBack = null;
    target.topTxt = null;
    target.rightImg = null;
    target.topRlayout = null;
    target.scrollView = null;
    target.adgallery = null;
    target.llBanner = null;
    target.adgallerytxt = null;
    target.ovalLayout1 = null;
    target.rlBanner = null;
    target.tilteTxt = null;
    target.nameTxt = null;
    target.priceTxt = null;
    target.yhPriceTxt = null;
    target.webView = null;
    target.tvScore = null;
    target.tvSigncount = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvSponsor = null;
    target.bottomLine = null;
    target.zixunLl = null;
    target.oneBtnLl = null;
    target.twoBtnLl = null;
    target.oneBtnTv = null;
    target.groupbuyBtnTv = null;
    target.buyBtnTv = null;
    target.userPjRl = null;
    target.guaranteeIv = null;

    // Detaching the listeners matters because each anonymous listener captures the activity; left
    // attached, the views would keep it reachable.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
    view2131297963.setOnClickListener(null);
    view2131297963 = null;
  }
}
