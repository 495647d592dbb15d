package com.melverio.cave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Drives the app as its user and its host do: clicks, touches, the started activities, and the
 * surface that Robolectric's SurfaceView never creates.
 */
final class TestUtil {

    /** Runs the main looper until the condition holds, for worker threads that post to it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms sleeps give about 10 seconds, plus the time spent idling, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Robolectric runs tasks posted to the main looper only when it is idled, so this
            // comes before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Clicks the view and starts the activity that the click asked for, which must be of that class. */
    static <T extends Activity> T click(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return start(from, expected);
    }

    static <T extends Activity> T start(Activity from, Class<T> expected) {
        // Each call takes the intent off the queue, so a second call sees the next started
        // activity, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent itself, so it gets the extras the click put there.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static void touch(View view, int action) {
        // Every touch lands at (10, 10), near the top-left corner of the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /**
     * Creates the game view's surface on a bitmap, as the window system would, and returns the
     * bitmap once the draw thread has drawn its first frame.
     */
    static Bitmap createSurface(GameView view) throws InterruptedException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final CountDownLatch drawn = new CountDownLatch(1);
        // Every frame is drawn on the same canvas, so the bitmap always holds the latest frame.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Canvas canvas = new Canvas(bitmap);

            @Override
            public Canvas lockCanvas(Rect dirty) {
                // The dirty rectangle is ignored, and the whole bitmap is handed out.
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // Only the first frame matters; later count-downs on a latch already at zero
                // change nothing.
                drawn.countDown();
            }
        };
        // The callbacks the view registered on Robolectric's holder get this holder instead, as if
        // the window had made it.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Waits at most 5 seconds, and returns the bitmap whether or not a frame was drawn.
        drawn.await(5, TimeUnit.SECONDS);
        return bitmap;
    }

    /**
     * Starts the round with a touch, held or let go at once, and plays until the flyer hits a wall;
     * returns the last frame.
     */
    static Bitmap playUntilOver(GameActivity game, boolean hold) throws InterruptedException {
        GameView view = (GameView) game.findViewById(R.id.game);
        Bitmap frame = createSurface(view);
        touch(view, MotionEvent.ACTION_DOWN);
        // Without the up event, the touch stays held for the whole round.
        if (!hold) {
            touch(view, MotionEvent.ACTION_UP);
        }
        final View gameOver = game.findViewById(R.id.game_over);
        await(() -> gameOver.getVisibility() == View.VISIBLE);
        // Once the surface is destroyed, the bitmap keeps the last frame drawn before the
        // game-over view showed.
        destroySurface(view);
        return frame;
    }

    static void destroySurface(GameView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            // The callbacks are passed a null holder, so they must not use it.
            callback.surfaceDestroyed(null);
        }
    }
}
