/*
 * Outcome codes for an async request: one success value, plus network, HTTP status and
 * response-data failure kinds.
 */
package com.telderex.life.net.utils;

/**
 * 异步请求的执行结果
 */
public enum ReturnStatus {
    SUCCESS,
    NETWORK_NOTAVAILABLE,
    CONNECT_ERROR,
    REQUEST_TIME_OUT_408,
    SERVICE_ERROE_404,
    SERVICE_ERROE_500,
    REQUEST_ERROR_OTHER,
    DATA_ERROR,
    JSON_PARSE_ERROR,
    RETURN_DATA_NULL_OR_BLANK,
    FILENOTFOUND
}
