/*
 * Shows a training class's details and lets a logged-in user rate it in five categories, add a
 * comment and attach up to three photos. The class details are fetched by id and drawn by
 * fillData, which also stores the server's record that the submit handler later reads to tell
 * whether a rating already exists. Photos come from the camera or an external multi-photo picker;
 * both paths end in onActivityResult, which hands the file paths to the picture adapter. On
 * submit, the scores, the text and any stored photo paths go to one of two network calls,
 * depending on whether photos are present.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.ActInfoBannerImgBean;
import com.telderex.life.bean.EvaluateScoreInfo;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyActivityBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.CommunityTask;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.PhotoViewPagerActivity1;
import com.telderex.life.ui.fragment.ActionSheet;
import com.telderex.life.ui.home.adapter.AppraisePicAdapter;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyEditTextView;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;
import com.telderex.life.widget.MyScrollView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAppraiseActivity extends BaseNoTitleActivity implements ActionSheet.ActionSheetListener {
    private static final int CANCLE_PUBLISH_ACTIVITY = 200;
    /**
     * Request codes that onActivityResult uses to tell a picker result (REQUEST_PICK_PHOTO) from a
     * camera result (REQUEST_PICK_CAMAPTER).
     */
    private static final int REQUEST_PICK_PHOTO = 1, REQUEST_PICK_CAMAPTER = 2;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    private Context context;
    ActivityAppraiseActivity act;
    /**
     * Caches which title-bar style the scroll listener last applied: 0 is transparent, 1 is
     * translucent white and 2 is solid white. It starts at -1 so that the first scroll event
     * always applies a style.
     */
    int colortype = -1;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.name_txt)
    MyFzlthTextView nameTxt;
    @BindView(R.id.tilte_txt)
    TextView tilteTxt;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.top_rlayout)
    RelativeLayout topRlayout;
    @BindView(R.id.tv_time)
    MyFzlthTextView tvTime;
    @BindView(R.id.tv_addr)
    MyFzlthTextView tvAddr;
    @BindView(R.id.tv_zbf)
    MyFzlthTextView tvZbf;
    @BindView(R.id.top_txt)
    TextView topTxt;
    @BindView(R.id.text_et)
    MyEditTextView textEt;
    @BindView(R.id.pj1)
    LinearLayout pj1;
    @BindView(R.id.pj2)
    LinearLayout pj2;
    @BindView(R.id.pj3)
    LinearLayout pj3;
    @BindView(R.id.pj4)
    LinearLayout pj4;
    @BindView(R.id.pj5)
    LinearLayout pj5;
    @BindView(R.id.pj6)
    LinearLayout pj6;
    @BindView(R.id.rg_1)
    RadioGroup rg1;
    @BindView(R.id.rg_2)
    RadioGroup rg2;
    @BindView(R.id.rg_3)
    RadioGroup rg3;
    @BindView(R.id.rg_4)
    RadioGroup rg4;
    @BindView(R.id.rg_5)
    RadioGroup rg5;
    @BindView(R.id.sub_tv)
    MyFzlthTextView subTv;
    @BindView(R.id.sub_rl)
    RelativeLayout subRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ArrayList<ActInfoBannerImgBean> mLBT;
    private AppraisePicAdapter adapter;
    private String trainClassId;
    private Intent intent;
    /**
     * How many more photos the album picker may return, set by showPictureActionSheet just before
     * the picker or camera opens.
     */
    private int photolimit = 0;
    @BindView(R.id.tv_img_count)
    MyTextView tv_img_count;
    /**
     * The full-size photo path handed to the camera. The capture result does not carry this path
     * back, so onActivityResult reads it from this field.
     */
    private String theLargeImagePath;
    /**
     * Server record for the class. It stays null until getEvaluateScoreInfo succeeds, and the
     * submit handler reads isEvaluate() from it.
     */
    private EvaluateScoreInfo evaluateScoreInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id of the class to rate, read from the launching intent. fillData later overwrites it
        // with the id the server returns.
        trainClassId = getIntent().getStringExtra("trainClassId");
        setContentView(R.layout.layout_activity_appraise_info);
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // The header starts transparent with light status-bar text over the banner, which matches
        // scroll state 0 in initListeners.
        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(false, 0.2f).transparentStatusBar().init();
        pj1.setVisibility(View.VISIBLE);
        pj2.setVisibility(View.VISIBLE);
        pj3.setVisibility(View.VISIBLE);
        pj4.setVisibility(View.VISIBLE);
        pj5.setVisibility(View.VISIBLE);
        pj6.setVisibility(View.VISIBLE);
        act = this;
        // The class details load asynchronously, so the header texts and the submit button stay
        // unfilled until the callback runs fillData.
        getEvaluateScoreInfo(trainClassId);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(act);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the counter view and a limit of 3. The item listener in initListeners
        // uses the same 3 to work out how many photos can still be added, and it needs this
        // adapter to exist before it registers.
        adapter = new AppraisePicAdapter(act, true, tv_img_count, 3);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        super.initData();
        int width = SScreen.getInstance().widthPx;
        // The banner height is three quarters of the screen width, using integer division. For
        // example, 1080 px wide gives 1080 / 4 = 270, times 3 = 810, and 1081 px also gives 810.
        int height = width / 4 * 3;
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
        ivBanner.setLayoutParams(linearParams);
        // A placeholder banner is shown until fillData loads the cover image into the same view.
        ivBanner.setImageResource(R.drawable.shop_lunbo);
    }

    private void fillData(EvaluateScoreInfo evaluateScoreInfo) {
        this.evaluateScoreInfo = evaluateScoreInfo;
        // This id replaces the intent's id, and it is the one sent when the rating is submitted.
        trainClassId = evaluateScoreInfo.getId();
        tilteTxt.setText(StringUtils.getString(evaluateScoreInfo.getTitle()));
        nameTxt.setText("讲师：" + StringUtils.getString(evaluateScoreInfo.getTeacher()));
        int width = SScreen.getInstance().widthPx;
        int height = width / 4 * 3;
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, height);
        ivBanner.setLayoutParams(linearParams);
        // The layout params are reset with the same 4:3 sizing as initData before the cover loads,
        // and the placeholder drawable stays as the fallback.
        LoadImageViewUtils.LoadImageView(this, StringUtils.getString(evaluateScoreInfo.getCoverImage()), R.drawable.shop_lunbo, ivBanner);
        tvTime.setText(StringUtils.getString(evaluateScoreInfo.getBeginTimestamp()));
        tvAddr.setText(StringUtils.getString(evaluateScoreInfo.getAddress()));
        tvZbf.setText(StringUtils.getString(evaluateScoreInfo.getSponsor()));
        // The button's color and label only reflect the server's state. The click handler
        // separately checks isEvaluate() and does nothing once a rating exists.
        if (evaluateScoreInfo.isEvaluate()) {//已评论
            subRl.setBackgroundColor(getResources().getColor(R.color.text_line_strke));
            subTv.setTextColor(getResources().getColor(R.color.white));
            subTv.setText("已评价");
        } else {
            subRl.setBackgroundColor(getResources().getColor(R.color.discount_price));
            subTv.setTextColor(getResources().getColor(R.color.color_564929));
            subTv.setText("提交评价");
        }
        subRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @OnClick({R.id.img_back, R.id.sub_rl, 2131297476})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.sub_rl:
                // Ignores rapid repeated taps, so a double tap cannot send the rating twice.
                if (NetUtil.isFastDoubleClick()) {//判断是否多次点击
                    return;
                }
                boolean isLogin = UserDao.checkUserIsLogin();
                if (!isLogin) {
                    // A user who is not logged in is sent to the login screen. Nothing is
                    // submitted, and the rating form keeps its current state.
                    showLoginDialog();
                } else {
                    if (!evaluateScoreInfo.isEvaluate()) {//未评论
                        // getCheckedRadioButtonId returns -1 when no button in a group is checked,
                        // so all five groups must be answered before anything is sent.
                        if (rg1.getCheckedRadioButtonId() == -1 || rg2.getCheckedRadioButtonId() == -1 ||
                                rg3.getCheckedRadioButtonId() == -1 || rg4.getCheckedRadioButtonId() == -1 ||
                                rg5.getCheckedRadioButtonId() == -1) {
                            MyToast.show(context, "评分不完整，无法提交");
                        } else {
                            String content = textEt.getText().toString();
                            // The scores are the tags of the five checked buttons, joined by
                            // commas in the order rg1 to rg5. For example, if the checked tags are
                            // 5, 4, 5, 3 and 5, the string is "5,4,5,3,5".
                            String scores =
                                    findViewById(rg1.getCheckedRadioButtonId()).getTag() + "," +
                                            findViewById(rg2.getCheckedRadioButtonId()).getTag() + "," +
                                            findViewById(rg3.getCheckedRadioButtonId()).getTag() + "," +
                                            findViewById(rg4.getCheckedRadioButtonId()).getTag() + "," +
                                            findViewById(rg5.getCheckedRadioButtonId()).getTag();
                            Logger.e(scores);
                            Map<String, String> map = new HashMap<>();
                            // StringUtils.getString wraps the id in case the details call has not
                            // yet replaced the intent value.
                            map.put("trainClassId", StringUtils.getString(trainClassId));
                            map.put("content", content);
                            map.put("scores", scores);
                            submitEvaluateScore(map);
                        }
                    }
                }
                break;
        }
    }

    private void showLoginDialog() {
        startActivity(new Intent(act, LoginAndRegisterActivity.class));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Re-styles the header as the page scrolls. Up to 300 px it is transparent with light
        // status text. From 301 to 799 px it is translucent white with dark text and a title, and
        // from 800 px it is solid white. For example, scrollY 500 selects state 1. The colortype
        // check makes the bar change only when the scroll crosses a boundary, not on every event.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY <= 300) {
                    if (colortype != 0) {
                        imgBack.setImageResource(R.drawable.newback);
                        topRlayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(false, 0.2f).transparentStatusBar().init();
                        topTxt.setText("");
                        colortype = 0;
                    }
                } else {
                    if (scrollY < 800) {
                        if (colortype != 1) {
                            topRlayout.setBackgroundColor(getResources().getColor(R.color.white80));
                            imgBack.setImageResource(R.drawable.return_black);
                            mImmersionBar.titleBar(topRlayout).statusBarDarkFont(true, 0.2f).init();
                            topTxt.setText("活动评价");
                            colortype = 1;
                        }
                    } else {
                        if (colortype != 2) {
                            topRlayout.setBackgroundColor(getResources().getColor(R.color.white));
                            imgBack.setImageResource(R.drawable.return_black);
                            mImmersionBar.titleBar(topRlayout).statusBarDarkFont(true, 0.2f).init();
                            topTxt.setText("活动评价");
                            colortype = 2;
                        }
                    }
                }
            }
        });
        adapter.setOnItemListener(new AppraisePicAdapter.OnItemListener() {
            @Override
            public void OnItemListener(int position, View view) {
                // Positions at or past the number of stored photos are the add slot. For example,
                // with one photo stored, position 1 opens the sheet with a limit of 3 - 1 = 2.
                // Lower positions open the full-screen viewer over all stored paths.
                if (position >= adapter.getItemsize()) {//添加
                    showPictureActionSheet(3 - adapter.getItemsize());
                } else {//预览
                    PhotoViewPagerActivity1.start(act, view, position, adapter.getAllItem(), false);
                }
            }
        });

    }


    /**
     * 提交评价
     */
    public void submitEvaluateScore(Map<String, String> map) {
        //存在已选照片，走二进制上传
        ArrayList<String> pathlist = adapter.getAllItem();
        if (pathlist.size() > 0) {
            CommunityTask.submitEvaluateScore(map, pathlist, new ApiCallBack2<Msg>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The wait dialog opens in onStart and closes in onFinish, so it is hidden
                    // whatever the outcome.
                    showWaitDialog("正在提交");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }

                //如果返回的result为空，或者result.Data==null,走此处
                @Override
                public void onResultNullOrEmptyList(ApiResult<Msg> apiResult) {
                    super.onResultNullOrEmptyList(apiResult);
                }

                @Override
                public void onMsgSuccess(Msg data) {
                    super.onMsgSuccess(data);
                    // This response type wraps the message in a Msg, so the text comes from
                    // getData(). The no-photo call returns a plain String instead.
                    MyToast.showLong(context, StringUtils.getString(data.getData().toString()));
                    EventBus.getDefault().post(new MyActivityBean());
                    finish();
                }

                //如果访问后台失败，失败信息会保存在msg中，走此处
                @Override
                public void onMsgFailure(String resultMsg) {
                    super.onMsgFailure(resultMsg);
                }


            });
        } else {//二进制没有上传照片
            // Only success is overridden here, so on failure the screen stays open and the user
            // can retry.
            MainPageTask.submitEvaluateScore(map, new ApiCallBack2<String>() {
                @Override
                public void onMsgSuccess(String data) {
                    super.onMsgSuccess(data);
                    MyToast.showLong(context, StringUtils.getString(data));
                    EventBus.getDefault().post(new MyActivityBean());
                    finish();
                }
            });

        }

    }


    /**
     * 获取举办过的讲座评价情况
     */
    public void getEvaluateScoreInfo(String trainClassId) {
        // On success the returned record fills the header and the submit button. Other outcomes
        // are left to the ApiCallBack2 defaults.
        MainPageTask.goEvaluateScoreWithSubmit(trainClassId, new ApiCallBack2<EvaluateScoreInfo>() {
            @Override
            public void onMsgSuccess(EvaluateScoreInfo evaluateScoreInfo) {
                super.onMsgSuccess(evaluateScoreInfo);
                fillData(evaluateScoreInfo);
            }

        });
    }


    public void showPictureActionSheet(int photolimit) {
        // The limit is stored in a field because the album intent is built later, after the
        // permission check and the user's choice in the sheet.
        this.photolimit = photolimit;
        // The action sheet opens only through executeFuntion, after CheckPermissionUtils has
        // handled the permissions in AppConfig.PERMISSIONS1 under REQUEST_CODE_ASK_PERMISSIONS.
        CheckPermissionUtils.checkPerMissionMore(act, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
            @Override
            public void executeFuntion() {
                showPopw();
            }
        }, AppConfig.PERMISSIONS1);
    }

    public void showPopw() {
        // This activity is the sheet's listener, so the chosen button arrives in
        // onOtherButtonClick.
        ActionSheet.createBuilder(act, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "从相册中选择").setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The indexes follow the order of setOtherButtonTitles: 0 is take photo and 1 is choose
        // from album.
        switch (index) {
            case 0:// 拍照
                addCreame();
                break;
            case 1:// 相册选择
                insertDummyContact();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * 从相册中选择图片
     */
    private void insertDummyContact() {
        intent = new Intent("com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS");
        // The picker receives the remaining photo count, and its paths come back under the
        // PHOTO_PATHS extra read in onActivityResult.
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    private void addCreame() {
        String sdpath = "";
        // A photo is only taken when external storage is mounted. The image folder is created if
        // it is missing, and otherwise sdpath stays empty and the method stops with a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.i("sd卡挂载");
            sdpath = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH;
            File dir = new File(sdpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (StringUtils.isEmpty(sdpath)) {
            PopupUtil.toast("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        // The file name is "c_" followed by a 14-digit timestamp down to the second and ".jpg", so
        // two captures in the same second would share a name.
        String fileName = "c_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        final String theLarge = sdpath + fileName;
        File mfile = new File(sdpath, fileName);
        Uri imageUri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            imageUri = Uri.fromFile(mfile);
        } else {
            imageUri = FileProvider.getUriForFile(act, "com.telderex.life.fileProvider", mfile);
        }
        // The path is saved before the camera starts, because the camera writes to the Uri given
        // in EXTRA_OUTPUT and returns no path.
        theLargeImagePath = theLarge;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_PICK_CAMAPTER); // 回调
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's photo list and drops the reference when the screen is destroyed.
        // The null check covers the case where the adapter was never created.
        if (null != adapter) {
            adapter.clear();
            adapter = null;
        }

    }


    public void addGridViewData(List<String> list) {
        // A null list, such as a picker result without the paths extra, is ignored. Other lists
        // are handed to adapter.setData.
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker or camera returns here, so the stored photos stay
        // unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                addGridViewData(data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS")); // 添加数据
                break;
            case REQUEST_PICK_CAMAPTER:
                // The camera case only runs when addCreame has stored a path and the camera
                // actually wrote the file there.
                if (StringUtils.isNotBlank(theLargeImagePath)) {
                    try {
                        File file = new File(theLargeImagePath);
                        if (file.exists()) {
                            File destDir = new File(AppConfig.SDFILE_IMAGE_PATH);
                            if (!destDir.exists())
                                destDir.mkdirs();
                            String fileName = AppConfig.SDFILE_IMAGE_PATH
                                    + file.getName();
                            File compressFile = new File(fileName);
                            // The full-size capture is compressed into a new file with the same
                            // name, and only that compressed path is added, and only when
                            // compression reports success.
                            boolean compress = ImageUtils
                                    .compressImageAndSaveToFile(
                                            theLargeImagePath, compressFile,
                                            150);
                            if (compress) {
                                ArrayList<String> pathlist = new ArrayList<String>();
                                pathlist.add(fileName);
                                addGridViewData(pathlist); // 添加数据
                            }
                        }

                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
                break;
        }
    }

}
