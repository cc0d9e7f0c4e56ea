/*
 * Empty abstract base for channel configs; subclasses add any settings.
 */
package com.alivc.message;

public abstract class BaseChannelConfig {
    public BaseChannelConfig() {
    }
}
