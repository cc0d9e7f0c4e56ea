package com.telderex.life.util;

/**
 * 页面统计
 * 
 */
public class PVTJUtil {
	/**
	 * 页面统计（当前不做任何处理）
	 * 
	 * @param pageName
	 *            页面名称
	 * @param actionName
	 *            页面要执行的操作名称
	 * @param label
	 *            页面要操作的对象Id
	 */
	public static void pv(String pageName, String actionName, String label) {
	}
}
