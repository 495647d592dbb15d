/*
 * Saves game scores, the player name, the difficulty level and the sound, vibration and submission
 * flags as key-value pairs in the app's default SharedPreferences. Each public getter and setter
 * maps to one key through a private typed helper. The helper opens the preferences on every call
 * and writes with commit, so a saved value can be read right afterwards. saveLastScore links the
 * last score to the level in effect and clears the submitted flag.
 */
package com.melverio.cave;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Storage {
	/**
	 * Key for the flag that records whether the last score has been submitted.
	 */
	private static final String LAST_SUBMITED = "submitted";

	private static final String LEVEL = "level";

	private static final String LAST_LEVEL = "last_level";

	private static final String NAME = "name";

	private static final String LAST_SCORE = "last";

	private static final String BEST_SCORE = "best";

	private static final String SOUND  = "sound";
	private static final String VIBRATE  = "vibrate";
	
	public static int getBestScore(Context ctx){
		return  getInt(ctx,BEST_SCORE,0);
	}
	public static int  getLastScore(Context ctx){
		return  getInt(ctx,LAST_SCORE,0);
	}
	
	public static void saveBestScore(Context ctx,int score){
		saveInt(ctx,BEST_SCORE, score);
	}
	
	/**
	 * Stores the level in effect at save time next to the score and marks the score as
	 * unsubmitted. A later saveLevel call therefore does not change which level the last score
	 * belongs to.
	 */
	public static void saveLastScore(Context ctx,int score){
		saveInt(ctx,LAST_SCORE, score);
		saveInt(ctx,LAST_LEVEL, getLevel(ctx));
		
		saveSubmitted(ctx,false);
	}
	
	public static void saveSubmitted(Context ctx,boolean submitted){
		saveBoolean(ctx,LAST_SUBMITED, submitted);
	}
	
	public static boolean isSoundOn(Context ctx){
		return getBoolean(ctx,SOUND, true);
	}
	public static void setSound(Context ctx,boolean soundOn){
		saveBoolean(ctx,SOUND, soundOn);
	}
	public static boolean isSubmited(Context ctx){
		// Defaults to true, so before any score is saved nothing counts as pending.
		return getBoolean(ctx,LAST_SUBMITED, true);
	}

	public static boolean isVibrateOn(Context ctx){
		// Vibration is off until set, while sound defaults to on.
		return getBoolean(ctx,VIBRATE, false);
	}
	public static void setVibrate(Context ctx,boolean vibrateOn){
		saveBoolean(ctx,VIBRATE, vibrateOn);
	}
	
	private static String getString(Context ctx,String key,String def){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getString(key,def);
	}
	
	private static int getInt(Context ctx,String key,int def){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getInt(key,def);
	}
	
	private static boolean getBoolean(Context ctx,String key,boolean def){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		return sp.getBoolean(key,def);
	}
	
	private static void saveInt(Context ctx,String key,int data){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key,data);
		// commit writes synchronously, so the caller waits until the value is stored.
		editor.commit();
	}
	
	private static void saveString(Context ctx,String key,String data){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key,data);
		editor.commit();
	}

	private static void saveBoolean(Context ctx,String key,boolean data){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key,data);
		editor.commit();
	}

	public static void saveName(Context context, String name) {
		saveString(context,NAME,name); 
	}
	public static CharSequence getName(Context context) {
		return getString(context,NAME,""); 
	}
	/**
	 * Level 0, which is normal, is the default; SettingActivity keeps the value between 0 and 2.
	 */
	public static int getLevel(Context ctx) {
		return  getInt(ctx,LEVEL,0);
	}
	public static int getLastLevel(Context ctx) {
		return  getInt(ctx,LAST_LEVEL,0);
	}

	public static void saveLevel(Context ctx, int level) {
		saveInt(ctx,LEVEL, level);
	}
}
