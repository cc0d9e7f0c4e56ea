/*
 * Holds one personal-center entry with an int icon, a title and a counter.
 */
package com.telderex.life.bean;

import java.io.Serializable;

public class MyPersonalCenterBean implements Serializable{
	
	public int icon;
	public String title;
	public int num;//这里代表是否有新的评论
	public Boolean accountBindStatus;
	
	/**
	 * accountBindStatus stays null, which is distinct from false, until its setter runs.
	 */
	public MyPersonalCenterBean(int icon,String title,int num){
		this.icon = icon;
		this.title = title;
		this.num = num;
	}
	
	
	public void setNum(int num) {
		this.num = num;
	}


	public void setAccountBindStatus(Boolean accountBindStatus) {
		this.accountBindStatus = accountBindStatus;
	}
}
