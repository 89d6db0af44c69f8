/*
 * Shows the current level's picture in a WebView and counts the preview time down in one-second
 * steps on a Handler. Each tick takes the time left from the activity, lowers it by one and writes
 * it back, so the count lives in the activity and a stopped timer resumes from there. When it
 * reaches zero, the questions open and no further tick is posted. resumeTimer and cancelTimer are
 * public so the count can be stopped and restarted from outside.
 */
package com.mivazo.word.gush;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.model.Level;
import com.mivazo.word.gush.utility.Constants;
import com.mivazo.word.gush.utility.FontManager;

/**
 * Shows the level's picture and counts the activity's time left down once a second, storing
 * every second back, then opens the questions.
 */
public class PreviewFragment extends Fragment {
	private MainActivity activity;
	private TextView txtTimeLeft;
	/**
	 * new Handler() binds to the Looper of the thread that creates the fragment, so ticks run on
	 * that thread.
	 */
	private final Handler handler = new Handler();

	private final Runnable countdown = new Runnable() {
		public void run() {
			// For example, from 12 the 11th tick shows "1" and the 12th reaches 0 and opens the
			// questions; 0 itself is never shown.
			int timeLeft = activity.getTimeLeft() - 1;
			activity.setTimeLeft(timeLeft);

			if (timeLeft > 0) {
				txtTimeLeft.setText("" + timeLeft);
				handler.postDelayed(this, 1000);
			} else {
				activity.showFragment(Constants.FRAGMENT_QUESTIONS);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_preview, container, false);

		activity = (MainActivity)getActivity();

		WebView webViewImage = (WebView)view.findViewById(R.id.web_view_image);
		txtTimeLeft = (TextView)view.findViewById(R.id.txt_time_left);

		txtTimeLeft.setTypeface(FontManager.get().getFontExtraBold());
		txtTimeLeft.setText("" + activity.getTimeLeft());

		Level level = activity.getLevel(activity.getCurrentLevel() - 1);
		// The base URL and the image name are joined with no separator added, so any separator
		// must be part of the data.
		webViewImage.loadUrl(activity.getBaseUrl() + level.getImage());

		resumeTimer();

		return view;
	}

	/**
	 * Starts counting from the stored time; a count already running is stopped first.
	 */
	public void resumeTimer() {
		// Removing first keeps a second call from starting a second chain that would tick twice a
		// second.
		cancelTimer();
		handler.postDelayed(countdown, 1000);
	}

	public void cancelTimer() {
		handler.removeCallbacks(countdown);
	}
}
