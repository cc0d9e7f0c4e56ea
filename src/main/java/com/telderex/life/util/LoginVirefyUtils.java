/*
 * Signs with the MD5 of mobile, uuid and imageCode concatenated in that order; the fragment starts
 * with "&", so callers append it after existing parameters.
 */
package com.telderex.life.util;

import com.alivc.net.MD5Util;

/**
 * Query fragment appended to the SMS-code request: the captcha uuid, the typed image code and a
 * signature over mobile, uuid and code (the server is a placeholder, so the names are ours).
 */
public class LoginVirefyUtils {

    public static String getVirefyParame(String mobile, String uuid, String imageCode) {
        String sign = MD5Util.digestByMD5(mobile + uuid + imageCode);
        return "&uuid=" + uuid + "&vc=" + imageCode + "&sign=" + sign;
    }
}
