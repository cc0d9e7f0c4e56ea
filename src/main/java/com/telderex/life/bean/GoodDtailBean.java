/*
 * Models one goods detail view as a tree of public fields. The tree has a top object and a goods
 * header with share data and an image array. It also has first-level specs that each carry one sku
 * with price, stock and shipping fields, and second-level specs that carry only a name and a
 * price. Every class in the tree implements Serializable, which Java serialization requires
 * because writing the top object also writes the header, each spec and each sku it reaches. Absent
 * numbers read 0, absent booleans false, and absent strings, arrays and lists null.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class GoodDtailBean  implements Serializable{

    /**
     * goodsType : 1
     * priceRange : ￥130-260
     * specOneList : [{"specId":"123","specName":"规格1","sku":{"skuId":"123","imageSnap":"图片","salePrice":130,"saleIntegral":130,"markPrice":160,"quantity":110,"expressType":110,"expressPrice":9,"expressFree":true}}]
     * specTwoList : [{"specId":"123","specName":"规格2","specPrice":165},{"specId":"123","specName":"规格2","specPrice":185}]
     * goods : {"goodsId":"12333","goodsName":"命名","goodsImage":["图片"],"sepcOneListTitle":"标题","specTwoListTitle":"标题","shareLink":"分享链接","shareImage":"分享图片","shareCaption":"拆线","shareDesc":"分享描述"}
     * goodsDesc : 描述
     * detailLink : 图文详情
     * merchantLink : 卖家说明
     * maintainLink : 服务说明
     * detailHtml : 图文详情内容
     * merchantHtml : 卖家说明
     * maintainHtml : 服务说明
     */

    public int goodsType;
    public String priceRange;
    public GoodsBean goods;
    public String goodsDesc;
    public String detailLink;
    public String merchantLink;
    public String maintainLink;
    public String detailHtml;
    public String merchantHtml;
    public String maintainHtml;
    public List<SpecListOneBean> specOneList;
    public List<SpecTwoListBean> specTwoList;
    /**
     * The fields from here down are not in the sample above. These top-level price and stock
     * values sit apart from the per-sku values in specOneList, and nothing in this class keeps
     * them in step.
     */
    public String shipDesc;
    public String expressPrice;
    public double salePrice;
    public boolean isPurchased;
    public double saleIntegral;
    public String minMarketPrice;
    public int totalStock;
    public boolean limitPurchase;
    public String goodsPrice;
    public String memberPrice;
    /**
     * goodsId : 12333
     * goodsName : 命名
     * goodsImage : ["图片"]
     * sepcOneListTitle : 标题
     * specTwoListTitle : 标题
     * shareLink : 分享链接
     * shareImage : 分享图片
     * shareCaption : 拆线
     * shareDesc : 分享描述
     */

    public static class GoodsBean implements Serializable {
        public String goodsId;
        public String goodsName;
        public String sepcOneListTitle;
        public String specTwoListTitle;
        public String shareLink;
        public String shareImage;
        public String shareCaption;
        public String shareDesc;
        /**
         * goodsImage is a plain array rather than a List, so its length is fixed once assigned.
         */
        public String[] goodsImage;
    }

    public static class SpecListOneBean implements Serializable {
        /**
         * specId : 123
         * specName : 规格1
         * sku : {"skuId":"123","imageSnap":"图片","salePrice":130,"saleIntegral":130,"markPrice":160,"quantity":110,"expressType":110,"expressPrice":9,"expressFree":true}
         */

        public String specId;
        public String specName;
        public SkuBean sku;

        /**
         * Each first-level spec holds exactly one SkuBean, so choosing a spec selects one sku.
         * expressFree and expressPrice are stored side by side, and nothing here decides which of
         * them applies.
         */
        public static class SkuBean implements Serializable {
            /**
             * skuId : 123
             * imageSnap : 图片
             * salePrice : 130.0
             * saleIntegral : 130.0
             * markPrice : 160.0
             * quantity : 110
             * expressType : 110
             * expressPrice : 9.0
             * expressFree : true
             */

            public String skuId;
            public String imageSnap;
            public double salePrice;
            public double saleIntegral;
            public double markPrice;
            public int quantity;
            public int expressType;
            public double expressPrice;
            public boolean expressFree;
        }
    }

    public static class SpecTwoListBean implements Serializable {
        /**
         * specId : 123
         * specName : 规格2
         * specPrice : 165.0
         */

        public String specId;
        public String specName;
        public double specPrice;
    }
}
