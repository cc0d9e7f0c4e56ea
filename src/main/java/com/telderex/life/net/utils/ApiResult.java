/*
 * Wraps a server reply as either an entity or an error message, with static factories that
 * deserialize a JSON string into Msg through GsonUtil and decide success from a status flag or a
 * result code. Success is decided only by whether errMsg is empty, so each factory chooses between
 * setting the entity and setting errMsg. getKuaidiListInfo bypasses Msg and fills a KuaidiInfo
 * directly with org.json.
 */
package com.telderex.life.net.utils;

import com.telderex.life.bean.KuaidiInfo;
import com.telderex.life.bean.KuaidiInfoDate;
import com.telderex.life.bean.Msg;
import com.telderex.life.util.GsonUtil;
import com.telderex.life.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果封装的类
 */
public class ApiResult<T> {
    /**
     * Any non-empty value marks the result as failed, whatever param holds.
     */
    public String errMsg;
    public T param;

    public boolean isSuccess() {
        return StringUtils.isEmpty(this.errMsg);
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Setters return this so each factory can build and return a result in one expression.
     */
    public ApiResult<T> setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public T getEntity() {
        return param;
    }

    public ApiResult<T> setEntity(T entity) {
        this.param = entity;
        return this;
    }

    /**
     * True for null and for a List with no elements; an entity that is not a List always counts as
     * present.
     */
    public boolean isEntityNullOrEmptyList() {
        return param == null || (param instanceof List && ((List) param).size() == 0);
    }

    /**
     * Keeps the whole Msg as the entity when its status flag is set, otherwise copies its message
     * into errMsg.
     */
    public static ApiResult createBySimpleMsgStr(String str) {
        Msg msg = GsonUtil.fromJson(str, Msg.class);
        if (msg.isStatus()) {
            return new ApiResult().setEntity(msg);
        } else {
            return new ApiResult().setErrMsg(msg.getMsg());
        }
    }

    /**
     * The TypeToken lets Gson fill the generic result inside Msg; on success only that result is
     * kept, not the Msg around it.
     */
    public static ApiResult createByMsgWithList(String str, TypeToken typeToken) {
        Msg msg = (Msg) GsonUtil.fromJson(str, typeToken);
        if (msg.isStatus()) {

            return new ApiResult().setEntity(msg.getResult());
        } else {
            return new ApiResult().setErrMsg(msg.getMsg());
        }
    }
    /**
     * Codes "000000" and "110101" both count as success and keep the whole Msg; any other code,
     * including a missing one, stores the text as errMsg.
     */
    public static ApiResult createBySimpleMsgStrNew(String str) {
        Msg msg = GsonUtil.fromJson(str, Msg.class);
        if ("000000".equals(msg.getCode())) {
            return new ApiResult().setEntity(msg);
        } else if ("110101".equals(msg.getCode())){
            return new ApiResult().setEntity(msg);
        }else {
            return new ApiResult().setErrMsg(msg.getText());
        }
    }

    /**
     * Only "000000" succeeds here, and the entity is the data field rather than the Msg.
     */
    public static ApiResult createByMsgWithListNew(String str, TypeToken typeToken) {
        Msg msg = (Msg) GsonUtil.fromJson(str, typeToken);
        if ("000000".equals(msg.getCode())) {
            return new ApiResult().setEntity(msg.getData());
        } else {
            return new ApiResult().setErrMsg(msg.getText());
        }
    }


    /**
     * Never sets errMsg, so reading the status or code is left to the caller.
     */
    public static ApiResult createByMsgAll(String str) {
        Msg msg = GsonUtil.fromJson(str, Msg.class);
        return new ApiResult().setEntity(msg);
    }


    public static KuaidiInfo getKuaidiListInfo(String str) {

        KuaidiInfo kuaidiInfo = new KuaidiInfo();

        try {
            // A malformed string throws here and is caught below, so the caller gets an empty
            // KuaidiInfo.
            JSONObject object = new JSONObject(str);
            if (object != null) {
                // optString yields an empty string for a missing key instead of throwing.
                kuaidiInfo.com = object.optString("com");
                kuaidiInfo.condition = object.optString("condition");
                kuaidiInfo.ischeck = object.optString("ischeck");
                kuaidiInfo.message = object.optString("message");
                kuaidiInfo.nu = object.optString("nu");
                kuaidiInfo.state = object.optString("state");
                kuaidiInfo.status = object.optString("status");

                // A missing data array throws JSONException, and the catch then returns the object
                // with its top-level fields set but data never assigned.
                JSONArray dataArry = object.getJSONArray("data");
                List<KuaidiInfoDate> list = new ArrayList<>();
                for (int i = 0; i < dataArry.length(); i++) {
                    JSONObject job = dataArry.getJSONObject(i);
                    KuaidiInfoDate kuaidiInfoDate = new KuaidiInfoDate();
                    kuaidiInfoDate.context = job.optString("context");
                    kuaidiInfoDate.ftime = job.optString("ftime");
                    kuaidiInfoDate.time = job.optString("time");
                    list.add(kuaidiInfoDate);
                }
                kuaidiInfo.data = list;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return kuaidiInfo;
    }
}
