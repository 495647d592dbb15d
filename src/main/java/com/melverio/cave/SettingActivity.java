/*
 * Shows the settings screen, where the player toggles sound and vibration and cycles the
 * difficulty level, saving each change through Storage. onCreate sets up a full-screen window, the
 * background, the font and the two label colors, and then initViews wires each row's click
 * listener and paints its current state. Every click reads the stored value, writes the new one
 * and calls the matching echo method. That method recolors the option labels so the selected one
 * uses the highlight color.
 */
package com.melverio.cave;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class SettingActivity extends Activity {
	private int _highlightColor;
	private int _normalColor;
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // The no-title feature must be requested before setContentView, or Android throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
			final Window win = getWindow();
			win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 setContentView(R.layout.settings);
		 
			initBackground();
			FontManager.setFont(this);
			
			Resources res = getResources();
			// These colors must be read before initViews, because the echo methods it calls paint
			// with these fields.
			this._highlightColor = res.getColor(R.color.setting_color_selected);
			this._normalColor = res.getColor(R.color.setting_color_normal);
			
			initViews();
			AdController.loadAd(this);

	}
	 
	private void initBackground() {
		GradientDrawable drawable = new GradientDrawable( GradientDrawable.Orientation.TL_BR, new int[] {0xFF00EAF3,0xFF000000 });
		View container = findViewById(R.id.container);
		container.setBackgroundDrawable(drawable);
	}
	 
	private void initViews() {
		findViewById(R.id.sound).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				boolean isSoundOn = Storage.isSoundOn(SettingActivity.this);
				boolean newSetting = !isSoundOn;
				Storage.setSound(SettingActivity.this,newSetting);
				echoSoundSetting();
			}});
		echoSoundSetting();
		
		findViewById(R.id.vibrate).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				boolean isVibrateOn = Storage.isVibrateOn(SettingActivity.this);
				boolean newSetting = !isVibrateOn;
				Storage.setVibrate(SettingActivity.this,newSetting);
				echoVibrateSetting();
			}});
		echoVibrateSetting();
		
		findViewById(R.id.level).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//0 normal
				//1 hard
				//2 extreme
				int level = Storage.getLevel(SettingActivity.this);
				// Cycles 0→1→2→0; for example extreme (2) becomes (2+1)%3 = 0, which is normal.
				level = (level + 1) % 3;
				
				Storage.saveLevel(SettingActivity.this,level);
				
				echoLevelSetting();
			}});
		echoLevelSetting();
		
	}

	private void echoLevelSetting() {
		int level = Storage.getLevel(this);
		// The array order must match the level numbers, because index i is compared with the
		// stored level.
		int[] ids = {R.id.level_normal,R.id.level_hard,R.id.level_extreme};
		for(int i = 0;i < ids.length;i++){
			int color = i == level ? _highlightColor : _normalColor;
			setTextColor(ids[i],color);
		}
	}

	private void echoSoundSetting() {
		boolean isSoundOn = Storage.isSoundOn(this);
		if(isSoundOn){
			setBooleanTextView(R.id.sound_on,R.id.sound_off);
		}else{
			setBooleanTextView(R.id.sound_off,R.id.sound_on);
		}
	}
	
	private void echoVibrateSetting() {
		boolean isVibrateOn = Storage.isVibrateOn(this);
		if(isVibrateOn){
			setBooleanTextView(R.id.vibrate_on,R.id.vibrate_off);
		}else{
			setBooleanTextView(R.id.vibrate_off,R.id.vibrate_on);
		}
	}

	/**
	 * Highlights the first view and resets the second, so each pair shows one selected state.
	 */
	private void setBooleanTextView(int highlightViewId,int normalViewId){
		setTextColor(highlightViewId,_highlightColor);
		setTextColor(normalViewId,_normalColor);
	}

	/**
	 * The id must name a TextView, or the cast fails.
	 */
	private void setTextColor(int viewId,int color){
		TextView tv = (TextView)findViewById(viewId);
		tv.setTextColor(color);
	}
}
