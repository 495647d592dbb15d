/*
 * Hardest level settings: a wall gap narrowing from 80 to 60, segment widths of 30–60% of screen
 * width, rises of 10–70% of height, and walls starting a third of the height in from each edge.
 */
package com.melverio.cave;

public class ExtremeLevel implements LevelConfig {

	@Override
	public int getMinDD() {
		return 60;
	}

	@Override
	public int getMaxDD() {
		return 80;
	}

	@Override
	public float getMinDxFactor() {
		return 0.3f;
	}

	@Override
	public float getMaxDxFactor() {
		return 0.60f;
	}

	@Override
	public float getMinDyFactor() {
		return 0.1f;
	}

	@Override
	public float getMaxDyFactor() {
		return 0.7f;
	}

	@Override
	public float getInitDDFactor() {
		return 0.33f;
	}

}
