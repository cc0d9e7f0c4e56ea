/*
 * Holds a single int permission with no setter; an unset value reads as 0.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class SourceCheckDownLoadBean implements Serializable {

    private int permission;

    public int getPermission() {
        return permission;
    }
}
