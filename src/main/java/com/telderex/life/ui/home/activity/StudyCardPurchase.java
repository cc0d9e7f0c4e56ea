/*
 * Loads the card prices, then lets a logged-in user open the pay popup for either a single
 * purchase or a group buy. Both paths share one popup. The isGroup flag, set when the popup opens,
 * decides which order request runs on confirm and whether a paid order leads to the group success
 * screen. Both order paths send origin and commanderNo from the intent, and the group path also
 * stores the server's paymentNo for that screen. Pay listeners are active only between onResume
 * and onStop.
 */
package com.telderex.life.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.GroupByWx;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.StudyCardPriceBean;
import com.telderex.life.interf.ClickPayInterface;
import com.telderex.life.interf.PaySuccessInterface;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PayUtils;
import com.telderex.life.util.StringUtils;

import java.util.Map;

/**
 * Buys the membership (study card) at its sale price, or as a group buy at the group price, through
 * the pay popup. Extras "origin" (0 member, 1 branch, 2 branch partner) and "commanderNo" (the
 * partner, origin 2) go to the order request. A paid group buy opens GroupSuccessActivity.
 */
public class StudyCardPurchase extends BaseTitleActivity {

    /** payType values of the card order: the group-buy orders use 2 for Alipay, 1 for WeChat. */
    private static final int PAY_TYPE_ALIPAY = 2;
    private static final int PAY_TYPE_WECHAT = 1;

    private TextView tv_sale_price, tv_market_price, tv_group_price;
    private PayUtils payUtils;
    /**
     * Null until the price request succeeds; until then both buy buttons do nothing.
     */
    private StudyCardPriceBean priceBean;
    private int origin;
    private String commanderNo;
    /** Whether the open pay popup is for the group buy; paymentNo is the group order's number. */
    private boolean isGroup;
    private String paymentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, and commanderNo is then null and sent as such.
        origin = getIntent().getIntExtra("origin", 0);
        commanderNo = getIntent().getStringExtra("commanderNo");
        payUtils = new PayUtils(this);
        payUtils.initPayMySelf();
        setContentView(R.layout.activity_study_card_purchase);
    }

    @Override
    public void initView() {
        setTopTxt(getString(R.string.study_card_title));
        tv_sale_price = (TextView) findViewById(R.id.tv_sale_price);
        tv_market_price = (TextView) findViewById(R.id.tv_market_price);
        tv_group_price = (TextView) findViewById(R.id.tv_group_price);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_buy).setOnClickListener(this);
        findViewById(R.id.groupbuy_btn_tv).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // PayUtils holds one listener of each kind; they are set again whenever this screen shows.
        payUtils.setClickPayListener(new ClickPayInterface() {
            @Override
            public void onClickSuccess() {
                // A tap that NetUtil.isFastDoubleClick flags is dropped, so a quick repeat does
                // not send a second order request.
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // Adapter pay type 0 maps to order code 2, and any other value maps to 1. For
                // example, an adapter value of 1 sends payType 1 and takes the WeChat branch of
                // the request below.
                int payType = payUtils.getAdapter().getPayType() == 0 ? PAY_TYPE_ALIPAY : PAY_TYPE_WECHAT;
                if (isGroup) {
                    groupPayReq(payType);
                } else {
                    payReq(payType);
                }
            }
        });
        payUtils.setPaySuccessListener(new PaySuccessInterface() {
            @Override
            public void onPaySuccess() {
                // isGroup still holds the mode of the popup that was paid, so a single purchase
                // just closes the screen.
                if (isGroup) {
                    startActivity(new Intent(StudyCardPurchase.this, GroupSuccessActivity.class).putExtra("paymentNo", paymentNo));
                }
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removed here and set again in onResume, so PayUtils does not call into this screen while
        // it is not visible.
        payUtils.removeClickPayListener();
        payUtils.removePaySuccessListener();
    }

    @Override
    public void requestDataFromNet() {
        MainPageTask.getStudyCardPrice(new ApiCallBack2<StudyCardPriceBean>() {
            @Override
            public void onMsgSuccess(StudyCardPriceBean bean) {
                super.onMsgSuccess(bean);
                if (bean == null) {
                    return;
                }
                priceBean = bean;
                // Every price field goes through StringUtils.getString before it is joined; the
                // sale and group lines put their label text before the ¥ amount.
                tv_sale_price.setText(StringUtils.getString(bean.salePriceText) + " ¥" + StringUtils.getString(bean.salePrice));
                tv_market_price.setText("¥" + StringUtils.getString(bean.marketPrice));
                tv_group_price.setText(StringUtils.getString(bean.groupPriceText) + " ¥" + StringUtils.getString(bean.groupPrice));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the two buy buttons act, and only after the prices have loaded.
        if ((v.getId() != R.id.tv_buy && v.getId() != R.id.groupbuy_btn_tv) || priceBean == null) {
            return;
        }
        // A logged-out user goes to login and has to tap again afterwards, because nothing is
        // queued.
        if (!UserDao.checkUserIsLogin()) {
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
            return;
        }
        if (v.getId() == R.id.tv_buy) {
            // Set before the popup opens, so that confirming runs the single-purchase order.
            isGroup = false;
            payUtils.showPopup(StringUtils.getString(priceBean.salePrice));
            return;
        }
        // The server first says whether this user may start a group buy; a refusal shows its text.
        MainPageTask.doCheckGroupBuy(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                // Set only inside the success callback, so a refused check opens no popup and
                // leaves the earlier mode unchanged.
                isGroup = true;
                payUtils.showPopup(StringUtils.getString(priceBean.groupPrice));
            }
        });
    }

    private void payReq(int payType) {
        if (payType == PAY_TYPE_ALIPAY) {
            // The Alipay order returns a ready order string, which goes straight to openZfb.
            MainPageTask.getPurchaseStudyCardByZfb(payType, origin, commanderNo, new ApiCallBack2<String>() {
                @Override
                public void onMsgSuccess(String orderInfo) {
                    super.onMsgSuccess(orderInfo);
                    payUtils.openZfb(orderInfo, StudyCardPurchase.this);
                }
            });
        } else {
            // The WeChat order returns a parameter map whose values are read by key for openWx; a
            // missing key is passed as null.
            MainPageTask.getPurchaseStudyCardByWx(payType, origin, commanderNo, new ApiCallBack2<Map<String, String>>() {
                @Override
                public void onMsgSuccess(Map<String, String> s) {
                    super.onMsgSuccess(s);
                    payUtils.openWx(s.get("appid"), s.get("partnerid"), s.get("prepayid"), s.get("package"),
                            s.get("noncestr"), s.get("timestamp"), s.get("sign"));
                }
            });
        }
    }

    private void groupPayReq(int payType) {
        if (payType == PAY_TYPE_ALIPAY) {
            // Unlike the single purchase, group orders take no payType argument; the branch taken
            // chooses the request.
            MainPageTask.buyCardGroupZfb(origin, commanderNo, new ApiCallBack2<Map<String, String>>() {
                @Override
                public void onMsgSuccess(Map<String, String> s) {
                    super.onMsgSuccess(s);
                    // Stored before payment starts so that onPaySuccess can pass it on to
                    // GroupSuccessActivity.
                    paymentNo = s.get("paymentNo");
                    payUtils.openZfb(s.get("orderInfo"), StudyCardPurchase.this);
                }
            });
        } else {
            MainPageTask.buyCardGroupWx(origin, commanderNo, new ApiCallBack2<GroupByWx>() {
                @Override
                public void onMsgSuccess(GroupByWx bean) {
                    super.onMsgSuccess(bean);
                    // The WeChat group order gives the same paymentNo through its bean, again
                    // stored before the payment opens.
                    paymentNo = bean.paymentNo;
                    payUtils.openWx(bean.appid, bean.partnerid, bean.prepayid, bean.packageValue,
                            bean.noncestr, bean.timestamp, bean.sign);
                }
            });
        }
    }
}
