/*
 * Lets the user report an image, identified by the "imageId" extra, with a category, a WeChat
 * contact, a reason and up to two attached pictures. Pictures come from an external multi-photo
 * chooser, launched after a permission check and returned through onActivityResult into the
 * horizontal adapter. Tapping the add slot opens the chooser, and tapping a picture opens a
 * preview. Submit validates the two text fields, builds a map and hands it to submitReport. That
 * method refuses to send without at least one picture and closes the screen when the server
 * reports success.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.CommunityTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.home.adapter.AppraisePicAdapter;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyEditTextView;
import com.telderex.life.view.MyFzlthTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :申诉
 */

public class ReportActivity extends BaseTitleActivity {

    /**
     * Holds this activity as the Context for the adapter, toasts, launched screens and the
     * permission helper.
     */
    ReportActivity act;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.et_wechat)
    MyEditTextView etWechat;
    @BindView(R.id.et_content)
    MyEditTextView etContent;
    @BindView(R.id.tv_submit)
    MyFzlthTextView tvSubmit;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    private AppraisePicAdapter adapter;
    private final static int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    /**
     * Holds how many more pictures the chooser may return. showPictureActionSheet sets it for each
     * request, and insertDummyContact reads it later inside the permission callback.
     */
    private int photolimit = 0;
    private String theLargeImagePath;
    private Intent intent;
    /**
     * Holds the report category sent as "type": 1 for the first row, 2 for the second, and 1 if
     * the user never taps either row.
     */
    private int type = 1;
    /**
     * Sent unchanged as "imageId"; it is null when the launching intent lacks that extra.
     */
    private String imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        imageId=  getIntent().getStringExtra("imageId");
        ButterKnife.bind(this);
        act = this;
        setTopTxt("侵权举报");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(act);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new AppraisePicAdapter(act, true, null, 2);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * 未登录出现登录窗口
     */
    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }


    @Override
    public void initListeners() {
        super.initListeners();
        // The adapter must already exist here, which needs initRecyclerView to have run first, or
        // this call throws NullPointerException.
        adapter.setOnItemListener(new AppraisePicAdapter.OnItemListener() {
            @Override
            public void OnItemListener(int position, View view) {
                // Any position at or past the picture count is treated as the add slot. For
                // example, with one picture, tapping position 1 opens the chooser with a limit of
                // 2 - 1 = 1, while tapping position 0 previews the first picture.
                if (position >= adapter.getItemsize()) {
                    showPictureActionSheet(2 - adapter.getItemsize());
                } else {
                    // Opens a preview of the whole current picture list, starting at the tapped
                    // index.
                    PhotoViewPagerActivity1.start(act,view,  position, adapter.getAllItem(), false);
                }
            }
        });
    }

    public void submitReport(Map<String, Object> map) {
        final ArrayList<String> allItem = adapter.getAllItem();
        // With no pictures the request is never sent; only a toast asks the user to upload one.
        if (allItem.size() > 0) {
            CommunityTask.submitReport(map, allItem, new ApiCallBack2<Msg>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The wait dialog stays up from request start until onFinish hides it.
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
                    // Shows the server's message text and then closes the screen; a failure leaves
                    // the form open with its input kept.
                    MyToast.show(act, StringUtils.getString(msg.getText()));
                    finish();
                }

                @Override
                public void onMsgFailure(String errMsg) {
                    super.onMsgFailure(errMsg);

                }
            });
        } else {
            MyToast.show(act, "请上传高清原图进行申诉");
        }
    }

    /**
     * 选择相片的方式
     *
     */
    public void showPictureActionSheet(int photolimit) {
        // Stored in a field because the chooser intent is built later, from inside the permission
        // callback.
        this.photolimit = photolimit;
        // The chooser opens only when the helper invokes executeFuntion.
        CheckPermissionUtils.checkPerMissionMore(act, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
            @Override
            public void executeFuntion() {
                insertDummyContact();
            }
        }, AppConfig.PERMISSIONS1);

    }

    private void insertDummyContact() {
        // This implicit action reaches an external chooser, whose paths come back in
        // onActivityResult under REQUEST_PICK_PHOTO.
        intent = new Intent("com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS");
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is cleared and dropped so the activity does not keep the picture list after
        // destruction.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    public void addGridViewData(List<String> dataLists) {
        // A null list, as when the result carries no paths extra, leaves the current pictures as
        // they are.
        if (dataLists != null) {
            adapter.setData(dataLists);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent1) {
        super.onActivityResult(requestCode, resultCode, intent1);
        // A cancelled or failed chooser returns here, keeping any pictures already chosen.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_PICK_PHOTO) {
            addGridViewData(intent1.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS"));
        }
    }

    @OnClick({R.id.ll_one, R.id.ll_two, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                // The two rows behave as one radio group: each checks its own button, unchecks the
                // other and sets type.
                rbOne.setChecked(true);
                rbTwo.setChecked(false);
                type=1;
                break;
            case R.id.ll_two:
                rbOne.setChecked(false);
                rbTwo.setChecked(true);
                type=2;
                break;
            case R.id.tv_submit:
                // Taps that come too quickly after the previous one are ignored, so one tap does
                // not submit twice.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                String wxContent = etWechat.getText().toString().trim();
                String reportContent = etContent.getText().toString().trim();
                // Both values are trimmed, so whitespace-only input counts as blank; the WeChat
                // field is checked first, so the user sees one toast at a time.
                if (!StringUtils.isNotBlank(wxContent)) {
                    MyToast.show(act, "请输入您的微信");
                    return;
                }
                if (!StringUtils.isNotBlank(reportContent)) {
                    MyToast.show(act, "请输入申诉理由");
                    return;
                }
                // These four keys are the form fields sent with the pictures.
                Map<String, Object> map = new HashMap<>();
                map.put("imageId", imageId);
                map.put("type", type);
                map.put("weixin", wxContent);
                map.put("reason", reportContent);
                submitReport(map);
                break;
        }
    }
}
