/*
 * Turns a base URL, an HTTP method and two parameter maps into a request URL, optionally signed
 * with the secret passed to the constructor. getFinalUrl drives the steps in order: getAllParams
 * percent-encodes every key and value, getCQS sorts and joins the pairs, getStringtoSign wraps the
 * result with the method, and getSign computes the signature. The signature is appended last as an
 * encoded Signature parameter, outside the sorted query.
 */
package com.alivc.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpParamsUtil {
    private String mAccessSecret;

    /**
     * get请求方式
     */
    public static final String GET_METHOD="GET";
    /**
     * post请求方式
     */
    public static final String POST_METHOD="POST";
    private static final String TAG=HttpParamsUtil.class.getSimpleName();
    public HttpParamsUtil(String accessSecret) {
        this.mAccessSecret = accessSecret;
    }

    /**
     * 获取最终的URL
     *
     * @param url    地址
     * @param method get或post请求
     * @return 返回处理过的请求地址，包括公共参数
     */
    public String getFinalUrl(String url, String method, Map<String, String> commonParam, Map<String, String> specialParam) {
        // Encoding has to happen before sorting, because the order is defined on the encoded pairs
        // and must match the signed string exactly.
        List<String> listParam = getAllParams(commonParam, specialParam);
        //排序+编码
        String cqs = getCQS(listParam);
        String stringtoSign = getStringtoSign(method, cqs);
        //生成签名
        String finalUrl;
        // A null secret gives an unsigned URL holding only the sorted query.
        if (mAccessSecret != null) {
            String signature = getSign(mAccessSecret, stringtoSign);
            finalUrl = url + "?" + cqs + "&" + getUrlEncode("Signature") + "=" + getUrlEncode(signature);
        } else {
            finalUrl = url + "?" + cqs;
        }
        return finalUrl;
    }

    /**
     * 获取签名
     *
     * @param mAccessKey
     * @param stringToSign
     */
    private String getSign(String mAccessKey, String stringToSign) {
        String finalSignature = null;
        try {
            // The HMAC key is the secret followed by "&"; if signing throws SignatureException,
            // the URL still gets a Signature parameter with an empty value.
            String signature = Signature.calculateRFC2104HMAC(stringToSign, mAccessKey + "&");
            finalSignature = signature;
        } catch (SignatureException e) {
            Log.e(TAG, "e : " + e.getMessage());
            finalSignature = "";
        }

        return finalSignature;
    }

    /**
     * 生成源串，格式“method&%2F&编码后的cqs”
     *
     * @param method
     * @param cqs
     */
    private String getStringtoSign(String method, String cqs) {
        // The query is encoded a second time here, so its & and = become %26 and %3D; for GET the
        // string starts with "GET&%2F&".
        String sign = method + "&" + getUrlEncode("/") + "&" + getUrlEncode(cqs);
        return sign;
    }

    /**
     * 获取公共参数+特殊参数
     *
     * @param params
     */
    private List<String> getAllParams(Map<String, String> params, Map<String, String> params2) {
        // Both maps are added without merging, so a key present in both appears twice in the query
        // and in the signed string.
        List<String> listParam = new ArrayList<>();
        //公共参数
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                listParam.add(getUrlEncode(key) + "=" + getUrlEncode(value));
            }
        }

        //特殊参数
        if (params2 != null) {
            Set<String> keys = params2.keySet();
            for (String key : keys) {
                String value = params2.get(key);
                listParam.add(getUrlEncode(key) + "=" + getUrlEncode(value));
            }
        }
        return listParam;
    }


    /**
     * encode编码
     */
    public String getUrlEncode(String param) {
        // After URLEncoder, space's "+" becomes %20, "*" becomes %2A and "%7E" goes back to "~". A
        // null input is returned unchanged.
        if (param != null) {
            String tmpStr = param;
            try {
                tmpStr = URLEncoder.encode(param, "UTF-8");
                tmpStr = tmpStr.replace("+", "%20");
                tmpStr = tmpStr.replace("*", "%2A");
                tmpStr = tmpStr.replace("%7E", "~");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "e : " + e.getMessage());
                tmpStr = param;
            }
            return tmpStr;
        } else {
            return param;
        }

    }
    /**
     * 生成规范的URL字符串
     *
     * @param listParam 一个包括所有参数的链表
     */
    private String getCQS(List<String> listParam) {
        // Sorts the whole "key=value" strings, so "a=2" comes before "ab=1" because '=' (0x3D) is
        // below 'b'.
        Collections.sort(listParam, new ParamsComparator());

        String cqs = "";
        // Adds an ampersand only between items, so there is no trailing one and an empty list
        // gives "".
        for (int i = 0; i < listParam.size(); i++) {
            cqs += listParam.get(i);
            if (i != (listParam.size() - 1)) {
                cqs += "&";
            }
        }

        return cqs;
    }

    /**
     * 继承接口进行比较处理
     */
    private class ParamsComparator implements Comparator<String> {
        /**
         * Plain String.compareTo, ordering by UTF-16 code units and distinguishing case.
         */
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
