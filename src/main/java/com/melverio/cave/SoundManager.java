/*
 * Contract for playing the game-over sound and freeing audio resources.
 */
package com.melverio.cave;

public interface SoundManager {
	void playGameEnd();
	void release();
}
