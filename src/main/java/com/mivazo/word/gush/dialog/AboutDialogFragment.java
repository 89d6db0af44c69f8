/*
 * Builds a title-less about dialog from a layout, applies the shared bold and regular typefaces to
 * its text views, and fills in the app version. When the version lookup returns an empty string,
 * the version line is removed from the layout instead of showing a blank label.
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
import com.mivazo.word.gush.utility.Utils;

public class AboutDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View myView = inflater.inflate(R.layout.dialog_about, container, false);
        
        // The title bar is dropped here, inside onCreateView, because window features must be
        // requested before the dialog's content is set, and that happens after this method
        // returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
        TextView txtAboutTitle = (TextView) myView.findViewById(R.id.txt_about_title);
        TextView txtAboutDevLabel = (TextView) myView.findViewById(R.id.txt_about_dev_label);
        TextView txtAboutDevName = (TextView) myView.findViewById(R.id.txt_about_dev_name);
        TextView txtAboutDisclaimer = (TextView) myView.findViewById(R.id.txt_about_disclaimer); 
        TextView txtAboutVersion = (TextView) myView.findViewById(R.id.txt_about_version); 
        
        txtAboutTitle.setTypeface(FontManager.get().getFontBold());
        txtAboutDevLabel.setTypeface(FontManager.get().getFontRegular());
        txtAboutDevName.setTypeface(FontManager.get().getFontRegular());
        txtAboutDisclaimer.setTypeface(FontManager.get().getFontRegular());
        txtAboutVersion.setTypeface(FontManager.get().getFontRegular());
        
        String myVersionName  = Utils.getAppVersion(getActivity()); 
       
        if ("".equals(myVersionName)) {
        	// GONE rather than INVISIBLE, so the missing version line takes up no space.
        	txtAboutVersion.setVisibility(View.GONE);
        } else {
        	txtAboutVersion.setText(getString(R.string.about_version, myVersionName));
        }
        
        return myView;
	    
    }
    
}
