/*
 * Render loop on its own thread that paces frames to Constants.FRAME_TIME, locks the surface
 * canvas, lets the Game draw, and posts the result. It draws only while the game is in play, plus
 * once at the start so an initial frame appears. quit() or an interrupt ends the loop.
 */
package com.melverio.cave;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameDrawThread extends Thread {

    /**
     * Volatile so a quit() from another thread is seen by the loop.
     */
    private volatile boolean _stop;

    private SurfaceHolder _holder;

    private Game _game;

    /**
     * Starts at zero, so the first pacing call sees a huge gap and does not sleep.
     */
    private long _lastFrameTime;

    private TimeWatcher watcher = new TimeWatcher();

    public GameDrawThread(SurfaceHolder holder, Game game) {
        _game = game;
        _holder = holder;
    }

    @Override
    public void run() {
        try {
            boolean firstTime = true;
            while (true) {
                sleepToFixedTime();

                // Checked after sleeping, so a quit takes effect within about one frame.
                if (_stop)
                    return;

                // Stamped before drawing, so drawing time counts toward the frame budget.
                _lastFrameTime = System.currentTimeMillis();
                watcher.start();
                if (_game.isInGame() || firstTime) {
                    firstTime = false;
                    Canvas canvas = null;
                    try {
                        canvas = _holder.lockCanvas(null);
                        synchronized (_holder) {
                            drawScreen(canvas);
                        }
                    } finally {
                        if (canvas != null) {
                            // Don't leave the Surface in an inconsistent state
                            _holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }

            }
        } catch (InterruptedException e) {
            // just quit the game
        }

    }

    public void quit() {
        _stop = true;
    }

    /**
     * Sleeps out what remains of the frame: if FRAME_TIME were 30 ms and 10 ms had passed, it
     * sleeps 20 ms.
     */
    private void sleepToFixedTime() throws InterruptedException {
        long now = System.currentTimeMillis();
        long diff = now - _lastFrameTime;
        if (diff < Constants.FRAME_TIME) {
            Thread.sleep(Constants.FRAME_TIME - diff);
        }
    }

    private void drawScreen(Canvas canvas) {
        _game.onDraw(canvas);
    }

}
