package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melverio.api.promptclient.more.ExcludeInstalledFilter;
import com.melverio.api.promptclient.util.ShareFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public class PromptUtil {

    private static final String TAG = "PromptUtil";

    private static final String RECOMMEND_URL = "http://moreapps.example/recommend?package=";

    /**
     * Asks the promotion server, on a worker thread, for a game to recommend and keeps it. A
     * recommendation with the id already kept is not stored again, so its show record stays.
     */
    public static void fetch(Activity activity) {
        // The thread holds the application context rather than the activity, so a finished
        // activity is not kept alive while the download runs.
        final Context context = activity.getApplicationContext();
        new Thread() {
            public void run() {
                try {
                    RecommendData data = RecommendData.parse(
                            download(RECOMMEND_URL + context.getPackageName()));
                    if (data != null) {
                        RecommendData kept = RecommendPrefs.retrive(context);
                        // Only a different id replaces the kept record; saving the same id again
                        // would overwrite its show record with the fetched one's.
                        if (kept == null || kept.id != data.id) {
                            RecommendPrefs.save(context, data);
                        }
                    }
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "No recommendation", e);
                }
            }
        }.start();
    }

    /**
     * Opens the kept recommendation if it has never been shown and its game is not installed, and
     * records that it has been shown.
     */
    public static void show(Activity activity) {
        RecommendData data = RecommendPrefs.retrive(activity);
        // Shown at most once per kept recommendation: any show time or count blocks it, and so
        // does the game already being installed.
        if (data == null || data.lastShowTime != 0 || data.showCount != 0
                || !new ExcludeInstalledFilter(activity).accept(data.targetPackage)) {
            return;
        }
        activity.startActivity(new Intent(activity, RecommendActivity.class));
        // These are the two fields the check above reads, so saving them stops any further show.
        data.lastShowTime = System.currentTimeMillis();
        data.showCount++;
        RecommendPrefs.save(activity, data);
    }

    /**
     * Reads the whole body of a GET as UTF-8 text.
     */
    public static String download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        try {
            // 5 * 1000 = 5000 ms to connect; the read timeout is left as the connection has it.
            conn.setConnectTimeout(5 * 1000);
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The bytes are collected first and decoded at the end, so a UTF-8 character split
            // across two reads stays whole.
            return out.toString("UTF-8");
        } finally {
            // in is still null when getInputStream threw.
            closeQuiet(in);
            conn.disconnect();
        }
    }

    /**
     * As ShareFileUtil.closeQuietly, which passes over a stream that was never opened.
     */
    public static void closeQuiet(Closeable closeable) {
        ShareFileUtil.closeQuietly(closeable);
    }
}
