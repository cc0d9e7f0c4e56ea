/*
 * Shows a training class's score summary: title, teacher, address, sponsor, cover image,
 * evaluation count, learner count and scores. The class id comes from the intent; initView
 * requests an EvaluateScoreInfo, and its success callback stores the result and its share model,
 * then fillData writes them into the bound views. The title-bar share button and the
 * evaluation-count click both read that stored response. The count opens UserAppraiseActivity, but
 * only while the response has its evaluation switch on.
 */
package com.telderex.life.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ActInfoBannerImgBean;
import com.telderex.life.bean.EvaluateScoreInfo;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;

import java.util.ArrayList;

public class UserGradeActivity extends BaseTitleActivity {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tilte_txt)
    TextView tilteTxt;
    @BindView(R.id.name_txt)
    MyFzlthTextView nameTxt;
    @BindView(R.id.tv_addr)
    MyFzlthTextView tvAddr;
    @BindView(R.id.tv_zbf)
    MyFzlthTextView tvZbf;
    @BindView(R.id.pj_count_tv)
    TextView pjCountTv;
    @BindView(R.id.pj_people_tv)
    MyFzlthTextView pjPeopleTv;
    @BindView(R.id.pj_score_tv)
    TextView pjScoreTv;
    @BindView(R.id.pj_score1_tv)
    TextView pjScore1Tv;
    @BindView(R.id.pj_score2_tv)
    TextView pjScore2Tv;
    @BindView(R.id.pj_score3_tv)
    TextView pjScore3Tv;
    /**
     * Starts as the intent extra and is replaced in fillData by the id from the response.
     */
    private String trainClassId;
    private ArrayList<ActInfoBannerImgBean> mLBT;
    private Context context;

    /**
     * Latest score response; fillData and onViewClicked both read it.
     */
    EvaluateScoreInfo evaluateScoreInfo;

    /**
     * Share data taken from the response; the share button does nothing while this is still null.
     */
    EvaluateScoreInfo.ShareModelBean shareModelBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trainClassId = getIntent().getStringExtra("trainClassId");
        setContentView(R.layout.layout_activity_usergrade_info);
        ButterKnife.bind(this);
        context = this;
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTopTxt("用户评分");
        setRightImg(R.drawable.forward_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareModelBean != null) {
                    ShareUtil shareUtil = null;
                    // The model's type picks the mode passed to ShareUtil: 2 for type 2, 4 for any
                    // other type.
                    if (shareModelBean.getType() == 2) {
                        shareUtil = new ShareUtil(UserGradeActivity.this, shareModelBean.getCaption(), shareModelBean.getLink(), shareModelBean.getDetails(), shareModelBean.getImage(), 2);
                    } else {
                        shareUtil = new ShareUtil(UserGradeActivity.this, shareModelBean.getCaption(), shareModelBean.getLink(), shareModelBean.getDetails(), shareModelBean.getImage(), 4);
                    }
                    shareUtil.showQuickOption();
                }
            }
        });
        // The request starts once the title bar is set up; the views are filled only when its
        // response arrives.
        getEvaluateScoreInfo(trainClassId);
    }


    @Override
    public void initData() {
        super.initData();
        // The banner is as wide as the screen and half as tall; a 1080 px wide screen gives a 1080
        // × 540 banner showing the placeholder image until the response loads.
        int layoutParmasWidth = SScreen.getInstance().widthPx;
        int layoutParmasHeight = layoutParmasWidth / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParmasWidth, layoutParmasHeight);
        ivBanner.setLayoutParams(params);
        ivBanner.setImageResource(R.drawable.shop_lunbo);
    }


    private void fillData() {
        trainClassId = evaluateScoreInfo.getId();
        tilteTxt.setText(StringUtils.getString(evaluateScoreInfo.getTitle()));
        nameTxt.setText("讲师：" + StringUtils.getString(evaluateScoreInfo.getTeacher()));

        int layoutParmasWidth = SScreen.getInstance().widthPx;
        int layoutParmasHeight = layoutParmasWidth / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParmasWidth, layoutParmasHeight);
        ivBanner.setLayoutParams(params);
        //加载trainClassbanner图片
        LoadImageViewUtils.LoadRoundImageView(this, StringUtils.getString(evaluateScoreInfo.getCoverImage()), R.drawable.shop_lunbo, ivBanner, 4);

        tvAddr.setText("地址：" + StringUtils.getString(evaluateScoreInfo.getAddress()));
        tvZbf.setText("主办方：" + StringUtils.getString(evaluateScoreInfo.getSponsor()));
        // The right arrow and the enabled state both follow the evaluation switch; a disabled view
        // does not deliver clicks, so the count is tappable only when evaluations are open.
        if (evaluateScoreInfo.isEvaluateSwitch()) {
            Drawable img_off = context.getResources().getDrawable(R.drawable.right_jt);
            // setCompoundDrawables draws with the drawable's own bounds, so without this line the
            // arrow would be zero-sized and invisible.
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            pjCountTv.setCompoundDrawables(null, null, img_off, null);
            pjCountTv.setEnabled(true);
        } else {
            pjCountTv.setCompoundDrawables(null, null, null, null);
            pjCountTv.setEnabled(false);
        }
        // The count is appended after the label and a space; for example, a count of 12 shows as
        // "评价 12".
        pjCountTv.setText("评价 " + evaluateScoreInfo.getEvaluated());
        pjPeopleTv.setText(evaluateScoreInfo.getLearned() + "人学过");
        pjScoreTv.setText(StringUtils.getString(evaluateScoreInfo.getEvaluateScore()));
        pjScore1Tv.setText(StringUtils.getString(evaluateScoreInfo.getScoreTeacher()));
        pjScore2Tv.setText(StringUtils.getString(evaluateScoreInfo.getScoreCourse()));
        pjScore3Tv.setText(StringUtils.getString(evaluateScoreInfo.getScoreEnvironment()));
    }


    public void getEvaluateScoreInfo(String trainClassId) {
        MainPageTask.goEvaluateScoreWithLookup(trainClassId, new ApiCallBack2<EvaluateScoreInfo>() {

            @Override
            public void onMsgSuccess(EvaluateScoreInfo bean) {
                super.onMsgSuccess(bean);
                evaluateScoreInfo = bean;
                // Kept separately so the share button can read it without going through the whole
                // response.
                shareModelBean = evaluateScoreInfo.getShareModel();
                fillData();
            }
        });
    }


    /**
     * Connected to pj_count_tv by the binding class, which calls this method for clicks on that
     * view.
     */
    @OnClick(R.id.pj_count_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pj_count_tv:
                // The switch is checked again here, not only by the view's enabled state.
                if (evaluateScoreInfo.isEvaluateSwitch()) {
                    Intent intent = new Intent(this, UserAppraiseActivity.class);
                    // The response's own id, the same value fillData stored in trainClassId,
                    // becomes the evaluateId that the evaluation list is filtered by.
                    intent.putExtra("evaluateId", evaluateScoreInfo.getId());
                    startActivity(intent);
                }

                break;
        }

    }
}
