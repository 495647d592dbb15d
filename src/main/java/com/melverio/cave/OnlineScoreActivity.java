/*
 * Lets the player submit the last score under a name and page through a remote leaderboard five
 * entries at a time. Every action disables all buttons, shows a spinner, and posts form-encoded
 * pairs on a new thread. That thread reports back through a Handler with either the response body
 * or a failure, and the handler re-enables the buttons and renders the JSON. lastOffset and count
 * hold the page the server last returned and drive the previous and next buttons. The submit form
 * and score list are never shown together.
 */
package com.melverio.cave;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.cave.score.Code;
import com.melverio.cave.score.QueryItem;
import com.melverio.cave.score.ScoreItem;
import com.melverio.cave.util.StringUtil;
import com.melverio.cave.util.UIHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineScoreActivity extends Activity {

    /**
     * Page size, and also the number of rows in SCORE_LIST.
     */
    private static final int DEFUALT_COUNT = 5;

    /**
     * Endpoint for both score submits and leaderboard queries.
     */
    private static String URL = "http://ranks.example/entries";

    /**
     * Offset of the page last shown; only a response with code OK changes it, and submit responses
     * are parsed the same way.
     */
    private int lastOffset = 0;

    /**
     * Entries the server last reported; it starts at the page size so Next works before any query,
     * asking for offset 5.
     */
    private int count = DEFUALT_COUNT;

    private static int[] EXCLUSIVE_VIEWS = new int[] { R.id.submit_layout, R.id.score_layout };

    /**
     * Disabled together during a request, so these buttons cannot start a second request while one
     * is in flight.
     */
    private static int[] BUTTONS = new int[] { R.id.top, R.id.previous,
            R.id.next, R.id.submit };

    /**
     * Row i holds the rank, name and score view ids for the i-th entry of a page.
     */
    private static int[][] SCORE_LIST = new int[][] {
            { R.id.rank1, R.id.name1, R.id.score1 },
            { R.id.rank2, R.id.name2, R.id.score2 },
            { R.id.rank3, R.id.name3, R.id.score3 },
            { R.id.rank4, R.id.name4, R.id.score4 },
            { R.id.rank5, R.id.name5, R.id.score5 }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UIHelper.initGameStyle(this);
        // Window features must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.score);

        showExclusiveView(R.id.submit_layout);

        initBackground();

        FontManager.setFont(this);

        initSubmitButton();

        initTopButton();

        initPreviousButton();

        initNextButton();

        initEditText();

        AdController.loadAd(this);
    }

    private void initEditText() {
        EditText edit = (EditText) findViewById(R.id.name);
        // Prefills the name saved by the last submit.
        edit.setText(Storage.getName(this));
    }

    private void initSubmitButton() {
        View submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });
    }

    private void initTopButton() {
        final View topButton = findViewById(R.id.top);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query(topButton, 0, DEFUALT_COUNT);
            }
        });
    }

    private void initPreviousButton() {
        final View previousButton = findViewById(R.id.previous);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at zero: from lastOffset 3 it asks for offset 0, not -2.
                int offset = lastOffset - DEFUALT_COUNT;
                if (offset < 0) {
                    offset = 0;
                }
                query(previousButton, offset, DEFUALT_COUNT);
            }
        });
    }

    private void initNextButton() {
        final View nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page shorter than five means the end was reached: after offset 10 with count
                // 3, Next does nothing.
                if (count >= DEFUALT_COUNT) {
                    query(nextButton, lastOffset + DEFUALT_COUNT, DEFUALT_COUNT);
                }
            }
        });
    }

    private void onClickSubmit() {
        enableAllButtons(false);
        showProgress(true);
        String name = getEditContent(R.id.name);
        if (StringUtil.isEmpty(name)) {
            // An empty name falls back to the anonymous string, which is then stored and prefilled
            // next time.
            name = getString(R.string.anonymous);
        }
        Storage.saveName(this, name);
        ScoreItem item = new ScoreItem(this);
        // Submits the last score recorded by the game screen.
        item.score = Storage.getLastScore(this);
        item.name = name;
        List<NameValuePair> nameValuePairs = item.toNameValuePairs();
        postRequestAsync(nameValuePairs, true);
    }

    private void enableAllButtons(boolean enabled) {
        for (int i = 0; i < BUTTONS.length; i++) {
            this.findViewById(BUTTONS[i]).setEnabled(enabled);
        }
    }

    /**
     * Keeps network work off the UI thread; results come back only through the handler.
     */
    private void postRequestAsync(final List<NameValuePair> nameValuePairs,
            final boolean isSubmit) {
        new Thread() {

            @Override
            public void run() {
                postRequest(nameValuePairs, isSubmit);
            }

        }.start();

    }

    private void postRequest(List<NameValuePair> nameValuePairs,
            final boolean isSubmit) {
        BasicHttpParams params = new BasicHttpParams();
        // Both connecting and each read give up after 10 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpClient client = new DefaultHttpClient(params);
        try {
            HttpPost httpPost = new HttpPost(URL);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = client.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                if (isSubmit) {
                    // Set on HTTP 200 before the body is read, so it stays set even if reading the
                    // body then fails.
                    Storage.saveSubmitted(OnlineScoreActivity.this, true);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = response.getEntity().getContent();
                byte[] buffer = new byte[1024];
                while (true) {
                    // This local count shadows the field; read returns -1 at end of stream, which
                    // ends the loop.
                    int count = inputStream.read(buffer);
                    if (count > 0) {
                        baos.write(buffer, 0, count);
                    } else {
                        // Decoding after all bytes are collected keeps multibyte UTF-8 characters
                        // split across buffers intact.
                        String content = baos.toString(HTTP.UTF_8);
                        Message msg = Message.obtain();
                        msg.what = R.id.POST_REQUSET_OK;
                        msg.obj = content;
                        handler.sendMessage(msg);
                        // Returning here skips the failure message below.
                        return;
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // Closes the connection, and with it the response stream.
            client.getConnectionManager().shutdown();
        }
        // Reached on a non-200 status or any caught exception.
        handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
    }

    private void showProgress(boolean show) {
        UIHelper.showView(this, R.id.network_progress, show);
    }

    private void query(View queryButton, int offset, int count) {
        enableAllButtons(false);
        showProgress(true);
        QueryItem item = new QueryItem(this);
        item.offset = offset;
        item.count = count;
        postRequestAsync(item.toNameValuePairs(), false);
    }

    private void showQueryResult(String content) {
        // Submit responses also land here, so the score list replaces the form after submitting.
        showExclusiveView(R.id.score_layout);
        for (int i = 0; i < SCORE_LIST.length; i++) {
            int[] scoreViews = SCORE_LIST[i];
            for (int view : scoreViews) {
                // Every row is hidden first, so rows beyond the returned entries stay hidden.
                UIHelper.showView(this, view, false);
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int code = jsonObject.getInt("code");
            // Leaves all rows hidden; any code other than OK or QUERY_FAILED shows nothing and no
            // message.
            if (code == Code.QUERY_FAILED) {
                handler.sendEmptyMessage(R.id.QUERY_FAILED);
            } else if (code == Code.OK) {
                // The server's offset and count replace the paging state used by Previous and
                // Next.
                lastOffset = jsonObject.getInt("offset");
                count = jsonObject.getInt("count");
                JSONArray results = (JSONArray) jsonObject.get("result");

                // At most five rows are filled even if the server returns more.
                for (int i = 0; i < results.length() && i < SCORE_LIST.length; i++) {
                    JSONObject resultItem = (JSONObject) results.get(i);

                    // Ranks are 1-based: offset 5 and i 0 gives rank 6.
                    int rank = lastOffset + 1 + i;
                    int score = resultItem.getInt("score");
                    String name = resultItem.getString("name");

                    int[] scoreViews = SCORE_LIST[i];
                    setText(scoreViews[0], getString(R.string.rank_text, rank));
                    setText(scoreViews[1], name);
                    setText(scoreViews[2], String.valueOf(score));
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON shows the same message as a network failure.
            handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
        }
    }

    /**
     * Also makes the view visible, undoing the hiding done before rendering.
     */
    private void setText(int textViewId, String value) {
        TextView view = (TextView) findViewById(textViewId);
        view.setVisibility(View.VISIBLE);
        view.setText(value);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case R.id.POST_REQUSET_OK:
                showProgress(false);
                String content = (String) msg.obj;
                showQueryResult(content);
                // Re-enabled only after rendering, so buttons stay off while the list is filled.
                enableAllButtons(true);
                break;
            case R.id.POST_REQUEST_FAILED:
                showProgress(false);
                enableAllButtons(true);
                Toast.makeText(OnlineScoreActivity.this,
                        R.string.score_error,
                        Toast.LENGTH_LONG).show();
                break;
            // Sent from showQueryResult, after POST_REQUSET_OK has already hidden the spinner and
            // re-enabled buttons, so it only shows a message.
            case R.id.QUERY_FAILED:
                Toast.makeText(OnlineScoreActivity.this,
                        R.string.query_failed,
                        Toast.LENGTH_LONG).show();
                break;
            }
        }
    };

    private void initBackground() {
        // Diagonal gradient running from the top-left corner to the bottom-right.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[] { 0xFF00EAF3, 0xFF000000 });
        this.findViewById(R.id.container).setBackgroundDrawable(drawable);
    }

    /**
     * Shows id and hides every other listed view; an id outside the list is shown while all listed
     * views are hidden.
     */
    private void showExclusiveView(int id) {
        this.findViewById(id).setVisibility(View.VISIBLE);
        for (int i = 0; i < EXCLUSIVE_VIEWS.length; i++) {
            if (id != EXCLUSIVE_VIEWS[i]) {
                this.findViewById(EXCLUSIVE_VIEWS[i]).setVisibility(View.GONE);
            }
        }
    }

    private String getEditContent(int id) {
        EditText edit = (EditText) this.findViewById(id);
        return edit.getEditableText().toString();
    }
}
