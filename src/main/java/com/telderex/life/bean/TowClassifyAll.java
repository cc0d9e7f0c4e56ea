/*
 * Classification item holding id, name and picture, all as strings.
 */
package com.telderex.life.bean;

public class TowClassifyAll {
	public String itemId;
	public String fnName;
	public String fnPic;
}
