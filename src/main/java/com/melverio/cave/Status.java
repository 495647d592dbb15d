package com.melverio.cave;

/**
 * Game state, presumably in order uninited, playing, end.
 */
public enum Status{
	uninited,playing,end,
}
