/*
 * Hosts three child tabs switched by a radio group, and checks membership expiry whenever the
 * fragment is shown again. onCreateView inflates getLayoutId() and runs initView, initLisenter and
 * initData in that order. initView builds the child fragment array and FragmentUtil before wiring
 * the radio buttons, because checking the first button calls switchTo immediately. A radio
 * button's position in the group matches an index in fragments: 0, 1 and 2. When a logged-in
 * user's membership has expired, onHiddenChanged(false) leads to a two-button dialog that can open
 * StudyCardPurchase.
 */
package com.telderex.life.ui.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.fragment.share.ChoicFragment;
import com.telderex.life.ui.home.fragment.share.ShareAudioFragment;
import com.telderex.life.ui.home.fragment.share.ShareVideoFragment;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.FragmentUtil;
import com.telderex.life.util.Logger;

import java.util.Map;

public class ShareFragment extends BaseFragment {
    private FragmentActivity act;
    private String TAG;
    FragmentUtil fragmentUtil;
    /**
     * Field initializers run once per ShareFragment instance, so a rebuilt view reuses these same
     * child fragment objects.
     */
    private ChoicFragment choicFragment = new ChoicFragment();

    /**
     * The array order sets the indexes passed to switchTo: the choice page is 0, video is 1 and
     * audio is 2.
     */
    public Fragment[] fragments;
    private RadioGroup rg_menu;
    private RadioButton rb_jx;
    private RadioButton rb_sp;
    private RadioButton rb_yp;
    private ShareVideoFragment shareVideoFragment = new ShareVideoFragment();
    private ShareAudioFragment shareAudioFragment = new ShareAudioFragment();
    private Dialog reserveDialog;
    private MyStudyCardBean bean;
    private int bureauIdentity = -1;
    /**
     * Held in a field because both button listeners dismiss the dialog through it after it has
     * been assigned.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = ShareFragment.class.getSimpleName();
        act = getActivity();
        mInflater = inflater;
        View mMainView = null;
        // A layout id of zero skips all setup and returns a null view.
        if (getLayoutId() != 0) {
            mMainView = inflater.inflate(getLayoutId(), null, false);
            initView(mMainView);
            initLisenter();
            initData();
        }
        return mMainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Android calls this only when the hidden state changes, so the expiry check runs when the
        // fragment is shown again, not on its first display.
        if (hidden == false) {
            getIsHyReq();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 已登录时检查会员是否到期 到期则弹出续费提示
     */
    private void getIsHyReq() {
        // Signed-out users get no request and no dialog.
        if (UserDao.checkUserIsLogin()) {
            MainPageTask.checkExpire(new ApiCallBack2<Map<String, Object>>() {

                @Override
                public void onMsgSuccess(Map<String, Object> result) {
                    super.onMsgSuccess(result);
                    if (result != null) {
                        try {
                            // Unboxing throws NullPointerException if the key is missing and
                            // ClassCastException if the value is not a Boolean; the catch below
                            // logs both, so no dialog appears.
                            boolean isExpire = (boolean) result.get("isExpire");
                            //是弹出框

                            if (isExpire) {
                                // The first listener opens the purchase screen and then dismisses;
                                // the second only dismisses.
                                dialog = DialogUtil.showTowBtnAndTitleDialog(act, getString(R.string.hydqts), getString(R.string.ndyjshyydq), getString(R.string.ljxf), getString(R.string.zbxy), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(act, StudyCardPurchase.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Logger.e(Log.getStackTraceString(e));
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // initFragment must run first: initRadioButton ends with SelectCheck(0), whose check
        // change fires the listener that calls fragmentUtil.switchTo.
        initFragment();
        initRadioButton(view);
    }

    private void initRadioButton(View v) {
        rg_menu = (RadioGroup) v.findViewById(R.id.rg_menu);
        rb_jx = (RadioButton) v.findViewById(R.id.rb_jx);
        rb_sp = (RadioButton) v.findViewById(R.id.rb_sp);
        rb_yp = (RadioButton) v.findViewById(R.id.rb_yp);
        rb_jx.setTypeface(AppConfig.FACE_FZLTH);
        rb_sp.setTypeface(AppConfig.FACE_FZLTH);
        rb_yp.setTypeface(AppConfig.FACE_FZLTH);
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jx:
                        fragmentUtil.switchTo(0);
                        break;
                    case R.id.rb_sp:
                        fragmentUtil.switchTo(1);
                        break;
                    case R.id.rb_yp:
                        fragmentUtil.switchTo(2);
                        break;
                }
            }
        });
        // Checking the first button changes the group's selection, which fires the listener above
        // and shows the first child page.
        SelectCheck(0);
    }

    /**
     * 供外部修改
     *
     * @param position
     */
    public void SelectCheck(int position) {
        switch (position) {
            case 0:
                rb_jx.setChecked(true);
                break;
            case 1:
                rb_sp.setChecked(true);
                break;
            case 2:
                rb_yp.setChecked(true);
                break;
        }
    }

    /**
     * 初始化精选 视频 音频三个子页面
     */
    private void initFragment() {
        Bundle args1 = new Bundle();
        shareVideoFragment.setArguments(args1);
        Bundle args2 = new Bundle();
        shareAudioFragment.setArguments(args2);
        fragments = new Fragment[]{choicFragment, shareVideoFragment, shareAudioFragment};
        // FragmentUtil switches among the array's fragments inside the study_fragment container,
        // using the child fragment manager so they belong to this fragment.
        fragmentUtil = new FragmentUtil(fragments, getChildFragmentManager(), R.id.study_fragment);
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged; the values are pixels,
        // and requestLayout applies them.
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
    public void initLisenter() {
        super.initLisenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_main;
    }
}
