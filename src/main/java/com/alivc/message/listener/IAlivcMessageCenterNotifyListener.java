/*
 * Callback interface for a lost connection, an expired or rejected token, and a failed topic
 * subscription that names the method and topics.
 */
package com.alivc.message.listener;

/**
 * Connection and token notices from the message center.
 */
public interface IAlivcMessageCenterNotifyListener {

    void onConnectionLost();

    void onNotifyTokenOutofDate();

    void onNotifyIllegalToken(String error);

    void onSubscribeTopicError(String method, String[] topics);
}
