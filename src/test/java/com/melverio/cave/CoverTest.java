/*
 * Robolectric tests of the cover screen, of the stored settings' defaults and of the crash handler
 * the cover installs. They write scores and flags through Storage, build CoverActivity and read
 * back its texts and view visibilities. The handler test builds the cover twice to check
 * ErrorHandler.register.
 */
package com.melverio.cave;

import static com.melverio.cave.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void coverShowsStoredScoresAndHidesSubmitOnceSubmitted() {
        Storage.saveBestScore(context, 120);
        Storage.saveLastScore(context, 80);
        ActivityController<CoverActivity> controller = Robolectric.buildActivity(CoverActivity.class).setup();
        CoverActivity cover = controller.get();

        assertEquals(cover.getString(R.string.best_score, 120), text(cover, R.id.best));
        assertEquals(cover.getString(R.string.last_score, 80), text(cover, R.id.last));
        assertEquals(View.VISIBLE, cover.findViewById(R.id.submit).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.ad_area).getVisibility());

        Storage.saveSubmitted(context, true);
        // Pausing and resuming the same cover makes it read Storage again, so the submit button
        // follows the new flag without a new activity.
        controller.pause().resume();
        assertEquals(View.GONE, cover.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void storageDefaultsLeaveNothingToSubmitAndSoundOn() {
        // With no score ever saved, isSubmited reads true, so there is nothing to offer for
        // submission.
        assertTrue(Storage.isSubmited(context));
        assertTrue(Storage.isSoundOn(context));
        assertFalse(Storage.isVibrateOn(context));
        assertEquals(0, Storage.getLevel(context));
        assertEquals("", Storage.getName(context).toString());
    }

    @Test
    public void crashesAreHandedOnOnceToTheHandlerThatWasThere() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final int[] handedOn = new int[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0]++);
        try {
            // Each cover calls ErrorHandler.register; the second finds an ErrorHandler already in
            // place and leaves it.
            Robolectric.buildActivity(CoverActivity.class).setup();
            Robolectric.buildActivity(CoverActivity.class).setup();
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
            // The crash reaches the lambda that was the default before the covers were built, and
            // reaches it once.
            assertEquals(1, handedOn[0]);
        } finally {
            // The default handler is JVM-wide, so it is put back for the tests that run after.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
