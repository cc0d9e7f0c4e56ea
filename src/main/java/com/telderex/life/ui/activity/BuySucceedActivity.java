/*
 * Shows the result of a purchase. MainPageTask.getSignResult is called with the class id, apply
 * id, share type and "from" extras taken from the intent. The result gives a card image, drawn
 * with a corner stamp that depends on chapterVal, and a cover image that is blurred into the
 * background. Its share model is stored so that share_tv can open the share options. share_tv is
 * visible only when the "dialog" extra is true, and a tap before the result arrives does nothing.
 */
package com.telderex.life.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.BuySucceedInfo;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 购买成功界面
 */

public class BuySucceedActivity extends BaseNoTitleActivity {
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
    String tid;
    String trainApplyId;
    String type;
    /**
     * Null until getSignResult returns a non-null result; the share click reads it.
     */
    BuySucceedInfo.ShareModelBean shareModel;
    String from;
    boolean dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tid = getIntent().getStringExtra("TrainClassId");
        trainApplyId = getIntent().getStringExtra("trainApplyId");
        type = getIntent().getStringExtra("ShareType");
        from = getIntent().getStringExtra("from");
        // Defaults to false when the extra is missing, which hides share_tv in fillData.
        dialog=getIntent().getBooleanExtra("dialog",false);
        setContentView(R.layout.activity_buy_succeed);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        topTxt.setText("购买成功");
        mImmersionBar.titleBar(topRlayout).transparentStatusBar().init();
        // The request starts once the views are bound, because its callback writes into them.
        BuySuccessInfo();
    }

    @OnClick({R.id.img_back, R.id.share_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.share_tv:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Taps that come before the result arrives, or after a result with no share model,
                // are ignored.
                if (shareModel == null) {
                    return;
                }
                // A share model of type 2 passes 2 to ShareUtil; any other type passes 4, with the
                // same caption, link, details and image.
                if (shareModel.getType() == 2) {
                    new ShareUtil(BuySucceedActivity.this, shareModel.getCaption(), shareModel.getLink(), shareModel.getDetails(), shareModel.getImage(), 2).showQuickOption();
                } else {
                    new ShareUtil(BuySucceedActivity.this, shareModel.getCaption(), shareModel.getLink(), shareModel.getDetails(), shareModel.getImage(), 4).showQuickOption();
                }

                break;
        }
    }

    public void BuySuccessInfo() {
        // tid and trainApplyId go through StringUtils.getString before being sent, while type and
        // from are passed as they came.
        MainPageTask.getSignResult(StringUtils.getString(tid), StringUtils.getString(trainApplyId), type, from, new ApiCallBack2<BuySucceedInfo>() {

            @Override
            public void onMsgSuccess(BuySucceedInfo buySucceedInfo) {
                super.onMsgSuccess(buySucceedInfo);
                // A null result leaves both shareModel and the views untouched.
                if (buySucceedInfo!=null){
                    shareModel = buySucceedInfo.getShareModel();
                    fillData(buySucceedInfo);
                }
            }
        });
    }

    private void fillData(final BuySucceedInfo info) {
        // The "dialog" extra decides whether sharing is offered, whatever the result contains.
        if (dialog){
            shareTv.setVisibility(View.VISIBLE);
        }else {
            shareTv.setVisibility(View.GONE);
        }
        // The card is loaded as a bitmap, not straight into shareIv, so that a stamp can be drawn
        // on it first.
        ImageLoader.getInstance().loadImage(info.getCardImageUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            // A failed load leaves shareIv empty, and nothing is shown to the user.
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // chapterVal 1 draws the no_use drawable onto the card's top-right corner with
                // zero offsets; 2 draws is_use; any other value shows the card unchanged.
                if (info.getChapterVal() == 1) {
                    Bitmap useBmp = BitmapFactory.decodeResource(getResources(), R.drawable.no_use);
                    Bitmap createBitmap = LoadImageViewUtils.createWaterMaskRightTop(BuySucceedActivity.this, bitmap, useBmp, 0, 0);
                    shareIv.setImageBitmap(createBitmap);
                } else if (info.getChapterVal() == 2) {
                    Bitmap useBmp = BitmapFactory.decodeResource(getResources(), R.drawable.is_use);
                    Bitmap createBitmap = LoadImageViewUtils.createWaterMaskRightTop(BuySucceedActivity.this, bitmap, useBmp, 0, 0);
                    shareIv.setImageBitmap(createBitmap);
                } else {
                    shareIv.setImageBitmap(bitmap);
                }
                // The view is resized to match the bitmap's aspect ratio rather than keeping the
                // size set in the layout.
                shareIv.setAdjustViewBounds(true);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // The cover image is loaded separately; a failure here only leaves the background blank.
        ImageLoader.getInstance().loadImage(info.getCoverImageUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The cover is blurred with radius 10f before it fills bgIv, the same way the card
                // screen's background is drawn.
                bgIv.setImageBitmap(LoadImageViewUtils.blurBitmap(BuySucceedActivity.this, bitmap, 10f));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
