/*
 * Describes one goods line of an order. Prices and points are doubles, while quantity is kept as a
 * String and is not parsed here.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class GoodsListBean implements Serializable {
    public String goodsId;
    public double goodsIntegral;
    public String goodsName;
    public String sepcOneText;
    public String specTwoId;
    public String specTwoText;
    public String goodsImageSnap;
    public String specOneId;
    public double goodsMarketPrice;
    public double goodsPrice;
    public String quantity;
}
