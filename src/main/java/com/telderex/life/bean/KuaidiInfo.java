package com.telderex.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Express tracking response; every status code is kept as a String, so compare them as text.
 */
public class KuaidiInfo implements Serializable {
    /**
     * message : ok
     * ischeck : 1
     * condition : F00
     * com : yuantong
     * status : 200
     * state : 3
     */

    public String message;
    public String nu;
    public String ischeck;
    public String condition;
    public String com;
    public String status;
    public String state;
    /**
     * context : 离开广州，发往云南昆明转运中心（经转）
     * time : 2016-10-16 09:31:39
     * ftime : 2016-10-16 09:31:39
     */

    public List<KuaidiInfoDate> data;


}
