/*
 * Gathers what the message service, tagged ALIVC_MESSAGE, needs to reach an IM channel: app and
 * room ids, the IM client id, token, group id and host, and the listener that receives message
 * center notifications. The strings and the listener reference are stored as given, with no
 * checks.
 */
package com.alivc.live.service.config;

import com.alivc.live.service.AlivcLiveServiceType;
import com.alivc.message.listener.IAlivcMessageCenterNotifyListener;

public class LiveMessageServiceConfig implements LiveSerivceConfig{
    //应用id
    private String mAppId;
    //房间id
    private String mRoomId;
    //im userId
    private String mIMClientId;
    //im token
    private String mIMTokenId;
    //im groupId
    private String mIMGroupId;
    //im 域名
    private String mIMHostUrl;
    //消息接收
    private IAlivcMessageCenterNotifyListener mMessageCenterListener;
    @Override
    public AlivcLiveServiceType getServiceType() {
        return AlivcLiveServiceType.ALIVC_MESSAGE;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public String getIMClientId() {
        return mIMClientId;
    }

    public void setIMClientId(String mIMClientId) {
        this.mIMClientId = mIMClientId;
    }

    public String getIMTokenId() {
        return mIMTokenId;
    }

    /**
     * The token is kept as given; nothing here checks its content or when it expires.
     */
    public void setIMTokenId(String mIMTokenId) {
        this.mIMTokenId = mIMTokenId;
    }

    public String getIMGroupId() {
        return mIMGroupId;
    }

    public void setIMGroupId(String mIMGroupId) {
        this.mIMGroupId = mIMGroupId;
    }

    public String getIMHostUrl() {
        return mIMHostUrl;
    }

    public void setIMHostUrl(String mIMHostUrl) {
        this.mIMHostUrl = mIMHostUrl;
    }

    public IAlivcMessageCenterNotifyListener getMessageCenterListener() {
        return mMessageCenterListener;
    }

    /**
     * The listener is held as a plain reference; it stays null until set, and a later call
     * replaces it.
     */
    public void setMessageCenterListener(IAlivcMessageCenterNotifyListener mMessageCenterListener) {
        this.mMessageCenterListener = mMessageCenterListener;
    }
}
