/*
 * Holds a wall outline as an ordered list of points, drawn with an anti-aliased, corner-rounded
 * gradient paint. Subclasses build the path in onDraw. offset shifts the points in place, and
 * removeUseLessPoint drops points that have scrolled past the left edge.
 */
package com.melverio.cave;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.ArrayList;

public abstract class Wall implements Element {
	protected ArrayList<Point> pointList = new ArrayList<Point>();
	protected Paint paint;
    
    public Wall(){
        initPaint();
    }
    
    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        // Rounds the path's corners with a radius of 10.
        CornerPathEffect effect = new CornerPathEffect(10);
        paint.setPathEffect(effect);
        
        // fades from opaque cyan to fully transparent cyan
        Shader shader = new LinearGradient(0, 0, 500, 320, 
        		new int[] {Color.CYAN,0x0000FFFF}, 
        		null, Shader.TileMode.MIRROR);
        paint.setShader(shader);
    }

    public void add(Point point){
        pointList.add(point);
    }
    
    public Point getLast() {
    	// Throws IndexOutOfBoundsException when the list is empty.
    	return pointList.get(pointList.size() - 1);
    }

	public int getStartY() {
		Point p1 = pointList.get(0);
		Point p2 = pointList.get(1);
		
		// Extends the line through the first two points back to x = 0; for example, (10,50) and
		// (30,90) give 50 - 40*10/20 = 30. This needs two points with different x.
		return p1.y - (p2.y - p1.y) * p1.x / (p2.x - p1.x);
	}

    @Override
	public void offset(int dx, int dy) {
    	for(Point p : pointList){
    		p.x += dx;
    		p.y += dy;
    	}
	}

	public void removeUseLessPoint() {
		if(pointList.size() < 2){
			return;
		}
		// Keeps one point at or left of x = 0, so the outline still reaches the left edge.
		for(;;){
			Point p = pointList.get(1);
			if(p.x > 0){
				break;
			}
			pointList.remove(0);
		}
	}

}
