/*
 * Checks the app's side services through the main activity: the offerwall crediting coins, the
 * timed daily reward, the sound and reset options in settings, the help, about, mail and store
 * links, and the rate prompt shown on back. Each test seeds preferences, starts the activity, taps
 * views or dialog buttons, and then asserts coins, stored preferences, toasts, created media
 * players or the intents the activity started. Two helpers read text from the showing dialog and
 * take the next started intent.
 */
package com.mivazo.word.gush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.utility.PreferenceManager;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Offerwall, daily reward, settings, rate prompt and the sounds. */
public class ServicesTest extends AppTest {

	/**
	 * Reads the text of a view inside whichever dialog is showing now.
	 */
	private static String dialogText(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	/**
	 * Returns null when the activity started nothing since the last call, which the rate test
	 * relies on.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void offerwallBalanceArrivesAsCoinsAfterItCloses() {
		// The activity is only created, not started, so opening the offerwall is refused with a
		// toast.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		activity.showTapjoyOfferwall();
		assertEquals("The offerwall can't open yet. Try again in a moment.",
				ShadowToast.getTextOfLatestToast());

		// Once the activity is visible, free coins opens the offerwall dialog. Crediting 30 and
		// closing it raises the coins from 100 to 130, stores them and shows a toast.
		controller.start().resume().visible();
		click(R.id.txt_button_free_coins);
		Dialog offerwall = dialog();
		assertTrue(offerwall.isShowing());
		Tapjoy.creditCurrency(30);
		offerwall.dismiss();
		idle();

		assertEquals(130, activity.getCoinsCount());
		assertEquals(130, PreferenceManager.get().getInt("coins_count", 0));
		assertEquals("You earned 30 coins!", ShadowToast.getTextOfLatestToast());

		// The balance was spent, so the next visit adds nothing.
		click(R.id.txt_button_free_coins);
		dialog().dismiss();
		idle();
		assertEquals(130, activity.getCoinsCount());
	}

	@Test
	public void dailyRewardComesOnceADayHasPassed() {
		long now = System.currentTimeMillis();
		// One hour is less than a day, so no reward dialog appears and the coins stay at 100.
		prefs().putLong("daily_reward", now - 3600000L).commit();
		start();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("DailyRewardDialogFragment"));
		assertEquals(100, activity.getCoinsCount());

		// 86401000 ms is one day plus one second. The reward, a multiple of 5 from 50 to 95, is
		// added, shown and stored, and the stamp moves up to now.
		prefs().putLong("daily_reward", now - 86401000L).commit();
		restart();
		int reward = activity.getCoinsCount() - 100;
		assertTrue(reward >= 50 && reward <= 95 && reward % 5 == 0);
		assertEquals("" + reward, dialogText(R.id.txt_value_coins_received));
		assertEquals(100 + reward, PreferenceManager.get().getInt("coins_count", 0));
		assertTrue(PreferenceManager.get().getLong("daily_reward", 0) >= now);

		// Turning the device rebuilds the dialog: it shows the same reward and grants none again.
		controller.recreate();
		// Recreating replaces the activity instance, so the field must be read again.
		activity = controller.get();
		idle();
		assertEquals(100 + reward, activity.getCoinsCount());
		assertEquals(100 + reward, PreferenceManager.get().getInt("coins_count", 0));
		assertEquals("" + reward, dialogText(R.id.txt_value_coins_received));
	}

	@Test
	public void soundSettingSilencesEverySound() {
		// The settings tap plays the button click on the first player, which has ended one second
		// later.
		start();
		click(R.id.txt_button_settings);
		assertTrue(screen() instanceof SettingsFragment);
		assertEquals(sound(R.raw.button_click), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		passSeconds(1);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		// Turning sound off stores false and swaps the icon. After that the three play calls
		// create no new player.
		click(R.id.txt_option_sound);
		TextView option = (TextView) activity.findViewById(R.id.txt_option_sound);
		assertFalse(PreferenceManager.get().getBoolean("sound_enabled", true));
		assertEquals(R.drawable.icon_sound_off,
				shadowOf(option.getCompoundDrawables()[0]).getCreatedFromResId());
		int created = players.size();
		activity.playButtonClickSound();
		activity.playCorrectAnswerSound();
		activity.playIncorrectAnswerSound();
		assertEquals(created, players.size());

		// Turning sound on restores the icon. Across this tap and the about tap, exactly one new
		// player is created.
		click(R.id.txt_option_sound);
		assertTrue(PreferenceManager.get().getBoolean("sound_enabled", false));
		assertEquals(R.drawable.icon_sound_on,
				shadowOf(option.getCompoundDrawables()[0]).getCreatedFromResId());
		click(R.id.txt_option_about);
		assertEquals(created + 1, players.size());
	}

	@Test
	public void resetGameAsksFirstThenStartsAgain() {
		// Seeded progress at level 3. Cancelling the confirmation must keep it.
		prefs().putInt("current_level", 3).putInt("coins_count", 40).putInt("correct_count", 7)
				.putString("level_data", "0|2|1").putString("questions_order", "3|2|1|0").commit();
		start();
		click(R.id.txt_button_settings);
		click(R.id.txt_option_reset_game);
		clickInDialog(R.id.txt_button_cancel);
		assertFalse(dialog().isShowing());
		assertEquals(3, activity.getCurrentLevel());

		// Confirming resets to level 1, 100 coins, 12 seconds, question 1 and zero right answers
		// with a new four-question order, and shows a toast.
		click(R.id.txt_option_reset_game);
		clickInDialog(R.id.txt_button_reset);
		assertFalse(dialog().isShowing());
		assertEquals("The game has been reset.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.getCurrentLevel());
		assertEquals(100, activity.getCoinsCount());
		assertEquals(12, activity.getTimeLeft());
		assertEquals(1, activity.getCurrentQuestion());
		assertEquals(0, activity.getCorrectAnswers());
		assertEquals(0, PreferenceManager.get().getInt("correct_count", -1));
		assertEquals(4, activity.getQuestionsOrder().length);

		click(R.id.img_back);
		assertEquals("Level 1", text(R.id.txt_level));
		assertEquals("100 coins", text(R.id.txt_coins));
	}

	@Test
	public void settingsOptionsOpenHelpAboutMailAndStore() {
		start();
		click(R.id.txt_button_settings);
		click(R.id.txt_option_how_to_play);
		assertTrue(dialog().isShowing());
		assertNotNull(dialog().findViewById(R.id.txt_dialog_title));
		dialog().dismiss();

		click(R.id.txt_option_about);
		assertEquals("Version 1.0", dialogText(R.id.txt_about_version));
		dialog().dismiss();

		// Contact opens a chooser wrapping a mailto send intent with a subject line.
		click(R.id.txt_option_contact_us);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		assertEquals("Word Gush feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// While any intent may start, rating opens the market link.
		click(R.id.txt_option_rate_us);
		assertEquals("market://details?id=com.mivazo.word.gush", nextStarted().getDataString());

		// Where no app takes the market link, the store's web page opens.
		String page = "http://play.google.com/store/apps/details?id=com.mivazo.word.gush";
		// Only the web page gets a resolving app. With checkActivities on, Robolectric refuses
		// unresolved intents, so the market link fails and the activity falls back to the page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.txt_option_rate_us);
		assertEquals(page, nextStarted().getDataString());

		click(R.id.img_back);
		assertTrue(screen() instanceof MenuFragment);
	}

	@Test
	public void backOnTheMenuAsksForARatingFromTheSixthTime() {
		// The first five backs finish the activity directly. The launch count persists in
		// preferences across these starts.
		for (int i = 1; i <= 5; i++) {
			start();
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		}
		// On the sixth start, back shows the rate dialog instead. "Later" finishes the activity
		// and resets launch_count to 0.
		start();
		activity.onBackPressed();
		idle();
		assertFalse(activity.isFinishing());
		clickInDialog(R.id.txt_button_rate_later);
		assertTrue(activity.isFinishing());
		assertEquals(0, PreferenceManager.get().getInt("launch_count", -1));
	}

	@Test
	public void rateNowAndNeverStopTheAsking() {
		// From launch_count 5 with rating enabled, back shows the prompt. Both buttons finish the
		// activity and turn rating off.
		for (int button : new int[] { R.id.txt_button_rate_now, R.id.txt_button_rate_never }) {
			prefs().putInt("launch_count", 5).putBoolean("rate_enabled", true).commit();
			start();
			activity.onBackPressed();
			idle();
			clickInDialog(button);
			assertTrue(activity.isFinishing());
			assertFalse(PreferenceManager.get().getBoolean("rate_enabled", true));
			// Only "now" opens the store.
			assertEquals(button == R.id.txt_button_rate_now, nextStarted() != null);
		}
		// With rating off, back finishes the activity without asking.
		start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
