/*
 * Shows the activity_no_discern layout under the base title bar, with the title text set to an
 * empty string.
 */
package com.telderex.life.ui.activity;

import android.os.Bundle;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;

public class NoDiscernActivity extends BaseTitleActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_discern);
		setTopTxt("");
	}

}
