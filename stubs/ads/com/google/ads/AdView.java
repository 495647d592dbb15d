/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): it shows a plain grey
 * banner placeholder once an ad is requested, and takes the request without sending it anywhere.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * adUnitId is ignored here, unlike the SDK, which requests ads for it.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        init(adSize);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(AdSize.BANNER);
    }

    private void init(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (adSize.getWidth() * density));
        setHeight((int) (adSize.getHeight() * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
