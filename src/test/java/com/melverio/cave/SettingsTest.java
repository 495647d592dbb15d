/*
 * Checks the settings screen that the cover's option button opens, then checks that the stored
 * level changes the game. Taps on the sound and vibrate rows flip the flags kept in Storage and
 * move the selected text color from one label of each pair to the other. Taps on the level row
 * step the stored level through 1, 2 and back to 0, and only the matching label is highlighted.
 * The second test builds a game, lets it draw one frame with a level stored, and samples a pixel
 * from that frame.
 */
package com.melverio.cave;

import static com.melverio.cave.TestUtil.click;
import static com.melverio.cave.TestUtil.createSurface;
import static com.melverio.cave.TestUtil.destroySurface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Application context used to read and write the values that Storage keeps.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tapsToggleSoundAndVibrateAndCycleTheLevelWithHighlightedLabels() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        SettingActivity settings = click(cover, R.id.option, SettingActivity.class);
        int selected = settings.getResources().getColor(R.color.setting_color_selected);
        int normal = settings.getResources().getColor(R.color.setting_color_normal);
        // A fresh start expects sound on, vibrate off and level normal, each shown by the selected
        // color on that label.
        assertEquals(selected, color(settings, R.id.sound_on));
        assertEquals(selected, color(settings, R.id.vibrate_off));
        assertEquals(selected, color(settings, R.id.level_normal));

        settings.findViewById(R.id.sound).performClick();
        settings.findViewById(R.id.vibrate).performClick();
        assertFalse(Storage.isSoundOn(context));
        assertTrue(Storage.isVibrateOn(context));
        assertEquals(selected, color(settings, R.id.sound_off));
        assertEquals(normal, color(settings, R.id.sound_on));
        assertEquals(selected, color(settings, R.id.vibrate_on));
        assertEquals(normal, color(settings, R.id.vibrate_off));

        // Index in this array equals the stored level value, so labels[level] is the label that
        // should be highlighted.
        int[] labels = {R.id.level_normal, R.id.level_hard, R.id.level_extreme};
        // Trace: tap 1 gives 1 % 3 = 1 (hard), tap 2 gives 2 (extreme), tap 3 gives 0, so the
        // third tap wraps back to normal.
        for (int tap = 1; tap <= 3; tap++) {
            settings.findViewById(R.id.level).performClick();
            assertEquals(tap % 3, Storage.getLevel(context));
            for (int i = 0; i < labels.length; i++) {
                assertEquals(i == tap % 3 ? selected : normal, color(settings, labels[i]));
            }
        }
    }

    /**
     * Selection is shown only through text color, so comparing the current text color is how the
     * test reads which label is marked.
     */
    private static int color(SettingActivity settings, int viewId) {
        return ((TextView) settings.findViewById(viewId)).getCurrentTextColor();
    }

    /**
     * The top wall starts at a sixth of the height on normal and at a third on extreme, so a point
     * at a fifth of the height is open cave on normal and wall on extreme.
     */
    @Test
    public void storedLevelShapesTheNextCave() throws Exception {
        assertEquals(Color.BLACK, firstFrameAtAFifthOfTheHeight());
        // Level 2 is extreme, the third entry of the label order above.
        Storage.saveLevel(context, 2);
        assertNotEquals(Color.BLACK, firstFrameAtAFifthOfTheHeight());
    }

    /**
     * A new GameActivity is built on each call, so it picks up whatever level is stored at that
     * moment. The surface is destroyed right after the first frame so the draw thread stops before
     * the next call. The sample is taken at x = 2, near the left edge.
     */
    private static int firstFrameAtAFifthOfTheHeight() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameView view = (GameView) game.findViewById(R.id.game);
        Bitmap frame = createSurface(view);
        destroySurface(view);
        return frame.getPixel(2, frame.getHeight() / 5);
    }
}
