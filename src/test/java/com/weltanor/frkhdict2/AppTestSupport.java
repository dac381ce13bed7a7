/*
 * Shared helpers for the Robolectric tests. They provide a local HTTP server that serves files
 * from stubs/app-server, a way to start MainActivity as if the dictionary had already been
 * downloaded, and touch, dialog, speech and wait helpers that drive the real screens. A test that
 * starts the activity without the file sets off a real download from the server URL, so it either
 * serves on port 80 or expects the error path.
 */
package com.weltanor.frkhdict2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weltanor.frenchkhmerdict.constant.Constant;
import com.weltanor.frkhdict2.activity.MainActivity;
import com.weltanor.frkhdict2.activity.fragment.FragmentWord;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Starts the app as it runs, from the app server's replacement in stubs/. */
public class AppTestSupport {

	/**
	 * The server serves files from here, and assertions read the same files to compare with what
	 * the app received.
	 */
	public static final Path SERVED = Paths.get("stubs", "app-server", "FrenchKhmerDict");

	/** Serves stubs/app-server on 127.0.0.1 (port 80 is the app server's, as the test hosts file names it). */
	public static HttpServer serve(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under stubs/app-server, so /FrenchKhmerDict/x maps to
			// SERVED/x; a missing file throws before any header is sent.
			byte[] body = Files.readAllBytes(Paths.get("stubs", "app-server", exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static File downloadedFile() {
		return new File(new File(Constant.getDir(RuntimeEnvironment.getApplication()),
				Constant.fbe26cd86f5f1c2baacc6d2cf224a2565()), Constant.fa3b2f1bbc1a3c400ee610e330215574b());
	}

	/** A later start: the dictionary was downloaded before. */
	public static MainActivity startWithDownloadedDictionary() throws IOException {
		// mkdirs has to come first because Files.copy creates no parent folders, and the copy
		// throws if the file is already there.
		downloadedFile().getParentFile().mkdirs();
		Files.copy(SERVED.resolve(Constant.fa3b2f1bbc1a3c400ee610e330215574b()), downloadedFile().toPath());
		// setup runs the activity through resume, and callers read the word screen right after, so
		// loadData has already placed it.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static FragmentWord wordScreen(MainActivity activity) {
		return (FragmentWord) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Touches the middle of the first occurrence of part in the view's text. */
	public static void tap(TextView view, String part) {
		// Part must occur in the text. For example, tapping "l'eau" aims at its first index plus 5
		// / 2 = 2, the "e" of "eau".
		int offset = view.getText().toString().indexOf(part) + part.length() / 2;
		Layout layout = view.getLayout();
		int line = layout.getLineForOffset(offset);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				layout.getPrimaryHorizontal(offset), (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f, 0));
	}

	/** Taps part of a definition and picks an entry of the dialog: 0 looks it up, 1 speaks it. */
	public static void lookUp(TextView def, String part, int choice) {
		tap(def, part);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pronunciation), ((TextView) dialog.getListView()
				.getAdapter().getView(1, null, dialog.getListView()).findViewById(R.id.text_item_dialog)).getText().toString());
		shadowOf(dialog).clickOnItem(choice);
	}

	/** Starts the French voice as the engine would, with or without its data. */
	public static TextToSpeech initSpeech(boolean frenchVoice) {
		if (frenchVoice) {
			// Registering French before onInit lets the app's language check pass; without it the
			// app takes the no-voice path.
			ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
		}
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 400 times, 25 ms apart, about 10 s in all, and idles the main looper each
		// round so that messages posted from other threads get handled; the final assert fails the
		// test on timeout.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}
}
