/*
 * Drives the feedback screen end to end. Each test starts FeedbackServer on a free loopback port
 * with a fresh temporary log and routes the JVM's HTTP traffic through it with proxy properties.
 * send opens PropActivity from AboutMe's button, types the text, clicks send and then polls the
 * main looper until a dialog appears. Success is judged by the logged line and the screen closing,
 * failure by stopping the server first.
 */
package com.zenrovel.qa.onepiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import example.quiz.FeedbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Feedback from the screen that AboutMe opens, sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PropActivityTest {
	Path log;
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		log = Files.createTempFile("feedback", ".log");
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		server = FeedbackServer.start(0, log);
		// quiz.example is reached through the stand-in, as the README says.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void tearDown() throws Exception {
		server.stop(0);
		// The proxy properties are JVM-wide, so they are cleared to keep later tests from sending
		// through a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		Files.delete(log);
	}

	PropActivity send(String text) throws InterruptedException {
		AboutMe about = Robolectric.buildActivity(AboutMe.class).setup().get();
		about.findViewById(R.id.PropButton).performClick();
		PropActivity prop = Robolectric.buildActivity(PropActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		((EditText) prop.findViewById(R.id.etxtprop)).setText(text);
		prop.findViewById(R.id.propsendbutton).performClick();
		// The post runs off the UI thread: no answer is shown before it ends.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Polls for up to 500 rounds of 10 ms, about 5 s, idling the main looper each time so that
		// the dialog posted from the background thread gets shown; if none appears, dialogMessage
		// fails.
		for (int wait = 0; wait < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return prop;
	}

	String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void messageReachesServerAndScreenCloses() throws Exception {
		PropActivity prop = send("好玩 Q&A=100%");

		// The exact line shows that the text, including &, = and %, arrived intact and tagged with
		// app onepiece.
		assertEquals("onepiece\t好玩 Q&A=100%\n", new String(Files.readAllBytes(log), StandardCharsets.UTF_8));
		assertEquals("留言成功", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Dismissing the success dialog is what finishes the screen.
		assertTrue(prop.isFinishing());
	}

	@Test
	public void noServerShowsFailureAndScreenStays() throws Exception {
		// With nothing listening, the request fails and the failure dialog must leave the screen
		// open.
		server.stop(0);
		PropActivity prop = send("hello");

		assertEquals("留言失敗", dialogMessage());
		assertFalse(prop.isFinishing());
	}
}
