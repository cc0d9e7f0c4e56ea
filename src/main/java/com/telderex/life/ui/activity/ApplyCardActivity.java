/*
 * Shows one card built from the WriteOffCode passed in the intent: a card image, a blurred
 * background, and either a time line or a clickable share_tv. Tapping share_tv passes a double-tap
 * guard and a login check, then sends the separate "code" extra to
 * MainPageTask.submitWriteOffCode. A reply whose isWritedOff is true swaps share_tv for the time
 * line, as fillData does for an already written-off card. If there is no WriteOffCode extra,
 * initView closes the screen instead of filling it.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.WriteOffCode;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.view.MyFzlthTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

public class ApplyCardActivity extends BaseNoTitleActivity {
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.top_txt)
    TextView topTxt;
    @BindView(R.id.top_rlayout)
    RelativeLayout topRlayout;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.share_tv)
    MyFzlthTextView shareTv;
    @BindView(R.id.time_tv)
    MyFzlthTextView timeTv;
    WriteOffCode writeOffCode;
    String time;
    String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is absent; initView checks this before any field of it is
        // read.
        writeOffCode = (WriteOffCode) getIntent().getSerializableExtra("writeOffCode");
        // This string, not the WriteOffCode object, is what submitWriteOffCode sends to the
        // server.
        code=getIntent().getStringExtra("code");
        setContentView(R.layout.activity_apply_card);

        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        topTxt.setText("报名卡");
        // Uses the base class's mImmersionBar to treat the top layout as the title bar over a
        // transparent status bar.
        mImmersionBar.titleBar(topRlayout).transparentStatusBar().init();
        // Without a WriteOffCode there is nothing to draw, so the activity finishes rather than
        // showing empty views.
        if (writeOffCode!=null) {
            fillData(writeOffCode);
        } else {
            finish();
        }
    }

    @OnClick({R.id.img_back, R.id.share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.share_tv:
                // A second tap that arrives too soon returns here, so two submit requests are not
                // sent for one action.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // A logged-out user gets a toast and the login screen; nothing here resumes the
                // submit afterwards, so the user must tap again.
                if (!UserDao.checkUserIsLogin()) {
                    startLoginActivity();
                    return;
                }
                submitWriteOffCode();
                break;
        }
    }

    private void startLoginActivity() {
        PopupUtil.toast("您尚未登录，请先登录");
        startActivity(new Intent(this, LoginAndRegisterActivity.class));
    }

    private void submitWriteOffCode() {
        MainPageTask.submitWriteOffCode(code, new ApiCallBack2<Map<String,Object>>() {

            @Override
            public void onMsgSuccess(Map<String,Object> map) {
                super.onMsgSuccess(map);

                try {
                    // The cast unboxes to boolean, so a missing or non-Boolean value throws; the
                    // catch below only logs it and leaves the views as they were.
                    boolean isWritedOff=(boolean)map.get("isWritedOff");
                    String writeOffTimestamp = (String)map.get("writeOffTimestamp");

                    if (isWritedOff){
                        // The server's timestamp string is shown followed by a fixed suffix, and
                        // share_tv is hidden so the code cannot be submitted again from this
                        // screen.
                        timeTv.setText(writeOffTimestamp+"已报到");
                        timeTv.setVisibility(View.VISIBLE);
                        shareTv.setVisibility(View.GONE);
                    }else {
                        MyToast.show(ApplyCardActivity.this,"请求失败");
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String errCode, String replyMsg) {
                super.onMsgFailure(errCode, replyMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The base class's wait dialog is hidden in onFinish so that it closes after a
                // success or a failure.
                hideWaitDialog();
            }
        });

    }

    /**
     * Sets the same visibility pair as a successful submit: if the card is written off, the time
     * shows and share_tv is hidden; if not, share_tv shows and the time is hidden.
     */
    private void fillData(WriteOffCode writeOffCode) {
        time=writeOffCode.getWriteOffTimestamp();
        if (writeOffCode.isIsWritedOff()){
            timeTv.setText(time);
            timeTv.setVisibility(View.VISIBLE);
            shareTv.setVisibility(View.GONE);
        }else {
            timeTv.setVisibility(View.GONE);
            shareTv.setVisibility(View.VISIBLE);
        }
        // The card image loads into shareIv with a transparent drawable as its placeholder.
        LoadImageViewUtils.LoadImageView(this, writeOffCode.getApplyCardImageUrl(), R.drawable.transparent_bg, shareIv);
        // The background is fetched as a raw bitmap rather than bound to a view, so it can be
        // blurred with radius 10f before bgIv gets it; a failed or cancelled load leaves bgIv
        // unchanged.
        ImageLoader.getInstance().loadImage(writeOffCode.getBackgroundImageUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                bgIv.setImageBitmap(LoadImageViewUtils.blurBitmap(ApplyCardActivity.this, bitmap, 10f));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
