/*
 * Base class for the app's screens. Subclasses supply the init, listener and loading hooks, and
 * all of them share a helper that opens the system's voice-data installer or falls back to the
 * help screen.
 */
package com.weltanor.frkhdict2.activity.basefragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragment;
import com.weltanor.frkhdict2.activity.HelpActivity;

public abstract class BaseFragment extends SherlockFragment {

	public abstract void init();

	public abstract void init(View v);

	public abstract void initObjectListener();

	public abstract void loadingDataFromServer();

	public abstract void loadingDataFromLocal();

	/**
	 * Asks the system to install French voice data. If no activity handles that, the help screen
	 * opens instead.
	 */
	protected void installVoiceData() {
		// startActivity throws ActivityNotFoundException when nothing handles the install action;
		// the catch turns that into the help screen, as FragmentWordTest checks.
		try {
			Intent installIntent = new Intent();
			installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installIntent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(getActivity(), HelpActivity.class));
		}
	}
}
