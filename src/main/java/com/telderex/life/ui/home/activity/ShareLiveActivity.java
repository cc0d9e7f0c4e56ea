/*
 * Shows one sharing session, either a live room or a recorded audio item, chosen by the "type"
 * extra. onCreate reads liveId and type, and getLiveInfo fetches a LiveInfo (type up to 1) or an
 * AudioInfo (type above 1); the result fills the shared fields isHost, playtype, liveState,
 * isReserve and isRoomInit, which updateLiveStateUI turns into view visibility. For a live room,
 * initLive caches the user, initAliSts makes sure a token is valid, and goToLive joins the room
 * view as host or audience. EventBus events then drive state, viewer counts, lottery and rating
 * dialogs, while onViewClicked handles host controls, reservation, full screen, sharing and paid
 * playback.
 */
package com.telderex.life.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.auth.AlivcSts;
import com.alivc.im.AlivcIMLogUtil;
import com.alivc.live.room.constants.AlivcLiveRole;
import com.aliyun.alivclive.listener.RoomEventListener;
import com.aliyun.alivclive.room.AlivcLiveRoomView;
import com.aliyun.alivclive.room.LiveRoomPushActivity;
import com.aliyun.alivclive.room.comment.AlivcLiveMessageInfo;
import com.aliyun.alivclive.room.roominfo.AlivcLiveRoomInfo;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;
import com.aliyun.alivclive.room.userlist.AlivcUserInfo;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.AudioInfo;
import com.telderex.life.bean.CourseBean;
import com.telderex.life.bean.LiveInfo;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShareBean;
import com.telderex.life.broadcast.NetAllWorkConnectChangedReceiver;
import com.telderex.life.eventbus.LiveEndEvent;
import com.telderex.life.eventbus.LiveLotteryEvent;
import com.telderex.life.eventbus.LiveStateEvent;
import com.telderex.life.eventbus.UpdateLiveInfoEvent;
import com.telderex.life.interf.NetChangeObserver;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.WebViewActivity;
import com.telderex.life.ui.dialog.LiveReserveDialog;
import com.telderex.life.ui.dialog.LiveZhongJiangDialog;
import com.telderex.life.ui.home.adapter.ShareViewPagerAdapter;
import com.telderex.life.ui.home.view.VideoViewPager;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.ShareUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TDevice;
import com.telderex.life.view.MyFzlthTextView;
import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host and audience share this one screen; isHost, worked out in getLiveInfo by comparing the
 * anchor id with the logged-in user number, picks which controls and flows apply.
 */
public class ShareLiveActivity extends BaseNoTitleActivity {

    /**
     * Session id from the launching intent; it is used for every server call that concerns this
     * session and is passed on to the push and playback screens.
     */
    public String liveId;
    /**
     * Values up to 1 load LiveInfo and run the live-room logic; larger values load AudioInfo and
     * only show the cover and play button. onPause and onDestroy skip room handling when this is
     * above 1.
     */
    public int type;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.top_rlayout)
    RelativeLayout topRlayout;
    Dialog dialog;
    private Dialog readyDialog;
    @BindView(R.id.alivc_chat_room_view)
    public AlivcLiveRoomView alivcChatRoomView;
    // 是否是主播
    public boolean isHost = false;
    @BindView(R.id.live_area)
    RelativeLayout liveArea;
    @BindView(R.id.chou_count_tv)
    MyFzlthTextView chouCountTv;
    @BindView(R.id.lottrey_tv)
    MyFzlthTextView lottreyTv;
    @BindView(R.id.lottrey_ll)
    LinearLayout lottreyLl;
    @BindView(R.id.room_viwer_count)
    MyFzlthTextView roomViwerCount;
    @BindView(R.id.live_pic_iv)
    ImageView livePicIv;
    @BindView(R.id.live_state_tv)
    MyFzlthTextView liveStateTv;
    @BindView(R.id.full_iv)
    ImageView fullIv;
    @BindView(R.id.full_back_tv)
    MyFzlthTextView fullBackTv;
    @BindView(R.id.full_back_ll)
    LinearLayout fullBackLl;
    private boolean isPause = false;
    @BindView(R.id.avloading)
    AVLoadingIndicatorView avloading;
    @BindView(R.id.reserve_tv)
    MyFzlthTextView reserveTv;
    @BindView(R.id.reserve_ll)
    public LinearLayout reserveLl;
    @BindView(R.id.chat_iv)
    ImageView chatIv;
    @BindView(R.id.reserve_iv)
    ImageView reserveIv;
    /**
     * Room user built by initLive; it is cached through the SDK user manager and its id is given
     * to the token manager before a refresh.
     */
    public AlivcLiveUserInfo userInfo;
    /**
     * Read back from the SDK user cache in goToLive, so it reflects what initLive saved rather
     * than this activity's own userInfo object.
     */
    private AlivcLiveUserInfo mUserInfo;
    private Dialog confirmDialog;
    private Dialog exchangeDialog;
    /**
     * Set true only for an audience member whose room is already initialised; hosts always get
     * false.
     */
    public boolean isCanChat = false;
    /**
     * True while the host is pushing audio (set on state event 3); back and close then show the
     * stop-live panel instead of leaving, and it is cleared when the session is ended.
     */
    public boolean isAudioPush = false;
    /**
     * Audience-side room state: -1 until a LiveStateEvent arrives, then 0, 1 or 2 from that event.
     * updateLiveStateUI switches on it, and only 0 lets a network reconnect restart the player.
     */
    private int liveState = -1;
    /**
     * True means the microphone is muted; each click on the mic icon flips it and passes the new
     * value to setMute.
     */
    private boolean theMic = false;
    @BindView(R.id.close_mic_iv)
    ImageView closeMicIv;
    @BindView(R.id.start_tv)
    MyFzlthTextView startTv;
    @BindView(R.id.close_tv)
    MyFzlthTextView closeTv;
    @BindView(R.id.start_voice_rl)
    RelativeLayout startVoiceRl;
    @BindView(R.id.close_live_iv)
    ImageView closeLiveIv;
    @BindView(R.id.resume_tv)
    MyFzlthTextView resumeTv;
    @BindView(R.id.stop_live_ll)
    LinearLayout stopLiveLl;
    /**
     * Identity given to the live room: userId plus userData, which goToLive fills with Base64 of a
     * JSON object holding avatar, id and nick name.
     */
    public AlivcUserInfo alivcUserInfo = new AlivcUserInfo();
    private String anchorId;
    LiveReserveDialog liveDialog;
    public LiveInfo liveInfo;
    public AudioInfo audioInfo;
    /**
     * Playback address returned by a successful readyPlay call; startPlayBackActivity forwards it
     * as "videoUrl".
     */
    private String guestAudioUrl;
    /**
     * Once readyPlay succeeds this becomes true, so later play clicks skip the server check and
     * open playback directly.
     */
    private Boolean isCanPlay = false;
    @BindView(R.id.main_vp_container)
    VideoViewPager mainVpContainer;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    public String roomId;
    private String appId, teacherName;
    /**
     * Copied from LiveInfo in getLiveInfo. displayReserve is also cleared locally whenever the UI
     * moves to a state that hides the reserve bar, and the pager listener reads it to decide
     * whether to show the bar again.
     */
    public boolean isReserve, displayReserve, isRoomInit;
    /**
     * Taken from the info object: 1 means video (watch label, push activity, player pause), 2
     * means audio (listen label, in-place audio push).
     */
    public int playtype;
    @BindView(R.id.yugao_rl)
    RelativeLayout yugaoRl;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.right_img)
    ImageView rightImg;
    public ShareBean shareBean;
    /**
     * Tracks the full-screen state toggled by setActivityOrientation; back handling and the ended
     * state use it to return to portrait first.
     */
    private boolean isFull = false;
    /**
     * ct and act both point at this activity and are used as the Context and Activity for dialogs,
     * toasts and requests made inside callbacks.
     */
    Context ct;

    private Activity act;
    /**
     * The observer, filter and receiver are created in initListeners and must exist before
     * onCreate registers them; onDestroy unregisters all three.
     */
    private NetChangeObserver mNetChangeObserver;
    private NetAllWorkConnectChangedReceiver netWorkConnectChangedReceiver;
    private IntentFilter filter;

    /**
     * Reads the intent, builds the layout, registers for network and EventBus events, sizes the
     * video area and starts loading the session. Nothing about the room is known until
     * getLiveInfo's callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while a live stream or push may be running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // liveId stays null without an intent, and type defaults to 0, which selects the live-info
        // path.
        if (getIntent() != null) {
            liveId = getIntent().getStringExtra("liveId");
            type = getIntent().getIntExtra("type", 0);
        }
        setContentView(R.layout.activity_share_live);
        // Relies on mNetChangeObserver and the receiver/filter already being set by initListeners;
        // registering null here would leave reconnects unhandled.
        NetAllWorkConnectChangedReceiver.registerObserver(mNetChangeObserver);
        registerReceiver(netWorkConnectChangedReceiver, filter);
        ct = this;
        act = this;

        // Registration is needed for the onEventMainThread handlers below; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Pads the top bar under a transparent status bar with light status icons.
        mImmersionBar.titleBar(topRlayout).statusBarDarkFont(false, 0.2f).transparentStatusBar().init();

        avloading.setIndicatorColor(getResources().getColor(R.color.white80));

        // Forces a 16:9 area from the screen width. Integer division happens first: for a width of
        // 1080 px, 1080 / 16 = 67, then 67 * 9 = 603 px, not 607.5. The stop-live panel gets the
        // same params so it covers the video area exactly.
        ViewGroup.LayoutParams layoutParams = liveArea.getLayoutParams();
        layoutParams.height = SScreen.getInstance().widthPx / 16 * 9;
        liveArea.setLayoutParams(layoutParams);
        stopLiveLl.setLayoutParams(layoutParams);

        // Without a session id nothing is loaded, and the screen keeps its default layout.
        if (StringUtils.isNotBlank(liveId)) {
            getLiveInfo();
        }
    }

    /**
     * Builds the network observer, filter and receiver that onCreate registers; they must be
     * created before onCreate runs its registration lines.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected() {
                Logger.d("haha", "onNetConnected");
                // Only an audience member whose room reported state 0 reconnects the player; hosts
                // and rooms in other states ignore reconnects, and nothing happens before liveInfo
                // has loaded.
                if (liveInfo != null) {
                    if (!isHost && liveState == 0) {
                        if (alivcChatRoomView != null) {
                            alivcChatRoomView.reconnectPlayer();
                        }

                    }
                }

            }

            @Override
            public void onNetDisConnect() {

            }
        };
        // Listens for the system connectivity broadcast, which the receiver passes on to
        // registered observers.
        filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); // 网络状态发生改变时发出的广播
        netWorkConnectChangedReceiver = new NetAllWorkConnectChangedReceiver();
    }

    /**
     * Sets visibility and status text from type, isHost, liveState, playtype, displayReserve and
     * isReserve; it is called after the info loads and after each audience LiveStateEvent. It
     * expects liveInfo to be loaded when liveState is -1, because that branch prints its
     * timestamp.
     */
    public void updateLiveStateUI() {
        // Audio items only show the cover, with a play button and no count, full-screen or share
        // controls.
        if (type > 1) {
            yugaoRl.setVisibility(View.VISIBLE);
            roomViwerCount.setVisibility(View.GONE);
            fullIv.setVisibility(View.GONE);
            liveStateTv.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
            rightImg.setVisibility(View.GONE);
        } else {
            // The reserve bar first follows the server flag; the branches below may hide it again
            // and clear displayReserve so the pager listener keeps it hidden.
            if (displayReserve) {
                reserveLl.setVisibility(View.VISIBLE);
            } else {
                reserveLl.setVisibility(View.GONE);
            }
            // A host sees the cover with a start button whose icon depends on playtype: the play
            // icon for video (1) and the audio icon otherwise.
            if (isHost) {
                yugaoRl.setVisibility(View.VISIBLE);
                alivcChatRoomView.setVisibility(View.GONE);
                roomViwerCount.setVisibility(View.GONE);
                fullIv.setVisibility(View.GONE);
                reserveLl.setVisibility(View.GONE);
                displayReserve = false;
                liveStateTv.setVisibility(View.GONE);
                Drawable drawable;
                if (playtype == 1) {
                    drawable = getResources().getDrawable(R.drawable.live_play);

                } else {
                    drawable = getResources().getDrawable(R.drawable.host_audio);
                }
                // setCompoundDrawables needs explicit bounds, so the intrinsic size is applied
                // first; without it the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                startTv.setCompoundDrawables(drawable, null, null, null);
                startTv.setVisibility(View.VISIBLE);
            } else {
                // State 0 means the room is running. Video shows the player, viewer count and
                // full-screen button; audio keeps the cover and shows the voice animation instead
                // of the player.
                if (liveState == 0) {
                    if (playtype == 1) {
                        yugaoRl.setVisibility(View.GONE);
                        reserveLl.setVisibility(View.GONE);
                        displayReserve = false;
                        alivcChatRoomView.setVisibility(View.VISIBLE);
                        roomViwerCount.setVisibility(View.VISIBLE);
                        fullIv.setVisibility(View.VISIBLE);
                        liveStateTv.setText("-  分享中 -");

                    } else {
                        yugaoRl.setVisibility(View.VISIBLE);
                        reserveLl.setVisibility(View.GONE);
                        displayReserve = false;
                        alivcChatRoomView.setVisibility(View.GONE);
                        roomViwerCount.setVisibility(View.VISIBLE);
                        fullIv.setVisibility(View.GONE);
                        liveStateTv.setText("");
                        startVoiceRl.setVisibility(View.VISIBLE);
                    }

                } else {
                    // In every other audience state the player is hidden behind the cover and the
                    // voice animation is off; the switch only adjusts text, counts and reserve
                    // controls.
                    yugaoRl.setVisibility(View.VISIBLE);
                    alivcChatRoomView.setVisibility(View.GONE);
                    startVoiceRl.setVisibility(View.GONE);
                    switch (liveState) {
                        // Not started yet: the reserve button reflects whether the user already
                        // booked, and the text shows the start time from liveInfo.
                        case -1:
                            roomViwerCount.setVisibility(View.GONE);
                            fullIv.setVisibility(View.GONE);
                            if (isReserve) {
                                isReserve();
                            } else {
                                noReserve();
                            }
                            liveStateTv.setText(liveInfo.getTimestamp() + " 开始\n -  敬请期待 -");
                            break;
                        // Paused by the host: only video rooms change the display, showing the
                        // count and full-screen button with a "teacher away, please wait" message;
                        // audio rooms leave it unchanged.
                        case 1:
                            if (playtype == 1) {
                                roomViwerCount.setVisibility(View.VISIBLE);
                                fullIv.setVisibility(View.VISIBLE);
                                reserveLl.setVisibility(View.GONE);
                                displayReserve = false;
                                liveStateTv.setText("-  老师暂时离开...请稍等... -");
                            }
                            break;
                        // Ended: counts, reserve and chat controls are hidden.
                        case 2:
                            roomViwerCount.setVisibility(View.GONE);
                            fullIv.setVisibility(View.GONE);
                            reserveLl.setVisibility(View.GONE);
                            displayReserve = false;
                            chatIv.setVisibility(View.GONE);
                            // In portrait the ended text shows and a LiveEndEvent is posted at
                            // once; in full screen a back bar appears instead, and the ended text
                            // and event come when the user leaves full screen.
                            if (!isFull) {
                                liveStateTv.setText("-  本场分享会已结束 - ");
                                EventBus.getDefault().post(new LiveEndEvent());
                            } else {
                                liveStateTv.setText("");
                                fullBackLl.setVisibility(View.VISIBLE);
                            }

                            break;

                    }
                }
            }
        }
    }

    /**
     * Chooses the "watching" suffix for video (playtype 1) and the "listening" suffix for anything
     * else; the value is shown as given, without parsing.
     */
    private void updatePeopleCount(String people) {
        if (playtype == 1) {
            roomViwerCount.setText(people + "人在看");
        } else {
            roomViwerCount.setText(people + "人在听");
        }
    }

    /**
     * Resizes the live area after rotation: full screen height with chat list shown in landscape,
     * back to the 16:9 width-based height with chat hidden in portrait. It relies on the activity
     * handling orientation changes itself, so the views keep their state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = liveArea.getLayoutParams();
            layoutParams.height = SScreen.getInstance().heightPx;
            liveArea.setLayoutParams(layoutParams);
            alivcChatRoomView.setChatListVisible(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            alivcChatRoomView.setChatListVisible(false);
            ViewGroup.LayoutParams layoutParams = liveArea.getLayoutParams();
            layoutParams.height = SScreen.getInstance().widthPx / 16 * 9;
            liveArea.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the room user and caches it through the SDK so goToLive can read it back. A host is
     * identified by anchorId and roomId fields; an audience member by the logged-in user number
     * and the room id in liveInfo.
     */
    private void initLive() {
        AlivcIMLogUtil.enalbeDebug();
        userInfo = new AlivcLiveUserInfo();
        if (isHost) {
            userInfo.setUserId(anchorId); // 用户标识
            userInfo.setRoomId(roomId); // 直播房间id
        } else {
            userInfo.setUserId(UserDao.getUserNo());
            userInfo.setRoomId(liveInfo.getRoomId());
        }

        userInfo.setAvatar(UserDao.getUserHead()); // 用户头像
        userInfo.setNickName(UserDao.getUserNickName()); // 用户昵称
        //缓存用户信息
        com.aliyun.alivclive.setting.account.UserInfoManager.getInstance().saveUserInfo(this, userInfo);
        // Audience members join straight away; a host only joins later, after pressing start,
        // through initAliSts.
        if (!isHost) {
            initAliSts();
        }
    }

    /**
     * Joins the room once a usable token exists: if the SDK reports a valid token goToLive runs at
     * once, otherwise the token is refreshed and goToLive runs in the refresh callback.
     */
    private void initAliSts() {
        alivcUserInfo.userId = UserDao.getUserNo();
        // 已有可用的鉴权token时直接进入直播间，否则先刷新token
        if (com.aliyun.alivclive.utils.http.StsManager.getInstance().isStsValid()) {
            goToLive();
        } else {
            // The token manager needs a user id, so userInfo is built through initLive when it has
            // not been created yet.
            if (userInfo == null) {
                initLive();
            }
            com.aliyun.alivclive.utils.http.StsManager.getInstance().setUserId(userInfo.getUserId());
            com.aliyun.alivclive.utils.http.StsManager.getInstance().refreshToken(new com.aliyun.alivclive.listener.TokenRefreshListener() {
                @Override
                public void onTokenRefresh(AlivcSts alivcSts) {
                    goToLive();
                }
            });
        }
    }

    /**
     * Connects the room view to this session. The role follows isHost; the room info takes the
     * session's room id as room and its anchor id as streamer, and the show id is passed as the
     * chat id.
     */
    private void goToLive() {
        AlivcLiveRole liveRole = isHost ? AlivcLiveRole.ROLE_HOST : AlivcLiveRole.ROLE_AUDIENCE;
        String liveShowId, liveRoomId;
        liveShowId = liveInfo.getRoomId();
        liveRoomId = liveInfo.getAnchorId();
        String chatId = liveInfo.getShowId();

        // Uses the user cached by initLive, so initLive must have run before this or the cache
        // could hold another user.
        mUserInfo = com.aliyun.alivclive.setting.account.UserInfoManager.getInstance().getUserInfo(getApplicationContext());
        alivcUserInfo.userId = mUserInfo.getUserId();
        // A JSON failure is only logged, and whatever keys were put before it still go into
        // userData.
        JSONObject objExtra = new JSONObject();
        try {
            objExtra.put("avatar", mUserInfo.getAvatar());
            objExtra.put("user_id", mUserInfo.getUserId());
            objExtra.put("nick_name", mUserInfo.getNickName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strExtra = objExtra.toString();
        // Base64.DEFAULT adds a line break to the output; the room receives the encoded string as
        // it is.
        alivcUserInfo.userData = Base64.encodeToString(strExtra.getBytes(), Base64.DEFAULT);

        AlivcLiveRoomInfo roomInfo = new AlivcLiveRoomInfo();
        roomInfo.setStreamerId(liveRoomId);
        roomInfo.setRoomId(liveShowId);

        // Passes everything the room view needs at once, including whether the device has a notch
        // and the host's id, teacher name and session id.
        alivcChatRoomView.initLiveRoom(getApplicationContext(), roomInfo, alivcUserInfo, liveRole, chatId, playtype, TDevice.hasNotchScreen(act), this.anchorId, teacherName, liveId);
        // Only audience members join here and set the room id; a host's room view is initialised
        // but not joined in this method.
        if (!isHost) {
            alivcChatRoomView.joinRoom(liveShowId, AlivcLiveRole.ROLE_AUDIENCE);
            alivcChatRoomView.setRoomId(liveShowId);
        }

        // Being kicked out or closing the room both finish this activity.
        alivcChatRoomView.setOnCloseRoomClickListener(new RoomEventListener() {
            @Override
            public void onKickOut() {
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });

    }

    /**
     * Links the pager and tab bar both ways and hides the reserve bar while the second page is
     * selected.
     */
    private void initPagerView() {
        ShareViewPagerAdapter shareViewPagerAdapter = new ShareViewPagerAdapter(getSupportFragmentManager(), this, "1");
        // Two offscreen pages keep the neighbouring fragments alive so switching tabs does not
        // rebuild them.
        mainVpContainer.setOffscreenPageLimit(2);
        mainVpContainer.setAdapter(shareViewPagerAdapter);
        // Page swipes move the tab indicator, and the next listener makes tab taps move the pager.
        mainVpContainer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarTab));
        //绑定
        toolbarTab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mainVpContainer));
        mainVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page index 1 always hides the reserve bar; other pages restore it only if
                // displayReserve is still true, so states that cleared it keep it hidden.
                if (position == 1) {
                    reserveLl.setVisibility(View.GONE);
                } else {
                    if (displayReserve) {
                        reserveLl.setVisibility(View.VISIBLE);
                    } else {
                        reserveLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows the booked look: gold background, booked text and no arrow icon. It only changes
     * views; the isReserve field is set separately.
     */
    public void isReserve() {
        reserveLl.setBackgroundColor(getResources().getColor(R.color.jinse2));
        reserveTv.setText("已预定");
        reserveIv.setVisibility(View.GONE);
    }

    /**
     * Shows the unbooked look with the invite text and the arrow icon.
     */
    public void noReserve() {
        reserveLl.setBackgroundColor(getResources().getColor(R.color.text_default_color));
        reserveTv.setText("预定本分享会");
        reserveIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pauses the player when leaving the screen, but only for live-type sessions with a video room
     * that is not yet initialised; an IllegalStateException from the player is logged and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (type <= 1) {
            if (!isRoomInit && playtype == 1) {
                try {
                    if (alivcChatRoomView != null) {
                        isPause = true;
                        alivcChatRoomView.pause();
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a chat message to the room view, passing its read flag through; a null message is
     * dropped.
     */
    public void sendMsgToList(AlivcLiveMessageInfo alivcLiveMessageInfo) {
        if (alivcLiveMessageInfo != null) {
            if (alivcLiveMessageInfo.isRead()) {
                alivcChatRoomView.addChatMessage(alivcLiveMessageInfo, true);
            } else {
                alivcChatRoomView.addChatMessage(alivcLiveMessageInfo, false);
            }
        }
    }

    /**
     * The event carries either a viewer count or the marker "pj"; the marker triggers the
     * review-report flow instead of a count update.
     */
    public void onEventMainThread(UpdateLiveInfoEvent event) {
        if (event != null) {
            if (event.getPeople().equals("pj")) {
                reportLookBack();
            } else {
                updatePeopleCount(event.getPeople());
            }

        }
    }

    /**
     * Shows the result of a lottery draw: a win leaves full screen first and opens the prize
     * dialog, a loss shows the title in a centred confirm dialog. The dialog field is shared with
     * the rating flow.
     */
    public void onEventMainThread(LiveLotteryEvent event) {
        if (event != null) {
            LotteryInfo lotteryInfo = event.getLotteryInfo();
            // Assumes the event holds a LotteryInfo; a null one would throw here.
            if (lotteryInfo.isIsWin()) {
                setSmallActivity();
                new LiveZhongJiangDialog(act, event.getLotteryInfo()).show();
            } else {
                dialog = DialogUtil.showConfirmDialog(act, "[center]" + StringUtils.getString(lotteryInfo.getTitle()), "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Host and audience read the state code differently. For the host, 4 ends the session, 3 on an
     * audio session means the push has started, and 5 refreshes the lottery panel; for the
     * audience, 0, 1 and 2 become liveState.
     */
    public void onEventMainThread(LiveStateEvent event) {
        if (isHost) {
            if (event.getState() == 4) {
                liveStateTv.setText("-  本场分享会已结束 - ");
                EventBus.getDefault().post(new LiveEndEvent());
                liveStateTv.setVisibility(View.VISIBLE);
                startTv.setVisibility(View.GONE);
            }
            if (playtype == 2) {
                // Audio push started: the room view is paused and hidden, the host sees mic and
                // close controls with the voice animation, and isAudioPush makes back press show
                // the stop panel.
                if (event.getState() == 3) {
                    if (alivcChatRoomView != null) {
                        alivcChatRoomView.pause();
                        startTv.setVisibility(View.GONE);
                        alivcChatRoomView.setVisibility(View.GONE);
                        liveStateTv.setText("");
                        liveStateTv.setVisibility(View.VISIBLE);
                        startVoiceRl.setVisibility(View.VISIBLE);
                        roomViwerCount.setVisibility(View.VISIBLE);
                        fullIv.setVisibility(View.GONE);
                        closeMicIv.setVisibility(View.VISIBLE);
                        closeLiveIv.setVisibility(View.VISIBLE);
                        isAudioPush = true;
                        hideWaitDialog();
                        // Only sessions with a prize fetch the lottery panel at push start.
                        if (liveInfo.isHasPrize()) {
                            getHostLottery();
                        }
                    }
                }
            }

            if (event.getState() == 5) {
                getHostLottery();
            }
        } else {
            // Audience codes other than 0, 1 and 2 are ignored. State 2 also reports the review so
            // the rating prompt can follow.
            if (event != null) {
                switch (event.getState()) {
                    case 0:
                        liveState = 0;
                        updateLiveStateUI();
                        break;
                    case 1:
                        liveState = 1;
                        updateLiveStateUI();
                        break;
                    case 2:
                        liveState = 2;
                        updateLiveStateUI();
                        reportLookBack();
                        break;

                }
            }
        }

    }

    /**
     * Reports the review to the server; only the success code "000000" goes on to sharingCheck,
     * which may show the rating dialog.
     */
    private void reportLookBack() {
        MainPageTask.reportRevolveLook(liveId, new ApiCallBack2<Msg>() {
            @Override
            public void onSuccess(ApiResult<Msg> apiResult, String errorNo) {
                super.onSuccess(apiResult, errorNo);
                if (errorNo.equals("000000")) {
                    sharingCheck();
                }
            }
        });
    }

    /**
     * Releases the room view only for live-type sessions whose room was initialised, then removes
     * the EventBus, receiver and observer registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        // If the host ended the session, the view field is already null, so this release is
        // skipped.
        if (type <= 1) {
            if (isRoomInit) {
                if (alivcChatRoomView != null) {
                    try {
                        alivcChatRoomView.release();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netWorkConnectChangedReceiver);
        NetAllWorkConnectChangedReceiver.removeRegisterObserver(mNetChangeObserver);
        super.onDestroy();
    }

    /**
     * Toggles between portrait and landscape: it requests the opposite orientation, swaps the
     * full-screen icon, shows the chat button only in landscape and updates isFull. Layout sizes
     * are then changed in onConfigurationChanged.
     */
    private void setActivityOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullIv.setImageResource(R.drawable.big);
            chatIv.setVisibility(View.GONE);
            isFull = false;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullIv.setImageResource(R.drawable.shrink);
            chatIv.setVisibility(View.VISIBLE);
            isFull = true;
        }
    }

    /**
     * Only leaves landscape; in portrait it does nothing, so it can be called before a dialog
     * without checking first.
     */
    public void setSmallActivity() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullIv.setImageResource(R.drawable.big);
            chatIv.setVisibility(View.GONE);
            isFull = false;
        }
    }

    /**
     * One handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.img_back, R.id.close_mic_iv, R.id.close_tv, R.id.start_tv, R.id.resume_tv, R.id.right_img,
            R.id.iv_play, R.id.lottrey_tv, R.id.chat_iv, R.id.full_iv, R.id.reserve_ll, R.id.close_live_iv, R.id
            .full_back_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaving full screen after the session ended turns the back bar into the normal ended
            // text and posts the end event that portrait mode would have posted already.
            case R.id.full_back_tv:
                if (isFull) {
                    setActivityOrientation();
                    fullBackLl.setVisibility(View.GONE);
                    liveStateTv.setText("-  本场分享会已结束 - ");
                    EventBus.getDefault().post(new LiveEndEvent());
                }
                break;
            case R.id.chat_iv:
                alivcChatRoomView.showChatInput(true);
                break;
            // Back leaves full screen first; a host who is pushing audio gets the stop panel;
            // otherwise the screen closes.
            case R.id.img_back:
                if (isFull) {
                    setActivityOrientation();
                } else {
                    if (isAudioPush) {
                        stopLiveLl.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }

                }
                break;
            // Flips theMic and the matching icon and text; the muted state hides the voice
            // animation. The room view is then muted or unmuted with the new value.
            case R.id.close_mic_iv:
                if (theMic) {
                    theMic = false;
                    liveStateTv.setText("");
                    closeMicIv.setImageResource(R.drawable.open_audio_p);
                    startVoiceRl.setVisibility(View.VISIBLE);

                } else {
                    theMic = true;
                    liveStateTv.setText("您已关闭麦克风...");
                    closeMicIv.setImageResource(R.drawable.close_audio_p);
                    startVoiceRl.setVisibility(View.GONE);
                }
                alivcChatRoomView.setMute(theMic);
                break;
            // Ends the session on the server, then releases the room view and resets the host
            // controls. The wait dialog is hidden in onFinish, whether or not the request
            // succeeded.
            case R.id.close_tv:
                showWaitDialog();
                MainPageTask.overLive(liveId, new ApiCallBack2<Msg>() {
                    @Override
                    public void onMsgSuccess(Msg msg) {
                        super.onMsgSuccess(msg);
                        if (alivcChatRoomView != null) {
                            try {
                                alivcChatRoomView.release();
                                // Clearing the field stops onDestroy from releasing the same view
                                // a second time.
                                alivcChatRoomView = null;
                                isAudioPush = false;
                                stopLiveLl.setVisibility(View.GONE);
                                liveStateTv.setText("-  本场分享会已结束 - ");

                                startVoiceRl.setVisibility(View.GONE);
                                roomViwerCount.setVisibility(View.GONE);
                                closeMicIv.setVisibility(View.GONE);
                                closeLiveIv.setVisibility(View.GONE);
                                lottreyLl.setVisibility(View.GONE);
                                EventBus.getDefault().post(new LiveEndEvent());

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onMsgFailure(String errorMsg) {
                        super.onMsgFailure(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ShareLiveActivity.this.hideWaitDialog();

                    }
                });
                break;
            // Host start button: it requires a login and all permissions, then either starts an
            // audio push here or opens the video push screen.
            case R.id.start_tv:
                if (!UserDao.checkUserIsLogin()) {
                    PopupUtil.toast("您尚未登录，请先登录");
                } else {
                    // From Android 6.0 missing permissions are requested at runtime; on older
                    // versions a tip string from noPermissionTip is shown instead.
                    if (!permissionCheck()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android6.0需要动态获取权限
                            ActivityCompat.requestPermissions(act, permissionManifest, PERMISSION_REQUEST_CODE);
                        } else {
                            MyToast.show(act, getString(noPermissionTip[mNoPermissionIndex]));
                        }
                    } else {
                        // Audio: after the server accepts the start, the room is joined through
                        // initAliSts; the wait dialog stays until state event 3 hides it.
                        if (playtype == 2) {
                            MainPageTask.startLive(liveId, new ApiCallBack2<Msg>() {
                                @Override
                                public void onMsgSuccess(Msg msg) {
                                    super.onMsgSuccess(msg);
                                    showWaitDialog();
                                    initAliSts();
                                }
                            });
                        } else if (playtype == 1) {
                            // Video: the push screen gets the room, host, share and prize details;
                            // it is opened at once when the token is valid, otherwise after a
                            // refresh, with initLive building userInfo first if needed.
                            final Intent intent = new Intent();
                            intent.putExtra("appId", appId);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("liveId", liveId);
                            intent.putExtra("anchorId", anchorId);
                            intent.putExtra("peopleCount", liveInfo.getRoomPeople());
                            intent.putExtra("share", liveInfo.getShare());
                            intent.putExtra("teacherName", liveInfo.getTeacherName());
                            intent.putExtra("isHasPrize", liveInfo.isHasPrize());
                            intent.setClass(ct, LiveRoomPushActivity.class);
                            if (com.aliyun.alivclive.utils.http.StsManager.getInstance().isStsValid()) {
                                startActivity(intent);
                            } else {
                                if (userInfo == null) {
                                    initLive();
                                }
                                com.aliyun.alivclive.utils.http.StsManager.getInstance().setUserId(userInfo.getUserId());
                                com.aliyun.alivclive.utils.http.StsManager.getInstance().refreshToken(new com.aliyun.alivclive.listener.TokenRefreshListener() {
                                    @Override
                                    public void onTokenRefresh(AlivcSts alivcSts) {
                                        startActivity(intent);
                                    }
                                });
                            }
                        }

                    }
                }
                break;
            case R.id.resume_tv:
                stopLiveLl.setVisibility(View.GONE);
                break;

            case R.id.right_img:
                showshareDialog();
                break;
            case R.id.full_iv:
                setActivityOrientation();
                break;

            // Does nothing before liveInfo loads or once booked. A session with both a prize title
            // and image shows a dialog whose button books it; otherwise it books directly.
            case R.id.reserve_ll:
                if (liveInfo == null) {
                    return;
                }
                if (!isReserve) {
                    String text = liveInfo.getPrizeTitle();
                    String img = liveInfo.getPrizeImage();
                    if (StringUtils.isNotBlank(text) && StringUtils.isNotBlank(img)) {
                        liveDialog = new LiveReserveDialog(ct, liveInfo);
                        liveDialog.setReserveClick(new LiveReserveDialog.ReserveClick() {
                            @Override
                            public void onReserveClick(int type) {
                                reserveLive();
                            }
                        });
                        liveDialog.show();
                    } else {
                        reserveLive();
                    }

                }
                break;
            // Only shows the stop panel; the session ends when close_tv in that panel is pressed.
            case R.id.close_live_iv:
                stopLiveLl.setVisibility(View.VISIBLE);
                break;
            case R.id.lottrey_tv:
                startLottery();
                break;
            // Fast double taps are dropped. Without a login the login screen opens; the first
            // allowed play goes through the server check in canPlay and later plays open the
            // player directly.
            case R.id.iv_play:
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                if (!UserDao.checkUserIsLogin()) {
                    showLoginDialog();
                } else {
                    if (!isCanPlay) {
                        canPlay(liveId);
                    } else {
                        startPlayBackActivity();
                    }
                }
                break;
        }
    }

    /**
     * Request code used when asking for the permissions below.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Permissions the host needs before starting. noPermissionTip holds one message per entry in
     * the same order, so both arrays must change together.
     */
    private final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private final int[] noPermissionTip = {
            R.string.no_camera_permission,
            R.string.no_record_bluetooth_permission,
            R.string.no_record_audio_permission,
            R.string.no_read_phone_state_permission,
            R.string.no_write_external_storage_permission,
            R.string.no_read_external_storage_permission

    };

    /**
     * Set by permissionCheck to the index it has just checked, and used to pick the tip shown on
     * older Android versions.
     */
    private int mNoPermissionIndex = 0;

    /**
     * Checks every permission without stopping early and returns false if any one is missing.
     */
    private boolean permissionCheck() {
        boolean permit = true;
        for (int i = 0; i < permissionManifest.length; i++) {
            String per = permissionManifest[i];
            mNoPermissionIndex = i;
            if (PermissionChecker.checkSelfPermission(act, per) != PackageManager.PERMISSION_GRANTED) {
                permit = false;
            }
        }
        return permit;
    }

    /**
     * Books the session; on success it updates the button and liveInfo, shows the server text,
     * posts a LiveEndEvent and closes the prize dialog if it is still showing. Failures show the
     * server message.
     */
    private void reserveLive() {
        MainPageTask.reserveLive(liveId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                isReserve();
                isReserve = true;
                liveInfo.setReserve(true);
                MyToast.show(ct, msg.getText());
                EventBus.getDefault().post(new LiveEndEvent());
                if (liveDialog != null) {
                    if (liveDialog.isShowing()) {
                        liveDialog.dismiss();
                    }

                }

            }

            @Override
            public void onMsgFailure(String errorMsg) {
                super.onMsgFailure(errorMsg);
                MyToast.show(ct, StringUtils.getString(errorMsg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Opens the player in playback mode with the session id, the address from canPlay and the
     * cover and title from audioInfo; it does nothing before audioInfo loads.
     */
    private void startPlayBackActivity() {
        if (audioInfo == null) {
            return;
        }
        String imgUrl = audioInfo.getCoverImage();
        String title = audioInfo.getTitle();
        Intent intent = new Intent();
        String sharingId = liveId;
        String videoUrl = guestAudioUrl;
        intent.setClass(this, VideoPlayActivity.class);
        intent.putExtra("isPlayBack", true);
        intent.putExtra("sharingId", sharingId);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Asks the server whether the user may play this item and reacts to its code. "000000" stores
     * the address, opens playback and sets isCanPlay; "000001" shows the message; "110002" offers
     * an exchange through exchangeAudio; "110003" offers the membership purchase screen; "110004"
     * opens the credit rules page; "100000" opens login.
     */
    private void canPlay(final String id) {
        MainPageTask.readyPlay(UserDao.getUserId(), UserDao.getUserToken(), id,
                new ApiCallBack() {
                    // A loading dialog covers the request; it is dismissed on success, error and
                    // finish, and dissDialog makes repeated dismissals harmless.
                    @Override
                    public void onStart() {
                        readyDialog = DialogUtil.createLoadingDialog(ct, null);
                        readyDialog.setCanceledOnTouchOutside(false);

                        readyDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        dissDialog(readyDialog);
                    }

                    @Override
                    public void onSuccess(ApiResult result, String code) {
                        dissDialog(readyDialog);
                        Msg msg = (Msg) result.getEntity();
                        String errorNo = msg.getCode();
                        String errorMsg = msg.getText();
                        // isCanPlay is set only after the player was launched, so a second tap
                        // reuses guestAudioUrl.
                        if ("000000".equals(errorNo)) {
                            guestAudioUrl = (String) msg.getData();
                            startPlayBackActivity();
                            isCanPlay = true;
                        } else if ("000001".equals(errorNo)) {
                            Toast.makeText(ct, "" + errorMsg, Toast.LENGTH_LONG).show();
                        } else if ("110002".equals(errorNo)) {
                            confirmDialog = DialogUtil.showConfirmDialog(ct, errorMsg, "立即兑换", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    exchangeAudio(id);
                                }
                            });
                        } else if ("110003".equals(errorNo)) {
                            // The button text includes the member price only when audioInfo has been loaded.
                            confirmDialog = DialogUtil.showConfirmDialog(ct, errorMsg, (audioInfo != null ? audioInfo
                                    .getMemberPrice() + "/年 " : "") + "加入社员", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Intent intent = new Intent(ct, StudyCardPurchase.class);
                                    startActivity(intent);
                                }
                            });
                        } else if ("110004".equals(errorNo)) {
                            // Opens the credit rules page in a web view, with its title from
                            // resources.
                            confirmDialog = DialogUtil.showConfirmDialog(ct, errorMsg, "查看学分获取规则", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Logger.e("积分url:" + "http://app.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                                    WebViewActivity.start(ct, getString(R.string.jifenguize_web),
                                            "http://app.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                                }
                            });
                        } else if ("100000".equals(errorNo)) {
                            showLoginDialog();
                        }
                    }

                    @Override
                    public void onError(ReturnStatus errorNo) {
                        dissDialog(readyDialog);
                        Toast.makeText(ct, "数据错误", Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    /**
     * Opens the login and registration screen; nothing is reported back here.
     */
    private void showLoginDialog() {
        startActivity(new Intent(ct, LoginAndRegisterActivity.class));
    }

    /**
     * Spends the user's credit or entitlement on this item. After "000000" a dialog confirms it
     * and its button runs canPlay again, which now opens playback; "110003" and "110004" offer
     * membership and the credit rules page as canPlay does.
     */
    private void exchangeAudio(final String id) {
        MainPageTask.sharingExchange(UserDao.getUserId(), UserDao.getUserToken(), id,
                new ApiCallBack() {

                    @Override
                    public void onStart() {
                        exchangeDialog = DialogUtil.createLoadingDialog(ct, null);
                        exchangeDialog.setCanceledOnTouchOutside(false);

                        exchangeDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        dissDialog(exchangeDialog);
                    }

                    @Override
                    public void onSuccess(ApiResult result, String code) {
                        dissDialog(exchangeDialog);
                        Msg msg = (Msg) result.getEntity();
                        String errorNo = msg.getCode();
                        String errorMsg = msg.getText();
                        if ("000000".equals(errorNo)) {
                            confirmDialog = DialogUtil.showConfirmDialog(ct, errorMsg, "知道了", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    canPlay(liveId);
                                }
                            });
                            Toast.makeText(ct, "兑换成功", Toast.LENGTH_LONG).show();
                        } else if ("000001".equals(errorNo)) {
                            Toast.makeText(ct, "" + errorMsg, Toast.LENGTH_LONG).show();
                        } else if ("110003".equals(errorNo)) {
                            confirmDialog = DialogUtil.showConfirmDialog(ct, errorMsg, "立即加入", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Intent intent = new Intent(ct, StudyCardPurchase.class);
                                    startActivity(intent);
                                }
                            });
                        } else if ("110004".equals(errorNo)) {
                            confirmDialog = DialogUtil.showConfirmDialog(ct, errorMsg, "查看学分获取规则", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Logger.e("积分url:" + "http://app.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                                    WebViewActivity.start(ct, getString(R.string.jifenguize_web),
                                            "http://app.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ReturnStatus errorNo) {
                        dissDialog(exchangeDialog);
                    }
                }

        );
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so null or already closed dialogs are
     * ignored.
     */
    private void dissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Loads the session and sets up the screen from it; the wait dialog is hidden in onFinish
     * whatever the outcome.
     */
    private void getLiveInfo() {
        showWaitDialog();
        // Live-type sessions read LiveInfo; the else branch reads AudioInfo and only needs the
        // cover, pager and UI state.
        if (type <= 1) {
            MainPageTask.getLiveInfo(liveId, type, new ApiCallBack2<LiveInfo>() {
                @Override
                public void onMsgSuccess(LiveInfo liveInfos) {
                    super.onMsgSuccess(liveInfos);
                    liveInfo = liveInfos;
                    if (liveInfo != null) {
                        shareBean = liveInfo.getShare();
                        // These copies of the server fields are what the rest of the activity
                        // reads; they are set before the host check and UI update that depend on
                        // them.
                        playtype = liveInfo.getTypeVal();
                        isReserve = liveInfo.isReserve();
                        displayReserve = liveInfo.isDisplayReserve();
                        isRoomInit = liveInfo.isRoomIsInit();
                        appId = liveInfo.getShowId();
                        roomId = liveInfo.getRoomId();
                        anchorId = liveInfo.getAnchorId();
                        teacherName = liveInfo.getTeacherName();

                        updatePeopleCount("" + liveInfo.getRoomPeople());
                        // Host detection compares the session's anchor id with the logged-in user
                        // number; a null anchor id would throw here.
                        if (anchorId.equals(UserDao.getUserNo())) {
                            isHost = true;
                            isCanChat = false;
                        } else {
                            isHost = false;
                            if (isRoomInit) {
                                isCanChat = true;
                            }
                        }
                        LoadImageViewUtils.LoadImageView(ShareLiveActivity.this, liveInfo.getCoverImage(), R
                                .drawable.transparent_bg, livePicIv);
                        // Pager and visibility are set before any room join, so the room view's
                        // visibility is already right when initLive runs.
                        initPagerView();
                        updateLiveStateUI();
                        if (type <= 1) {
                            // The room is joined only when the server says it is initialised; for
                            // an audience member initLive then joins straight away through
                            // initAliSts.
                            if (isRoomInit) {
                                initLive();
                            }
                        }
                    }
                }

                @Override
                public void onResultNullOrEmptyList(ApiResult<LiveInfo> result) {
                    super.onResultNullOrEmptyList(result);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ShareLiveActivity.this.hideWaitDialog();
                }
            });
        } else {
            MainPageTask.getAudioInfo(liveId, new ApiCallBack2<AudioInfo>() {
                @Override
                public void onMsgSuccess(AudioInfo audioInfos) {
                    super.onMsgSuccess(audioInfos);
                    audioInfo = audioInfos;
                    if (audioInfo != null) {
                        // Only playtype is taken from AudioInfo; the other flags keep their
                        // defaults, which the type > 1 branch of updateLiveStateUI does not read.
                        playtype = audioInfo.getTypeVal();
                        LoadImageViewUtils.LoadImageView(ShareLiveActivity.this, audioInfo.getCoverImage(), R
                                .drawable.transparent_bg, livePicIv);
                        initPagerView();
                        updateLiveStateUI();
                    }
                }

                @Override
                public void onMsgFailure(String errorNo, String errorMsg) {
                    super.onMsgFailure(errorNo, errorMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ShareLiveActivity.this.hideWaitDialog();
                }
            });
        }

    }

    /**
     * Submits the chosen rating. It first dismisses the dialog field, which sharingCheck set to
     * the rating dialog; on "000000" the server text is shown, and the wait dialog closes in
     * onFinish.
     */
    private void subPj(String showId, String score) {
        dialog.dismiss();
        showWaitDialog();
        MainPageTask.submitLivePj(showId, score, new ApiCallBack2<Msg>() {
            @Override
            public void onSuccess(ApiResult<Msg> apiResult, String errorNo) {
                super.onSuccess(apiResult, errorNo);
                Msg msg = apiResult.getEntity();
                if (errorNo.equals("000000")) {
                    MyToast.show(ct, StringUtils.getString(msg.getText()));
                } else if (errorNo.equals("000001")) {

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ShareLiveActivity.this.hideWaitDialog();
            }
        });

    }

    /**
     * Loads the host's lottery status for this room and shows the panel with the remaining draw
     * count; the draw button is red and clickable only while drawing is allowed, grey and disabled
     * otherwise.
     */
    private void getHostLottery() {
        MainPageTask.getHostLottery(roomId, new ApiCallBack2<LotteryInfo>() {
            @Override
            public void onMsgSuccess(LotteryInfo lotteryInfo) {
                super.onMsgSuccess(lotteryInfo);
                if (lotteryInfo != null) {
                    boolean isCanDraw = lotteryInfo.isCanDraw();
                    int count = lotteryInfo.getDrawCount();
                    lottreyLl.setVisibility(View.VISIBLE);
                    chouCountTv.setText("可抽次数：" + count);
                    if (isCanDraw) {
                        lottreyTv.setBackgroundColor(getResources().getColor(R.color.red_lottrey));
                        lottreyTv.setClickable(true);
                    } else {
                        lottreyTv.setBackgroundColor(getResources().getColor(R.color.colorb1b1b1));
                        lottreyTv.setClickable(false);
                    }

                }
            }
        });

    }

    /**
     * Runs one draw for the room; on success it shows the server text and reloads the panel so the
     * count and button state update.
     */
    private void startLottery() {
        MainPageTask.drawLottery(roomId, new ApiCallBack2<Msg>() {
            @Override
            public void onSuccess(ApiResult<Msg> apiResult, String errorNo) {
                super.onSuccess(apiResult, errorNo);
                Msg msg = apiResult.getEntity();
                if (errorNo.equals("000000")) {
                    MyToast.show(ct, StringUtils.getString(msg.getText()));
                    getHostLottery();
                } else if (errorNo.equals("000001")) {

                }
            }
        });

    }

    /**
     * Asks the server whether a rating is due; only when it is does it open the rating dialog and
     * store it in the dialog field that subPj later dismisses.
     */
    private void sharingCheck() {
        MainPageTask.sharingCheck(new ApiCallBack2<CourseBean>() {
            @Override
            public void onMsgSuccess(CourseBean courseBean) {
                super.onMsgSuccess(courseBean);
                if (courseBean.isEvaluate()) {
                    String id = courseBean.getId();
                    String title = courseBean.getTitle();
                    dialog = showPjDialog(id, title, "朕支持你一个！");
                }
            }
        });
    }


    /**
     * 显示评价弹出框
     */
    public AlertDialog showPjDialog(final String showId, String title, final String confirmText) {
        // Builds the rating dialog and returns it so the caller can keep a reference. The
        // AlertDialog is shown first and its window then receives the custom layout, replacing the
        // default alert content. The width is 4/5 of the screen: for 1080 px that is 864 px.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(SScreen.getInstance().widthPx * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View view = getLayoutInflater().inflate(R.layout.confirm_pj_dialog, null);
        window.setContentView(view);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_1);
        // The ninth child of the radio group is checked in advance, so a choice always exists when
        // confirm is pressed.
        radioGroup.check(radioGroup.getChildAt(8).getId());
        TextView tv_title = (TextView) view.findViewById(R.id.title_text);
        tv_title.setTypeface(AppConfig.FACE_FANGZHENG);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String name = StringUtils.getString(title);
        tv_title.setText("" + name);


        TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_text);
        confirm_btn.setText("" + confirmText);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isFastDoubleClick()) {
                    return;
                }
                // The checked button's tag string is sent as the score, so every button in the
                // layout needs a tag.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();//获取选中项的id
                View rb = view.findViewById(radioButtonId);
                String text = rb.getTag().toString();
                subPj(showId, text);
            }
        });
        return dialog;
    }


    /**
     * Back press follows the same order as the back button: leave full screen first (turning the
     * ended back bar into the ended text), then show the stop panel while an audio push is
     * running; the event is consumed in both cases.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFull) {
                setActivityOrientation();
                if (fullBackLl.getVisibility() == View.VISIBLE) {
                    fullBackLl.setVisibility(View.GONE);
                    liveStateTv.setText("-  本场分享会已结束 - ");
                    EventBus.getDefault().post(new LiveEndEvent());
                }
                return true;
            } else if (isAudioPush) {
                stopLiveLl.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Opens the share panel with the caption, link, details and image from shareBean; before the
     * info loads shareBean is null and nothing happens.
     */
    private void showshareDialog() {
        if (shareBean == null) {
            return;
        }
        String caption = shareBean.getCaption();
        String link = shareBean.getLink();
        String details = shareBean.getDetails();
        String img = shareBean.getImage();
        new ShareUtil(act, caption, link, details, img, 4).showQuickOption();
    }
}
