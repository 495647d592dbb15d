package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateUtil {
	
    /**
     * Opens this app's own store page through the market scheme; startActivity throws if no
     * installed app handles that URI.
     */
    public static void Rate(Activity context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(getMarketUri(context)));
        context.startActivity(intent);
    }

    private static String getMarketUri(Activity context) {
        return "market://details?id=" + context.getPackageName();
    }
}
