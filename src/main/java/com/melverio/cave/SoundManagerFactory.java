/*
 * Picks an implementation from the sound setting once, at creation, so later toggles do not affect
 * it.
 */
package com.melverio.cave;

import android.content.Context;

public class SoundManagerFactory {
	public static SoundManager getSoundManager(Context context){
		return Storage.isSoundOn(context) ? new SoundManagerImpl(context) : new MockSoundManager();
	}
}
