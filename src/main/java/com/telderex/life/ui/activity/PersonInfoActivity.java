/*
 * Profile editing screen: initData copies the stored login user into the form, the birthday, sex
 * and area pickers write their choice back into the matching text views, and the save action sends
 * all six field texts through UserTask.editUser. Only after the server accepts them are the same
 * texts copied into the stored UserModel, and then the screen closes. Changing the header image
 * runs a permission check, an action sheet choosing camera or gallery, CropHelper result handling
 * and an upload, after which the user info is fetched again. When launched with FLAG "true" it
 * also sets back code 101 and calls MessageTask.deleHongBao with the ID extra.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.UserModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.photocroperlib.CropHandler;
import com.telderex.life.ui.activity.photocroperlib.CropHelper;
import com.telderex.life.ui.activity.photocroperlib.CropParams;
import com.telderex.life.ui.city.AreaDao;
import com.telderex.life.ui.city.ProvinceBean;
import com.telderex.life.ui.fragment.ActionSheet;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.PVTJUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pickerview.TimePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonInfoActivity extends BaseTitleActivity implements CropHandler, ActionSheet.ActionSheetListener {

    TextView tvSex;
    /**
     * Fetched in initView; hidenKeyBoard and the scroll touch listener use it, so neither may run
     * before initView.
     */
    InputMethodManager imm;
    /**
     * 城市
     */
    TextView tvAddress;
    TextView tvBirthday;
    /**
     * 设置头像
     */
    TextView tvHeader;
    /**
     * 头像
     */
    ImageView ivHeader;
    /**
     * 昵称
     */
    EditText etNackName;
    /**
     * 简介
     */
    EditText etJianJie;
    /**
     * 职业
     */
    EditText tv_zhiye;
    /**
     * 时间选择器
     */
    TimePopupWindow pwTime;
    /**
     * 性别选择器
     */
    com.pickerview.b sexOptions;
    /**
     * 照相获取图片
     */
    private CropParams mCropParams = new CropParams();
    /**
     * Built in initView and reused for every header display: placeholder on empty URI or failure,
     * disk caching, RGB_565 bitmaps and a 300 ms fade-in.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoad;
    /**
     * Order matters: the sex picker callback turns the chosen index back into text through this
     * list, so index 0 is 男 and 1 is 女.
     */
    private ArrayList<String> sexOptionsItems = new ArrayList<String>();
    /**
     * 区域选择器
     */
    com.pickerview.a areaOptions;
    /**
     * 区域数据
     */
    private List<ProvinceBean> provinceBeanList;

    private ScrollView scrollview;

    /**
     * Replaced by the FLAG extra in initView, which can be null; only the exact text "true"
     * triggers the registration follow-up.
     */
    private String flag = "false";
    /**
     * 注册成功的
     */
    private static final int REG_SUCCESS = 101;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public void initView() {
        setTopTxt("个人资料");
        flag = getIntent().getStringExtra("FLAG");
        // equals is called on the literal, so a missing extra (null) simply counts as not true.
        if ("true".equals(flag)) {
            // Uses REG_SUCCESS, the same value 101 that MonthGJActivity returns with setResult.
            setBackCode(REG_SUCCESS);
            String id = getIntent().getStringExtra("ID");
            regSuccess(id);
        }
        etNackName = (EditText) findViewById(R.id.et_nickname);
        etJianJie = (EditText) findViewById(R.id.et_jianjie);
        etJianJie.addTextChangedListener(new MyTextWatcher());
        tvHeader = (TextView) findViewById(R.id.tv_change_header_img);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tv_zhiye = (EditText) findViewById(R.id.tv_zhiye);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        scrollview = (ScrollView) findViewById(R.id.scrollView);
        scrollview.setOnTouchListener(scollTouchListener);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.person_header_edit)
                .showImageOnFail(R.drawable.person_header_edit)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        imageLoad = ImageLoader.getInstance();
        // Square crop (aspect X of 1) scaled to a 300 by 300 output image.
        mCropParams.setAspectX(1);
        mCropParams.setOutputX(300);
        mCropParams.setOutputY(300);

        // The right title button runs saveEditData; setEnableEdit(true) below sets the same text
        // 保存 again.
        setRightTxt("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveEditData();
            }
        });
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        setEnableEdit(true);
    }

    @Override
    public void initListeners() {
        tvHeader.setOnClickListener(this);

        // 时间选择器
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.a(1920, DateUtil.getYear(new Date()));
        // 时间选择后回调
        pwTime.a(new TimePopupWindow.a() {

            @Override
            public void onTimeSelect(Date date) {
                // Stored only as yyyy-MM-dd text from getTime, which saveEditData later sends
                // unchanged.
                tvBirthday.setText(getTime(date));
            }
        });

        tvBirthday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidenKeyBoard();
                pwTime.a(tvBirthday, Gravity.BOTTOM, 0, 0, new Date());
            }
        });
        // 性别选择器
        sexOptions = new com.pickerview.b(this);
        sexOptionsItems.add("男");
        sexOptionsItems.add("女");
        sexOptions.a(sexOptionsItems);
        sexOptions.a("性别");
        sexOptions.a(0);
        sexOptions.a(new com.pickerview.b.a() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the picked row; only the first column is used, indexing
                // sexOptionsItems.
                String tx = sexOptionsItems.get(options1);
                tvSex.setText(tx);
            }
        });

        tvSex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidenKeyBoard();
                sexOptions.showAtLocation(tvSex, Gravity.BOTTOM, 0, 0);
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidenKeyBoard();
                // showCityDailog builds a fresh picker each time, so areaOptions is set by the
                // next line.
                showCityDailog();
                areaOptions.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    public void showCityDailog() {
        // Province data is read again on every call; the picker is replaced, not reused.
        provinceBeanList = AreaDao.getPersonInfoProvince(this);
        areaOptions = new com.pickerview.a(this);
        areaOptions.a((ArrayList) provinceBeanList, true, false, true);
        areaOptions.a("", "", "区");

        areaOptions.a(new com.pickerview.a.a_2() {

            @Override
            public void onOptionsSelect(String opt1tx, String opt2tx, String opt3tx) {
                // Joins the first two column texts with a comma, for example "A" and "B" give
                // "A,B"; the third column text is dropped.
                String city = opt1tx + "," + opt2tx;
                tvAddress.setText(city);
            }

            // The index variant of the callback is left empty; only the text variant updates the
            // view.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

            }
        });
    }

    /**
     * 获取个人信息
     */
    @Override
    public void initData() {
        super.initData();
        // Assumes a stored login user: the model is used below without a null check.
        UserModel model = UserDao.getLoginUserInfo();
        String str = model.getCity();
        if (StringUtils.isNotBlank(str)) {
            // Joining two null parts with a comma gives exactly "null,null" in Java, so that text,
            // in any letter case and with surrounding spaces trimmed, is shown as empty.
            if ("null,null".equalsIgnoreCase(str.trim())) {
                tvAddress.setText("");
            } else {
                tvAddress.setText(str);
            }
        } else {
            tvAddress.setText("");
        }

        tvSex.setText(model.getSex());
        // Only occupation gets a null guard; the other fields are passed to setText as returned.
        if (model.getOccupation() != null) {
            tv_zhiye.setText(model.getOccupation());
        } else {
            tv_zhiye.setText("");
        }
        tvBirthday.setText(model.getBirthday());
        etNackName.setText(model.getUserName());
        etJianJie.setText(model.getContent());
        // A blank URL skips loading, so the layout's own image stays in place.
        if (StringUtils.isNotBlank(model.getHeadImg())) {
            imageLoad.displayImage(model.getHeadImg(), ivHeader, options);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_header_img:
                // Request code 0 here must match case 0 in onRequestPermissionsResult; the
                // callback's executeFuntion opens the image source sheet.
                CheckPermissionUtils.checkPerMissionMore(this, 0, new CheckPermissionUtils() {
                    @Override
                    public void executeFuntion() {
                        changeHeader();

                    }
                }, AppConfig.PERMISSIONS1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Proceeds only when exactly two results come back and both are granted; a single
                // denial, or any other count, shows the refusal toast.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    changeHeader();
                } else {
                    PopupUtil.toast("您已拒绝此功能所需要的权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void changeHeader() {
        // Button indices reach onOtherButtonClick: 0 is 拍照 (camera), 1 is 从相册中选择 (gallery); cancel
        // does nothing.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * 设置各输入项是否可编辑
     *
     * @param isEnable
     */
    private void setEnableEdit(boolean isEnable) {

        tvAddress.setEnabled(isEnable);
        tvBirthday.setEnabled(isEnable);
        tvSex.setEnabled(isEnable);
        etJianJie.setEnabled(isEnable);
        etNackName.setEnabled(isEnable);
        tv_zhiye.setEnabled(isEnable);
        // The right button text follows the mode: 保存 while editable, 编辑 otherwise; this screen
        // only ever passes true.
        if (isEnable == true) {
            setRightTxt("保存");
        } else {
            setRightTxt("编辑");
        }
    }

    /**
     * 照相后获取的图片作为头像
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        final String filePath = uri.getPath();
        UserTask.changeHeadImage(filePath, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("上传成功");
                imageLoad.displayImage("file:///" + filePath, ivHeader, options);
                // Reloads the user from the server into the stored model and redisplays its header
                // image.
                getUserInfo();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The wait dialog opened here is closed in onFinish.
                showWaitDialog("正在上传");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });

    }

    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(this, "剪切失败:" + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Deletes the cached crop file at the params URI when the screen goes away.
        if(getCropParams()!=null) {
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        super.onDestroy();
    }

    public static String getTime(Date date) {
        // The pattern gives a four-digit year and a zero-padded two-digit month and day joined by
        // hyphens; a new formatter is made on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                // Camera output goes to mCropParams.uri, the same URI onDestroy clears; request
                // codes 128 and 129 come back through onActivityResult.
                startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), 128);
                break;
            case 1:
                startActivityForResult(CropHelper.buildPickPictureIntent(), 129);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to CropHelper with this activity as
        // the CropHandler.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    /**
     * 保存编辑信息
     */
    private void saveEditData() {
        // Argument order is nickname, sex, birthday, address, introduction, occupation, each taken
        // as the current view text, so empty fields are sent as empty strings.
        UserTask.editUser(etNackName.getText().toString(), tvSex.getText().toString(),
                tvBirthday.getText().toString(), tvAddress.getText().toString(),
                etJianJie.getText().toString(), tv_zhiye.getText().toString(), new ApiCallBack2<Msg>() {
                    @Override
                    public void onMsgSuccess(Msg msg) {
                        super.onMsgSuccess(msg);
                        PopupUtil.toast(msg.getMsg());
                        // The stored model is updated from the views only after the server reports
                        // success, so a failed save leaves it unchanged.
                        UserModel model = UserDao.getLoginUserInfo();
                        model.setUserName(etNackName.getText().toString());
                        model.setSex(tvSex.getText().toString());
                        model.setBirthday(tvBirthday.getText().toString());
                        model.setCity(tvAddress.getText().toString());
                        model.setContent(etJianJie.getText().toString());
                        model.setOccupation(tv_zhiye.getText().toString());
                        UserDao.setLoginUserInfo(model);
                        finish();

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showWaitDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
    }

    private void hidenKeyBoard() {

        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private View.OnTouchListener scollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // On a down touch while a focused view has a window token, the keyboard is hidden and
            // true is returned, consuming that event; every other event returns false and passes
            // on.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(PersonInfoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
            }
            return false;
        }
    };

    private void getUserInfo() {
        String userId = UserDao.getUserId();
        // No stored user id means no request at all.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        UserTask.getUserInfo(UserDao.getUserId(), new ApiCallBack2<UserModel>() {
            @Override
            public void onMsgSuccess(UserModel model) {
                super.onMsgSuccess(model);
                // The whole stored model is replaced with the server copy.
                UserDao.setLoginUserInfo(model);
                if (StringUtils.isNotBlank(model.getHeadImg())) {
                    imageLoad.displayImage(model.getHeadImg(), ivHeader, options);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 输入超过50字时提示
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Warns on every change while the text is longer than 50 characters, for example at
            // 51, but never shortens the text.
            if (s.length() > 50) {
                Toast.makeText(PersonInfoActivity.this, "达到最多字数", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    public void regSuccess(String id) {
        // Same request as MonthGJActivity.regSuccess: only a failure is visible, as a toast of the
        // error text.
        MessageTask.deleHongBao(id, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgFailure(String errStr) {
                super.onMsgFailure(errStr);
                Toast.makeText(PersonInfoActivity.this, errStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause under the same page name 个人中心.
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(this);
        // Reports a page view with the stored user's name and the platform label Android.
        PVTJUtil.pv("个人中心", UserDao.getLoginUserInfo().getUserName(), "Android");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(this);
    }
}
