package com.mivazo.word.gush.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Reads a file from the assets as UTF-8 text, or returns "" when it can't be read.
	 */
	public static String loadJsonFromAssets(Context context, String fileName) {
		try {
			return readText(context.getAssets().open(fileName));
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * HTTP GET of the URL, as UTF-8 text. Any failure, a status other than 200 included, gives "".
	 */
	public static String loadJsonFromServer(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}

			return readText(connection.getInputStream());
		} catch (IOException e) {
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String readText(InputStream inputStream) throws IOException {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
			return outputStream.toString("UTF-8");
		} finally {
			inputStream.close();
		}
	}

	/**
	 * The ids 0 to count - 1, shuffled when Constants.SHUFFLE_QUESTIONS is set.
	 */
	public static int[] generateShuffledListOfIds(int count) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			ids.add(i);
		}

		if (Constants.SHUFFLE_QUESTIONS) {
			Collections.shuffle(ids);
		}

		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = ids.get(i);
		}
		return result;
	}

	/**
	 * The version name from the package, or "" when it is unknown.
	 */
	public static String getAppVersion(Context context) {
		try {
			String versionName = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

}
