/*
 * Parses the map returned by an Alipay auth call once, in the constructor, after which the getters
 * only return stored fields. Any value that is not found stays null.
 */
package com.telderex.life.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay auth request: resultStatus and result from the raw map, plus
 * result_code and auth_code parsed from the "key=value&..." result text.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /** removeBrackets strips the double quotes around values in the result text. */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null. An empty result leaves resultCode and authCode null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Example: with removeBrackets, result_code="X"&auth_code="Y"&other="Z" gives resultCode X
        // and authCode Y. Other keys are ignored.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                // Pairs without '=' are skipped.
                continue;
            }
            // The pair is split at its first '=', so a value may itself contain '='.
            String value = pair.substring(eq + 1);
            // Quotes are removed only when they appear at both ends. The length check keeps a lone
            // quote character as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
