/*
 * Fills the region beneath the wall's point chain: the path starts at the bottom-left corner,
 * follows each point, drops from the last point to the bottom edge and closes back along it.
 */
package com.melverio.cave;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

public class BottomWall extends Wall {


	@Override
	public void onDraw(Canvas canvas, int width, int height) {
		Path path = new Path();
		path.moveTo(0, height);
		for(int i = 0;i < pointList.size();i++){
			Point point = pointList.get(i);
			path.lineTo(point.x,point.y);
		}
		Point last = getLast();
		path.lineTo( last.x, height);
		path.lineTo(0, height);
		canvas.drawPath(path, this.paint);
	}

}
