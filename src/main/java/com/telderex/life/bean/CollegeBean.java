/*
 * Holds one block of a listing: a titled list of CollegeItem entries, a flag for more entries, a
 * total and an int template. Nothing in either class assigns a field, so each value stays at its
 * Java default (null, false or 0) unless filled from outside, for example by reflective
 * deserialization. Both the outer class and CollegeItem implement Serializable, so the whole block
 * can be serialized as one object.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class CollegeBean implements Serializable {

    private List<CollegeItem> model;
    private String holderId;
    private String title;
    private boolean more;
    private int template;
    private int total;

    public List<CollegeItem> getModel() {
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

    public int getTemplate() {
        return template;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Serializable itself, because serializing the outer bean fails if its list holds elements
     * that are not serializable.
     */
    public static class CollegeItem implements Serializable {

        private String beginTimestamp;
        private String city;
        private String coverImage;
        private String guidePrice;
        private String id;
        private String score;
        private String teacher;
        private String title;
        private boolean isOverfull;
        private int star;

        public String getBeginTimestamp() {
            return beginTimestamp;
        }

        public String getCity() {
            return city;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getId() {
            return id;
        }

        public String getScore() {
            return score;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Named isIsOverfull because the field itself starts with is; it returns the raw flag.
         */
        public boolean isIsOverfull() {
            return isOverfull;
        }

        public int getStar() {
            return star;
        }
    }
}
