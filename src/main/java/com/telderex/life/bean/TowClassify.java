/*
 * Selectable classification item with id, name, selection flag and untyped picture.
 */
package com.telderex.life.bean;

public class TowClassify {
	public String itemId;
	public String fnName;
	public boolean isSelecd;
	public Object fnPic;
}
