/*
 * Applies a typeface loaded from assets to a screen by walking its view tree from the decor view:
 * groups are recursed into, and every TextView, buttons included, gets the font. Each getFont call
 * loads the asset afresh through Typeface.createFromAsset.
 */
package com.melverio.cave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontManager {
	
	private final static String DEFAULT_FONT="fonts/ARCENA.ttf";
	
	public static Typeface getFont(Context context,String ttfFileName){
		return Typeface.createFromAsset(context.getAssets(), ttfFileName);
	}
	public static Typeface getDefaultFont(Context context){
		return getFont(context, DEFAULT_FONT);
	}
	public static void setFont(Activity activity,String ttfFileName){
		Typeface tf = getFont(activity, ttfFileName);
		setFont(activity, tf);
	}
	public static void setFont(Activity activity){
		Typeface tf = getDefaultFont(activity);
		setFont(activity, tf);
	}
	public static void setFont(TextView v,Typeface tf){
		v.setTypeface(tf);
	}
	
	public static void setFont(Activity activity,Typeface tf){
		
		setFont(activity.getWindow().getDecorView(), tf);
	}
	public static void setFont(Dialog dialog, Typeface tf){
		setFont(dialog.getWindow().getDecorView(), tf);
	}
	public static void setFont(View v,Typeface tf){
		// Tested before TextView, so a view that is both has its children visited but not its own
		// typeface set.
		if(v instanceof ViewGroup){
			ViewGroup group = (ViewGroup)v;
			
			int count = group.getChildCount();
			for(int i=0;i<count;i++){
				setFont(group.getChildAt(i), tf);
			}
		}else if(v instanceof TextView){
			setFont((TextView)v, tf);
		}
	}
}
