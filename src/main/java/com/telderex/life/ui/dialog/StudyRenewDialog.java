/*
 * Shows a centered study-renewal dialog filled from a CheckLiveDialog bean: a title, a prize note,
 * an end-date line and a cover image sized from the screen width. The constructor chain inflates
 * and binds the views at once, but the window width is applied later in onCreate, from a field the
 * public constructor sets. Tapping the confirm view opens StudyCardPurchase with the bean's event
 * id, notifies the optional ReserveClick and dismisses the dialog. Every click, confirm included,
 * is then passed by view id to the optional OnQuickOptionformClick.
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
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

public class StudyRenewDialog extends Dialog implements
        android.view.View.OnClickListener {

    private ImageView imageView;
    private ImageView iv_close;
    private TextView tv_beizhu,tv_title,tv_confirm,tv_date;
    private OnQuickOptionformClick mListener;
    /**
     * Window width in pixels: the screen width minus 90dp. onCreate reads it.
     */
    private int width;
    private CheckLiveDialog bean;
    private ReserveClick reserveClick;
    private Context context;
    private Intent intent;

    /**
     * Width is assigned after the private constructor returns. This is still before onCreate runs
     * on first show, so onCreate sees the final value.
     */
    public StudyRenewDialog(Context context,CheckLiveDialog bean) {
        this(context, R.style.video_detail_dialog,bean);
        width = SScreen.getInstance().widthPx- SScreen.getInstance().dpToPx(90);

    }

    /**
     * bean must be stored before initView runs, because initView reads it to fill the texts and
     * the image.
     */
    private StudyRenewDialog(Context context, int theme,CheckLiveDialog bean) {
        super(context, theme);
        this.context = context;
        this.bean = bean;
        View view = getLayoutInflater().inflate(R.layout.dialog_study_renew, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageView);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        int polyWidth = SScreen.getInstance().widthPx- SScreen.getInstance().dpToPx(90);
        // Height is three quarters of the width, with integer division done first: for polyWidth
        // 1000, 1000/4 = 250, times 3 = 750; for 1003 the result is also 750.
        RelativeLayout.LayoutParams imgParamst = new RelativeLayout.LayoutParams(polyWidth,polyWidth/4*3);
        imageView.setLayoutParams(imgParamst);
        tv_title.setText(StringUtils.getString(bean.getEventTitle()));
        tv_beizhu.setText(StringUtils.getString(bean.getPrizeTitle()));
        // The end timestamp is appended as the string StringUtils.getString returns for it; no
        // date formatting happens in this class.
        tv_date.setText("活动截止日期："+StringUtils.getString(bean.getEventEndTimestamp()));
        LoadImageViewUtils.LoadRoundImageViewTop(getContext(), StringUtils.getString(bean.getCoverImage()), imageView, 4,0);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Consumes every touch that reaches the root view, so touches on empty parts of the
        // content stop there.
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
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        // Uses the width stored by the public constructor; the height wraps the content.
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.alpha = 1.0f;
        getWindow().setAttributes(p);
    }

    public void setOnQuickOptionformClickListener(
            OnQuickOptionformClick mListener) {
        this.mListener = mListener;
    }

    public void setReserveClick(ReserveClick reserveClick) {
        this.reserveClick = reserveClick;
    }

    @Override
    public void onClick(View v) {

        // Only tv_confirm has its own branch. A tap on iv_close reaches mListener below, but it
        // does not dismiss the dialog here.
        int id = v.getId();
        switch (id) {
            case R.id.tv_confirm:
                // The order is: the purchase screen is started, then ReserveClick is told, then
                // the dialog closes. mListener is called after the dismiss.
                intent = new Intent(context, StudyCardPurchase.class);
                intent.putExtra("eventId",bean.getEventId());
                context.startActivity(intent);
                if(reserveClick!=null)
                    reserveClick.onReserveClick(id);
                dismiss();
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }
    }

    public interface ReserveClick{
        void  onReserveClick(int id);
    }


    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int v);
    }
}
