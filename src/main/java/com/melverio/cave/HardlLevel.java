/*
 * Level values with a DD range of 65 to 100 and a larger initial DD factor and maximum Dy factor
 * than NormalLevel; its Dx factors and minimum Dy factor are the same.
 */
package com.melverio.cave;

public class HardlLevel implements LevelConfig{

    @Override
    public float getInitDDFactor() {
        return 0.25f;
    }

    @Override
    public int getMaxDD() {
        return 100;
    }

    @Override
    public float getMaxDxFactor() {
        return 1;
    }

    @Override
    public float getMaxDyFactor() {
        return 0.6f;
    }

    @Override
    public int getMinDD() {
        return 65;
    }

    @Override
    public float getMinDxFactor() {
        return 0.3333f;
    }

    @Override
    public float getMinDyFactor() {
        return 0.1f;
    }

}
