/*
 * Serializable bean with public string fields; the quantity is kept as a string, not a number.
 */
package com.telderex.life.shopbean;

import java.io.Serializable;

/**
 * 立即购买提交的商品
 */
public class GoodsBean implements Serializable {
    public String goodsId;
    public String specOneId;
    public String specTwoId;
    public String quantity;
}
