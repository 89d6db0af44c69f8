/*
 * Builds the menu screen from state held by the host MainActivity and routes its three buttons.
 * displayLevel fills in the level and coin texts only once the activity reports its data loaded,
 * so it is called at view creation and can be called again later. Play reopens the level where it
 * stopped, judged by the activity's time left and one-based current question: the preview while
 * seconds remain, the questions while one is unanswered, and otherwise the results. The fragment
 * itself keeps only the host and two views.
 */
package com.mivazo.word.gush;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.model.Level;
import com.mivazo.word.gush.utility.Constants;
import com.mivazo.word.gush.utility.FontManager;

/**
 * Menu screen: the current level and the coins, with Play, Free coins and Settings.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onCreateView, so displayLevel and onClick must not run before the view is created.
	 */
	private MainActivity activity;
	private TextView txtLevel;
	private TextView txtCoins;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);

		activity = (MainActivity)getActivity();

		txtLevel = (TextView)view.findViewById(R.id.txt_level);
		txtCoins = (TextView)view.findViewById(R.id.txt_coins);
		TextView txtButtonPlay = (TextView)view.findViewById(R.id.txt_button_play);
		TextView txtButtonFreeCoins = (TextView)view.findViewById(R.id.txt_button_free_coins);
		TextView txtButtonSettings = (TextView)view.findViewById(R.id.txt_button_settings);

		txtLevel.setTypeface(FontManager.get().getFontExtraBold());
		txtCoins.setTypeface(FontManager.get().getFontSemiBold());
		txtButtonPlay.setTypeface(FontManager.get().getFontBold());
		txtButtonFreeCoins.setTypeface(FontManager.get().getFontBold());
		txtButtonSettings.setTypeface(FontManager.get().getFontBold());

		// One listener serves all three buttons; onClick tells them apart by view id.
		txtButtonPlay.setOnClickListener(this);
		txtButtonFreeCoins.setOnClickListener(this);
		txtButtonSettings.setOnClickListener(this);

		// Disable click sound
		txtButtonPlay.setSoundEffectsEnabled(false);
		// With the system sound off, each branch of onClick plays the app's own click sound
		// instead.
		txtButtonFreeCoins.setSoundEffectsEnabled(false);
		txtButtonSettings.setSoundEffectsEnabled(false);

		// Fills the texts at once when the data is already loaded; if not, the layout's own texts
		// stay until the activity calls displayLevel again.
		displayLevel();

		return view;
	}

	/**
	 * Shows the level and the coins. While the data is still loading nothing is shown; the
	 * activity calls this again once it has arrived.
	 */
	public void displayLevel() {
		if (!activity.isDataLoaded()) {
			return;
		}

		// getLevel takes a zero-based index while the current level is one-based, so level 1 reads
		// index 0; null here means the current level is one past the last, after every level is
		// done.
		if (activity.getLevel(activity.getCurrentLevel() - 1) == null) {
			txtLevel.setText(R.string.menu_all_levels_completed);
		} else {
			txtLevel.setText(getString(R.string.menu_level, activity.getCurrentLevel()));
		}
		txtCoins.setText(getString(R.string.coins_count, activity.getCoinsCount()));
	}

	@Override
	public void onClick(View v) {
		// Any other id falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.txt_button_play:
			activity.playButtonClickSound();
			play();
			break;
		case R.id.txt_button_free_coins:
			activity.playButtonClickSound();
			activity.showTapjoyOfferwall();
			break;
		case R.id.txt_button_settings:
			activity.playButtonClickSound();
			activity.showFragment(Constants.FRAGMENT_SETTINGS);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the level where it was left: the preview while time is left, then the questions
	 * while one is unanswered, then the results.
	 */
	private void play() {
		// Taps are ignored until the data is loaded, because the branches below read the level
		// from it.
		if (!activity.isDataLoaded()) {
			return;
		}

		// Checked before getLevel below, which has no level to return once all are done.
		if (activity.allLevelsCompleted()) {
			activity.showGameOverDialog();
			return;
		}

		Level level = activity.getLevel(activity.getCurrentLevel() - 1);
		// The same capped count the results screen shows; for example, four questions and a limit
		// of three give 3, so current question 4 leads to the results.
		int questionsCount = Math.min(level.getQuestions().size(), Constants.QUESTIONS_LIMIT);

		// Time is checked first: a level whose preview has time left always reopens at the
		// preview, whatever the current question.
		if (activity.getTimeLeft() > 0) {
			activity.showFragment(Constants.FRAGMENT_PREVIEW);
		} else if (activity.getCurrentQuestion() <= questionsCount) {
			activity.showFragment(Constants.FRAGMENT_QUESTIONS);
		} else {
			activity.showFragment(Constants.FRAGMENT_RESULTS);
		}
	}
}
