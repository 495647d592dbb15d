package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melverio.api.promptclient.R;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.prompt.RecommendData;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The maker's other games, as the promotion server lists them, less those already installed; a tap
 * opens a game's link. The library has no layout for it, so its views are built here.
 */
public class MoreActivity extends Activity {

    private static final String TAG = "MoreActivity";

    /**
     * Answers with a JSON object whose "games" array holds one entry per game, each read by
     * RecommendData.fromJson.
     */
    private static final String LIST_URL = "http://moreapps.example/list";

    private LinearLayout gameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title, then the ad row, then the scrolling list, so the ad stays fixed above the list as
        // it scrolls.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.more_games);
        title.setTextSize(24);
        root.addView(title);
        LinearLayout adLayout = new LinearLayout(this);
        root.addView(adLayout);
        gameList = new LinearLayout(this);
        gameList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(gameList);
        root.addView(scrollView);
        setContentView(root);

        // The ad is null when the activity is restored in a new process, where MoreHelper never ran.
        if (MoreHelper.AD != null) {
            MoreHelper.AD.showAdInMore(this, adLayout);
        }
        // The download blocks, and Android refuses network calls on the UI thread, so it runs here
        // instead.
        new Thread() {
            public void run() {
                loadGames();
            }
        }.start();
    }

    /**
     * Runs on a worker thread; each game that is not installed is handed to the UI thread.
     */
    private void loadGames() {
        Filter<String> filter = new ExcludeInstalledFilter(this);
        try {
            // A bad entry ends the loop: games before it stay listed, and those after it are lost.
            JSONArray games = new JSONObject(PromptUtil.download(LIST_URL)).getJSONArray("games");
            for (int i = 0; i < games.length(); i++) {
                final RecommendData game = RecommendData.fromJson(games.getJSONObject(i));
                if (filter.accept(game.targetPackage)) {
                    // Views may only be touched on the UI thread, so each game is posted there as
                    // soon as it passes.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showGame(game);
                        }
                    });
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "No games list", e);
        }
    }

    private void showGame(final RecommendData game) {
        TextView view = new TextView(this);
        view.setText(game.title + "\n" + game.desc);
        view.setPadding(0, 16, 0, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.link)));
            }
        });
        gameList.addView(view);
    }
}
