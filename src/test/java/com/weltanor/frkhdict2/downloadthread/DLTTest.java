/*
 * Runs DLT against local servers and records the message codes its handler receives. A full
 * download must report start and size first, progress after them and done last, with the file on
 * disk matching the served one. A connection dropped midway must report error_message_general and
 * leave no file behind.
 */
package com.weltanor.frkhdict2.downloadthread;

import static com.weltanor.frkhdict2.AppTestSupport.SERVED;
import static com.weltanor.frkhdict2.AppTestSupport.downloadedFile;
import static com.weltanor.frkhdict2.AppTestSupport.serve;
import static com.weltanor.frkhdict2.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.weltanor.frenchkhmerdict.constant.Constant;
import com.weltanor.frkhdict2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DLTTest {

	@Test
	public void downloadWritesTheFileAndReportsStartSizeProgressAndDone() throws Exception {
		HttpServer server = serve(0);
		List<Integer> messages = new ArrayList<Integer>();
		// Bound to the main looper, which waitFor idles, so messages from the download thread are
		// handled during the wait.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		};
		try {
			new DLT(handler, RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort()
					+ "/FrenchKhmerDict/" + Constant.fa3b2f1bbc1a3c400ee610e330215574b()).start();
			// Stops on either done or error, so a failed download ends the wait and the asserts
			// below report it.
			waitFor(() -> messages.contains(1001) || messages.contains(1005));
		} finally {
			server.stop(0);
		}
		// Start (1004) has to arrive before size (1000), and both before any other message.
		assertEquals(List.of(1004, 1000), messages.subList(0, 2));
		assertTrue(messages.contains(1002));
		assertEquals(1001, (int) messages.get(messages.size() - 1));
		assertArrayEquals(Files.readAllBytes(SERVED.resolve(Constant.fa3b2f1bbc1a3c400ee610e330215574b())),
				Files.readAllBytes(downloadedFile().toPath()));
	}

	@Test
	public void connectionLostMidwayReportsTheErrorAndLeavesNoFile() throws Exception {
		// sends part of the file with no size, then drops the connection
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Length 0 means chunked output with no size, so the client cannot know in advance
			// that the body will be cut short.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[4096]);
			exchange.getResponseBody().flush();
			throw new IOException("dropped");
		});
		server.start();
		List<Object> errors = new ArrayList<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1005) {
					errors.add(msg.obj);
				}
			}
		};
		try {
			new DLT(handler, RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/").start();
			waitFor(() -> !errors.isEmpty());
		} finally {
			server.stop(0);
		}
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message_general), errors.get(0));
		// The partly written file must be gone, or a later start would take it for a finished
		// download and try to load it.
		assertFalse(downloadedFile().exists());
	}
}
