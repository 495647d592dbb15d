/*
 * Draws the top wall as a filled shape. The path runs from the origin through each wall point,
 * goes up to y = 0 at the last point's x, and closes back to the origin.
 */
package com.melverio.cave;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

public class TopWall extends Wall {

	@Override
	public void onDraw(Canvas canvas, int displayWidth,int displayHeight) {
		Path path = new Path();
		path.lineTo(0, 0);
		for(int i = 0; i< pointList.size(); i++){
			Point point = pointList.get(i);
			path.lineTo(point.x, point.y);
		}
		Point last = getLast();
		path.lineTo(last.x, 0);
		
		path.lineTo(0,0);

		canvas.drawPath(path, paint);
	}

}
