/*
 * Gathers the data for a personal profile page in one serializable object with public fields. It
 * holds the customer's images, name, description, follower and follow counts, flags, and pairs of
 * text and "more" labels for medals, activities, paid articles, circles and articles. Nested
 * classes carry the list entries for articles, circles, medals and orders, and the single setter
 * covers only the subscribe flag.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Package Name: com.telderex.life.bean
 */
public class PersonalCenterBen implements Serializable{



    public String customerCover ;
    public String customerHead ;
    public String customerName ;
    public String customerDesc ;
    /**
     * Plain int counts; each defaults to 0 when no value is assigned.
     */
    public int follower ;
    public int follow ;
    public int customerAuth;

    public boolean isMembership;
    public boolean  isSubscribe ;
    public String textMedalMore;
    public String textActivityMore;
    public String textPaidArticleMore;
    public String textCircleMore;
    public String textArticleMore;
    public String textMedal;
    public String textActivity;
    public String textPaidArticle;
    public String textCircle;
    public String textArticle;
    public List<ArticleListBean> articleList;
    public List<CircleListBean> circleList;

    /**
     * Setter named for the property "subscribe" while the field is isSubscribe, matching the
     * JavaBean convention that a boolean getter or field starts with "is".
     */
    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public List<MedalListBean> medalList;

    public List<UcenterOrder> ucenterOrders;


    public static class ArticleListBean {
        /**
         * articleId : 44
         * articleTitle : 测试文章密码
         * articleCover : upload/104/memberArticle/99495afb-f13c-4493-8fe1-596896d8e7a6.jpg
         */

        public String articleId;
        public String articleTitle;
        public String articleCover;
        public int likeCount;
        public int readCount;
    }

    public static class CircleListBean {
        /**
         * type : 1
         * circleCover : upload/104/cycleTemp/16d18597-e208-4b3b-875e-11281b73370e.jpg
         * circleId : 12
         */

        public int type;
        public String circleCover;
        public String circleId;
        public String postDate;
        public int readCount;
    }

    /**
     * Several fields are typed Object, so any value, including null, can be stored there without
     * conversion; readers must cast or check the type themselves.
     */
    public static class MedalListBean {

        /**
         * id : 2000
         * medalId : 45
         * medalType : null
         * obtainDate : null
         * medalIconUrl : /upload/medal/img/gc45.png
         * medalCaption : 实习之星
         * medalDetails :
         * usable : null
         * attachCaption : null
         * attachIntId : 2000
         */

        public Object id;
        public int medalId;
        public Object medalType;
        public String obtainDate;
        public String medalIconUrl;
        public String medalCaption;
        public Object medalDetails;
        public Object  usable;
        public Object attachCaption;
        public Object attachIntId;



    }


    /**
     * Minimal order entry with just an int id and a title.
     */
    public static class UcenterOrder{
        public int id;
        public String title;

    }
}
