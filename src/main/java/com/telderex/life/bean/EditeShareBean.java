/*
 * Serializable share data: link, description, image and title, all public strings.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 分享信息的实体类
 */

public class EditeShareBean implements Serializable {
    public String shareUrl;
    public String desc;
    public String shareImg;
    public String title;
}
