/*
 * Shows the daily coin reward in a title-less dialog. It picks the amount at random, adds it to
 * the coin total held by MainActivity, calls saveLevelData and records the claim time in
 * preferences. The amount survives recreation through the instance state bundle.
 */
package com.mivazo.word.gush.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivazo.word.gush.R;
import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.utility.Constants;
import com.mivazo.word.gush.utility.FontManager;
import com.mivazo.word.gush.utility.PreferenceManager;

import java.util.Random;

/**
 * Grants the reward when the view is first built, so showing this dialog is itself the claim. A
 * view rebuilt after recreation shows the reward already granted.
 */
public class DailyRewardDialogFragment extends DialogFragment {
	
	/**
	 * Coins granted by this dialog, kept so onSaveInstanceState can store them for a rebuilt view.
	 */
	private int dailyReward;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.dialog_daily_reward, container, false);
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		TextView txtLabelCoinsReceived = (TextView) myView.findViewById(R.id.txt_label_coins_received);
        final TextView txtValueCoinsReceived = (TextView) myView.findViewById(R.id.txt_value_coins_received);
        final TextView txtMessage = (TextView) myView.findViewById(R.id.txt_dialog_message);
        
        txtLabelCoinsReceived.setTypeface(FontManager.get().getFontSemiBold());
        txtValueCoinsReceived.setTypeface(FontManager.get().getFontExtraBold());
        txtMessage.setTypeface(FontManager.get().getFontRegular());
        
        // A restored state returns early and skips the grant, so a rotation does not add the coins
        // a second time.
        if (savedInstanceState != null) {
        	dailyReward = savedInstanceState.getInt("daily_reward");
        	txtValueCoinsReceived.setText("" + dailyReward);
        	return myView;
        }
        
        // With MIN_DAILY_REWARD at 50, nextInt(10) gives 0 to 9, so the reward runs from 50 + 0
        // times 5 = 50 up to 50 + 9 times 5 = 95.
        Random rand = new Random();
        
        // Reward in steps of 5, starting at the minimum
        dailyReward = Constants.MIN_DAILY_REWARD + rand.nextInt(10) * 5;
        
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        final MainActivity activity = (MainActivity) getActivity();
        activity.setCoinsCount(activity.getCoinsCount() + dailyReward);
        
        activity.saveLevelData();				
        
        txtValueCoinsReceived.setText("" + dailyReward);
        
        // The claim time is stored in epoch milliseconds under the "daily_reward" preference key,
        // where it outlives the dialog.
        PreferenceManager.get().putLong("daily_reward", System.currentTimeMillis());
        
        return myView;
        
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("daily_reward", dailyReward);
	}
	
}
