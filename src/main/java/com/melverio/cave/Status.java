package com.melverio.cave;

/**
 * Game state, in order: not started, playing, over.
 */
public enum Status{
	uninited,playing,end,
}
