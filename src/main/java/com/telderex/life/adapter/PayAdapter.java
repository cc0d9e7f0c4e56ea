/*
 * Lists payment options in a ListView as rows with a radio button, an icon, a title and a hint.
 * The number of rows comes from the length of AppConfig.zf_name. Each radio button is tagged with
 * its row index, and onClick uses ListView.findViewWithTag to uncheck the other buttons, because
 * the buttons sit in separate rows and no RadioGroup links them. The chosen index is kept in
 * payType for getPayType, and is copied into currentPosition so that rebinding checks the same
 * row.
 */
package com.telderex.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;

public class PayAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Index of the row checked when the list is drawn; setData and taps change it.
     */
    private int currentPosition;
    /**
     * Records the chosen option (0 Alipay, 1 WeChat, 2 other): the last tapped one, or the row
     * setData checks.
     */
    private int payType = 0;
    private ListView mLv;
    private Context context;

    /**
     * position becomes the row that is checked first. payType still starts at 0 until setData or a
     * tap changes it.
     */
    public PayAdapter(Context context, int position, ListView lv) {
        this.currentPosition = position;
        this.context = context;
        this.mLv = lv;
    }

    public void setData(int position) {
        this.currentPosition = position;
        this.payType = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return AppConfig.zf_name.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.zhifu_pw_item, null);
            holder = new ViewHolder();
            holder.mCb = (RadioButton) view.findViewById(R.id.cb_zhifu);
            holder.mContent = (TextView) view.findViewById(R.id.tv_zhifu_content);
            holder.mTitle = (TextView) view.findViewById(R.id.tv_zhifu_name);
            holder.mIcon = (ImageView) view.findViewById(R.id.img_zhifu_icon);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled row may still be checked from its previous index, so the check state is set
        // on every bind.
        if (i == currentPosition) {
            holder.mCb.setChecked(true);
        } else {
            holder.mCb.setChecked(false);
        }

            // Only rows 0 and 1 get their text and icon here. Any other row keeps what the
            // inflated layout or recycled view already shows.
            if (i == 1) {
                holder.mTitle.setText("微信支付");
                holder.mContent.setText("推荐安装微信5.0及以上版本使用");
                holder.mIcon.setImageResource(R.drawable.weixin_zf);
            }

        if (i == 0) {
            holder.mTitle.setText("支付宝支付");
            holder.mContent.setText("推荐有支付宝账号的用户使用");
            holder.mIcon.setImageResource(R.drawable.zfb);
        }
        holder.mCb.setOnClickListener(this);
        // The tag is a boxed Integer, and findViewWithTag compares tags with equals, so
        // mLv.findViewWithTag(1) in onClick finds the button of row 1.
        holder.mCb.setTag(i);
        return view;
    }

    @Override
    public void onClick(View view) {
        RadioButton rb = (RadioButton) view;
        // For example, tapping the row-1 button checks it, unchecks the row-0 button if it is
        // attached, and sets payType to 1. The assignment after the switch then sets
        // currentPosition to 1.
        switch ((int) rb.getTag()) {
            case 0: // 支付宝
                // Sibling buttons may not be attached to the ListView, so each lookup is null-checked.
                RadioButton rbWx = (RadioButton) mLv.findViewWithTag(1);
                rb.setChecked(true);
                if (rbWx != null) {
                    rbWx.setChecked(false);
                }
                payType = 0;
                break;
            case 1: // 微信
                RadioButton rb0 = (RadioButton) mLv.findViewWithTag(0);
                rb.setChecked(true);
                if (rb0 != null) {
                    rb0.setChecked(false);
                }
                payType = 1;
                break;
            case 2:
                RadioButton rb00 = (RadioButton) mLv.findViewWithTag(0);
                RadioButton rb1 = (RadioButton) mLv.findViewWithTag(1);
                rb.setChecked(true);
                if (rb00 != null) {
                    rb00.setChecked(false);
                }
                if (rb1 != null) {
                    rb1.setChecked(false);
                }
                payType = 2;
                break;
        }
        // Keeping currentPosition equal to the last tap means that scrolling or
        // notifyDataSetChanged redraws the same row as checked, instead of the row chosen at
        // construction.
        currentPosition = payType;
    }

    public int getPayType() {
        return payType;
    }

    public class ViewHolder {
        RadioButton mCb;
        TextView mTitle, mContent;
        ImageView mIcon;
    }
}
