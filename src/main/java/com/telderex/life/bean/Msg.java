/*
 * data and result share the type parameter T, so one Msg<T> reads either layout into the same
 * payload type. Fields a response lacks keep their defaults, and code is a String that must be
 * compared with equals.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：旧接口用 status/msg/result，新接口用 code/text/data
 */
public class Msg<T> implements Serializable {

    private boolean status;
    private String msg;
    private String code;
    private String text;
    private T data;
    private T result;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return result;
    }
}
