/*
 * Stores and reads back one RecommendData as flat keys in a private preferences file, so each save
 * overwrites whatever was kept before. PromptUtil.fetch saves a newly fetched recommendation, and
 * PromptUtil.show reads it and then saves it again with its show time and count raised. The
 * presence of the id key is what marks that anything is kept at all.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the one recommendation in its own SharedPreferences file, with its fetch and show record.
 */
public class RecommendPrefs {

    private static final String PREFS_NAME = "recommend";

    private static final String ID = "id";
    private static final String ICON = "icon";
    private static final String TITLE = "title";
    private static final String DESC = "desc";
    private static final String LINK = "link";
    private static final String PACKAGE = "package";
    private static final String LAST_FETCH_TIME = "lastFetchTime";
    private static final String LAST_SHOW_TIME = "lastShowTime";
    private static final String SHOW_COUNT = "showCount";

    /**
     * Returns null while nothing has been kept.
     */
    public static RecommendData retrive(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Every save writes the id key, so a file without it has never been saved to.
        if (!sp.contains(ID)) {
            return null;
        }
        RecommendData data = new RecommendData();
        data.id = sp.getInt(ID, 0);
        data.iconUrl = sp.getString(ICON, null);
        data.title = sp.getString(TITLE, null);
        data.desc = sp.getString(DESC, null);
        data.link = sp.getString(LINK, null);
        data.targetPackage = sp.getString(PACKAGE, null);
        // A missing time or count reads as 0, which PromptUtil.show takes to mean never shown.
        data.lastFetchTime = sp.getLong(LAST_FETCH_TIME, 0);
        data.lastShowTime = sp.getLong(LAST_SHOW_TIME, 0);
        data.showCount = sp.getInt(SHOW_COUNT, 0);
        return data;
    }

    public static void save(Context context, RecommendData data) {
        // commit writes before it returns, so a retrive made right after sees the new values.
        getPrefs(context).edit()
                .putInt(ID, data.id)
                .putString(ICON, data.iconUrl)
                .putString(TITLE, data.title)
                .putString(DESC, data.desc)
                .putString(LINK, data.link)
                .putString(PACKAGE, data.targetPackage)
                .putLong(LAST_FETCH_TIME, data.lastFetchTime)
                .putLong(LAST_SHOW_TIME, data.lastShowTime)
                .putInt(SHOW_COUNT, data.showCount)
                .commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
