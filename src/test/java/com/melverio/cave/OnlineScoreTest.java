/*
 * Robolectric tests of score submission and the paged online ranking, run against a local
 * RankServer started before and stopped after each test. A test puts the last score in Storage,
 * drives OnlineScoreActivity's name field and buttons, and waits in awaitPage for the answer,
 * which enables the buttons again; it then reads the rank, name and score rows. The checksum test
 * calls ChecksumHelper directly.
 */
package com.melverio.cave;

import static com.melverio.cave.TestUtil.await;
import static com.melverio.cave.TestUtil.click;
import static com.melverio.cave.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.melverio.cave.score.ChecksumHelper;
import com.melverio.cave.score.ScoreItem;
import com.melverio.stubs.RankServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineScoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Null once a test has stopped it itself, which stopServer checks.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = RankServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void submitFromCoverShowsTheRankingPageAndCoverThenHidesSubmit() throws Exception {
        // Zed's 30 is on the server first, so Ann's 50 should rank above it.
        submit("Zed", 30);
        Storage.saveLastScore(context, 50);
        ActivityController<CoverActivity> cover = Robolectric.buildActivity(CoverActivity.class).setup();
        // The cover's submit button opens the score page with 50 as the last score.
        OnlineScoreActivity scores = click(cover.get(), R.id.submit, OnlineScoreActivity.class);
        ((EditText) scores.findViewById(R.id.name)).setText("Ann");
        scores.findViewById(R.id.submit).performClick();
        awaitPage(scores);

        // A submit that succeeds hides the name form.
        assertEquals(View.GONE, scores.findViewById(R.id.submit_layout).getVisibility());
        assertEquals(scores.getString(R.string.rank_text, 1), text(scores, R.id.rank1));
        assertEquals("Ann", text(scores, R.id.name1));
        assertEquals("50", text(scores, R.id.score1));
        assertEquals("Zed", text(scores, R.id.name2));
        // Only two entries exist, so the third row is hidden.
        assertEquals(View.GONE, scores.findViewById(R.id.rank3).getVisibility());
        assertEquals("Ann", Storage.getName(context).toString());
        // Resuming the cover reads the submitted flag again and hides its own submit button.
        cover.pause().resume();
        assertEquals(View.GONE, cover.get().findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void topNextAndPreviousPageThroughTheRanking() throws Exception {
        // Seven entries give a top page running from 70 down to 30 and a second page holding 20
        // and 10 as ranks 6 and 7.
        for (int score = 10; score <= 70; score += 10) {
            submit("p" + score, score);
        }
        OnlineScoreActivity scores = Robolectric.buildActivity(OnlineScoreActivity.class).setup().get();
        page(scores, R.id.top);
        assertEquals("70", text(scores, R.id.score1));
        assertEquals("30", text(scores, R.id.score5));

        page(scores, R.id.next);
        assertEquals(scores.getString(R.string.rank_text, 6), text(scores, R.id.rank1));
        assertEquals("10", text(scores, R.id.score2));
        assertEquals(View.GONE, scores.findViewById(R.id.score3).getVisibility());

        // A short page is the last one: Next sends nothing.
        scores.findViewById(R.id.next).performClick();
        // page cannot be used here, since awaitPage asserts that a request disabled the buttons.
        assertEquals(View.GONE, scores.findViewById(R.id.network_progress).getVisibility());

        page(scores, R.id.previous);
        assertEquals("70", text(scores, R.id.score1));
        // Previous stops at the first page.
        page(scores, R.id.previous);
        assertEquals(View.VISIBLE, scores.findViewById(R.id.rank1).getVisibility());
        assertEquals(scores.getString(R.string.rank_text, 1), text(scores, R.id.rank1));
    }

    @Test
    public void emptyNameIsSubmittedAsAnonymous() throws Exception {
        OnlineScoreActivity scores = submit("", 20);
        assertEquals(context.getString(R.string.anonymous), text(scores, R.id.name1));
        assertEquals(context.getString(R.string.anonymous), Storage.getName(context).toString());
    }

    @Test
    public void queryPastTheLastEntryShowsQueryFailed() throws Exception {
        OnlineScoreActivity scores = Robolectric.buildActivity(OnlineScoreActivity.class).setup().get();
        // With nothing submitted on this server, the answer brings a toast and leaves the rows
        // hidden.
        page(scores, R.id.top);
        assertEquals(context.getString(R.string.query_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, scores.findViewById(R.id.rank1).getVisibility());
    }

    @Test
    public void unansweredRequestShowsScoreErrorAndEnablesTheButtonsAgain() throws Exception {
        // Stopping the server makes the request fail to connect; clearing the field keeps
        // stopServer from stopping it twice.
        server.stop(0);
        server = null;
        OnlineScoreActivity scores = Robolectric.buildActivity(OnlineScoreActivity.class).setup().get();
        page(scores, R.id.top);
        assertEquals(context.getString(R.string.score_error), ShadowToast.getTextOfLatestToast());
        // The failed request still enables the buttons again, which is what lets awaitPage in page
        // return.
        assertTrue(scores.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void checksumNoLongerMatchesAChangedScore() {
        ScoreItem item = new ScoreItem(context);
        item.score = 10;
        item.name = "Ann";
        String signed = ChecksumHelper.getChecksum(item);
        // The same fields give the same digest each time.
        assertEquals(signed, ChecksumHelper.getChecksum(item));
        item.score = 11;
        assertNotEquals(signed, ChecksumHelper.getChecksum(item));
    }

    /** Submits a score under a name, as a round's end and the Submit button do. */
    private OnlineScoreActivity submit(String name, int score) throws Exception {
        // The activity reads the last score from Storage, so it is written before the activity is
        // built.
        Storage.saveLastScore(context, score);
        OnlineScoreActivity scores = Robolectric.buildActivity(OnlineScoreActivity.class).setup().get();
        ((EditText) scores.findViewById(R.id.name)).setText(name);
        scores.findViewById(R.id.submit).performClick();
        awaitPage(scores);
        return scores;
    }

    private static void page(OnlineScoreActivity scores, int buttonId) throws Exception {
        scores.findViewById(buttonId).performClick();
        awaitPage(scores);
    }

    /** Waits for the request's answer, which enables the buttons again. */
    private static void awaitPage(final OnlineScoreActivity scores) throws Exception {
        // Fails at once if the click sent no request, since a request disables the buttons until
        // it is answered.
        assertTrue(!scores.findViewById(R.id.top).isEnabled());
        await(() -> scores.findViewById(R.id.top).isEnabled());
    }
}
