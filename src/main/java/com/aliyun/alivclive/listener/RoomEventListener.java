/*
 * Callbacks for room events: being kicked out and the room closing.
 */
package com.aliyun.alivclive.listener;

public interface RoomEventListener {

    void onKickOut();

    void onClose();
}
