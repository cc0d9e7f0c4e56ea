/*
 * Shows one audio item, picked by the "liveId" intent extra: it loads the item's details into the
 * screen and, on play-button taps, asks the server whether the user may play it. The readyPlay
 * reply code picks the path. A success code yields a URL for playAudio, which builds one Player
 * kept in mPlayModel; other codes open confirm dialogs that lead to a points exchange
 * (exchangeAudio, whose success loops back into canPlay), a purchase screen, a rules web page or
 * the login screen. Once isCanPlay is set, later taps skip the server and toggle the existing
 * player. When playback ends, the view is reset, completion is reported and, if the follow-up
 * check asks for it, a rating dialog is shown whose choice is submitted.
 */
package com.telderex.life.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseNoTitleActivity;
import com.telderex.life.bean.AudioInfo;
import com.telderex.life.bean.CourseBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.model.PlayModel;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.util.DateUtil;
import com.telderex.life.util.DialogUtil;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.Player;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Description :实用资讯播放界面
 */
public class SYZXPlayActivity extends BaseNoTitleActivity {
    /**
     * Kept as the Context for the anonymous callbacks and click listeners below.
     */
    private Activity act;
    private RelativeLayout top_rl;
    private ImageView background_image;
    private TextView tv_loading, desc_text, title_text, content_text, name_text;
    /**
     * Item id from the intent; used for the info request, the play check, the completion report
     * and the courseware screen.
     */
    private String liveId;
    private ImageView play_img;
    /**
     * Formatted total duration set by fillData; stays null until the info request succeeds, and is
     * passed along through canPlay and exchangeAudio.
     */
    private String totaltimeStr;
    private TextView time_text, time_text_all;
    /**
     * dialog holds the rating dialog so subPj can dismiss it; exchangeDialog and readyDialog are
     * the loading spinners of the two network calls.
     */
    private Dialog dialog, exchangeDialog, readyDialog;
    private SeekBar play_seekbar;
    private RelativeLayout top_rlayout;
    private TextView kj_tv;

    /**
     * Null until getAudioInfo succeeds; only fillData and the 110003 button text read it.
     */
    private AudioInfo content;

    /**
     * Non-null after the first playAudio call; its presence switches playAudio from building a
     * player to toggling pause and play.
     */
    private PlayModel mPlayModel;
    private Player player;
    /**
     * Playback URL taken from a successful readyPlay reply and reused on every later tap.
     */
    private String guestAudioUrl;
    /**
     * Becomes true only after a "000000" readyPlay reply, right after playAudio has created
     * mPlayModel.
     */
    private Boolean isCanPlay = false;
    /**
     * Holds only the most recently shown confirm dialog; each confirm button dismisses through
     * this field.
     */
    private Dialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setContentView(R.layout.activity_sxzx_play);
    }

    @Override
    public void initView() {
        super.initView();
        liveId = getIntent().getStringExtra("liveId");
        if (liveId == null) finish();
        top_rl = findViewById(R.id.top_rl);
        // Makes the status bar transparent and treats top_rl as the title bar placed under it.
        ImmersionBar.with(this).titleBar(top_rl, false).transparentStatusBar().init();
        findViewById(R.id.img_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        background_image = (ImageView) findViewById(R.id.background_image);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        title_text = (TextView) findViewById(R.id.title_text);//课程名
        content_text = (TextView) findViewById(R.id.content_text);//课程摘要
        name_text = (TextView) findViewById(R.id.name_text);//老师名
        desc_text = (TextView) findViewById(R.id.desc_text);//老师简介
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        play_img = (ImageView) findViewById(R.id.play_img);
        play_seekbar = findViewById(R.id.play_seekbar);
        time_text = findViewById(R.id.time_text);
        time_text_all = findViewById(R.id.time_text_all);
        kj_tv = findViewById(R.id.kj_tv);
        // The loading label stays hidden until playAudio shows it while the first stream is being
        // prepared.
        tv_loading.setVisibility(View.INVISIBLE);

        time_text.setTypeface(AppConfig.FACE_FZLTH);
        time_text_all.setTypeface(AppConfig.FACE_FZLTH);
        title_text.setTypeface(AppConfig.FACE_FANG_BLACK);
        content_text.setTypeface(AppConfig.FACE_FANGZHENG);
        name_text.setTypeface(AppConfig.FACE_FZLTH);
        desc_text.setTypeface(AppConfig.FACE_FANGZHENG);
        // content stays null until this request succeeds; canPlay's 110003 branch allows for that.
        getAudioInfo();
    }

    /**
     * Needs content to be non-null; it is only called from getAudioInfo's success callback.
     */
    private void fillData() {
        LoadImageViewUtils.LoadImageView(act, content.getCoverImage(), R.drawable.touming, background_image);
        // The item's duration becomes the text of time_text_all and is kept in totaltimeStr for
        // the play path.
        totaltimeStr = DateUtil.getTimeStr(content.getDuration());
        title_text.setText(StringUtils.getString(content.getTitle()));
        content_text.setText(StringUtils.getString(content.getContent()));
        name_text.setText(StringUtils.getString(content.getTeacherName()));
        desc_text.setText(StringUtils.getString(content.getTeacherHonor()));
        time_text_all.setText(totaltimeStr);
        // The seek bar stays disabled until the play button is tapped by a logged-in user.
        play_seekbar.setEnabled(false);
        // The courseware link is shown only for items with an attachment; otherwise it keeps its
        // layout visibility.
        if (content.isHasAttach()) {
            kj_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks for null and for showing, so it can run from both onSuccess and onFinish without
     * harm.
     */
    private void dissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Spends the user's points on the item via sharingExchange with the stored user id and token;
     * the spinner opened in onStart is closed in onSuccess, onError and onFinish.
     */
    private void exchangeAudio(final String totaltimeStr, final String id) {
        MainPageTask.sharingExchange(UserDao.getUserId(), UserDao.getUserToken(), id, new ApiCallBack() {
            @Override
            public void onStart() {
                exchangeDialog = DialogUtil.createLoadingDialog(act, null);
                exchangeDialog.setCanceledOnTouchOutside(false);
                exchangeDialog.show();
            }

            @Override
            public void onFinish() {
                dissDialog(exchangeDialog);
            }

            @Override
            public void onSuccess(ApiResult result, String resultCode) {
                dissDialog(exchangeDialog);
                Msg msg = (Msg) result.getEntity();
                String code = msg.getCode();
                String text = msg.getText();
                // On success, both a toast and a confirm dialog appear; only pressing the dialog's
                // button re-runs canPlay so playback can start.
                if ("000000".equals(code)) {
                    confirmDialog = DialogUtil.showConfirmDialog(act, text, "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            canPlay(liveId, totaltimeStr);//兑换成功调用可播放
                        }
                    });
                    Toast.makeText(act, "兑换成功", Toast.LENGTH_LONG).show();
                } else if ("000001".equals(code)) {
                    Toast.makeText(act, "" + text, Toast.LENGTH_LONG).show();
                } else if ("110003".equals(code)) {
                    confirmDialog = DialogUtil.showConfirmDialog(act, text, "立即加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            act.startActivity(new Intent(act, StudyCardPurchase.class));
                        }
                    });
                } else if ("110004".equals(code)) {
                    confirmDialog = DialogUtil.showConfirmDialog(act, text, "查看学分获取规则", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Logger.e("积分url:" + "http://app.flowerapp.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                            WebViewActivity.start(act, getString(R.string.jifenguize_web), "http://app.flowerapp.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                        }
                    });
                }
            }

            @Override
            public void onError(ReturnStatus status) {
                dissDialog(exchangeDialog);
            }
        });
    }

    //判断是否可以进行播放
    private void canPlay(final String id, final String totaltimeStr) {
        MainPageTask.readyPlay(UserDao.getUserId(), UserDao.getUserToken(), id, new ApiCallBack() {
            @Override
            public void onStart() {
                readyDialog = DialogUtil.createLoadingDialog(act, null);
                readyDialog.setCanceledOnTouchOutside(false);
                readyDialog.show();
            }

            @Override
            public void onFinish() {
                dissDialog(readyDialog);
            }

            @Override
            public void onSuccess(ApiResult result, String resultCode) {
                dissDialog(readyDialog);
                Msg msg = (Msg) result.getEntity();
                String code = msg.getCode();
                String text = msg.getText();
                if ("000000".equals(code)) {//返回链接
                    // On success the reply data is the audio URL, cast to String and stored for
                    // later taps.
                    guestAudioUrl = (String) msg.getData();
                    playAudio(guestAudioUrl, totaltimeStr);
                    // Set after playAudio, so the next tap goes straight to playAudio's toggle
                    // branch without asking the server again.
                    isCanPlay = true;
                } else if ("000001".equals(code)) {
                    Toast.makeText(act, "" + text, Toast.LENGTH_LONG).show();
                } else if ("110002".equals(code)) {//积分可兑换
                    confirmDialog = DialogUtil.showConfirmDialog(act, text, "立即兑换", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            exchangeAudio(totaltimeStr, id);
                        }
                    });
                } else if ("110003".equals(code)) {
                    // The button text includes the member price only when content has been loaded.
                    confirmDialog = DialogUtil.showConfirmDialog(act, text, (content != null ? content.getMemberPrice() + "/年 " : "") + "加入社员", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            startActivity(new Intent(act, StudyCardPurchase.class));
                        }
                    });
                } else if ("110004".equals(code)) {
                    confirmDialog = DialogUtil.showConfirmDialog(act, text, "查看学分获取规则", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            Logger.e("积分url:" + "http://app.flowerapp.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                            WebViewActivity.start(act, getString(R.string.jifenguize_web), "http://app.flowerapp.example/servlet/SysContentServlet?action=getDetail&id=309356e8-6bde-40f4-98aa-6d745e804b1f");
                        }
                    });
                } else if ("100000".equals(code)) {//100000 token无效
                    showLoginDialog();
                }
            }

            @Override
            public void onError(ReturnStatus status) {
                // Network or parse failure: the spinner is closed and a generic error toast is
                // shown.
                dissDialog(readyDialog);
                Toast.makeText(act, "数据错误", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Creates the player on the first call and toggles it on every later call, so the arguments
     * matter only the first time.
     */
    private void playAudio(String guestAudioUrl, String totaltimeTr) {
        // Toggle branch: a playing player is paused and the button unselected; otherwise it
        // resumes and the button is selected. The empty time passed from initListeners only ever
        // reaches this branch, because isCanPlay is set only after mPlayModel exists.
        if (mPlayModel != null) {
            if (mPlayModel.player.isPlaying()) {
                mPlayModel.player.pause();
                mPlayModel.playImg.setSelected(false);
            } else {
                mPlayModel.player.play();
                mPlayModel.playImg.setSelected(true);
            }
            return;
        }
        Log.d("SYZXPlay", "guestAudioUrl is " + guestAudioUrl);
        //加载中显示
        tv_loading.setVisibility(View.VISIBLE);
        mPlayModel = new PlayModel();
        // The Player drives the seek bar, button, elapsed-time text and loading label itself; on
        // completion the screen is reset and the finished play is reported.
        player = new Player(play_seekbar, play_img, time_text, tv_loading, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Logger.e("结束");
                resetView();
                sharingReport();
            }
        });
        player.playUrl(guestAudioUrl);
        // The model keeps the player and its views so later calls and onDestroy can reach the same
        // instance.
        mPlayModel.player = player;
        mPlayModel.seekBar = play_seekbar;
        mPlayModel.time = totaltimeTr;
        mPlayModel.textView = time_text;
        mPlayModel.playImg = play_img;
    }

    /**
     * Loads the item's details; on failure only the base callback runs, so the layout defaults
     * stay and totaltimeStr stays null.
     */
    private void getAudioInfo() {
        MainPageTask.getAudioInfo(liveId, new ApiCallBack2<AudioInfo>() {
            @Override
            public void onMsgSuccess(AudioInfo audioInfo) {
                super.onMsgSuccess(audioInfo);
                content = audioInfo;
                fillData();

            }

            @Override
            public void onMsgFailure(String code, String Msg) {
                super.onMsgFailure(code, Msg);
            }
        });
    }

    /**
     * Runs after playback completes; a successful report chains into sharingCheck, and a failed
     * one ends the chain.
     */
    private void sharingReport() {
        MainPageTask.reportRevolveLook(liveId + "", new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                Logger.e("播放完成 上报完成");
                sharingCheck();

            }
        });
    }

    /**
     * Shows the rating dialog only when the reply's evaluate flag is true, and stores it in dialog
     * for subPj.
     */
    private void sharingCheck() {
        MainPageTask.sharingCheck(new ApiCallBack2<CourseBean>() {
            @Override
            public void onMsgSuccess(CourseBean sharinng) {
                super.onMsgSuccess(sharinng);
                boolean evaluate = sharinng.isEvaluate();
                if (evaluate) {
                    final String id = sharinng.getId();
                    String title = sharinng.getTitle();
                    dialog = showPjDialog(id, title, "朕支持你一个！");
                }
            }
        });
    }

    /**
     * The dialog is shown before its window is sized and given the custom layout. Width is four
     * fifths of the screen, e.g. 1080 px gives 864 px, and the height wraps the content.
     */
    public AlertDialog showPjDialog(final String id, final String title, final String buttontext) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(SScreen.getInstance().widthPx * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        final View view = getLayoutInflater().inflate(R.layout.confirm_pj_dialog, null);
        window.setContentView(view);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_1);
        // Preselects the radio group's ninth child (index 8) so a choice is already checked when
        // the confirm button is tapped.
        radioGroup.check(radioGroup.getChildAt(8).getId());
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setTypeface(AppConfig.FACE_FANGZHENG);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        title_text.setText("" + StringUtils.getString(title));
        TextView confirm_text = (TextView) view.findViewById(R.id.confirm_text);
        confirm_text.setText("" + buttontext);
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped so the rating is not sent twice.
                if (NetUtil.isFastDoubleClick()) return;
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                View viewById = view.findViewById(checkedRadioButtonId);
                // The value sent is the tag of the checked radio button, not its label.
                String value = viewById.getTag().toString();
                subPj(id, value);
            }
        });
        return dialog;
    }

    /**
     * Closes the rating dialog held in the dialog field, then shows a wait dialog that onFinish
     * hides whatever the result.
     */
    private void subPj(String id, final String value) {
        dialog.dismiss();
        showWaitDialog();
        MainPageTask.submitLivePj(id, value, new ApiCallBack2<Msg>() {
            @Override
            public void onSuccess(ApiResult<Msg> apiResult, String resultCode) {
                super.onSuccess(apiResult, resultCode);
                Msg entity = apiResult.getEntity();
                // Only the "000000" result shows the server text; the "000001" branch does
                // nothing.
                if (resultCode.equals("000000")) {//成功
                    MyToast.show(act, StringUtils.getString(entity.getText()));
                } else if (resultCode.equals("000001")) {// 失败
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }
        });
    }

    /**
     * Resets only the views; mPlayModel is kept, so a later tap takes playAudio's toggle branch on
     * the same player.
     */
    private void resetView() {
        play_img.setSelected(false);
        play_seekbar.setProgress(0);
        time_text.setText("00:00");
        MyToast.show(act, "播放结束");
    }

    @Override
    public void initListeners() {
        play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to the login screen, and the seek bar stays disabled.
                if (!UserDao.checkUserIsLogin()) {//未登录
                    Intent intent = new Intent(act, LoginAndRegisterActivity.class);
                    startActivity(intent);
                    return;
                }
                play_seekbar.setEnabled(true);
                Log.d("SYZXPlay", "guestAudioUrl is " + guestAudioUrl);
                // Until a "000000" play reply arrives, every tap asks the server again; after it,
                // taps never contact it.
                if (!isCanPlay) {
                    canPlay(liveId, totaltimeStr);
                } else {
                    playAudio(guestAudioUrl, "");
                }
            }
        });

        // The courseware screen receives the same liveId extra this screen was opened with.
        kj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, CourseWareActivity.class);
                intent.putExtra("liveId", liveId);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the login screen directly; no dialog is shown.
     */
    private void showLoginDialog() {
        Intent intent = new Intent(act, LoginAndRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayModel != null) {
            mPlayModel.player.stop();
            mPlayModel = null;
        }
    }

}
