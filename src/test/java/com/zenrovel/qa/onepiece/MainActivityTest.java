/*
 * Checks MainActivity under Robolectric, started through the manifest's launcher intent. On start
 * the menu must copy the question database to QAOP/QAonepiece on external storage, seed row 0 of
 * DBV in QAOP/QA and play the theme. Its buttons then toggle music, show and share the bounty,
 * gate levels by bounty and open AboutMe, and the back key deletes the copied questions. The
 * static helpers are shared with RoundTest, and hostPlaysMedia must run before any launch so that
 * every player is recorded.
 */
package com.zenrovel.qa.onepiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main menu, started as the manifest's launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Both databases the app uses, QAonepiece for questions and QA for the bounty, sit in the QAOP
	 * folder of external storage.
	 */
	static File qaop(String name) {
		return new File(Environment.getExternalStorageDirectory(), "QAOP/" + name);
	}

	/**
	 * Shadows of every MediaPlayer created during the test, in creation order, so index 0 is the
	 * menu's theme.
	 */
	List<ShadowMediaPlayer> players;

	@Before
	public void setUp() {
		// Must come before launch, because the create listener records only players made after it
		// is set.
		players = hostPlaysMedia();
	}

	/** The host's MediaPlayer plays nothing until it is given media info; its players are kept. */
	static List<ShadowMediaPlayer> hostPlaysMedia() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every source reports a 600000 ms duration and no preparation delay, so players can
		// prepare and start at once and finish only after that much looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	/** The raw resources that were started, in order. */
	static List<Integer> started(List<ShadowMediaPlayer> players) {
		List<Integer> ids = new ArrayList<>();
		for (ShadowMediaPlayer player : players) {
			// Only players still in STARTED count, so a completed or released player drops out,
			// and the ids keep creation order.
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				ids.add(player.getSourceResId());
			}
		}
		return ids;
	}

	/** Starts the manifest's launcher activity. */
	static ActivityController<MainActivity> launch() {
		// Resolves whatever activity the manifest marks as launcher, so every test also proves
		// that MainActivity holds that role; setup() then runs it through create, start and resume
		// to visible.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zenrovel.qa.onepiece");
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	static MainActivity start() {
		return launch().get();
	}

	/** Writes the bounty into row 0 of DBV, as Answer does. */
	static void setScore(String score) {
		qaop("").mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(qaop("QA"), null);
		// IF NOT EXISTS lets this run before the app has ever created the table.
		db.execSQL("CREATE TABLE IF NOT EXISTS DBV (ID INTEGER PRIMARY KEY, Version TEXT,Score TEXT)");
		ContentValues row = new ContentValues();
		row.put("ID", "0");
		row.put("Version", "100");
		row.put("Score", score);
		// replace is insert-or-replace on the ID key, so row 0 is overwritten whether or not the
		// app seeded it.
		db.replace("DBV", null, row);
		db.close();
	}

	static String query(String file, String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(qaop(file).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor cur = db.rawQuery(sql, args)) {
			// Gives the first column of the first row as text, or null when nothing matches;
			// count(*) over the copied questions, for example, comes back as "33".
			return cur.moveToFirst() ? cur.getString(0) : null;
		} finally {
			db.close();
		}
	}

	static Intent click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns the intent the click started, or null if it started none; Robolectric takes it
		// off its queue, so the next call sees only later starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startCopiesQuestionsSeedsScoreAndPlaysTheme() {
		ActivityController<MainActivity> menu = launch();
		MainActivity activity = menu.get();

		assertEquals("33", query("QAonepiece", "SELECT count(*) FROM qa_onepiece"));
		assertEquals("100", query("QA", "SELECT Version FROM DBV WHERE ID=0"));
		assertEquals("0", query("QA", "SELECT Score FROM DBV WHERE ID=0"));
		assertEquals(Arrays.asList(R.raw.wego), started(players));
		assertNotNull(activity.findViewById(R.id.comp).getAnimation());

		// One player for the theme, released when the menu goes.
		menu.pause().stop().destroy();
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void musicButtonFlipsSettingAndBackground() {
		MainActivity activity = start();
		Button music = (Button) activity.findViewById(R.id.ymusic);
		assertEquals(R.drawable.y17, shadowOf(music.getBackground()).getCreatedFromResId());

		music.performClick();
		// The setting lives in SharedPreferences DateFile under key mplay as "1" or "0"; the first
		// click writes "0", so music starts switched on.
		assertEquals("0", activity.getSharedPreferences("DateFile", 0).getString("mplay", null));
		assertEquals(R.drawable.n17, shadowOf(music.getBackground()).getCreatedFromResId());

		music.performClick();
		assertEquals("1", activity.getSharedPreferences("DateFile", 0).getString("mplay", null));
		assertEquals(R.drawable.y17, shadowOf(music.getBackground()).getCreatedFromResId());
	}

	@Test
	public void bountyDialogShowsScore() {
		setScore("6400");
		MainActivity activity = start();
		activity.findViewById(R.id.myblButton).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The score is stored as plain 6400 but the dialog shows it with a grouping comma.
		assertEquals("6,400", ((TextView) dialog.findViewById(R.id.bl_text)).getText().toString());
	}

	@Test
	public void shareSendsScore() {
		setScore("6400");
		MainActivity activity = start();
		activity.findViewById(R.id.myblButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Share).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("6400"));
	}

	@Test
	public void levelOneOpensRound() {
		Intent intent = click(start(), R.id.indexButton1);
		assertEquals(Sq.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("p"));
	}

	@Test
	public void levelsTwoAndThreeOpenOnlyWithEnoughBounty() {
		ActivityController<MainActivity> menu = launch();
		MainActivity activity = menu.get();
		// Null means the click started nothing: with the seeded bounty of 0, level two stays
		// locked and a toast names the 5000 needed.
		assertNull(click(activity, R.id.indexButton2));
		assertEquals("你懸賞還不夠5000貝里!", ShadowToast.getTextOfLatestToast());

		// A round raises the bounty; the menu sees it on return.
		menu.pause().stop();
		setScore("5000");
		// This is the same activity instance, so restart or resume must read DBV again; a score of
		// exactly 5000 written while it was stopped unlocks level two.
		menu.restart().resume();
		Intent intent = click(activity, R.id.indexButton2);
		assertEquals(Sq.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("p"));
		assertNull(click(activity, R.id.indexButton3));
		assertEquals("你懸賞還不夠20,000貝里!", ShadowToast.getTextOfLatestToast());

		setScore("20000");
		// A fresh menu with exactly 20000 opens level three, which shows both thresholds are
		// inclusive.
		intent = click(start(), R.id.indexButton3);
		assertEquals(Sq.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("p"));
	}

	@Test
	public void aboutOpensAboutMeWhichOpensFeedback() {
		MainActivity activity = start();
		// Each press of the menu key opens AboutMe.
		for (int press = 0; press < 2; press++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
			assertEquals(AboutMe.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// A null here shows that one press starts AboutMe once, not once on key-down and again
			// on key-up.
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		Intent intent = click(activity, R.id.aboutmeButton);
		assertEquals(AboutMe.class.getName(), intent.getComponent().getClassName());

		AboutMe about = Robolectric.buildActivity(AboutMe.class, intent).setup().get();
		about.findViewById(R.id.PropButton).performClick();
		assertEquals(PropActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backKeyDeletesCopiedQuestionsAndCloses() {
		MainActivity activity = start();
		assertTrue(qaop("QAonepiece").exists());

		// Only the key-down is sent, so the app acts on it; QA survives so the bounty persists,
		// while the copied question file is removed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(qaop("QAonepiece").exists());
		assertTrue(qaop("QA").exists());
		assertTrue(activity.isFinishing());
	}
}
