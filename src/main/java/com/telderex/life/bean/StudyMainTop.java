/*
 * Groups two video lists, each a StudyVedioListBean with its models, title, more flag, total and
 * type. Either list can be null, and so can the model list inside each.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class StudyMainTop implements Serializable {

    private StudyVedioListBean latestRecommendList;
    private StudyVedioListBean limitedTimeFreeList;

    public StudyVedioListBean getLatestRecommendList() {
        return latestRecommendList;
    }

    public StudyVedioListBean getLimitedTimeFreeList() {
        return limitedTimeFreeList;
    }

    /**
     * Same shape as CollegeBean except an int type replaces template, yet it is a separate,
     * unrelated class.
     */
    public static class StudyVedioListBean implements Serializable {

        private List<StudyVideoModel> model;
        private String holderId;
        private String title;
        private boolean more;
        private int total;
        private int type;

        public List<StudyVideoModel> getModel() {
            return model;
        }

        public String getHolderId() {
            return holderId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isMore() {
            return more;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }
    }
}
