/*
 * Models a home page made of four plates, each with a name and a list of its own item type:
 * first-plate articles, categories, wallpapers and waterfall articles. The outer class only links
 * the four plates. A plate missing from the data stays null, and so does a missing item list, so a
 * reader must check both before iterating. None of these classes implements Serializable or
 * Parcelable.
 */
package com.telderex.life.bean;

import java.util.List;

public class HomeBean2 {


    public CommunityHomePageFirstPlateViewBean communityHomePageFirstPlateView;
    public CommunityHomePageSecondPlateViewBean communityHomePageSecondPlateView;
    public CommunityHomePageThirdPlateViewBean communityHomePageThirdPlateView;
    public CommunityHomePageWaterFallPlateViewBean communityHomePageWaterFallPlateView;

    public static class CommunityHomePageFirstPlateViewBean {
        /**
         * name : nameString
         * articleForFirstPlateViews : []
         *
         *
         * articleForFirstPlateViews : [{"id":1,"type":"类型","detailUrl":"HTML地址","cnName":"中文名","enName":"英文名","articleId":1,"imgUrl":"图片地址"}]
         */

        public String name;
        public List<ArticleForFirstPlateViewsBean> articleForFirstPlateViews;

        public static class ArticleForFirstPlateViewsBean {
            /**
             * id : 1
             * type : 类型
             * detailUrl : HTML地址
             * cnName : 中文名
             * enName : 英文名
             * articleId : 1
             * imgUrl : 图片地址
             */

            public int id;
            public String type;
            public String detailUrl;
            public String cnName;
            public String enName;
            /**
             * articleId is a String while id beside it is an int, so comparing the two needs a
             * conversion.
             */
            public String articleId;
            public String imgUrl;
        }
    }



    public static class CommunityHomePageSecondPlateViewBean {
        /**
         * name : nameString
         * categoryForSecondPlateViews : []
         *
         * name : nameString
         * categoryForSecondPlateViews : [{"id":1,"name":"花鸟鱼虫","eirName":"FlowersBird","img":"图片地址"}]
         */

        public String name;
        public List<CategoryForSecondPlateViewsBean> categoryForSecondPlateViews;

        /**
         * The sample also shows an eirName key, which no field here holds.
         */
        public static class CategoryForSecondPlateViewsBean {
            /**
             * id : 1
             * name : 花鸟鱼虫
             * eirName : FlowersBird
             * img : 图片地址
             */

            public String id;
            public String name;
            public String img;
        }
    }

    public static class CommunityHomePageThirdPlateViewBean {
        /**
         * name : nameString
         * wallpaperForThirdPlateViews : []
         *
         * name : nameString
         * wallpaperForThirdPlateViews : [{"groupId":1,"imgUrl":"图片1URL地址"},{"groupId":2,"imgUrl":"图片2URL地址"},{"groupId":3,"imgUrl":"图片3URL地址"}]
         */

        public String name;
        public List<WallpaperForThirdPlateViewsBean> wallpaperForThirdPlateViews;

        /**
         * groupId is kept as a String although the sample lists numbers, so any ordering by it is
         * textual, where "10" comes before "2".
         */
        public static class WallpaperForThirdPlateViewsBean {
            /**
             * groupId : 1
             * imgUrl : 图片1URL地址
             */

            public String groupId;
            public String imgUrl;
        }
    }

    public static class CommunityHomePageWaterFallPlateViewBean {
        /**
         * name : nameSatring
         * articleForWaterFallPlateViews : []
         *
         * name : nameSatring
         * articleForWaterFallPlateViews : [{"id":1,"name":"文章的中文名","coverImg":"图片地址","readCount":1,"cateName":"分类名称","detailUrl":"HTML地址"}]
         */

        public String name;
        public List<ArticleForWaterFallPlateViewsBean> articleForWaterFallPlateViews;

        public static class ArticleForWaterFallPlateViewsBean {
            /**
             * id : 1
             * name : 文章的中文名
             * coverImg : 图片地址
             * readCount : 1
             * cateName : 分类名称
             * detailUrl : HTML地址
             */

            public String id;
            public String name;
            public String coverImg;
            /**
             * readCount is the only int in this item; id is a String here, unlike the int id of
             * ArticleForFirstPlateViewsBean.
             */
            public int readCount;
            public String cateName;
            public String detailUrl;
        }
    }
}
