/*
 * Collects a real name and an ID number typed twice, lets the user attach an ID photo from the
 * camera or the gallery, and submits the name and number through MainPageTask. Text watchers copy
 * each trimmed field into trueName, idCard and idCardAgain, which checkInput reads when submit is
 * tapped. The photo flow runs from a permission check to an action sheet, then through
 * onActivityResult into onPhotoCropped, which shows the image and records its path.
 * idCard_file_temp is kept across recreation through the saved state bundle, since the camera can
 * return to a new instance of the activity. On a success code, the user's verification flag is
 * cleared and a success screen replaces this one.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.photocroperlib.CropHelper;
import com.telderex.life.ui.activity.photocroperlib.CropParams;
import com.telderex.life.ui.fragment.ActionSheet;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyEditTextView;
import com.telderex.life.view.MyFzlthTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RealNameActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener {

    @BindView(R.id.del_truename)
    ImageView delTruename;
    @BindView(R.id.et_truename)
    MyEditTextView etTruename;
    @BindView(R.id.et_idcard)
    MyEditTextView etIdcard;
    @BindView(R.id.del_idcard)
    ImageView delIdcard;
    @BindView(R.id.et_idcard_again)
    MyEditTextView etIdcardAgain;
    @BindView(R.id.del_idcard_again)
    ImageView delIdcardAgain;
    @BindView(R.id.upload_idcard_iv)
    ImageView uploadIdcardIv;
    @BindView(R.id.idcard_iv)
    ImageView idcardIv;
    @BindView(R.id.del_idcard_image)
    ImageView delIdcardImage;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdcard;
    @BindView(R.id.rb_agree_xy)
    CheckBox rbAgreeXy;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.submit_tv)
    MyFzlthTextView subBtnTv;
    @BindView(R.id.idcard_rl)
    RelativeLayout idcardRl;

    /**
     * Trimmed copies of the three inputs, updated on every edit by getWatcher; they start empty so
     * checkInput works before any typing.
     */
    private String trueName = "";
    private String idCard = "";
    private String idCardAgain = "";
    private CropParams mCropParams = new CropParams();
    /**
     * Absolute path of the photo now shown, or empty once the user removes it.
     */
    public String idCard_file_path = "";

    /**
     * Destination for camera shots, set when the camera is chosen.
     */
    public File idCard_file_temp;


    /**
     * Request codes that onActivityResult switches on to tell a camera shot from a gallery pick.
     */
    public static final int REQUEST_CAMERA = 200;
    public static final int REQUEST_PICTURE = 201;
    /**
     * Permission request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        // Restores the camera target so the REQUEST_CAMERA branch can still find the shot after
        // the activity was recreated.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("idCard_file_temp");
            if (tempPath != null) {
                idCard_file_temp = new File(tempPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; with no camera shot pending, nothing is written and the restore
        // leaves the field null.
        if (idCard_file_temp != null) {
            outState.putString("idCard_file_temp", idCard_file_temp.getAbsolutePath());
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTopTxt("实名认证");
        ButterKnife.bind(this);

        etTruename.requestFocus();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //输入框内容变化监听
        etTruename.addTextChangedListener(getWatcher(0));
        etIdcard.addTextChangedListener(getWatcher(1));
        etIdcardAgain.addTextChangedListener(getWatcher(2));

    }

    @NonNull
    private TextWatcher getWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a field of only spaces count as empty: its clear button hides and
                // its stored value becomes "". For example, typing two spaces stores an empty
                // string.
                String content = s.toString().trim();
                switch (type) {
                    case 0:
                        if (StringUtils.isNotBlank(content))
                            delTruename.setVisibility(View.VISIBLE);
                        else
                            delTruename.setVisibility(View.GONE);

                        trueName = content;
                        break;
                    case 1:
                        if (StringUtils.isNotBlank(content))
                            delIdcard.setVisibility(View.VISIBLE);
                        else
                            delIdcard.setVisibility(View.GONE);

                        idCard = content;
                        break;
                    case 2:
                        if (StringUtils.isNotBlank(content))
                            delIdcardAgain.setVisibility(View.VISIBLE);
                        else
                            delIdcardAgain.setVisibility(View.GONE);

                        idCardAgain = content;
                        break;
                }
            }
        };
    }

    @OnClick({R.id.del_truename, R.id.del_idcard, R.id.del_idcard_again, R.id.del_idcard_image,
            R.id.upload_idcard_iv, R.id.submit_tv, R.id.xieyi_tv, R.id.idcard_iv})
    public void onViewClicked(View view) {
        // Each clear button empties its field and moves focus there; the emptied text also fires
        // the watcher, which hides the button and resets the stored value.
        switch (view.getId()) {
            case R.id.del_truename:
                etTruename.setText("");
                etTruename.requestFocus();
                break;
            case R.id.del_idcard:
                etIdcard.setText("");
                etIdcard.requestFocus();
                break;
            case R.id.del_idcard_again:
                etIdcardAgain.setText("");
                etIdcardAgain.requestFocus();
                break;
            case R.id.upload_idcard_iv: {
                // The photo picker is opened through CheckPermissionUtils with
                // AppConfig.PERMISSIONS1 and request code 0, the same code that
                // onRequestPermissionsResult checks.
                CheckPermissionUtils.checkPerMissionMore(this, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
                    @Override
                    public void executeFuntion() {
                        changeHeader();
                    }
                }, AppConfig.PERMISSIONS1);
            }
            break;

            case R.id.submit_tv:
                // Nothing is sent unless every check in checkInput passes.
                if (checkInput()) {
                    submitRealName();
                }
                break;
            case R.id.del_idcard_image:
                // Removing the photo swaps the preview back to the upload button and forgets the
                // path. Only a camera shot is deleted from storage, because delTempImage touches
                // idCard_file_temp alone.
                idcardRl.setVisibility(View.GONE);
                uploadIdcardIv.setVisibility(View.VISIBLE);
                idCard_file_path = "";
                delTempImage();
                break;
            case R.id.xieyi_tv:
                WebViewActivity.start(this, "实名制认证信用使用规则", "http://static.example/License/certification.html");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // There must be exactly two results and both must be granted. Anything else,
                // including a request that returns no results, only shows a toast.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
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

        // Other-button index 0 is the camera and index 1 the gallery, matching the cases in
        // onOtherButtonClick.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选择")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        switch (index) {
            case 0:
                // The photo goes under external storage at AppConfig.SDFILE_IMAGE_PATH, named c_
                // plus a 14-digit timestamp from year down to seconds; mkdirs creates the folder
                // if it is missing.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH);
                dir.mkdirs();
                idCard_file_temp = new File(dir, "c_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
                // Up to Android M the camera gets a plain file Uri; later versions get a content
                // Uri from FileProvider under the app's authority.
                Uri imgUri = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? Uri.fromFile(idCard_file_temp)
                        : FileProvider.getUriForFile(this, "com.telderex.life.fileProvider", idCard_file_temp);
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(takePhotoIntent, REQUEST_CAMERA);
                break;
            case 1:
                startActivityForResult(CropHelper.buildPickPictureIntent(), REQUEST_PICTURE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored without a message.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {

            case REQUEST_CAMERA:
                // The camera writes to idCard_file_temp itself, so the file's existence tells
                // whether a shot was saved.
                if (idCard_file_temp.exists()) {
                    onPhotoCropped(idCard_file_temp);
                } else {
                    Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PICTURE:
                if (data != null) {
                    Uri uri = data.getData();
                    // The gallery Uri is turned into a file path so that the same onPhotoCropped
                    // route serves both sources.
                    String path = CropHelper.getRealFilePath(this, uri);
                    File file = new File(path);
                    if (file.exists()) {
                        Logger.e(file.getAbsolutePath());
                        onPhotoCropped(file);
                    } else {
                        Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "图片未找到，请重新选择", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 校验输入内容
     *
     * @return true: 验证通过，false: 验证不通过
     */
    private boolean checkInput() {

        // Checks run in screen order and stop at the first failure, focusing the field at fault.
        // For example, a filled name with ID "A1" and repeat "A2" passes the empty checks and
        // fails at the mismatch.
        if (StringUtils.isEmpty(trueName)) {
            MyToast.show(this, "请输入您的真实姓名");
            etTruename.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(idCard)) {
            MyToast.show(this, "请输入您的身份证号");
            etIdcard.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(idCardAgain)) {
            MyToast.show(this, "请确认您的身份证号");
            etIdcardAgain.requestFocus();
            return false;
        }
        if (!idCard.equals(idCardAgain)) {
            MyToast.show(this, "两次输入身份证号不一致");
            etIdcardAgain.requestFocus();
            return false;
        }
        // The agreement box is checked last, and there is no field to focus.
        if (!rbAgreeXy.isChecked()) {
            MyToast.show(this, "请阅读并同意以上协议");
            return false;
        }

        return true;
    }


    //显示选择的身份证图片
    public void onPhotoCropped(File file) {
        // Shows the file in idcardIv through LoadImageViewUtils with a transparent placeholder,
        // hides the upload button and records the path.
        LoadImageViewUtils.LoadImageViewAsLocal(this, file, R.drawable.transparent_bg, idcardIv, 5);
        idcardRl.setVisibility(View.VISIBLE);
        uploadIdcardIv.setVisibility(View.GONE);
        idCard_file_path = file.getAbsolutePath();
    }


    /**
     * 删除临时文件
     */
    public void delTempImage() {
        // Deletes only an existing regular file; the toast appears only when the delete succeeds.
        if (idCard_file_temp != null && idCard_file_temp.exists() && idCard_file_temp.isFile()) {
            boolean del = idCard_file_temp.delete();
            if (del) {
                MyToast.show(this, "删除成功");
            }
        }
    }

    /**
     * 提交实名制验证数据
     */
    private void submitRealName() {
        final ArrayList<File> files = new ArrayList<>();

        // Only the name and ID number are passed. The callback acts only on code 000000, clearing
        // the require-verification flag in UserDao before opening RealNameSucceedActivity and
        // closing this screen.
        MainPageTask.submitRealName(trueName, idCard, new ApiCallBack2<Msg>() {
            @Override
            public void onSuccess(ApiResult<Msg> o, String code) {
                super.onSuccess(o, code);
                if (code.equals("000000")) {
                    UserDao.setRequireCreditVerified(false);
                    startActivity(new Intent(RealNameActivity.this, RealNameSucceedActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
