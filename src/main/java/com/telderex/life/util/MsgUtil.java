/*
 * Packs positional values into a Bundle or Intent and reads them back by position, using keys made
 * from an instance prefix plus the index. A sender and a receiver must use instances with the same
 * prefix. The shared get() instance uses PARAM_MSG, while create(Class) uses the class's simple
 * name.
 */
package com.telderex.life.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

/**
 * 跨Activity 消息传递
 */
public class MsgUtil {
	// Activity间传递数据 和Fragment之间传值
	public static final String PARAM_MSG = "param_msg";

	private String prefix;

	/**
	 * Shared instance returned by get(). Its keys are "param_msg0", "param_msg1", and so on.
	 */
	static MsgUtil msgUtil = new MsgUtil(PARAM_MSG);

	public static MsgUtil create(Class<?> c) {
		return new MsgUtil(c.getSimpleName());
	}

	public static MsgUtil get() {
		return msgUtil;
	}

	private MsgUtil(String prefix) {
		this.prefix = prefix;
	}

	public Bundle buildBundle(Object... params) {
		Bundle bundle = new Bundle();

		// Values that are neither Parcelable nor Serializable, including null, are skipped, but
		// they still use up an index, so later values keep their positions. Parcelable is tested
		// first, so a value that is both is stored as Parcelable.
		for (int i = 0; i < params.length; i++) {
			Object param = params[i];
			if (param instanceof Parcelable) {
				bundle.putParcelable(getParamName(i), (Parcelable) param);
			} else if (param instanceof Serializable) {
				bundle.putSerializable(getParamName(i), (Serializable) param);
			}
		}
		return bundle;
	}

	public Intent buildIntent(Object... params) {
		Intent intent = new Intent();
		for (int i = 0; i < params.length; i++) {
			Object param = params[i];
			if (param instanceof Parcelable) {
				intent.putExtra(getParamName(i), (Parcelable) param);
			} else if (param instanceof Serializable) {
				intent.putExtra(getParamName(i), (Serializable) param);
			}
		}
		return intent;
	}

	public String getParamName(int i) {
		// For create(Foo.class), index 2 gives the key "Foo2".
		return prefix + i;
	}

	public Serializable getSerializable(Intent intent, int i) {
		return intent.getSerializableExtra(getParamName(i));
	}

	public Parcelable getParceable(Intent intent, int i) {
		return intent.getParcelableExtra(getParamName(i));
	}

	public int getInt(Intent intent, int i) {
		// Unboxes the stored value, so a missing key throws NullPointerException and a non-Integer
		// value throws ClassCastException.
		return (int) getSerializable(intent, i);
	}

	public String getString(Intent intent, int i) {
		return (String) getSerializable(intent, i);
	}

	public Serializable getSerializable(Bundle bundle, int i) {
		return bundle.getSerializable(getParamName(i));
	}

	public Parcelable getParceable(Bundle bundle, int i) {
		return bundle.getParcelable(getParamName(i));
	}

	public int getInt(Bundle bundle, int i) {
		return (int) getSerializable(bundle, i);
	}

	public String getString(Bundle bundle, int i) {
		return (String) getSerializable(bundle, i);
	}

	static void logParams(Object... params) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				// Stops at the first null argument and puts its index in the message.
				throw new RuntimeException("参数" + i + "为空");
			}
			builder.append(params[i].toString());
			if (i != params.length - 1) {
				builder.append(",");
			}
		}
		Log.i("Test", "Params:[" + builder.toString() + "]");
	}
}
