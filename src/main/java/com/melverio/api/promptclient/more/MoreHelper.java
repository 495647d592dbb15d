/*
 * Opens MoreActivity with a flag choosing the server; the ad is not put in the Intent but handed
 * over through the static AD field.
 */
package com.melverio.api.promptclient.more;

import android.content.Context;
import android.content.Intent;

public class MoreHelper {
    public static final String KEY_USE_NEW_SERVER = "newServer";
    /**
     * Overwritten on every call to showMoreGames.
     */
    public static AdInMore AD;

    public static void showMoreGames(Context context, AdInMore ad) {
        // Defaults to the new server.
        showMoreGames(context, ad, true);
    }

    public static void showMoreGames(Context context, AdInMore ad, boolean useNewServer) {
        Intent intent = new Intent(context, MoreActivity.class);
        intent.putExtra(KEY_USE_NEW_SERVER, useNewServer);
        AD = ad;
        context.startActivity(intent);
    }
}
