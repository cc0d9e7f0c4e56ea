/*
 * Concrete message object that the channel creates for each decoded incoming payload.
 */
package com.alivc.message.impl;

import com.alivc.message.BaseMessage;

public class AlivcMessage extends BaseMessage {
}
