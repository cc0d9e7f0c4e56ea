/*
 * Backs a shopping-cart list with a mutable list of cart beans and binds each row's image, spec
 * text, prices, quantity controls, sold-out label and edit panels from per-bean flags. Row clicks
 * change those flags or call the server: spec taps fetch goods details and hand the matched spec
 * indices to OnSpeciClickListener, and quantity buttons and the count dialog go through
 * alterCarCount. The map dtailList is keyed by list position and holds the checked items. It is
 * rebuilt or edited after select-all, removal, checkbox and quantity changes, and each time it is
 * passed whole to OnCheckChangeListener. Each state change ends in notifyDataSetChanged so getView
 * redraws every row from the beans.
 */
package com.telderex.life.ui.shop.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.DtailRemerBean;
import com.telderex.life.bean.GoodDtailBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShopCarListBean;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;
import com.telderex.life.util.NetUtil;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodCarItemAdapter extends BaseAdapter {

    /**
     * Backing data; getView, the listeners and the network callbacks all index into it by
     * position, so positions held by listeners are only valid until the list is reordered or
     * shrunk.
     */
    private List<ShopCarListBean> shopCarList;

    private Context context;
    private ImageLoader imageLoader;
    private OnCheckChangeListener checklistener;
    private OnSpeciClickListener listener;
    private DisplayImageOptions options;
    /**
     * Holder of the row bound most recently; getView reassigns it on every call, so it points at
     * whichever row was bound last.
     */
    ViewHolder viewHolder = null;
    /**
     * Checked items keyed by their position in shopCarList; the keys must be rebuilt whenever
     * positions shift, as remove does.
     */
    Map<Integer, ShopCarListBean> dtailList = new HashMap<Integer, ShopCarListBean>();

    /**
     * A null or empty list is replaced by a new ArrayList, so later adds go to the adapter's own
     * list rather than the caller's. The image options show a transparent drawable while loading,
     * for an empty URI and on failure, and cache in memory and on disk.
     */
    public GoodCarItemAdapter(Context context, List<ShopCarListBean> shopCarList, OnCheckChangeListener checklistener, OnSpeciClickListener onSpeciClickListener) {
        super();
        if (shopCarList != null && shopCarList.size() > 0) {
            this.shopCarList = shopCarList;
        } else {
            this.shopCarList = new ArrayList<>();
        }
        this.listener = onSpeciClickListener;
        this.checklistener = checklistener;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent_bg).showImageForEmptyUri(R.drawable.transparent_bg)
                .showImageOnFail(R.drawable.transparent_bg).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Returns the live backing list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<ShopCarListBean> getList() {
        return this.shopCarList;
    }

    /**
     * Stores nothing: it immediately calls onChack on the given listener with the given map, and
     * does nothing when the listener is null.
     */
    public void setChecklistener(OnCheckChangeListener checklistener, Map<Integer, ShopCarListBean> dtail) {
        if (checklistener != null) {
            checklistener.onChack(dtail);
        }
    }

    /**
     * Stores nothing: it forwards the details and the two spec indices straight to the given
     * listener, if it is non-null.
     */
    public void setOnSpeciClickListener(OnSpeciClickListener listener, GoodDtailBean goodDtailBea, int position, int speciOneId, int speciTwoId) {
        if (listener != null) {
            listener.onSpeciClick(goodDtailBea, position, speciOneId, speciTwoId);
        }
    }

    //添加list集合
    public void addList(List<ShopCarListBean> list) {
        // Any non-null list, including an empty one, is appended and the view refreshed.
        if (list != null && list.size() >= 0) {
            shopCarList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    //更新ListView
    public void updateListview(DtailRemerBean bean) {
        // Applies a spec choice to the bean at bean.getPosition(), which must be a valid index,
        // then redraws and republishes the checked map.
        if (bean != null) {
            int position = bean.getPosition();
            ShopCarListBean shopCarListBean = shopCarList.get(position);
            shopCarListBean.specOneId = bean.getSpeciOneId();
            shopCarListBean.specOneName = bean.getSpeciOneName();
            shopCarListBean.specTwoName = bean.getSpeciTwoName();
            shopCarListBean.specTwoId = bean.getSpeciTwoId();
            shopCarListBean.goodsMarketPrice = bean.getMarkPrice();
            shopCarListBean.goodsPrice = bean.getSalePrice();
            // A new spec combination starts again at a quantity of one.
            shopCarListBean.quantity = 1;
            this.notifyDataSetChanged();
            updateChack(position);
        }
    }

    //选择集合添加或者删除
    public void updateChack(int position) {
        // Puts the current bean at this position whether or not it was already in the map, then
        // notifies the listener, so the receiver sees updated spec, price and quantity.
        if (dtailList.containsKey(position)) {
            dtailList.remove(position);
        }
        dtailList.put(position, shopCarList.get(position));
        if (checklistener != null) {
            setChecklistener(checklistener, dtailList);
        }
    }

    //全部选择或者不选择
    public void updateCheckbox(boolean isCheak) {
        // Starts from an empty map, so deselecting all leaves it empty; the listener is notified
        // even when the list is empty.
        dtailList = new HashMap<>();
        if (shopCarList != null && shopCarList.size() > 0) {
            for (int i = 0; i < shopCarList.size(); i++) {
                ShopCarListBean carList = shopCarList.get(i);
                if (isCheak) {
                    carList.isSelect = true;
                    dtailList.put(i, carList);
                } else {
                    carList.isSelect = false;
                }
            }
            this.notifyDataSetChanged();
        }
        if (checklistener != null) {
            setChecklistener(checklistener, dtailList);
        }
    }

    //删除某些选项的商品
    public void remove(List<Integer> list) {
        // Sorting descending lets index removal work: for positions [1, 3], index 3 is removed
        // first, so index 1 still points at the intended item. The loop unboxes to int, so
        // List.remove(int) removes by index rather than by value.
        Collections.sort(list, new InterSort());//list为存放了要删除数据的position的数组，sort排序，使得position越大排在越前面
        if (list != null && list.size() > 0) {
            for (int positions : list) {
                shopCarList.remove(positions);
            }
        }
        this.notifyDataSetChanged();
        Logger.e("执行remove");
        // Positions shifted after removal, so the map is rebuilt from each bean's isSelect flag.
        // For example, with four items and position 1 removed, the item that was at 3 is now keyed
        // 2.
        dtailList = new HashMap<>();
        if (shopCarList != null && shopCarList.size() > 0) {
            for (int i = 0; i < shopCarList.size(); i++) {
                ShopCarListBean carList = shopCarList.get(i);
                if (carList.isSelect) {
                    dtailList.put(i, carList);
                }
            }

        }
        if (checklistener != null) {
            setChecklistener(checklistener, dtailList);
        }
    }

    //内部类，实现对Integer类型精确排序
    public class InterSort implements Comparator<Integer> {
        @Override
        public int compare(Integer arg0, Integer arg1) {
            if (arg0 > arg1)
                return -1;
            else if (arg0 < arg1)
                return 1;
            else
                return 0;
        }
    }

    /**
     * Puts every row into the multi-edit panel. getView then hides rlLayout, shows rlBianjiMore
     * and hides the per-row edit text.
     */
    public void showAllSpeciMore() {
        if (shopCarList != null) {
            for (ShopCarListBean shopList : shopCarList) {
                shopList.isShowList = false;
                shopList.isShowSingleSpeci = false;
                shopList.isShowMoreSpeci = true;
            }
            this.notifyDataSetChanged();
        }

    }

    /**
     * Returns every row to the normal display, with all edit panels hidden.
     */
    public void goneAllSpeciMore() {
        if (shopCarList != null) {
            for (ShopCarListBean shopList : shopCarList) {
                shopList.isShowList = true;
                shopList.isShowSingleSpeci = false;
                shopList.isShowMoreSpeci = false;
            }
            this.notifyDataSetChanged();
        }

    }

    public void clear() {
        shopCarList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return shopCarList == null ? 0 : shopCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items are removed.
        return position;
    }

    /**
     * 根据商品id获取商品详情
     */
    private void getGoodDetailNew(final ShopCarListBean shopCarListBean, final int postion) {
        // Loads goods details to find where the cart's current specs sit in the spec lists. Each
        // index stays -1 when its list is null or empty, when the cart's spec id is empty, or when
        // no entry matches; because the loops do not break, the last matching entry wins. The
        // indices, not the ids, are then passed to the spec listener along with the row position.
        MessageTask.getGoodDetailNew(shopCarListBean.goodsId, new ApiCallBack2<GoodDtailBean>() {
            @Override
            public void onMsgSuccess(GoodDtailBean response) {
                super.onMsgSuccess(response);
                String specOneId = shopCarListBean.specOneId;
                String specTwoId = shopCarListBean.specTwoId;
                List<GoodDtailBean.SpecListOneBean> specOneList = response.specOneList;
                List<GoodDtailBean.SpecTwoListBean> specTwoList = response.specTwoList;
                int specOneSize = specOneList == null ? 0 : specOneList.size();
                int specTwoSize = specTwoList == null ? 0 : specTwoList.size();
                int speciOneIndex = -1;
                int speciTwoIndex = -1;
                if (specOneSize > 0) {
                    for (int i = 0; i < specOneSize; i++) {
                        if (!TextUtils.isEmpty(specOneId)) {
                            if (specOneId.equals(specOneList.get(i).specId)) {
                                speciOneIndex = i;
                            }
                        }
                    }
                }
                if (specTwoSize > 0) {
                    for (int j = 0; j < specTwoSize; j++) {
                        if (!TextUtils.isEmpty(specTwoId)) {
                            if (specTwoId.equals(specTwoList.get(j).specId)) {
                                speciTwoIndex = j;
                            }
                        }
                    }
                }
                setOnSpeciClickListener(listener, response, postion, speciOneIndex, speciTwoIndex);
            }
        });
    }

    /**
     * 更改购物车数量
     */
    public void alterCarCount(String cartId, final int count, final int position) {
        // Sends the new count. When the response code is "000000", the count is applied to the
        // bean and the row redrawn. Otherwise the server text is shown and getData is treated as
        // the allowed maximum: a request for 10 with data 6 sets the quantity to 6, while a
        // request at or below the data leaves the quantity unchanged.
        MessageTask.alterCartCount(cartId, count, new ApiCallBack2<Msg<Double>>() {
            @Override
            public void onMsgSuccess(Msg<Double> response) {
                super.onMsgSuccess(response);
                if ("000000".equals(response.getCode())) {
                    shopCarList.get(position).quantity = count;
                    notifyDataSetChanged();
                    updateChack(position);
                } else {
                    PopupUtil.toast(response.getText());
                    int datas = response.getData().intValue();
                    if (count > datas) {
                        shopCarList.get(position).quantity = datas;
                        notifyDataSetChanged();
                        updateChack(position);
                    }
                }
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once per inflated row and reused through
        // the tag on recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.goodcar_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cbCheckbox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
            viewHolder.imgOrder = (ImageView) convertView.findViewById(R.id.img_order);
            viewHolder.tvTitleName = (TextView) convertView.findViewById(R.id.tv_title_name);
            viewHolder.tvSpeci = (TextView) convertView.findViewById(R.id.tv_speci);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
            viewHolder.tvSalePrice = (TextView) convertView.findViewById(R.id.tv_sale_price);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tvBianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            viewHolder.tvSpeciMoreSingle = (TextView) convertView.findViewById(R.id.tv_speci_more_single);
            viewHolder.tvSpeciMore = (TextView) convertView.findViewById(R.id.tv_speci_more);
            viewHolder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            viewHolder.rlBianjiMore = (RelativeLayout) convertView.findViewById(R.id.rl_bianji_more);
            viewHolder.rlBianjiSingle = (RelativeLayout) convertView.findViewById(R.id.rl_bianji_single);
            viewHolder.llSpeciSingle = (LinearLayout) convertView.findViewById(R.id.ll_speci_single);
            viewHolder.llSpeci = (LinearLayout) convertView.findViewById(R.id.ll_speci);
            viewHolder.ibJianCountSingle = (ImageButton) convertView.findViewById(R.id.ib_jian_count_single);
            viewHolder.etCountSingle = (TextView) convertView.findViewById(R.id.et_count_single);
            viewHolder.ibAddCountSingle = (ImageButton) convertView.findViewById(R.id.ib_add_count_single);
            viewHolder.ibJianCount = (ImageButton) convertView.findViewById(R.id.ib_jian_count);
            viewHolder.etCount = (TextView) convertView.findViewById(R.id.et_count);
            viewHolder.ibAddCount = (ImageButton) convertView.findViewById(R.id.ib_add_count);
            viewHolder.img_no = (TextView) convertView.findViewById(R.id.tv_no);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Sets the strike-through on every bind because recycled rows share the holder's TextView.
        viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ShopCarListBean shopCarListBean = shopCarList.get(position);
        if (shopCarListBean != null) {
            imageLoader.displayImage(shopCarListBean.goodsImageSnap, viewHolder.imgOrder, options);
            viewHolder.tvTitleName.setText(shopCarListBean.goodsName);
            String specOneName = shopCarListBean.specOneName;
            String specTwoName = shopCarListBean.specTwoName;
            String specTitle = "";
            String specOneTitle = shopCarListBean.specOneTitle;
            // A blank spec title falls back to a default label. With both titles blank and names
            // "Red" and "L", the text becomes "规格1:Red;规格2:L".
            if (!StringUtils.isNotBlank(specOneTitle)) {
                specOneTitle = "规格1";
            }
            if (StringUtils.isNotBlank(specOneName)) {
                specTitle = specOneTitle + ":" + specOneName;
            }
            String specTwoTitle = shopCarListBean.specTwoTitle;
            if (!StringUtils.isNotBlank(specTwoTitle)) {
                specTwoTitle = "规格2";
            }
            if (StringUtils.isNotBlank(specTwoName)) {
                specTitle += ";" + specTwoTitle + ":" + specTwoName;
            }
            viewHolder.tvSpeci.setText(specTitle);
            viewHolder.tvSpeciMoreSingle.setText(specTitle);
            viewHolder.tvSpeciMore.setText(specTitle);
            double oldPrice = shopCarListBean.goodsMarketPrice;
            // Whole-number prices drop the decimal part: 12.0 shows as "¥12" and 12.5 as "¥12.5".
            boolean isInter = oldPrice % 1 == 0;
            // A market price of zero or below hides the struck-through price entirely.
            if (oldPrice <= 0) {//原价
                viewHolder.tvOldPrice.setVisibility(View.GONE);
            } else {
                viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
                if (isInter) {
                    viewHolder.tvOldPrice.setText("¥" + new Double(oldPrice).intValue());
                } else {
                    viewHolder.tvOldPrice.setText("¥" + oldPrice);
                }
            }
            double newPrice = shopCarListBean.goodsPrice;
            isInter = newPrice % 1 == 0;
            if (isInter) {//现价
                viewHolder.tvSalePrice.setText("¥" + new Double(newPrice).intValue());
            } else {
                viewHolder.tvSalePrice.setText("¥" + newPrice);
            }
            int quality = shopCarListBean.quantity;
            String countStr = String.valueOf(quality);
            viewHolder.tvNum.setText("X" + countStr);
            viewHolder.etCount.setText(countStr);
            viewHolder.etCountSingle.setText(countStr);
            // The minus icons turn gray at a quantity of one, matching the lower bound the count
            // listeners enforce.
            if (quality > 1) {
                viewHolder.ibJianCount.setImageResource(R.drawable.shop_more_jian_black);
                viewHolder.ibJianCountSingle.setImageResource(R.drawable.shop_single_jian_black);
            } else {
                viewHolder.ibJianCount.setImageResource(R.drawable.shop_more_jian_gray);
                viewHolder.ibJianCountSingle.setImageResource(R.drawable.shop_single_jian_gray);
            }
            boolean isSelect = shopCarListBean.isSelect;
            boolean isShowList = shopCarListBean.isShowList;
            boolean isShowMoreSpeci = shopCarListBean.isShowMoreSpeci;
            boolean isShowSingleSpeci = shopCarListBean.isShowSingleSpeci;
            String cartId = shopCarListBean.cartId;
            // Listeners are created on every bind so they capture this row's bean and current
            // position rather than the recycled view's earlier row.
            viewHolder.tvBianji.setOnClickListener(new SingleBinanjiListtener(shopCarListBean, position));
            viewHolder.llSpeciSingle.setOnClickListener(new SingleSpeciChangeListener(shopCarListBean, position));
            viewHolder.llSpeci.setOnClickListener(new SingleSpeciChangeListener(shopCarListBean, position));
            viewHolder.cbCheckbox.setOnClickListener(new CbCheckBoxListener(shopCarListBean, position));
            // The multi-edit and single-edit panels each have their own count text; each button
            // pair reads the count from the text of its own panel.
            viewHolder.ibAddCount.setOnClickListener(new ImagButtonClickListener(cartId, true, viewHolder.etCount, position));
            viewHolder.ibJianCount.setOnClickListener(new ImagButtonClickListener(cartId, false, viewHolder.etCount, position));
            viewHolder.ibAddCountSingle.setOnClickListener(new ImagButtonClickListener(cartId, true, viewHolder.etCountSingle, position));
            viewHolder.ibJianCountSingle.setOnClickListener(new ImagButtonClickListener(cartId, false, viewHolder.etCountSingle, position));
            viewHolder.etCountSingle.setOnClickListener(new editcheckchange(cartId, position));
            viewHolder.etCount.setOnClickListener(new editcheckchange(cartId, position));
            // A flag of 0 hides the status label, 1 shows "已售罄" and 2 shows "已下架".
            int goodsFlag = shopCarListBean.goodsFlag;
            if (0 == goodsFlag) {
                viewHolder.img_no.setVisibility(View.GONE);
            } else if (1 == goodsFlag) {
                viewHolder.img_no.setVisibility(View.VISIBLE);
                viewHolder.img_no.setText("已售罄");
            } else if (2 == goodsFlag) {
                viewHolder.img_no.setVisibility(View.VISIBLE);
                viewHolder.img_no.setText("已下架");
            }
            //选中
            if (isSelect) {
                viewHolder.cbCheckbox.setChecked(true);
            } else {
                viewHolder.cbCheckbox.setChecked(false);
            }
            //显示
            if (isShowList) {
                viewHolder.rlLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlLayout.setVisibility(View.GONE);
            }
            //编辑
            if (isShowMoreSpeci) {
                viewHolder.rlBianjiMore.setVisibility(View.VISIBLE);
                viewHolder.tvBianji.setVisibility(View.GONE);
            } else {
                viewHolder.rlBianjiMore.setVisibility(View.GONE);
                viewHolder.tvBianji.setVisibility(View.VISIBLE);
            }
            //单个规格切换状态
            if (isShowSingleSpeci) {
                viewHolder.rlBianjiSingle.setVisibility(View.VISIBLE);
                viewHolder.tvBianji.setText("完成");
            } else {
                viewHolder.rlBianjiSingle.setVisibility(View.GONE);
                viewHolder.tvBianji.setText("编辑");
            }
        }
        return convertView;
    }

    /**
     * Receives the whole checked-item map, keyed by list position, after every change.
     */
    public interface OnCheckChangeListener {
        void onChack(Map<Integer, ShopCarListBean> dtailsList);
    }

    /**
     * The last two arguments are indices into the details' spec lists, or -1 when no match was
     * found.
     */
    public interface OnSpeciClickListener {
        void onSpeciClick(GoodDtailBean goodDtailBean, int postion, int speciOneId, int speciTwoId);
    }

    public class ViewHolder {
        ImageView imgOrder;
        TextView tvTitleName;
        TextView tvSpeci, tvOldPrice;
        TextView tvSalePrice, tvNum, tvBianji, tvSpeciMoreSingle, tvSpeciMore;
        RelativeLayout rlLayout;
        RelativeLayout rlBianjiMore, rlBianjiSingle;
        LinearLayout llSpeciSingle, llSpeci;
        TextView etCountSingle;
        ImageButton ibJianCountSingle, ibAddCountSingle;
        ImageButton ibJianCount, ibAddCount;
        TextView etCount, img_no;
        CheckBox cbCheckbox;
    }

    /**
     * Toggles a row's selection and keeps dtailList in step with the checkbox.
     */
    private class CbCheckBoxListener implements View.OnClickListener {
        private ShopCarListBean shopCarListBean;
        private int position;

        public CbCheckBoxListener(ShopCarListBean shopCarListBean, int position) {
            super();
            this.shopCarListBean = shopCarListBean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            shopCarListBean.isSelect = !shopCarListBean.isSelect;
            GoodCarItemAdapter.this.notifyDataSetChanged();
            // A CheckBox flips its own checked state before onClick runs, so isChecked gives the
            // state the user just chose, which matches the toggled isSelect.
            boolean isCheck = ((CheckBox) view).isChecked();
            if (isCheck) {
                dtailList.put(position, shopCarList.get(position));
            } else {
                if (dtailList.containsKey(position)) {
                    dtailList.remove(position);
                }
            }
            if (checklistener != null) {
                setChecklistener(checklistener, dtailList);
            }
        }

    }

    private class SingleSpeciChangeListener implements View.OnClickListener {
        private ShopCarListBean shopList;
        private int postion;

        public SingleSpeciChangeListener(ShopCarListBean shopList, int postion) {
            super();
            this.shopList = shopList;
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // Ignores the tap when NetUtil.isFastDoubleClick() reports a repeat, so one tap does
            // not start several detail requests.
            if (NetUtil.isFastDoubleClick()) return;
            getGoodDetailNew(shopList, postion);
        }

    }

    private class SingleBinanjiListtener implements View.OnClickListener {
        private ShopCarListBean shopCarListBean;
        private int position;

        public SingleBinanjiListtener(ShopCarListBean shopCarListBean, int position) {
            super();
            this.shopCarListBean = shopCarListBean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Toggles this row alone between single-edit and normal display; the multi-edit flag
            // is cleared in both directions.
            if (!shopCarListBean.isShowSingleSpeci) {
                shopCarListBean.isShowList = false;
                shopCarListBean.isShowSingleSpeci = true;
                shopCarListBean.isShowMoreSpeci = false;
                GoodCarItemAdapter.this.notifyDataSetChanged();
            } else {
                shopCarListBean.isShowList = true;
                shopCarListBean.isShowSingleSpeci = false;
                shopCarListBean.isShowMoreSpeci = false;
                GoodCarItemAdapter.this.notifyDataSetChanged();
            }
        }

    }

    private class ImagButtonClickListener implements View.OnClickListener {
        private TextView etCount;
        private boolean isAdd;
        private String cartId;
        private int position;

        public ImagButtonClickListener(String cartId, boolean isAdd, TextView etCount, int position) {
            super();
            this.cartId = cartId;
            this.isAdd = isAdd;
            this.etCount = etCount;
            this.position = position;
        }

        /**
         * Reads the count shown in the row and steps it within 1 to 999; "3" with add sends 4. At
         * a bound it shows a toast and sends the unchanged count. The displayed text is not
         * changed here; it updates when alterCarCount succeeds and the row is redrawn.
         */
        @Override
        public void onClick(View v) {
            String countStr = etCount.getText().toString().trim();
            int count = Integer.parseInt(countStr);
            if (isAdd) {
                if (count < 999) {
                    count++;
                } else {
                    PopupUtil.toast("数量超出范围");
                }
            } else {
                if (count > 1) {
                    count--;
                } else {
                    PopupUtil.toast("数量超出范围");
                }

            }
            alterCarCount(cartId, count, position);
        }

    }

    /**
     * Opens a dialog in which the user types or steps a quantity, which is sent through
     * alterCarCount only when confirmed.
     */
    private class editcheckchange implements View.OnClickListener {
        private AlertDialog.Builder builder;
        private String cartId;
        private ImageButton ibJianCount;
        private EditText etCount;
        private ImageButton ibAddCount;
        private Button btCancle, btOk;
        private InputMethodManager imm;
        private AlertDialog alertDialog;
        private int count;
        private int position;

        public editcheckchange(String cartId, int position) {
            super();
            this.cartId = cartId;
            this.position = position;
            // The input manager is fetched once per listener and is later used to hide the
            // keyboard when the dialog closes.
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        @Override
        public void onClick(View v) {
            builder = new AlertDialog.Builder(context);
            View rootView = View.inflate(context, R.layout.change_count_dialog, null);
            ibJianCount = (ImageButton) rootView.findViewById(R.id.ib_jian_count_);
            etCount = (EditText) rootView.findViewById(R.id.et_count_);
            ibAddCount = (ImageButton) rootView.findViewById(R.id.ib_add_count_);
            btCancle = (Button) rootView.findViewById(R.id.bt_cancle);
            btOk = (Button) rootView.findViewById(R.id.bt_ok);
            builder.setView(rootView);
            alertDialog = builder.create();
            alertDialog.show();
            // Forces the soft keyboard open so the count can be typed straight away.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // One listener serves all four dialog buttons and dispatches on the view id; it reads
            // and writes the outer count, etCount and alertDialog fields set just above.
            IbOrOkClickListener ibClick = new IbOrOkClickListener(position, cartId);
            ibJianCount.setOnClickListener(ibClick);
            ibAddCount.setOnClickListener(ibClick);
            btCancle.setOnClickListener(ibClick);
            btOk.setOnClickListener(ibClick);

            // Prefills the field with the bean's current quantity, read at the moment the dialog
            // opens.
            etCount.setText(String.valueOf(shopCarList.get(position).quantity));
            etCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only the minus icon is updated while typing; an empty field leaves the icon
                    // as it is.
                    String countStr = s.toString().trim();
                    if (!TextUtils.isEmpty(countStr)) {
                        int nowCount = Integer.parseInt(countStr);
                        if (nowCount <= 1) {
                            ibJianCount.setImageResource(R.drawable.shop_more_jian_gray);
                        } else {
                            ibJianCount.setImageResource(R.drawable.shop_more_jian_black);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        private class IbOrOkClickListener implements View.OnClickListener {
            private int position;
            private String cartId;

            public IbOrOkClickListener(int position, String cartId) {
                super();
                this.position = position;
                this.cartId = cartId;
            }

            @Override
            public void onClick(View view) {
                // An empty field counts as zero, which the minus branch raises to one and OK
                // rejects.
                String countStr = etCount.getText().toString().trim();
                if (TextUtils.isEmpty(countStr)) {
                    count = 0;
                } else {
                    count = Integer.parseInt(countStr);
                }
                int id = view.getId();
                switch (id) {
                    // From 5 this gives 4. From 1 it shows a toast and stays 1, and from an empty
                    // field (0) it shows a toast and is then set to 1.
                    case R.id.ib_jian_count_:
                        if (count > 1) {
                            count--;
                        } else {
                            PopupUtil.toast("数量超出范围");
                        }
                        if (count == 0) {
                            count = 1;
                        }
                        etCount.setText(String.valueOf(count));
                        if (count <= 1) {
                            ibJianCount.setImageResource(R.drawable.shop_more_jian_gray);
                        } else {
                            ibJianCount.setImageResource(R.drawable.shop_more_jian_black);
                        }
                        break;
                    case R.id.ib_add_count_:
                        // Adding stops at 999 with a toast; otherwise the count goes up by one and
                        // the field is rewritten.
                        if (count >= 999) {
                            PopupUtil.toast("数量超出范围");
                        } else {
                            count++;
                        }
                        etCount.setText(String.valueOf(count));
                        if (count <= 1) {
                            ibJianCount.setImageResource(R.drawable.shop_more_jian_gray);
                        } else {
                            ibJianCount.setImageResource(R.drawable.shop_more_jian_black);
                        }
                        break;
                    // Cancel closes the dialog and keyboard without sending anything.
                    case R.id.bt_cancle:
                        alertDialog.dismiss();
                        imm.hideSoftInputFromWindow(etCount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case R.id.bt_ok:
                        // A count of zero shows a toast and keeps the dialog open. Otherwise the
                        // count is sent and the dialog closed; the bean changes only when the
                        // server reply arrives.
                        if (count <= 0) {
                            PopupUtil.toast("请添加数量");
                            return;
                        }
                        alterCarCount(cartId, count, position);
                        alertDialog.dismiss();
                        imm.hideSoftInputFromWindow(etCount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
            }
        }

    }
}
