/*
 * Wraps a single share model, holding a caption, details, image, link and an int type, in a
 * Serializable response object.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class ActivityShare implements Serializable {

    private ShareModelBean shareModel;

    public ShareModelBean getShareModel() {
        return shareModel;
    }

    /**
     * Serializable on its own as well, since it is a field of Serializable beans.
     */
    public static class ShareModelBean implements Serializable {

        private String caption;
        private String details;
        private String image;
        private String link;
        private int type;

        public String getCaption() {
            return caption;
        }

        public String getDetails() {
            return details;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getType() {
            return type;
        }
    }
}
