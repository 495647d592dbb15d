package com.melverio.cave;

/**
 * Holds only Classic.
 */
public enum GameMode{
    Classic;
}
