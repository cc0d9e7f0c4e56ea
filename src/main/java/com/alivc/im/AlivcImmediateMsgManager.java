/*
 * Wraps one Paho MQTT client for an instant-messaging session that authenticates by publishing a
 * token, then subscribes to caller-chosen topic filters. setIMListeners must store the filters and
 * listener before startListener builds and connects the client. From there, connectComplete
 * uploads the token, deliveryComplete for that upload queues the subscribe, and the subscribe task
 * moves the state to RUNNING, which is the only state in which sendMessage accepts messages.
 * Incoming messages pass through handleMessageArrived, which turns the token-invalid and
 * token-expire system topics into listener callbacks chosen by the current state and forwards
 * every other topic. The connection state, message counter and token are shared by the caller
 * thread, the Paho callback thread and a ten-thread pool.
 */
package com.alivc.im;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/**
 * 即时通讯IM
 */
public class AlivcImmediateMsgManager {

    private static String TAG = "AlivcImmediateMsgManager";

    /**
     * Static, so setEnvironment changes the broker for every instance that calls startListener
     * afterwards; startListener uses it both as the client URI and as the only server URI in the
     * connect options.
     */
    private static String broker = "tcp://im-broker.example";
    /**
     * Both token uploads publish here, and deliveryComplete compares the first topic of a finished
     * delivery with this value to decide whether to start subscribing.
     */
    private static final String UPLOAD_TOKEN = "$SYS/uploadToken";
    /**
     * These two system topics are consumed by handleMessageArrived and never reach
     * onNotifyMessageArrived.
     */
    private static final String TOKEN_EXPIRE = "$SYS/tokenExpireNotice";
    private static final String TOKEN_INVALID = "$SYS/tokenInvalidNotice";
    private static final String TYPE = "type";
    private static final String TOKEN = "token";
    /**
     * Starting value of timeOutMs, which startListener passes to setTimeToWait, so blocking client
     * calls wait at most 1000 ms unless setConnectTimeOut is called first.
     */
    private static int DEFAULT_TIME_OUT_MS = 1000;
    private String mClientId = null;
    private String mImGroupId = null;
    /**
     * refreshToken replaces this right after queuing its upload, and connectComplete reads it on
     * each connect, so a reconnect uploads the latest token.
     */
    private String mImToken = null;

    /**
     * Built by startListener; refreshToken and reset throw IllegalStateException while it is null.
     */
    private MqttClient mMQTTClient = null;
    /**
     * Stays null until setIMListeners receives a non-empty set; startListener and reset read its
     * length.
     */
    private String[] mImFilterTopics;
    /**
     * sendMessage accepts only RUNNING, and handleMessageArrived picks the token callback from
     * this value, so every transition below changes what callers may do.
     */
    private IMConnectStatus mMQTTConnectionStatus = IMConnectStatus.IDLE;
    private MqttListener mImExternListener = null;
    /**
     * Runs refreshToken uploads, subscriptions, sends and the listener calls for incoming
     * messages, so that work stays off the Paho callback thread.
     */
    private ScheduledExecutorService mExecutorService;
    /**
     * Incremented by each connect-time token upload, each subscribe task and each send;
     * sendMessage returns the value it reaches as the message ID.
     */
    private int msgIdBase;
    /**
     * deliveryComplete reports a delivery as a send result only when its packet ID is in this set.
     */
    private Set<Integer> msgTokenMap;
    /**
     * Copied into the connect options only when startListener builds a client.
     */
    private boolean autoReconnect = true;
    private int timeOutMs;

    /**
     * Each code is larger than the code of the step before it, and deliveryComplete relies on that
     * order to compare progress by number.
     */
    enum IMConnectStatus {
        IDLE(0),
        CONNECTION_LOST(1),
        CONNECTING(2),
        CONNECTED(3),
        UPLOAD_TOKEN_SUC(4),
        SUBSCRIBE_ING(5),
        RUNNING(6);

        IMConnectStatus(int code) {
            this.status = code;
        }

        private int status;

        int getStatus() {
            return status;
        }
    }

    /**构造IM通讯client
     * @param IMToken IM鉴权信息
     * @param imGroupId 用户分组ID，为空时取clientId中@@@前面的部分
     * @param clientId client唯一标识
     */
    public AlivcImmediateMsgManager(String IMToken, String imGroupId, String clientId) {
        mExecutorService = new ScheduledThreadPoolExecutor(10);
        msgIdBase = 0;
        msgTokenMap = new HashSet<>();
        timeOutMs = DEFAULT_TIME_OUT_MS;

        if (IMToken != null) {
            this.mImToken = IMToken;
        }

        if (imGroupId != null) {
            this.mImGroupId = imGroupId;
        }
        this.mClientId = clientId;

        //默认规则，分组ID为clientID@@@前面的字符串
        if (this.mImGroupId == null) {
            // For example, clientId "dev1@@@abc" gives group "dev1", and a clientId without the
            // separator is used whole; clientId must be non-null when no group is passed.
            this.mImGroupId = clientId.split("@@@")[0];
        }

        AlivcIMLogUtil.d(TAG,
                "[construct], imToken:" + IMToken + ", groupId:" + this.mImGroupId + ", clientId:" + clientId);
    }

    /**
     * 设置 MQTT 重连方式
     * <p>true 时为自动重连，默认为 true
     * <p>此方法必须在 startListener 调用之前才生效
     */
    public void setAutoReconnect(boolean reconnect) {
        // Only startListener reads this, so it has no effect on a client that already exists,
        // including the one reused by reset's reconnect branch.
        this.autoReconnect = reconnect;
    }

    /**
     *  设置操作超时时间，单位毫秒
     */
    public void setConnectTimeOut(int timeOutMs) {
        // Applied through setTimeToWait when startListener builds a client; a client that is
        // already running keeps its old wait.
        this.timeOutMs = timeOutMs;
    }


    /**
     * 切换到不同的环境
     *
     * @param url URI : tcp://host:port or ssl://host:port
     */
    public static void setEnvironment(String url) {
        // A null or empty URL keeps the current broker.
        if (url == null || "".equals(url)) {
            return;
        }

        AlivcImmediateMsgManager.broker = url;
    }

    /**
     * 获得IM各种状态的通知回调
     *
     * @param IMFilterTopics  需要关注IM消息的TOPIC 集合
     * @param mqttListener IM连接状态的事件回调
     */
    public void setIMListeners(Set<String> IMFilterTopics, MqttListener mqttListener) {
        // A null or empty set leaves the previous filters in place.
        if (IMFilterTopics != null && IMFilterTopics.size() > 0) {
            this.mImFilterTopics = IMFilterTopics.toArray(new String[0]);
        }
        // Replaced even with null, which silences all callbacks because every call site checks the
        // listener for null.
        this.mImExternListener = mqttListener;
        AlivcIMLogUtil.d(TAG, "[setIMListeners], imFilterTopics :" + Arrays.toString(mImFilterTopics));
    }

    /**
     * 刷新Token
     *
     * @param token 新鉴权通过生成的token， 需要非空， 且与原来的token 不同
     * @throws IllegalArgumentException 非法的Token
     * @throws MqttException 其他网络错误
     * @throws IllegalStateException 未初始化MQTT
     */
    public void refreshToken(final String token) throws IllegalArgumentException, IllegalStateException, MqttException {
        // Validation runs on the caller thread so bad input throws at once, while the upload
        // itself runs later on the pool.
        if (token == null || "".equals(token)) {
            throw new IllegalArgumentException("Illegal token " + token);
        }
        if (token.equals(this.mImToken)) {
            throw new IllegalArgumentException("new token equals to the old one");
        }
        if (this.mMQTTClient == null) {
            throw new IllegalStateException("You should StartListener first");
        }
        AlivcIMLogUtil.d(TAG, "[refreshToken], token :" + token);
        // The caller returns before the publish happens, so a failure is reported only through
        // onNotifyCommonError.
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String uploadMessage = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(AlivcImmediateMsgManager.TOKEN, token);
                    jsonObject.put(AlivcImmediateMsgManager.TYPE, "RW");
                    uploadMessage = jsonObject.toString();
                } catch (Exception e) {
                    //nothing
                }
                MqttMessage message = new MqttMessage(uploadMessage.getBytes());
                // QoS 1 makes the broker acknowledge the upload; unlike the connect-time upload,
                // this one does not increment msgIdBase.
                message.setQos(1);
                try {
                    mMQTTClient.publish(AlivcImmediateMsgManager.UPLOAD_TOKEN, message);
                } catch (MqttException e) {
                    if (mImExternListener != null) {
                        mImExternListener.onNotifyCommonError(token, e.getMessage());
                    }
                    AlivcIMLogUtil.e(TAG, "[refreshToken], publish " + token + ", exception :" + e.getMessage());
                }
            }
        });
        // Storing the token here makes a later connectComplete upload it, and makes a second call
        // with the same value fail the equality check above.
        this.mImToken = token;
    }

    /**
     * 重置连接
     * <p>
     * 已连接时进行重连，否则关闭当前client并重新startListener
     *
     * @throws MqttException
     * @throws IllegalStateException 未startListener或者setIMListeners
     */
    public void reset() throws MqttException, IllegalStateException {
        // Both a client from startListener and filters from setIMListeners are required.
        if (this.mMQTTClient == null || this.mImFilterTopics.length <= 0) {
            throw new IllegalStateException("startListner and setIMListeners should be called first");
        }
        // On a live client, disconnect then reconnect keeps the same options and callback, and
        // connectComplete uploads the token again.
        if (this.mMQTTClient.isConnected()) {
            try {
                this.mMQTTClient.disconnect();
                this.mMQTTClient.reconnect();
            } catch (MqttException e) {
                AlivcIMLogUtil.e(TAG, "[reset], reconnect exception :" + e.getMessage());
                throw e;
            }
        } else {
            try {
                // A client that is not connected is closed, and startListener builds a new one
                // using the current broker, timeout and auto-reconnect setting.
                this.mMQTTClient.close();
                this.mMQTTClient = null;
                startListener();
            } catch (MqttException e) {
                AlivcIMLogUtil.e(TAG, "[reset], startListener exception :" + e.getMessage());
                throw e;
            }catch (IllegalArgumentException e) {

            }
        }
    }

    /**
     * 开始MQTT监听
     * <p>
     * 连接broker，连接成功后回调 MqttListener.onNotifyConnectSuc 并上传token，
     * 上传成功后订阅TOPIC；连接断开时回调 MqttListener.onNotifyConnectionLost
     *
     * @throws IllegalArgumentException
     * @throws MqttException
     */
    public void startListener() throws IllegalArgumentException, MqttException {
        // One entry per filter; Java fills new int arrays with zeros, so every topic is subscribed
        // at QoS 0.
        final int[] qos;
        if (this.mImFilterTopics.length > 0) {
            qos = new int[this.mImFilterTopics.length];
        } else {
            throw new IllegalArgumentException("Should set Topic Filters");
        }
        AlivcIMLogUtil.d(TAG, "[startListener]");
        // In-flight QoS 1 state is kept only in memory, for the life of this client.
        MemoryPersistence persistence = new MemoryPersistence();
        try {
            this.mMQTTClient = new MqttClient(AlivcImmediateMsgManager.broker, this.mClientId, persistence);
            mMQTTClient.setTimeToWait(timeOutMs);
            MqttConnectOptions connectOptions = new MqttConnectOptions();
            connectOptions.setServerURIs(new String[] {AlivcImmediateMsgManager.broker});
            // With a clean session the broker keeps no subscriptions between connections, so each
            // new connection has to subscribe again.
            connectOptions.setCleanSession(true);
            // Keep-alive interval in seconds.
            connectOptions.setKeepAliveInterval(90);
            connectOptions.setAutomaticReconnect(autoReconnect);//断网后是否自动重连(前提条件连接成功过至少一次)
            this.mMQTTClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // Runs on the first connect and on each reconnect, pulling a RUNNING session
                    // back so that the next upload completion subscribes again.
                    mMQTTConnectionStatus = IMConnectStatus.CONNECTED;
                    AlivcIMLogUtil.d(TAG, "[startListener], connectComplete");
                    if (mImExternListener != null) {
                        mImExternListener.onNotifyConnectSuc();
                    }
                    //连接成功则上传pToken
                    String uploadMessage = null;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Reads the current token, which refreshToken may have replaced since
                        // startListener ran.
                        jsonObject.put(AlivcImmediateMsgManager.TOKEN, mImToken);
                        jsonObject.put(AlivcImmediateMsgManager.TYPE, "RW");
                        uploadMessage = jsonObject.toString();
                    } catch (Exception e) {
                        //nothing
                    }
                    MqttMessage message = new MqttMessage(uploadMessage.getBytes());
                    message.setQos(1);
                    try {
                        // Counts this upload in the same counter that sendMessage uses for its
                        // IDs.
                        msgIdBase++;
                        AlivcIMLogUtil.d(TAG, "[startListener], upload Token");
                        // The acknowledgment for this upload arrives in deliveryComplete, which
                        // starts the subscribe step.
                        mMQTTClient.publish(AlivcImmediateMsgManager.UPLOAD_TOKEN, message);
                    } catch (MqttException e) {
                        if (mImExternListener != null) {
                            mImExternListener.onNotifyCommonError(mImToken, e.getMessage());
                        }
                        AlivcIMLogUtil.e(TAG, "[startListener], upload Token exception :" + e.getMessage());
                    }
                }
                @Override
                public void connectionLost(Throwable cause) {
                    if (mImExternListener != null) {
                        mImExternListener.onNotifyConnectionLost(mImToken, cause.getMessage());
                    }
                    AlivcIMLogUtil.e(TAG, "[connectionLost], exception :" + cause.getMessage());
                    // With automatic reconnect on, Paho retries the connection and connectComplete
                    // runs again once it succeeds.
                    mMQTTConnectionStatus = IMConnectStatus.CONNECTION_LOST;
                }

                @Override
                public void messageArrived(final String topic, final MqttMessage message) throws Exception {
                    // The message is routed first, then its payload is decoded with the platform
                    // charset for the log.
                    handleMessageArrived(topic, message);
                    AlivcIMLogUtil.d(TAG, "[messageArrived], topic :" + topic + ", message:" +
                            new String(message.getPayload()));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    AlivcIMLogUtil.d(TAG, "[deliveryComplete], topic : " +
                            Arrays.toString(token.getTopics()));
                    // A delivery without a topic cannot be matched to an upload or a send, so it
                    // is ignored.
                    if (token.getTopics() == null || token.getTopics().length <= 0) {
                        return;
                    }
                    //token非法
                    if (!token.isComplete() && token.getTopics()[0].equals(UPLOAD_TOKEN)) {
                        if (mImExternListener != null) {
                            mImExternListener.onNotifyIllegalToken(mImToken);
                        }
                    } else if (token.isComplete() && token.getTopics()[0].equals(UPLOAD_TOKEN)) {
                        //trigger subscribe
                        // Each state's code rises as the connection progresses, so this only
                        // moves the state forward. A later token upload on a RUNNING
                        // connection therefore never drops it back to UPLOAD_TOKEN_SUC.
                        if (mMQTTConnectionStatus.getStatus() < IMConnectStatus.UPLOAD_TOKEN_SUC.getStatus()) {
                            mMQTTConnectionStatus = IMConnectStatus.UPLOAD_TOKEN_SUC;
                        }
                        if (mImExternListener != null) {
                            mImExternListener.onNotifyUploadTokenSuc();
                        }
                        // The subscribe is queued on the pool instead of running inside this
                        // callback.
                        mExecutorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    msgIdBase++;
                                    AlivcIMLogUtil.d(TAG, "[startListener], subscribe: " +
                                            Arrays.toString(mImFilterTopics));
                                    // When the state is already RUNNING, for example after a
                                    // refreshToken upload on a live session, the subscribe is
                                    // skipped and the state passes through SUBSCRIBE_ING back to
                                    // RUNNING.
                                    if (!mMQTTConnectionStatus.equals(IMConnectStatus.RUNNING)) {
                                        mMQTTClient.subscribe(mImFilterTopics, qos);
                                        if (mImExternListener != null) {
                                            mImExternListener.onNotifySubscribeSuc();
                                        }
                                    }
                                    // While the state is SUBSCRIBE_ING, handleMessageArrived
                                    // reports a token-invalid notice as a subscription failure.
                                    mMQTTConnectionStatus = IMConnectStatus.SUBSCRIBE_ING;
                                } catch (MqttException e) {
                                    if (mImExternListener != null) {
                                        mImExternListener.onSubscribeTopicError(mImToken, mImFilterTopics);
                                    }
                                    AlivcIMLogUtil.d(TAG, "[startListener], subscribe exception: " + e.getMessage());
                                    // Returning here leaves the state short of RUNNING, so
                                    // sendMessage keeps throwing until a later upload completion
                                    // subscribes successfully.
                                    return;
                                }
                                mMQTTConnectionStatus = IMConnectStatus.RUNNING;
                            }
                        });
                    } else if (msgTokenMap.contains(token.getMessageId())) {
                        if (mImExternListener != null) {
                            if (!token.isComplete()) {
                                String errorMessage = "";
                                if (token.getException() != null) {
                                    errorMessage = token.getException().getMessage();
                                }
                                mImExternListener.onNotifySendMessageFail(
                                        String.valueOf(token.getMessageId()),
                                        errorMessage);
                            } else {
                                mImExternListener.onNotifySendMessageSuc(String.valueOf(token.getMessageId()));
                            }
                        }
                    }
                }
            });

            AlivcIMLogUtil.d(TAG, "[startListener], do connect");
            // connect blocks for up to the configured wait; if it fails, the MqttException is
            // thrown to the caller and the state is left as it was.
            this.mMQTTClient.connect(connectOptions);
            mMQTTConnectionStatus = IMConnectStatus.CONNECTING;
        } catch (MqttException e) {
            throw e;
        }
    }

    /**
     * 停止Mqtt 服务器连接
     */
    public void stopListener() {
        AlivcIMLogUtil.d(TAG, "[stopListener]");
        if (this.mMQTTClient != null) {
            try {
                // Disconnect and close sit in separate try blocks so a failure in one still lets
                // the other run; both errors are logged, not thrown.
                this.mMQTTClient.disconnect();
            } catch (MqttException e) {
                AlivcIMLogUtil.e(TAG, "[stopListener], disconnect exception :" + e.getMessage());
            }
            try {
                this.mMQTTClient.close();
            } catch (MqttException e) {
                AlivcIMLogUtil.e(TAG, "[stopListener], close exception :" + e.getMessage());
            }
        }

        // IDLE makes sendMessage throw until a new startListener reaches RUNNING.
        this.mMQTTConnectionStatus = IMConnectStatus.IDLE;
    }

    /**
     * 发送广播消息
     *
     * @param topic 发送消息到TOPIC
     * @param qos 消息的QoS等级
     * @param messageJson 消息的内容
     * @return 消息的ID，可以根据MessageId 来跟踪该消息的状态
     * @throws IllegalArgumentException
     * @throws IllegalStateException 未成功连接
     */

    public String sendMessage(final String topic, AlivcIMPriority qos, final String messageJson)
            throws IllegalArgumentException, IllegalStateException {
        // Any state short of RUNNING is refused, including a subscription that is still in
        // progress.
        if (this.mMQTTConnectionStatus != IMConnectStatus.RUNNING) {
            throw new IllegalStateException("MQTT is not connected");
        }
        AlivcIMLogUtil.d(TAG, "[sendBroadCastingMessage]");
        // The text is encoded with the platform default charset.
        final MqttMessage message = new MqttMessage(messageJson.getBytes());
        message.setQos(qos.getPriority());
        // The counter is shared with token uploads and subscribes, which also increment it. If one
        // upload and one subscribe have run, the first send returns "3". The IDs are unique per
        // instance only, and they are not the client's packet IDs that deliveryComplete sees, so
        // the publish task reports the outcome under this ID: publish returns once the broker
        // has acknowledged the message, and throws if it fails.
        msgIdBase++;
        // A final copy of the ID lets the task report the value returned to the caller even after
        // later sends have advanced the counter.
        final int msgId = msgIdBase;

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlivcIMLogUtil.d(TAG,
                            "[sendBroadCastingMessage], publish topic:" + topic + ", message: " + String.valueOf(message));
                    mMQTTClient.publish(topic, message);
                    if (mImExternListener != null) {
                        mImExternListener.onNotifySendMessageSuc(String.valueOf(msgId));
                    }
                } catch (MqttException e) {
                    if (mImExternListener != null) {
                        mImExternListener.onNotifySendMessageFail(String.valueOf(msgId), e.getMessage());
                    }
                    AlivcIMLogUtil.d(TAG, "[sendBroadCastingMessage], publish exception:" + e.getMessage());
                }
            }
        });

        // The ID is returned before the publish runs, and the result later arrives on a pool
        // thread through the send callbacks.
        return String.valueOf(msgId);
    }

    @Override
    protected void finalize() {
        // shutdown still runs tasks that are already queued but refuses new ones; with the field
        // set to null, handleMessageArrived stops dispatching.
        if (this.mExecutorService != null) {
            this.mExecutorService.shutdown();
            this.mExecutorService = null;
        }
    }

    private void handleMessageArrived(final String topic, final MqttMessage message) {
        // A token-invalid notice maps to a different callback depending on how far the session has
        // progressed.
        if (topic.equals(TOKEN_INVALID)) {
            // During the upload or the subscription, the notice is reported as a subscribe failure
            // with the current filters.
            if ((IMConnectStatus.UPLOAD_TOKEN_SUC.equals(mMQTTConnectionStatus) ||  //如果在鉴权过程中token非法，则订阅失败
                    IMConnectStatus.SUBSCRIBE_ING.equals(mMQTTConnectionStatus)) && mImExternListener != null) {
                mImExternListener.onSubscribeTopicError(mImToken, mImFilterTopics);
            } else if (IMConnectStatus.CONNECTED.equals(mMQTTConnectionStatus) && mImExternListener != null) {
                mImExternListener.onNotifyIllegalToken(mImToken);
            } else if (IMConnectStatus.RUNNING.equals(mMQTTConnectionStatus) && mImExternListener != null) {
                mImExternListener.onNotifyTokenOutofDate();
            }
        } else if (topic.equals(TOKEN_EXPIRE)) {
            //recv token_expired
            long expireTime;
            // expireTime is only parsed and logged, and a parse error is ignored, so the
            // out-of-date callback below fires either way.
            String jsonStr = new String(message.getPayload());
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                expireTime = jsonObject.getLong("expireTime");
                long remain = System.currentTimeMillis() - expireTime;
                AlivcIMLogUtil.d(TAG, "Token expire remain :" + remain);
            }catch (Exception e) {
                //nothing
            }
            // Dispatched on the pool like ordinary messages, so listener code does not run on the
            // Paho callback thread.
            if (this.mExecutorService != null && mImExternListener != null) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mImExternListener.onNotifyTokenOutofDate();
                    }
                });
            }
        } else if (this.mExecutorService != null && mImExternListener != null) {
            // Any other topic is passed to the listener with the original MqttMessage.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    mImExternListener.onNotifyMessageArrived(topic, message);
                }
            });
        }
    }

    /**
     * Some callbacks come from the Paho callback thread (connect, connection lost, illegal token,
     * upload success) and others from pool threads (subscribe results, send results, incoming
     * messages), so implementations must accept calls from several threads.
     */
    public interface MqttListener {
        /**
         * 普通错误回call
         *
         * @param imToken  通讯token
         * @param errorMsg 错误信息
         */
        void onNotifyCommonError(String imToken, String errorMsg);

        /**
         * 服务器连接断开回调
         *
         * @param imToken  通讯token
         * @param errorMsg 服务器连接断开相关Message
         */
        void onNotifyConnectionLost(String imToken, String errorMsg);

        /**
         * 通知连接成功
         */
        void onNotifyConnectSuc();

        /**
         * 告知当前Token 是非法或者未注册的Token
         *
         * @param imToken imToken
         */
        void onNotifyIllegalToken(String imToken);

        /**
         * 通知上传Token成功
         */
        void onNotifyUploadTokenSuc();

        /**
         * 订阅TOPIC 失败
         *
         * @param imToken     当前的通信Token
         * @param imFilterTopics 当前订阅的TOPIC 集合
         */
        void onSubscribeTopicError(String imToken, String[] imFilterTopics);

        /**
         * 当前Token过期 需要重新申请pToken 调用refreshToken再次上传
         */
        void onNotifyTokenOutofDate();

        /**
         * 通知订阅TOPIC 成功
         */
        void onNotifySubscribeSuc();

        /**
         * 告知某条消息成功
         *
         * @param messageId 某条消息ID， 通过messageID 可以唯一确定该消息是否发送成功
         */
        void onNotifySendMessageSuc(String messageId);

        /**
         * 告知某条消息发送失败
         *
         * @param messageId 某条消息ID， 通过messageID 可以唯一确定该消息是否发送成功
         * @param errorMsg  错误信息
         */
        void onNotifySendMessageFail(String messageId, String errorMsg);

        /**
         * 收到某个Topic的消息的回调
         * @param topic     消息来自的topic
         * @param message   消息
         */
        void onNotifyMessageArrived(String topic, MqttMessage message);
    }
}
