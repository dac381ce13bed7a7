/*
 * Checks FrenchClientAPI against a local server on a free port, and then with nothing listening at
 * the app server's address.
 */
package com.weltanor.frkhdict2.api;

import static com.weltanor.frkhdict2.AppTestSupport.SERVED;
import static com.weltanor.frkhdict2.AppTestSupport.serve;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FrenchClientAPITest {

	@Test
	public void requestReturnsWhatTheServerServesAndEmptyWhenItCannotConnect() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress reads back.
		HttpServer server = serve(0);
		try {
			// The GET returns the served body unchanged, as a String.
			assertEquals(new String(Files.readAllBytes(SERVED.resolve("adsmob.php"))), new FrenchClientAPI()
					.requestMethodGet("http://127.0.0.1:" + server.getAddress().getPort() + "/FrenchKhmerDict/adsmob.php"));
		} finally {
			server.stop(0);
		}
		// nothing listens where the test hosts file puts the app server
		assertEquals("", new FrenchClientAPI().getAdsmobID());
	}
}
