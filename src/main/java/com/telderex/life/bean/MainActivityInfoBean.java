/*
 * Holds the full detail of one activity: text and images for display, page-level prices as
 * strings, and two spec lists whose entries carry numeric prices. Spec one entries each have a
 * group price, sale price and quantity, while spec two entries have only one price. Every field is
 * read-only and unset fields keep Java defaults, so the lists can be null rather than empty.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class MainActivityInfoBean implements Serializable {

    private String groupBtnTxt;
    private String saleBtnTxt;
    /**
     * Null unless filled from outside, like every list here; check it before iterating or reading
     * its size.
     */
    private List<SpecOneListBean> specOneList;
    private List<SpecTwoListBean> specTwoList;
    private List<String> carouselImage;
    private String address;
    private String beginTimestamp;
    private String contentLink;
    /**
     * Page-level prices are strings while spec prices are doubles, so comparing the two means
     * parsing these first.
     */
    private String discountPrice;
    private String discountTxt;
    private String evaluateScore;
    private String groupPrice;
    private String guidePrice;
    private String id;
    private String specOneTitle;
    private String specSmallImage;
    private String specTwoTitle;
    private String sponsor;
    private String sponsorCustomerId;
    private String teacher;
    private String teacherId;
    private String title;
    private String totalSignCount;
    private String welfareDiscountTxt;
    private boolean assure;
    /**
     * grouped and isGroup are two separate flags with their own getters; nothing here derives one
     * from the other.
     */
    private boolean grouped;
    private boolean isGroup;
    private boolean isOverfull;
    private boolean signed;
    private boolean subjectTeacher;
    /**
     * statusVal is a bare int code; this class defines no constants for it.
     */
    private int statusVal;
    /**
     * Stored on its own, not summed from the spec one quantities, so the two can disagree.
     */
    private int totalQuantity;

    public String getGroupBtnTxt() {
        return groupBtnTxt;
    }

    public String getSaleBtnTxt() {
        return saleBtnTxt;
    }

    public List<SpecOneListBean> getSpecOneList() {
        return specOneList;
    }

    public List<SpecTwoListBean> getSpecTwoList() {
        return specTwoList;
    }

    public List<String> getCarouselImage() {
        return carouselImage;
    }

    public String getAddress() {
        return address;
    }

    public String getBeginTimestamp() {
        return beginTimestamp;
    }

    public String getContentLink() {
        return contentLink;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDiscountTxt() {
        return discountTxt;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public String getId() {
        return id;
    }

    public String getSpecOneTitle() {
        return specOneTitle;
    }

    public String getSpecSmallImage() {
        return specSmallImage;
    }

    public String getSpecTwoTitle() {
        return specTwoTitle;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getSponsorCustomerId() {
        return sponsorCustomerId;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalSignCount() {
        return totalSignCount;
    }

    public String getWelfareDiscountTxt() {
        return welfareDiscountTxt;
    }

    public boolean isAssure() {
        return assure;
    }

    public boolean isGrouped() {
        return grouped;
    }

    public boolean isIsGroup() {
        return isGroup;
    }

    public boolean isIsOverfull() {
        return isOverfull;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isSubjectTeacher() {
        return subjectTeacher;
    }

    public int getStatusVal() {
        return statusVal;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * One option in the first spec list, with its own group price, sale price and quantity.
     */
    public static class SpecOneListBean implements Serializable {

        private String id;
        private String title;
        /**
         * Prices are doubles, so adding 0.1 and 0.2 gives 0.30000000000000004; round before
         * showing or comparing totals.
         */
        private double groupPrice;
        private double salePrice;
        private int quantity;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getGroupPrice() {
            return groupPrice;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /**
     * One option in the second spec list: id, title and a single price, with no quantity field.
     */
    public static class SpecTwoListBean implements Serializable {

        private String id;
        private String title;
        private double price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }
    }
}
