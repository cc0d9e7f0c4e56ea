/*
 * A points gift dialog showing the sender's avatar, name and message, the packet totals, and one
 * action button whose text and style follow the gift's state. setData fills it for display and
 * flags whether claiming is possible. setSuccessData refills it after a claim and flags whether a
 * subscribe offer is showing. Callers read those flags through getReceive and getSubcribe when the
 * action button's id reaches their listener, because the dialog never acts on that tap itself. Of
 * its taps, only the close icon dismisses.
 */
package com.telderex.life.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.IntegralGIftBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.util.UIHelper;
import com.telderex.life.view.MyTextView;

public class IntegralGiftDialog extends Dialog implements View.OnClickListener {
    private int base_new254dp;
    /**
     * The gift id is copied from the bean in setData and returned by getId; setSuccessData leaves
     * it unchanged.
     */
    private int id;
    private ImageView iv_header;
    private TextView tv_name;
    private MyTextView tv_message;
    private TextView tv_desc;
    private TextView tv_count;
    private TextView tv_click;
    /**
     * Set true only by setSuccessData, when the gift was claimed but not yet subscribed and the
     * button offers a subscription.
     */
    private boolean subscribe;
    /**
     * Set true only by setData, when claiming is still possible. Neither fill method clears it, so
     * an earlier true stays unless setReceive(false) is called.
     */
    private boolean receive;

    public IntegralGiftDialog(Context context) {
        this(context, R.style.video_detail_dialog);
        base_new254dp = UIHelper.dp2px(context, R.dimen.base_new254dp);
    }

    private IntegralGiftDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    private IntegralGiftDialog(Context context, int resId) {
        super(context, resId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_integral_gift, null);
        initView(mView);
        setCanceledOnTouchOutside(false);
        super.setContentView(mView);
    }


    private void initView(View rootView) {
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        iv_header = (ImageView) rootView.findViewById(R.id.iv_header);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_message = (MyTextView) rootView.findViewById(R.id.tv_message);
        tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
        tv_count = (TextView) rootView.findViewById(R.id.tv_count);
        tv_click = (TextView) rootView.findViewById(R.id.tv_click);
        tv_click.setOnClickListener(this);
        // Consumes touches on the content background.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口位于屏幕中央
        getWindow().setGravity(Gravity.CENTER);
        // 设置背景颜色
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager wmManager = getWindow().getWindowManager();
        wmManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = base_new254dp;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    private OnQuickOptionformClick mListener;

    public static interface OnQuickOptionformClick {
        public void onQuickOptionClick(int id);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        this.mListener = listener;
    }

    /**
     * The close icon dismisses and is still reported to the listener. The action button only
     * reports its id, leaving the dialog open for the caller to refill with setSuccessData or
     * close.
     */
    @Override
    public void onClick(View v) {
        int rootId = v.getId();
        switch (rootId) {
            case R.id.iv_close:
                dismiss();
                break;
        }
        if (mListener != null) {
            mListener.onQuickOptionClick(rootId);
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Fills the dialog from the bean and picks the button state in this order: outdated app
     * version first, then already claimed, then whether packets remain.
     */
    public void setData(Context context, IntegralGIftBean bean) {
        tv_count.setVisibility(View.VISIBLE);
        id = bean.id;
        String articleAuthorHeadImg = bean.articleAuthorHeadImg;
        String articleAuthorName = bean.articleAuthorName;
        String articleAuthorSendWord = bean.articleAuthorSendWord;
        //发放总量
        int count = bean.count;
        //每个多少积分
        int everyAmount = bean.everyAmount;
        //总量
        int amount = bean.amount;
        //领取量
        int receiveCount = bean.receiveCount;
        //是否已领取
        boolean is_receive = bean.isReceive;
        boolean app_version_check = bean.appVersionCheck;
        boolean is_subscribe = bean.isSubscribe;
        int color = context.getResources().getColor(R.color.FDECBD);
        LoadImageViewUtils.LoadCircleImageViewWithBorder(context, articleAuthorHeadImg, 0, iv_header, R.dimen.base_new2dp, color);
        tv_name.setText(StringUtils.getString(articleAuthorName));
        tv_message.setText(StringUtils.getString(articleAuthorSendWord));
        // For example, count 5, everyAmount 20 and amount 100 give 5个红包，20学分/个，共计100学分. The amount
        // is shown as given, not computed from the other two.
        tv_desc.setText(count + "个红包，" + everyAmount + "学分/个，共计" + amount + "学分");

        tv_count.setText("已领取" + receiveCount + "个");
        if (!app_version_check) {
            tv_click.setText("您的版本太旧了，升级后再来抢吧");
            tv_click.setBackground(null);
            tv_click.setTextColor(context.getResources().getColor(R.color.f17777));
        } else if (is_receive) {
            // The already-claimed case changes only the text, so the background and colour stay as
            // the layout or an earlier call left them.
            tv_click.setText("已领取");
        } else {
            // Packets remain while receiveCount is below count. With count 10, a receiveCount of 9
            // enables claiming and sets receive, while 10 shows the sold-out text.
            if (receiveCount < count) {
                receive = true;
                tv_click.setText("立即领取");
                tv_click.setBackground(context.getResources().getDrawable(R.drawable.shape_text_integral_gift));
                tv_click.setTextColor(context.getResources().getColor(R.color.color_5a4f36));
            } else {
                tv_click.setText("你来晚了，抢完了");
                tv_click.setBackground(null);
                tv_click.setTextColor(context.getResources().getColor(R.color.f17777));
            }
        }
    }

    public boolean getReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public boolean getSubcribe() {
        return subscribe;
    }

    public void setSubcribe(boolean subcribe) {
        this.subscribe = subcribe;
    }

    public int getId() {
        return id;
    }


    /**
     * 设置领取后的数据
     */
    public void setSuccessData(Context context, IntegralGIftBean bean) {
        // Made visible first so that the count hidden by an earlier success display does not stay
        // hidden; the claimed branch below may hide it again.
        tv_count.setVisibility(View.VISIBLE);
        String articleAuthorHeadImg = bean.articleAuthorHeadImg;
        String articleAuthorName = bean.articleAuthorName;
        String articleAuthorSendWord = bean.articleAuthorSendWord;
        //发放总量
        int count = bean.count;
        //每个多少积分
        int everyAmount = bean.everyAmount;
        //总量
        int amount = bean.amount;
        //领取量
        int receiveCount = bean.receiveCount;
        //是否已领取
        boolean is_receive = bean.isReceive;
        boolean app_version_check = bean.appVersionCheck;
        boolean is_subscribe = bean.isSubscribe;
        int color = context.getResources().getColor(R.color.FDECBD);
        LoadImageViewUtils.LoadCircleImageViewWithBorder(context, articleAuthorHeadImg, 0, iv_header, R.dimen.base_new2dp, color);
        tv_name.setText(StringUtils.getString(articleAuthorName));
        tv_message.setText(StringUtils.getString(articleAuthorSendWord));
        tv_desc.setText(count + "个红包，" + everyAmount + "学分/个，共计" + amount + "学分");
        tv_count.setText("已领取" + receiveCount + "个");
        // The version check comes first here too, so an outdated app never shows the success state
        // even when the bean says claimed.
        if (!app_version_check) {
            tv_click.setText("您的版本太旧了，升级后再来抢吧");
            tv_click.setBackground(null);
            tv_click.setTextColor(context.getResources().getColor(R.color.f17777));
        } else if (is_receive) {
            // INVISIBLE rather than GONE keeps the count's space, so the layout does not shift
            // when the success text replaces the description.
            tv_count.setVisibility(View.INVISIBLE);
            tv_desc.setText("领取成功");
            tv_click.setBackground(context.getResources().getDrawable(R.drawable.shape_text_integral_gift));
            tv_click.setTextColor(context.getResources().getColor(R.color.color_5a4f36));
            // When the user is not yet subscribed, the button becomes a subscribe offer and
            // subscribe is set. The caller's listener can then treat the next tap as a
            // subscription rather than a claim.
            if (is_subscribe) {
                tv_click.setText("已领取");
            } else {
                tv_click.setText("表现不错，朕订阅你");
                subscribe = true;
            }
        } else {
            // A bean not marked claimed is shown as sold out here, without comparing receiveCount
            // against count.
            tv_click.setText("你来晚了，抢完了");
            tv_click.setBackground(null);
            tv_click.setTextColor(context.getResources().getColor(R.color.f17777));
        }
    }
}
