/*
 * Level values with a DD range of 70 to 160; its initial DD factor and maximum Dy factor sit below
 * HardlLevel's, other factors match.
 */
package com.melverio.cave;

public class NormalLevel implements LevelConfig{

    @Override
    public int getMaxDD() {
        return 160;
    }

    @Override
    public float getMaxDxFactor() {
        return 1;
    }

    @Override
    public float getMaxDyFactor() {
        return 0.5f;
    }

    @Override
    public int getMinDD() {
        return 70;
    }

    @Override
    public float getMinDxFactor() {
        return 0.3333f;
    }

    @Override
    public float getMinDyFactor() {
        return 0.1f;
    }

    @Override
    public float getInitDDFactor() {
        return 0.167f;
    }

}
