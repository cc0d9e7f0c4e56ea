/*
 * Hosts two tabs that swap a bureau list fragment and the user's own bureau fragment in one
 * container, and holds a request chain that routes the user by bureau identity. initView builds a
 * FragmentUtil over the fragments array and shows index 0, and initListeners maps the selected tab
 * to the same index. getReq stores the study card in bean and then calls getIdentityReq. That
 * method reads the identity number and opens BureauListActivity or MyBureauListActivity, taking
 * the vip flag from bean. act is set in initView, and the intents are built with it.
 */
package com.telderex.life.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.home.fragment.study.BureauListFragment;
import com.telderex.life.ui.home.fragment.study.MyBureauFragment;
import com.telderex.life.util.FragmentUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.UIHelper;

public class VillageActivity extends BaseNoTitleActivity {

    private FragmentActivity act;
    ImageView img_back;
    TabLayout tab;
    RelativeLayout topview;
    private BureauListFragment bureauListFragment = new BureauListFragment();
    private MyBureauFragment myBureauFragment = new MyBureauFragment();
    /**
     * Order matters: index 0 is shown first and matches the first tab, and index 1 matches the
     * second. Both fragments are created together with the activity object.
     */
    public Fragment[] fragments = {bureauListFragment, myBureauFragment};
    FragmentUtil fragmentUtil;
    private String TAG;
    private MyStudyCardBean bean;
    /**
     * Stays -1 until the identity response is parsed; 0, 1 and 2 are the values that lead to
     * navigation in getIdentityReq.
     */
    private int bureauIdentity = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_village);
        TAG = VillageActivity.class.getSimpleName();
    }

    @Override
    public void initView() {
        super.initView();
        act = this;
        initFragment();
        topview = findViewById(R.id.topview);
        // Applies the title-bar inset to the top view through the base class's mImmersionBar.
        mImmersionBar.titleBar(topview).init();
        img_back = findViewById(R.id.img_back);
        tab = findViewById(R.id.toolbar_tab);
        tab.addTab(tab.newTab().setText("繁花世界"));
        tab.addTab(tab.newTab().setText("我的村落"));
        UIHelper.changeTabsFont(tab);

    }

    private void initFragment() {
        // FragmentUtil receives the array, the support FragmentManager and the container id, and
        // switchTo(0) shows the list fragment before any tab event fires.
        fragmentUtil = new FragmentUtil(fragments, getSupportFragmentManager(), R.id.study_fragment);
        fragmentUtil.switchTo(0);
    }

    /**
     * 设置 margins
     * @param v 被设置margin的view
     * @param l 左边的 margin
     * @param t 顶部 margin
     * @param r 右边 margin
     * @param b 底部 margin
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed, and for any other view the
        // call does nothing; requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                // Position 0 shows fragment 0 and every other position shows fragment 1, so with
                // the two tabs added in initView each tab maps to its own fragment.
                if (tabs.getPosition() == 0) {
                    fragmentUtil.switchTo(0);
                } else {
                    fragmentUtil.switchTo(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 查询会员信息等等
     */
    private void getReq() {
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean result) {
                super.onMsgSuccess(result);
                try {
                    // Only the assignment is guarded; getIdentityReq is called after it
                    // regardless, so the identity lookup runs even if storing the card failed.
                    bean = result;
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
                //身份查询
                getIdentityReq();
            }
        });
    }

    private void getIdentityReq() {
        MainPageTask.getBureauIdentity(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg result) {
                try {
                    // The data is expected as a Double and truncated to int, so 2.0 becomes 2. A
                    // null or non-Double value throws, is only logged, and no screen opens.
                    bureauIdentity = (int) ((Double) result.getData()).doubleValue();
                    // Identity 0 opens the bureau list with type 0 and the card's vip flag, but
                    // only when a card response was stored; 1 or 2 opens the user's own bureau
                    // list; any other value does nothing.
                    if (bureauIdentity == 0) {
                        if (bean == null) {
                            return;
                        }
                        Boolean vip = bean.vip;
                        Intent intent = new Intent(act, BureauListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("vip", vip);
                        startActivity(intent);
                    } else if (bureauIdentity == 1 || bureauIdentity == 2) {//跳转我的村落
                        Intent intent = new Intent(act, MyBureauListActivity.class);
                        intent.putExtra("vip", bean.vip);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }
}
