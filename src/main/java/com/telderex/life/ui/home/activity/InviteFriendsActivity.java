/*
 * Shows an invite card image fetched from the server and lets the user share it or open their
 * earnings, depending on whether a payout account is bound. The share request fills shareBean and
 * loads its image; it runs again when a bind event reports success, so bindStatus stays current.
 * Both the title-bar button and the promotion row do nothing until shareBean arrives. Unbound
 * users get a dialog offering to bind or invite, unless they chose not to be reminded. A one-time
 * guide points at the title-bar button.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.eventbus.ALiPayBindEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.dialog.BindAccountDialog;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.view.GuideView;

import de.greenrobot.event.EventBus;

/**
 * 邀请好友
 */

public class InviteFriendsActivity extends BaseTitleActivity {
    private Activity act;
    private String TAG;
    private ImageView img_back;
    private TextView topTxt;
    private ImageView right_img;

    private LinearLayout ll_promotion;
    private ImageView imageView;
    private GuideView guideView;
    private ShareBean shareBean;
    /**
     * Created once in initView and reused for every prompt; its checkbox decides whether the
     * reminder is suppressed.
     */
    private BindAccountDialog bindAccountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = InviteFriendsActivity.class.getSimpleName();
        act = this;
        // 注册消息总线
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_invite_friends);
    }


    @Override
    public void initView() {
        super.initView();
        imageView = (ImageView) findViewById(R.id.imageView);
        ll_promotion = (LinearLayout) findViewById(R.id.ll_promotion);

        TextView tv_promotion = (TextView) findViewById(R.id.tv_promotion);
        tv_promotion.setTypeface(AppConfig.FACE_FZLTH);

        bindAccountDialog = new BindAccountDialog(act);
    }

    private void initTop() {
        img_back = (ImageView) findViewById(R.id.img_back);
        topTxt = (TextView) findViewById(R.id.top_txt);
        topTxt.setTypeface(AppConfig.FACE_FANGZHENG);
        right_img = (ImageView) findViewById(R.id.right_img);
    }

    /**
     * 绑定成功后回调
     * @param event event
     */
    public void onEventMainThread(ALiPayBindEvent event) {
        // Only a successful bind refetches share data, which brings the updated bindStatus.
        if (event.aLiPayBind()) {
            getShareReq();
        }
    }

    @Override
    public void initData() {
        super.initData();
        getShareReq();

        setTopTxt(getResources().getString(R.string.invite_card));
        setRightImg(R.mipmap.invite_friends, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before share data arrives are ignored.
                if (shareBean == null) {
                    return;
                }

                Boolean bindStatus = shareBean.bindStatus;
                // A null bindStatus is treated as unbound.
                if (bindStatus != null && bindStatus) {
                    //已绑定,直接拉起分享
                    initShareData();
                } else {
                    //已选择不再提示,则直接拉起分享
                    if (SharePreUtil.getBoolean("no_notify_again_invite")) {
                        initShareData();
                    } else {
                        //弹出dialog
                        bindAccountDialog.set(false);
                        // The checkbox was reset to unchecked just before, so each prompt starts
                        // with the reminder enabled.
                        bindAccountDialog.show();
                    }
                }
            }
        });

        //第一次进入
        int boolGuide = UserDao.getInviteMemberFirstGuide();
        // The flag is written before the guide shows, so the guide appears only once. post defers
        // it until after initData returns and earlier queued work has run.
        if(boolGuide == 0) {
            ll_promotion.post(new Runnable() {
                @Override
                public void run() {
                    UserDao.setInviteFirstGuide(1);
                    showGuideView();
                }
            });
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ll_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBean == null) {
                    return;
                }

                Boolean bindStatus = shareBean.bindStatus;
                // Bound users go to the earnings web page with their user id and token in the
                // query; others go to the bind screen.
                if (bindStatus != null && bindStatus) {
                    //已绑定,直接跳转到收益列表
                    WebViewJumpActivity.start(InviteFriendsActivity.this.act, "我的收益", "https://api.app.example/h5/institute/html/income.html?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken());
                } else {
                    //跳转绑定界面
                    startNextActivity();
                }
            }
        });

        //绑定后领取
        bindAccountDialog.setOnQuickOptionformClickListener(new BindAccountDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int viewId) {
                // Every button except the checkbox first stores the don't-remind choice, then acts
                // and closes the dialog.
                switch (viewId) {
                    case R.id.checkbox:
                        //选择按钮
                    {
                        boolean choose = bindAccountDialog.getChoose();
                        // The dialog only reports taps, so the checkbox state is flipped here.
                        bindAccountDialog.set(!choose);
                    }
                    break;

                    case R.id.iv_close:
                        rememberNoNotifyAgain();
                        bindAccountDialog.dismiss();
                        break;
                    case R.id.tv_bind:
                        //马上绑定, 跳转到绑定界面
                    {
                        rememberNoNotifyAgain();
                        startNextActivity();
                        bindAccountDialog.dismiss();
                    }
                    break;
                    case R.id.tv_invite:
                        //我要邀请好友
                    {
                        rememberNoNotifyAgain();
                        initShareData();
                        bindAccountDialog.dismiss();
                    }
                    break;
                }

            }
        });
    }

    private void startNextActivity() {
        Intent intent = new Intent(act, BindRevenueAccountActivity.class);
               // bindStatus may be null and is passed on as is under the bind extra.
               intent.putExtra("bind", shareBean.bindStatus);
               startActivity(intent);
    }

    private void rememberNoNotifyAgain() {
        boolean choose = bindAccountDialog.getChoose();
        // An unchecked box leaves any earlier stored choice untouched; this method never writes
        // false.
        if (choose) {
            //不再提示
            SharePreUtil.put("no_notify_again_invite",true);
        }
    }

    /**
     * 显示引导页面
     */
    public void showGuideView() {
        // The 30dp value pads and offsets the guide image; the 2dp value rounds the highlight's
        // corners.
        int margin = act.getResources().getDimensionPixelOffset(R.dimen.base30dp);
        int radius = act.getResources().getDimensionPixelOffset(R.dimen.base_new2dp);

        ImageView guideImg = new ImageView(this);
        guideImg.setImageResource(R.mipmap.guide_invite_club);
        guideImg.setPadding(0, margin, 0, margin);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, margin);
        guideImg.setLayoutParams(layoutParams);
        guideView = GuideView.Builder.newInstance(this)
                .setTargetView(getRightImg())
                .setCustomGuideView(guideImg)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setRadius(radius)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                })
                .build();
        guideView.show();
    }

    //获取分享的链接地址
    private void getShareReq(){
        // On success the card image is loaded into imageView. Otherwise shareBean keeps its
        // previous value, so the buttons stay inert until a success arrives.
        MainPageTask.getVideoMyShare(new ApiCallBack2<ShareBean>() {
            @Override
            public void onMsgSuccess(ShareBean bean) {
                super.onMsgSuccess(bean);
                try {
                    shareBean = bean;
                    Glide.with((Activity)act).load(bean.shareImg).into(imageView);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    //分享
    private void initShareData() {
        if (shareBean == null) {
            return;
        }

        // Reads title, desc, shareImg and shareUrl, unlike the homework share, which reads other
        // ShareBean fields.
        String caption = shareBean.title;
        String details = shareBean.desc;
        String icon = shareBean.shareImg;
        String link = shareBean.shareUrl;
        ShareUtil share = new ShareUtil(act, caption, link, details, icon, 2);
        share.showQuickOption();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消消息总线注册
        EventBus.getDefault().unregister(this);

        guideView = null;
        // With shareBean cleared, a late tap handler returns early.
        shareBean = null;

        imageView = null;
        ll_promotion = null;
    }
}
