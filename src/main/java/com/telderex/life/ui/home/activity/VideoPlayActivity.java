/*
 * Plays a single video full-screen in one of two modes: a direct source (a local path or a URL
 * passed in) or a remote item fetched by id, which plays either a trial URL or an authorized
 * stream. onCreate wires the views, creates the player and either starts the direct source or runs
 * a permission check that leads to getVedioReq and authorPlay. Once prepared, one Handler drives a
 * one-second progress tick (what 0) and a six-second auto-hide of the control bars (what 1). Touch
 * gestures, the seek bar and the rewind/forward buttons feed seeks into the player. The popup menu
 * changes quality and speed. Counted playing seconds are reported to the server every 60 ticks and
 * again on stop.
 */
package com.telderex.life.ui.home.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.VedioPalyDataBean;
import com.telderex.life.broadcast.NetWorkConnectChangedReceiver;
import com.telderex.life.eventbus.UpdateLiveInfoEvent;
import com.telderex.life.eventbus.VideoDetailEvent;
import com.telderex.life.interf.NetChangeObserver;
import com.telderex.life.listener.PlayerGestureListener;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.dialog.WifilDialog;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.DES;
import com.telderex.life.util.FileUtil;
import com.telderex.life.util.Formatter;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, PlayerGestureListener.VideoGestureListener {
    /**
     * The activity itself, kept as the context for the player, toasts, the dialog and image
     * loading.
     */
    private Activity act;
    private String TAG;
    /**
     * Tracks whether the top and bottom bars are treated as shown; showAndHideSurface reads it to
     * decide which way to toggle.
     */
    private boolean viewShow = true;
    /**
     * Set true when the player reports prepared and false on completion; single taps and the
     * network-loss dialog do nothing until it is true.
     */
    private boolean isPrepared = false;
    private LinearLayout ll_bottom, ll_top, ll_replay, load_ll;
    private ImageView iv_play, more_iv;
    private TextView tv_cur_pos, seek_hint_tv, tv_total;
    private SurfaceView surfaceView;
    private ImageView iv_back;
    private MyTextView tv_title;
    private String id;
    /**
     * A non-null downloadPath or a non-blank videoUrl puts the screen in direct-source mode;
     * otherwise the video is fetched by id.
     */
    private String videoUrl;
    private String title;
    private String imgUrl, sharingId;
    /**
     * Measured heights of the top and bottom bars, used as the slide-out offsets in hideTopView
     * and hideBottomView.
     */
    private int hightTop, hightBottom;
    private AliyunVodPlayer aliyunVodPlayer;
    private String downloadPath;
    private SeekBar seekBar;
    private boolean isVip;
    private AliyunPlayAuth.AliyunPlayAuthBuilder aliyunAuthInfoBuilder;
    private VedioPalyDataBean bean;
    private ImageView imageView;
    /**
     * In direct-source mode, completion posts an UpdateLiveInfoEvent only when this flag was
     * passed as true.
     */
    private boolean isPlayBack;
    /**
     * Count of one-second ticks spent playing since the last report; cleared in onResume and after
     * each report.
     */
    private int playDuration;
    /**
     * Player state saved in onStop and re-applied in onResume; it is null until the first stop, so
     * the first resume changes nothing.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    /**
     * Runs the buffering poll in runnable; it is separate from handler so removing its callbacks
     * does not touch the progress and hide messages.
     */
    private Handler jumpHandler = new Handler();
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;
    @BindView(R.id.iv_speed)
    ImageView ivSpeed;
    private PopupWindow popupWindow;
    private RelativeLayout relativeLayout;
    private RadioGroup rg_quality, rg_spped;
    private LinearLayout quality_ll;
    /**
     * Speed index: 0 is 1x, 1 is 1.25x, 2 is 1.5x; it is passed to initPopupWindow so the menu
     * opens with the current speed checked.
     */
    private int spped = 0;
    /**
     * Current quality code; it starts as "LD", the quality authorPlay requests, and is updated
     * only when a quality change succeeds.
     */
    private String quality = "LD";
    private HashMap<String, String> map;
    /**
     * Request code passed to the permission check and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;
    private RelativeLayout root_layout;
    private GestureDetectorCompat mDetector;
    private PlayerGestureListener playerGestureListener;

    private NetWorkConnectChangedReceiver netWorkConnectChangedReceiver;
    private IntentFilter filter;
    private NetChangeObserver mNetChangeObserver;
    private WifilDialog wifilDialog;
    private boolean isJump = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        downloadPath = getIntent().getStringExtra("video");
        setContentView(R.layout.activity_vedio_play_noskin);
        ButterKnife.bind(this);
        isVip = getIntent().getBooleanExtra("isVip", false);
        isPlayBack = getIntent().getBooleanExtra("isPlayBack", false);
        sharingId = getIntent().getStringExtra("sharingId");
        id = getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        videoUrl = getIntent().getStringExtra("videoUrl");
        act = this;
        TAG = VideoPlayActivity.class.getSimpleName();
        // Order matters: the player binds the SurfaceView found by initView, and initListeners
        // needs the views and the dialog that initView creates.
        initView();
        initAliyunVodPlayer();
        initListeners();
        // Direct-source playback already started inside initAliyunVodPlayer, so only the menu
        // button is shown here; the remote path first checks permissions and then fetches the
        // video data.
        if (downloadPath != null || !StringUtils.isEmpty(videoUrl)) {
            more_iv.setVisibility(View.VISIBLE);
        } else {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a fresh count for this session, since onStop has already reported the seconds
        // counted before it.
        playDuration = 0;
        resumePlayerState();
        // Network watching is active only between onResume and onStop, where both registrations
        // are undone.
        NetWorkConnectChangedReceiver.registerObserver(mNetChangeObserver);
        registerReceiver(netWorkConnectChangedReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The report runs before savePlayerState pauses the player, so the seconds counted up to
        // the stop are sent first.
        videoPlayReplayReq();
        unregisterReceiver(netWorkConnectChangedReceiver);
        NetWorkConnectChangedReceiver.removeRegisterObserver(mNetChangeObserver);
        savePlayerState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and pending hide and progress messages are cleared, so queued
        // ticks do not run against a released player; the buffering poll is also removed from
        // jumpHandler.
        aliyunVodPlayer.release();
        stopUpdateTimer();
        stopViewTimer();
        handler = null;
        jumpHandler.removeCallbacks(runnable);
        jumpHandler = null;
        runnable = null;
    }

    /**
     * Creates the player and registers every callback. replay calls it again after a release, so
     * each new player gets the full set of listeners and, in direct mode, is prepared again.
     */
    private void initAliyunVodPlayer() {
        aliyunVodPlayer = new AliyunVodPlayer(act);
        if (downloadPath != null || StringUtils.isNotBlank(videoUrl)) {
            if (downloadPath == null) {
                prepareAndStart(videoUrl);
            } else {
                prepareAndStart(downloadPath);
            }
        } else {
            // Remote mode: on prepare, the player is started and paused at once and the bottom bar
            // stays hidden; runnable then polls the buffer every second and starts real playback
            // later.
            aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    ll_bottom.setVisibility(View.GONE);
                    isPrepared = true;
                    showTopView();
                    showBottomView();
                    iv_play.setImageResource(R.mipmap.video_stop);
                    showVideoProgressInfo();
                    aliyunVodPlayer.start();
                    aliyunVodPlayer.pause();
                    jumpHandler.postDelayed(runnable, 1000);
                    // Reports the play log using the fetched bean; it returns at once if bean is
                    // null.
                    getVideoPlayLogReq();
                }
            });
        }
        // Any player error shows a toast and closes the screen; the codes are only logged.
        aliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                Logger.d(TAG, "OnErrorListener: i::" + i + ",,i1::" + i1 + ",,s::" + s);
                MyToast.show(act, "视频播放出错");
                finish();
            }
        });
        aliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String s) {
                MyToast.showMyToast(act, "切换成功");
                // Records the new code so the next menu opens with this quality checked.
                quality = s;
                hideRelativeLayout();
            }

            @Override
            public void onChangeQualityFail(int i, String s) {
                MyToast.showMyToast(act, "切换失败");
                hideRelativeLayout();
            }
        });
        aliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d(TAG, "播放结束--- ");
                // Remote mode: with no bean nothing happens, and a trial (playFlag 0) posts a
                // VideoDetailEvent and closes. Full playback falls through to the replay overlay,
                // just as direct mode does.
                if (downloadPath == null && !StringUtils.isNotBlank(videoUrl)) {
                    if (bean == null) return;
                    stopViewTimer();
                    if (bean.playFlag == 0) {
                        EventBus.getDefault().post(new VideoDetailEvent(true, false));
                        finish();
                        return;
                    }
                } else {
                    stopViewTimer();
                    if (isPlayBack)
                        EventBus.getDefault().post(new UpdateLiveInfoEvent("pj"));
                }
                // Shows the replay overlay: cover image, replay button, top bar, and the bottom
                // bar slid away; progress ticks stop.
                isPrepared = false;
                imageView.setVisibility(View.VISIBLE);
                LoadImageViewUtils.LoadImageView(act, imgUrl, R.mipmap.default_video, imageView);
                ll_replay.setVisibility(View.VISIBLE);
                showRelativeLayout();
                showTopView();
                hideBottomView();
                stopUpdateTimer();
                iv_play.setImageResource(R.mipmap.video_play);
            }
        });

        aliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
                Logger.d(TAG, "onLoadStart");
            }

            @Override
            public void onLoadEnd() {
                Logger.d(TAG, "onLoadEnd");
            }

            @Override
            public void onLoadProgress(int i) {
                Logger.d(TAG, "onLoadProgress::" + i);
            }
        });
        aliyunVodPlayer.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                Log.d(TAG, "缓冲进度更新--- " + percent);
                // Maps the buffered percent onto the seek bar's secondary progress.
                updateBufferingProgress(percent);
            }
        });
        // The display is set now and again in surfaceCreated, so the player gets the holder
        // whether or not the surface already exists.
        aliyunVodPlayer.setDisplay(surfaceView.getHolder());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, "surfaceCreated");
                aliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                Log.d(TAG, "surfaceChanged");
                aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, "surfaceDestroyed");
            }
        });
        aliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // Syncs the bar and time label with the position the player actually reached. The
                // progress tick is restarted because dragging the seek bar stopped it.
                long currentPosition = aliyunVodPlayer.getCurrentPosition();
                seekBar.setProgress((int) currentPosition);
                tv_cur_pos.setText(Formatter.formatMsTime((int) currentPosition));
                Logger.d(TAG, "currentPosition:::" + currentPosition);
                startUpdateTimer();
            }
        });
    }

    /**
     * Cancels only the pending auto-hide message (what 1); progress ticks keep running.
     */
    private void stopViewTimer() {
        handler.removeMessages(1);
    }

    private void initView() {
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (MyTextView) findViewById(R.id.tv_title);
        seek_hint_tv = (TextView) findViewById(R.id.seek_hint_tv);
        load_ll = (LinearLayout) findViewById(R.id.load_ll);
        ll_replay = (LinearLayout) findViewById(R.id.ll_replay);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        imageView = (ImageView) findViewById(R.id.imageView);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_cur_pos = (TextView) findViewById(R.id.tv_cur_pos);
        tv_total = (TextView) findViewById(R.id.tv_total);
        more_iv = (ImageView) findViewById(R.id.more_iv);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        ll_replay.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // The bars are measured with UNSPECIFIED specs before any layout pass, so their heights
        // exist for the slide-out offsets.
        measureTop(ll_top);
        measureBottom(ll_bottom);
        // Hides the navigation and status bars, so the video uses the whole screen.
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        wifilDialog = new WifilDialog(act, R.style.video_detail_dialog);
    }

    private void initListeners() {
        iv_back.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        ll_replay.setOnClickListener(this);
        root_layout.setOnTouchListener(this);
        more_iv.setOnClickListener(this);
        // Gesture events from the root layout go through the detector to this activity's
        // VideoGestureListener callbacks.
        playerGestureListener = new PlayerGestureListener(this, this);
        mDetector = new GestureDetectorCompat(this, playerGestureListener);
        root_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the listener runs once; it hands the root's real size to the
                // gesture listener after the first layout.
                root_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Logger.e(root_layout.getWidth() + "---" + root_layout.getHeight());
                playerGestureListener.setVideoWH(root_layout.getWidth(), root_layout.getHeight());
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is cut down to a whole second: progress 65432 seeks to 65000, while the
                // label shows the exact 65432 formatted.
                int progress = seekBar.getProgress();
                seekBar.setProgress(progress);
                tv_cur_pos.setText(Formatter.formatMsTime(progress));
                aliyunVodPlayer.seekTo((progress / 1000) * 1000);
                // Restarts the six-second auto-hide. Progress ticks restart only when the player
                // reports the seek complete.
                startViewTimer();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Both timers stop while dragging, so the tick does not pull the thumb back and
                // the bars stay visible.
                stopUpdateTimer();
                stopViewTimer();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekBar.setProgress(progress);
                    tv_cur_pos.setText(Formatter.formatMsTime(progress));
                }
            }
        });
        // Losing the network while prepared pauses playback and shows the dialog. In that dialog,
        // cancel closes the screen and continue resumes.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected() {
                Logger.d("haha", "onNetConnected");
            }

            @Override
            public void onNetDisConnect() {
                Logger.d("haha", "onNetDisConnect");
                if (isPrepared) {
                    videoPause();
                    wifilDialog.show();
                }
            }
        };
        filter = new IntentFilter();
        // Only Wi-Fi state-change broadcasts reach the receiver.
        filter.addAction("android.net.wifi.STATE_CHANGE");
        netWorkConnectChangedReceiver = new NetWorkConnectChangedReceiver();
        wifilDialog.setOnQuickOptionformClickListener(new WifilDialog.OnQuickOptionformClick() {
            @Override
            public void onQuickOptionClick(int clickID) {
                switch (clickID) {
                    case R.id.tv_cancel:
                        wifilDialog.dismiss();
                        finish();
                        break;
                    case R.id.tv_continue:
                        videoStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setVideoInfo() {
        tv_title.setText(StringUtils.getString(title));
    }

    /**
     * Re-fetches the video data to get a fresh playAuth, writes it into the builder that
     * authorPlay created, and then asks the player to switch. Success or failure arrives through
     * OnChangeQualityListener, which hides the overlay. Errors thrown here are only logged.
     */
    private void changeQualityReq(final String qualityValue) {
        if (StringUtils.isNotBlank(id)) {
            MainPageTask.getVedioData(id, new ApiCallBack2<VedioPalyDataBean>() {
                @Override
                public void onMsgSuccess(VedioPalyDataBean o) {
                    super.onMsgSuccess(o);
                    try {
                        aliyunAuthInfoBuilder.setPlayAuth(o.playAuth);
                        aliyunVodPlayer.changeQuality(qualityValue);
                    } catch (Exception e) {
                        Logger.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
        } else {
            // With no id there is nothing to re-fetch, so the switch is refused with a toast.
            MyToast.showMyToast(act, "不支持切换清晰度");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_play: {
                changePlayStatus();
                break;
            }
            case R.id.ll_replay: {
                replay();
                break;
            }
            case R.id.more_iv: {
                // Opens the menu with the current speed and quality and also toggles the control
                // bars.
                initPopupWindow(spped, quality);
                showAndHideSurface();
                break;
            }
        }
    }

    /**
     * Polled every 1000 by jumpHandler after the remote prepare. When the buffered position passes
     * 18000, it shows the title and controls, starts playback, hides the loading view, starts the
     * auto-hide timer, applies the VIP skip and stops polling. Otherwise it reschedules itself.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int bufferingPosition = aliyunVodPlayer.getBufferingPosition();
            Logger.e("缓冲" + bufferingPosition);
            if (bufferingPosition > 18000) {
                setVideoInfo();
                // Cleared first, so showAndHideSurface takes its show branch: bars in, overlay
                // visible, auto-hide started.
                viewShow = false;
                showAndHideSurface();
                ll_bottom.setVisibility(View.VISIBLE);
                aliyunVodPlayer.start();
                load_ll.setVisibility(View.GONE);
                startViewTimer();
                jumpHead();
                jumpHandler.removeCallbacks(this);
            } else {
                jumpHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Reports counted play time. Only downloadPath is checked here, so a videoUrl-only session
     * returns at the bean check because bean is never fetched there. Trials (playFlag 0),
     * logged-out users and counts below 1 are also skipped.
     */
    private void videoPlayReplayReq() {
        if (downloadPath == null) {
            if (bean == null) return;
            if (bean.playFlag == 0) return;
        }
        if (!StringUtils.isNotBlank(UserDao.getUserId())) {
            return;
        }
        if (playDuration < 1) {//判断播放时长不小于1秒再上传至服务器
            return;
        }
        String result = null;
        try {
            HashMap map = new HashMap<>();
            map.put("customerId", UserDao.getUserId());
            map.put("subjectId", id);
            // Timestamp in whole seconds since the epoch, next to the tick count in duration.
            map.put("timestamp", System.currentTimeMillis() / 1000);
            map.put("duration", playDuration);
            Logger.d(TAG, "duration" + playDuration);
            // The map is serialized to JSON, UTF-8 encoded, DES-encrypted and then Base64-encoded
            // without line breaks before it is sent.
            byte[] bytes = DES.encrypt(GsonUtil.toJson(map).getBytes("utf-8"), "YOUR_DES_KEY");
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }
        MainPageTask.getVidePlayReport(result, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg o) {
                super.onMsgSuccess(o);
            }
        });
    }

    /**
     * Toggles the bars: if shown, hide everything and cancel auto-hide; if hidden, slide both bars
     * in, show the overlay and start the six-second auto-hide.
     */
    private void showAndHideSurface() {
        if (viewShow) {
            hideView();
        } else {
            viewShow = true;
            showTopView();
            showBottomView();
            showRelativeLayout();
            startViewTimer();
        }
    }

    private void showRelativeLayout() {
        relativeLayout.setVisibility(View.VISIBLE);
    }

    private void showBottomView() {
        // The bottom bar slides back in only while the surface is visible.
        if (surfaceView.getVisibility() == View.VISIBLE) {
            translationY(ll_bottom, 0);
        }
    }

    private void showTopView() {
        translationY(ll_top, 0);
    }

    private void hideView() {
        viewShow = false;
        stopViewTimer();
        hideTopView();
        hideBottomView();
        hideRelativeLayout();
    }

    private void hideRelativeLayout() {
        relativeLayout.setVisibility(View.GONE);
    }

    private void hideBottomView() {
        // Offsets are twice the measured height, so a 120-pixel bottom bar moves to translationY
        // 240 and the top bar to -240, both fully off the edges.
        translationY(ll_bottom, hightBottom * 2);
    }

    private void hideTopView() {
        translationY(ll_top, -hightTop * 2);
    }

    /**
     * Releases and rebuilds the player, which re-registers listeners and, in direct mode, prepares
     * the source again. Remote mode re-fetches the data instead, and authorPlay hides the replay
     * overlay.
     */
    private void replay() {
        if (aliyunVodPlayer != null) {
            aliyunVodPlayer.release();
        }
        aliyunVodPlayer = null;
        stopUpdateTimer();
        initAliyunVodPlayer();
        if (downloadPath != null || StringUtils.isNotBlank(videoUrl)) {
            ll_replay.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else {
            getVedioReq();
        }
    }

    private void measureTop(View top) {
        // Unspecified width and height specs let the view report its natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        top.measure(widthMeasureSpec, heightMeasureSpec);
        hightTop = top.getMeasuredHeight();
    }

    private void measureBottom(View bottom) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottom.measure(widthMeasureSpec, heightMeasureSpec);
        hightBottom = bottom.getMeasuredHeight();
    }

    /**
     * Message 1 hides the bars. Message 0 is the one-second progress tick: showVideoProgressInfo
     * schedules the next tick, so ticks repeat until stopUpdateTimer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    hideView();
                    break;
                }
                case 0: {
                    showVideoProgressInfo();
                    if (aliyunVodPlayer.isPlaying()) {
                        // Counts only ticks while playing. After 60 such ticks (the check is > 59)
                        // the count is reported and reset, so a session sends roughly one report
                        // per minute played.
                        playDuration++;
                    }
                    if (playDuration > 59) {
                        videoPlayReplayReq();
                        playDuration = 0;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Removes any pending hide first, so each call restarts the six-second countdown instead of
     * stacking messages.
     */
    private void startViewTimer() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000 * 6);
    }

    private void changePlayStatus() {
        // Only Paused and Started are toggled; in any other player state a tap or double tap does
        // nothing.
        IAliyunVodPlayer.PlayerState playerState = aliyunVodPlayer.getPlayerState();
        if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
            videoStart();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            videoPause();
        }
    }

    private void videoPause() {
        aliyunVodPlayer.pause();
        iv_play.setImageResource(R.mipmap.video_play);
        MyToast.show(act, "已暂停");
    }

    private void videoStart() {
        aliyunVodPlayer.start();
        iv_play.setImageResource(R.mipmap.video_stop);
    }

    /**
     * Runs getVedioReq once the permissions in AppConfig.PERMISSIONS are available. A result that
     * arrives later goes through onRequestPermissionsResult.
     */
    private void initData() {
        CheckPermissionUtils.checkPerMissionMore(act, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
            @Override
            public void executeFuntion() {
                getVedioReq();
            }
        }, AppConfig.PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first permission's result decides whether the fetch runs.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getVedioReq();
                } else {
                    PopupUtil.toast("请到设置-权限管理 开启权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stores the fetched bean, which completion, reporting and the play log all read, and then
     * prepares playback from it.
     */
    private void getVedioReq() {
        MainPageTask.getVedioData(id, new ApiCallBack2<VedioPalyDataBean>() {
            @Override
            public void onMsgSuccess(VedioPalyDataBean o) {
                super.onMsgSuccess(o);
                try {
                    bean = o;
                    isJump = true;
                    authorPlay(o);
                } catch (Exception e) {
                    Logger.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    private void getVideoPlayLogReq() {
        if (bean == null) return;
        int playFlag = bean.playFlag;
        // Sends the id with the bean's playFlag; the response is not used.
        MainPageTask.getVedioDataReport(id, playFlag, new ApiCallBack2<VedioPalyDataBean>() {
            @Override
            public void onMsgSuccess(VedioPalyDataBean o) {
                super.onMsgSuccess(o);
            }
        });
    }

    /**
     * playFlag 0 prepares the trial URL as a plain source. playFlag 1 prepares the vid with its
     * playAuth at "LD" quality and shows the menu button. Any other value prepares nothing. The
     * builder is kept for later quality changes.
     */
    private void authorPlay(VedioPalyDataBean bean) {
        aliyunAuthInfoBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        int playFlag = bean.playFlag;
        if (playFlag == 0) {
            String tryPlayVideoUrl = bean.tryPlayVideoUrl;
            AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            builder.setSource(tryPlayVideoUrl);
            AliyunLocalSource source = builder.build();
            aliyunVodPlayer.prepareAsync(source);
        } else if (playFlag == 1) {
            String vid = bean.vid;
            String playAuth = bean.playAuth;
            aliyunAuthInfoBuilder.setPlayAuth(playAuth);
            aliyunAuthInfoBuilder.setVid(vid);
            aliyunAuthInfoBuilder.setQuality("LD");
            AliyunPlayAuth aliyunPlayAuth = aliyunAuthInfoBuilder.build();
            aliyunVodPlayer.prepareAsync(aliyunPlayAuth);
            more_iv.setVisibility(View.VISIBLE);
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
        }
        // Clears the replay overlay, which matters when called from replay after a completion.
        ll_replay.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    private void updateBufferingProgress(int percent) {
        int duration = (int) aliyunVodPlayer.getDuration();
        // Buffered position is the duration scaled by the percent: duration 200000 and 35 percent
        // give 70000.
        int curBufferPos = (int) (duration * percent * 1.0F / 100);
        seekBar.setSecondaryProgress(curBufferPos);
    }

    private void showVideoProgressInfo() {
        // Sets the seek bar's max to the duration, so progress and secondary progress share the
        // player's position units.
        int curPosition = (int) aliyunVodPlayer.getCurrentPosition();
        tv_cur_pos.setText(Formatter.formatMsTime(curPosition));
        int duration = (int) aliyunVodPlayer.getDuration();
        tv_total.setText(Formatter.formatMsTime(duration));
        seekBar.setMax(duration);
        seekBar.setProgress(curPosition);
        // Schedules the next tick, which calls this method again and so keeps the loop going.
        startUpdateTimer();
    }

    private void startUpdateTimer() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        handler.removeMessages(0);
    }

    private void resumePlayerState() {
        // Only a saved Paused or Started state is re-applied; any other saved state leaves the
        // player as it is.
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            aliyunVodPlayer.start();
        }
    }

    private void savePlayerState() {
        // The state is captured before pausing, so a video that was playing resumes when the
        // screen returns.
        mPlayerState = aliyunVodPlayer.getPlayerState();
        if (aliyunVodPlayer.isPlaying()) {
            aliyunVodPlayer.pause();
        }
    }

    private void translationY(View view, int int_xy) {
        // Animates to an absolute translation over 200 ms, so 0 always returns a bar to its
        // laid-out place.
        ObjectAnimator translationY_AND_TranslationX = ObjectAnimator.ofFloat(view, "translationY", int_xy);
        translationY_AND_TranslationX.setDuration(200);
        translationY_AND_TranslationX.start();
    }

    @OnClick({R.id.iv_reverse, R.id.iv_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reverse:
                // Rewind and forward move the current position by 10000 in either direction, with
                // no clamping here.
                long currentPosition = aliyunVodPlayer.getCurrentPosition() - 10000;
                aliyunVodPlayer.seekTo((int) currentPosition);
                break;
            case R.id.iv_speed:
                long currentPosition2 = aliyunVodPlayer.getCurrentPosition() + 10000;
                aliyunVodPlayer.seekTo((int) currentPosition2);
                break;
        }
    }

    /**
     * Rebuilds the menu each time it opens. The first radio child is the standard-quality button
     * and the second is the high-quality one; labels include each quality's size from the media
     * info.
     */
    protected void initPopupWindow(int spped, String quality) {

        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.dialog_video_menu, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true); //选择框弹出
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setOutsideTouchable(true);
        View parent = getLayoutInflater().inflate(
                R.layout.activity_vedio_play_noskin, null);
        // 设置好参数之后再show
        popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 500);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        quality_ll = (LinearLayout) contentView.findViewById(R.id.quality_ll);
        rg_quality = (RadioGroup) contentView.findViewById(R.id.rg_quality);
        rg_spped = (RadioGroup) contentView.findViewById(R.id.rg_spped);
        RadioButton ll_rbs = (RadioButton) rg_quality.getChildAt(0);
        RadioButton hd_rbs = (RadioButton) rg_quality.getChildAt(1);
        List<String> qualities = aliyunVodPlayer.getMediaInfo().getQualities();
        // Single quality: OD or LD fill the first button and SD the second. The other button is
        // hidden and the only one is checked; other codes leave both buttons as laid out.
        if (qualities.size() == 1) {
            String s = qualities.get(0);
            switch (s) {
                case "OD":
                case "LD":
                    ll_rbs.setChecked(true);
                    ll_rbs.setVisibility(View.VISIBLE);
                    hd_rbs.setVisibility(View.GONE);
                    ll_rbs.setText("标清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(s)));
                    break;
                case "SD":
                    hd_rbs.setChecked(true);
                    hd_rbs.setVisibility(View.VISIBLE);
                    ll_rbs.setVisibility(View.GONE);
                    hd_rbs.setText("高清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(s)));
                    break;
            }
        } else if (qualities.size() > 1) {
            // Two qualities: the first two codes are treated as low and high. The button matching
            // the current quality is checked, and each code fills the button for its kind,
            // whichever order they come in.
            String low = qualities.get(0);
            String hd = qualities.get(1);
            if (quality.equals(low)) {
                ll_rbs.setChecked(true);
            } else if (quality.equals(hd)) {
                hd_rbs.setChecked(true);
            }
            switch (low) {
                case "LD":
                    if (quality.equals(low)) {
                        ll_rbs.setChecked(true);
                    }
                    ll_rbs.setVisibility(View.VISIBLE);
                    ll_rbs.setText("标清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(low)));
                    break;
                case "SD":
                    if (quality.equals(low)) {
                        hd_rbs.setChecked(true);
                    }
                    hd_rbs.setVisibility(View.VISIBLE);
                    hd_rbs.setText("高清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(low)));

                    break;
            }
            switch (hd) {
                case "LD":
                    if (quality.equals(hd)) {
                        ll_rbs.setChecked(true);
                    }
                    ll_rbs.setVisibility(View.VISIBLE);
                    ll_rbs.setText("标清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(hd)));
                    break;
                case "SD":
                    if (quality.equals(hd)) {
                        hd_rbs.setChecked(true);
                    }
                    hd_rbs.setVisibility(View.VISIBLE);
                    hd_rbs.setText("高清" + FileUtil.formatFileSizeOfInt(aliyunVodPlayer.getMediaInfo().getSize(hd)));
                    break;
            }

        } else {
            // No quality list: the whole quality row is hidden.
            quality_ll.setVisibility(View.GONE);
        }
        if (spped == 0) {
            ((RadioButton) rg_spped.getChildAt(0)).setChecked(true);

        } else if (spped == 1) {
            ((RadioButton) rg_spped.getChildAt(1)).setChecked(true);
        } else {
            ((RadioButton) rg_spped.getChildAt(2)).setChecked(true);
        }

        // Listeners are attached after the initial checks, so pre-checking the current quality and
        // speed does not fire a change.
        rg_quality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio button's tag holds the quality code to request; the menu closes
                // whatever the tag is.
                String tag = rg_quality.findViewById(checkedId).getTag().toString();
                switch (tag) {
                    case "LD":
                        changeQualityReq("LD");
                        break;
                    case "SD":
                        changeQualityReq("SD");
                        break;
                }
                popupWindow.dismiss();
            }
        });
        rg_spped.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag "0", "1" or "2" selects the speed and stores the matching index for the
                // next opening; an unknown tag leaves the menu open.
                String tag = rg_spped.findViewById(checkedId).getTag().toString();
                switch (tag) {
                    case "0":
                        aliyunVodPlayer.setPlaySpeed(1f);
                        VideoPlayActivity.this.spped = 0;
                        popupWindow.dismiss();
                        MyToast.showMyToast(act, "正常");
                        break;
                    case "1":
                        aliyunVodPlayer.setPlaySpeed(1.25f);
                        VideoPlayActivity.this.spped = 1;
                        popupWindow.dismiss();
                        MyToast.showMyToast(act, "1.25X");
                        break;
                    case "2":
                        aliyunVodPlayer.setPlaySpeed(1.5f);
                        VideoPlayActivity.this.spped = 2;
                        popupWindow.dismiss();
                        MyToast.showMyToast(act, "1.5X");
                        break;
                }
            }
        });
    }

    /**
     * Direct-source start: an empty path closes the screen. Otherwise playback starts as soon as
     * the source is prepared, without the buffering wait or VIP skip used in remote mode.
     */
    private void prepareAndStart(String url) {
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(url);
        AliyunLocalSource source = builder.build();
        aliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                isPrepared = true;
                ll_bottom.setVisibility(View.VISIBLE);
                showTopView();
                showBottomView();
                iv_play.setImageResource(R.mipmap.video_stop);
                showVideoProgressInfo();
                setVideoInfo();
                aliyunVodPlayer.start();
                load_ll.setVisibility(View.GONE);
                startViewTimer();
            }
        });
        aliyunVodPlayer.prepareAsync(source);
    }

    /**
     * For VIP users only, seeks to 14000 and shows a notice.
     */
    public void jumpHead() {
        if (aliyunVodPlayer != null && isVip) {
            aliyunVodPlayer.seekTo(14000);
            MyToast.showJumpToast(act, "尊敬的VIP会员，已为您跳过片头");
        }
    }

    /**
     * Brightness and volume gestures are only logged.
     */
    @Override
    public void onGestureLeftTB(float currentValue) {
        Logger.e("亮度" + currentValue);
    }

    @Override
    public void onGestureRightTB(float currentValue) {
        Logger.e("音量" + currentValue);
    }

    /**
     * Seek-gesture state. seekCurrentPosition is taken on touch down, seekToPosition is updated
     * while the finger moves, and isSeek marks that onTouch must apply it on release.
     */
    boolean isSeek;
    long seekToPosition;
    long seekCurrentPosition;

    @Override
    public void onGestureUpdateVideoTime(int videoTime) {
        // Works only while playing. The target is the start position plus the gesture offset,
        // clamped to 0 and the duration. For example, start 30000, offset 15000 and duration 40000
        // give 40000, shown as target time over total.
        if (aliyunVodPlayer != null && aliyunVodPlayer.isPlaying()) {
            isSeek = true;
            long maxPosition = aliyunVodPlayer.getDuration();
            seekToPosition = seekCurrentPosition + videoTime;
            if (seekToPosition > maxPosition) {
                seekToPosition = maxPosition;
            } else if (seekToPosition < 0) {
                seekToPosition = 0;
            }
            String allTime = Formatter.formatMsTime((int) aliyunVodPlayer.getDuration());
            String seekToTime = Formatter.formatMsTime((int) seekToPosition);
            seek_hint_tv.setText(seekToTime + "/" + allTime);
            seek_hint_tv.setVisibility(View.VISIBLE);
            Logger.e("进度" + videoTime);
        }
    }

    @Override
    public void onGestureSingleClick() {
        // Taps are ignored until prepared, so the bars cannot be toggled during loading.
        if (!isPrepared) return;
        showAndHideSurface();
    }

    @Override
    public void onGestureDoubleClick() {
        changePlayStatus();
    }

    @Override
    public void onGestureDown() {
        // Records the position the drag starts from, so every update is relative to the same
        // point.
        seekCurrentPosition = aliyunVodPlayer.getCurrentPosition();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The seek is applied once, on finger up or cancel, and the hint is hidden. Every event is
        // then passed on to the gesture detector, whose result is returned.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && isSeek) {
            seek_hint_tv.setVisibility(View.GONE);
            aliyunVodPlayer.seekTo((int) seekToPosition);
            isSeek = false;
        }
        return mDetector.onTouchEvent(event);
    }
}
