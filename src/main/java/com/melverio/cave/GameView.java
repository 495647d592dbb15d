package com.melverio.cave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The play field. Its surface is drawn by a GameDrawThread, and its touches steer the game until
 * the game is over; after that they are left to the listener GameActivity sets.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	private Game game;

	private GameDrawThread drawThread;

	/**
	 * The walls are laid out once; a surface created again keeps the cave it had.
	 */
	private boolean inited;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void bindGame(Game game) {
		this.game = game;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(!inited){
			inited = true;
			// Width and height are known only once the surface exists, so the cave is sized here
			// rather than in the constructor.
			game.init(getWidth(), getHeight());
		}
		// A new thread each time: the old one is quit when the surface goes, and a thread cannot
		// be started twice.
		drawThread = new GameDrawThread(holder, game);
		drawThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		drawThread.quit();
	}

	/**
	 * The first touch starts the round; from then on holding lifts the flyer and releasing lets it
	 * fall.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// bindGame must have been called before the first touch.
		if(game.isOver()){
			return false;
		}
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(game.notStarted()){
				game.onGameStart();
			}
			game.setTouched(true);
			break;
		case MotionEvent.ACTION_UP:
			game.setTouched(false);
			break;
		}
		return true;
	}
}
