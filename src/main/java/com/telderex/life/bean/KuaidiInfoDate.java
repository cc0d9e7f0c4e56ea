/*
 * One entry in KuaidiInfo's data list: a context text with two time strings.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class KuaidiInfoDate implements Serializable {
    public String context;
    public String time;
    public String ftime;
}
