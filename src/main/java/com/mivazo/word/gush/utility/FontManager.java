/*
 * Lazily created singleton that holds five Open Sans typefaces loaded from the app's assets.
 * initFonts must run before the getters are used; until then each getter returns null.
 */
package com.mivazo.word.gush.utility;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

	private static FontManager instance;
	
	private Typeface fontLight;
	private Typeface fontRegular;
	private Typeface fontSemiBold;
	private Typeface fontBold;
	private Typeface fontExtraBold;
	
	/**
	 * The constructor is private, so get is the only way to obtain the instance.
	 */
	private FontManager() {
		
	}
	
	public Typeface getFontLight() {
		return fontLight;
	}
	
	public Typeface getFontRegular() {
		return fontRegular;
	}
	
	public Typeface getFontSemiBold() {
		return fontSemiBold;
	}
	
	public Typeface getFontBold() {
		return fontBold;
	}
	
	public Typeface getFontExtraBold() {
		return fontExtraBold;
	}
	
	public static FontManager get() {
		
		if (instance == null) {
			instance = new FontManager();
		}
		
		return instance;
	}
	
	/**
	 * Each call reads all five files again and replaces the typefaces already held;
	 * createFromAsset throws if a file is missing from assets.
	 */
	public void initFonts(Context context) {
		
		fontLight = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
		fontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
		fontSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-SemiBold.ttf");
		fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
		fontExtraBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBold.ttf");
		
	}
	
}
