package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 */
public class ThemeGoodsViewsBean {


    /**
     * goodsBigImg : upload/59/goods/3b6e08e0-4053-4ed3-a8ed-578528adc35f.jpg
     * goodsId : 70cb5453-efc0-48c2-a633-fdfca2fb45c1
     * goodsName : 测试 sku 3
     * saleIntegral : 33
     * goodsImg : upload/59/goods/3b6e08e0-4053-4ed3-a8ed-578528adc35f.jpg
     * goodsEnglishName : test-sku-3
     * marketPrice : 64933
     * salePrice : 999
     */
    public String goodsBigImg;
    public String goodsId;
    public String goodsName;
    /**
     * Held as double although the sample sends whole numbers, so display code must format away the
     * ".0".
     */
    public double saleIntegral;
    public String goodsImg;
    public String goodsEnglishName;
    public double marketPrice;
    public double salePrice;



    /**
     * Separate from salePrice and marketPrice; which one is shown is up to the caller.
     */
    public double price;

    /**
     *是否售完
     */
    public boolean outOfSku;

}
