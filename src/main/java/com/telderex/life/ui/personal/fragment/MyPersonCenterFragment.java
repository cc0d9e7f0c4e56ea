package com.telderex.life.ui.personal.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alivc.auth.AlivcSts;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.alivclive.utils.UiHandler;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppContext;
import com.telderex.life.base.BaseFragment;
import com.telderex.life.bean.LiveLimitsBean;
import com.telderex.life.bean.MyPersonalCenterBean;
import com.telderex.life.bean.UserInfoBean;
import com.telderex.life.bean.VersionUpdateBean;
import com.telderex.life.bean.WriteOffCode;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.CourseListActivity;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.personal.activity.SystemMessageActivity;
import com.telderex.life.ui.activity.NoDiscernActivity;
import com.telderex.life.ui.activity.PersonInviteFriendsActivity;
import com.telderex.life.ui.activity.QrResultActivity;
import com.telderex.life.ui.activity.RealNameActivity;
import com.telderex.life.ui.activity.SettingActivity;
import com.telderex.life.ui.activity.WebViewJumpActivity;
import com.telderex.life.ui.dialog.VersionUpdateDialog;
import com.telderex.life.ui.home.activity.BindRevenueAccountActivity;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VideoDownLoadActivity;
import com.telderex.life.ui.home.activity.WelfareActivity;
import com.telderex.life.ui.personal.activity.MyActivityActivity;
import com.telderex.life.ui.personal.adapter.MyPersonalCenterAdapter;
import com.telderex.life.ui.shop.activity.IntergralActivity;
import com.telderex.life.ui.shop.activity.MyOrderActivity;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SharePreUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TDevice;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.GuideView;
import com.telderex.life.view.MyTextView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyPersonCenterFragment extends BaseFragment {

    private Activity act;
    private String TAG;
    private Unbinder unbinder;
    private LRecyclerView recyclerView;
    private List<MyPersonalCenterBean> listData;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 120;
    private MyPersonalCenterAdapter myPersonalCenterAdapter;
    private boolean displayProfit;
    private boolean first;
    private LinearLayout ll_credit_score;
    private TextView tv_credit_score;
    private LinearLayout ll_study_score;
    private TextView tv_study_score;
    private LinearLayout ll_petal;
    private TextView tv_petal;
    private RelativeLayout rl_member;
    private TextView tv_member;
    private RelativeLayout rl_my_oder;
    private LinearLayout ll_car;
    private MyTextView tv_num_car;
    private LinearLayout ll_no_payment;
    private MyTextView tv_num_no_payment;
    private LinearLayout ll_awaiting_delivery;
    private MyTextView tv_num_awaiting_delivery;
    private LinearLayout ll_wait_receiving;
    private MyTextView tv_num_wait_receiving;
    private ImageView iv_header;
    private ImageView iv_v;
    private TextView tv_name;
    private TextView tv_introduce;
    private ImageView iv_setting;
    private ImageView iv_sys;
    private RelativeLayout top_view;
    private View headerView;
    private View footerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private LinearLayout update_ll;
    private LinearLayout version_info_ll;
    private TextView version_tv;
    private VersionUpdateBean versionUpdateBean;
    private int[] icons = {R.mipmap.xiaoxi, R.mipmap.shipin,R.mipmap.huodong,R.mipmap.shouyi, R.mipmap.xuefen, R.mipmap.qun,R.mipmap.hezuo, R.mipmap.baomingbiao,R.mipmap.wenti, R.mipmap.yaoqing};
    private String[] strings = {"消息", "本地视频", "我的活动", "收益","学分商城", "学习群", "合作申请","报名表", "常见问题", "邀请好友"};
    private VersionUpdateDialog versionUpdateDialog;
    private Intent intent;
    /**
     * 二维码扫描requestCode
     */
    private int REQUEST_CODE_SCAN = 111;
    private UserInfoBean userInfoBean;
    private GuideView guideView;
    private Dialog bugDialog;
    private TextView enter_live_tv;
    private LiveLimitsBean liveLimitsBean;
    Dialog dialog;
    private long mLastClickTime;
    private long mLastCreateRoomTime;
    private AlivcLiveUserInfo userInfo;
    private WriteOffCode writeOffCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_center;
    }

    private void initFooter() {
    }

    /**
     * 初始化view
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        act = getActivity();
        TAG = MyPersonCenterFragment.class.getSimpleName();
        View view = null;
        if (getLayoutId() > 0) {
            first = true;
            view = inflater.inflate(getLayoutId(), container, false);
            initView(view);
            initLisenter();
            initData();
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        } else {
            updateUnreadLabel();
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initHerder();
        initFooter();
        recyclerView = view.findViewById(R.id.recyclerView);
        initRecycler();
        initRecyclerRefresh();
        versionUpdateDialog = new VersionUpdateDialog(act);
    }

    /**
     * 初始化头部部分
     */
    private void initHerder() {
        headerView = LayoutInflater.from(act).inflate(R.layout.header_my_personal_center, null);
        enter_live_tv = headerView.findViewById(R.id.enter_live_tv);
        iv_sys = headerView.findViewById(R.id.iv_sys);
        top_view = headerView.findViewById(R.id.top_view);
        iv_setting = headerView.findViewById(R.id.iv_setting);
        iv_header = headerView.findViewById(R.id.iv_header);
        iv_v = headerView.findViewById(R.id.iv_v);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_introduce = headerView.findViewById(R.id.tv_introduce);
        ll_credit_score = headerView.findViewById(R.id.ll_credit_score);
        tv_credit_score = headerView.findViewById(R.id.tv_credit_score);
        ll_study_score = headerView.findViewById(R.id.ll_study_score);
        tv_study_score = headerView.findViewById(R.id.tv_study_score);
        ll_petal = headerView.findViewById(R.id.ll_petal);
        tv_petal = headerView.findViewById(R.id.tv_petal);
        rl_member = headerView.findViewById(R.id.rl_member);
        tv_member = headerView.findViewById(R.id.tv_member);
        rl_my_oder = headerView.findViewById(R.id.rl_my_oder);
        ll_car = headerView.findViewById(R.id.ll_car);
        tv_num_car = headerView.findViewById(R.id.tv_num_car);
        ll_no_payment = headerView.findViewById(R.id.ll_no_payment);
        tv_num_no_payment = headerView.findViewById(R.id.tv_num_no_payment);
        ll_awaiting_delivery = headerView.findViewById(R.id.ll_awaiting_delivery);
        tv_num_awaiting_delivery = headerView.findViewById(R.id.tv_num_awaiting_delivery);
        ll_wait_receiving = headerView.findViewById(R.id.ll_wait_receiving);
        tv_num_wait_receiving = headerView.findViewById(R.id.tv_num_wait_receiving);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_personcenter_friend, null, false);
        update_ll = footerView.findViewById(R.id.update_ll);
        version_info_ll = footerView.findViewById(R.id.version_info_ll);
        version_tv = footerView.findViewById(R.id.version_tv);
        update_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新
                goToUpdate();
            }
        });
        enter_live_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (liveLimitsBean == null) {
                    return;
                }
                // 进入之前判断是否有权限
                if (!permissionCheck()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(act, permissionManifest, PERMISSION_REQUEST_CODE);
                    } else {
                        MyToast.show(act, getString(noPermissionTip[mNoPermissionIndex]));
                    }
                } else {
                    // 判断是否过期
                    boolean b = com.aliyun.alivclive.utils.http.StsManager.getInstance().isStsValid();
                    if (b) {
                        goToLive();
                    } else {
                        com.aliyun.alivclive.utils.http.StsManager.getInstance().setUserId(userInfo.getUserId());
                        com.aliyun.alivclive.utils.http.StsManager.getInstance().refreshToken(new com.aliyun.alivclive.listener.TokenRefreshListener() {
                            @Override
                            public void onTokenRefresh(AlivcSts alivcSts) {
                                goToLive();
                            }
                        });
                    }
                }
            }
        });
        tv_introduce.setTypeface(AppConfig.FACE_FZLTH);
        tv_credit_score.setTypeface(AppConfig.FACE_FZLTH);
        tv_study_score.setTypeface(AppConfig.FACE_FZLTH);
        tv_petal.setTypeface(AppConfig.FACE_FZLTH);
        tv_member.setTypeface(AppConfig.FACE_FZLTH);
    }

    private final int PERMISSION_REQUEST_CODE = 1;
    private final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private final int[] noPermissionTip = {R.string.no_camera_permission, R.string.no_record_bluetooth_permission, R.string.no_record_audio_permission,
            R.string.no_read_phone_state_permission, R.string.no_write_external_storage_permission, R.string.no_read_external_storage_permission};
    private int mNoPermissionIndex = 0;

    /**
     * 权限判断
     */
    private boolean permissionCheck() {
        int result = 0;
        for (int i = 0; i < permissionManifest.length; i++) {
            String per = permissionManifest[i];
            mNoPermissionIndex = i;
            if (PermissionChecker.checkSelfPermission(act, per) != PackageManager.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        if (result == 0) {
            return true;
        }
        return false;
    }

    public void goToLive() {
        //如果roomId为空，则开启直播间
        if (TextUtils.isEmpty(liveLimitsBean.getRoomId())) {
            if ((System.currentTimeMillis() - mLastCreateRoomTime) < 500) {
                return;
            }
            mLastCreateRoomTime = System.currentTimeMillis();
            gotoLiveRoom();
        } else {
            gotoLiveRoom();
        }
    }

    private void gotoLiveRoom() {
        if ((System.currentTimeMillis() - mLastClickTime) < 500) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        MainPageTask.liveSafety(StringUtils.getString(liveLimitsBean.getLiveId()), new ApiCallBack2<Map<String, Object>>() {
            @Override
            public void onMsgSuccess(Map<String, Object> data) {
                super.onMsgSuccess(data);
                if (data != null) {
                    Boolean isPass = (Boolean) data.get("isPass");
                    if (isPass) {
                        UiHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("liveId", liveLimitsBean.getLiveId());
                                intent.setClass(act, ShareLiveActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        PopupUtil.toast("本功能仅限社员");
                    }
                }
            }
        });
    }

    private void initRecyclerRefresh() {
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewColor(R.color.text_color_grey, R.color.text_color_grey, R.color.white);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.addFooterView(footerView);
    }

    /**
     * 初始化菜单Recycler
     */
    private void initRecycler() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(act, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        myPersonalCenterAdapter = new MyPersonalCenterAdapter(act);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(myPersonalCenterAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    public void initLisenter() {
        super.initLisenter();
        iv_sys.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        ll_credit_score.setOnClickListener(this);
        ll_study_score.setOnClickListener(this);
        ll_petal.setOnClickListener(this);
        rl_member.setOnClickListener(this);
        rl_my_oder.setOnClickListener(this);
        ll_car.setOnClickListener(this);
        ll_no_payment.setOnClickListener(this);
        ll_awaiting_delivery.setOnClickListener(this);
        ll_wait_receiving.setOnClickListener(this);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyPersonalCenterBean bean = myPersonalCenterAdapter.getItem(position);
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                } else {
                    switch (bean.title) {
                        case "消息":
                            intent = new Intent(act, SystemMessageActivity.class);
                            startActivity(intent);
                            break;
                        case "常见问题":
                            WebViewJumpActivity.start(act, "意见反馈", "http://api.flowers.example/h5/academy/FAQ/default.html");
                            break;
                        case "邀请好友":
                            intent = new Intent(act, PersonInviteFriendsActivity.class);
                            intent.putExtra("display", userInfoBean == null ? false : userInfoBean.displayInviteJoinMember);
                            intent.putExtra("content", userInfoBean == null ? "" : StringUtils.getString(userInfoBean.inviteJoinMemberContent));
                            intent.putExtra("displayProfit", userInfoBean == null ? false : userInfoBean.displayProfit);
                            startActivity(intent);
                            break;
                        case "我的活动":
                            intent = new Intent(getActivity(), MyActivityActivity.class);
                            startActivity(intent);
                            break;
                        case "学分商城":
                            if (userInfoBean == null) {
                                return;
                            }
                            int userIntegral = userInfoBean.userIntegral;
                            SharePreUtil.put("integral", userIntegral);
                            intent = new Intent(act, IntergralActivity.class);
                            intent.putExtra("countDesc", userIntegral);
                            startActivity(intent);
                            break;
                        case "本地视频":
                            if (NetUtil.checkNetworkAvailable(act) && userInfoBean != null) {
                                if (Boolean.valueOf(userInfoBean.isMembership)) {
                                    startActivity(new Intent(act, VideoDownLoadActivity.class));
                                } else {
                                    bugDialog = DialogUtil.showTowBtnDialog(act, "只有社员才能开启本功能，是否购买？", "立即购买", "取消", 1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(act, StudyCardPurchase.class));
                                            bugDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            bugDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                startActivity(new Intent(act, VideoDownLoadActivity.class));
                            }
                            break;
                        case "学习群":
                            WebViewJumpActivity.start(act, "学习群", "http://api.flowers.example/h5/academy/html/learning_group.html");
                            break;
                        case "合作申请":
                            WebViewJumpActivity.start(act, "", "http://api.flowers.example/h5/academy/ApplyTable/Authoritative.html");
                            break;
                        case "收益":
                            if (bean == null) {
                                return;
                            }
                            Boolean isBind = UserDao.getAccountBindStatus();
                            if (isBind != null && isBind) {
                                WebViewJumpActivity.start(act, "我的收益", "http://api.flowers.example/h5/academy/html/income.html?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken());
                            } else {
                                Intent intent = new Intent(act, BindRevenueAccountActivity.class);
                                intent.putExtra("bind", false);
                                startActivity(intent);
                            }
                            break;
                        case "报名表":
                            intent = new Intent(act, CourseListActivity.class);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });


        versionUpdateDialog.setOnQuickOptionformClickListener(new VersionUpdateDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int requestCode) {
                switch (requestCode) {
                    case R.id.tv_update:
                        //去更新
                        goToUpdate();
                        break;
                }
            }
        });

    }

    public void goToUpdate() {
        if (versionUpdateBean == null) {
            return;
        }
        String updateUrl = versionUpdateBean.updateUrl;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(updateUrl);
        String url = uri.toString();
        if (url.startsWith("http")) {
            intent.setData(uri);
            startActivity(intent);
        }
    }

    private void getVersionUpdate() {
        UserTask.getVersionUpdate(new ApiCallBack2<VersionUpdateBean>() {
            @Override
            public void onMsgSuccess(VersionUpdateBean data) {
                //显示更新
                versionUpdateBean = data;
                if (data.requiredUpdate) {
                    update_ll.setVisibility(View.VISIBLE);
                    version_info_ll.setVisibility(View.GONE);
                } else {
                    update_ll.setVisibility(View.GONE);
                    version_tv.setText("当前版本" + TDevice.getVersionName());
                    version_info_ll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取直播信息
     */
    private void getLiveLimits() {
        UserTask.getLiveLimits(new ApiCallBack2<LiveLimitsBean>() {
            @Override
            public void onMsgSuccess(LiveLimitsBean data) {
                if (data != null) {
                    liveLimitsBean = data;
                    if (liveLimitsBean.isIsMaster()) {
                        enter_live_tv.setVisibility(View.VISIBLE);

                        userInfo = new AlivcLiveUserInfo();
                        userInfo.setUserId(liveLimitsBean.getAnchorId());
                        userInfo.setAvatar(UserDao.getUserHead());
                        userInfo.setRoomId(liveLimitsBean.getRoomId());
                        userInfo.setNickName(UserDao.getUserNickName());

                        com.aliyun.alivclive.setting.account.UserInfoManager.getInstance().saveUserInfo(act, userInfo);
                    } else {
                        enter_live_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (!UserDao.checkUserIsLogin()) {
            PopupUtil.toast("您尚未登录，请先登录");
            showLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_sys:
                CheckPermissionUtils.checkPerMissionMore(act, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
                    @Override
                    public void executeFuntion() {
                        goToSaoyiSao();
                    }
                }, AppConfig.PERMISSIONS1);
                break;
            case R.id.iv_setting:
                intent = new Intent(act, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_credit_score:
                WebViewJumpActivity.start(act, "信用分", "http://api.flowers.example/h5/app/Credit/index.html?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken());
                break;
            case R.id.ll_study_score:
                WebViewJumpActivity.start(act, "", "http://api.flowers.example/h5/academy/html/credit.html?customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken());
                break;
            case R.id.ll_petal:
                if (UserDao.getRequireCreditVerified()) {
                    dialog = DialogUtil.showTowBtnDialog(act, "实名认证后可开启全部福利功能，是否开启？", "立即开启", "取消", 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(AppContext.context(), RealNameActivity.class));
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    if (userInfoBean != null) {
                        if (userInfoBean.userCredit < 6) {
                            MyToast.show(act, "您的信用分过低，无法使用福利");
                        } else {
                            startActivity(new Intent(act, WelfareActivity.class));
                        }
                    }
                }
                break;
            case R.id.rl_member:
                if (userInfoBean == null) {
                    return;
                }
                if (userInfoBean.isMembership) {
                    intent = new Intent(act, StudyCardPurchase.class);
                } else {
                    intent = new Intent(act, StudyCardPurchase.class);
                }
                startActivity(intent);
                break;
            case R.id.rl_my_oder:
                break;
            case R.id.ll_car:
                intent = new Intent(act, MyOrderActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_no_payment:
                intent = new Intent(act, MyOrderActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_awaiting_delivery:
                intent = new Intent(act, MyOrderActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_wait_receiving:
                intent = new Intent(act, MyOrderActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    goToSaoyiSao();
                } else {
                    dialog = DialogUtil.showConfirmDialog(act, "您未开启摄像头功能，无法使用，请去手机系统设置打开！", "好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    PopupUtil.toast("您已拒绝此功能所需要的权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String content = data.getStringExtra("codedContent");
            Logger.e("扫描结果：" + content);
            if (StringUtils.isNotBlank(content)) {
                showWaitDialog();
                try {
                    // 解析数据，调取接口
                    JSONObject jsonObject = new JSONObject(content);
                    String c = jsonObject.getString("c");
                    String uuid = jsonObject.getString("uuid");
                    if (StringUtils.isNotBlank(uuid) && c.equals("2")) {
                        // 提交二维码
                        submitQrcode(uuid);
                    } else {
                        intent = new Intent(act, NoDiscernActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    //非本地二维码，调取接口解析
                    checkWriteOffCode(StringUtils.getString(content));
                }
            }
        }
    }

    private void checkWriteOffCode(String code) {
        MainPageTask.checkWriteOffCode(code, new ApiCallBack2<WriteOffCode>() {
            @Override
            public void onMsgSuccess(WriteOffCode data) {
                super.onMsgSuccess(data);
                try {
                    String url = "http://api.flowers.example/h5/academy/html/verification_card.html?isTCard=true&customerId=" + UserDao.getUserId() + "&token=" + UserDao.getUserToken() + "&writeOffCode=" + code + "&location=" + UserDao.getLocCity();
                    WebViewJumpActivity.start(act, "", url);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String failureMsg, String errorCode) {
                super.onMsgFailure(failureMsg, errorCode);
                try {
                    Intent intent = new Intent(act, NoDiscernActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    private void submitQrcode(String qrCode) {
        MainPageTask.submitQrWriteOffCode(qrCode, new ApiCallBack2<WriteOffCode>() {
            @Override
            public void onMsgSuccess(WriteOffCode data) {
                super.onMsgSuccess(data);
                try {
                    String message = data.getMessage();
                    String result = data.getResult();
                    intent = new Intent(act, QrResultActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("result", result);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String failureMsg, String errorCode) {
                super.onMsgFailure(failureMsg, errorCode);
                try {
                    Intent intent = new Intent(act, NoDiscernActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    public void goToSaoyiSao() {
        Intent intent = new Intent(act, CaptureActivity.class);
        ZxingConfig zxingConfig = new ZxingConfig();
        zxingConfig.setPlayBeep(false);
        zxingConfig.setShake(true);
        zxingConfig.setShowbottomLayout(false);
        intent.putExtra("zxingConfig", zxingConfig);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void setMenuListData() {
        if (listData == null) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            if (str.equals("收益") && !displayProfit) {
                continue;
            }
            //判断是否有扫一扫权限
            if (str.equals("报名表") && !UserDao.getScanQrCode()) {
                continue;
            }
            int icon = icons[i];
            MyPersonalCenterBean myPersonalCenterBean = new MyPersonalCenterBean(icon, str, 0);
            listData.add(myPersonalCenterBean);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setMenuListData();
        myPersonalCenterAdapter.setData(listData);
        getReq();
        getVersionUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!first && UserDao.checkUserIsLogin()) {
            getReq();
            getVersionUpdate();
        }
        first = false;
        updateUnreadLabel();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getReq() {
        UserTask.getCustomerInfo(new ApiCallBack2<UserInfoBean>() {
            @Override
            public void onMsgSuccess(UserInfoBean data) {
                super.onMsgSuccess(data);
                try {
                    userInfoBean = data;
                    UserDao.setScanQrCode(data.scanQrCode);
                    UserDao.setUserName(userInfoBean.userName);
                    UserDao.setRequireCreditVerified(data.requireCreditVerified);
                    UserDao.setAccountBindStatus(data.accountBindStatus);
                    displayProfit = userInfoBean.displayProfit;
                    fillData(data);

                    //接口调用成功，获取直播间信息
                    getLiveLimits();
                } catch (Exception e) {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMsgFailure(String failureMsg, String errorCode) {
                super.onMsgFailure(failureMsg, errorCode);

            }
        });
    }

    private void fillData(UserInfoBean data) {
        UserDao.saveUserNickName(StringUtils.getString(data.customerName));
        UserDao.saveUserHead(StringUtils.getString(data.customerHead));
        if (UserDao.getScanQrCode()) {
            iv_sys.setVisibility(View.VISIBLE);
        } else {
            iv_sys.setVisibility(View.GONE);
        }
        setMenuListData();
        int unReadInformationCount = data.unReadInformationCount;
        String customerHead = data.customerHead;
        String customerName = data.customerName;
        String customerDesc = data.customerDesc;
        int userIntegral = data.userIntegral;
        int userCredit = data.userCredit;
        Integer userWelfare = data.userWelfare;
        String memberDetail = StringUtils.getString(data.memberDetail);
        int waitPayOrderCount = data.waitPayOrderCount;
        int waitSendOrderCount = data.waitSendOrderCount;
        int waitReceiveOrderCount = data.waitReceiveOrderCount;
        int userActiveActivityCount = data.userActiveActivityCount;
        boolean accountBindStatus = data.accountBindStatus;
        //加载头像
        LoadImageViewUtils.LoadCircleImageView(act, customerHead, R.drawable.personal_default_head, iv_header);
        tv_name.setText(StringUtils.getString(customerName));
        tv_introduce.setText(StringUtils.getString(customerDesc));
        tv_credit_score.setText(String.valueOf(userCredit));
        tv_study_score.setText(String.valueOf(userIntegral));
        tv_petal.setText(userWelfare + "");
        tv_member.setText(StringUtils.getString(memberDetail));
        changeRedPoint(tv_num_no_payment, waitPayOrderCount);
        changeRedPoint(tv_num_awaiting_delivery, waitSendOrderCount);
        changeRedPoint(tv_num_wait_receiving, waitReceiveOrderCount);
        listData.get(2).setNum(userActiveActivityCount);
        listData.get(0).setNum(unReadInformationCount + unreadMsgCountTotal);
        myPersonalCenterAdapter.setData(listData);
        //首次引导
        if (UserDao.getPersonalFirstGuide() == 0) {
            showGuideView();
            UserDao.setPersonalFirstGuide(1);
        }
    }

    /**
     * 数量大于0即为小红点
     *
     * @param numView
     * @param count
     */
    public void changeRedPoint(MyTextView numView, int count) {
        if (count > 0) {
            numView.setVisibility(View.VISIBLE);
            if (count > 9) {
                int dp2px = UIHelper.dp2px(act, R.dimen.base_new3dp);
                numView.setPadding(dp2px, 0, dp2px, 0);
                numView.setGravity(Gravity.CENTER);
            }
            numView.setText(String.valueOf(count));
        } else {
            numView.setVisibility(View.GONE);
        }
    }

    private void showLoginDialog() {
        // 登录
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 注册消息通知
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUIWithMessage();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * 刷新ui
     */
    private void refreshUIWithMessage() {
        act.runOnUiThread(new Runnable() {
            public void run() {
                // 刷新未读消息数
                updateUnreadLabel();
            }
        });
    }

    private int unreadMsgCountTotal;

    // 刷新未读消息数量
    public void updateUnreadLabel() {
        unreadMsgCountTotal = getUnreadMsgCountTotal();
        if (userInfoBean != null) {
            int unReadInformationCount = userInfoBean.unReadInformationCount;
            listData.get(0).setNum(unReadInformationCount + unreadMsgCountTotal);
            myPersonalCenterAdapter.setData(listData);
        }
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * 显示新手引导界面
     */
    public void showGuideView() {
        int px = act.getResources().getDimensionPixelOffset(R.dimen.base30dp);
        int px2 = act.getResources().getDimensionPixelOffset(R.dimen.base_new10dp);
        ImageView imageView = new ImageView(act);
        imageView.setImageResource(R.mipmap.guide_fuli);
        imageView.setPadding(0, px2, 0, px2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, px2, 0, px2);
        imageView.setLayoutParams(layoutParams);
        guideView = GuideView.Builder.newInstance(act)
                .setTargetView(ll_petal)
                .setCustomGuideView(imageView)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(px)   //设置透明区域半径
                .setBgColor(getResources().getColor(R.color.shadow))  //设置背景颜色
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                    }
                })
                .build();
        guideView.show();
    }
}
