/*
 * Click callback carrying the position of the clicked item.
 */
package com.aliyun.pusher.core.listener;

public interface ItemClickListener {
    void onClick(int position);
}
