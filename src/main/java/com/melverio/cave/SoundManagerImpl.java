/*
 * Plays the crash sound at game end through one MediaPlayer. MediaPlayer.create returns null when
 * it fails, which is why each method checks for null.
 */
package com.melverio.cave;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundManagerImpl implements SoundManager {
	private MediaPlayer mediaPlayer ;	

	public SoundManagerImpl(Context ctx){
		mediaPlayer = MediaPlayer.create(ctx,R.raw.crash);
	}

	public void playGameEnd() {
		if(mediaPlayer != null){
			// Rewinds, so each call replays the clip from the start.
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}
	}

	public void release() {
		if(mediaPlayer != null){
			mediaPlayer.release();
		}
		
	}

}
