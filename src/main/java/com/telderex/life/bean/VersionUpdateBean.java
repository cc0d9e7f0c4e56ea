/*
 * Update prompt data: update link, caption, banner, change lines, and flags for whether an update
 * is needed and whether it is forced.
 */
package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

public class VersionUpdateBean implements Serializable {
    public String updateUrl;
    public List<String> updateContent;
    public String updateCaption;
    public String updateBanner;
    //强制更新标识
    public boolean requiredForce;
    //是否升级
    public boolean requiredUpdate;
}
