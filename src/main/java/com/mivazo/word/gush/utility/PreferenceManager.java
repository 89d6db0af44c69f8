/*
 * Holds one shared wrapper over the app's default SharedPreferences, created on the first get.
 * init stores the preferences for that context, and each getter and putter then goes straight to
 * them. Puts use apply, which updates the in-memory values at once and writes to disk in the
 * background, so a get right after a put already sees the new value.
 */
package com.mivazo.word.gush.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the app's default SharedPreferences. init must run before any get or put.
 */
public class PreferenceManager {

	private static PreferenceManager instance;

	private SharedPreferences preferences;

	private PreferenceManager() {

	}

	public static PreferenceManager get() {

		// Created lazily on first use; every later call returns that same object, so one init
		// serves all callers.
		if (instance == null) {
			instance = new PreferenceManager();
		}

		return instance;
	}

	public void init(Context context) {
		// Calling init again replaces the stored preferences with those of the new context.
		preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply does not wait for the disk write or report failure.
		preferences.edit().putString(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

}
