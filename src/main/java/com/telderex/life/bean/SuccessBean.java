/*
 * Holds two lists of medal entries that share one nested type. The nested class also implements
 * Serializable, so entries stored in the lists can be serialized along with this object.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class SuccessBean implements Serializable {

    public List<MedalListBean> medalList;
    public List<MedalListBean> myMedalList;

    /**
     * Uses primitive id, medalId, medalType and usable fields, which default to 0 or false, and
     * keeps attachCaption and attachIntId as strings.
     */
    public static class MedalListBean implements Serializable {
        /**
         * id : 20
         * medalId : 4
         * medalType : 1
         * obtainDate : 16:37:35
         * medalIconUrl : /upload/articleMedal/2016/d38f345a-f317-4ca5-942a-f3c87192814b.jpg
         * medalCaption : No01.微小之美
         * medalDetails : "一年级金牌"学员荣誉
         * usable : true
         * attachCaption : null
         * attachIntId : 4
         */

        public int id;
        public int medalId;
        public int medalType;
        public String obtainDate;
        public String medalIconUrl;
        public String medalCaption;
        public String medalDetails;
        public boolean usable;
        public String attachCaption;
        public String attachIntId;

        public String getMedalCaption() {
            return medalCaption;
        }

        public void setMedalCaption(String medalCaption) {
            this.medalCaption = medalCaption;
        }

        /**
         * Boolean getter named with "is", with the matching setter below; only medalCaption and
         * usable have accessors.
         */
        public boolean isUsable() {
            return usable;
        }

        public void setUsable(boolean usable) {
            this.usable = usable;
        }
    }


}
