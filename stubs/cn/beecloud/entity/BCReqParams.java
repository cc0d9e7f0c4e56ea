// Stand-in for the BeeCloud payment SDK (not served): the payment channel names.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        /**
         * Only two channels; the real enum has more.
         */
        ALI_APP, WX_APP;

        /** Readable name of a channel as a bill reports it; unknown names come back unchanged. */
        public static String getTranslatedChannelName(String channel) {
            if (ALI_APP.name().equals(channel)) {
                return "Alipay app";
            } else if (WX_APP.name().equals(channel)) {
                return "WeChat app";
            }
            return channel;
        }
    }
}
