package com.telderex.life.bean;

/**
 * Package Name: com.telderex.life.bean
 */
public class ShopCarListBean {

    /**
     * May be null when buying straight from the product page, before any cart entry exists.
     */
    public String cartId;//购物车ID，如果是从商品详情购买，由于暂时还没有购物车ID，所以没有购物车ID
    public String goodsId;//商品id
    public String specOneId;//第一个规格id
    public String specTwoId;//第二个规格id
    public String goodsImageSnap;//商品图片
    /**
     * Prices are doubles, so sums over many lines can carry binary rounding error.
     */
    public double goodsMarketPrice;//商品市场价
    public double goodsPrice;//商品价格
    public String goodsName;//商品名称
    public int    quantity; //商品个数
    public String specOneName;//规格名称
    public String specTwoName;//规格名称

    public String specOneTitle;//规格名称（标题）
    public String specTwoTitle;//规格名称（标题）

    public boolean isSelect; //是否被选中
    /**
     * Defaults to true; every other flag starts false.
     */
    public boolean isShowList = true ;
    /**
     * 0 on sale, 1 taken down, 2 not yet on sale; only 0 counts as normal.
     */
    public int     goodsFlag;//商品状态 0为在售（正常状态）1为已下架，商品进不去  2为未上架
    public boolean isShowMoreSpeci; //是否显示更多规格
    public boolean isShowSingleSpeci;//是否显示单个规格
}
