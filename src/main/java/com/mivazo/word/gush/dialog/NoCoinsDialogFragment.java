/*
 * Shows a title-less dialog when the coins are too few to answer, with Free coins and Cancel
 * buttons sharing one listener. Either button plays the app's click sound and closes the dialog;
 * Free coins first opens the offerwall through the host activity. The activity is taken in
 * onCreateView, so taps rely on the view having been built. Nothing here changes the coin count,
 * and closing the dialog leaves the question unanswered, so the player has to answer it again.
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

/**
 * Tells that the coins are too few to answer; Free coins opens the offerwall.
 */
public class NoCoinsDialogFragment extends DialogFragment implements OnClickListener {
	
	private MainActivity activity;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.dialog_no_coins, container, false);
		
		// Must come before the window's content is set, so it is done while the view is built.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		activity = (MainActivity) getActivity();
        
        TextView txtTitle = (TextView) myView.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) myView.findViewById(R.id.txt_dialog_message);
        TextView txtButtonFreeCoins = (TextView) myView.findViewById(R.id.txt_button_free_coins);
        TextView txtButtonCancel = (TextView) myView.findViewById(R.id.txt_button_cancel);
        
        txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonFreeCoins.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonCancel.setTypeface(FontManager.get().getFontRegular());
 	    
 	    // onClick separates the two buttons by id alone.
 	    txtButtonFreeCoins.setOnClickListener(this);
 	    txtButtonCancel.setOnClickListener(this);
 	    
 	    txtButtonFreeCoins.setSoundEffectsEnabled(false);
 	    txtButtonCancel.setSoundEffectsEnabled(false);
        
        return myView;
	    
	}

	@Override
	public void onClick(View v) {
		
		activity.playButtonClickSound();
		
		// Only Free coins has an action of its own; any other id, Cancel included, just closes the
		// dialog.
		if (v.getId() == R.id.txt_button_free_coins) {
			activity.showTapjoyOfferwall();
		}
		
		// Runs after the offerwall call, so the dialog closes in both cases.
		dismiss();
		
	}
	
}
