/*
 * Wraps one PushBean reference so it can be handed on; iMChatEvent returns that same reference.
 */
package com.telderex.life.eventbus;

import com.telderex.life.mainbean.PushBean;

public class IMChatEvent {
    private PushBean pushBean;

    public IMChatEvent(PushBean pushBean) {
        this.pushBean = pushBean;
    }

    public PushBean iMChatEvent() {
        return pushBean;
    }

}
