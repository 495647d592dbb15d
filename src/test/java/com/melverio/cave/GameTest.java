/*
 * Robolectric tests of a round of play and of the geometry beneath it. The round tests start
 * GameActivity, play it to game over through TestUtil.playUntilOver, then check the saved scores,
 * the game-over text, sound, vibration and the return to the cover. The yellow trail's pixels in
 * the last frame show whether the flyer climbed or fell. The remaining tests call Flyer, GraphUtil
 * and Wall directly with small hand-made coordinates.
 */
package com.melverio.cave;

import static com.melverio.cave.TestUtil.click;
import static com.melverio.cave.TestUtil.await;
import static com.melverio.cave.TestUtil.playUntilOver;
import static com.melverio.cave.TestUtil.start;
import static com.melverio.cave.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void roundFromPlayEndsOnTheWallSavesNewBestAndTapReturnsToCover() throws Exception {
        // Vibration is off by default, so it is turned on here for the 100 ms check below.
        Storage.setVibrate(context, true);
        final MediaPlayer[] player = new MediaPlayer[1];
        // Gives every media source a 60000 ms duration so the shadow player can be prepared and
        // started; the create listener keeps the player the game makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        GameActivity game = click(cover, R.id.play, GameActivity.class);
        assertEquals(View.VISIBLE, game.findViewById(R.id.hint).getVisibility());

        // false means no hold, so the flyer falls until it meets the bottom wall.
        Bitmap frame = playUntilOver(game, false);
        final TextView gameOver = (TextView) game.findViewById(R.id.game_over);

        assertEquals(View.GONE, game.findViewById(R.id.hint).getVisibility());
        // Screen y grows downward, so the oldest point at x 2 lying above the column at x 70 means
        // the flyer was falling.
        assertTrue(trailY(frame, 2) < trailY(frame, 70));
        assertEquals(game.getString(R.string.history_best), gameOver.getText().toString());
        int score = Storage.getLastScore(context);
        assertTrue(score > 0);
        assertEquals(score, Storage.getBestScore(context));
        assertFalse(Storage.isSubmited(context));
        assertFalse(((TextView) game.findViewById(R.id.score)).getText().toString().isEmpty());
        assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());

        // Touch to leave is armed when the text's animation ends.
        await(() -> gameOver.getAnimation() == null);
        // After game over GameView's own handler returns false, leaving this release to the
        // listener that opens the cover.
        touch(game.findViewById(R.id.game), MotionEvent.ACTION_UP);
        start(game, CoverActivity.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void roundBelowTheBestShowsGameOverKeepsTheBestAndIsSilentWithSoundOff() throws Exception {
        // A best far above any reachable score makes this round fall short of it.
        Storage.saveBestScore(context, 100000);
        Storage.setSound(context, false);
        final boolean[] created = new boolean[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = true);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        playUntilOver(game, false);

        assertEquals(game.getString(R.string.game_over), TestUtil.text(game, R.id.game_over));
        assertEquals(100000, Storage.getBestScore(context));
        assertTrue(Storage.getLastScore(context) > 0);
        assertFalse(created[0]);
        assertEquals(0, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void holdingLiftsTheFlyerIntoTheTopWall() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        Bitmap frame = playUntilOver(game, true);
        // Here the head is higher than the oldest trail point, the reverse of the falling round.
        assertTrue(trailY(frame, 2) > trailY(frame, 70));
    }

    /** Where the flyer's yellow trail crosses column x; the head is at x 72, the oldest point at 0. */
    private static int trailY(Bitmap frame, int x) {
        // Scans each row from the top and returns the first yellow pixel: red and green above 200,
        // blue below 100.
        for (int y = 0; y < frame.getHeight(); y++) {
            int pixel = frame.getPixel(x, y);
            if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 100) {
                return y;
            }
        }
        throw new AssertionError("no trail at x " + x);
    }

    @Test
    public void flyerHitsOnlyAboveTheTopOrBelowTheBottomWall() {
        // Each wall is a single sloped segment from x 0 to x 200.
        ArrayList<Point> top = new ArrayList<>(Arrays.asList(new Point(0, 100), new Point(200, 140)));
        ArrayList<Point> bottom = new ArrayList<>(Arrays.asList(new Point(0, 300), new Point(200, 340)));
        // The head is at x 72, where the walls stand at y 114 and 314.
        assertFalse(flyerAt(228).intersect(top, bottom));
        // Interpolating at x 72 gives 100 + 40 × 72 / 200 = 114.4 on top and 314.4 below; heights
        // 228 and 226, then 628 and 630, fall on either side of a hit.
        assertTrue(flyerAt(226).intersect(top, bottom));
        assertFalse(flyerAt(628).intersect(top, bottom));
        assertTrue(flyerAt(630).intersect(top, bottom));
        // These walls begin at x 100, ahead of the head at 72, so even height 0 is not a hit.
        ArrayList<Point> aheadTop = new ArrayList<>(Arrays.asList(new Point(100, 100), new Point(200, 100)));
        ArrayList<Point> aheadBottom = new ArrayList<>(Arrays.asList(new Point(100, 300), new Point(200, 300)));
        assertFalse(flyerAt(0).intersect(aheadTop, aheadBottom));
    }

    @Test
    public void segmentBesideTheRectangleDoesNotIntersectIt() {
        Rect rect = new Rect(0, 0, 10, 10);
        // A vertical and a horizontal segment at x 20, right of the 0 to 10 box, miss it; the same
        // shapes through x 5 or y 5 cross it.
        assertFalse(GraphUtil.isIntersect(rect, new Point(20, -5), new Point(20, 15)));
        assertFalse(GraphUtil.isIntersect(rect, new Point(20, 5), new Point(30, 5)));
        assertTrue(GraphUtil.isIntersect(rect, new Point(5, -5), new Point(5, 15)));
        assertTrue(GraphUtil.isIntersect(rect, new Point(-5, 5), new Point(5, 5)));
    }

    private static Flyer flyerAt(int height) {
        Flyer flyer = new Flyer();
        flyer.init(320, height);
        return flyer;
    }

    @Test
    public void wallKeepsOnePointLeftOfTheScreen() {
        Wall wall = new TopWall();
        for (int x : new int[] {-30, -10, -1, 5, 40}) {
            wall.add(new Point(x, 0));
        }
        // Of x -30, -10, -1, 5 and 40, the two points before -1 go and -1 stays as the one point
        // left of x 0, leaving three.
        wall.removeUseLessPoint();
        assertEquals(3, wall.pointList.size());
        assertEquals(-1, wall.pointList.get(0).x);
    }
}
