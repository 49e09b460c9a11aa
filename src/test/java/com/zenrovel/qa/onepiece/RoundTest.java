/*
 * Plays level one through Sq and checks Answer's results, using MainActivityTest's helpers to
 * launch the menu, read the copied question database and record MediaPlayers. The round test
 * compares what Sq shows with the rows in QAonepiece and advances the main looper's clock past
 * Sq's delays. It then reads the comma list of question id and pick pairs that Sq hands to Answer.
 * The results test builds such a list itself, with a Diff extra, to check the marks, the bounty
 * update and the level offered for a retest.
 */
package com.zenrovel.qa.onepiece;

import static com.zenrovel.qa.onepiece.MainActivityTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** A round from the main menu's level button, then its results. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	/**
	 * Answer buttons in A to D order, so index i matches letters[i] below.
	 */
	static final int[] ANSWERS = { R.id.AnsBu1_1, R.id.AnsBu1_2, R.id.AnsBu1_3, R.id.AnsBu1_4 };
	List<ShadowMediaPlayer> players;

	@Before
	public void setUp() {
		players = MainActivityTest.hostPlaysMedia();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void roundAsksTenQuestionsOfTheLevelAndHandsOnThePicks() {
		MainActivity menu = MainActivityTest.start();
		Intent level = MainActivityTest.click(menu, R.id.indexButton1);
		Sq sq = Robolectric.buildActivity(Sq.class, level).setup().get();

		// The question reads "1. " plus its topic, so cutting the first three characters leaves
		// the topic, which then finds the row among class 1 questions.
		String topic = text(sq, R.id.Anstv1).substring(3);
		assertEquals("1. " + topic, text(sq, R.id.Anstv1));
		String id = query("QAonepiece", "SELECT QA_ID FROM qa_onepiece WHERE QA_Topic=? AND QA_Class=1", topic);
		String[] letters = { "A", "B", "C", "D" };
		for (int i = 0; i < 4; i++) {
			assertEquals(letters[i] + ". " + query("QAonepiece", "SELECT QA_Option" + letters[i]
					+ " FROM qa_onepiece WHERE QA_ID=?", id), text(sq, ANSWERS[i]));
		}
		String right = query("QAonepiece", "SELECT QA_Answer FROM qa_onepiece WHERE QA_ID=?", id);
		ImageView image = (ImageView) sq.findViewById(R.id.imageView1);
		assertEquals(24, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// The buttons stay disabled for the first 3000 ms: still off at 2900, on after another
		// 100.
		idle(2900);
		assertFalse(sq.findViewById(R.id.AnsBu1_2).isEnabled());
		idle(100);
		for (int q = 0; q < 10; q++) {
			Button b = (Button) sq.findViewById(R.id.AnsBu1_2);
			assertTrue(b.isEnabled());
			// Always picks the second button, so every pick handed on must be "B".
			b.performClick();
			if (q == 0) {
				String shown = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Toasttext))
						.getText().toString();
				assertTrue(shown.startsWith("正確答案:\n" + right + ". "));
				assertEquals(right.equals("B") ? R.raw.yes : R.raw.no,
						(int) MainActivityTest.started(players).get(1));
				assertEquals("  2. ", text(sq, R.id.Anstv1).substring(0, 5));
			}
			if (q < 9) {
				assertFalse(sq.findViewById(R.id.AnsBu1_2).isEnabled());
				// After each answer the buttons stay off until 2000 ms pass; the last answer needs
				// no wait, since the round ends.
				idle(2000);
			}
		}
		// One player per answer besides the theme's, each released once its sound has played.
		idle(600000);
		assertEquals(11, players.size());
		for (ShadowMediaPlayer player : players.subList(1, 11)) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}

		Intent answer = shadowOf(sq).getNextStartedActivity();
		assertEquals(Answer.class.getName(), answer.getComponent().getClassName());
		assertEquals("1", answer.getStringExtra("Diff"));
		String[] qa = answer.getStringExtra("qa").split(",");
		// Ten pairs of question id and pick make 20 entries, and the first id is the question
		// shown first.
		assertEquals(20, qa.length);
		assertEquals(id, qa[0]);
		for (int q = 0; q < 10; q++) {
			assertEquals("1", query("QAonepiece", "SELECT QA_Class FROM qa_onepiece WHERE QA_ID=?", qa[2 * q]));
			assertEquals("B", qa[2 * q + 1]);
		}
		assertTrue(sq.isFinishing());
	}

	@Test
	public void roundWithoutQuestionsCloses() {
		Intent level = MainActivityTest.click(MainActivityTest.start(), R.id.indexButton1);
		// The copy at start can fail, e.g. without access to external storage.
		MainActivityTest.qaop("QAonepiece").delete();
		Sq sq = Robolectric.buildActivity(Sq.class, level).setup().get();
		assertTrue(sq.isFinishing());
	}

	@Test
	public void resultsMarkEachAnswerAndRaiseTheBounty() {
		MainActivityTest.start();
		MainActivityTest.setScore("5000");
		// Nine class 2 questions, the last one of class 3; seven answered right.
		StringBuilder qa = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			String qid = String.valueOf(i < 9 ? 12 + i : 23);
			String right = query("QAonepiece", "SELECT QA_Answer FROM qa_onepiece WHERE QA_ID=?", qid);
			// Picks at i = 1, 4 and 7 are wrong, three in all: A, or B when A is right. The other
			// seven are right.
			String picked = i % 3 == 1 ? (right.equals("A") ? "B" : "A") : right;
			qa.append(qa.length() == 0 ? "" : ",").append(qid).append(",").append(picked);
		}
		Intent intent = new Intent().putExtra("qa", qa.toString()).putExtra("Diff", "2");
		Answer answer = Robolectric.buildActivity(Answer.class, intent).setup().get();

		ListView list = (ListView) answer.findViewById(R.id.MainLView);
		assertEquals(10, list.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
			// A wrong pick gets the delete image, a right one the accept image.
			assertEquals(i % 3 == 1 ? R.drawable.delete : R.drawable.accept, row.get("ItemImV"));
		}
		Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals("1." + query("QAonepiece", "SELECT QA_Topic FROM qa_onepiece WHERE QA_ID=12"), first.get("ItemQ"));
		assertEquals("答案:" + query("QAonepiece", "SELECT QA_Answer FROM qa_onepiece WHERE QA_ID=12"),
				first.get("Itemview"));
		// The bounty rises from 5000 to 6400 and is stored as soon as the results screen is set
		// up, before any looper time passes.
		assertEquals("6400", query("QA", "SELECT Score FROM DBV WHERE ID=0"));

		idle(0);
		// The shown bounty counts up: at the start it reads an in-between 5,140 framed by "=", and
		// after 5 s the final 6400 shows plain.
		assertEquals("=5,140=", text(answer, R.id.bl_text2));
		idle(5000);
		assertEquals("6400", text(answer, R.id.bl_text2));

		answer.findViewById(R.id.retest).performClick();
		Intent retest = shadowOf(answer).getNextStartedActivity();
		assertEquals(Sq.class.getName(), retest.getComponent().getClassName());
		// After a Diff 2 round, retest opens level 3.
		assertEquals("3", retest.getStringExtra("p"));
	}
}
