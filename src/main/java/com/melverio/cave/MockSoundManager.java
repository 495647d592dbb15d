/*
 * SoundManager whose methods do nothing, so callers play and release silently.
 */
package com.melverio.cave;

public class MockSoundManager implements SoundManager{

    @Override
    public void playGameEnd() {
    }

    @Override
    public void release() {
    }
}
