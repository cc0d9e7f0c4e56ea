/*
 * Holds a store theme's image, ids, name and link, plus two lists of the same goods-view type.
 */
package com.telderex.life.bean;

import java.util.List;

/**
 * Package Name: com.telderex.life.bean
 * Description:  商城首页的主题信息
 */
public class ShopThemeNew {
    public String themeImg;
    public String categoryId;
    public String themeId;
    public String themeName;
    public String themeUrlType;
    public String themeUrl;

    /**
     * 用于fragment模块化
     */
    public List<ThemeGoodsViewsBean> goodsList;


    /**
     * 用于单个主题中的模块化
     */

    public String categoryName;
    /**
     * Same element type as goodsList but a separate list; filling one leaves the other unchanged.
     */
    public List<ThemeGoodsViewsBean> themeGoodsViews;
}
