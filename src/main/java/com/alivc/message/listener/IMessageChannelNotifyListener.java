/*
 * Declares five callbacks through which an implementer is handed a received message, a channel
 * state change, a failed topic subscription for a channel, or token notices.
 */
package com.alivc.message.listener;

import com.alivc.message.BaseMessage;
import com.alivc.message.ChannelState;

public interface IMessageChannelNotifyListener {

    public void onReceiveMessage(BaseMessage message);
    public void onChannelStateChange(ChannelState state);
    public void onSubscribeTopicError(String channelId ,String[] topics);
    public void onNotifyTokenOutofDate();
    public void onNotifyIllegalToken(String errCode);

}
