/*
 * Asks the user to rate the app in a dialog that can only be closed through its three buttons.
 * Each button writes rating preferences and then finishes the host MainActivity. "Rate now" and
 * "never" set rate_enabled to false, and "rate now" also calls startRateUsActivity; "later" resets
 * the launch counters instead.
 */
package com.mivazo.word.gush.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivazo.word.gush.R;
import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.utility.FontManager;
import com.mivazo.word.gush.utility.PreferenceManager;

public class RateAppDialogFragment extends DialogFragment implements OnClickListener {
	
	/**
	 * Set in onCreateView and read in onClick; clicks can only arrive after the view exists, so
	 * the field is filled by then.
	 */
	private MainActivity activity;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.dialog_rate_app, container, false);
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Non-cancelable, so back presses and outside touches do not close the dialog; choosing a
		// button is the only way out.
		setCancelable(false);
		
		activity = (MainActivity) getActivity();
        
        TextView txtTitle = (TextView) myView.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) myView.findViewById(R.id.txt_dialog_message);
        TextView txtButtonRateNow = (TextView) myView.findViewById(R.id.txt_button_rate_now);
        TextView txtButtonRateLater = (TextView) myView.findViewById(R.id.txt_button_rate_later);
        TextView txtButtonRateNever = (TextView) myView.findViewById(R.id.txt_button_rate_never);
        
        txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonRateNow.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonRateLater.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonRateNever.setTypeface(FontManager.get().getFontRegular());        
 	    
 	    // The app name is passed as the format argument to both the title string and the message
 	    // string.
 	    txtTitle.setText(getString(R.string.dialog_title_rate_app, getString(R.string.app_name)));
 	    txtMessage.setText(getString(R.string.dialog_message_rate_app, getString(R.string.app_name)));
		
 	    txtButtonRateNow.setOnClickListener(this);
 	    txtButtonRateLater.setOnClickListener(this);
 	    txtButtonRateNever.setOnClickListener(this);
 	    
 	    txtButtonRateNow.setSoundEffectsEnabled(false);
 	   txtButtonRateLater.setSoundEffectsEnabled(false);
 	   txtButtonRateNever.setSoundEffectsEnabled(false);
        
        return myView;
	    
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
		case R.id.txt_button_rate_now:
			
			//////////// Save preferences
			PreferenceManager.get().putBoolean("rate_enabled", false);
			
            activity.startRateUsActivity();
            
            // Every branch ends by finishing the host activity, not just by dismissing the dialog.
            activity.finish();
            
			break;
			
		case R.id.txt_button_rate_never:
			
			//////////// Save preferences
			PreferenceManager.get().putBoolean("rate_enabled", false);
			
            activity.finish();
            
			break;
			
		case R.id.txt_button_rate_later:
			
			// Unlike the other two buttons, "later" leaves rate_enabled as it is; it resets
			// launch_count to 0 and first_launch to the current time.
			PreferenceManager.get().putInt("launch_count", 0);
    		PreferenceManager.get().putLong("first_launch", System.currentTimeMillis());       
            
            activity.finish();
			
			break;
			
		}
		
	}
	
}
