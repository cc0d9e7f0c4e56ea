/*
 * Renders a confirm-order list in a RecyclerView with one card per merchant order: store name, a
 * row per ordered item, postage, totals, an invoice section and a message field. onBindViewHolder
 * fills each card from a MerchantOrderListBean. It then wires click listeners and TextWatchers
 * that write the user's invoice choices and typed text straight back into that same bean, so the
 * bean list holds the form state that callers read through getItemBean. Because holders are
 * recycled, each bind first detaches the watchers stored in the EditText tags, then sets the
 * texts, and only then attaches new watchers for the current bean.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.GoodsListBean;
import com.telderex.life.bean.MerchantOrderListBean;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyFzlthTextView;
import com.telderex.life.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MerchantOrderListBean> list;
    /**
     * Optional callback for taps on the introduce text; while it is null those taps do nothing.
     */
    private OnIntroduceListener mOnIntroduceListener;
    /**
     * Label strings read once from resources in the constructor and concatenated into the price,
     * total and count texts.
     */
    private String money_fuhao;
    private final String total;
    private final String product;
    private final String sum_single;
    private final String jifen;

    public ConfirmOrderAdapter(Context context){
        this.context = context;
        jifen =  context.getResources().getString(R.string.jifen);
        money_fuhao = context.getResources().getString(R.string.money_fuhao);
        total = context.getResources().getString(R.string.total);
        product = context.getResources().getString(R.string.product);
        sum_single = context.getResources().getString(R.string.sum_single);
        // list is always null at this point in construction, so a new empty list is created.
        if(list == null){
            list = new ArrayList<>();
        }else{
            list.clear();
        }
    }

    public void clear(){
        list.clear();;
        notifyDataSetChanged();
    }

    /**
     * Returns the live bean, including any invoice and message input the listeners wrote into it,
     * or null when position is at or past the end.
     */
    public MerchantOrderListBean getItemBean(int position){
        if(list != null && list.size() > position){
            MerchantOrderListBean merchantOrderListBean = list.get(position);
            return merchantOrderListBean;
        }
        return null;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to result don't reach the
     * adapter; result must not be null because addAll is called on it.
     */
    public void setData(List<MerchantOrderListBean> result){
        if(list != null){
            list.clear();
        }else {
            list = new ArrayList<>();
        }
        list.addAll(result);
        notifyDataSetChanged();
    }

    /**
     * Only re-binds every card, for when the beans already in the list were changed elsewhere.
     */
    public void setData(){
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same item_confirm_order layout, so viewType is ignored.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_confirm_order, parent, false);
        Holder holder = new Holder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int index) {
        // The cast holds because onCreateViewHolder only ever creates Holder.
        Holder holder = (Holder) h;
        MerchantOrderListBean orderListBean = list.get(index);
        String merchantName = orderListBean.merchantName;
        List<GoodsListBean> goodsList = orderListBean.goodsList;
        boolean expressFree = orderListBean.expressFree;
        double expressPrice = orderListBean.expressPrice;
        int orderQuantity = orderListBean.totalQuantity;
        double orderPrice = orderListBean.totalPrice;
        double orderPrice1 = orderListBean.orderPrice;
        double orderIntegral = orderListBean.orderIntegral;
        int orderType = orderListBean.orderType;
        boolean isNeedInvoice = orderListBean.isNeedInvoice();
        int typeInvoice = orderListBean.getTypeInvoice();
        String nameInvoice = orderListBean.getNameInvoice();
        int typeContentInvoice = orderListBean.getTypeContentInvoice();
        String numInvoice = orderListBean.getNumInvoice();
        String emailInvoice = orderListBean.getEmailInvoice();
        String message = orderListBean.getMessage();

        // Detach the previous item's watchers so setText below does not write into this bean
        removeEditTextWatcher(holder.et_name_invoice);
        removeEditTextWatcher(holder.et_num_invoice);
        removeEditTextWatcher(holder.et_num_mail);
        removeEditTextWatcher(holder.et_message);
        // goodsList must be non-null because size() is called on it; an empty list leaves the
        // goods area empty.
        int size = goodsList.size();
        holder.tv_name_store.setText(StringUtils.getString(merchantName));
        // Goods rows are rebuilt from scratch on each bind, since a recycled card may hold rows
        // for a different order with a different item count.
        holder.ll_content.removeAllViews();
        for (int i = 0; i < size; i++) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_content_confirm_order, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
            MyTextView tv_title = (MyTextView) inflate.findViewById(R.id.tv_title);
            MyTextView tv_type = (MyTextView) inflate.findViewById(R.id.tv_type);
            MyFzlthTextView tv_num = (MyFzlthTextView) inflate.findViewById(R.id.tv_num);
            MyFzlthTextView tv_price = (MyFzlthTextView) inflate.findViewById(R.id.tv_price);
            View divide = inflate.findViewById(R.id.divide);
            holder.ll_content.addView(inflate);
            // The divider under the last row is hidden, so with three items only the first two
            // show one.
            if(i == size - 1){
                divide.setVisibility(View.GONE);
            }else {
                divide.setVisibility(View.VISIBLE);
            }
            GoodsListBean bean = goodsList.get(i);
            String goodsName = bean.goodsName;
            String goodsImageSnap = bean.goodsImageSnap;
            String sepcOneText = bean.sepcOneText;
            String specTwoText = bean.specTwoText;
            double goodsPrice = bean.goodsPrice;
            double goodsIntegral = bean.goodsIntegral;
            String quantity = bean.quantity;

            LoadImageViewUtils.LoadImageView(context,goodsImageSnap,0,imageView);
            tv_title.setText(StringUtils.getString(goodsName));
            tv_type.setText(String.valueOf("规格：" + StringUtils.getString(sepcOneText) + StringUtils.getString(specTwoText)));
            // orderType 1 shows each item's credits and cash through setPriceText. Any other type
            // shows the currency symbol followed by the raw double, so 12.0 appears as the symbol
            // plus 12.0.
            if(orderType == 1){
                setPriceText(goodsPrice, goodsIntegral, tv_price);
            }else {
                tv_price.setText(String.valueOf(money_fuhao + goodsPrice));
            }
            tv_num.setText(String.valueOf("X " + quantity));
        }
        // Free shipping shows a fixed text; otherwise the postage is the currency symbol plus
        // expressPrice.
        if(expressFree){
            holder.tv_price_postage.setText("免费");
        }else{
            holder.tv_price_postage.setText(String.valueOf(money_fuhao + expressPrice));
        }

        // Built as total, quantity, product, two spaces, then sum_single; with quantity 3 the
        // number sits between the first two resource strings.
        holder.tv_num_total.setText(String.valueOf(total + orderQuantity + product + "  " + sum_single));
        // The card total uses orderPrice and orderIntegral, so it follows the same
        // credits-plus-cash rules as the item rows.
        setPriceText(orderPrice1,orderIntegral,holder.tv_price_total);
        // The invoice section's visibility and type icons follow the bean's stored flags, so a
        // recycled card shows this order's choices.
        if(isNeedInvoice){
            needInvoiceDealData(holder,typeInvoice);
        }else {
            notNeedInvoiceDealData(holder);
        }

        // Each field is set explicitly, to empty when blank, so a recycled card never keeps the
        // text typed for the previous order.
        if(StringUtils.isNotBlank(nameInvoice)){
            holder.et_name_invoice.setText(nameInvoice);
        }else {
            holder.et_name_invoice.setText("");
        }

        dealTypeContentInvoice(holder, typeContentInvoice);

        if(StringUtils.isNotBlank(numInvoice)){
            holder.et_num_invoice.setText(numInvoice);
        }else {
            holder.et_num_invoice.setText("");
        }

        if(StringUtils.isNotBlank(emailInvoice)){
            holder.et_num_mail.setText(emailInvoice);
        }else {
            holder.et_num_mail.setText("");
        }

        if(StringUtils.isNotBlank(message)){
            holder.et_message.setText(message);
        }else {
            holder.et_message.setText("");
        }

        // Listeners are replaced on every bind and capture this bean and holder, so taps on a
        // recycled card update the order it now shows.
        holder.iv_invoice.setOnClickListener(getIvInvoiceListener(holder, orderListBean));
        holder.iv_type_personal.setOnClickListener(getIvChooseListener(holder, orderListBean,1));
        holder.iv_type_company.setOnClickListener(getIvChooseListener(holder, orderListBean,2));

        holder.iv_flower.setOnClickListener(getIvContentListener(holder, orderListBean,1));
        holder.iv_service.setOnClickListener(getIvContentListener(holder, orderListBean,2));

        // Watchers are added only after every setText call, so restoring the saved values does not
        // feed them back. The type argument picks the target: 0 name, 1 number, 2 email, 3
        // message.
        editAddTextWatcher(holder.et_name_invoice, orderListBean, 0);
        editAddTextWatcher(holder.et_num_invoice, orderListBean, 1);
        editAddTextWatcher(holder.et_num_mail, orderListBean, 2);
        editAddTextWatcher(holder.et_message, orderListBean, 3);

        holder.tv_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnIntroduceListener != null){
                    mOnIntroduceListener.OnIntroduceListener();
                }
            }
        });
    }

    /**
     * With goodsPrice at or below zero only credits are shown: 100.0 gives 100学分 and 100.5 gives
     * 100.5学分. Otherwise 100.0 credits with 12.5 cash give 100学分+12.5元; whole values drop their .0
     * through the int cast.
     */
    public void setPriceText(double goodsPrice, double goodsIntegral, TextView tv_price) {
        if(goodsPrice <= 0){
            if(goodsIntegral%1 == 0){
                tv_price.setText((int)goodsIntegral + "学分");
            }else {
                tv_price.setText(goodsIntegral + "学分");
            }
        }else {
            String integralShop;
            if(goodsIntegral%1 == 0){
                integralShop = (int)goodsIntegral + "学分+";
            }else {
                integralShop = goodsIntegral + "学分+";
            }
            String moneyShop;
            if(goodsPrice%1 == 0){
                moneyShop = integralShop + (int)goodsPrice + "元";
            }else {
                moneyShop = integralShop + goodsPrice + "元";
            }
            // The '+' is coloured renzheng_color and everything after it colord5656, while the
            // credits before it keep the view's own colour. indexOf finds the '+' appended above,
            // because neither formatted number contains one.
            SpannableStringBuilder integralShopStyle = new SpannableStringBuilder(moneyShop);
            integralShopStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.renzheng_color))
                    ,moneyShop.indexOf("+"),moneyShop.indexOf("+") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            integralShopStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colord5656))
                    ,moneyShop.indexOf("+") + 1,moneyShop.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(integralShopStyle);
        }
    }

    /**
     * Value 1 marks iv_flower selected and 2 marks iv_service; any other value leaves both images
     * as they were.
     */
    private void dealTypeContentInvoice(Holder holder, int typeContentInvoice) {
        if (typeContentInvoice == 1) {
            holder.iv_flower.setImageResource(R.mipmap.choose_invoice);
            holder.iv_service.setImageResource(R.mipmap.unchoose_invoice);
        } else if (typeContentInvoice == 2) {
            holder.iv_flower.setImageResource(R.mipmap.unchoose_invoice);
            holder.iv_service.setImageResource(R.mipmap.choose_invoice);
        }
    }

    /**
     * Removes the watcher that editAddTextWatcher stored in the tag; a tag of any other kind, or
     * no tag, is left alone.
     */
    private void removeEditTextWatcher(EditText editText) {
        if (editText.getTag() instanceof TextWatcher) {
            TextWatcher textWatcher = (TextWatcher) editText.getTag();
            editText.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * The tag holds the watcher so the next bind of this holder can find it and remove it.
     */
    private void editAddTextWatcher(EditText editText, MerchantOrderListBean orderListBean, int type) {
        TextWatcher textWatcher = getEditTextWatcher(orderListBean, type);
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    private void notNeedInvoiceDealData(Holder holder) {
        holder.iv_invoice.setImageResource(R.mipmap.close_invoice);
        holder.ll_invoice.setVisibility(View.GONE);
    }

    /**
     * Opens the invoice section and applies the type: 1 hides the name and number rows with their
     * dividers, 2 shows them, and other values leave them unchanged.
     */
    private void needInvoiceDealData(Holder holder, int type) {
        holder.iv_invoice.setImageResource(R.mipmap.open_invoice);
        holder.ll_invoice.setVisibility(View.VISIBLE);
        if(type == 1){
            holder.iv_type_personal.setImageResource(R.mipmap.choose_invoice);
            holder.iv_type_company.setImageResource(R.mipmap.unchoose_invoice);
            holder.ll_name_invoice.setVisibility(View.GONE);
            holder.ll_num_invoice.setVisibility(View.GONE);
            holder.divide_name_invoice.setVisibility(View.GONE);
            holder.divide_num_invoice.setVisibility(View.GONE);
        }else if(type == 2){
            holder.iv_type_personal.setImageResource(R.mipmap.unchoose_invoice);
            holder.iv_type_company.setImageResource(R.mipmap.choose_invoice);
            holder.ll_name_invoice.setVisibility(View.VISIBLE);
            holder.ll_num_invoice.setVisibility(View.VISIBLE);
            holder.divide_name_invoice.setVisibility(View.VISIBLE);
            holder.divide_num_invoice.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher getEditTextWatcher(MerchantOrderListBean merchantOrderListBean, int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Values are trimmed before saving, so typing " abc " stores "abc" while the field
                // still shows the spaces.
                if (type == 0) {
                    merchantOrderListBean.setNameInvoice(s.toString().trim());
                } else if (type == 1) {
                    merchantOrderListBean.setNumInvoice(s.toString().trim());
                } else if (type == 2) {
                    merchantOrderListBean.setEmailInvoice(s.toString().trim());
                    Logger.e("//// " + s.toString().trim());
                } else if (type == 3) {
                    merchantOrderListBean.setMessage(s.toString().trim());
                }
            }
        };
    }

    @NonNull
    private View.OnClickListener getIvContentListener(final Holder holder, final MerchantOrderListBean merchantOrderListBean, final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice first, then reads it back to redraw the icons, so the icons
                // match what the bean holds.
                merchantOrderListBean.setTypeContentInvoice(type);
                int typeContentInvoice = merchantOrderListBean.getTypeContentInvoice();
                dealTypeContentInvoice(holder, typeContentInvoice);
            }
        };
    }

    @NonNull
    private View.OnClickListener getIvInvoiceListener(final Holder holder, final MerchantOrderListBean orderListBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles needInvoice but keeps the stored typeInvoice, so reopening the section
                // restores the earlier personal or company choice.
                boolean needInvoice = orderListBean.isNeedInvoice();
                int typeInvoice = orderListBean.getTypeInvoice();
                if (needInvoice) {
                    orderListBean.setNeedInvoice(false);
                    notNeedInvoiceDealData(holder);
                } else {
                    orderListBean.setNeedInvoice(true);
                    needInvoiceDealData(holder, typeInvoice);
                }
            }
        };
    }

    @NonNull
    private View.OnClickListener getIvChooseListener(final Holder holder, final MerchantOrderListBean merchantOrderListBean, final int i) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same icon and row changes as the type branch of needInvoiceDealData,
                // but leaves the invoice switch and the section's visibility alone.
                merchantOrderListBean.setTypeInvoice(i);
                int typeInvoice = merchantOrderListBean.getTypeInvoice();
                if(typeInvoice == 1){
                    holder.iv_type_personal.setImageResource(R.mipmap.choose_invoice);
                    holder.iv_type_company.setImageResource(R.mipmap.unchoose_invoice);
                    holder.ll_name_invoice.setVisibility(View.GONE);
                    holder.ll_num_invoice.setVisibility(View.GONE);
                    holder.divide_name_invoice.setVisibility(View.GONE);
                    holder.divide_num_invoice.setVisibility(View.GONE);
                }else if(typeInvoice == 2){
                    holder.iv_type_personal.setImageResource(R.mipmap.unchoose_invoice);
                    holder.iv_type_company.setImageResource(R.mipmap.choose_invoice);
                    holder.ll_name_invoice.setVisibility(View.VISIBLE);
                    holder.ll_num_invoice.setVisibility(View.VISIBLE);
                    holder.divide_name_invoice.setVisibility(View.VISIBLE);
                    holder.divide_num_invoice.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setOnIntroduceListener(OnIntroduceListener onIntroduceListener){
        this.mOnIntroduceListener = onIntroduceListener;
    }

    /**
     * Fired by a tap on tv_introduce in any card; it receives no argument saying which card was
     * tapped.
     */
    public interface OnIntroduceListener{
        void OnIntroduceListener();
    }

    /**
     * Caches every view the bind needs; the tags of the four EditTexts also hold their current
     * watchers.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private final EditText et_name_invoice;
        private final EditText et_message;
        private final EditText et_num_mail;
        private final EditText et_num_invoice;
        private final LinearLayout ll_name_invoice;
        private final View divide_name_invoice;
        private final View  divide_num_invoice;
        private final LinearLayout ll_num_invoice;
        private final MyFzlthTextView tv_price_total;
        private final MyTextView tv_num_total;
        private MyTextView tv_name_store,tv_price_postage,tv_introduce;
        private LinearLayout ll_content;
        private ImageView iv_invoice;
        private LinearLayout ll_invoice;
        private ImageView iv_type_personal;
        private ImageView iv_type_company;
        private ImageView iv_service;
        private ImageView iv_flower;

        Holder(View view){
            super(view);
            tv_name_store = (MyTextView) view.findViewById(R.id.tv_name_store);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            tv_price_postage = (MyTextView) view.findViewById(R.id.tv_price_postage);
            iv_invoice = (ImageView) view.findViewById(R.id.iv_invoice);
            ll_invoice = (LinearLayout) view.findViewById(R.id.ll_invoice);
            iv_type_personal = (ImageView) view.findViewById(R.id.iv_type_personal);
            iv_type_company = (ImageView) view.findViewById(R.id.iv_type_company);
            tv_introduce = (MyTextView) view.findViewById(R.id.tv_introduce);
            ll_num_invoice = (LinearLayout) view.findViewById(R.id.ll_num_invoice);
            divide_name_invoice = view.findViewById(R.id.divide_name_invoice);
            divide_num_invoice = view.findViewById(R.id.divide_num_invoice);
            ll_name_invoice = (LinearLayout) view.findViewById(R.id.ll_name_invoice);
            et_name_invoice = (EditText) view.findViewById(R.id.et_name_invoice);
            iv_flower = (ImageView) view.findViewById(R.id.iv_flower);
            iv_service = (ImageView) view.findViewById(R.id.iv_service);
            et_num_invoice = (EditText) view.findViewById(R.id.et_num_invoice);
            et_num_mail = (EditText) view.findViewById(R.id.et_num_mail);
            et_message = (EditText) view.findViewById(R.id.et_message);
            tv_num_total = (MyTextView) view.findViewById(R.id.tv_num_total);
            tv_price_total = (MyFzlthTextView) view.findViewById(R.id.tv_price_total);

        }
    }
}
