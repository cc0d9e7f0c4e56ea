/*
 * Facade between the app and a single MQTT message channel that the constructor builds. Calls from
 * the app for creating, destroying and sending are passed to the channel. The center also acts as
 * the channel's notify listener: incoming messages fan out to the registered delegates whose
 * message types include the event, and connection-loss and token events go on to one app-level
 * listener. The status reported by getStatus follows the last channel state. Debug lines are
 * written only while a logger is set, and destroyChannel drops that logger.
 */
package com.alivc.message.impl;

import android.text.TextUtils;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.conan.log.AlivcLog;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.message.AlivcBaseMessageDelegate;
import com.alivc.message.BaseMessage;
import com.alivc.message.ChannelState;
import com.alivc.message.IMessageCenter;
import com.alivc.message.IMessageChannel;
import com.alivc.message.listener.IAlivcMessageCenterNotifyListener;
import com.alivc.message.listener.IMessageChannelNotifyListener;

import java.util.ArrayList;
import java.util.List;

public class AlivcMessageCenter implements IMessageCenter, IMessageChannelNotifyListener {
    private static String TAG = AlivcMessageCenter.class.getSimpleName();
    private AlivcMessageChannel mMessageChannel;
    /**
     * Delegates receive messages in the order they were added, and one message can reach several
     * delegates.
     */
    private List<AlivcBaseMessageDelegate> mMessageDelegates = new ArrayList<AlivcBaseMessageDelegate>();
    /**
     * Holds 3 until the first channel state change replaces it with that state's index.
     */
    private int mCenterStatus = 3;
    private IAlivcMessageCenterNotifyListener mMsgCenterListener = null;

    private AlivcLog mAlivcLiveLog;

    /**
     * imToken, appId, roomId and clientId must be non-empty, or an IllegalArgumentException names
     * the bad argument; groupId is passed through unchecked.
     */
    public AlivcMessageCenter(String imToken, String appId, String roomId, String clientId, String groupId) {
        if (TextUtils.isEmpty(imToken)) {
            throw new IllegalArgumentException("imToken can not be null");
        }

        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId can not be null");
        }

        if (TextUtils.isEmpty(roomId)) {
            throw new IllegalArgumentException("roomId can not be null");
        }

        if (TextUtils.isEmpty(clientId)) {
            throw new IllegalArgumentException("clientId can not be null");
        }

        MqttChannelConfig config = new MqttChannelConfig();
        config.imToken = imToken;
        config.groupId = groupId;
        config.clientId = clientId;
        config.roomId = roomId;
        config.appId = appId;

        // Passing this as the listener is what routes channel events back to onReceiveMessage and
        // the other callbacks below.
        mMessageChannel = new AlivcMessageChannel(config, this);
    }

    public void setAlivcLiveLog(AlivcLog logger) {
        mAlivcLiveLog = logger;
    }

    /**
     * The new token goes straight to the existing channel, and any MQTT error is caught and
     * printed inside the channel.
     */
    public void refreshToken(String imToken) {
        if (mMessageChannel != null) {
            mMessageChannel.refreshToken(imToken);
        }
    }

    @Override
    public void registerChannelClass(Class<? extends IMessageChannel> cls) {
    }

    @Override
    public void createChannel(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        debugInfo("createChannel");

        mMessageChannel.createChannel(callback);
    }

    @Override
    public void destroyChannel(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        debugInfo("destroyChannel");

        // Delegates and the logger are cleared right away, while the channel stops its listener on
        // a background thread, so the lines logged after this point are skipped.
        mMessageChannel.destroyChannel(callback);

        if (null != mMessageDelegates) {
            mMessageDelegates.clear();
        }

        if (mAlivcLiveLog != null) {
            mAlivcLiveLog = null;
        }
    }

    @Override
    public void addMessageDelegate(AlivcBaseMessageDelegate delegate) {
        if (null != mMessageDelegates) {
            mMessageDelegates.add(delegate);
        }
    }

    @Override
    public void removeMessageDelegate(AlivcBaseMessageDelegate delegate) {
        mMessageDelegates.remove(delegate);
    }

    @Override
    public void sendMessage(BaseMessage msg, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        mMessageChannel.sendMessage(msg, callback);
    }

    @Override
    public int getStatus() {
        return mCenterStatus;
    }

    @Override
    public void setNotifyListener(IAlivcMessageCenterNotifyListener listener) {
        this.mMsgCenterListener = listener;
    }

    @Override
    public void onReceiveMessage(BaseMessage message) {
        // A delegate matches only when its type list is non-null and contains the message's event
        // string exactly, for example "chat".
        for (AlivcBaseMessageDelegate msgDelegate : mMessageDelegates) {
            if (msgDelegate.getMessageTypes() != null && msgDelegate.getMessageTypes().contains(message.event)) {
                msgDelegate.dispatchMessage(message);
            }
        }
    }

    @Override
    public void onChannelStateChange(ChannelState state) {
        debugInfo("onChannelStateChange " + state);

        // The status is updated for every state, but only DISCONNECTED produces a callback;
        // CONNECTED is just recorded.
        mCenterStatus = state.index;
        if (state.equals(ChannelState.DISCONNECTED)) {
            debugInfo("onConnectionLost");

            if (mMsgCenterListener != null) {
                mMsgCenterListener.onConnectionLost();
            }
        }
    }

    @Override
    public void onNotifyTokenOutofDate() {
        debugInfo("onNotifyTokenOutofDate");

        if (mMsgCenterListener != null) {
            mMsgCenterListener.onNotifyTokenOutofDate();
        }
    }

    @Override
    public void onNotifyIllegalToken(String error) {
        debugInfo("onNotifyIllegalToken");

        if (mMsgCenterListener != null) {
            mMsgCenterListener.onNotifyIllegalToken(error);
        }
    }

    @Override
    public void onSubscribeTopicError(String method, String[] topics) {
        debugInfo("onSubscribeTopicError");

        if (mMsgCenterListener != null) {
            mMsgCenterListener.onSubscribeTopicError(method, topics);
        }
    }

    /**
     * Logging is a no-op when no logger has been set or after destroyChannel has cleared it.
     */
    private void debugInfo(String info) {
        if (mAlivcLiveLog != null) {
            mAlivcLiveLog.debug(TAG, info);
        }
    }
}
