/*
 * Shows the help layout and has no logic of its own; BaseFragment.installVoiceData opens it when
 * nothing can install voice data.
 */
package com.weltanor.frkhdict2.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.weltanor.frkhdict2.R;

/**
 * Tells how to look words up and how to install French voice data.
 */
public class HelpActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
