/*
 * Collects a prize winner's delivery details (name, phone, address, WeChat) and submits them for
 * the LotteryInfo's serial. The confirm click trims all four fields and passes them to
 * submitAddress, which sends the request only when none is blank. On a successful reply it closes
 * the optional parent dialog given at construction, hides the keyboard and dismisses itself. Back
 * and close both simply dismiss, and every click is also reported to the OnQuickOptionformClick
 * listener.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.LotteryInfo;
import com.telderex.life.bean.Msg;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

public class LiveWriteTakeInfoDialog extends Dialog implements View.OnClickListener {

	private OnQuickOptionformClick mListener;
	private ImageView iv_close,img_back;
	private TextView tv_confirm;
	private EditText et_name, et_phone, et_address, et_wechat;
	/**
	 * The dialog that opened this form; may be null. It is closed only after a successful submit,
	 * so a failed submit leaves both dialogs open.
	 */
	private Dialog dialog;
	private LotteryInfo lotteryInfo;
	/**
	 * Window width in pixels: screen width minus 100dp. It is set after the private constructor
	 * has returned and read in onCreate.
	 */
	private int width;

	public LiveWriteTakeInfoDialog(Context context, LotteryInfo lotteryInfo, Dialog dialog) {
		this(context, R.style.video_detail_dialog, lotteryInfo, dialog);
		width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(100);
	}

	private LiveWriteTakeInfoDialog(Context context, int theme, LotteryInfo lotteryInfo, Dialog dialog) {
		super(context, theme);
		this.lotteryInfo = lotteryInfo;
		this.dialog = dialog;
		View view = getLayoutInflater().inflate(R.layout.dialog_live_takeinfo, null);
		initView(view);
		setCanceledOnTouchOutside(false);
		super.setContentView(view);
	}

	private void initView(View view) {
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		img_back = (ImageView) view.findViewById(R.id.img_back);
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		et_address = (EditText) view.findViewById(R.id.et_address);
		et_wechat = (EditText) view.findViewById(R.id.et_wechat);

		iv_close.setOnClickListener(this);
		img_back.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		// consume touches so they don't reach the window behind
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// Same width rule as the constructor; the height wraps the form.
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1f; // 设置本身透明度
		getWindow().setAttributes(lp);
	}

	public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            // Back and close share one branch through fall-through; both just dismiss without
            // sending the input.
            case R.id.img_back:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Because the values are trimmed here, input made only of spaces counts as blank
                // in submitAddress.
                submitAddress(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_address.getText().toString().trim(), et_wechat.getText().toString().trim());
                break;
            default:
                break;
        }
		// Reported for every click. For confirm, the request has only been started at this point,
		// so the listener cannot rely on the submit result.
		if (mListener != null) {
			mListener.onQuickOptionClick(v.getId());
		}
	}

	public interface OnQuickOptionformClick {
		public void onQuickOptionClick(int view);
	}

	/**
	 * All four values must be non-blank; otherwise a toast asks the user to check the delivery
	 * details and nothing is sent.
	 */
	public void submitAddress(String name,String phone,String address,String weixin){
		if (((StringUtils.isNotBlank(name)) && (StringUtils.isNotBlank(phone)) && (StringUtils.isNotBlank(address)) && StringUtils.isNotBlank(weixin))) {
			// The request is asynchronous; this dialog stays open until onMsgSuccess runs.
			MainPageTask.userLotteryAddr(lotteryInfo.getSerial(),name, phone, address, weixin, new ApiCallBack2<Msg>(){
				@Override
				public void onMsgSuccess(Msg msg) {
					super.onMsgSuccess(msg);
					// The parent is closed first, then the keyboard is hidden through a field's
					// window token, and then this dialog is dismissed.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					MyToast.showLong(getContext(),"提交成功！");
					InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_wechat.getWindowToken(), 0);
					dismiss();
				}

				@Override
				public void onMsgFailure(String msg) {
					// A failure leaves both dialogs open with the entered values, so confirm can
					// be pressed again.
					super.onMsgFailure(msg);

				}
			});
		} else {
			MyToast.showLong(getContext(),"请检查收货信息是否填写完整！");
		}
	}

}
