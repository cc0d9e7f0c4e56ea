/*
 * Two static lookup tables, filled once when the class loads, map a type name to the topic it is
 * published on and to its IM priority. Lookups are exact and case-sensitive, and a name missing
 * from a table yields null. For example, getTopic("Custom") returns null because "Custom" is only
 * in the priority table, while getPriority("Custom") returns normal priority.
 */
package com.alivc.message.constant;

import com.alivc.im.AlivcIMPriority;

import java.util.HashMap;
import java.util.Map;

public class MsgConstants {
    private static final String PUB_MSG_TOPIC = "MsgPub";
    private static final String RCV_MSG_TOPIC = "MsgRecv";

    private static final String GENERAL_MSG_TOPIC = "general";

    private static final String TYPE_CUSTOM = "Custom";
    private static final String TYPE_CHAT = "Chat";
    private static final String TYPE_LIKE = "Like";
    private static final String TYPE_GIFT = "SendGift";
    private static final String TYPE_NOTICE = "Notice";


    /**
     * Keys are the TYPE_ names and values are topic suffixes; Chat and SendGift share the publish
     * topic, while Notice and Like share the general one.
     */
    private static final Map<String, String> MAP = new HashMap<String, String>();
    static {
        MAP.put(TYPE_CHAT, PUB_MSG_TOPIC);
        MAP.put(TYPE_GIFT, PUB_MSG_TOPIC);

        MAP.put(TYPE_NOTICE, GENERAL_MSG_TOPIC);
        MAP.put(TYPE_LIKE, GENERAL_MSG_TOPIC);
    }

    private static final Map<String, AlivcIMPriority> PRIORITY_MAP = new HashMap<String, AlivcIMPriority>();
    static {
        PRIORITY_MAP.put(TYPE_LIKE, AlivcIMPriority.MSG_PRIORITY_LOW);
        PRIORITY_MAP.put(TYPE_CHAT, AlivcIMPriority.MSG_PRIORITY_NORMAL);
        PRIORITY_MAP.put(TYPE_GIFT, AlivcIMPriority.MSG_PRIORITY_HIGH);
        PRIORITY_MAP.put(TYPE_NOTICE, AlivcIMPriority.MSG_PRIORITY_LOW);
        PRIORITY_MAP.put(TYPE_CUSTOM, AlivcIMPriority.MSG_PRIORITY_NORMAL);
    }

    public static String getTopic(String type) {
        return MAP.get(type);
    }

    public static AlivcIMPriority getPriority(String type) {
        return PRIORITY_MAP.get(type);
    }
}
