/*
 * Names one model and lists its ShopImgDetail views.
 */
package com.telderex.life.bean;

import java.util.List;

public class MainItemBean {
    public String modelName;
    public String modelId;
    public List<ShopImgDetail> view;
}
