/*
 * Connection settings that the message center fills in and the channel reads to build topics and
 * the MQTT manager.
 */
package com.alivc.message.impl;

import com.alivc.message.BaseChannelConfig;

/**
 * Mqtt Channel Config
 */
public class MqttChannelConfig extends BaseChannelConfig {
    public String imToken;
    public String roomId;
    public String groupId;
    public String clientId;
    public String appId;
}
