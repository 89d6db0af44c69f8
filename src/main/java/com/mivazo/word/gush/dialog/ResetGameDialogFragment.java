/*
 * Confirms and performs a full game reset from a dialog hosted by MainActivity. A reset pushes
 * starting values into the activity, calls saveLevelData, clears the stored correct count and
 * question order, reloads level data and closes the dialog. Cancel only plays the click sound and
 * closes the dialog.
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
import android.widget.Toast;

import com.mivazo.word.gush.R;
import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.utility.Constants;
import com.mivazo.word.gush.utility.FontManager;
import com.mivazo.word.gush.utility.PreferenceManager;

public class ResetGameDialogFragment extends DialogFragment implements OnClickListener {
	
	/**
	 * Host activity, captured in onCreateView and used by onClick and resetGame.
	 */
	private MainActivity activity;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.dialog_reset, container, false);
		
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		activity = (MainActivity) getActivity();
        
        TextView txtTitle = (TextView) myView.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) myView.findViewById(R.id.txt_dialog_message);
        TextView txtButtonReset = (TextView) myView.findViewById(R.id.txt_button_reset);
        TextView txtButtonCancel = (TextView) myView.findViewById(R.id.txt_button_cancel);

        txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonReset.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonCancel.setTypeface(FontManager.get().getFontRegular());        
 	    
 	    txtButtonReset.setOnClickListener(this);
 	    txtButtonCancel.setOnClickListener(this);
 	    
 	    // Platform click sounds are off because both handlers play the game's own sound through
 	    // playButtonClickSound.
 	    txtButtonReset.setSoundEffectsEnabled(false);
 	    txtButtonCancel.setSoundEffectsEnabled(false);
        
        return myView;
	    
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		
		case R.id.txt_button_reset:
			
			activity.playButtonClickSound();
			resetGame();
			
			break;
			
		case R.id.txt_button_cancel:
			
			activity.playButtonClickSound();
			dismiss();
			
			break;
			
		}
		
	}
	
	private void resetGame() {
		
		// The starting state is level 1, question 1 and no correct answers, with COUNTDOWN_TIME
		// (12) on the timer and INITIAL_COIN_COUNT (100) coins.
		activity.setCurrentLevel(1);
	    activity.setTimeLeft(Constants.COUNTDOWN_TIME);
	    activity.setCurrentQuestion(1);	
		activity.setCorrectAnswers(0);	
		activity.setCoinsCount(Constants.INITIAL_COIN_COUNT);
		// Called after all five setters, so it sees the reset values rather than a mix of old and
		// new ones.
		activity.saveLevelData();
		PreferenceManager.get().putInt("correct_count", 0);	
		
		PreferenceManager.get().putString("questions_order", "");
		
		Toast.makeText(activity, R.string.message_game_reset, Toast.LENGTH_LONG).show();
		// Level data is loaded back only after the save and the preference writes have run.
		activity.loadLevelData();	
		
		dismiss();
		
	}
	
}
