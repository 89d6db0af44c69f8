package com.mivazo.word.gush.utility;

public class Constants {

	/** The fragment indexes. */
	public static final int FRAGMENT_MENU = 0;
	/**
	 * The indexes are consecutive from 0 to 4 and must stay distinct.
	 */
	public static final int FRAGMENT_PREVIEW = 1;
	public static final int FRAGMENT_QUESTIONS = 2;
	public static final int FRAGMENT_RESULTS = 3;
	public static final int FRAGMENT_SETTINGS = 4;
	
	/** The logging tags. */
	public static final String LOG_TAPJOY = "TAPJOY";
	public static final String LOG_REVMOB = "REVMOB";
	
	/** The daily reward range */
	public static final int MIN_DAILY_REWARD = 50;
	/**
	 * 100 is the upper bound, but the daily reward roll tops out at 95.
	 */
	public static final int MAX_DAILY_REWARD = 100;
	
	/** Whether to show ads */
	public static final boolean SHOW_ADMOB_BANNER = true;
	public static final boolean SHOW_ADMOB_INTERSTITIAL = true;
	public static final boolean SHOW_REVMOB_INTERSTITIAL = false;
	
	/** Number of milliseconds in a day */
	public static final int MILLIS_IN_A_DAY = 86400000; // 1000 milliseconds * 60 (seconds) * 60 (minutes) * 24 (hours)
	/** Numbers used for app rating purposes */
	public static final int DAYS_UNTIL_PROMPT = 0;
	public static final int LAUNCHES_UNTIL_PROMPT = 5;
	
	/** Game settings */
	public static final boolean LIMIT_QUESTIONS = true;
	public static final boolean SHUFFLE_QUESTIONS = true;
	public static final int QUESTIONS_LIMIT = 3;
    public static final int CORRECT_ANSWER_GAIN = 20;
    public static final int INCORRECT_ANSWER_LOSS = 15;
    public static final int COUNTDOWN_TIME = 12;
    public static final int INITIAL_COIN_COUNT = 100;
    
    /** Data */
    public static final String JSON_URL = "data.json";
	
}
