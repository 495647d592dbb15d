/*
 * Tuning values shared by the game: per-frame flyer acceleration and its cap, horizontal scroll
 * per frame, the flyer's trail length and the frame-to-score ratio.
 */
package com.melverio.cave;

public class Constants {

	public final static float ACCELERATE_UP = -0.8f;
	public final static float ACCELERATE_DOWN = 0.6f;
	public final static int MAX_ACCLERATE = 20;
	public final static int VELOCITY = 8;
	public final static long FRAME_TIME  = 50;
	public final static int FLYER_BLOCK_COUNT = 10;
	public final static int FRAME_COUNT = 20;
	public final static float SCORE_FACTOR = 20f / 30f;
}
