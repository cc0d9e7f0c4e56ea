/*
 * Shows welfare coupons in a RecyclerView, each with a brand logo, texts, and at most one action
 * chosen from its state: a used marker, a QR code button, a sign-up button, or none. setData
 * replaces the items together with a contactUs string that every QR dialog receives, then tells
 * the list to rebind. Both buttons act only when UserDao.getVip() is true. The QR button opens a
 * QRCodeDialog kept in one field shared by all rows, and the sign-up button starts
 * ActivityDetailActivity with the item's class and welfare ids.
 */
package com.telderex.life.ui.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.WelfareListBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.ui.dialog.QRCodeDialog;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context          context;
    private ArrayList<WelfareListBean> list;
    /**
     * Shared by all rows and checked before each open, so a second QR dialog cannot open while one
     * is showing.
     */
    private Dialog           dialog;
    /**
     * Set only by setData and passed unchanged to every QRCodeDialog, so it must arrive together
     * with the items.
     */
    private String           contactUs;

    public WelfareAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setData(List<WelfareListBean> list,String contactUs) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.contactUs = contactUs;
        // The list must be non-null: addAll throws NullPointerException on null, and by then
        // contactUs and the cleared list have already changed.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public WelfareListBean getItemBean(int position) {
        // Returns null at or past the end. A negative position throws from ArrayList.get.
        if (list != null && list.size() > position) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_welfare, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (list != null && list.size() > position) {
            final Holder holder = (Holder) viewHolder;
            WelfareListBean welfareListBean = list.get(position);
            final String id = welfareListBean.getId();//福利id
            final int classType = welfareListBean.getClassType();//是否有活动可报名
            final String classId = welfareListBean.getClassId();//报名id
            String classTitle = welfareListBean.getClassTitle();//标题
            String logoImgUrl = welfareListBean.getLogoImgUrl();//品牌logo
            String feature = welfareListBean.getFeature();//特色
            String teacher = welfareListBean.getTeacher();//老师
            String expireDate = welfareListBean.getExpireDate();//过期时间
            String brand = welfareListBean.getBrand();//品牌名字
            String address = welfareListBean.getAddress();//门店地址
            String footer = welfareListBean.getFooter();//页脚
            final String qrcodeImgUrl = welfareListBean.getQrcodeImgUrl();//二维码
            final boolean displayQrcode = welfareListBean.isDisplayQrcode();//二维码是否显示
            boolean isUse = welfareListBean.isIsUse();//是否已使用

            //品牌logo
            LoadImageViewUtils.LoadCircleImageView(context, logoImgUrl, R.drawable.transparent_bg, holder.logo_iv);
            //标题
            holder.title_tv.setText(StringUtils.getString(classTitle));
            //特色
            holder.feature_tv.setText(StringUtils.getString(feature));
            // Line count is only valid after layout, so the check is posted to run once the text
            // has been measured. A one-line feature gives time_tv at least two lines, and a longer
            // one gives it one, keeping the two texts at three or more lines together.
            holder.feature_tv.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.feature_tv.getLineCount()<2){
                        holder.time_tv.setMinLines(2);
                    }else {
                        holder.time_tv.setMinLines(1);
                    }
                }
            });
            //老师
            holder.teacher_tv.setText(StringUtils.getString(teacher));
            //过期时间
            holder.time_tv.setText(StringUtils.getString(expireDate));
            //品牌名字
            holder.brand_tv.setText(StringUtils.getString(brand));
            //门店地址
            holder.address_tv.setText(StringUtils.getString(address));
            //页脚
            holder.footer_tv.setText(StringUtils.getString(footer));
            //是否已使用
            if (isUse){
                //已使用
                holder.sign_up_tv.setVisibility(View.GONE);
                holder.erweima_iv.setVisibility(View.GONE);
                holder.isuse_iv.setVisibility(View.VISIBLE);
                // Used items get the yishiyong2 background and unused ones juchi. Both branches
                // set it because a recycled holder may carry either.
                holder.bottom_ll.setBackgroundResource(R.drawable.yishiyong2);
            }else{
                //是否是附有二维码的
                if (displayQrcode){
                    // For unused items, a shown QR code takes priority over sign-up. Sign-up
                    // appears only when classType is 1 and classId is not blank; for example,
                    // classType 1 with an empty classId shows neither button.
                    holder.sign_up_tv.setVisibility(View.GONE);
                    holder.erweima_iv.setVisibility(View.VISIBLE);
                }else {
                    //是否是活动报名
                    if (classType ==1&&StringUtils.isNotBlank(classId)) {
                        holder.sign_up_tv.setVisibility(View.VISIBLE);
                        holder.erweima_iv.setVisibility(View.GONE);
                    } else {
                        holder.sign_up_tv.setVisibility(View.GONE);
                        holder.erweima_iv.setVisibility(View.GONE);
                    }
                }
                // Every branch sets sign_up_tv, erweima_iv and isuse_iv explicitly, so no
                // visibility carries over from the item a recycled holder showed before.
                holder.isuse_iv.setVisibility(View.GONE);
                holder.bottom_ll.setBackgroundResource(R.drawable.juchi);

            }
            //二维码点击
            holder.erweima_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止快速点击
                    if (NetUtil.isFastDoubleClick()) {
                        return;
                    }

                    // The listener is replaced on each bind and captures this item's id and
                    // qrcodeImgUrl, so a recycled row acts on the item it now shows.
                    if (UserDao.getVip()) {
                        // While the previous dialog is still showing, the click does nothing. Once
                        // that dialog is dismissed, a new one replaces it in the shared field.
                        if (dialog != null&&dialog.isShowing()) {
                            return;
                        }
                        dialog = new QRCodeDialog(context, id, qrcodeImgUrl, contactUs);
                        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕dialog不消失
                        dialog.show();
                    } else {
                        MyToast.show(context, "您不是VIP社员无法使用");
                    }
                }
            });
            //报名点击
            holder.sign_up_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserDao.getVip()) {
                        // The detail screen receives classId as actId and the welfare id as
                        // welfareId. The button is only made visible when classId is not blank.
                        Intent intent = new Intent(context, ActivityDetailActivity.class);
                        intent.putExtra("actId", classId);
                        intent.putExtra("welfareId", id);
                        context.startActivity(intent);
                    } else {
                        MyToast.show(context, "您不是VIP社员无法使用");
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    /**
     * Caches the twelve views of layout_item_welfare once per inflated row, so binding does not
     * look them up again.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView    title_tv;//标题
        TextView    feature_tv;//特色
        TextView    teacher_tv;//老师
        TextView    time_tv;//过期时间
        TextView    brand_tv;//品牌名字
        TextView    address_tv;//门店地址
        TextView    footer_tv;//页脚
        ImageView   logo_iv;//品牌logo
        TextView    sign_up_tv;//报名按钮
        LinearLayout bottom_ll;//底部布局
        ImageView   isuse_iv;//已使用标记
        ImageView   erweima_iv;//二维码按钮

        Holder(View v) {
            super(v);
            title_tv = (TextView) v.findViewById(R.id.title_tv);
            feature_tv = (TextView) v.findViewById(R.id.feature_tv);
            teacher_tv = (TextView) v.findViewById(R.id.teacher_tv);
            time_tv = (TextView) v.findViewById(R.id.time_tv);
            brand_tv = (TextView) v.findViewById(R.id.brand_tv);
            address_tv = (TextView) v.findViewById(R.id.address_tv);
            footer_tv = (TextView) v.findViewById(R.id.footer_tv);
            logo_iv = (ImageView) v.findViewById(R.id.logo_iv);
            sign_up_tv = (TextView) v.findViewById(R.id.sign_up_tv);
            bottom_ll = (LinearLayout) v.findViewById(R.id.bottom_ll);
            isuse_iv = (ImageView) v.findViewById(R.id.isuse_iv);
            erweima_iv = (ImageView) v.findViewById(R.id.erweima_iv);
        }
    }
}
