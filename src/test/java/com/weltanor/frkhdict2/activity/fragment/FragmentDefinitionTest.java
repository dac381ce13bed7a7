/*
 * Each test starts from the definition screen, opened through the options menu on top of the word
 * screen, and taps words in its definition text. The tests check that lookups step back one at a
 * time, that unknown words are reported, that the tapped word and the headword are spoken, that
 * the screen falls back when there is no French voice, and how the speech engine behaves across
 * pause and resume.
 */
package com.weltanor.frkhdict2.activity.fragment;

import static com.weltanor.frkhdict2.AppTestSupport.initSpeech;
import static com.weltanor.frkhdict2.AppTestSupport.startWithDownloadedDictionary;
import static com.weltanor.frkhdict2.AppTestSupport.lookUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.TextView;

import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.HelpActivity;
import com.weltanor.frkhdict2.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics give text views real layouts, so tap lands on the intended character.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentDefinitionTest {

	private MainActivity activity;
	private TextView key;
	private TextView def;

	@Before
	public void openTheDefinitionScreen() throws Exception {
		activity = startWithDownloadedDictionary();
		shadowOf(activity).clickMenuItem(R.string.definition);
		// The menu click commits a fragment transaction asynchronously, and idling the main looper
		// applies it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentDefinition);
		key = (TextView) activity.findViewById(R.id.fragment_def_txt_key);
		def = (TextView) activity.findViewById(R.id.fragment_def_txt_def);
	}

	@Test
	public void lookupsStepBackThenReturnToTheWordScreen() {
		assertEquals("Ami", key.getText().toString());
		lookUp(def, "petit", 0);
		assertEquals("Petit", key.getText().toString());
		lookUp(def, "chat", 0);
		assertEquals("Chat", key.getText().toString());

		// Sent through onKeyDown so that MainActivity's history check routes it to the fragment,
		// which steps back a single lookup.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Petit", key.getText().toString());
		// onBackPressed bypasses onKeyDown, so the history is not consulted and the back stack
		// pops to the word screen.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentWord);
	}

	@Test
	public void unknownWordIsNotFound() {
		// "fidèle" appears in the text but has no entry, so the panel stays on the current word.
		lookUp(def, "fidèle", 0);
		assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.word_not_found), R.id.alert_ads_txt_message));
		assertEquals("Ami", key.getText().toString());
	}

	@Test
	public void speechOfTappedWordAndHeadword() {
		TextToSpeech tts = initSpeech(true);
		lookUp(def, "fidèle", 1);
		// The tapped text is spoken exactly as written, accent included, while the voice button
		// speaks the headword.
		assertEquals("fidèle", shadowOf(tts).getLastSpokenText());
		activity.findViewById(R.id.btnVoice).performClick();
		assertEquals("Ami", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void pronunciationWithoutFrenchVoiceFallsBackToTheHelpScreen() {
		initSpeech(false);
		// checkActivities makes startActivity throw for intents that nothing handles, so the
		// install intent fails and the help screen opens instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		lookUp(def, "fidèle", 1);
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pauseShutsTheSpeechEngineDownAndResumeStartsANewOne() {
		// Taken before the pause, so the old engine can still be checked after resume creates a
		// new one.
		TextToSpeech paused = ShadowTextToSpeech.getLastTextToSpeechInstance();
		getInstrumentation().callActivityOnPause(activity);
		getInstrumentation().callActivityOnResume(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(paused).isShutdown());
		// initSpeech takes the engine that resume just created.
		TextToSpeech tts = initSpeech(true);
		activity.findViewById(R.id.btnVoice).performClick();
		assertEquals("Ami", shadowOf(tts).getLastSpokenText());
	}
}
