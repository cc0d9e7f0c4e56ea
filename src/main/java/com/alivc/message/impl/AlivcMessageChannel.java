/*
 * Bridges the message center to an MQTT manager. From the app, room and client ids it builds the
 * topic names, starts and stops listening, writes outgoing messages as JSON and decodes incoming
 * ones. Incoming messages are deduplicated by their TokenId and passed to the notify listener, and
 * connection and token events are relayed the same way. Send callbacks are stored under the id the
 * manager returns and fire when that send succeeds. createChannel stores the connect callback, and
 * the first subscribe success consumes it.
 */
package com.alivc.message.impl;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alivc.AlivcCommonError;
import com.alivc.AlivcCommonSuccess;
import com.alivc.im.AlivcImmediateMsgManager;
import com.alivc.live.base.AlivcError;
import com.alivc.live.base.AlivcModule;
import com.alivc.live.base.HeartBeatEvent;
import com.alivc.live.base.IAlivcCallback;
import com.alivc.message.BaseChannelConfig;
import com.alivc.message.BaseMessage;
import com.alivc.message.ChannelState;
import com.alivc.message.IMessageChannel;
import com.alivc.message.constant.MsgConstants;
import com.alivc.message.listener.IMessageChannelNotifyListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class AlivcMessageChannel implements IMessageChannel {
    /**
     * This is the size limit of the recent-id list used to drop duplicate incoming messages.
     */
    private static final int CACHE_MESSAGE_MAX_COUNT = 50;
    private IMessageChannelNotifyListener mMessageChannelNotifyListener;
    private AlivcImmediateMsgManager mMsgManager;

    /**
     * Set by createChannel and cleared after the first subscribe success, so it fires at most once
     * per createChannel call.
     */
    private IAlivcCallback mConnectCallback;
    /**
     * Entries are removed as their success arrives, so each callback fires once.
     */
    private Map<String, IAlivcCallback> mSendMsgCallbacks = new HashMap<String, IAlivcCallback>();

    private String mImPubTopic;
    private String mImGeneralTopic;
    private String mImClientTopic;

    private Set<String> mImListenTopics = new HashSet<String>();
    private Set<String> mImSendTopics = new HashSet<String>();
    private List<String> mRecvedMsgIds = new LinkedList<String>();

    private AlivcImmediateMsgManager.MqttListener mMqttListener = new AlivcImmediateMsgManager.MqttListener() {
        @Override
        public void onNotifyConnectSuc() {
        }

        @Override
        public void onNotifySubscribeSuc() {
            // Status 1 is written to the shared heartbeat before the app is told, and the
            // connection-lost handler below writes 0.
            HeartBeatEvent.getInstance().setIMConnectedStatus(1);

            if (mConnectCallback != null) {
                mConnectCallback.onSuccess(null);
            }
            mConnectCallback = null;

            if (mMessageChannelNotifyListener != null) {
                mMessageChannelNotifyListener.onChannelStateChange(ChannelState.CONNECTED);
            }
        }

        @Override
        public void onNotifyMessageArrived(String topic, MqttMessage mqttMessage) {
            String messgae = null;
            try {
                // Payloads are decoded as UTF-8, and an empty or undecodable payload is ignored.
                messgae = new String(mqttMessage.getPayload(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(messgae)) {
                return;
            }

            BaseMessage msg = new AlivcMessage();
            try {
                JSONObject messageJson = new JSONObject(messgae);
                msg.event = messageJson.optString("Event");
                msg.content = messageJson.optString("Data");
                String tokenId = messageJson.optString("TokenId");
                msg.mMessageId = tokenId;

                // drop duplicates; the newest ids are kept at the head of the list
                if (mRecvedMsgIds.contains(tokenId)) {
                    return;
                }

                // The newest ids sit at index 0, so the tail holds the oldest. With 50 ids stored,
                // a new id removes the one at index 49 and is then inserted at the head, keeping
                // the size at 50, and the dropped id would be accepted again if it came back.
                if (mRecvedMsgIds.size() >= CACHE_MESSAGE_MAX_COUNT) {
                    mRecvedMsgIds.remove(mRecvedMsgIds.size() - 1);
                }
                mRecvedMsgIds.add(0, tokenId);
            } catch (Exception e) {
            }
            if (mMessageChannelNotifyListener != null) {
                mMessageChannelNotifyListener.onReceiveMessage(msg);
            }
        }

        @Override
        public void onNotifySendMessageFail(String snedID, String reason) {
            if (mSendMsgCallbacks.size() > 0 && mSendMsgCallbacks.get(snedID) != null) {
            }
        }

        @Override
        public void onNotifySendMessageSuc(String snedID) {
            if (mSendMsgCallbacks.size() > 0 && mSendMsgCallbacks.get(snedID) != null) {
                // Removing before calling keeps a repeated success for the same id from invoking
                // the callback twice.
                IAlivcCallback callback = mSendMsgCallbacks.remove(snedID);
                callback.onSuccess(null);
            }
        }

        @Override
        public void onNotifyCommonError(String topic, String errMessage) {
        }

        @Override
        public void onNotifyTokenOutofDate() {
            if (mMessageChannelNotifyListener != null) {
                mMessageChannelNotifyListener.onNotifyTokenOutofDate();
            }
        }

        @Override
        public void onNotifyIllegalToken(String error) {
            if (mMessageChannelNotifyListener != null) {
                mMessageChannelNotifyListener.onNotifyIllegalToken(error);
            }
        }

        @Override
        public void onSubscribeTopicError(String method, String... topics) {
            if (mMessageChannelNotifyListener != null) {
                mMessageChannelNotifyListener.onSubscribeTopicError(method, topics);
            }
        }

        @Override
        public void onNotifyConnectionLost(String arg0, String reason) {
            // Status 0 is written to the shared heartbeat, and the center turns DISCONNECTED into
            // onConnectionLost.
            HeartBeatEvent.getInstance().setIMConnectedStatus(0);
            if (mMessageChannelNotifyListener != null) {
                mMessageChannelNotifyListener.onChannelStateChange(ChannelState.DISCONNECTED);
            }
        }

        @Override
        public void onNotifyUploadTokenSuc() {
        }
    };

    public AlivcMessageChannel(BaseChannelConfig config, IMessageChannelNotifyListener listener) {
        this.mMessageChannelNotifyListener = listener;

        if (config == null) {
            throw new IllegalArgumentException("channel config can not be null");
        }

        // The config must be an MqttChannelConfig, or the cast throws ClassCastException.
        MqttChannelConfig mqttConfig = (MqttChannelConfig) config;
        // Topics are generated before the manager is given the listen set, so that set already
        // holds them.
        generateTopics(mqttConfig.appId, mqttConfig.roomId, mqttConfig.clientId);
        mMsgManager = new AlivcImmediateMsgManager(mqttConfig.imToken, mqttConfig.groupId, mqttConfig.clientId);
        mMsgManager.setIMListeners(mImListenTopics, mMqttListener);
    }

    private void generateTopics(String appId, String roomId, String clientId) {
        synchronized (this) {
            mImListenTopics.clear();
            mImSendTopics.clear();

            // For appId "a", roomId "r" and clientId "c", this listens on a-MsgRecv/r,
            // a/r/general, a-Server/r, a-Client/r and a-Server/p2p/c, and sends on a-MsgPub/r,
            // a/r/general and a-Client/r.
            mImPubTopic = appId + "-MsgPub" + "/" + roomId;
            mImGeneralTopic = appId + "/" + roomId + "/general";
            mImClientTopic = appId + "-Client" + "/" + roomId;

            mImListenTopics.add(appId + "-MsgRecv" + "/" + roomId);
            mImListenTopics.add(mImGeneralTopic);

            mImListenTopics.add(appId + "-Server" + "/" + roomId);
            mImListenTopics.add(mImClientTopic);

            mImSendTopics.add(mImPubTopic);
            mImSendTopics.add(mImGeneralTopic);
            mImSendTopics.add(mImClientTopic);

            // The per-client p2p topic is added only when clientId is non-null.
            if (clientId != null) {
                mImListenTopics.add(appId + "-Server" + "/" + "p2p" + "/" + clientId);
            }
        }
    }

    public void refreshToken(String imToken) {
        try {
            // A failed refresh is printed and swallowed, and the caller is not told about it.
            mMsgManager.refreshToken(imToken);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(BaseMessage sendMsg, IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        if (sendMsg == null) {
            return;
        }

        JSONObject dAtaJson = null;

        try {
            dAtaJson = new JSONObject();
            // The event string comes from the message's type, for example "chat" for MSG_CHAT, and
            // the content is nested in a Data object.
            dAtaJson.put("Event", sendMsg.msgType.getMsgName());
            dAtaJson.put("Timestamp", sendMsg.timeStamp);

            JSONObject payloadJson = new JSONObject();
            payloadJson.put("Content", sendMsg.content);
            dAtaJson.put("Data", payloadJson);
        } catch (Exception e) {
        }

        // The topic is looked up in MsgConstants under the event name, and the priority comes from
        // the message type.
        String sendID = mMsgManager.sendMessage(MsgConstants.getTopic(sendMsg.msgType.getMsgName()), sendMsg.msgType.getMsgPriority(), dAtaJson.toString());
        // The callback is stored under the returned send id, and onNotifySendMessageSuc later
        // finds it there.
        mSendMsgCallbacks.put(sendID, callback);
    }

    @Override
    public void createChannel(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        // The callback is stored before listening starts, so a subscribe success arriving from the
        // manager can already find it.
        this.mConnectCallback = callback;
        if (mMsgManager != null) {
            try {
                mMsgManager.startListener();
            } catch (Exception e) {
                // A startup exception becomes a common error with code 1020 under the IM module
                // code, reported through the same callback.
                AlivcCommonError error = AlivcError.generateCommonError(1020, e.getMessage(), AlivcModule.ModuleIM.getModuleCode());
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void destroyChannel(IAlivcCallback<AlivcCommonSuccess, AlivcCommonError> callback) {
        // stopListener runs on an AsyncTask background thread, and the heartbeat is set to 0 only
        // after it returns.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (mMsgManager != null) {
                    mMsgManager.stopListener();
                }

                HeartBeatEvent.getInstance().setIMConnectedStatus(0);
                return null;
            }
        }.execute();

        // This runs on the calling thread, so the duplicate cache can be empty before the listener
        // has actually stopped.
        mRecvedMsgIds.clear();
    }
}
