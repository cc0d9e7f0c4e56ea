/*
 * Study tab screen. It hosts two child fragments that a radio group switches between, and spreads
 * the four radio buttons across the screen width. Each time the fragment becomes visible to a
 * logged-in user, it runs a chain of server prompts: a live-session prompt comes first, then a
 * queue of other prompts shown one at a time. The third and fourth radio buttons open other
 * screens, or the login screen, and then restore the previous tab. getReq and getIdentityReq fetch
 * the study card and then the bureau identity to pick which list screen to open.
 */
package com.telderex.life.ui.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.CheckLiveDialog;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.MyStudyCardBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.BureauListActivity;
import com.telderex.life.ui.home.activity.HomeworkDetailActivity;
import com.telderex.life.ui.home.activity.MyBureauListActivity;
import com.telderex.life.ui.home.activity.SearchMyActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VillageActivity;
import com.telderex.life.ui.home.fragment.study.RecommendFragment;
import com.telderex.life.ui.home.fragment.study.TeacherFragment;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.FragmentUtil;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 学习
 */
public class StudyFragment extends BaseFragment {

    private String TAG;
    private FragmentActivity act;
    private RadioGroup rg_menu;
    private RadioButton rb_tj, rb_ms, rb_xxjh, rb_cl;
    /**
     * Index of the last real tab (0 or 1) passed to fragmentUtil.switchTo; the two launcher
     * buttons leave it unchanged so the tab can be restored.
     */
    private int choose;
    FragmentUtil fragmentUtil;
    /**
     * Field initializers run top to bottom, so both child fragments exist before the array below
     * is built. Array positions are the indices used by switchTo: 0 is recommend, 1 is teacher.
     */
    private RecommendFragment recommendFragment = new RecommendFragment();
    private TeacherFragment teacherFragment = new TeacherFragment();

    public Fragment[] fragments = {
            recommendFragment,
            teacherFragment
    };
    private ImageButton search_ib;
    private Intent intent;
    private MyStudyCardBean bean;
    /**
     * Stays -1 until getIdentityReq gets a reply; 0, 1 and 2 pick the screen to open.
     */
    private int bureauIdentity = -1;

    /**
     * Inflates with no parent and without attaching. initView must run before initLisenter because
     * the listener setup uses search_ib, which initView finds. Returns null when getLayoutId is 0.
     */
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup group, Bundle bundle) {
        TAG = StudyFragment.class.getSimpleName();
        act = getActivity();
        this.mInflater = mInflater;
        View view = null;
        /** 判断是否加载layout*/
        if (getLayoutId() != 0) {
            view = mInflater.inflate(getLayoutId(), null, false);
            initView(view);
            initLisenter();
            initData();
        }
        return view;
    }


    /**
     * A fragment toggled with show/hide gets no onResume, so the prompt chain is also started here
     * when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (UserDao.checkUserIsLogin()) {
                CheckLiveDialog();
            }
        }
        super.onHiddenChanged(hidden);
    }


    /**
     * Skipped while hidden so prompts appear only when this tab is on screen; onHiddenChanged
     * covers the show/hide case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            if (UserDao.checkUserIsLogin()) {
                CheckLiveDialog();
            }
        }
    }

    /**
     * Live-session prompts take priority. If there are none, prompts still left in dialogs are
     * shown next; only when that queue is empty is a new list fetched.
     */
    private void CheckLiveDialog() {
        MainPageTask.checkLiveHnitDialog(new ApiCallBack2<List<CheckLiveDialog>>() {
            @Override
            public void onMsgSuccess(List<CheckLiveDialog> obj) {
                super.onMsgSuccess(obj);
                if (obj != null && obj.size() > 0) {
                    showLiveDialog(obj);
                } else {
                    if (dialogs != null && dialogs.size() > 0) {
                        showOtherDialog();
                    } else {
                        CheckOtherDialog();
                    }
                }
            }

            // A null or empty server result is handled the same way as an empty list above.
            @Override
            public void onResultNullOrEmptyList(ApiResult<List<CheckLiveDialog>> resultInfo) {
                super.onResultNullOrEmptyList(resultInfo);
                if (dialogs != null && dialogs.size() > 0) {
                    showOtherDialog();
                } else {
                    CheckOtherDialog();
                }
            }
        });
    }

    /**
     * Shows the head of the dialogs queue and then removes it. Each dialog's dismiss button calls
     * this method again, so the queue is walked one prompt at a time. For a queue of [type 1, type
     * 3], the renewal dialog appears first, and its second button then shows the type 3 message.
     * Types 0, 2 and unknown types show nothing, yet they are still removed, which ends the chain
     * for now. An empty queue triggers a new fetch.
     */
    public void showOtherDialog() {
        if (dialogs != null && dialogs.size() > 0) {
            CheckLiveDialog checkLiveDialog = dialogs.get(0);
            int type = checkLiveDialog.getType();
            String message = checkLiveDialog.getMessage();
            switch (type) {
                case 0:
                    break;
                case 1:
                    // The first button opens the purchase screen and does not continue the chain;
                    // the remaining entries stay in dialogs for the next visible check.
                    dialog = DialogUtil.showTowBtnAndTitleDialog(act, getString(R.string.hydqts), getString(R.string.ndyjshyydq), getString(R.string.ljxf), getString(R.string.zbxy), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(act, StudyCardPurchase.class));
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showOtherDialog();
                        }
                    });
                    // Blocks closing by an outside touch, so the user must press one of the
                    // buttons that decide whether the chain continues.
                    dialog.setCanceledOnTouchOutside(false);
                    break;
                case 2:
                    break;
                case 3:
                    // The text comes from the server. The confirm button asks the host
                    // MainActivity to select its tab 3, and this cast assumes the host is
                    // MainActivity.
                    dialog = DialogUtil.showConfirmDialog(act, StringUtils.getString(message), "点击查看", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            ((MainActivity) act).SelectCheck(3);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showOtherDialog();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    break;
                case 4:
                    dialog = DialogUtil.showConfirmDialog(act, StringUtils.getString(message), "进入作业", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The param goes through its string form and BigDecimal, so a value
                            // such as 12.0 or "12" becomes 12; any fractional part is dropped.
                            int id = new BigDecimal(checkLiveDialog.getParam().toString()).intValue();
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), HomeworkDetailActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            showOtherDialog();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    break;
            }
            // Removed after the dialog is built. The click handlers run later, so their call to
            // showOtherDialog already sees the shorter list.
            dialogs.remove(0);
        } else {
            CheckOtherDialog();
        }
    }

    /**
     * Only a non-empty result replaces dialogs and starts showing it; an empty or failed result
     * leaves the queue as it is.
     */
    private void CheckOtherDialog() {
        MainPageTask.checkOtherDialog(new ApiCallBack2<List<CheckLiveDialog>>() {
            @Override
            public void onMsgSuccess(List<CheckLiveDialog> obj) {
                super.onMsgSuccess(obj);
                if (obj != null && obj.size() > 0) {
                    dialogs = obj;
                    showOtherDialog();
                }
            }
        });
    }

    /**
     * Only the first live entry is used. An open live prompt is dismissed first, so repeated
     * resumes do not stack dialogs. With status 1 the button reads "进入分享会" and checks access; any
     * other status gives a plain "好的" button.
     */
    private void showLiveDialog(List<CheckLiveDialog> checkLiveHnitDialogs) {
        CheckLiveDialog checkLiveDialog = checkLiveHnitDialogs.get(0);
        int status = checkLiveDialog.getStatus();
        String title = checkLiveDialog.getTitle();
        String liveId = checkLiveDialog.getLiveId();
        if (reserveDialog != null && reserveDialog.isShowing()) {
            reserveDialog.dismiss();
        }
        reserveDialog = DialogUtil.showConfirmDialog(act, title,
                status == 1 ? "进入分享会" : "好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (status == 1){
                            if (UserDao.checkUserIsLogin()){
                                MainPageTask.liveSafety(StringUtils.getString(liveId), new ApiCallBack2<Map<String, Object>>(){
                                    @Override
                                    public void onMsgSuccess(Map<String, Object> obj) {
                                        super.onMsgSuccess(obj);
                                        if (obj != null){
                                            // Entering the live screen needs the server's isPass
                                            // flag to be true; otherwise a members-only toast is
                                            // shown.
                                            if ((boolean)obj.get("isPass")){
                                                intent = new Intent(act, ShareLiveActivity.class);
                                                intent.putExtra("liveId", StringUtils.getString(liveId));
                                                startActivity(intent);
                                            }else {
                                                PopupUtil.toast("本功能仅限社员");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // The prompt closes right away while the access check runs asynchronously.
                        reserveDialog.dismiss();
                    }
                });
        // Not cancelable, so the back key cannot close the live prompt without pressing its
        // button.
        reserveDialog.setCancelable(false);
    }


    /**
     * Queue filled by CheckOtherDialog and consumed from the front by showOtherDialog; dialog
     * holds the current queued prompt and reserveDialog the live prompt.
     */
    List<CheckLiveDialog> dialogs;
    Dialog dialog, reserveDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        search_ib = (ImageButton) view.findViewById(R.id.search_ib);

        // fragmentUtil must exist before initRadioButton, because its final SelectCheck(0) checks
        // a button, which fires the group listener and calls switchTo.
        initFragment();
        initRadioButton(view);
    }

    private void initRadioButton(View view) {
        rg_menu = (RadioGroup) view.findViewById(R.id.rg_menu);

        rb_tj = (RadioButton) view.findViewById(R.id.rb_tj);
        rb_ms = (RadioButton) view.findViewById(R.id.rb_ms);
        rb_xxjh = (RadioButton) view.findViewById(R.id.rb_xxjh);
        rb_cl = (RadioButton) view.findViewById(R.id.rb_cl);
        rb_tj.setTypeface(AppConfig.FACE_FZLTH);
        rb_ms.setTypeface(AppConfig.FACE_FZLTH);
        rb_xxjh.setTypeface(AppConfig.FACE_FZLTH);
        rb_cl.setTypeface(AppConfig.FACE_FZLTH);
        // An UNSPECIFIED spec with size 0 lets each view report its natural width before layout.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rb_tj.measure(w, h);
        int tjW = rb_tj.getMeasuredWidth();
        rb_ms.measure(w, h);
        int msW = rb_ms.getMeasuredWidth();
        rb_xxjh.measure(w, h);
        int xxjhW = rb_xxjh.getMeasuredWidth();
        rb_cl.measure(w, h);
        int clW = rb_cl.getMeasuredWidth();
        search_ib.measure(w, h);
        int searchIbW = search_ib.getMeasuredWidth();
        Logger.e(tjW + "-" + msW + "-" + xxjhW + "-" + clW + "-" + searchIbW);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Logger.e("屏幕 宽"+outMetrics.widthPixels+"高 "+outMetrics.heightPixels);
        // Leftover width split into four gaps. For example, a 1080 px screen with four 150 px
        // buttons and a 120 px search button gives (1080-720)/4 = 90. rb_tj then gets 60 left and
        // 90 right, the middle two get 90 right, and rb_cl gets 30 right, which uses all 360 px.
        // The value goes negative if the content is wider than the screen.
        int margin = (outMetrics.widthPixels - tjW - msW - xxjhW - clW-searchIbW)/4;
        setMargins(rb_tj, 2 * (margin / 3), 0, margin, 0);
        setMargins(rb_ms, 0, 0, margin, 0);
        setMargins(rb_xxjh, 0, 0, margin, 0);
        setMargins(rb_cl, 0, 0, margin/3, 0);
        rg_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tj:
                        choose = 0;
                        fragmentUtil.switchTo(choose);
                        break;
                    case R.id.rb_ms:
                        choose = 1;
                        fragmentUtil.switchTo(choose);
                        break;
                    case R.id.rb_xxjh:
                        // Not a tab: it opens a screen, or the login screen when logged out. The
                        // previous tab is then re-checked with choose, which fires this listener
                        // again for that tab.
                        if (!UserDao.checkUserIsLogin()) {
                            PopupUtil.toast("您尚未登录，请先登录");
                            showLoginDialog();
                        } else {
                            startActivity(new Intent(act, SearchMyActivity.class));
                        }
                        SelectCheck(choose);
                        fragmentUtil.switchTo(choose);
                        break;
                    case R.id.rb_cl:
                        if (!UserDao.checkUserIsLogin()) {
                            PopupUtil.toast("您尚未登录，请先登录");
                            showLoginDialog();
                        } else {
                            startActivity(new Intent(act, VillageActivity.class));
                        }
                        SelectCheck(choose);
                        fragmentUtil.switchTo(choose);
                        break;
                }
            }
        });
        SelectCheck(0);
    }

    /**
     * Only indices 0 and 1 map to tab buttons; any other value changes nothing.
     */
    public void SelectCheck(int choose) {
        switch (choose) {
            case 0:
                rb_tj.setChecked(true);
                break;
            case 1:
                rb_ms.setChecked(true);
                break;
        }
    }

    private void initFragment() {
        fragmentUtil = new FragmentUtil(fragments, getChildFragmentManager(), R.id.study_fragment);
    }
    /**
     * Applies the margins only when the view's layout params support them; otherwise the view is
     * left untouched. requestLayout makes the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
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
        // Search is handled by the host, and the cast assumes it is MainActivity.
        search_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showSearch(3);
            }
        });
    }

    /**
     * 获取学习卡，然后请求身份
     */
    private void getReq() {
        // The study card is stored before the identity request is made, because getIdentityReq
        // reads bean.vip.
        MainPageTask.getMyStudyCard(new ApiCallBack2<MyStudyCardBean>() {
            @Override
            public void onMsgSuccess(MyStudyCardBean obj) {
                super.onMsgSuccess(obj);
                try {
                    bean = obj;
                } catch (Exception ex) {
                    Logger.e(Log.getStackTraceString(ex));
                }
                getIdentityReq();
            }
        });
    }

    /**请求身份*/
    private void getIdentityReq() {
        MainPageTask.getBureauIdentity(new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                try {
                    // The data is cast to a Double, as a JSON number parsed to double would be,
                    // then truncated, so 1.0 gives 1. A different type throws, and the catch below
                    // logs it.
                    bureauIdentity = (int) ((double) msg.getData());
                    // Identity 0 opens the general bureau list only when a study card was loaded.
                    // Identities 1 and 2 open the user's own bureau list, and there a null bean
                    // throws into the catch below.
                    if(bureauIdentity == 0) {
                        if (null == bean) {
                            return;
                        }
                        Boolean vip = bean.vip;
                        Intent intent = new Intent(act, BureauListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("vip", vip);
                        startActivity(intent);
                    } else if(bureauIdentity == 1 || bureauIdentity == 2) {
                        Intent intent = new Intent(act, MyBureauListActivity.class);
                        intent.putExtra("vip", bean.vip);
                        startActivity(intent);
                    }
                }catch (Exception ex){
                    Logger.e(Log.getStackTraceString(ex));
                }
            }
        });
    }

    /**
     * Starts the login and register screen; no dialog is shown here.
     */
    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        // A non-zero id, so onCreateView inflates this layout and runs the init steps.
        return R.layout.fragment_study;
    }

}
