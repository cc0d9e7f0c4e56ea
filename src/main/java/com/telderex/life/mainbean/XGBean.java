/*
 * Serializable record of a push event's time, type and logout flag.
 */
package com.telderex.life.mainbean;

import java.io.Serializable;

public class XGBean implements Serializable {

    public long time;//时间

    public String pushType;//推送类型

    public boolean loginOut;

}
