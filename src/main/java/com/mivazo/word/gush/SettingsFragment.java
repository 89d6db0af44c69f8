/*
 * Shows the settings screen and turns each tap into an action: toggling sound, opening the reset,
 * how-to-play and about dialogs, composing a contact email, rating the app, or going back.
 * onCreateView finds the views, applies the bold font, sends every tap to onClick and sets the
 * sound icon from the stored "sound_enabled" flag. onClick plays the host activity's click sound
 * and then runs the matching action. The sound choice is kept only in PreferenceManager, so
 * MainActivity's sound methods pick up a change on their next call.
 */
package com.mivazo.word.gush;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivazo.word.gush.activity.MainActivity;
import com.mivazo.word.gush.dialog.AboutDialogFragment;
import com.mivazo.word.gush.dialog.HowToPlayDialogFragment;
import com.mivazo.word.gush.dialog.ResetGameDialogFragment;
import com.mivazo.word.gush.utility.FontManager;
import com.mivazo.word.gush.utility.PreferenceManager;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Host activity, cast in onCreateView; onClick uses it for click sounds, back navigation and
	 * the store page, so taps are only expected once the view exists.
	 */
	private MainActivity activity;
	private TextView txtOptionSound;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        activity = (MainActivity)getActivity();
        
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar_wrapper);
        ImageView imgBack = (ImageView)toolbar.findViewById(R.id.img_back);
        
        // Kept as a field because toggleSoundEnabled must swap this view's icon after the view is
        // created.
        txtOptionSound = (TextView)view.findViewById(R.id.txt_option_sound);
        TextView txtOptionResetGame = (TextView)view.findViewById(R.id.txt_option_reset_game);
        TextView txtOptionHowToPlay = (TextView)view.findViewById(R.id.txt_option_how_to_play);
        TextView txtOptionAbout = (TextView)view.findViewById(R.id.txt_option_about);
        TextView txtOptionContactUs = (TextView)view.findViewById(R.id.txt_option_contact_us);
        TextView txtOptionRateUs = (TextView)view.findViewById(R.id.txt_option_rate_us);
        
        TextView txtTitle = (TextView)toolbar.findViewById(R.id.txt_title);        
        // FontManager is a singleton that MainActivity initializes in onCreate before showing any
        // fragment, so the bold font is ready here.
        txtTitle.setTypeface(FontManager.get().getFontBold());        
        txtOptionSound.setTypeface(FontManager.get().getFontBold());
        txtOptionResetGame.setTypeface(FontManager.get().getFontBold());
        txtOptionHowToPlay.setTypeface(FontManager.get().getFontBold());
        txtOptionAbout.setTypeface(FontManager.get().getFontBold());
        txtOptionContactUs.setTypeface(FontManager.get().getFontBold());
        txtOptionRateUs.setTypeface(FontManager.get().getFontBold());
        
        // All seven views share this one listener; onClick tells them apart by view id.
        imgBack.setOnClickListener(this);
        txtOptionSound.setOnClickListener(this);
        txtOptionResetGame.setOnClickListener(this);
        txtOptionHowToPlay.setOnClickListener(this);
        txtOptionAbout.setOnClickListener(this);
        txtOptionContactUs.setOnClickListener(this);
        txtOptionRateUs.setOnClickListener(this);
        
        // Disable click sound
        imgBack.setSoundEffectsEnabled(false);
        txtOptionSound.setSoundEffectsEnabled(false);
        txtOptionResetGame.setSoundEffectsEnabled(false);
        txtOptionHowToPlay.setSoundEffectsEnabled(false);
        txtOptionAbout.setSoundEffectsEnabled(false);
        txtOptionContactUs.setSoundEffectsEnabled(false);
        txtOptionRateUs.setSoundEffectsEnabled(false);
        
        // The default true matches every other read of "sound_enabled", so a fresh install shows
        // the sound-on icon and plays sounds.
        boolean isSoundEnabled = PreferenceManager.get().getBoolean("sound_enabled", true);
        txtOptionSound.setCompoundDrawablesWithIntrinsicBounds(isSoundEnabled ?
        		R.drawable.icon_sound_on : R.drawable.icon_sound_off, 0, 0, 0);
        
        return view;
    }

	@Override
	public void onClick(View v) {
		// Each branch plays the click first, while the stored flag still holds its old value. So
		// turning sound off still plays a click, and turning it on plays none.
		switch (v.getId()) {
		case R.id.txt_option_sound:
			activity.playButtonClickSound();
			toggleSoundEnabled();
			break;
		case R.id.txt_option_reset_game:
			activity.playButtonClickSound();
			resetGame();
			break;
		case R.id.txt_option_how_to_play:
			activity.playButtonClickSound();
			showHowToPlayDialog();
			break;
		case R.id.txt_option_about:
			activity.playButtonClickSound();
			showAboutDialog();
			break;
		case R.id.txt_option_contact_us:
			activity.playButtonClickSound();
			showContactUsDialog();
			break;
		case R.id.txt_option_rate_us:
			activity.playButtonClickSound();
			activity.startRateUsActivity();
			break;
			
		case R.id.img_back:
			activity.playButtonClickSound();
			// Settings is never fragment type 0, so the activity's back handling returns to the
			// menu rather than finishing.
			activity.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the current flag, stores its inverse and shows the icon for the new value: true
	 * becomes false and shows icon_sound_off.
	 */
	private void toggleSoundEnabled() {
		boolean isSoundEnabled = PreferenceManager.get().getBoolean("sound_enabled", true);
		PreferenceManager.get().putBoolean("sound_enabled", !isSoundEnabled);
		txtOptionSound.setCompoundDrawablesWithIntrinsicBounds(!isSoundEnabled ?
        		R.drawable.icon_sound_on : R.drawable.icon_sound_off, 0, 0, 0);
	}
	
	private void resetGame() {
		ResetGameDialogFragment dialogFragment = new ResetGameDialogFragment();
		// The child fragment manager ties the dialog to this fragment, so the dialog goes away
		// when the settings screen is replaced.
		dialogFragment.show(getChildFragmentManager(), "ResetGameDialogFragment");
	}
	
	public void showHowToPlayDialog() {
		HowToPlayDialogFragment dialogFragment = new HowToPlayDialogFragment();
	    dialogFragment.show(getChildFragmentManager(), "HowToPlayDialogFragment");
	}
	
	public void showAboutDialog() {
		AboutDialogFragment dialogFragment = new AboutDialogFragment();
	    dialogFragment.show(getChildFragmentManager(), "AboutDialogFragment");
	}
	
	public void showContactUsDialog() {		
		// ACTION_SENDTO with a mailto URI limits the matching apps to email clients, with the
		// address taken from a string resource.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", getString(R.string.contact_mail), null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_subject,
				getString(R.string.app_name)));
		// The chooser lets the user pick a mail app each time; the subject above is the
		// contact_subject string formatted with the app name.
		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.dialog_title_mail_client)));
	}
}
