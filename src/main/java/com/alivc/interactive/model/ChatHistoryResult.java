/*
 * Turns a history response into a list of AlivcChatHistoryMsg and records its RequestId through
 * the inherited setSuccessId. parse walks MessageList.Message and hands each object entry to
 * AlivcChatHistoryMsg.parse. The list stays null until parse finds that Message array.
 */
package com.alivc.interactive.model;

import com.alivc.AlivcCommonSuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天历史记录信息
 */
public class ChatHistoryResult extends AlivcCommonSuccess {
    private List<AlivcChatHistoryMsg> mHistoryResultList;

    public List<AlivcChatHistoryMsg> getHistoryResultList() {
        return mHistoryResultList;
    }

    public void parse(JSONObject obj) {
        if (obj != null) {
            String successId = obj.optString("RequestId");
            setSuccessId(successId);

            JSONObject messageObject = obj.optJSONObject("MessageList");
            if (messageObject != null) {
                JSONArray array = messageObject.optJSONArray("Message");
                if (array != null) {
                    // The capacity matches the array, but entries that are not JSON objects are
                    // skipped, so three entries with one string among them yield a two-element
                    // list.
                    mHistoryResultList = new ArrayList<AlivcChatHistoryMsg>(array.length());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj1 = array.optJSONObject(i);
                        if (obj1 != null) {
                            AlivcChatHistoryMsg info = new AlivcChatHistoryMsg();
                            info.parse(obj1);
                            mHistoryResultList.add(info);
                        }
                    }
                }
            }
        }
    }
}
