/*
 * Has no fields or constructor of its own; instances carry only their type.
 */
package com.telderex.life.eventbus;

public class MySelfPayEvent {
}
