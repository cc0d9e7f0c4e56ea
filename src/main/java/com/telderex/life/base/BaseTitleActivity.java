/*
 * Wraps every subclass screen in a shared frame, top_layout, that holds a title bar, a content
 * area and a hidden error layout. Both setContentView variants are final: they install the frame,
 * place the subclass layout or view inside content_rv, wire the back button, and then run the
 * hooks initView, initListeners, initData and requestDataFromNet in that order. The subclass
 * overrides those empty hooks, and calls the public setters to show, hide or relabel header
 * widgets. The back button finishes the activity, first sending a result only if setBackCode was
 * called.
 */
package com.telderex.life.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.interf.BaseViewInterface;
import com.telderex.life.ui.dialog.DialogControl;
import com.telderex.life.ui.empty.EmptyLayout;

/**
 * Each hook and interface method here has an empty body, so a subclass only overrides what it
 * needs; the activity's own onClick does nothing.
 */
public class BaseTitleActivity extends BaseActivity implements OnClickListener,
        BaseViewInterface, DialogControl {

    private Typeface face;

    protected TextView topTxt;
    protected TextView right_black_btn;

    protected ImageView rightImg;



    private RelativeLayout top_rlayout; // 头部布局

    private TextView rightText;
    private TextView rightLeftText;

    private TextView mPublish;

    private RelativeLayout contentrv;

    private ImageView img_zanj;

    private ImageView backBtn;

    private Intent intent;

    private ImageView notiction_img;
    private ImageView right_img;

    private TextView tv_friend;
    private RelativeLayout relativelayout;

    private LinearLayout llShareAll;
    private RelativeLayout addShare;

    private ImageButton ib_change; // 切换

    /**
     * Only setContentView(int) looks this up, so it stays null when the View variant is used.
     */
    public EmptyLayout top_error_layout; // 网络加载


    // 返回码，-167 表示不设置返回结果
    private int code = -167;

    public boolean isStatusTitleTranse() {
        return true;
    }

    @Override
    public final void setContentView(int layoutResID) {

        // The frame replaces the requested layout as the activity's content, and the subclass
        // layout becomes a child of content_rv; because the method is final, a subclass cannot
        // skip the frame.
        super.setContentView(R.layout.top_layout);


        // The int variant uses FACE_FZLTH for the title, while the View variant uses
        // FACE_FANGZHENG.
        face = AppConfig.FACE_FZLTH;

        topTxt = findViewById(R.id.top_txt);
        topTxt.setTypeface(face);
        top_rlayout = findViewById(R.id.top_rlayout);
        rightText = findViewById(R.id.right_txt);
        rightText.setTypeface(AppConfig.FACE_FANG_BLACK);
        tv_friend = findViewById(R.id.tv_friend);
        tv_friend.setTypeface(face);
        img_zanj = findViewById(R.id.img_zanj);
        ib_change = findViewById(R.id.ib_change); // 切换

        contentrv = findViewById(R.id.content_rv);

        top_error_layout = findViewById(R.id.top_error_layout);


        right_black_btn = findViewById(R.id.right_black_btn);

        mPublish = findViewById(R.id.right_publish);
        mPublish.setTypeface(face);

        addShare = findViewById(R.id.add_share);
        llShareAll = findViewById(R.id.ll_share_all);
        mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        backBtn = findViewById(R.id.img_back);
        right_img = findViewById(R.id.right_img);
        notiction_img = findViewById(R.id.notiction_img);
        relativelayout = findViewById(R.id.relativelayout);
        // Only this line changes relativelayout's visibility, and setRleVisble and setRleInvisble
        // are empty, so it stays invisible.
        relativelayout.setVisibility(View.INVISIBLE);


        // 将子页面布局填充到内容区域
        getLayoutInflater();

        // Passing contentrv as root attaches the inflated layout to it, so its root takes
        // RelativeLayout params from contentrv.
        LayoutInflater.from(this).inflate(layoutResID, contentrv);

        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // With no setBackCode call, code stays -167 and back only finishes; after
                // setBackCode(RESULT_OK, data) the result and intent are set before finish().
                if (code != -167)
                    setResult(code, intent);
                finish();
            }
        });

        // Runs last so every header field is assigned before the subclass hooks, which may call
        // the setters, execute.
        init();

    }

    /**
     * 设置透明状态栏样式
     */
    public void setPicActivity() {

        // Makes the status bar transparent and lets the immersion helper adjust top_rlayout as the
        // title bar, so content shows behind the status bar.
        mImmersionBar.titleBar(top_rlayout, false).transparentBar().init();//状态栏的区域变为透明色

    }

    public void setIbchangeResource(int drawable) {
        ib_change.setImageResource(drawable);
    }

    public void setIbchangeOnclick(OnClickListener listener) {
        ib_change.setOnClickListener(listener);
    }

    public void setIbchangeGone() {
        ib_change.setVisibility(View.GONE);
    }

    public void setIbchangeVisible() {
        ib_change.setVisibility(View.VISIBLE);
    }


    // 把它隐藏起来
    public void setLayoutVisible(){
        top_rlayout.setVisibility(View.GONE);
    }


    public void setLayoutBackground(int color) {
        // Takes a drawable or color resource id, not a raw ARGB color int.
        top_rlayout.setBackgroundResource(color);
    }




    /**
     * Empty hook, called from onCreate right after super.onCreate with the same saved state.
     */
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the hooks in init(), which only run once setContentView is called.
        init(savedInstanceState);

    }

    public void setRleVisble() {
    }

    public void setRleInvisble() {

    }

    public void setListeners() {
    }


    public void publishVisible() {
        mPublish.setVisibility(View.VISIBLE);
    }


    // 把发布按钮隐藏起来
    public void publishGone() {
        mPublish.setVisibility(View.GONE);
    }


    /**
     * Sets only text, white text color and background; if publishGone was called, publishVisible
     * is still needed to show it.
     */
    public void setPublish(String publishTxt) {
        mPublish.setText(publishTxt);
        mPublish.setTextColor(Color.parseColor("#FFFFFF"));
        mPublish.setBackgroundResource(R.drawable.back_default);
    }


    /**
     * Called when the publish button is tapped; the listener is wired only in setContentView(int).
     */
    public void publish() {

    }

    /**
     * In this variant the title, top layout and share views are looked up in top_layout, but
     * rightText, mPublish, right_img and similar fields stay unset, so their setters would throw.
     */
    @Override
    public final void setContentView(View view) {

        super.setContentView(R.layout.top_layout);


        face = AppConfig.FACE_FANGZHENG;

        topTxt = findViewById(R.id.top_txt);
        topTxt.setTypeface(face);
        top_rlayout = findViewById(R.id.top_rlayout);

        addShare = findViewById(R.id.add_share);
        llShareAll = findViewById(R.id.ll_share_all);

        contentrv = findViewById(R.id.content_rv);


        backBtn = findViewById(R.id.img_back);



        // 将子页面View添加到内容区域
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,

                RelativeLayout.LayoutParams.MATCH_PARENT);





        // MATCH_PARENT on both axes makes the passed view fill the content area.
        contentrv.addView(view, layoutParams);

        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                if (code != -167)
                    setResult(code, intent);
                finish();
            }
        });

        init();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Views come first, then listeners, so both exist before initData and the network request fill
     * them with data.
     */
    private void init() {
        initView();
        initListeners();
        initData();
        requestDataFromNet();
    }

    @Override
    public void onClick(View arg0) {

    }

    public void setTopTxt(String text) {
        topTxt.setText(text);
    }

    public void setTopTxtTypeFace(Typeface topTxtTypeFace) {
        topTxt.setTypeface(topTxtTypeFace);
    }


    /**
     * Showing installs a fresh listener on each call that hides the share view on tap, so a single
     * tap dismisses it.
     */
    public void setRlVisible(boolean isShow) {
        if (isShow) {
            addShare.setVisibility(View.VISIBLE);
            addShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addShare.setVisibility(View.GONE);
                }
            });

        } else {


            addShare.setVisibility(View.GONE);
        }


    }

    public void hideBackBtn() {
        backBtn.setVisibility(View.GONE);
    }

    public void showBackBtn() {
        backBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the default back listener, so the setBackCode result is no longer sent unless the
     * new listener does so.
     */
    public void setBackImg(int imgB, OnClickListener imgBackEvent) {

        backBtn.setImageResource(imgB);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(imgBackEvent);
    }

    public void setBackImg(int imgB) {

        backBtn.setImageResource(imgB);
        backBtn.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String rightTxt, OnClickListener rightTxtEvent) {
        rightText.setText(rightTxt);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(rightTxtEvent);
    }




    public void setRight_black_btn(String rightTxt, OnClickListener rightTxtEvent) {
        right_black_btn.setText(rightTxt);
        right_black_btn.setVisibility(View.VISIBLE);
        right_black_btn.setOnClickListener(rightTxtEvent);
    }

    public void setRightTextInvisible() {
        rightText.setVisibility(View.INVISIBLE);
    }

    public void setRightTextVisible() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String rightTxt) {
        rightText.setText(rightTxt);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTxtSize(float size) {
        // Size is read in sp, so it follows the user's font scale.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setRightTxtFace(Typeface rightTxtFace) {
        rightText.setTypeface(rightTxtFace);
    }

    public void setRightTxtColor(int color) {
        // color is a color resource id, resolved through getResources().
        rightText.setTextColor(getResources().getColor(color));
    }

    public void setRightImg(int imgB, OnClickListener rightImgEvent) {

        right_img.setImageResource(imgB);
        right_img.setVisibility(View.VISIBLE);
        right_img.setOnClickListener(rightImgEvent);
    }
    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightImgVisibility(int visibility) {

        right_img.setVisibility(visibility);
    }

    public ImageView getRightImg() {
        return right_img;
    }

    /**
     * Changes image and click handling only; use setSecondRightImg(int) to show or hide it.
     */
    public void setSecondRightImg(int imgB, OnClickListener rightImgEvent) {

        img_zanj.setImageResource(imgB);
        img_zanj.setOnClickListener(rightImgEvent);
    }

    public void setSecondRightImg(int goneOrVisible) {
        img_zanj.setVisibility(goneOrVisible);
    }


    /**
     * 设置返回码
     *
     */
    public void setBackCode(int code) {
        this.code = code;
    }

    /**
     * The stored intent goes with the code to setResult when the back button is tapped.
     */
    public void setBackCode(int code, Intent data) {
        this.code = code;
        this.intent = data;
    }

    public void setBackEvent(OnClickListener imgBackEvent) {

        // Like setBackImg with a listener, this drops the default finish-and-result behaviour.
        backBtn.setOnClickListener(imgBackEvent);
    }


    @Override
    public void requestDataFromNet() {

    }








    // 显示購物車
    public void showRightShopCar() {
        notiction_img.setVisibility(View.VISIBLE);


    }

    // 隐藏購物車
    public void hidenRightShopCar() {

        notiction_img.setVisibility(View.GONE);

    }


    // 購物車点击事件
    public void setshowRightOnClick(OnClickListener listener) {

        notiction_img.setOnClickListener(listener);
    }

    public void setshowRightImg(int showRightImg) {

        notiction_img.setImageResource(showRightImg);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }



}
