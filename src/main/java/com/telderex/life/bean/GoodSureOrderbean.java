package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Confirm-order payload; Serializable so it can be passed between screens.
 */
public class GoodSureOrderbean implements Serializable {


    /**
     * orderType : 1
     * orderPrice : 携带总金额
     * orderIntegral : 携带总营费
     * totalQuantity : 110
     * totalPrice : 物品总金额
     * discountPrice : 0
     * expressPrice : 运费
     * expressFree : true
     * couponTitle : title
     * address : {"addressId":"123","receiverName":"姓名","receiverPhone":"手机","receiverAddress":"收货地址"}
     * goodsList : [{"goodsId":"123","goodsName":"标题","sepcOneText":"颜色尺码","specTwoText":"中礼","goodsImageSnap":"图片","specOneId":"规格id","specTwoId":"ID","goodsMarketPrice":110,"goodsPrice":9}]
     * selectArrivalDate : true
     */

    public int orderType;
    public double orderPrice;
    public int orderIntegral;
    public int totalQuantity;
    public double totalPrice;
    public double discountPrice;
    public double expressPrice;
    public boolean expressFree;
    public String couponTitle;
    /**
     * Its type is declared elsewhere and must also be Serializable, or writing this bean fails.
     */
    public AddressEntity address;
    public boolean selectArrivalDate;
    public List<GoodsListBean> goodsList;


    /**
     * Nested item type; quantity is an int here but a String in the top-level GoodsListBean, so
     * the two are not interchangeable.
     */
    public static class GoodsListBean implements Serializable {
        /**
         * goodsId : 123
         * goodsName : 标题
         * sepcOneText : 颜色尺码
         * specTwoText : 中礼
         * goodsImageSnap : 图片
         * specOneId : 规格id
         * specTwoId : ID
         * goodsMarketPrice : 110.0
         * goodsPrice : 9.0
         */

        public String goodsId;
        public String goodsName;
        /**
         * "sepc" spelling matches the response key and must not be corrected.
         */
        public String sepcOneText;
        public String specTwoText;
        public String goodsImageSnap;
        public String specOneId;
        public String specTwoId;
        public double goodsMarketPrice;
        public double goodsPrice;
        public int quantity;
    }
}
