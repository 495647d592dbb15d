/*
 * The player's ship, kept as a trail of ten y-values drawn as a yellow polyline with points 8
 * pixels apart. Each calculate call shifts the trail one step toward index 0 and moves the head at
 * the last index by the vertical speed, which touch pushes upward and release pulls downward.
 * Collision checks only the head point, at x 72, against the wall segments spanning it.
 */
package com.melverio.cave;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class Flyer implements Element {
	private static int WIDTH = 8;
	private static int HEIGHT  = 3;
	private Paint paint;
	/**
	 * Y
	 */
	private int[] position = new int[Constants.FLYER_BLOCK_COUNT];
	private float vy = 0;
	private boolean touched;

	public Flyer() {
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(HEIGHT);
		CornerPathEffect pathEffect = new CornerPathEffect(2);
		paint.setPathEffect(pathEffect);
	}

	@Override
	public void onDraw(Canvas canvas, int width, int height) {
		Path p = new Path();
		p.moveTo(0, position[0]);
		for(int i = 0; i < position.length;i++){
			p.lineTo(i * WIDTH, position[i]);
		}
		canvas.drawPath(p, paint);
	}
	
	public void init(int width, int height){
		for (int i = 0; i < position.length; i++) {
			position[i] = height / 2;
		}
	}
	
	public void setTouch(boolean flag){
		touched = flag;
	}

	public int getCenterY() {
		return position[position.length - 1];
	}

	@Override
	public void offset(int dx, int dy) {
		for(int i = 0;i < position.length ;i++){
			position[i] += dy;
		}
	}
	
	public void calculate(){
		if(touched){
			vy += Constants.ACCELERATE_UP;
			// Clamped to 20 either way: holding from rest takes 25 frames of -0.8 to reach the
			// upward cap.
			vy = Math.max(vy, -Constants.MAX_ACCLERATE);
		}else{
			vy += Constants.ACCELERATE_DOWN;
			vy = Math.min(vy, Constants.MAX_ACCLERATE);
		}
		
		for(int i = 0; i < position.length - 1; i++){
			position[i] = position[i + 1];
		}
		
		// The compound assignment truncates the float sum toward zero, so 240 + 0.6 stays 240
		// while 240 - 0.8 becomes 239.
		position[position.length - 1] += vy;
	}

	public boolean intersect(ArrayList<Point> upperPointList, ArrayList<Point> bottomPointList) {
		return intersect(new Point((position.length - 1) * WIDTH,
				position[position.length - 1]), upperPointList, bottomPointList);
	}

	private boolean intersect(Point point, ArrayList<Point> upperPointList, ArrayList<Point> bottomPointList) {
		Point firstUpperPoint = null;
		Point secondUpperPoint = null;
		
		Point firstBottomPoint = null;
		Point secondBottomPoint = null;
		
		for(int i = 0; i < upperPointList.size(); i++){
			Point up = upperPointList.get(i);
			Point bp = bottomPointList.get(i);
			
			if(firstUpperPoint == null){
				firstUpperPoint = up;
				firstBottomPoint = bp;
			}else{
				if(secondUpperPoint == null){
					secondUpperPoint = up;
					secondBottomPoint = bp;
				}else{
					firstUpperPoint = secondUpperPoint;
					secondUpperPoint = up;
					firstBottomPoint = secondBottomPoint;
					secondBottomPoint = bp;
				}
			}
			
			// Points are walked in pairs; once the first point of a pair lies past the head the
			// loop stops and no hit is reported.
			if(firstUpperPoint.x > point.x){
				break;
			}else if(secondUpperPoint != null && secondUpperPoint.x >= point.x){
				int y1 = GraphUtil.getIntersectY(firstUpperPoint, secondUpperPoint, point.x );
				int y2 = GraphUtil.getIntersectY(firstBottomPoint, secondBottomPoint, point.x );
				// A head above the upper wall's value or below the bottom wall's value at that x
				// counts as a hit, as screen y grows downward.
				return point.y < y1 || point.y > y2;
			}
		}
		
		return false;
	}
}
