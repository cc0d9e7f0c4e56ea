/*
 * Shows a centered QR image sized from the screen width, together with a contact text. While the
 * dialog is open it polls a server check for that code every two seconds. The constructor stores
 * id, url and the contact text, then calls initView, which sizes the views, starts the image load,
 * sends the first checkQrCode request and installs the dismiss listener. Each successful response
 * picks the next step: action 1 posts message 1 to mHandler after 2000 ms, and the handler calls
 * checkQrCode again. Action 0 stops polling, while actions 10 and 20 open QrResultActivity with
 * that type and dismiss. On dismiss, the dismissed flag is set and pending message 1 is removed,
 * which ends the loop.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.WriteOffCode;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.activity.QrResultActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.Date;

public class QRCodeDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    private ImageView iv_erweima;
    private String id;
    private String url;
    /**
     * This context is kept for loading the image and for starting QrResultActivity from the poll
     * callback.
     */
    private Context context;
    private Intent intent;
    private TextView contactUs_tv;
    private String contactUs;
    private RelativeLayout bg_rl;
    /**
     * Only the dismiss listener sets this, and it is never reset. Once it is true, later responses
     * are ignored and no further poll is scheduled.
     */
    private boolean dismissed;

    public QRCodeDialog(Context context, String id, String url, String contactUs) {
        this(context, id, url, contactUs, R.style.video_detail_dialog);
    }

    private QRCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private QRCodeDialog(Context context, String id, String url,
                         String contactUs, int theme) {
        super(context, theme);
        this.context = context;
        this.id = id;
        this.url = url;
        this.contactUs = contactUs;
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_code, null);
        initView(view);
        super.setContentView(view);
    }


    private void initView(View view) {
        bg_rl = view.findViewById(R.id.bg_rl);
        ViewGroup.LayoutParams layoutParams = bg_rl.getLayoutParams();
        // Height is width / 9 * 10 in integer math, so the division truncates first. A width of
        // 950 px gives 105 * 10 = 1050 px rather than 1055.
        layoutParams.width = SScreen.getInstance().widthPx - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130);
        layoutParams.height = layoutParams.width / 9 * 10;
        bg_rl.setLayoutParams(layoutParams);
        contactUs_tv = view.findViewById(R.id.contactUs_tv);
        iv_erweima = view.findViewById(R.id.iv_erweima);
        ViewGroup.LayoutParams layoutparams = iv_erweima.getLayoutParams();
        // The QR image is a square, narrower than the background by the dp_68 offset. For example,
        // with a 950 px background and a 200 px offset it would be 750 by 750.
        layoutparams.width = SScreen.getInstance().widthPx - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130)
                - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_68);
        layoutparams.height = layoutparams.width;
        iv_erweima.setLayoutParams(layoutparams);

        contactUs_tv.setText(StringUtils.getString(contactUs));
        // Appending &r= and the current time in milliseconds makes each load's URL distinct, so an
        // earlier cached image is not reused. The & means url is expected to already carry a query
        // string.
        LoadImageViewUtils.LoadImageView(context, url + "&r=" + new Date().getTime(), R.drawable.qrcode_default_bg, iv_erweima);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The first check is sent during construction, not when the dialog is shown.
        checkQrCode();

        // A Dialog keeps a single dismiss listener, so a caller that later calls
        // setOnDismissListener would replace this one and polling would no longer stop on close.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.e("close dialog");
                dismissed = true;
                // This cancels a poll that is already scheduled. A request already in flight still
                // returns, but its response is then ignored because dismissed is true.
                mHandler.removeMessages(1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window width matches the bg_rl width computed in initView, so the background fills
        // the window horizontally.
        lp.width = SScreen.getInstance().widthPx - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130);
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int id);
    }

    @Override
    public void onClick(View v) {
        // Whatever was clicked, the listener receives the id and the final call leaves the dialog
        // dismissed.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
        dismiss();
    }

    private void checkQrCode() {
        MainPageTask.checkQrcode(id, new ApiCallBack2<WriteOffCode>() {
            @Override
            public void onMsgSuccess(WriteOffCode writeOffCode) {
                super.onMsgSuccess(writeOffCode);
                // A null response, or one arriving after dismissal, does nothing, so no further
                // poll is scheduled either.
                if (writeOffCode != null && !dismissed) {
                    try {
                        int action = writeOffCode.getAction();
                        switch (action) {
                            case 0:
                                // Action 0 ends polling: any pending message 1 is removed and
                                // nothing new is posted.
                                mHandler.removeMessages(1);
                                break;
                            case 1:
                                //继续轮询
                                mHandler.sendEmptyMessageDelayed(1, 2000);
                                break;
                            case 10:
                                // Result type 10 is passed to QrResultActivity as the "type"
                                // extra. Dismissing then sets dismissed and stops polling.
                                intent = new Intent(context, QrResultActivity.class);
                                intent.putExtra("type", 10);
                                context.startActivity(intent);
                                dismiss();
                                break;
                            case 20:
                                intent = new Intent(context, QrResultActivity.class);
                                intent.putExtra("type", 20);
                                context.startActivity(intent);
                                dismiss();
                                break;
                            // Any other action value posts nothing, so polling stops here as well.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // An exception inside the switch is only logged, and because nothing is
                        // posted, polling stops.
                        Logger.e(Log.getStackTraceString(e));
                    }
                }
            }

            @Override
            public void onMsgFailure(String code, String msg) {
                super.onMsgFailure(code, msg);
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog. Message 1
     * means run checkQrCode again, and other values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    checkQrCode();
                    break;
                default:
                    break;
            }
        }
    };

}
