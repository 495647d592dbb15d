/*
 * Supplies per-level tuning: integer DD bounds and float factors for DD, Dx and Dy.
 */
package com.melverio.cave;

public interface LevelConfig {
    public int getMinDD();
    public int getMaxDD();
    public float getInitDDFactor();
    public float getMaxDxFactor();
    public float getMaxDyFactor();
    public float getMinDxFactor();
    public float getMinDyFactor();
}
