/*
 * Home page data split into three plate views, each with a Boolean show flag beside it; the nested
 * classes are static, so each plate can be built and read on its own.
 */
package com.telderex.life.bean;

import java.util.List;

public class CommunityBean {

    /**
     * Boxed flags stay null until set, so unboxing one then throws NullPointerException.
     */
    public Boolean showSecondPlate;
    public Boolean showThirdPlate;
    public Boolean showFirstPlate;
    public DiscoveryHomePageFirstPlateViewBean discoveryHomePageFirstPlateView;
    public DiscoveryHomePageSecondPlateViewBean discoveryHomePageSecondPlateView;
    public DiscoveryHomePageThirdPlateViewBean discoveryHomePageThirdPlateView;

    public static class DiscoveryHomePageFirstPlateViewBean {

        public String secondTitle;
        public String firstTitle;
        public List<String> hotTopicList;

        public static class HotTalkListBean {

            public int id;
            public String title;
        }
    }

    public static class DiscoveryHomePageSecondPlateViewBean {

        public String title;
        public List<ActivePeopleListBean> activePeopleList;

        /**
         * Only subscribe has a setter; the other fields are set directly.
         */
        public static class ActivePeopleListBean {

            public String auth;
            public String headImg;
            public String id;
            public String userName;
            public Boolean subscribe;
            /**
             * subscribeNum is an int defaulting to 0, and setSubscribe does not change it.
             */
            public int subscribeNum;

            public void setSubscribe(Boolean subscribe) {
                this.subscribe = subscribe;
            }
        }
    }

    public static class DiscoveryHomePageThirdPlateViewBean {
        public String title;
    }
}
