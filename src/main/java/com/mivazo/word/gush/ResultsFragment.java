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
 * The level's right answers and the coins. Continue opens the next level's preview, or after the
 * last level the menu with the game-over dialog.
 */
public class ResultsFragment extends Fragment implements View.OnClickListener {
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_results, container, false);

		activity = (MainActivity)getActivity();

		TextView txtResults = (TextView)view.findViewById(R.id.txt_results);
		TextView txtCoins = (TextView)view.findViewById(R.id.txt_coins);
		TextView txtButtonContinue = (TextView)view.findViewById(R.id.txt_button_continue);

		txtResults.setTypeface(FontManager.get().getFontExtraBold());
		txtCoins.setTypeface(FontManager.get().getFontSemiBold());
		txtButtonContinue.setTypeface(FontManager.get().getFontBold());

		Level level = activity.getLevel(activity.getCurrentLevel() - 1);
		int questionsCount = Math.min(level.getQuestions().size(), Constants.QUESTIONS_LIMIT);
		txtResults.setText(getString(R.string.results_correct_answers,
				activity.getCorrectAnswers(), questionsCount));
		txtCoins.setText(getString(R.string.coins_count, activity.getCoinsCount()));

		txtButtonContinue.setOnClickListener(this);
		// Disable click sound
		txtButtonContinue.setSoundEffectsEnabled(false);

		if (Constants.SHOW_ADMOB_INTERSTITIAL) {
			activity.showAdmobInterstitial();
		}
		if (Constants.SHOW_REVMOB_INTERSTITIAL) {
			activity.showRevmobInterstitial();
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		activity.playButtonClickSound();

		// getLevel is zero-based, so the one-based current level names the next one.
		if (activity.getLevel(activity.getCurrentLevel()) != null) {
			activity.resetForNextLevel();
			activity.showFragment(Constants.FRAGMENT_PREVIEW);
		} else {
			// One past the last level: allLevelsCompleted() is now true.
			activity.setCurrentLevel(activity.getCurrentLevel() + 1);
			activity.saveLevelData();
			activity.showFragment(Constants.FRAGMENT_MENU);
			activity.showGameOverDialog();
		}
	}
}
