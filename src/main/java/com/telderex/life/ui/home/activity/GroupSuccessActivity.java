/*
 * Shows the result screen after joining a group purchase, identified by the paymentNo intent
 * extra. On creation it fills in the user's name and avatar, loads a header image and requests the
 * group details. Those details set the remaining-count and rules text and start a countdown across
 * the hour, minute and second views. The create_hb button fetches share info and opens a share
 * dialog whose two buttons pass flag 0 or 1, plus a type, to SharePersonalCenterUtil. If the
 * details request fails, the screen closes.
 */
package com.telderex.life.ui.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.GroupBuyDetailBean;
import com.telderex.life.bean.GroupBuyShareBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SharePersonalCenterUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

/**
 * describe: 拼团成功的界面
 */
public class GroupSuccessActivity extends BaseTitleActivity{

    private String TAG;
    private Activity act;
    @BindView(R.id.residue_cout_tv)
    TextView residueCoutTv;
    @BindView(R.id.ptgz_tv)
    MyTextView ptgzTv;
    @BindView(R.id.time_shi_tv)
    MyFzlthTextView timeShiTv;
    @BindView(R.id.time_feng_tv)
    TextView timeFengTv;
    @BindView(R.id.time_miao_tv)
    TextView timeMiaoTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.image_info)
    ImageView imageInfo;
    @BindView(R.id.head_iv)
    ImageView headIv;
    private GroupBuyShareBean shareBean;
    String bill_no;
    /**
     * Held so that its own button listeners can dismiss it before sharing.
     */
    private Dialog confirmDialog;
    private CountDownUtil countDownUtil;
    /**
     * Key for both the details and the share request; it is read before getGroupBuyDetail runs.
     */
    private String paymentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = GroupSuccessActivity.class.getSimpleName();
        act = this;
        setContentView(R.layout.activity_group_success);
        // Binds the @BindView fields; this must come before nameTv and the detail callback use
        // them.
        ButterKnife.bind(this);
        paymentNo = getIntent().getStringExtra("paymentNo");
        getGroupBuyDetail();
        nameTv.setText(UserDao.getUserNickName());
        LoadImageViewUtils.LoadCircleImageView(act, StringUtils.getString(UserDao.getUserHead()), 0, headIv);
        LoadImageViewUtils.LoadImageView(act, "http://static.example/Image/InApp/Rc_Group_Header.jpg", 0, imageInfo);

    }
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.group_success));
    }

    /**
     * type picks the share model passed on: 0 sends 2 and 1 sends 4. The button only uses 0, and
     * any other value stores the share info without showing a dialog.
     */
    private void getShareReq(final int type) {
        MainPageTask.getGroupBuyShareInfo(paymentNo, new ApiCallBack2<GroupBuyShareBean>() {
            @Override
            public void onMsgSuccess(GroupBuyShareBean shareBean) {
                try {
                    // Stored in the field so that showShare, run later from a dialog button, can
                    // read it.
                    GroupSuccessActivity.this.shareBean = shareBean;
                    if (type==0){
                        confirmDialog = DialogUtil.showShareDialog(act, GroupSuccessActivity.this.shareBean.message, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();//微信好友
                                showShare(0, 2);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();//微信朋友圈
                                showShare(1, 2);
                            }
                        });
                    }else if (type==1){
                        confirmDialog = DialogUtil.showShareDialog(act, GroupSuccessActivity.this.shareBean.message, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();//微信好友
                                showShare(0, 4);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();//微信朋友圈
                                showShare(1, 4);
                            }
                        });
                    }

                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * 拼团剩余人数
     */
    private void getGroupBuyDetail() {
        MainPageTask.getGroupBuyDetail(paymentNo, new ApiCallBack2<GroupBuyDetailBean>() {
            @Override
            public void onMsgSuccess(GroupBuyDetailBean groupBuyDetailBean) {
                try{
                    residueCoutTv.setText(StringUtils.getString(groupBuyDetailBean.diff));
                    ptgzTv.setText(StringUtils.getString(groupBuyDetailBean.rules));
                    // The value is in seconds; zero or less leaves the timer text as it is and
                    // starts no countdown.
                    int expireSecond = groupBuyDetailBean.expireSecond;
                    if(expireSecond>0){
                        // Indexes 0 to 2 rely on secToTime returning three colon-separated fields;
                        // any exception here is caught and logged below.
                        String res = DateUtil.secToTime(expireSecond);
                        Logger.e(res+"   转换后");
                        timeShiTv.setText(res.split(":")[0]);
                        timeFengTv.setText(res.split(":")[1]);
                        timeMiaoTv.setText(res.split(":")[2]);
                        // Example: 3725 seconds gives 3,725,000 ms, ticking every 1000 ms.
                        countDownUtil = new CountDownUtil(expireSecond*1000, 1000, timeShiTv, timeFengTv, timeMiaoTv);
                        countDownUtil.start();
                    }
                }catch (Exception e){
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String message) {
                // A failed detail request closes the screen instead of showing empty values.
                finish();
            }
        });
    }

    /**
     * 分享
     * @param flag 0好友 1朋友圈
     * @param type 拼团model
     */
    private void showShare(int flag, int type) {
        // Does nothing until the share info has loaded.
        if (shareBean == null) return;
        String shareUrl = shareBean.urlLink;
        String imagePath = shareBean.imgHref;
        String caption = shareBean.caption;
        String shareContent = shareBean.details;
        new SharePersonalCenterUtil(act, caption, shareUrl, shareContent, imagePath, "", type).goToShare(flag);
    }



    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
    }
    /**
     * create_hb is the only bound view.
     */
    @OnClick(R.id.create_hb)
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.create_hb:
                getShareReq(0);
                break;
        }
    }

    /**
     * 倒计时
     */

    private class CountDownUtil extends CountDownTimer {
        /**
         * tv is filled by the one-view constructor and tv1 to tv3 by the three-view one; onTick
         * branches on whether tv1 is null.
         */
        private TextView tv;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;

        public CountDownUtil(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        public CountDownUtil(long millisInFuture, long countDownInterval, TextView tv1, TextView tv2, TextView tv3) {
            super(millisInFuture, countDownInterval);
            this.tv1 = tv1;
            this.tv2 = tv2;
            this.tv3 = tv3;
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            if (tv1 != null) {
                // The cast applies before the division, so the value is truncated to whole
                // seconds. Example: 3,724,400 ms becomes 3724 s.
                String res = DateUtil.secToTime((int) millisUntilFinished / 1000);
                tv1.setText(res.split(":")[0]);
                tv2.setText(res.split(":")[1]);
                tv3.setText(res.split(":")[2]);
            } else {
                // The single-view form shows DateUtil.getHours's formatting in one TextView.
                String strTime = DateUtil.getHours(millisUntilFinished);
                tv.setText(strTime);
            }

        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {
            Logger.e("倒计时完成");
            // Writes zeros straight to the activity's three time views, whichever constructor was
            // used.
            timeShiTv.setText("00");
            timeFengTv.setText("00");
            timeMiaoTv.setText("00");
        }
    }
}
