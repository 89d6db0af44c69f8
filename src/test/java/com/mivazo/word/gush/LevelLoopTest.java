/*
 * Drives the game's level loop through the activity and its fragments, each test starting from
 * stored preferences and checking both the screen and the saved state. The helpers find the pager
 * page for a question and tap its right or a wrong answer. Progress is checked in the stored
 * "level_data" string, which the asserts show as seconds left, current question and right answers
 * joined by bars. The tests cover the 12-second preview countdown, coin gains and losses per
 * answer, the results screen, resuming after stop or back, the game-over dialog after level 5, and
 * refusing answers when coins run short.
 */
package com.mivazo.word.gush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.mivazo.word.gush.dialog.GameOverDialogFragment;
import com.mivazo.word.gush.dialog.NoCoinsDialogFragment;
import com.mivazo.word.gush.model.Question;
import com.mivazo.word.gush.utility.FontManager;
import com.mivazo.word.gush.utility.PreferenceManager;
import com.mivazo.word.gush.utility.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Start, menu, preview, questions, results, progress, game over, no coins. */
public class LevelLoopTest extends AppTest {
	/**
	 * The order matches the answer index a question reports as correct, 0 to 3.
	 */
	private static final int[] ANSWER_IDS = { R.id.txt_answer_1, R.id.txt_answer_2,
			R.id.txt_answer_3, R.id.txt_answer_4 };

	/** Taps the right or a wrong answer on the page of the given question (one-based). */
	private void answer(int questionNumber, boolean right) {
		// Pages are zero-based while questions are one-based, and the shuffled order maps each
		// page to the index of a question within the level.
		int position = questionNumber - 1;
		QuestionPagerFragment pager = (QuestionPagerFragment) screen();
		Question question = activity.getLevel(activity.getCurrentLevel() - 1).getQuestions()
				.get(activity.getQuestionsOrder()[position]);
		// A wrong pick takes the next index and wraps at 4, so a correct answer of 3 taps index 0,
		// and the pick never equals the correct one.
		int index = right ? question.getCorrectAnswer() : (question.getCorrectAnswer() + 1) % 4;
		// Pager page fragments carry the "android:switcher:<pager id>:<position>" tag, so this
		// finds the page by its position.
		pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager
				+ ":" + position).getView().findViewById(ANSWER_IDS[index]).performClick();
		idle();
	}

	private int currentPage() {
		return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
	}

	@Test
	public void startOpensMenuWithFirstLevelAndCoins() {
		// A fresh start shows the menu with 100 coins and a four-question order, loads the font,
		// and stamps the daily reward time, so the stored value is no longer 0.
		start();

		assertTrue(screen() instanceof MenuFragment);
		assertEquals("Level 1", text(R.id.txt_level));
		assertEquals("100 coins", text(R.id.txt_coins));
		assertEquals(4, activity.getQuestionsOrder().length);
		assertNotNull(FontManager.get().getFontExtraBold());
		assertNotEquals(0, PreferenceManager.get().getLong("daily_reward", 0));
	}

	@Test
	public void questionOrderHoldsEveryQuestionOnceShuffled() {
		Set<String> orders = new HashSet<String>();
		// Twenty shuffles must each sort back to 0..3, meaning each is a permutation, and they
		// must not all come out in the same order.
		for (int i = 0; i < 20; i++) {
			int[] order = Utils.generateShuffledListOfIds(4);
			orders.add(Arrays.toString(order));
			Arrays.sort(order);
			assertArrayEquals(new int[] { 0, 1, 2, 3 }, order);
		}
		assertTrue(orders.size() > 1);
	}

	@Test
	public void aWholeLevelFromPreviewToTheNextLevel() {
		start();
		click(R.id.txt_button_play);

		assertTrue(screen() instanceof PreviewFragment);
		WebView picture = (WebView) activity.findViewById(R.id.web_view_image);
		assertEquals("file:///android_asset/images/level1.png", shadowOf(picture).getLastLoadedUrl());
		// The preview counts down from 12. After 11 seconds it shows 1, and the next second
		// switches to the questions.
		passSeconds(11);
		assertEquals("1", text(R.id.txt_time_left));
		assertEquals(1, activity.getTimeLeft());
		passSeconds(1);

		assertTrue(screen() instanceof QuestionPagerFragment);
		assertEquals(0, currentPage());
		// A right answer adds 20 coins (100 to 120), counts and stores the right answer, plays the
		// correct sound on the newest player and moves the pager to page 1.
		answer(1, true);
		assertEquals(120, activity.getCoinsCount());
		assertEquals(1, activity.getCorrectAnswers());
		assertEquals(1, PreferenceManager.get().getInt("correct_count", 0));
		assertEquals(sound(R.raw.answer_correct), players.get(players.size() - 1).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		assertEquals(1, currentPage());

		// Only the current question takes an answer, and only once.
		answer(3, true);
		// Tapping page 3 early leaves 120 coins. A wrong answer on page 2 costs 15 (120 to 105),
		// and a second tap there changes nothing while the current question is 3.
		assertEquals(120, activity.getCoinsCount());
		answer(2, false);
		assertEquals(105, activity.getCoinsCount());
		assertEquals(sound(R.raw.answer_incorrect), players.get(players.size() - 1).getDataSource());
		answer(2, true);
		assertEquals(105, activity.getCoinsCount());
		assertEquals(3, activity.getCurrentQuestion());

		// The third answer adds 20 (105 to 125) and ends the level. The results count 2 right
		// answers out of 3.
		answer(3, true);
		assertTrue(screen() instanceof ResultsFragment);
		assertEquals("2 of 3 answers right", text(R.id.txt_results));
		assertEquals("125 coins", text(R.id.txt_coins));

		// Continuing moves to level 2 and resets the timer to 12, the question to 1 and the right
		// answers to 0, then loads the level 2 picture.
		click(R.id.txt_button_continue);
		assertTrue(screen() instanceof PreviewFragment);
		assertEquals(2, activity.getCurrentLevel());
		assertEquals(12, activity.getTimeLeft());
		assertEquals(1, activity.getCurrentQuestion());
		assertEquals(0, activity.getCorrectAnswers());
		assertEquals("file:///android_asset/images/level2.png",
				shadowOf((WebView) activity.findViewById(R.id.web_view_image)).getLastLoadedUrl());
	}

	@Test
	public void countdownStopsWhileStoppedAndResumesFromTheStoredTime() {
		start();
		click(R.id.txt_button_play);
		passSeconds(5);

		// Stopping 5 seconds in saves 12 − 5 = 7 seconds, question 1 and 0 right answers. While
		// stopped the clock stays at 7.
		controller.pause().stop();
		assertEquals("7|1|0", PreferenceManager.get().getString("level_data", ""));
		passSeconds(5);
		assertEquals(7, activity.getTimeLeft());

		// The countdown resumes from the stored 7: one second gives 6, and six more reach the
		// questions.
		controller.start().resume();
		passSeconds(1);
		assertEquals(6, activity.getTimeLeft());
		passSeconds(6);
		assertTrue(screen() instanceof QuestionPagerFragment);
	}

	@Test
	public void progressSurvivesBackAndANewStart() {
		start();
		click(R.id.txt_button_play);
		// Twelve seconds use up the whole preview. After one right answer, back returns to the
		// menu and saves "0|2|1": no time left, question 2, one right answer.
		passSeconds(12);
		answer(1, true);
		int[] order = activity.getQuestionsOrder();

		activity.onBackPressed();
		idle();
		assertTrue(screen() instanceof MenuFragment);
		assertEquals("0|2|1", PreferenceManager.get().getString("level_data", ""));

		// Everything is restored from preferences. Because no time is left, play skips the preview
		// and opens page 1.
		restart();
		assertEquals(2, activity.getCurrentQuestion());
		assertEquals(1, activity.getCorrectAnswers());
		assertEquals(120, activity.getCoinsCount());
		assertArrayEquals(order, activity.getQuestionsOrder());
		assertEquals("120 coins", text(R.id.txt_coins));

		click(R.id.txt_button_play);
		assertTrue(screen() instanceof QuestionPagerFragment);
		assertEquals(1, currentPage());
	}

	@Test
	public void theLastLevelEndsInTheGameOverDialog() {
		// Level 5 is seeded with no time left and question 4, so play goes straight to results.
		// The stored correct_count of 11 is the figure the game-over message reports.
		prefs().putInt("current_level", 5).putString("level_data", "0|4|2")
				.putString("questions_order", "3|1|0|2").putInt("correct_count", 11).commit();
		start();
		assertEquals("Level 5", text(R.id.txt_level));

		click(R.id.txt_button_play);
		assertTrue(screen() instanceof ResultsFragment);
		click(R.id.txt_button_continue);

		assertTrue(activity.allLevelsCompleted());
		assertTrue(screen() instanceof MenuFragment);
		assertEquals("All levels completed", text(R.id.txt_level));
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentByTag("GameOverDialogFragment") instanceof GameOverDialogFragment);
		assertEquals("You have completed all levels, with 11 right answers.",
				((android.widget.TextView) dialog().findViewById(R.id.txt_dialog_message)).getText().toString());
		clickInDialog(R.id.txt_button_ok);
		assertFalse(dialog().isShowing());

		// Completion survives a restart, and play then reopens the game-over dialog instead of a
		// level.
		restart();
		assertEquals("All levels completed", text(R.id.txt_level));
		click(R.id.txt_button_play);
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.txt_button_ok));
	}

	@Test
	public void tooFewCoinsRefuseTheAnswerAndOfferFreeCoins() {
		// The 10 seeded coins are below the answer cost, and with no time left play opens the
		// questions at once.
		prefs().putInt("coins_count", 10).putString("level_data", "0|1|0")
				.putString("questions_order", "0|1|2|3").commit();
		start();
		click(R.id.txt_button_play);
		answer(1, true);

		// The refused answer leaves the coins and the question unchanged and shows the no-coins
		// dialog.
		assertEquals(10, activity.getCoinsCount());
		assertEquals(1, activity.getCurrentQuestion());
		assertTrue(activity.getSupportFragmentManager()
				.findFragmentByTag("NoCoinsDialogFragment") instanceof NoCoinsDialogFragment);
		clickInDialog(R.id.txt_button_cancel);
		assertFalse(dialog().isShowing());

		// A wrong answer brings the dialog back. Its free-coins button then opens a second dialog
		// that lacks that button.
		answer(1, false);
		clickInDialog(R.id.txt_button_free_coins);
		// The offerwall stand-in shows its placement as a dialog.
		assertTrue(dialog().isShowing());
		assertEquals(null, dialog().findViewById(R.id.txt_button_free_coins));
	}
}
