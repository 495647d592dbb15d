/*
 * Holds one recommended game read from JSON, plus fields for tracking when and how often it was
 * fetched and shown. parse checks the response's code and, only when it is 0, reads the game
 * fields from that same object; any other code gives null.
 */
package com.melverio.api.promptclient.prompt;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendData {

    public int id;
    public String iconUrl;
    public String title;
    public String desc;
    public String link;
    public String targetPackage;
    /**
     * The full constructor sets this to the creation time; the empty constructor leaves both times
     * and showCount at zero.
     */
    public long lastFetchTime;
    public long lastShowTime;
    public int showCount;

    public RecommendData() {
        super();
    }

    public RecommendData(int id, String iconUrl, String title, String desc,
            String link, String targetPackage) {
        super();
        this.id = id;
        this.iconUrl = iconUrl;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.targetPackage = targetPackage;
        this.lastFetchTime = System.currentTimeMillis();
        this.lastShowTime = 0;
        this.showCount = 0;
    }

    public static RecommendData parse(String response) throws IOException,
            JSONException {
        JSONObject json = new JSONObject(response);
        int code = json.getInt("code");
        RecommendData data = null;

        // A nonzero code gives null, so callers must check; a missing code or malformed text
        // throws JSONException instead.
        if (code == 0) {
            data = fromJson(json);
        }

        return data;
    }

    /**
     * Reads one game's fields, as a recommendation and each game of the more-games list give them.
     */
    public static RecommendData fromJson(JSONObject json) throws JSONException {
        // Every key is required: getInt and getString throw JSONException when one is absent.
        int id = json.getInt("id");

        String iconUrl = json.getString("icon");
        String title = json.getString("title");
        String desc = json.getString("description");
        String link = json.getString("link");
        String targetPackage = json.getString("package");

        return new RecommendData(id, iconUrl, title, desc, link,
                targetPackage);
    }

}
