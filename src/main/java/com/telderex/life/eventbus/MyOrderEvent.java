package com.telderex.life.eventbus;

/**
 * 我的订单状态更改事件
 */
public class MyOrderEvent {
}
