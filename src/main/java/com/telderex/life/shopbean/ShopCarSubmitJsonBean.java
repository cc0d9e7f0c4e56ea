/*
 * Serializable request body: cartIdList or goods names the items, plus one address id and the
 * per-merchant entries.
 */
package com.telderex.life.shopbean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单的请求体（购物车提交用 cartIdList，立即购买用 goods）
 */
public class ShopCarSubmitJsonBean implements Serializable {
    public List<String> cartIdList;
    public GoodsBean goods;
    public String receiptAddressId;
    public List<MerchantListBean> merchantList;
}
