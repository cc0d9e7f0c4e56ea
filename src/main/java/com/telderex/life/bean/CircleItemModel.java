package com.telderex.life.bean;

import java.io.Serializable;

/**
 * 问题标签
 */
public class CircleItemModel implements Serializable{
	public String typeId;
	public String type;

	@Override
	public String toString() {
		// Used only for debugging output.
		return "CircleItemModel [typeId=" + typeId + ", type=" + type + "]";
	}
}
