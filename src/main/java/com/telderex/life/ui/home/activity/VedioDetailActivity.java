/*
 * Shows the detail screen for one video course and sends the user on to playing, buying, sharing
 * or downloading it. onCreate reads the course id from the intent and builds the dialogs,
 * listeners, tab pager and pay popup. It then requests the detail asynchronously; the response
 * fills the header and sets alreadyPurchase and isVip, which decide the buy button, the prompts
 * and the download button. Payment, play-progress and login events arrive through EventBus and
 * lead to a fresh detail request, a buy prompt or a login prompt. A download goes through
 * membership, cache-list, wifi and storage-permission checks before the download screen opens.
 */
package com.telderex.life.ui.home.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.telderex.life.R;
import com.telderex.life.aliutil.AsyncHandler;
import com.telderex.life.aliutil.Storage;
import com.telderex.life.base.BaseCompatActivity;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.bean.SomeTimesFreeSubjectsBean;
import com.telderex.life.bean.VedioPalyDataBean;
import com.telderex.life.download.DownloadSaveInfoUtil;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.eventbus.MySelfPayEvent;
import com.telderex.life.eventbus.VideoDetailEvent;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.dialog.LoginDialog;
import com.telderex.life.ui.dialog.MemberDialog;
import com.telderex.life.ui.dialog.MoreHomeworkDialog;
import com.telderex.life.ui.dialog.PurchaseMemberDialog;
import com.telderex.life.ui.dialog.ReLoginDialog;
import com.telderex.life.ui.dialog.UpdateDialog;
import com.telderex.life.ui.dialog.WifilDialog;
import com.telderex.life.ui.home.adapter.VideoViewPagerAdapter;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayUtils;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.gyf.barlibrary.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

/**
 * 视频详情
 */

public class VedioDetailActivity extends BaseCompatActivity {
    /**
     * Latest detail response. It stays null until the first getDetailReq succeeds, so most click
     * handlers and dialogs return early while it is null.
     */
    private SomeTimesFreeSubjectsBean bean;
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_title)
    MyTextView tvTitle;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_imageView)
    RelativeLayout rlImageView;
    @BindView(R.id.ll_free_limited)
    LinearLayout llFreeLimited;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_buy_already)
    LinearLayout llBuyAlready;
    @BindView(R.id.tv_buy)
    MyTextView tvBuy;
    @BindView(R.id.tv_buy_already)
    MyTextView tvBuyAlready;
    @BindView(R.id.tv_desc)
    MyTextView tvDesc;
    @BindView(R.id.ll_join_member)
    LinearLayout llJoinMember;
    @BindView(R.id.tv_join_member)
    TextView tvJoinMember;
    @BindView(R.id.iv_join_member)
    ImageView ivJoinMember;
    @BindView(R.id.tv_price_free)
    MyTextView tvPriceFree;
    @BindView(R.id.tv_price_member)
    MyTextView tvPriceMember;
    @BindView(R.id.view_delete_free)
    View viewDeleteFree;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.teacher_photo_iv)
    ImageView teacherPhotoIv;
    @BindView(R.id.teacher_name_tv)
    MyTextView teacherNameTv;
    @BindView(R.id.teacher_des_tv)
    MyTextView teacherDesTv;
    @BindView(R.id.look_num_tv)
    MyTextView lookNumTv;
    @BindView(R.id.look_num_tv2)
    MyTextView lookNumTv2;
    @BindView(R.id.look_num_tv3)
    MyTextView lookNumTv3;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.download_iv)
    ImageView downloadIv;
    /**
     * Play data cached by getVedioReq, so only the first download request in this activity hits
     * the network.
     */
    private VedioPalyDataBean vedioPalyDataBean;
    /**
     * Resource strings loaded in initData. dealHeaderData uses them as prefixes for the price and
     * the purchase-expiry text.
     */
    private String money_fuhao;
    private String already_buy;
    private String free_limited;
    private Activity act;
    //视频id，用于请求详情、作业、分享等
    private String id;
    /**
     * Dialogs that the download click handler creates and replaces on each show; the field keeps
     * the current one so its own buttons can dismiss it.
     */
    public Dialog downLoadWifiDialog;
    private UpdateDialog updateDialog;
    public MemberDialog memberDialog;
    public MoreHomeworkDialog moreHomeworkDialog;
    public Dialog downLoadFullDialog;
    /**
     * Shared by showBuyDialog and showDownLoadBuyDialog; each call replaces the reference, and the
     * button listeners dismiss whichever dialog is current.
     */
    private Dialog buyDialog;
    private PurchaseMemberDialog purchaseMemberDialog;
    private String TAG;
    private ReLoginDialog reLoginDialog;
    private LoginDialog loginDialog;
    /**
     * True when the detail response flags the course as free trial, VIP or bought; it hides the
     * buy button and suppresses the end-of-trial buy prompt.
     */
    private boolean alreadyPurchase;
    private int teacherId;
    private PayUtils payUtils;
    private String payMentType;
    private ClickPayInterface clickPayInterface;
    String title;
    private WifilDialog wifilDialog;
    private int index;
    /**
     * Size value from the detail response, handed to the wifi warning dialog before playback on a
     * non-wifi network.
     */
    private long ldSize;
    /**
     * Title from the latest detail, matched against the first "###" segment of saved download
     * titles in updateDownLoadStatus.
     */
    private String head_title;
    /**
     * isDown is set when the saved download matching this title has Complete status; isExtends is
     * set when a match exists in any other status. Both are recomputed on each status refresh.
     */
    private boolean isDown=false;
    private boolean isExtends=false;
    private boolean isVip = false;
    /**
     * Index of the matching entry in the saved download list, passed to the download screen; the
     * scan does not stop early, so the last match wins.
     */
    private int videoPosition;
    /**
     * Number of saved downloads of any status, checked against a limit of 10 before a new
     * download.
     */
    private int videoCount;

    public static final String[] PERMISSIONS1 = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * Request code that onRequestPermissionsResult matches to resume the download flow once
     * storage access is granted.
     */
    private static final int REQUEST_WRITE_STORAGE = 0;
    /**
     * Built anew in dealHeaderData on each detail response, rooted at the video storage directory;
     * updateDownLoadStatus reads it, so status checks only work after a detail response.
     */
    DownloadSaveInfoUtil downloadSaveInfoUtil;
    /**
     * Set whenever the download screen is opened from here; onResume refreshes the download icon
     * once and clears it.
     */
    private boolean isGoToDownLoadAct = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts, so events posted while the detail loads still
        // reach the onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        TAG = VedioDetailActivity.class.getSimpleName();
        act = VedioDetailActivity.this;
        // Course id used by the detail, share, purchase, play-data and pager requests.
        id = getIntent().getStringExtra("id");
        payUtils = new PayUtils(this);
        // The layout must be set before ButterKnife.bind, or the @BindView fields stay unbound.
        setContentView(R.layout.activity_vedio_detail);
        payUtils.initPayMySelf();
        ButterKnife.bind(this);
        // Order matters: initDialog must run before initListeners, which attaches to those
        // dialogs, and before the detail callback, which writes their content.
        initCoordinatorLayout();
        initDialog();
        initListeners();
        initData();
        initPagerView();


        // Logs this app's signing certificate SHA-1 as colon-separated hex.
        Logger.e("--------"+getCertificateSHA1Fingerprint(this));
    }

    /**
     * 分页界面
     */
    private void initPagerView() {
        // The adapter receives the course id so its pages can load their own data for the same
        // course.
        VideoViewPagerAdapter pagerAdapter = new VideoViewPagerAdapter(getSupportFragmentManager(), this,id);
        // Keeps pages up to two positions from the current one alive, so switching between nearby
        // tabs does not rebuild them.
        mainVpContainer.setOffscreenPageLimit(2);
        mainVpContainer.setAdapter(pagerAdapter);


        //将TabLayout和ViewPager关联起来。
        mainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        //选中Tab时切换ViewPager

        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainVpContainer));

    }

    private void initData() {
        money_fuhao = getResources().getString(R.string.money_fuhao);
        already_buy = getResources().getString(R.string.already_buy);
        free_limited = getResources().getString(R.string.free_limited);
        // index is only reset here; nothing else in this class reads it.
        index = 0;
        // Asynchronous; the header stays empty until the callback runs dealHeaderData.
        getDetailReq();
        // 清理图片缓存
        LoadImageViewUtils.clearCache();
    }

    /**
     * Called at startup, after a payment event, after a membership purchase event and on resume
     * after a login, so each call redraws the whole header from fresh server state.
     */
    private void getDetailReq() {

        // Closes any open pay popup first, so a popup with a price from before a payment does not
        // remain after the refresh.
        payUtils.closePop();
        MainPageTask.getVedioDetail(id, new ApiCallBack2<SomeTimesFreeSubjectsBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgSuccess(SomeTimesFreeSubjectsBean result) {
                super.onMsgSuccess(result);
                try {
                    // The field is set before dealHeaderData, so click handlers that read bean see
                    // the same response the header shows.
                    bean = result;
                    dealHeaderData(result);
                    title = StringUtils.getString(result.title);
                    // The first-time login dialog and the re-login dialog each take their own
                    // server message, shown when the dialog opens.
                    loginDialog.setContent(result.loginMsg1);
                    reLoginDialog.setContent(result.loginMsg);
                    if (bean == null) {
                        return;
                    }
                    Boolean hasLogin = bean.login;
                    // Handles a trial end that arrived before or during this refresh: if the user
                    // is now logged in but still has not bought, the buy prompt is shown and the
                    // flag is cleared so later refreshes do not show it again.
                    if (vedioPlayComplete && hasLogin && !alreadyPurchase) {
                        vedioPlayComplete = false;
                        String popupTipText = bean.popupTipTextVideo;
                        String popupTipTextMembership = bean.popupTipTextMembership;
                        showBuyDialog();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }
    /**
     * 得到签名信息
     *
     * @return
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        //获取包管理器
        PackageManager pm = context.getPackageManager();

        //获取当前要获取 SHA1 值的包名
        String packageName = context.getPackageName();

        //返回包括在包中的签名信息
        int flags = PackageManager.GET_SIGNATURES;
        // Gets the package's signatures, parses the first one as an X.509 certificate, hashes its
        // encoded form with SHA-1 and formats the digest with byte2HexFormatted.
        PackageInfo packageInfo = null;
        try {
            //获得包的所有内容信息类
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //签名信息
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is hashed, even when the package carries several.
        byte[] cert = signatures[0].toByteArray();

        //将签名转换为字节数组流
        InputStream input = new ByteArrayInputStream(cert);

        //证书工厂类
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        //X509 证书，X.509 是一种非常通用的证书格式
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // Stays null when the digest algorithm or the certificate encoding fails, and that null is
        // what the method returns.
        String hexString = null;
        try {
            //摘要算法
            MessageDigest md = MessageDigest.getInstance("SHA1");

            //证书的 SHA1 摘要
            byte[] publicKey = md.digest(c.getEncoded());

            //字节到十六进制的格式转换
            hexString = byte2HexFormatted(publicKey);

        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }
    /**
     * Formats each byte as two uppercase hex digits, joined by colons; for example {0x0A, (byte)
     * 0xFF} gives "0A:FF".
     */
    private static String byte2HexFormatted(byte[] arr) {
        // The capacity is only a starting hint; the real length is 3n-1 for n bytes, and the
        // builder grows as needed.
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so (byte) 0xFF becomes "ffffffff",
            // while 0x0A becomes "a".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            // Pads one-digit results, so "a" becomes "0a"; eight-digit results from negative bytes
            // are cut to their last two characters, so "ffffffff" becomes "ff".
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }
    /**
     * Maps one detail response onto the header: cover, price state panel, title, teacher, view
     * counts, purchase flags and download state.
     */
    private void dealHeaderData(SomeTimesFreeSubjectsBean result) {
        String imgUrl = result.imgUrl;
        Boolean someTimesFree = result.someTimesFree;
        double price = result.price;
        Boolean vip = result.vip;
        Boolean buy = result.buy;
        String expirationTime = result.expirationTime;//截至日期
        String tipTextSell = result.tipTextSell;
        Boolean login = result.login;
        String content = result.content;//简介content
        head_title = result.title;//标题
        String loginMsg = result.loginMsg;
        Boolean userLock = result.userLock;
        // Loads the cover with a default video image as placeholder.
        LoadImageViewUtils.LoadImageView(act, imgUrl, R.mipmap.default_video, imageView);
        teacherId = result.teacherId;
        String teacherIcon = result.teacherIcon;
        String teacherTitle = result.teacherTitle;
        String teacherHornor = result.teacherHornor;
        String teacherIntro = result.teacherIntro;
        String varReadCount = result.varReadCount;
        ldSize = result.ldSize;
        downloadSaveInfoUtil = new DownloadSaveInfoUtil(Storage.getVideoDir(act).toString());

        //作业交流
        TabLayout.Tab tabAt = toolbarTab.getTabAt(0);
        tabAt.setText("作业交流 "+result.assignmentCount);

        tvJoinMember.setText(StringUtils.getString(tipTextSell));
        // Branch order sets precedence: free trial beats VIP, VIP beats bought, and only when none
        // is set does the join-member panel show. For example, someTimesFree=true with vip=true
        // shows the trial price panel.
        if (someTimesFree != null && someTimesFree) {
            //试看
            llBuyAlready.setVisibility(View.GONE);
            llFreeLimited.setVisibility(View.VISIBLE);
            llJoinMember.setVisibility(View.GONE);
            // Shows the original price, which the strike-through line below crosses out.
            tvPriceFree.setText(money_fuhao + result.getPrice(price));
            // Measures the price text with no size limits to get its natural width and height,
            // which the strike line needs before layout has run.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            tvPriceFree.measure(w, h);
            int height = tvPriceFree.getMeasuredHeight();
            int width = tvPriceFree.getMeasuredWidth();
            int base1dp = getResources().getDimensionPixelOffset(R.dimen.base1dp);

            //价格中间的删除线
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, base1dp);
            // A top margin of half the text height centres the 1dp line on the text; for example,
            // a 40px-high price gets a 20px margin.
            layoutParams.setMargins(0, height / 2, 0, 0);
            viewDeleteFree.setLayoutParams(layoutParams);
        } else if (vip != null && vip) {
            //已成为会员,免费
            tvJoinMember.setVisibility(View.GONE);
            llBuyAlready.setVisibility(View.GONE);
            llFreeLimited.setVisibility(View.GONE);
            llJoinMember.setVisibility(View.VISIBLE);
        } else if (buy != null && buy) {
            //已购买
            tvBuyAlready.setText(already_buy + expirationTime);
            llBuyAlready.setVisibility(View.VISIBLE);
            llFreeLimited.setVisibility(View.GONE);
            llJoinMember.setVisibility(View.GONE);
        } else {
            //初始状态
            tvJoinMember.setVisibility(View.VISIBLE);
            llBuyAlready.setVisibility(View.GONE);
            llFreeLimited.setVisibility(View.GONE);
            llJoinMember.setVisibility(View.VISIBLE);
        }
        //简介
        tvDesc.setText(StringUtils.getString(teacherIntro));
        tvTitle.setText(StringUtils.getString(head_title));
        //老师信息
        teacherNameTv.setText(StringUtils.getString(teacherTitle));
        teacherDesTv.setText(StringUtils.getString(teacherHornor));
        LoadImageViewUtils.LoadCircleImageView(act, StringUtils.getString(teacherIcon), 0, teacherPhotoIv);
        // The same view count goes into all three count views.
        lookNumTv.setText(varReadCount);
        lookNumTv2.setText(varReadCount);
        lookNumTv3.setText(varReadCount);
        // Derived from the same three flags as the branches above; a null flag counts as false.
        alreadyPurchase = ((vip != null && vip) || (buy != null && buy) || (someTimesFree != null && someTimesFree));
        // The update dialog opens only when userLock is explicitly false (null skips it) and no
        // play-complete event is pending.
        if (userLock != null && userLock == false && vedioPlayComplete == false) {
            updateDialog.show();
        }
        if (alreadyPurchase) {
            tvBuy.setVisibility(View.GONE);
        } else {
            tvBuy.setVisibility(View.VISIBLE);
        }
        // Only members get a download-state refresh; for others, download_iv keeps its current
        // icon and the click handler shows the membership prompt.
        if (vip != null && vip) {
            isVip = true;
            updateDownLoadStatus();
        } else {
            isVip = false;
        }

        downloadIv.setVisibility(View.VISIBLE);
    }

    /**
     * 得到已经下载的视频列表，判断是否下载
     * 刷新数据
     */

    private void updateDownLoadStatus() {
        // Scans the saved download list for an entry whose title matches this course and sets
        // isDown, isExtends, videoPosition and videoCount, which the download click handler reads.
        if (isVip) {
            isDown = false;
            isExtends = false;
            List<AliyunDownloadMediaInfo> alivcDownloadeds = downloadSaveInfoUtil.getAlivcDownloadeds();
            videoCount = alivcDownloadeds.size();
            for (int i = 0; i < videoCount; i++) {
                AliyunDownloadMediaInfo alivcDownloadMediaInfo = alivcDownloadeds.get(i);
                String title1 = alivcDownloadMediaInfo.getTitle();
                // Saved titles use "###" as a separator, and only the part before the first one is
                // compared; a title without "###" is compared whole.
                String[] split = title1.split("###");
                if (split[0].equals(head_title)) {
                    //下载缓存列表中已经有这个视频了
                    AliyunDownloadMediaInfo.Status status = alivcDownloadMediaInfo.getStatus();
                    if (status== AliyunDownloadMediaInfo.Status.Complete){
                        //已经下载
                        isDown = true;
                    }else{
                        isExtends =true;
                    }
                    videoPosition = i;
                }
            }
            // The tag "1" or "0" mirrors the icon, so other code can read the state from the view.
            if (isDown){
                downloadIv.setImageResource(R.drawable.isdownload);
                downloadIv.setTag("1");
            }else{
                downloadIv.setImageResource(R.drawable.download);
                downloadIv.setTag("0");
            }
        }
    }

    public void initCoordinatorLayout() {

        // Makes the status bar transparent, pads the toolbar to sit below it, and asks for dark
        // status icons with 0.2 as the darkening amount.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VedioDetailActivity.this.onBackPressed();
            }

        });
        /*添加监听*/
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses. For example, with a scroll range of 600 and a header 800 high, -600
                // counts as collapsed, -450 as past half, and -100 as middle.
                if (verticalOffset == 0) {
                    //完全展开
                    collapsingToolbarLayout.setTitle("");//设置title不显示
                    toolbar.setNavigationIcon(R.mipmap.back_study);
                    shareIv.setImageResource(R.mipmap.share_study);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //完全折叠
                    collapsingToolbarLayout.setTitle(StringUtils.getString(title));
                    toolbar.setNavigationIcon(R.drawable.main_detail_back);
                    shareIv.setImageResource(R.drawable.community_item_share);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.f9f9f9));

                } else if (verticalOffset <= -(headLayout.getHeight() / 2)) {
                    //折叠过半，显示深色图标
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setNavigationIcon(R.drawable.main_detail_back);
                    shareIv.setImageResource(R.drawable.community_item_share);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.f9f9f9_80));

                } else {
                    //中间状态
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setNavigationIcon(R.mipmap.back_study);
                    shareIv.setImageResource(R.mipmap.share_study);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    /**
     * 试看结束后提示购买会员
     */
    public void showBuyDialog() {
        // Shows the end-of-trial prompt; the button text comes from the server, and the action
        // depends on bean.login at click time.
        if (bean == null) {
            return;
        }
        // Logged-in users go to the study card purchase screen; others are sent to login. Both
        // paths dismiss the dialog.
        buyDialog = DialogUtil.showConfirmDialog(VedioDetailActivity.this,
                "您的试看已结束，是否购买会员继续观看？", bean.purchaseVideoBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.login != null && bean.login) {
                            //已登录 bean.login
                            startStudyCardPurchase();
                            buyDialog.dismiss();
                        } else {//未登录
                            startLoginActivity();
                            buyDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 下载时信息显示弹窗
     */
    public void showDownLoadBuyDialog() {
        // Membership prompt for non-members who tap download; the confirm button uses the same
        // login split as showBuyDialog, and the cancel button only dismisses.
        buyDialog = DialogUtil.showTowBtnDialog(act,
                "只有社员才能开启本功能，是否购买？", "立即购买", "取消",
                1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.login != null && bean.login) {
                            //已登录 bean.login
                            startStudyCardPurchase();
                            buyDialog.dismiss();
                        } else {//未登录
                            startLoginActivity();
                            buyDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyDialog.dismiss();
                    }
                });
    }

    /**
     * Creates every dialog with this activity as context; initListeners and the detail callback
     * both need these instances.
     */
    private void initDialog() {
        wifilDialog = new WifilDialog(act, R.style.video_detail_dialog);
        reLoginDialog = new ReLoginDialog(act);
        loginDialog = new LoginDialog(act);
        purchaseMemberDialog = new PurchaseMemberDialog(act);
        updateDialog = new UpdateDialog(act);
        memberDialog = new MemberDialog(act);
        moreHomeworkDialog = new MoreHomeworkDialog(act);
    }

    /**
     * Set by VideoDetailEvent when trial playback has ended; getDetailReq reads it to show the buy
     * prompt once, and dealHeaderData reads it to hold back the update dialog.
     */
    private boolean vedioPlayComplete = false;


    /**
     * 显示支付窗口
     */
    private void showPayWindow() {
        // Passes the course price to the pay popup as text; for example, 9.9 becomes "9.9".
        double price = bean.price;
        payUtils.showPopup(String.valueOf(price));
    }

    /**
     * 记住不再提醒
     */
    private void rememberNoNotifyAgain() {
        // Writes the preference only when the checkbox is ticked; an unticked box never clears an
        // earlier saved value.
        if (purchaseMemberDialog.getChoose()) {
            SharePreUtil.put("no_notify_again", true);
        }
    }

    private void initListeners() {
        // Continue starts playback despite the non-wifi network; cancel only closes the dialog.
        wifilDialog.setOnQuickOptionformClickListener(new WifilDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int resultCode) {
                switch (resultCode) {
                    case R.id.tv_cancel:
                        wifilDialog.dismiss();
                        break;
                    case R.id.tv_continue:
                        startPlayActivity();

                        break;
                }
            }
        });
        loginDialog.setOnQuickOptionformClickListener(new LoginDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int resultCode) {
                switch (resultCode) {
                    case R.id.tv_Login:
                        startLoginActivity();
                        break;
                }
            }
        });
        reLoginDialog.setOnQuickOptionformClickListener(new ReLoginDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int resultCode) {
                switch (resultCode) {

                    case R.id.tv_reLogin:
                        startLoginActivity();
                        break;

                }
            }
        });
        reLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Close saves the "don't remind" choice and opens the pay popup at the course price; the
        // checkbox toggles its own state; the purchase button opens the study card screen.
        purchaseMemberDialog.setOnQuickOptionformClickListener(new PurchaseMemberDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int resultCode) {
                switch (resultCode) {
                    case R.id.iv_close:

                        if (bean == null) {
                            return;
                        }
                        rememberNoNotifyAgain();
                        purchaseMemberDialog.dismiss();
                        double price = bean.price;
                        payUtils.showPopup(String.valueOf(price));
                        break;
                    case R.id.checkbox:
                        boolean choose = purchaseMemberDialog.getChoose();
                        purchaseMemberDialog.set(!choose);
                        break;
                    case R.id.tv_purchase_member:
                        startStudyCardPurchase();
                        rememberNoNotifyAgain();
                        purchaseMemberDialog.dismiss();
                        break;
                }
            }
        });

        setPayButtonListener();
        memberDialog.setOnQuickOptionformClickListener(new MemberDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int resultCode) {
                switch (resultCode) {
                    case R.id.tv_join:
                        startStudyCardPurchase();
                        memberDialog.dismiss();
                        break;

                }

            }
        });
    }

    /**
     * 分享
     */
    private void getShareReq() {
        // Asks for share data on every tap and opens the share options only when that request
        // succeeds.
        MainPageTask.getVedioShare(id, new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean result) {
                super.onMsgSuccess(result);
                try {
                    initShareData(result);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 支付按钮
     */
    private void setPayButtonListener() {
        // Ignores rapid repeat taps, then maps the adapter's pay type to a request code: type 0
        // sends 1 and type 1 sends 2; any other type does nothing.
        clickPayInterface = new ClickPayInterface() {
            @Override
            public void onClickSuccess() {
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                switch (payUtils.getAdapter().getPayType()) {
                    case 0://支付宝
                        payMentType = getString(R.string.pay_zhifuhao);
                        payReq(1);
                        break;
                    case 1://微信
                        payMentType = getString(R.string.pay_weixin);
                        payReq(2);
                        break;
                }
            }
        };
        // onStop removes this listener, so onResume sets the same instance again.
        payUtils.setClickPayListener(clickPayInterface);
    }

    /**
     * 支付回调
     * 特注:  为MySelfPayEvent 在onCreate注册
     */
    public void onEventMainThread(MySelfPayEvent event) {
        // Reloads the detail after a payment so the purchase state and buttons match the server.
        getDetailReq();
    }

    /**
     * @param payType
     */
    private void payReq(final int payType) {
        // Code 1 requests an order string that is handed to openZfb; any other code requests a
        // parameter map whose seven fields are passed to openWx in a fixed order.
        if (payType == 1) {
            MainPageTask.getPurchaseCourseByZfb(id, payType, new ApiCallBack2<String>() {
                @Override
                public void onMsgSuccess(String s) {
                    super.onMsgSuccess(s);
                    payUtils.openZfb(s, act);
                }
            });
        } else {
            //微信支付
            MainPageTask.getPurchaseCourseByWx(id, payType, new ApiCallBack2<Map<String, String>>() {
                @Override
                public void onMsgSuccess(Map<String, String> s) {
                    super.onMsgSuccess(s);
                    // Each key must be present in the response map, since every value is read with
                    // get and then toString.
                    payUtils.openWx(s.get("appid").toString(), s.get("partnerid").toString(), s.get("prepayid").toString(), s.get("package").toString(), s.get("noncestr").toString(), s.get("timestamp").toString(), s.get("sign").toString());
                }
            });
        }
    }

    private void initShareData(ShareBean result) {
        //分享
        ShareUtil shareUtil = new ShareUtil(act, result.title, result.shareUrl, result.desc, result.inviteCard, 2);
        shareUtil.showQuickOption();
    }

    private void checkNet() {
        // With a network but no wifi, the size warning opens first; on wifi playback starts at
        // once; with no network only a toast is shown.
        if (NetUtil.checkNetworkAvailable(act)) {
            //监测到可用网络
            if (!NetUtil.checkNetWifi(act)) {
                wifilDialog.setVideoSize(ldSize);
                wifilDialog.show();
            } else {
                //监测到是wifi，直接播放
                startPlayActivity();
            }
        } else {
            //无网络
            MyToast.showLong(act, "网络不可用！请检查网络连接！");
        }
    }

    /**
     * Shows a not-logged-in toast, then opens the login and register screen via showLoginDialog.
     */
    private void startLoginActivity() {
        PopupUtil.toast("您尚未登录，请先登录");
        showLoginDialog();

    }

    private void showLoginDialog() {
        //跳转到登陆页面
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }

    /**
     * Passes the id, cover and title from the response, plus the membership flag, to the player;
     * bean.id is used here, not the id field from the intent.
     */
    private void startPlayActivity() {
        //视频详情跳播放
        if (bean == null) {
            return;
        }
        String imgUrl = bean.imgUrl;
        String title = bean.title;
        String id = bean.id;
        Intent intent = new Intent();
        intent.setClass(act, VideoPlayActivity.class);
        intent.putExtra("isVip", isVip);
        intent.putExtra("id", id);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Opens the study card screen, the shared target for every buy and join-member action.
     */
    private void startStudyCardPurchase() {
        //跳转到学习卡
        Intent intent = new Intent();
        intent.setClass(act, StudyCardPurchase.class);
        startActivity(intent);

    }

    @OnClick({R.id.iv_play, R.id.ll_teacher, R.id.tv_buy, R.id.tv_join_member, R.id.share_iv, R.id.download_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                //  参数视频id
                if (bean == null) {
                    return;
                }

                // Locked only when the server says the user is not logged in (or sends no flag)
                // while the local store still holds a login; then the re-login dialog opens and
                // the local login data is cleared.
                boolean Locked = false;
                Boolean logined = bean.login;
                //服务端判定未登录、本地却记录为已登录时，需要重新登录
                if (logined == null || !logined) {
                    Locked = UserDao.checkUserIsLogin() ? true : false;
                }
                if (Locked) {
                    reLoginDialog.show();
                    UserDao.cleaAllLogininfo();
                } else {//试看

                    // All other cases go through checkNet before playback.
                    checkNet();
                }
                break;

            case R.id.ll_teacher://请求此教师的单个主题
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(act, StudyReclassifyActivity.class);
                // The teacher id is sent as a string, and isTeacher marks the list as one
                // teacher's topics.
                intent.putExtra("typeId", "" + bean.teacherId);
                intent.putExtra("typeName", bean.teacherTitle);
                intent.putExtra("isTeacher", true);
                startActivity(intent);
                break;
            case R.id.tv_buy:
                if (bean == null) {
                    return;
                }
                Boolean hasLogin = bean.login;
                // A null login flag counts as not logged in, the same as false.
                if (hasLogin == null || !hasLogin) {
                    //未登录
                    startLoginActivity();
                } else {
                    //已登录
                    startStudyCardPurchase();
                }
                break;
            case R.id.tv_join_member:
                if (bean == null) {
                    return;
                }
                Boolean hasLogin1 = bean.login;
                if (hasLogin1 == null || !hasLogin1) {
                    //未登录
                    startLoginActivity();
                } else {
                    //已登录
                    //点击加入会员时，跳转到学习卡界面
                    startStudyCardPurchase();
                }
                break;
            case R.id.share_iv:
                getShareReq();
                break;
            case R.id.download_iv://点击下载功能跳转到下载页面
                //添加业务逻辑，免费试看+未成为VIP不能下载功能
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }

                if (!isVip) {
                    showDownLoadBuyDialog();
                } else {
                    // When a saved download for this course exists in any status, the download
                    // screen opens at its position instead of starting a new one.
                    if (isDown || isExtends){
                        Intent intent1 = new Intent(act, VideoDownLoadActivity.class);
                        intent1.putExtra("downPosition", videoPosition);
                        startActivity(intent1);
                        isGoToDownLoadAct=true;
                    }else{
                        //获取当前限制数是否允许下载
                        if (videoCount>=10){
                            downLoadFullDialog = DialogUtil.showTowBtnDialog(act,
                                    "您的缓存列表已满，请清理后下载。是否前往清理？", "是", "否",
                                    1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(act,VideoDownLoadActivity.class));
                                            isGoToDownLoadAct = true;
                                            downLoadFullDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            downLoadFullDialog.dismiss();
                                        }
                                    });
                        }else{//当列表未满的时候，下载缓存列表添加视频界面，这时要检查wifi
                            // New downloads need wifi; on other networks only a closable notice is
                            // shown.
                            if (!NetUtil.checkNetWifi(act)){
                                downLoadWifiDialog = DialogUtil.showConfirmDialog(act, "视频下载仅可以在Wi- Fi下使用，请检查网络状态。","关闭",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                downLoadWifiDialog.dismiss();
                                            }
                                        });

                            }else{//是wifi后，执行复制文件，以及请求视频数据
                                // Returns false while the system request is pending; the flow then
                                // continues in onRequestPermissionsResult with the same two steps.
                                boolean result = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                                if (result){
                                    //启动文件拷贝线程
                                    copyEncryptedFile();
                                    //得到vid的信息跳转到下载页面
                                   getVedioReq();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    //    获取os权限
    public boolean checkPermission(String permission, int requestCode) {
        // Returns true when access is already held; otherwise it asks the system and returns
        // false, so callers must wait for the result callback.
        if (hasPermission(permission)) {
            return true;
        } else {
            requestPermission(permission, requestCode);
        }
        return false;
    }

    //    判断是否有权限
    public boolean hasPermission(String permission) {
        // Before Android 6.0, permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    //    开启权限
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(String permission, int requestCode) {
        if (shouldShowRequestPermissionRationale(permission)) {
        }
        // Asks for one permission at a time under the given request code.
        requestPermissions(new String[]{permission}, requestCode);
    }

    //    权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // An empty result array, which a cancelled request gives, leads to no action at
                // all.
                if (grantResults.length > 0) {
                    // On denial only a toast is shown; on grant the encrypted file copy and
                    // play-data request run, as in the direct path.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        MyToast.show(act, "未能获得所需权限！");
                    } else {
                        //启动文件拷贝线程
                        copyEncryptedFile();
                        //下载
                        getVedioReq();
                    }
                }
                break;
        }
    }

    /**
     * Handles play progress from the player. After a trial ends, a logged-in user without a
     * purchase gets the buy prompt, with the flag cleared; a logged-out user gets the login
     * dialog, with the flag kept so the detail reload after login can show the prompt.
     */
    public void onEventMainThread(VideoDetailEvent videoDetailEvent) {
        vedioPlayComplete = videoDetailEvent.vedioPlayComplete();
        boolean purchaseMember = videoDetailEvent.purchaseMember();
        if (vedioPlayComplete) {
            if (bean.login != null && bean.login) {
                //彻底试看完毕,已经登陆,弹出视频购买窗口
                if (!alreadyPurchase) {
                    vedioPlayComplete = false;
                    showBuyDialog();
                }
            } else {
                loginDialog.show();
            }
        }
        // After a membership purchase the detail is reloaded, which updates isVip and the download
        // state.
        if (purchaseMember) {
            //购买会员后刷新详情
            getDetailReq();
        }
    }

    /**
     * Set by LoginSuccessEvent; onResume reads it to reload the detail once after the login screen
     * closes, then clears it.
     */
    private boolean login_again = false;

    public void onEventMainThread(LoginSuccessEvent event) {
        //登陆成功，重新加载数据
        login_again = event.loginSuccess();
    }


    /**
     * 得到vid的集合数据
     */
    private void getVedioReq() {
        // The play data is fetched once per activity and then reused.
        if (vedioPalyDataBean!=null){
            // With play data already cached, the download screen opens straight away with that
            // data and the course id.
            Intent intent = new Intent(act, VideoDownLoadActivity.class);
            intent.putExtra("VedioPalyDataBean",vedioPalyDataBean);
            intent.putExtra("id",id);
            startActivity(intent);
            isGoToDownLoadAct = true;
        }else{
            MainPageTask.getVedioData(id, new ApiCallBack2<VedioPalyDataBean>() {
                @Override
                public void onMsgSuccess(VedioPalyDataBean result) {
                    super.onMsgSuccess(result);
                    try {
                        // Caches the result before starting the download screen so later taps skip
                        // the request.
                        vedioPalyDataBean = result;
                        Intent intent = new Intent(act, VideoDownLoadActivity.class);
                        intent.putExtra("VedioPalyDataBean",vedioPalyDataBean);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        isGoToDownLoadAct = true;
                    } catch (Exception e) {
                        Logger.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
        }


    }
    /**
     * 拷贝文件到本地存储
     */
    private void copyEncryptedFile() {
        // Runs the copy on AsyncHandler so the asset copy stays off the main thread; it runs
        // alongside getVedioReq, and the copy happens only when the encrypted file is not yet in
        // storage.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!Storage.getEncryptedFile().exists()) {
                    Storage.moveEncryptedToStorage(getAssets());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the detail once after a login that happened while this screen was in the
        // background.
        if (login_again) {
            login_again = false;
            getDetailReq();
        }
        // Puts back the pay click listener that onStop removed.
        payUtils.setClickPayListener(clickPayInterface);

        //如果点击下载跳转下载界面再返回，要刷新数据
        if (isGoToDownLoadAct){
            // The download screen may have added or removed entries, so the icon, position and
            // count are rebuilt.
            updateDownLoadStatus();
            isGoToDownLoadAct = false;
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the pay listeners while the screen is not visible.
        payUtils.removePaySuccessListener();
        payUtils.removeClickPayListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);//反注册
    }
}
