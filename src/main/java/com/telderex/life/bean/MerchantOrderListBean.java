/*
 * Holds one merchant's part of an order: public order fields as in the sample above, plus private
 * invoice and message state reached through getters and setters. goodsList uses this package's
 * top-level GoodsListBean, not the nested class in GoodSureOrderbean, so each line's quantity is a
 * String. The invoice state starts with needInvoice false and both invoice type codes at 1, so a
 * new instance already carries type 1 values even while no invoice is requested.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantOrderListBean implements Serializable {

    /**
     * merchantId : 商家id
     * merchantName : 商家名字
     * orderType : 1
     * orderPrice : 5847.0
     * orderIntegral : 4854.0
     * totalQuantity : 3
     * totalPrice : 5847.0
     * expressPrice : 9.0
     * expressFree : true
     * goodsList : [{"goodsId":"商品1id","goodsName":"标题1","sepcOneText":"规格名称1","specTwoText":"规格名称1","goodsImageSnap":"图片1","specOneId":"规格id1","specTwoId":"规格ID1","goodsMarketPrice":5678,"goodsPrice":8,"quantity":110},{"goodsId":"商品2id","goodsName":"标题2","sepcOneText":"规格名称2","specTwoText":"规格名称2","goodsImageSnap":"图片2","specOneId":"规格id2","specTwoId":"规格ID2","goodsMarketPrice":56,"goodsPrice":16,"quantity":12}]
     */

    public String merchantId;
    public String merchantName;
    public int orderType;
    public double orderPrice;
    public double orderIntegral;
    public int totalQuantity;
    public double totalPrice;
    public double expressPrice;
    public boolean expressFree;
    public List<GoodsListBean> goodsList;


    /**
     * Setting needInvoice to false does not clear the other invoice fields; they keep their
     * values, so a reader must check this flag before using them.
     */
    private boolean needInvoice = false;

    private String message ;
    private String nameInvoice ;

    /**
     * These defaults mean getTypeInvoice and getTypeContentInvoice return 1, not 0, on a fresh
     * instance.
     */
    private int typeInvoice = 1 ;
    private int typeContentInvoice = 1 ;
    private String numInvoice ;

    private String emailInvoice;

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }

    public int getTypeInvoice() {
        return typeInvoice;
    }

    public void setTypeInvoice(int typeInvoice) {
        this.typeInvoice = typeInvoice;
    }

    public String getNameInvoice() {
        return nameInvoice;
    }

    public void setNameInvoice(String nameInvoice) {
        this.nameInvoice = nameInvoice;
    }

    public int getTypeContentInvoice() {
        return typeContentInvoice;
    }

    public void setTypeContentInvoice(int typeContentInvoice) {
        this.typeContentInvoice = typeContentInvoice;
    }

    public String getNumInvoice() {
        return numInvoice;
    }

    public void setNumInvoice(String numInvoice) {
        this.numInvoice = numInvoice;
    }

    public String getEmailInvoice() {
        return emailInvoice;
    }

    public void setEmailInvoice(String emailInvoice) {
        this.emailInvoice = emailInvoice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
