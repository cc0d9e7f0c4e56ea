/*
 * A bottom-anchored dialog for typing a chat message that checks, filters and then hands the text
 * to a listener. validateAndSend checks the network and then the text length, and posts the
 * outcome as a Handler message code. The handler shows a toast, or for code 1 calls sendText with
 * pendingText. sendText submits the text with roomId to MainPageTask.reportMsgfilter. Only a
 * successful result with code "000000" passes the text to OnTextSendListener, clears the field and
 * dismisses the dialog. isLiveInput picks one of two input looks in onCreate, and onStart
 * reapplies the full-width, transparent, keyboard-resizing window style each time the dialog
 * shows.
 */
package com.aliyun.alivclive.room.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alivclive.utils.LiveUtils;
import com.aliyun.alivclive.utils.NetworkUtils;
import com.telderex.life.R;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.net.utils.ReturnStatus;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.TDevice;

public class CommentInputDialog extends Dialog {

    private EditText inputEditText;
    private RelativeLayout containerLayout;
    /**
     * Written only by validateAndSend just before posting code 1 and read by the handler. It
     * starts as "" so it is never null.
     */
    private String pendingText;
    private Activity activity;
    private TextView sendView;
    private RelativeLayout inputContainer;
    private InputMethodManager inputMethodManager;
    private OnTextSendListener textSendListener;

    // 预设规定的最大值
    private int maxLength = 60;

    /**
     * One Toast is reused with its text replaced, so quick successive messages replace each other
     * instead of stacking.
     */
    private Toast toast;

    /**
     * Message codes: 1 means checks passed, 2 no network, 3 too long, 4 refocus the input. The
     * no-argument-Looper constructor binds to the constructing thread's looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Checking the trimmed text makes whitespace-only input such as "   " show the
                    // toast instead of being sent.
                    if (pendingText.isEmpty() || pendingText.trim().isEmpty()) {
                        showToast("请输入聊天内容");
                        return false;
                    } else {
                        // 发送
                        sendText(pendingText);
                    }
                    break;
                case 2:
                    showToast("当前无网络连接");
                    break;
                case 3:
                    showToast("聊天字数超过限制");
                    break;
                case 4:
                    // Code 4 is posted 500 ms after onCreate, so focus is requested a second time
                    // after the immediate request there.
                    if (inputEditText != null) {
                        inputEditText.requestFocus();
                    }
                    break;
            }
            return false;
        }
    });
    private final String sourceId;
    /**
     * Passed with the text to reportMsgfilter in sendText.
     */
    private String roomId;
    private final boolean isLiveInput;

    private void showToast(String text) {
        // The Toast is built only when an activity is present; with none, showToast shows nothing.
        if (toast == null) {
            if (activity != null) {
                toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        } else {
            toast.setText(text);
        }
        if (toast != null) {
            toast.show();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    /**
     * Runs from onStart, so it is reapplied every time the dialog is shown, and it needs activity
     * for the display metrics.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, getWindow().getAttributes().height);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // A zero dimAmount leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the keyboard visible and lets the window resize so the input stays above
        // it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public CommentInputDialog(Activity activity, String sourceId, boolean isLiveInput, String roomId) {
        super(activity, R.style.customDialog);
        this.sourceId = sourceId;
        this.roomId = roomId;
        this.isLiveInput = isLiveInput;
        // Fetched once here so dismiss can hide the keyboard.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.pendingText = "";
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alivc_layout_input);
        inputEditText = (EditText) findViewById(R.id.et_comment_input);
        sendView = (TextView) findViewById(R.id.send_tv);
        containerLayout = (RelativeLayout) findViewById(R.id.group_edit_container);
        inputContainer = (RelativeLayout) findViewById(R.id.rl_input_item);
        inputEditText.requestFocus();
        handler.sendEmptyMessageDelayed(4, 500);

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent key) {
                // Both Done and Send route to validateAndSend. Returning true consumes the action
                // so the keyboard does not also run its default.
                if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_ACTION_SEND) {// 判断是否是“发送”键
                    validateAndSend();
                    return true;
                }
                return false;
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSend();
            }
        });

        // The live style has a white container, the chat background and a visible send button. The
        // other style hides the send button, so only the keyboard action sends.
        if (isLiveInput) {
            // resize input container
            if (TDevice.hasNotchScreen(activity)){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)containerLayout.getLayoutParams();
                lp.setMargins(SScreen.getInstance().dpToPx(45), SScreen.getInstance().dpToPx(9), SScreen.getInstance().dpToPx(15),  SScreen.getInstance().dpToPx(9));
                containerLayout.setLayoutParams(lp);
            }
            inputContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            containerLayout.setBackgroundResource(R.drawable.live_chat_input_bg);
            sendView.setVisibility(View.VISIBLE);


        } else {
            inputContainer.setBackgroundColor(getContext().getResources().getColor(R.color.windowBackground));
            containerLayout.setBackgroundResource(R.drawable.quiz_input);
            sendView.setVisibility(View.GONE);
        }

    }

    /**
     * Network is checked before length, so long text entered offline shows only the network toast.
     */
    private void validateAndSend() {


        Message message = Message.obtain();
        if (!LiveUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            message.what = 2;
            handler.sendMessage(message);
            return;
        }

        // The limit is inclusive: a measured length of 60 passes and 61 shows the too-long toast.
        // Length is measured by LiveUtils.getTextLength, not String.length.
        if (maxLength < LiveUtils.getTextLength(inputEditText.getText().toString())) {
            message.what = 3;
            handler.sendMessage(message);
        } else {

            pendingText = inputEditText.getText().toString();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @Override
    public void dismiss() {
        if (inputMethodManager != null) {
            // Hides the keyboard using the input field's window token before the dialog goes away.
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public void setOnTextSendListener(OnTextSendListener textSendListener) {
        this.textSendListener = textSendListener;
    }

    /**
     * Does nothing without a listener and checks the network again. With code "000001" it toasts
     * the server's text. Other codes, a blank code, errors and unsuccessful results change
     * nothing, so the dialog stays open with its text.
     */
    public void sendText(final String text) {
        if (textSendListener != null) {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                MainPageTask.reportMsgfilter(roomId,text, new ApiCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(ReturnStatus rs) {

                    }

                    @Override
                    public void onSuccess(ApiResult apiResult, String resultCode) {
                        if (apiResult.isSuccess()) {
                            // Read for every successful result but used only in the "000001"
                            // branch.
                            final Msg msg = (Msg) apiResult.getEntity();
                            if(StringUtils.isNotBlank(resultCode)) {
                                if(resultCode.equals("000000")) {
                                    textSendListener.onTextSend(text);
                                    inputEditText.setText("");
                                    dismiss();
                                }else if(resultCode.equals("000001")) {
                                    MyToast.show(getContext(), StringUtils.getString(msg.getText()));
                                }
                            }
                        }
                    }
                });
            } else {
                MyToast.show(getContext(), "网络连接错误");
            }
        }
    }

    public interface OnTextSendListener {
        public void onTextSend(String msg);
    }
}
