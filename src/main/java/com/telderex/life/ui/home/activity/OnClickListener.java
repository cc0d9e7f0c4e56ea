package com.telderex.life.ui.home.activity;

import android.view.View;

/**
 * Click listener of this package's screens; the same callback as View.OnClickListener.
 */
public interface OnClickListener extends View.OnClickListener {
}
