/*
 * Shows a title-less how-to-play dialog whose content comes entirely from its layout; the code
 * only sets the semi-bold typeface on the title and the regular one on the message.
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
import com.mivazo.word.gush.utility.FontManager;

public class HowToPlayDialogFragment extends DialogFragment {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View myView = inflater.inflate(R.layout.dialog_how_to_play, container, false);
		
		// requestFeature has to run before the dialog's content is set, which is why it sits in
		// onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		TextView txtTitle = (TextView) myView.findViewById(R.id.txt_dialog_title);
        TextView txtMessage = (TextView) myView.findViewById(R.id.txt_dialog_message);
        
        txtTitle.setTypeface(FontManager.get().getFontSemiBold());
        txtMessage.setTypeface(FontManager.get().getFontRegular());
        
        return myView;
        
	}

}
