/*
 * Declares an empty generic interface with type parameter T and no members.
 */
package com.aliyun.alivclive.room.chatlist.ailp;

public interface ChatListItem<T> {
}
