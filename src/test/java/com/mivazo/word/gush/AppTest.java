/*
 * Base for Robolectric tests that run MainActivity through its real lifecycle and drive it through
 * its views. Before each test the app's three raw sounds are registered so that MediaPlayer.create
 * can find them, and every player created is recorded in order. The main looper is advanced only
 * by hand, so posted work such as the preview countdown runs only inside idle, passSeconds or the
 * click helpers. The other helpers read views of the current activity, the fragment in the content
 * container and the latest dialog.
 */
package com.mivazo.word.gush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mivazo.word.gush.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as Android would and drives it through its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	/** Every MediaPlayer the app creates, in order. */
	protected final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	/**
	 * Runs before each test, ahead of any start, so that the sounds and the create listener are in
	 * place first.
	 */
	@Before
	public void registerSounds() {
		// Registers the raw sounds as the device would, so that MediaPlayer.create finds them.
		for (int sound : new int[] { R.raw.button_click, R.raw.answer_correct, R.raw.answer_incorrect }) {
			// Each sound gets a 100 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	protected static DataSource sound(int rawId) {
		// Builds the data source for a raw id in the same form as registered above, so tests can
		// compare it with a player's source.
		return DataSource.toDataSource("android.resource://com.mivazo.word.gush/" + rawId);
	}

	protected static SharedPreferences.Editor prefs() {
		return android.preference.PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	protected void start() {
		// setup() takes the activity through create, start, resume and visible, as a real launch
		// would.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** A stop, then a new start of the app. */
	protected void restart() {
		// The old activity is destroyed before the new one starts; preferences persist between
		// them, so saved progress can be checked.
		controller.pause().stop().destroy();
		start();
	}

	protected static void idle() {
		// Runs every task already due without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void passSeconds(int seconds) {
		// Moves the looper clock forward, running delayed posts such as one countdown tick per
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets posted fragment changes finish before a test checks the
		// screen.
		idle();
	}

	protected String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	protected static Dialog dialog() {
		// The most recently shown dialog, whichever fragment opened it.
		return ShadowDialog.getLatestDialog();
	}

	protected static void clickInDialog(int id) {
		dialog().findViewById(id).performClick();
		idle();
	}
}
