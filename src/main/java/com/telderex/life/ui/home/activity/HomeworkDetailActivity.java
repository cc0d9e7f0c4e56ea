/*
 * Shows one homework entry, picked by the int id extra, with its author, text, three image slots,
 * an optional web page, a like button and a share action. initData requests the detail. On success
 * a background thread fetches size metadata for every image URL, then posts message 100 to the
 * main-thread handler, which fills the views and scales each image to the screen width. Share data
 * is loaded on first use and then reused. A like updates the count locally once the server accepts
 * it, and a login event received while away triggers a reload on the next resume.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.bean.ImageBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.eventbus.LoginSuccessEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.OkHttpUtil;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.GuideView;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyWebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情
 */

public class HomeworkDetailActivity extends BaseTitleActivity {
    private Activity act;
    private ImageView rightImg;

    private ImageView iv_header;
    private TextView tv_name;
    private TextView tv_title;
    private MyTextView tv_content;
    private ImageView imageView_f;
    private ImageView imageView_s;
    private ImageView imageView_t;
    private MyTextView tv_date;
    private MyTextView tv_number;
    private ImageView iv_praise;
    private MyWebView webview;

    /**
     * Set from a login event and consumed by onResume, which reloads the detail once and clears
     * it.
     */
    private boolean login_again;
    /**
     * Homework id from the intent, 0 when the extra is missing; passed unchanged to the detail and
     * share requests.
     */
    private int id;
    /**
     * Last loaded detail; null until the first detail response arrives, which the like click
     * checks for.
     */
    private HomeworkBean bean;
    /**
     * Side margin in pixels, subtracted twice from the screen width when scaling images.
     */
    private int base_new15dp;
    /**
     * The three image slots in display order; dealData fills slot i from imageUrl entry i.
     */
    private List<ImageView> imageViewList;
    /**
     * Raw metadata responses, one per image URL in the same order, filled by MyThread and read by
     * index in dealData.
     */
    private List<String> stringList;
    private GuideView shareGuideView;
    /**
     * Cached share data, fetched on the first share tap and reused by later taps.
     */
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;

        //作业的id
        id = getIntent().getIntExtra("id", 0);

        // 注册消息总线
        EventBus.getDefault().register(act);
        setContentView(R.layout.activity_homework_detail);
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录以后
        if (login_again) {
            // Clearing the flag first keeps a later resume from reloading again for the same
            // login.
            login_again = false;
            getDetailReq();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消消息总线注册
        EventBus.getDefault().unregister(act);

        iv_header = null;
        tv_name = null;
        tv_title = null;
        tv_content = null;
        imageView_f = null;
        imageView_s = null;
        imageView_t = null;
        tv_date = null;
        tv_number = null;
        iv_praise = null;

        if (imageViewList != null) {
            imageViewList.clear();
            imageViewList = null;
        }

        if (handler != null) {
            // Dropping queued messages and nulling the handler makes a MyThread still running
            // after destruction skip its post, so dealData never runs against the released views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 登录完成后的回调消息
     * @param event 参数
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        // Only records the outcome; the reload itself waits for onResume, so it happens when the
        // user is back on this screen.
        login_again = event.loginSuccess();
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's right image is kept as the target that the share guide highlights.
        rightImg = getRightImg();
        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (MyTextView) findViewById(R.id.tv_content);
        imageView_f = (ImageView) findViewById(R.id.imageView_f);
        imageView_s = (ImageView) findViewById(R.id.imageView_s);
        imageView_t = (ImageView) findViewById(R.id.imageView_t);
        tv_date = (MyTextView) findViewById(R.id.tv_date);
        tv_number = (MyTextView) findViewById(R.id.tv_number);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        webview = (MyWebView) findViewById(R.id.webview);

        tv_name.setTypeface(AppConfig.FACE_FZLTH);
        tv_title.setTypeface(AppConfig.FACE_FZLTH);

        // The order of this list decides which slot shows which image URL.
        imageViewList = new ArrayList<>();
        imageViewList.add(imageView_f);
        imageViewList.add(imageView_s);
        imageViewList.add(imageView_t);
    }

    @Override
    public void initData() {
        super.initData();
        base_new15dp = UIHelper.dp2px(act, R.dimen.base_new15dp);
        stringList = new ArrayList<>();
        setTopTxt("作业详情");
        setRightImg(R.mipmap.share_homework,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches share data and shares once it arrives; later taps share
                // from the cache.
                if (shareBean == null) {
                    getShareReq();
                } else {
                    dealShareData();
                }
            }
        });
        getDetailReq();
    }

    //请求分享链接地址
    private void getShareReq(){
        // If the request does not succeed, shareBean stays null and the next tap asks again.
        MainPageTask.getHomeworkShare(id, new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean bean) {
                super.onMsgSuccess(bean);
                try {
                    shareBean = bean;
                    dealShareData();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    //分享
    private void dealShareData(){
        String caption = shareBean.caption;
        String details = shareBean.details;
        String icon = shareBean.icon;
        String link = shareBean.link;
        ShareUtil share = new ShareUtil(act, caption, link, details, icon, 4);
        share.showQuickOption();
    }

    private void getDetailReq(){
        // A loading overlay covers the screen while the request runs; onFinish below hides it.
        top_error_layout.setErrorType(2);
        top_error_layout.setVisibility(View.VISIBLE);
        MainPageTask.getHomeworkDetail(id, new ApiCallBack2<HomeworkBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    top_error_layout.setVisibility(View.GONE);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgSuccess(HomeworkBean bean) {
                super.onMsgSuccess(bean);
                try {
                    //作业详情
                    HomeworkDetailActivity.this.bean = bean;
                    // The like button is only revealed once a detail exists, since its click
                    // handler needs bean.
                    iv_praise.setVisibility(View.VISIBLE);
                    // Metadata from any earlier load is dropped so its indices line up with the
                    // new imageUrl list.
                    stringList.clear();
                    // The size lookups are blocking network calls, so they run off the main
                    // thread; the views are filled only when it posts back.
                    MyThread myThread = new MyThread();
                    myThread.start();

                    // The guide shows only when the detail has a web page and the stored flag is
                    // still 0; the flag is then set to 1 so later loads skip it.
                    if(StringUtils.isNotBlank(HomeworkDetailActivity.this.bean.detailUrl)
                            && (UserDao.getWorkShareFirstGuide()==0)) {
                        showGuideView();
                        UserDao.setWorkShareFirstGuide(1);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    //子类MyThread的run方法
    class MyThread extends java.lang.Thread
    {
        @Override
        public void run()
        {
            try {
                // The local name shadows the activity's list; results are written to the outer
                // list explicitly below.
                List<String> stringList = bean.imageUrl;
                int size = stringList.size();
                for (int i = 0; i < size; i++) {
                    String url = stringList.get(i);
                    // Each URL gets the image-info query appended, and the response text is later
                    // parsed by dealData as ImageBean JSON. An exception ends the loop early, so
                    // the outer list can hold fewer entries than imageUrl.
                    String response = OkHttpUtil.getSync(url + "?x-oss-process=image/info", i);
                    HomeworkDetailActivity.this.stringList.add(response);
                }

            } catch (Exception e) {
                Logger.e(Log.getStackTraceString(e));
            }
            // Sent even when a lookup failed, so the text detail is still displayed; the handler
            // is null once the activity has been destroyed.
            Handler h = handler;
            if (h != null) {
                h.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is the only code sent, by MyThread when its lookups end.
            if(msg.what==100){
                dealData(bean);
            }
        }
    };

    /**
     * Fills every view from the detail; any exception is logged and leaves the remaining views as
     * they were.
     */
    private void dealData(HomeworkBean bean) {
        try {
            String customerName = bean.customerName;
            String headImgUrl = bean.headImgUrl;
            String subjectName = bean.subjectName;
            String content = bean.content;
            int like = bean.like;
            Boolean likeStatus = bean.likeStatus;
            List<String> imageUrl = bean.imageUrl;
            String pubTimestamp = bean.pubTimestamp;
            // detailUrl is read from the field, not the parameter; the handler passes the field,
            // so both are the same object.
            final String detailUrl = this.bean.detailUrl;
            webview.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            if (StringUtils.isNotBlank(detailUrl)) {
                // The screen width in dp is appended after an ampersand, so detailUrl is expected
                // to already carry a query string.
                webview.loadUrl(detailUrl + "&width=" + SScreen.getInstance().widthDp);
            }

            tv_name.setText(StringUtils.isNotBlank(customerName) ? customerName : "");
            LoadImageViewUtils.LoadCircleImageView(act, headImgUrl, 0, iv_header);
            tv_title.setText(StringUtils.getString(subjectName));
            tv_content.setText(StringUtils.getString(content));
            tv_date.setText(StringUtils.getString(pubTimestamp));
            // A null likeStatus counts as not liked.
            iv_praise.setImageResource(likeStatus != null && likeStatus ? R.mipmap.praised_homework : R.mipmap.praise_homework);
            // A zero or negative count shows an empty label rather than 0.
            tv_number.setText((like<=0) ? "" : "" + like);

            //加载图片
            int size = imageUrl.size();
            for (int i = 0; i < size; i++) {
                // Slot i and metadata entry i are paired with URL i.
                ImageView img = imageViewList.get(i);
                img.setVisibility(View.VISIBLE);
                String url = imageUrl.get(i);
                String imageInfo = stringList.get(i);
                ImageBean imageBean = GsonUtil.fromJson(imageInfo, ImageBean.class);
                // Maps the image's natural width onto the screen width less both margins. For
                // example, a 1080 px screen with a 45 px margin leaves 990 px; a 1980 px wide
                // image then gives 0.5, and its 1200 px height becomes 600 px.
                float proportion = (SScreen.getInstance().widthPx - base_new15dp*2) / Float.parseFloat(imageBean.ImageWidth.value);

                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.height = (int) (Integer.parseInt(imageBean.ImageHeight.value) * proportion);
                // Width fills the parent while the computed height keeps the aspect ratio.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                img.setLayoutParams(params);
                LoadImageViewUtils.LoadImageView(act, url, 0, img);
            }
        } catch (Exception e) {
            Logger.e(Log.getStackTraceString(e));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //点赞
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail arrives do nothing.
                if (bean == null) {
                    return;
                }

                Boolean likeStatus = bean.likeStatus;
                // A homework already liked is not sent again; this screen offers no unlike.
                if (likeStatus != null && likeStatus) {
                    //已点赞
                    return;
                }

                //未点赞
                getHomeWorkPraiseReq();
            }
        });
    }

    //点赞
    private void getHomeWorkPraiseReq() {
        // Uses the bean's assignmentId rather than the id extra.
        MainPageTask.getHomeworkPraise(bean.assignmentId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg obj) {
                super.onMsgSuccess(obj);
                try {
                    int like = bean.like;
                    // The count is bumped locally instead of reloading, so 4 becomes 5. The bean
                    // is updated too, so a second tap sees likeStatus true and returns early.
                    bean.setLikeStatus(true);
                    bean.setLike(++like);
                    iv_praise.setImageResource(R.mipmap.praised_homework);
                    //显示点赞的个数
                    tv_number.setText((like>0) ? (String.valueOf(like)) : "");
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 显示引导页面
     */
    public void showGuideView() {
        // The 2dp dimension becomes the highlight's corner radius, while the 20dp value pads and
        // offsets the guide image.
        int margin = act.getResources().getDimensionPixelOffset(R.dimen.base2dp);
        int base_new20dp = UIHelper.dp2px(act, R.dimen.base_new20dp);

        ImageView imageView = new ImageView(act);
        imageView.setImageResource(R.mipmap.guide_work_share);
        imageView.setPadding(0, base_new20dp, 0, base_new20dp);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, base_new20dp, 0, base_new20dp);
        imageView.setLayoutParams(layoutParams);
        // Tapping the guide hides it; the field keeps the guide reachable from that callback.
        shareGuideView = GuideView.Builder.newInstance(act)
                .setTargetView(rightImg)
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.LEFT)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(margin)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        shareGuideView.hide();
                    }
                })
                .build();
        shareGuideView.show();
    }
}
