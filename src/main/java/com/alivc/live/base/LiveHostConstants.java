/*
 * Holds fixed service endpoints for each environment: an HTTP or HTTPS host for the live API and a
 * TCP host for instant messaging.
 */
package com.alivc.live.base;

/**
 * desc:定义LVB的环境配置
 */
public final class LiveHostConstants {

    /**
     * Preview environment configuration
     */
    public static final String PRE_LVB_HOST = "http://203.0.113.10";
    public static final String PRE_IM_HOST = "tcp://im-staging.example";

    /**
     * Daily environment
     */
    public static final String DA_LVB_HOST = "http://203.0.113.20";
    /**
     * Daily uses the same IM host as preview; only the LVB host differs between the two.
     */
    public static final String DA_IM_HOST = "tcp://im-staging.example";

    /**
     * SGP environment
     */
    public static final String SIG_LVB_HOST = "https://live.ap-southeast-1.aliyuncs.com";
    public static final String SIG_IM_HOST = "tcp://im-sg.example";

    /**
     * SH environment
     */
    public static final String SH_LVB_HOST = "https://live.aliyuncs.com";
    /**
     * HTTP without SSL verify
     */
    public static final String SH_LVB_HOST_WITHOUTSSL = "http://live.aliyuncs.com";
    /**
     * The SH group declares a single IM host alongside both its SSL and non-SSL LVB hosts.
     */
    public static final String SH_IM_HOST = "tcp://im-sh.example";
}
