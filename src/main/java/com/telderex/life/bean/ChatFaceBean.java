/*
 * Chat message fields: content, long date, integer sender and id.
 */
package com.telderex.life.bean;

public class ChatFaceBean {

	public String content;
	public long date;
	public int sender;
	public String id;
}
