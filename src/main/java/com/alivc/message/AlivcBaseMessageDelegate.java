/*
 * Base for handlers that take dispatched messages and list their message types.
 */
package com.alivc.message;

import java.util.List;

public abstract class AlivcBaseMessageDelegate {

    public abstract  void dispatchMessage(BaseMessage message);

    public abstract List<String> getMessageTypes();
}
