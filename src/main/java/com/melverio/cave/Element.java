/*
 * Contract for game pieces that the frame loop draws and shifts by a scroll offset.
 */
package com.melverio.cave;

import android.graphics.Canvas;

public interface Element {
	public void onDraw(Canvas canvas,int width,int height);
	void offset(int dx,int dy);
}
