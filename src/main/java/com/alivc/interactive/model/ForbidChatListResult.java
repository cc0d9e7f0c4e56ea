/*
 * Builds the list of muted users from a response, storing its RequestId via setSuccessId and
 * reading MessageList.Message into AlivcForbidUserInfo records. The list stays null until parse
 * finds that array.
 */
package com.alivc.interactive.model;

import com.alivc.AlivcCommonSuccess;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被禁言列表用户信息
 */
public class ForbidChatListResult extends AlivcCommonSuccess {
    private List<AlivcForbidUserInfo> mForbidCHatList;

    public List<AlivcForbidUserInfo> getForbidChatList() {
        return mForbidCHatList;
    }

    public void parse(JSONObject obj) {
        if (obj != null) {
            String successId = obj.optString("RequestId");
            setSuccessId(successId);

            JSONObject messageObject = obj.optJSONObject("MessageList");
            if (messageObject != null) {
                JSONArray array = messageObject.optJSONArray("Message");
                if (array != null) {
                    mForbidCHatList = new ArrayList<AlivcForbidUserInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        AlivcForbidUserInfo info = new AlivcForbidUserInfo();
                        // An entry that is not a JSON object throws here; the exception is dropped
                        // and the default record is still added, so three entries always yield
                        // three items, one of them with null and 0 fields.
                        try {
                            info.parse(array.getJSONObject(i));
                        } catch (JSONException e) {
                        }
                        mForbidCHatList.add(info);
                    }
                }
            }
        }
    }
}
