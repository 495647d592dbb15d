/*
 * Robolectric tests of the promotion features reached from the cover and from game over: sharing,
 * the more-games list, the one-time recommendation and rating. A PromotionServer started on the
 * files under stubs/promotion answers the list and recommendation requests for each test.
 * Installed games are faked by adding packages to the shadow package manager, which
 * ExcludeInstalledFilter then sees.
 */
package com.melverio.cave;

import static com.melverio.cave.TestUtil.await;
import static com.melverio.cave.TestUtil.click;
import static com.melverio.cave.TestUtil.playUntilOver;
import static com.melverio.cave.TestUtil.start;
import static com.melverio.cave.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;
import com.melverio.api.promptclient.more.MoreActivity;
import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.melverio.api.promptclient.prompt.RecommendActivity;
import com.melverio.api.promptclient.prompt.RecommendData;
import com.melverio.api.promptclient.prompt.RecommendPrefs;
import com.melverio.api.promptclient.util.RateUtil;
import com.melverio.stubs.PromotionServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = PromotionServer.start(new File("stubs/promotion"));
    }

    @After
    public void stopServer() {
        // No test here stops the server itself, so it is stopped without a null check.
        server.stop(0);
    }

    @Test
    public void shareFromCoverSendsTheShareText() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        cover.findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(cover).getNextStartedActivity();
        // Share wraps its ACTION_SEND in a chooser, so the send intent is read from the chooser's
        // extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(cover.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreFromCoverListsTheGamesNotInstalledWithAnAdAndOpensTheirLinks() throws Exception {
        // Installed before the list loads, so ExcludeInstalledFilter drops it.
        install("com.example.marblemaze");
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        final MoreActivity more = click(cover, R.id.more, MoreActivity.class);
        // The list fills in from a worker thread, so the test waits for one entry before checking
        // the others.
        await(() -> find(more, "Tile Tumble") != null);

        assertTrue(find(more, "Rocket Rally") != null);
        assertNull(find(more, "Marble Maze"));
        // This game is installed too.
        assertNull(find(more, "scrolling cave"));
        // The page's root holds the title, then the ad layout at index 1, then the scroll view;
        // the ad is the ad layout's first child.
        ViewGroup page = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ViewGroup) page.getChildAt(1)).getChildAt(0) instanceof AdView);

        find(more, "Rocket Rally").performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.rocketrally"), open.getData());

        // The read defaults to true, so a missing extra fails the check as well as a true one.
        MoreHelper.showMoreGames(cover, AdController.INSTANCE, false);
        assertFalse(shadowOf(cover).getNextStartedActivity()
                .getBooleanExtra(MoreHelper.KEY_USE_NEW_SERVER, true));
    }

    @Test
    public void recommendationFetchedByTheCoverIsShownOnceAtGameOver() throws Exception {
        // Building the cover starts the fetch, whose worker thread saves the recommendation.
        Robolectric.buildActivity(CoverActivity.class).setup();
        await(() -> RecommendPrefs.retrive(context) != null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        playUntilOver(game, false);

        // Ending the round opens the kept recommendation, which has never been shown.
        final RecommendActivity dialog = start(game, RecommendActivity.class);
        assertEquals("Rocket Rally", text(dialog, R.id.r_dlg_title));
        assertEquals("Race rockets around the rings of a planet.", text(dialog, R.id.r_dlg_desc));
        // The icon arrives asynchronously, so its pixel is awaited rather than read once.
        final ImageView icon = (ImageView) dialog.findViewById(R.id.r_dlg_icon);
        // The stand-in's rocket.png is one red square.
        await(() -> centre(icon.getDrawable()) == 0xFFDC3C3C);
        dialog.findViewById(R.id.r_dlg_download).performClick();
        Intent open = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.rocketrally"), open.getData());
        assertTrue(dialog.isFinishing());

        RecommendActivity again = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        again.findViewById(R.id.r_dlg_cancel).performClick();
        assertTrue(again.isFinishing());

        // The first showing saved a show count of 1 and a show time, so show now returns without
        // starting anything.
        PromptUtil.show(game);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void recommendationOfAnInstalledGameIsNotShown() {
        // Saved directly with no show record, so only the installed check can stop it.
        RecommendPrefs.save(context, new RecommendData(2, "rocket.png", "Rocket Rally", "",
                "market://details?id=com.example.rocketrally", "com.example.rocketrally"));
        install("com.example.rocketrally");
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        PromptUtil.show(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        Activity activity = Robolectric.buildActivity(CoverActivity.class).setup().get();
        RateUtil.Rate(activity);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Rate points a market URI at this app's own package.
        assertEquals(Uri.parse("market://details?id=com.melverio.cave"), open.getData());
    }

    /**
     * Registers a package with the shadow package manager so installed-package checks find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the string, so a title finds its title-and-description
        // row.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static int centre(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(24, 24);
    }
}
