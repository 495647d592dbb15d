package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

import java.io.Serializable;

/**
 * Puts an ad into the more-games page; the app hands its implementation to MoreHelper.
 */
public interface AdInMore extends Serializable {
    /**
     * Called from MoreActivity.onCreate; the ad's views go into parentLayout.
     */
    void showAdInMore(Activity activity, LinearLayout parentLayout);
}
