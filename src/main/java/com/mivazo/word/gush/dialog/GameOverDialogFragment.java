/*
 * Shows a title-less dialog saying that every level is done, with the lifetime total of right
 * answers read from the preference "correct_count", or 0 when none was saved. The value is read
 * once, when the view is built, so it is the total at the moment the dialog opens. The single OK
 * button plays the app's click sound and dismisses the dialog; the host activity is taken in
 * onCreateView and used only for that sound.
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

/**
 * Tells that all levels are done, with the total of right answers over the whole game.
 */
public class GameOverDialogFragment extends DialogFragment implements OnClickListener {
	
	private MainActivity activity;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.dialog_game_over, container, false);
		
		// A window feature must be requested before the window's content is set, which is why this
		// happens while the view is being created.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		activity = (MainActivity) getActivity();
        
        TextView txtTitle = (TextView) myView.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) myView.findViewById(R.id.txt_dialog_message);
        TextView txtButtonOk = (TextView) myView.findViewById(R.id.txt_button_ok);
        
        txtTitle.setTypeface(FontManager.get().getFontSemiBold());
		txtMessage.setTypeface(FontManager.get().getFontRegular());
 	    txtButtonOk.setTypeface(FontManager.get().getFontRegular());
 	    
 	    txtMessage.setText(getString(R.string.dialog_message_game_over,
 	    		PreferenceManager.get().getInt("correct_count", 0)));
 	    
 	    txtButtonOk.setOnClickListener(this);
 	    // The system click sound is off; onClick plays the app's own sound instead.
 	    txtButtonOk.setSoundEffectsEnabled(false);
        
        return myView;
	    
	}

	@Override
	public void onClick(View v) {
		activity.playButtonClickSound();
		// Only closes the dialog; game state is left as it is.
		dismiss();
	}
	
}
