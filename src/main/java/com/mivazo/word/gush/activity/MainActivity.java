/*
 * Hosts the whole game in one activity: it swaps full-screen fragments for the menu, preview,
 * questions, results and settings, and holds the shared game state (coins, timer, level, question
 * index, correct answers, shuffled question order) that those fragments read and write through its
 * getters and setters. Level data comes from a JSON asset, or from a background download when the
 * URL starts with http, and Gson parses it into dataWrapper. loadLevelData then restores progress
 * from preferences, and saveLevelData writes it back when a level screen is left or the activity
 * stops. It also runs AdMob banner and interstitial ads, Tapjoy offerwall coins, sound effects,
 * and the daily-reward and rate prompts.
 */
package com.mivazo.word.gush.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivazo.word.gush.MenuFragment;
import com.mivazo.word.gush.PreviewFragment;
import com.mivazo.word.gush.QuestionPagerFragment;
import com.mivazo.word.gush.R;
import com.mivazo.word.gush.ResultsFragment;
import com.mivazo.word.gush.SettingsFragment;
import com.mivazo.word.gush.dialog.DailyRewardDialogFragment;
import com.mivazo.word.gush.dialog.GameOverDialogFragment;
import com.mivazo.word.gush.dialog.NoCoinsDialogFragment;
import com.mivazo.word.gush.dialog.RateAppDialogFragment;
import com.mivazo.word.gush.model.DataWrapper;
import com.mivazo.word.gush.model.Level;
import com.mivazo.word.gush.utility.Constants;
import com.mivazo.word.gush.utility.FontManager;
import com.mivazo.word.gush.utility.PreferenceManager;
import com.mivazo.word.gush.utility.Utils;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

public class MainActivity extends FragmentActivity
		implements TJPlacementListener, TJConnectListener,
		TJEarnedCurrencyListener, TJGetCurrencyBalanceListener,
		TJSpendCurrencyListener {
	// Fragment types: 0 menu, 1 preview, 2 questions, 3 results, other settings
	private int currentFragmentType;
	/**
	 * The fragment now on screen; kept so the preview timer can be paused or cancelled and the
	 * menu refreshed once data arrives.
	 */
	private Fragment currentFragment;
	/**
	 * Null until the level JSON has been parsed; isDataLoaded tests this.
	 */
	private DataWrapper dataWrapper;
	private RevMob revmob;
	private RevMobFullscreen revmobFullscreen;
	private RevMobAdsListener revmobListener;
	/**
	 * Stays null until Tapjoy reports a successful connect, so showTapjoyOfferwall must check it.
	 */
	private TJPlacement tjPlacement;

	public boolean isDataLoaded() {
		return dataWrapper != null;
	}

	/**
	 * Only valid after isDataLoaded returns true, because it dereferences dataWrapper.
	 */
	public String getBaseUrl() {
		return dataWrapper.getBaseUrl();
	}

	/**
	 * Indexes at or past the end of the level list give null instead of throwing; e.g. with 10
	 * levels, index 10 returns null.
	 */
	public Level getLevel(int index) {
		return (index < dataWrapper.getLevels().size()) ? dataWrapper
				.getLevels().get(index) : null;
	}

	// Game data
	private int coinsCount;
	private int timeLeft;
	private int currentLevel;
	private int currentQuestion;
	private int correctAnswers;
	/**
	 * Holds a shuffled list of question ids for the current level, so questions are asked in this
	 * order rather than in file order.
	 */
	private int[] questionsOrder;
	private InterstitialAd admobInterstitial;

	public int getCoinsCount() {
		return coinsCount;
	}

	public void setCoinsCount(int coinsCount) {
		this.coinsCount = coinsCount;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public int getCurrentQuestion() {
		return currentQuestion;
	}

	public void setCurrentQuestion(int currentQuestion) {
		this.currentQuestion = currentQuestion;
	}

	public int getCorrectAnswers() {
		return correctAnswers;
	}

	public void setCorrectAnswers(int correctAnswers) {
		this.correctAnswers = correctAnswers;
	}

	public int[] getQuestionsOrder() {
		return questionsOrder;
	}

	public void setQuestionsOrder(int[] questionsOrder) {
		this.questionsOrder = questionsOrder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window manager flags
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		// Layout
		setContentView(R.layout.activity_main);
		// Banner ad
		AdView adView = (AdView) findViewById(R.id.ad_view);
		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(getString(R.string.test_device)).build();
		adView.loadAd(adRequest);
		// Interstitial ad
		loadAdmobInterstitial();
		// Tapjoy
		Tapjoy.connect(this, getString(R.string.tapjoy_sdk_key),
				TapjoyConnectFlag.CONNECT_FLAG_DEFAULTS, this);
		// Singletons initialization
		PreferenceManager.get().init(this);
		FontManager.get().initFonts(this);
		// Fragment
		showFragment(Constants.FRAGMENT_MENU);
		// Daily reward
		if (shouldShowDailyRewardDialog()) {
			showDailyRewardDialog();
		}
		// Data Wrapper
		if (Constants.JSON_URL.startsWith("http")) {
			if (Utils.isNetworkAvailable(this)) {
				new LoadJsonAsyncTask().execute();
			} else {
				Toast.makeText(this, R.string.message_error_no_network,
						Toast.LENGTH_LONG).show();
			}
		} else {
			String jsonString = Utils.loadJsonFromAssets(this, Constants.JSON_URL);
			Gson gson = new GsonBuilder().create();
			dataWrapper = gson.fromJson(jsonString, DataWrapper.class);
			loadLevelData();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Tapjoy.onActivityStart(this);

		// Restarts the preview countdown that onStop cancelled.
		if (currentFragment instanceof PreviewFragment) {
			((PreviewFragment) currentFragment).resumeTimer();
		}
	}

	@Override
	public void onStop() {
		Tapjoy.onActivityStop(this);
		super.onStop();

		// Only preview, questions and results hold level progress, so only they save it.
		if (currentFragmentType == Constants.FRAGMENT_PREVIEW
				|| currentFragmentType == Constants.FRAGMENT_QUESTIONS
				|| currentFragmentType == Constants.FRAGMENT_RESULTS) {
			// Progress is saved before the timer is cancelled, so timeLeft holds the time left at
			// the moment of stopping.
			saveLevelData();

			if (currentFragment instanceof PreviewFragment) {
				((PreviewFragment) currentFragment).cancelTimer();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (currentFragmentType == Constants.FRAGMENT_PREVIEW
				|| currentFragmentType == Constants.FRAGMENT_QUESTIONS
				|| currentFragmentType == Constants.FRAGMENT_RESULTS) {
			saveLevelData();
		}

		// Any screen other than the menu goes back to the menu; only from the menu can the app
		// finish, and the rate prompt may take the place of finishing.
		if (currentFragmentType != Constants.FRAGMENT_MENU) {
			showFragment(Constants.FRAGMENT_MENU);
		} else if (shouldShowRateUsDialog()) {
			showRateUsDialog();
		} else {
			finish();
		}
	}

	/**
	 * Each call builds a new fragment and replaces the content without adding to the back stack,
	 * so back navigation relies on onBackPressed and currentFragmentType.
	 */
	public void showFragment(int fragmentType) {
		currentFragmentType = fragmentType;

		// The old preview is about to be dropped, so its timer is stopped first.
		if (currentFragment instanceof PreviewFragment) {
			((PreviewFragment) currentFragment).cancelTimer();
		}

		if (fragmentType == Constants.FRAGMENT_MENU) {
			currentFragment = new MenuFragment();
		} else if (fragmentType == Constants.FRAGMENT_PREVIEW) {
			currentFragment = new PreviewFragment();
		} else if (fragmentType == Constants.FRAGMENT_QUESTIONS) {
			currentFragment = new QuestionPagerFragment();
		} else if (fragmentType == Constants.FRAGMENT_RESULTS) {
			currentFragment = new ResultsFragment();
		} else {
			currentFragment = new SettingsFragment();
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_content, currentFragment);
		fragmentTransaction.commit();
	}

	// Game
	public void loadLevelData() {
		// level_data holds "timeLeft|currentQuestion|correctAnswers"; e.g. "45|3|2" restores 45
		// seconds left, question 3 and 2 correct answers.
		String levelData = PreferenceManager.get().getString("level_data", "");
		String qOrder = PreferenceManager.get().getString("questions_order", "");
		// Levels are counted from 1, so list lookups below use currentLevel - 1.
		currentLevel = PreferenceManager.get().getInt("current_level", 1);
		coinsCount = PreferenceManager.get().getInt("coins_count", Constants.INITIAL_COIN_COUNT);

		if ("".equals(levelData)) {
			timeLeft = Constants.COUNTDOWN_TIME;
			currentQuestion = 1;
			correctAnswers = 0;
		} else {
			// The bar is escaped because split takes a regular expression, in which a bare | means
			// alternation.
			String[] levelDetails = levelData.split("\\|");
			timeLeft = Integer.parseInt(levelDetails[0]);
			currentQuestion = Integer.parseInt(levelDetails[1]);
			correctAnswers = Integer.parseInt(levelDetails[2]);
		}

		// With no saved order, a fresh shuffle is built for the current level, which needs
		// dataWrapper to be loaded.
		if ("".equals(qOrder)) {
			int count = dataWrapper.getLevels().get(currentLevel - 1)
					.getQuestions().size();
			questionsOrder = Utils.generateShuffledListOfIds(count);
		} else {
			String[] qStrings = qOrder.split("\\|");
			questionsOrder = new int[qStrings.length];
			for (int i = 0; i < qStrings.length; i++) {
				questionsOrder[i] = Integer.parseInt(qStrings[i]);
			}
		}
	}

	/**
	 * Writes the format that loadLevelData reads; questionsOrder must hold at least one id,
	 * because element 0 is read directly.
	 */
	public void saveLevelData() {
		String levelData = timeLeft + "|" + currentQuestion + "|"
				+ correctAnswers;
		PreferenceManager.get().putString("level_data", levelData);
		PreferenceManager.get().putInt("current_level", currentLevel);
		PreferenceManager.get().putInt("coins_count", coinsCount);

		// Builds "id|id|id", e.g. {4, 1, 3} becomes "4|1|3".
		String qOrder = "" + questionsOrder[0];
		for (int i = 1; i < questionsOrder.length; i++) {
			qOrder += "|" + questionsOrder[i];
		}
		PreferenceManager.get().putString("questions_order", qOrder);
	}

	/**
	 * The level number is raised first, so currentLevel - 1 indexes the new level, which must
	 * exist in the data.
	 */
	public void resetForNextLevel() {
		currentLevel++;
		timeLeft = Constants.COUNTDOWN_TIME;
		currentQuestion = 1;
		correctAnswers = 0;
		int count = dataWrapper.getLevels().get(currentLevel - 1)
				.getQuestions().size();
		questionsOrder = Utils.generateShuffledListOfIds(count);
	}

	/**
	 * Because levels start at 1, with 10 levels a currentLevel of 11 means all are done.
	 */
	public boolean allLevelsCompleted() {
		return currentLevel > dataWrapper.getLevels().size();
	}

	public void incrementCorrectAnswersCount() {
		// The persisted total "correct_count" is separate from the per-level correctAnswers.
		int correctCount = PreferenceManager.get().getInt("correct_count", 0);
		PreferenceManager.get().putInt("correct_count", correctCount + 1);
	}

	// Sounds; each player is released once it has played
	private final MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Releasing on completion frees each short-lived player, since every sound call
			// creates a new one.
			mediaPlayer.release();
		}
	};

	public void playButtonClickSound() {
		boolean isSoundEnabled = PreferenceManager.get().getBoolean(
				"sound_enabled", true);

		if (isSoundEnabled) {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.button_click);
			mediaPlayer.setOnCompletionListener(releaseOnCompletion);
			mediaPlayer.start();
		}
	}

	public void playCorrectAnswerSound() {
		boolean isSoundEnabled = PreferenceManager.get().getBoolean(
				"sound_enabled", true);

		if (isSoundEnabled) {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.answer_correct);
			mediaPlayer.setOnCompletionListener(releaseOnCompletion);
			mediaPlayer.start();
		}
	}

	public void playIncorrectAnswerSound() {
		boolean isSoundEnabled = PreferenceManager.get().getBoolean(
				"sound_enabled", true);

		if (isSoundEnabled) {
			MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.answer_incorrect);
			mediaPlayer.setOnCompletionListener(releaseOnCompletion);
			mediaPlayer.start();
		}
	}

	// Rate Us
	public boolean shouldShowRateUsDialog() {
		boolean isRateEnabled = PreferenceManager.get().getBoolean(
				"rate_enabled", true);

		if (isRateEnabled) {
			// The counter goes up on each call, so it counts the times this check runs, not only
			// app starts.
			int launchCount = PreferenceManager.get().getInt("launch_count", 0) + 1;
			PreferenceManager.get().putInt("launch_count", launchCount);

			long timeFirstLaunch = PreferenceManager.get().getLong("first_launch", 0);

			// A stored 0 means no first-launch time yet, so the current time is recorded and the
			// day threshold starts from now.
			if (timeFirstLaunch == 0) {
				timeFirstLaunch = System.currentTimeMillis();
				PreferenceManager.get().putLong("first_launch", timeFirstLaunch);
			}

			// Both limits must be passed: more than DAYS_UNTIL_PROMPT days since the first
			// recorded time, and a counter above LAUNCHES_UNTIL_PROMPT.
			if (timeFirstLaunch + Constants.DAYS_UNTIL_PROMPT * Constants.MILLIS_IN_A_DAY < System.currentTimeMillis()
					&& launchCount > Constants.LAUNCHES_UNTIL_PROMPT) {
				return true;
			}
		}

		return false;
	}

	public void showRateUsDialog() {
		RateAppDialogFragment dialogFragment = new RateAppDialogFragment();
	    dialogFragment.show(getSupportFragmentManager(), "RateAppDialogFragment");
	}

	// Daily Reward
	public boolean shouldShowDailyRewardDialog() {
		long timeLastDailyReward = PreferenceManager.get().getLong("daily_reward", 0);

		// The first run stores the current time, so no reward shows until more than a day after
		// that.
		if (timeLastDailyReward == 0) {
			timeLastDailyReward = System.currentTimeMillis();
			PreferenceManager.get().putLong("daily_reward", timeLastDailyReward);
		}

		// The result is true only once more than MILLIS_IN_A_DAY has passed since the stored time;
		// this method does not update that time itself.
		return timeLastDailyReward + Constants.MILLIS_IN_A_DAY < System.currentTimeMillis();
	}

	public void showDailyRewardDialog() {
		DailyRewardDialogFragment dialogFragment = new DailyRewardDialogFragment();
		dialogFragment.show(getSupportFragmentManager(), "DailyRewardDialogFragment");
	}

	public void showNoCoinsDialog() {
		NoCoinsDialogFragment dialogFragment = new NoCoinsDialogFragment();
		dialogFragment.show(getSupportFragmentManager(), "NoCoinsDialogFragment");
	}

	public void showGameOverDialog() {
		GameOverDialogFragment dialogFragment = new GameOverDialogFragment();
		dialogFragment.show(getSupportFragmentManager(), "GameOverDialogFragment");
	}

	// Market
	public void startRateUsActivity() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// Devices with no handler for the market scheme throw ActivityNotFoundException, so the
		// store web page is opened instead.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	// Tapjoy
	public void showTapjoyOfferwall() {
		if (tjPlacement != null) {
			tjPlacement.showContent();
		} else {
			Toast.makeText(this, R.string.message_error_opening_tapjoy, Toast.LENGTH_SHORT).show();
		}
	}

	// Ads
	public void loadAdmobInterstitial() {
		// A new InterstitialAd is made on each call, so each one is loaded and shown only once.
		admobInterstitial = new InterstitialAd(this);
		admobInterstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				getString(R.string.test_device)).build();
		admobInterstitial.loadAd(adRequest);
	}

	public void showAdmobInterstitial() {
		if (admobInterstitial != null && admobInterstitial.isLoaded()) {
			admobInterstitial.show();
			// A shown interstitial cannot be shown again, so the next one starts loading right
			// away.
			loadAdmobInterstitial();
		}
	}

	public void showRevmobInterstitial() {

	}

	// LoadJsonAsyncTask
	class LoadJsonAsyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressDialog;

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage(getString(R.string.message_loading_data));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// An empty string means the download failed; in that case dataWrapper is left
			// unchanged and the empty result is passed on.
			String jsonString = Utils.loadJsonFromServer(Constants.JSON_URL);
			if (!"".equals(jsonString)) {
				Gson gson = new GsonBuilder().create();
				// This runs on the background thread; the UI reads dataWrapper only in
				// onPostExecute, after this step has finished.
				dataWrapper = gson.fromJson(jsonString, DataWrapper.class);
			}

			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Level progress is restored on the UI thread once parsing is done.
			loadLevelData();

			if ("".equals(result)) {
				Toast.makeText(MainActivity.this,
						R.string.message_error_loading_data, Toast.LENGTH_LONG)
						.show();
			}

			// The menu may have been drawn before the data arrived, so it is told to show the
			// level now.
			if (currentFragment instanceof MenuFragment) {
				((MenuFragment) currentFragment).displayLevel();
			}

			progressDialog.dismiss();
		}
	}

	// Tapjoy Listener
	@Override
	public void onConnectSuccess() {
		Log.i(Constants.LOG_TAPJOY, "onConnectSuccess");
		// Request Tapjoy placement content
		tjPlacement = new TJPlacement(this, "Offerwall", this);
		tjPlacement.requestContent();
		// Request coins count
		Tapjoy.setEarnedCurrencyListener(this);
		// The balance reply reaches onGetCurrencyBalanceResponse, which moves the coins into the
		// game.
		Tapjoy.getCurrencyBalance(this);
	}

	@Override
	public void onConnectFailure() {
		Log.i(Constants.LOG_TAPJOY, "onConnectFailure");
	}

	@Override
	public void onRequestSuccess(TJPlacement tjPlacement) {
		Log.i(Constants.LOG_TAPJOY, "onRequestSuccess " + tjPlacement.isContentAvailable());
	}

	@Override
	public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
		Log.i(Constants.LOG_TAPJOY, "onRequestFailure " + tjError.message);
	}

	@Override
	public void onContentReady(TJPlacement tjPlacement) {
		Log.i(Constants.LOG_TAPJOY, "onContentReady");
	}

	@Override
	public void onContentShow(TJPlacement tjPlacement) {
		Log.i(Constants.LOG_TAPJOY, "onContentShow");
	}

	@Override
	public void onContentDismiss(TJPlacement tjPlacement) {
		Log.i(Constants.LOG_TAPJOY, "onContentDismiss");
		// Content is requested again for the next showing, and the balance is checked again to
		// collect coins earned in the offerwall.
		tjPlacement.requestContent();
		Tapjoy.getCurrencyBalance(this);
	}

	@Override
	public void onPurchaseRequest(TJPlacement tjPlacement,
			TJActionRequest tjActionRequest, String productId) {
		Log.i(Constants.LOG_TAPJOY, "onPurchaseRequest");
	}

	@Override
	public void onRewardRequest(TJPlacement tjPlacement,
			TJActionRequest tjActionRequest, String itemId, int quantity) {
		Log.i(Constants.LOG_TAPJOY, "onRewardRequest");
	}

	@Override
	public void onEarnedCurrency(String currencyName, int amount) {
		Log.i(Constants.LOG_TAPJOY, "onEarnedCurrency " + currencyName + " " + amount);
	}

	@Override
	public void onGetCurrencyBalanceResponse(final String currencyName, final int balance) {
		Log.i(Constants.LOG_TAPJOY, "onGetCurrencyBalanceResponse " + currencyName + " " + balance);

		// The whole offerwall balance is added to the game coins and saved right away.
		coinsCount += balance;
		saveLevelData();

		if (balance > 0) {
			// The Toast is posted with runOnUiThread so it shows on the UI thread, whichever
			// thread delivers this callback.
			runOnUiThread(new Runnable() {
				public void run() {
					String text = getString(R.string.message_coins_earned, "" + balance);
					Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
				}
			});

			// Clear coins from offerwalls
			Tapjoy.spendCurrency(balance, this);
		}
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {
		Log.i(Constants.LOG_TAPJOY, "onGetCurrencyBalanceResponseFailure " + error);
	}

	@Override
	public void onSpendCurrencyResponse(String currencyName, int balance) {
		Log.i(Constants.LOG_TAPJOY, "onSpendCurrencyResponse " + currencyName + " " + balance);
	}

	@Override
	public void onSpendCurrencyResponseFailure(String error) {
		Log.i(Constants.LOG_TAPJOY, "onSpendCurrencyResponseFailure " + error);
	}
}
