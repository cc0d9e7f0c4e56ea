package com.telderex.life.ui.home.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.MainCategory;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.CommunityTask;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.WebViewActivity;
import com.telderex.life.ui.activity.photocroperlib.CropHelper;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyEditTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.a_2;
import zhy.com.highlight.b.c;
import zhy.com.highlight.b.d;

public class SourceUploadActivity extends BaseTitleActivity {
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_PICTURE = 201;

    @BindView(R.id.source_iv)
    ImageView sourceIv;
    /**
     * 相册的图片路径
     */
    public String idCard_file_path = "";
    @BindView(R.id.upload_iv)
    ImageView uploadIv;
    @BindView(R.id.et_title)
    MyEditTextView etTitle;
    @BindView(R.id.et_word)
    MyEditTextView etWord;
    @BindView(R.id.et_copyright)
    MyEditTextView etCopyright;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rg_price)
    RadioGroup rgPrice;
    @BindView(R.id.load_pb)
    ProgressBar loadPb;

    /**
     * Null until the category request returns a non-empty list; addTypeView reads this field, so
     * it must be assigned before that call.
     */
    List<MainCategory> categories;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    /**
     * Holds the guide built in showGuideView; its own callbacks read this field, so they rely on
     * the assignment having finished before they fire.
     */
    private a_2 mHighLight;
    /**
     * Form values copied in by checkInput and sent by submitSource; category and integral come
     * from the tags of the checked radio buttons, not from their visible text.
     */
    private String title = "";
    private String word = "";
    private String copyright = "";
    private String category = "";
    private String integral = "";
    @BindView(R.id.price5_rb)
    RadioButton price5Rb;
    @BindView(R.id.price6_rb)
    RadioButton price6Rb;
    @BindView(R.id.source_image_rl)
    RelativeLayout source_image_rl;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_source);
        ButterKnife.bind(this);
        // The guide runs only while the stored flag is 0; setting it to 1 straight after keeps it
        // from appearing on later visits.
        if (UserDao.getSourceUploadFirstGuide() == 0) {
            showGuideView();
            UserDao.setSourceUploadFirstGuide(1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("素材分享");
        setRightTextVisible();
        setBackImg(R.drawable.source_close);
        // Publishing validates first; submitSource depends on the fields that checkInput fills, so
        // the two calls must stay in this order.
        setRight_black_btn("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    submitSource();
                }
            }
        });
        SpannableString spannableString = new SpannableString("《原创素材用户协议》");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines only the text between the book-title marks: the string is 10 characters long,
        // so the span runs from 1 to 9 and leaves out 《 and 》.
        spannableString.setSpan(underlineSpan, 1, "《原创素材用户协议》".length() - 1, 0);
        xieyiTv.setText(spannableString);
        // Categories load asynchronously; the type group is filled only when the response arrives.
        getCategory();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 选择照片上传
     */
    private void changeHeader() {
        // The picked image comes back through onActivityResult under REQUEST_PICTURE.
        Intent intent = CropHelper.buildPickPictureIntent();
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @OnClick({R.id.source_iv, R.id.upload_iv, R.id.del_image, R.id.xieyi_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.source_iv:
                // Tapping the preview image does nothing.
                break;
            case R.id.upload_iv://选择图片
                // Uses the same request code as onRequestPermissionsResult, which opens the
                // gallery itself once both results are granted.
                CheckPermissionUtils.checkPerMissionMore(this, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
                    @Override
                    public void executeFuntion() {
                        changeHeader();
                    }
                }, AppConfig.PERMISSIONS1);
                break;
            case R.id.del_image:
                // Reverses onPhotoCropped: it hides the preview, shows the upload button again and
                // clears the path, so checkInput rejects the form until another image is picked.
                source_image_rl.setVisibility(View.GONE);
                uploadIv.setVisibility(View.VISIBLE);
                idCard_file_path = "";
                break;
            case R.id.xieyi_tv:
                WebViewActivity.start(this, "原创素材用户协议", "http://api.source-share.example/h5/institute/html/material_statement.html");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Opens the gallery only if exactly two results arrive and both are granted; any
                // denial, or a different count, shows the refusal toast.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // 表示这个权限获取成功了
                    changeHeader();
                } else {
                    // 表示这个权限获取被拒绝了
                    PopupUtil.toast("您已拒绝此功能所需要的权限");
                }
                break;
            default:
                // Results for any other request code go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results for other request codes are ignored without any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICTURE) {
                if (data != null) {
                    final Uri u = data.getData();
                    // CropHelper turns the returned Uri into a file path; if no file exists at
                    // that path, the user is asked to choose again.
                    File file = new File(CropHelper.getRealFilePath(this, u));
                    if (file.exists()) {
                        Logger.e(file.getAbsolutePath());
                        onPhotoCropped(file);
                    } else {
                        Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                }


            }
        }
    }

    private void getCategory() {
        MainPageTask.getSourceCategory(new ApiCallBack2<List<MainCategory>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onMsgSuccess(List<MainCategory> mainCategories) {
                super.onMsgSuccess(mainCategories);
                // A null or empty list leaves the progress bar and the category group as they are,
                // so no category can be chosen and checkInput stops at the category step.
                if (mainCategories == null || mainCategories.size() <= 0) {
                    return;
                }
                // Exceptions while building the buttons are logged, not rethrown.
                try {
                    loadPb.setVisibility(View.GONE);
                    rgType.setVisibility(View.VISIBLE);
                    // Assigned before addTypeView because that method reads this field rather than
                    // taking the list as an argument.
                    categories = mainCategories;
                    addTypeView(rgType);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }

            }


        });
    }

    //增加筛选的分类
    void addTypeView(RadioGroup rgRecruitStatus) {
        // Creates one RadioButton per category, added in list order, each with 6dp side margins
        // and an 11dp top margin converted to pixels.
        for (int i = 0; i < categories.size(); i++) {
            RadioButton rb = new RadioButton(this);
            setRadioBtnAttribute(rb, categories.get(i), i);
            RadioGroup.LayoutParams rbLayout = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rbLayout.setMargins(SScreen.getInstance().dpToPx(6), SScreen.getInstance().dpToPx(11), SScreen.getInstance().dpToPx(6), 0);
            rgRecruitStatus.addView(rb, rbLayout);
        }
    }

    //为RadioButton设置属性
    private void setRadioBtnAttribute(RadioButton radioBtn, MainCategory title, int id) {
        // A null button is left unchanged.
        if (radioBtn == null) {
            return;
        }

        radioBtn.setBackgroundResource(R.drawable.source_radio);
        radioBtn.setTextColor(getResources().getColorStateList(R.color.pj_color_selector));
        // With the button drawable removed, the background selector is the only visual sign of the
        // checked state.
        radioBtn.setButtonDrawable(null);
        radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The view id is the list index; for example, the third category gets id 2. checkInput
        // finds the checked button through this id.
        radioBtn.setId(id);
        // The tag holds the category's own id, which checkInput turns into the category string
        // passed on to submitSourceImage.
        radioBtn.setTag(title.getId());
        radioBtn.setText(title.getTitle());
        radioBtn.setPadding(SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(4), SScreen.getInstance().dpToPx(10), SScreen.getInstance().dpToPx(4));
        radioBtn.setGravity(Gravity.CENTER);
    }

    private boolean checkInput() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById then
        // returns null, which the null checks below treat as no selection.
        RadioButton rb_type = (RadioButton) findViewById(rgType.getCheckedRadioButtonId());
        RadioButton rb_price = (RadioButton) findViewById(rgPrice.getCheckedRadioButtonId());
        // The text fields are copied before any check, so these values are updated even when
        // validation fails.
        title = etTitle.getText().toString();
        word = etWord.getText().toString();
        copyright = etCopyright.getText().toString();
        if (StringUtils.isEmpty(idCard_file_path)) {
            MyToast.show(this, "请添加一张您要上传的素材图片");
            return false;
        } else if (StringUtils.isEmpty(title)) {
            MyToast.show(this, "请输入标题");
            etTitle.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(word)) {
            MyToast.show(this, "请输入图片关键词");
            etWord.requestFocus();
            return false;
        } else if (rb_type == null) {
            MyToast.show(this, "请选择上传图片的分类");
            return false;
        } else {
            // The category is stored only once the earlier checks have passed.
            category = rb_type.getTag().toString();
            Logger.e(rb_type.getTag().toString());
        }
        if (StringUtils.isEmpty(copyright)) {
            MyToast.show(this, "请输入版权来源");
            etCopyright.requestFocus();
            return false;
        } else if (rb_price == null) {
            MyToast.show(this, "选择下载您图片所需的学分");
            return false;
        } else {
            // The tag of the price button, not its label, becomes the integral value.
            integral = rb_price.getTag().toString();
            Logger.e(rb_price.getTag().toString());
        }
        return true;
    }

    public void onPhotoCropped(File file) {
        // Shows the file in the preview, swaps the upload button for the preview box and records
        // the absolute path that checkInput requires and submitSource uploads.
        LoadImageViewUtils.LoadImageViewAsLocal(this, file, R.drawable.transparent_bg, sourceIv, 5);
        source_image_rl.setVisibility(View.VISIBLE);
        uploadIv.setVisibility(View.GONE);
        idCard_file_path = file.getAbsolutePath();
    }

    private void submitSource() {
        // The upload call takes a list; this screen always sends exactly one path.
        ArrayList<String> pics = new ArrayList<>();
        pics.add(idCard_file_path);

        CommunityTask.submitSourceImage(title,
                word, copyright, category, integral, pics, new ApiCallBack2<Msg>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The wait dialog opens here and closes in onFinish, whatever the outcome.
                        showWaitDialog("正在提交");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }

                    @Override
                    public void onResultNullOrEmptyList(ApiResult<Msg> result) {
                        super.onResultNullOrEmptyList(result);
                    }

                    @Override
                    public void onMsgSuccess(Msg msg) {
                        super.onMsgSuccess(msg);
                        // On success, the returned message text is shown and the screen closes.
                        MyToast.showLong(getApplicationContext(), StringUtils.getString(msg.getText()));
                        finish();
                    }

                    @Override
                    public void onMsgFailure(String msg) {
                        super.onMsgFailure(msg);
                    }
                });
    }


    /**
     * Builds the guide and stores it in mHighLight. Once layout is done, the callback passes
     * uploadIv and the ll_word and ll_price ids, each with a guide layout, to the chained a()
     * calls, then calls d(); a click calls e().
     */
    public void showGuideView() {//设置引导页面

        mHighLight = new a_2(this)
                .a(getResources().getColor(R.color.shadow))
                .a(true)
                .a(new zhy.com.highlight.a.a.b() {
                    @Override
                    public void onLayouted() {
                        mHighLight.a(uploadIv, R.layout.guide_image1,
                                new c(getResources().getDimensionPixelOffset(R.dimen.base_34px)),
                                new zhy.com.highlight.c.b(-1, -1, 0))
                                .a(R.id.ll_word, R.layout.guide_image2,
                                        new d(getResources().getDimensionPixelOffset(R.dimen.base_20px)),
                                        new zhy.com.highlight.c.b(-20, 0, 0))
                                .a(R.id.ll_word, R.layout.guide_image_ikonw,
                                        new zhy.com.highlight.b.b(getResources().getDimensionPixelOffset(R.dimen.base_36px)),
                                        new zhy.com.highlight.c.b(-20, 0, 0))
                                .a(R.id.ll_price, R.layout.guide_image3,
                                        new d(getResources().getDimensionPixelOffset(R.dimen.base_20px)),
                                        new zhy.com.highlight.c.b(-20, 0, 0));
                        mHighLight.d();
                    }
                })
                .a(new zhy.com.highlight.a.a.a_2() {
                    @Override
                    public void onClick() {
                        // The null check skips e() if the field has not been set.
                        if (mHighLight != null) {
                            mHighLight.e();
                        }
                    }
                });
    }
}
