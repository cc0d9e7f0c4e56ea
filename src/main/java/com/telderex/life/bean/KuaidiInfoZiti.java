package com.telderex.life.bean;

/**
 * Same keys as KuaidiInfo, but data here is a single String rather than a list.
 */
public class KuaidiInfoZiti {

    /**
     * data : string
     * message : string
     * nu : string
     * com : string
     * condition : string
     * status : string
     * state : string
     * ischeck : string
     */

    public String data;
    public String message;
    public String nu;
    public String com;
    public String condition;
    public String status;
    public String state;
    public String ischeck;

  }
