/*
 * Shows a centered dialog that describes a live session from a CheckLiveDialog bean: a 16:9 cover
 * image, a title, a teacher line, the content and an optional prize line. The themed constructor
 * stores the context and bean before initView fills the views from them, and the public
 * constructor then sets the width that onCreate uses. A confirm tap with a non-blank liveId and a
 * logged-in user starts an asynchronous liveSafety check. That check either opens
 * ShareLiveActivity or shows a toast, while the reserve listener and dismissal run at once.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CheckLiveDialog;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.home.activity.ShareLiveActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

import java.util.Map;

public class LiveHintDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close;

    private TextView tv_confirm, tv_content, tv_title, tv_teacher, tv_jiang;
    private ImageView imageView;
    private CheckLiveDialog bean;
    private int width;
    private Intent intent;
    private Context context;

    public LiveHintDialog(Context context, CheckLiveDialog checkLiveDialog) {
        this(context, R.style.video_detail_dialog, checkLiveDialog);
        // This matches the image width computed in initView, so the cover spans the full window
        // width.
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
    }

    private OnQuickOptionformClick mListener;
    private ReserveClick reserveClick;

    private LiveHintDialog(Context context, int theme, CheckLiveDialog bean) {
        super(context, theme);
        this.context = context;
        this.bean = bean;
        View view = getLayoutInflater().inflate(R.layout.dialog_live_hint, null);
        initView(view);
        this.setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageView);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        tv_jiang = (TextView) view.findViewById(R.id.tv_jiang);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        // The division is done first. For example, a 1080 px screen with dpToPx(90) at 270 gives
        // 810 wide and 810/16 = 50, times 9 = 450 high instead of 455.
        int globalpich = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
        RelativeLayout.LayoutParams paramsglobalpic = new RelativeLayout.LayoutParams(
                globalpich, globalpich / 16 * 9);
        imageView.setLayoutParams(paramsglobalpic);

        tv_title.setText(StringUtils.getString(bean.getTitle()));
        tv_teacher.setText("分享者：" + StringUtils.getString(bean.getTeacher()));
        tv_content.setText(StringUtils.getString(bean.getContent()));
        // A blank prize hides the line with GONE, so it takes no space.
        if (StringUtils.isNotBlank(bean.getPrize())) {
            tv_jiang.setText("本期奖品：" + bean.getPrize());
            tv_jiang.setVisibility(View.VISIBLE);
        } else {
            tv_jiang.setVisibility(View.GONE);
        }

        LoadImageViewUtils.LoadRoundImageViewTop(getContext(), StringUtils.getString(bean.getCoverImage()), imageView, 4, 0);


        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // 点击空白不消失的头一道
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
        // 设置显示的大小
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        // -2 is WRAP_CONTENT, so the height follows the content.
        lp.height = -2;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    public void setOnQuickOptionformClickListener(OnQuickOptionformClick onQuickOptionformClick) {
        mListener = onQuickOptionformClick;
    }

    public void setReserveClick(ReserveClick reserveClick) {
        this.reserveClick = reserveClick;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (v.getId()) {
            // Only confirm has its own handling. Any other id, such as the close icon's, is just
            // forwarded to mListener below.
            case R.id.tv_confirm:
                String liveId = bean.getLiveId();
                // With a blank liveId or no logged-in user, no request is sent, but reserveClick
                // and dismiss below still run.
                if (StringUtils.isNotBlank(liveId) && UserDao.checkUserIsLogin()) {
                    MainPageTask.liveSafety(liveId, new ApiCallBack2<Map<String, Object>>() {
                        @Override
                        public void onMsgSuccess(Map<String, Object> map) {
                            super.onMsgSuccess(map);
                            // A null map is skipped and gives the user no message.
                            if (map != null) {
                                boolean isPass = (boolean) map.get("isPass");
                                if (isPass) {
                                    // The intent is kept in the field and replaced on each passing
                                    // check.
                                    intent = new Intent(context, ShareLiveActivity.class);
                                    intent.putExtra("liveId", liveId);
                                    context.startActivity(intent);
                                } else {
                                    MyToast.show(context, "本功能仅限社员");
                                }
                            }
                        }
                    });

                }
                if (reserveClick != null) {
                    reserveClick.onReserveClick(i);
                }
                // Dismisses right after the request is sent, without waiting for its answer.
                dismiss();
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(i);
        }
    }

    // 接口
    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int vid);
    }

    public interface ReserveClick {
        void onReserveClick(int vid);
    }
}
