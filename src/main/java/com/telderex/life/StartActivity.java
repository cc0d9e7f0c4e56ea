/*
 * Runs the launch screen: it records a start-up, fades in the splash view, and shows a privacy
 * agreement dialog until the user has accepted it once. After acceptance it starts a one-shot
 * location fix and plays the splash fade. When that fade ends it either shows a fetched cover
 * image with a countdown or goes straight on to routing. Routing opens the guide screen on a first
 * start, or the main screen; for a launch link with a live id and a logged-in user, a safety check
 * may also open the live page. The cover list is fetched in initView and read only when the splash
 * fade ends, so isgetAD, list and nextPushPageBean are shared between the network callback and the
 * animation callbacks.
 */
package com.telderex.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telderex.life.app.AppManager;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.PushPageBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.activity.YinDao3Activity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.SharedPrefUtil;
import com.telderex.life.util.ShortcutUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TDevice;
import com.telderex.life.view.MyTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartActivity extends BaseNoTitleActivity {
    private String TAG;
    /**
     * Target minimum duration in milliseconds for the chat-data preload in onStart; shorter loads
     * are padded up to it.
     */
    private static final int sleepTime = 2000;
    ImageView startImage;
    /**
     * Set only after the cover request succeeds; toAd reads it when the splash fade ends, so a
     * reply that arrives later is not shown.
     */
    boolean isgetAD = false;
    private String[] split;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    private TextView tv_button;
    private MyTextView tv_skip;
    private ImageView iv_first_publish;
    private LinearLayout jumb_ll;
    private Uri uri;
    private String typeOther;
    private String idOther;
    private Activity act;
    private RelativeLayout rl_top;
    private Dialog dialog;

    public BDLocationListener myListener = new MyLocationListener();
    public LocationClient mLocationClient = null;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    /**
     * Seconds shown on the skip label; the countdown starts at 3 and is decremented by the handler
     * below.
     */
    int count = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 100 lowers the count and, while it stays positive, updates the label
            // and schedules the next tick one second later. With the first tick sent 1.5 s after
            // the cover fade starts, the label reads 3s, then 2s at 1.5 s and 1s at 2.5 s; at 3.5
            // s the count reaches 0 and no further tick is sent.
            if (msg.what == 100) {
                count--;
                if (count > 0) {
                    tv_skip.setText("跳过" + count + "s");
                    sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        TAG = StartActivity.class.getSimpleName();
        setContentView(R.layout.app_start);
        act = this;
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Reports the launch to the server as soon as the screen is created, before any dialog or
        // animation.
        startUpNum();
    }

    /**
     * 环信是否已登录过
     */
    public boolean isLoggedIn() {
        // True when the chat SDK has a saved login, so cached conversations and groups can be
        // loaded without logging in again.
        return EMClient.getInstance().isLoggedInBefore();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The preload runs on a worker thread so the disk loads and the padding sleep never block
        // the UI thread. Example: if loading takes 600 ms the thread sleeps another 1400 ms; if it
        // takes 2500 ms it does not sleep.
        new Thread(new Runnable() {
            public void run() {
                if (isLoggedIn()) {
                    long start = System.currentTimeMillis();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    long costTime = System.currentTimeMillis() - start;
                    // 加载耗时不足 sleepTime 时补足剩余时间
                    if (sleepTime - costTime > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("展示页");
        MobclickAgent.onResume(this);   // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("展示页");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Dropping pending countdown messages stops handleMessage from touching tv_skip after
            // the views are released below.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != list) {
            list.clear();
        }
        nextPushPageBean = null;
        startImage = null;
        split = null;
        tv_skip = null;
        iv_first_publish = null;
    }

    private void locationGetPermission() {
        // Starts the location fix and the splash fade together; the fix finishes in the background
        // through MyLocationListener.
        initLocation();
        showAnimation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // The splash fade runs whether or not the permission was granted, so startup never
                // stalls; location only starts when the first result is a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                    showAnimation();
                } else {
                    showAnimation();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initView() {
        super.initView();
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // Places the top bar under a transparent status bar, so the splash image can extend behind
        // it.
        mImmersionBar.titleBar(rl_top).transparentStatusBar().init();
        jumb_ll = (LinearLayout) findViewById(R.id.jumb_ll);
        startImage = (ImageView) findViewById(R.id.img_start);
        tv_skip = (MyTextView) findViewById(R.id.tv_skip);
        tv_button = (TextView) findViewById(R.id.tv_button);
        iv_first_publish = (ImageView) findViewById(R.id.iv_first_publish);

        // The cover request is only sent on a later launch, not the first one, and it is sent
        // early so it can finish during the agreement dialog and the one-second splash fade.
        if (UserDao.getFirstStart() > 0) {
            getPageCover();
        }
        intent = getIntent();
        // A link that launched the app is kept for redirectTo, which uses its liveid query
        // parameter.
        uri = intent.getData();

        /***清除新功能引导****/
        int currentVersionCode = TDevice.getVersionCode();
        // When the installed version code is higher than the stored one, every guide flag is
        // reset, so each feature guide appears again. FirstStart is reset too, so the next
        // redirectTo sends the user to the guide screen even if a cover was fetched.
        if (currentVersionCode > UserDao.getVersionCode()) {
            UserDao.setFirstStart(0);
            UserDao.setFirstInto(0);
            UserDao.setFirstIntoComm(0);
            UserDao.setFirstDetailGuide(0);
            UserDao.setFirstFuLi(0);
            UserDao.setRadioButton2FirstGuide(0);
            UserDao.setHomeFirstGuide(0);
            UserDao.setPersonalFirstGuide(0);
            UserDao.setArticleFirstGuide(0);
            UserDao.setMainFirstGuide(0);
            UserDao.setPublishFirstGuide(0);
            UserDao.setFindFirstGuide(0);
            UserDao.setSearchClubFirstGuide(0);
            UserDao.setPurchaseMemberFirstGuide(0);
            UserDao.setInviteFirstGuide(0);
            UserDao.setSearchMyFirstGuide(0);
            UserDao.setSearchInviteFirstGuide(0);
            UserDao.setActivityFriend(0);
            UserDao.setCustomStudyPlanFirstGuide(0);
            UserDao.setWorkShareFirstGuide(0);
            UserDao.setSuccessFirstGuide(0);
            UserDao.setMajorFirstGuide(0);
            UserDao.setMyBureauGuide(0);
            UserDao.setBureauRankGuide(0);
            UserDao.setSourceUploadFirstGuide(0);
            UserDao.setSourceUploadBtnFirstGuide(0);
            UserDao.setSourceMainImageFirstGuide(0);
            UserDao.setSourceDownLoadFirstDialog(0);
            UserDao.setNextPagerFirstGuide(0);
            UserDao.setXueYuanPagerFirstGuide(0);
            // Storing the current code makes the reset run once per upgrade.
            UserDao.setVersionCode(currentVersionCode);
        }

        // The splash background stands in while loading, for an empty URL and on failure, so
        // startImage never goes blank. Images are cached in memory and on disk, and RGB_565 uses
        // two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.start_bg)
                .showImageForEmptyUri(R.drawable.start_bg)
                .showImageOnFail(R.drawable.start_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        // Agreement is stored once accepted, so the dialog appears only until the user agrees;
        // refusing exits the app through AppManager.
        if (UserDao.getAgreedUse()) {
            locationGetPermission();
        } else {
            dialog = DialogUtil.showAgreementDialog(this, "用户隐私保护提示", "欢迎您使用青叶学苑软件，我们严格遵守法律法规，遵循隐私保护原则，为您提供更加安全、可靠的服务。在使用过程中，为了给您提供更好的产品体验，基于您的授权我们可能会获取您的位置等信息，您有权随时拒绝和或取消授权。同时，在您使用我们的产品和服务的时候，需要链接网络所产生的流量费用请咨询您的网络运营商。\n" +
                            "\n" +
                            "为了更好的保护您的隐私和信息安全，根据国家相关法规我们制定了青叶学苑《用户协议》和《隐私政策》，请您在使用前务必仔细阅读，如果您同意本提示内含的全部内容，请点击“同意”开始使用我们的产品和服务。"
                    , "同意", "拒绝", (View v) -> {
                        // The flag is saved before location starts, so a crash during startup does
                        // not bring the dialog back.
                        UserDao.setAgreedUse(true);
                        locationGetPermission();
                        dialog.dismiss();
                    }, (View view1) -> {
                        AppManager.getAppManager().AppExit(act);
                    });
        }
    }

    private void showAnimation() {
        View inflate = findViewById(R.id.app_start_view);
        // Fades the splash view from 20% to full opacity over one second; the routing decision
        // waits for the end of this fade.
        AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
        aa.setDuration(1000);
        inflate.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cover, if any, is chosen here, at the end of the fade, not when the network
                // reply arrives.
                toAd();
                iv_first_publish.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    private Intent intent;

    private void redirectTo() {
        Logger.e(TAG, "UserDao.getFirstStart() :::" + UserDao.getFirstStart());
        // A stored value of 0 or less means the guide has not been shown; it is set to 1 before
        // leaving, so later launches skip the guide.
        if (UserDao.getFirstStart() <= 0) {
            UserDao.setFirstStart(1);
            intent = new Intent(this, YinDao3Activity.class);
            startActivity(intent);
            finish();
        } else {
            // For a launch link, the main screen is always opened; the live page is opened on top
            // of it only for a non-blank liveid, a logged-in user and a passing safety check.
            if (uri != null) {
                String path = uri.getPath();
                String liveid = uri.getQueryParameter("liveid");
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if (StringUtils.isNotBlank(liveid) && UserDao.checkUserIsLogin()) {
                    MainPageTask.liveSafety(StringUtils.getString(liveid), new ApiCallBack2<Map<String, Object>>() {
                        @Override
                        public void onMsgSuccess(Map<String, Object> map) {
                            super.onMsgSuccess(map);
                            if (map != null) {
                                Boolean isPass = (Boolean) map.get("isPass");
                                //是否通过安全检测(false：未通过，true：通过)
                                if (isPass) {
                                    intent = new Intent(act, ShareLiveActivity.class);
                                    intent.putExtra("liveId", liveid);
                                    startActivity(intent);
                                } else {
                                    PopupUtil.toast("本功能仅限社员");
                                }
                            }
                        }
                    });
                }

                // The activity finishes without waiting for the safety check; the callback runs
                // later and uses act to start the live page.
                finish();
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    private void initShortcutAction() {
        // When the launcher asks this activity to create a shortcut, it returns the shortcut
        // intent as its result and closes, without showing the splash.
        if ("android.intent.action.CREATE_SHORTCUT".equals(getIntent().getAction())) {
            Logger.i("Test", "create shortcut method one---------------- ");

            setResult(RESULT_OK, ShortcutUtils.getShortcutToDesktopIntent(this));
            finish();
        }
    }

    // 生成桌面快捷方式
    private void addShortcut2Desktop() {
        Log.i("Test", "创建快捷方式-----------------");
        // The stored marker makes the desktop shortcut broadcast go out only once; after it the
        // marker holds "1" and later calls do nothing.
        if (StringUtils.isEmpty(SharedPrefUtil.getCreateedShortcut(this))) {
            Log.i("Test", "create shortcut method two---------------- ");
            sendBroadcast(ShortcutUtils.getShortcutToDesktopIntent(this));
            SharedPrefUtil.setCreateedShortcut(this, "1");
        }
    }


    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
    }

    /**
     * Holds a copy of the last fetched cover list; toAd treats an empty list as no cover.
     */
    private List<PushPageBean> list = new ArrayList<>();
    /**
     * The cover chosen by PushPage.process; it is also passed to MainActivity when the jump button
     * is tapped.
     */
    private PushPageBean nextPushPageBean;

    private void getPageCover() {
        UserTask.getPageCoverNew(new ApiCallBack2<List<PushPageBean>>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgSuccess(List<PushPageBean> obj) {
                super.onMsgSuccess(obj);
                // dealData runs before isgetAD becomes true, so toAd never sees the flag set while
                // the list is still being filled.
                dealData(obj);
                isgetAD = true;
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<PushPageBean>> result) {
                super.onResultNullOrEmptyList(result);
            }
        });
    }

    private void dealData(List<PushPageBean> obj) {
        // 利用Sharepreferces存储 存储时间
        String last = SharePreUtil.getString("lastday");
        String string = DateUtil.getDate(String.valueOf(System.currentTimeMillis()));
        SharePreUtil.put("lastday", string);
        if (null != string && string.equals(last)) {
        }

        Logger.d("封推：：：：" + obj.size());
        // Replaces rather than appends, so the list matches only the latest response.
        if (null != this.list) {
            this.list.clear();
            this.list.addAll(obj);
        }

        PushPage pushPage = new PushPage(StartActivity.this);
        // PushPage picks which cover to show from the fetched list; a null result makes toAd skip
        // the cover.
        nextPushPageBean = pushPage.process(obj);
    }

    private void toAd() {
        if (isgetAD) {
            Logger.i("封推获取到了");
            // Any of the three missing conditions routes on immediately without showing a cover.
            if (list == null || list.size() == 0 || nextPushPageBean == null) {
                redirectTo();
            } else {
                imageLoader.displayImage(nextPushPageBean.fnImageUrl, startImage, options);
                // 封推参数
                String fnJumpLinkUrl = nextPushPageBean.fnJumpLinkUrl;
                Boolean fnEnableButton = nextPushPageBean.fnEnableButton;
                int fnColorType = nextPushPageBean.fnColorType;
                int fnJumpType = nextPushPageBean.fnJumpType;
                String fnJumpButtonTxt = nextPushPageBean.fnJumpButtonTxt;
                // The jump button is only made visible when the cover enables it; the colour type
                // picks its style: 1 gives default text on style 2, 2 gives white on style 3, and
                // any other value gives the brown style 1.
                if (null != fnEnableButton && fnEnableButton == true) {
                    int textColor = 0;
                    int drawable = 0;
                    if (fnColorType == 1) {
                        textColor = R.color.text_default_color;
                        drawable = R.drawable.start_btn_2;
                    } else if (fnColorType == 2) {
                        textColor = R.color.white;
                        drawable = R.drawable.start_btn_3;
                    } else {
                        textColor = R.color.color6b5430;
                        drawable = R.drawable.start_btn_1;
                    }
                    tv_button.setBackgroundResource(drawable);
                    tv_button.setTextColor(getResources().getColor(textColor));
                    tv_button.setText(fnJumpButtonTxt);
                    jumb_ll.setVisibility(View.VISIBLE);
                }

                // Tapping the jump area opens the main screen with the chosen cover bean as an
                // extra; it does not pass through redirectTo, so the guide and link handling are
                // bypassed.
                jumb_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(act, MainActivity.class);
                        intent.putExtra("nextPushPageBean", nextPushPageBean);
                        startActivity(intent);
                        finish();
                    }
                });

                // Skip routes on at once, without waiting for the three-second fade to end.
                tv_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirectTo();
                    }
                });

                // The cover fades in over three seconds; its end triggers routing, so the cover
                // stays about three seconds unless skipped.
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(3000);
                startImage.startAnimation(aa);
                aa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tv_skip.setVisibility(View.VISIBLE);
                        tv_skip.setText("跳过" + count + "s");
                        // The first countdown tick is delayed by 1.5 seconds, so the label does
                        // not change the moment it appears.
                        handler.sendEmptyMessageDelayed(100, 1500);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        redirectTo();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } else {
            Logger.i("封推没有");
            redirectTo();
        }
    }

    //启动次数
    public void startUpNum() {
        UserTask.startUpNum(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
            }

            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(false).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        Logger.e("----------1");
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //以下只列举部分获取定位相关(常用)的结果信息
            //更多结果信息获取说明，请参照类参考中BDLocation类中的说明
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            //获取定位时间
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            //获取定位类型
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            //获取纬度信息
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            //获取经度信息
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            // The radius label is followed by the province, not a radius value, so the log text
            // only matches the labels up to the longitude.
            sb.append("province:" + location.getProvince());
            String city = location.getCity();
            sb.append("city:" + city);

            Logger.i("定位：" + sb.toString());
            // The city is stored after passing through NetUtil.getCityJian, while the province is
            // stored as received.
            UserDao.setLocCity(NetUtil.getCityJian(city));
            UserDao.setLocProvince(location.getProvince());
            // Coordinates are narrowed to float, which keeps about seven significant digits, so a
            // longitude such as 116.404123 is stored only to about five decimals.
            UserDao.setLatitude((float) location.getLatitude());
            UserDao.setLontitude((float) location.getLongitude());
            // Stopping after the first callback makes this a one-shot fix per launch.
            mLocationClient.stop();
        }
    }

    /**
     * 定位参数设置
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new LocationClient(getApplicationContext());
        //确定定位服务
        mLocationClient.registerLocationListener(myListener);
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        // Battery-saving mode, bd09ll coordinates and address lookup; without
        // setIsNeedAddress(true) the city and province read by the listener would be empty.
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // The options must be set before start so the first fix already uses them.
        mLocationClient.setLocOption(option);
        //调用这个方法就开始定位
        mLocationClient.start();
    }
}
