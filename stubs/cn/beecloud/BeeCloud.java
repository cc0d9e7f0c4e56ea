// Stand-in for the BeeCloud payment SDK (not served): keeps the app id, secret and sandbox flag.
package cn.beecloud;

public class BeeCloud {
    static String appId;
    static String appSecret;
    static boolean sandbox;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static void setSandbox(boolean on) {
        sandbox = on;
    }
}
