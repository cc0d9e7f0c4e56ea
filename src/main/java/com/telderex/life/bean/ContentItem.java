/*
 * Serializable experience entry of three content strings and two ids, used as the element type of
 * AuthorEntity.listContent; toString prints all five.
 */
package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 经历model
 */
public class ContentItem implements Serializable{

	public String contentFirst;
	public String contentSecond;
	public String contentThird;
	public String fnId;
	public String fnUserID;

	@Override
	public String toString() {
		return "ContentItem [contentFirst=" + contentFirst + ", contentSecond="
				+ contentSecond + ", contentThird=" + contentThird + ", fnId="
				+ fnId + ", fnUserID=" + fnUserID + "]";
	}
}
