/*
 * Binds a list of shop themes to list rows of two layouts. Themes with more than one goods get a
 * title, an optional banner and a nested grid backed by MyShopGridAdapter; all other themes get a
 * single large goods card with price and market price. getItemViewType picks the layout, and
 * holders stored as view tags let recycled rows skip view lookups. Theme and goods clicks start
 * GoodsThemeShopNewActivity or ShopProductActivity with ids read from strs when clicked, while
 * banner clicks go to the OnAdsClickListener given to setAdsListener.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telderex.life.R;
import com.telderex.life.bean.ShopThemeNew;
import com.telderex.life.bean.ThemeGoodsViewsBean;
import com.telderex.life.ui.shop.activity.GoodsThemeShopNewActivity;
import com.telderex.life.ui.shop.activity.ShopProductActivity;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyGridView;
import com.telderex.life.view.MyTextView;
import com.telderex.life.view.MyTextViewBlack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyShopAdapter extends BaseAdapter {
    /**
     * Options for the single-goods picture: shop_single shows while loading, for an empty URI and
     * on failure. Results are cached in memory and on disc and decoded as RGB_565.
     */
    DisplayImageOptions options;
    /**
     * Same caching and decoding as options but with the shop_ads_default placeholder; used for the
     * theme banner in both layouts.
     */
    private final DisplayImageOptions adsOptions;
    /**
     * Read from the money_fuhao string resource in the constructor and put before every price
     * shown.
     */
    private String fuhao = "";
    /**
     * Pixel sizes used to scale the banner and the single-goods picture; a value of zero or less
     * skips that resizing and leaves whatever size the view already has.
     */
    private int screenWidth, screenHeight;
    private Context context;
    private List<ShopThemeNew> strs = null;
    ImageLoader imageLoader;
    /**
     * Scratch field, rebuilt on every click just before starting an activity.
     */
    private Intent intent;
    /**
     * Overwritten with the bound theme's goods list on each getView call and only read within that
     * call.
     */
    private List<ThemeGoodsViewsBean> themeGoodsViews;
    /**
     * Optional; while null, banner clicks do nothing.
     */
    private OnAdsClickListener adsClickListener;

    public MyShopAdapter(Context context, int screenWidth, int screenHeight, List<ShopThemeNew> strs) {
        super();
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.context = context;
        // A non-empty list is kept by reference, so clear, addList and remove also change the
        // caller's list. Null or empty input gets a new ArrayList, so those methods never meet
        // null.
        this.strs = strs != null && strs.size() > 0 ? strs : new ArrayList<ShopThemeNew>();
        this.imageLoader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_single) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.shop_single) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.shop_single) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        this.adsOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_ads_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.shop_ads_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.shop_ads_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        // Read once here, so the context must be able to resolve app resources at construction.
        fuhao = context.getString(R.string.money_fuhao);
    }

    public void clear() {
        this.strs.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and no refresh is triggered.
     */
    public void addList(List<ShopThemeNew> list) {
        if (list != null && list.size() > 0) {
            this.strs.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Follows List.remove, so a position outside 0..getCount()-1 throws IndexOutOfBoundsException;
     * later themes shift down by one before the refresh.
     */
    public void remove(int position) {
        this.strs.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.strs == null ? 0 : strs.size();
    }

    @Override
    public Object getItem(int position) {
        return strs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list only hands a recycled row
        // to a row of the same layout and the tag casts in getView hold.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ShopThemeNew stn = strs.get(position);
        // Example: a theme with 3 goods gives 0 (grid layout); a theme with 1 goods, an empty or
        // null list, or a null theme gives 1.
        if (stn != null && stn.themeGoodsViews != null && stn.themeGoodsViews.size() > 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolderMore holderMore;
        ViewHolderSingle holderSingle;
        // The type chooses both the layout and the holder class; a recycled convertView of the
        // same type already carries the matching holder as its tag.
        int type = getItemViewType(position);
        ShopThemeNew stn = strs.get(position);
        // Copied into finals so the banner listener below keeps this bind's values; the theme and
        // goods listeners instead read strs again when clicked.
        final String themeName = stn.themeName;
        final String themeId = stn.themeId;
        final String themeImg = stn.themeImg;//广告图片
        final String themeUrl = stn.themeUrl;
        final String themeUrlType = stn.themeUrlType;
        if (type == 0) {// several goods, shown in a grid
            if (convertView == null) {
                view = View.inflate(context, R.layout.fragment_shop_item_more, null);
                holderMore = new ViewHolderMore(view);
                view.setTag(holderMore);
            } else {
                view = convertView;
                holderMore = (ViewHolderMore) view.getTag();
            }
            if (screenWidth > 0) {
                // The banner spans the screen minus a 13dp margin on each side, at a 4:1 ratio.
                // For example, with screenWidth 1080 and 26dp converting to 78px, the params are
                // 1002 by 250.
                int iWidth = screenWidth - ImageUtils.dip2px(context, 26);
                LinearLayout.LayoutParams relaParams = new LinearLayout.LayoutParams(iWidth, iWidth / 4);
                relaParams.setMargins(ImageUtils.dip2px(context, 13), 0, ImageUtils.dip2px(context, 13), ImageUtils.dip2px(context, 10));
                holderMore.iv_ads.setLayoutParams(relaParams);
            }
            // Hidden first and shown only for a non-blank themeImg, so a recycled row never shows
            // an earlier theme's banner.
            holderMore.iv_ads.setVisibility(View.GONE);
            // A blank or null name sets empty text, which clears any title left by a recycled row.
            holderMore.tvShopTitleZw.setText(StringUtils.isNotBlank(themeName) ? themeName : "");
            if (StringUtils.isNotBlank(themeImg)) {
                holderMore.iv_ads.setVisibility(View.VISIBLE);
                imageLoader.displayImage(themeImg, holderMore.iv_ads, adsOptions);
            }
            themeGoodsViews = stn.themeGoodsViews;
            // A fresh grid adapter is built on each bind. It keeps this non-empty list by
            // reference, so grid cell positions line up with indexes into themeGoodsViews.
            holderMore.myGridview.setAdapter(new MyShopGridAdapter(context, screenWidth, screenHeight, themeGoodsViews));
            holderMore.rela1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, GoodsThemeShopNewActivity.class);
                    intent.putExtra("themeId", strs.get(position).themeId);
                    context.startActivity(intent);
                }
            });
            holderMore.myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    intent = new Intent(context, ShopProductActivity.class);
                    // pos indexes the grid, which was built from this same theme's list, so it
                    // picks the goods the tapped cell shows.
                    intent.putExtra("GOODID", strs.get(position).themeGoodsViews.get(pos).goodsId);
                    context.startActivity(intent);
                }
            });
            holderMore.iv_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adsClickListener != null) {
                        adsClickListener.OnAdsClick(v, themeUrl, themeUrlType);
                    }
                }
            });
        } else {// a single goods item
            if (convertView == null) {
                view = View.inflate(context, R.layout.fragment_shop_item_single, null);
                holderSingle = new ViewHolderSingle(view);
                view.setTag(holderSingle);
            } else {
                view = convertView;
                holderSingle = (ViewHolderSingle) view.getTag();
            }
            // setFlags replaces all paint flags with strikethrough plus anti-alias; it is applied
            // again on every bind.
            holderSingle.tvShopOrder0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (screenWidth > 0 && screenHeight > 0) {
                // The picture height works out to about 390/640 of the screen width, with integer
                // division truncating at each step. Width 1080 gives iHeight 987 and a height of
                // 658; width 640 gives 390.
                int iHeight = 585 * (screenWidth) / 640;
                RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        390 * iHeight / 585);
                holderSingle.imgFragShow0.setLayoutParams(params0);
            }
            if (screenWidth > 0) {
                int iWidth = screenWidth - ImageUtils.dip2px(context, 26);
                LinearLayout.LayoutParams relaParams = new LinearLayout.LayoutParams(iWidth, iWidth / 4);
                relaParams.setMargins(ImageUtils.dip2px(context, 13), 0, ImageUtils.dip2px(context, 13), ImageUtils.dip2px(context, 10));
                holderSingle.iv_ads.setLayoutParams(relaParams);
            }
            themeGoodsViews = stn.themeGoodsViews;
            holderSingle.iv_ads.setVisibility(View.GONE);
            // A null list hides every section, the same as an empty list, so nothing is left from
            // a recycled row.
            if (themeGoodsViews != null) {
                holderSingle.rela1.setVisibility(View.VISIBLE);
                holderSingle.llSingle.setVisibility(View.VISIBLE);
                holderSingle.relaImg0.setVisibility(View.VISIBLE);
                holderSingle.viewLineOne.setVisibility(View.VISIBLE);
                holderSingle.viewLineOneLine.setVisibility(View.VISIBLE);
                // Only the exactly-one case fills the card. Type 1 rows also cover an empty list,
                // which goes to the else below, while lists with more than one goods never reach
                // this branch.
                if (themeGoodsViews.size() == 1) {
                    holderSingle.tvShopTitleZw.setText(StringUtils.isNotBlank(themeName) ? themeName : "");
                    if (StringUtils.isNotBlank(themeImg)) {
                        holderSingle.iv_ads.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(themeImg, holderSingle.iv_ads, adsOptions);
                    }
                    ThemeGoodsViewsBean tgv = themeGoodsViews.get(0);
                    boolean gvSellOver = tgv.outOfSku;
                    final String gvImg = tgv.goodsBigImg;
                    String gvTitle = tgv.goodsName;
                    double gvSale = tgv.price;
                    double gvOrder = tgv.marketPrice;
                    // A null or empty goodsBigImg falls back to the shop_single drawable through
                    // options.
                    imageLoader.displayImage(gvImg, holderSingle.imgFragShow0, options);
                    // Set in both branches so a recycled card drops an earlier sold-out overlay.
                    if (!gvSellOver) {
                        holderSingle.imgSellOver0.setVisibility(View.GONE);
                    } else {
                        holderSingle.imgSellOver0.setVisibility(View.VISIBLE);
                    }
                    holderSingle.tvShopGvTitle0.setText(gvTitle);
                    // A whole price drops its decimal part: 25.0 shows as fuhao followed by 25,
                    // and 25.5 as fuhao followed by 25.5.
                    if (gvSale % 1 == 0) {
                        holderSingle.tvShopSale0.setText(fuhao + (int) gvSale);
                    } else {
                        holderSingle.tvShopSale0.setText(fuhao + gvSale);
                    }
                    // A market price of zero or less hides the struck-through price entirely.
                    if (gvOrder <= 0) {
                        holderSingle.tvShopOrder0.setVisibility(View.GONE);
                    } else {
                        holderSingle.tvShopOrder0.setVisibility(View.VISIBLE);
                        if (gvOrder % 1 == 0) {
                            holderSingle.tvShopOrder0.setText(fuhao + (int) gvOrder);
                        } else {
                            holderSingle.tvShopOrder0.setText(fuhao + gvOrder);
                        }
                    }
                } else {
                    // Reached only for an empty goods list, since single-goods rows never hold
                    // more than one; every card section is hidden.
                    holderSingle.rela1.setVisibility(View.GONE);
                    holderSingle.llSingle.setVisibility(View.GONE);
                    holderSingle.relaImg0.setVisibility(View.GONE);
                    holderSingle.viewLineOne.setVisibility(View.GONE);
                    holderSingle.viewLineOneLine.setVisibility(View.GONE);
                }
            } else {
                holderSingle.rela1.setVisibility(View.GONE);
                holderSingle.llSingle.setVisibility(View.GONE);
                holderSingle.relaImg0.setVisibility(View.GONE);
                holderSingle.viewLineOne.setVisibility(View.GONE);
                holderSingle.viewLineOneLine.setVisibility(View.GONE);
            }
            // Passes the themeUrl and themeUrlType captured at bind time, not values read at click
            // time.
            holderSingle.iv_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adsClickListener != null) {
                        adsClickListener.OnAdsClick(v, themeUrl, themeUrlType);
                    }
                }
            });
            holderSingle.rela1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, GoodsThemeShopNewActivity.class);
                    intent.putExtra("themeId", strs.get(position).themeId);
                    context.startActivity(intent);
                }
            });
            holderSingle.relaImg0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, ShopProductActivity.class);
                    // Always opens the first goods, the only one this layout shows.
                    intent.putExtra("GOODID", strs.get(position).themeGoodsViews.get(0).goodsId);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * The field can be set or replaced at any time; listeners check it when clicked, so rows bound
     * earlier also use the new listener.
     */
    public void setAdsListener(OnAdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    /**
     * Receives the tapped banner view plus the theme's themeUrl and themeUrlType, passed on
     * unchanged.
     */
    public interface OnAdsClickListener {
        void OnAdsClick(View v, String adsUrl, String adsUrlType);
    }

    /**
     * Filled once per inflated single-goods row and kept as that row's tag so rebinding skips
     * findViewById.
     */
    public class ViewHolderSingle {
        LinearLayout llSingle;
        RelativeLayout rela1, relaImg0;
        ImageView imgFragShow0, imgSellOver0, iv_ads;
        MyTextView tvShopTitleZw;
        MyTextViewBlack tvShopGvTitle0, tvShopSale0, tvShopOrder0;
        View viewLineOne, viewLineOneLine;

        public ViewHolderSingle(View view) {
            viewLineOneLine = view.findViewById(R.id.view_line_one_line);
            viewLineOne = view.findViewById(R.id.view_line_one);
            llSingle = (LinearLayout) view.findViewById(R.id.ll_single);
            rela1 = (RelativeLayout) view.findViewById(R.id.rela1);
            tvShopTitleZw = (MyTextView) view.findViewById(R.id.tv_shop_title_zw);
            relaImg0 = (RelativeLayout) view.findViewById(R.id.rela_img0);
            imgFragShow0 = (ImageView) view.findViewById(R.id.img_frag_show0);
            imgSellOver0 = (ImageView) view.findViewById(R.id.img_sell_over0);
            tvShopGvTitle0 = (MyTextViewBlack) view.findViewById(R.id.tv_shop_gv_title0);
            tvShopOrder0 = (MyTextViewBlack) view.findViewById(R.id.tv_shop_order0);
            tvShopSale0 = (MyTextViewBlack) view.findViewById(R.id.tv_shop_sale0);
            iv_ads = (ImageView) view.findViewById(R.id.iv_ads);
        }
    }

    /**
     * Filled once per inflated grid row and kept as that row's tag, like ViewHolderSingle.
     */
    public class ViewHolderMore {
        RelativeLayout rela1;
        MyTextView tvShopTitleZw;
        MyGridView myGridview;
        ImageView iv_ads;

        public ViewHolderMore(View view) {
            rela1 = (RelativeLayout) view.findViewById(R.id.rela1);
            tvShopTitleZw = (MyTextView) view.findViewById(R.id.tv_shop_title_zw);
            myGridview = (MyGridView) view.findViewById(R.id.my_gridview);
            iv_ads = (ImageView) view.findViewById(R.id.iv_ads);
        }
    }
}
