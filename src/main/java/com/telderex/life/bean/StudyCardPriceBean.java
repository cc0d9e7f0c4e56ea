package com.telderex.life.bean;

import java.io.Serializable;

/**
 * Package Name: com.telderex.life.bean
 * Description: 学习卡价格
 */
public class StudyCardPriceBean implements Serializable {


    /**
     * groupPriceText : 团购价(4人起)
     * groupPrice : 2200
     * salePriceText : 独享价(1人起)
     * salePrice : 4200
     * marketPrice : 4400
     */

    public String groupPriceText;
    /**
     * Prices are strings like "2200" and must be parsed before any comparison.
     */
    public String groupPrice;
    public String salePriceText;
    public String salePrice;
    public String marketPrice;
}
