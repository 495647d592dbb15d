/*
 * Places banner ads in two ways: showAdInMore builds a new banner and appends it, centred, to a
 * layout it is handed, while loadAd(Activity) reuses the AdView already declared in the activity's
 * layout under ad_area. Both routes end in the private loadAd, which makes the view visible and
 * requests a non-test ad with the fixed keyword set.
 */
package com.melverio.cave;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.melverio.api.promptclient.more.AdInMore;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController implements AdInMore {
	private static final long serialVersionUID = 1L;
	public final static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public final static Set<String> KEYWORDS = new HashSet<String>();
	static {
		KEYWORDS.add("entertainment,fun");
		KEYWORDS.add("adventure");
	}
	
	/**
	 * Shared instance handed to MoreHelper so the more-games screen can host a banner.
	 */
	public final static AdController INSTANCE = new AdController();
	
	@Override
	public void showAdInMore(Activity activity, LinearLayout parentLayout) {
		showAdInLayout( activity, parentLayout);
	}

	private void showAdInLayout(Activity activity, LinearLayout parentLayout) {
		AdView adView = new AdView(activity, AdSize.BANNER, AD_UNIT_ID);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    	    LinearLayout.LayoutParams.WRAP_CONTENT,
	    	    LinearLayout.LayoutParams.WRAP_CONTENT);
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		parentLayout.addView(adView, params);
		loadAd(adView);
	}
	
	public static void loadAd(Activity activity){
		// Requires the activity's content to hold an AdView with id ad_area; any other view type
		// there fails the cast.
		AdView adView = (AdView)activity.findViewById(R.id.ad_area);
		loadAd(adView);
	}
	
	private static void loadAd(AdView adView) {
		adView.setVisibility(View.VISIBLE);
		
		AdRequest request = new AdRequest();
		
		request.setTesting(false);
		request.setKeywords(KEYWORDS);
		adView.loadAd(request);
	}
}
