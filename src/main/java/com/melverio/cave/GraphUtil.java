/*
 * Segment intersection tests on integer points using slope-intercept math in floats. Rectangle
 * checks reduce to testing each of the four edges against a segment.
 */
package com.melverio.cave;

import android.graphics.Point;
import android.graphics.Rect;

public class GraphUtil {

	/**
	 * True when segment a-b crosses any rectangle edge; a segment lying wholly inside touches no
	 * edge and gives false.
	 */
	public static boolean isIntersect(Rect rect, Point a, Point b) {
		Point A = new Point(rect.left, rect.top);
		Point B = new Point(rect.left, rect.bottom);
		
		Point C = new Point(rect.right, rect.top);
		Point D = new Point(rect.right, rect.bottom);

		return isIntersect(A, B, a, b) 
				|| isIntersect(A, C, a, b)
				|| isIntersect(C, D, a, b)
				|| isIntersect(B, D, a, b);
	}

	public static boolean isIntersect(Point a, Point b, Point m, Point n) {
		boolean ret = false;

		if (a.x == b.x) {
			float k2 = (float)(m.y - n.y)/(m.x - n.x);
			float bb2 = m.y - k2 * m.x;
			float y = k2 * a.x + bb2;
			// x equals a.x by construction, so it need only lie within m-n's x range.
			ret = in(y, a.y, b.y) && in(y, m.y, n.y) && in(a.x, m.x, n.x);
		} else if (m.x == n.x) {
			float k1 = (float)(a.y - b.y) / (a.x - b.x);
			float b1 = a.y - k1 * a.x;
			float y = k1 * m.x + b1;
			ret = in(y, a.y, b.y) && in(y, m.y, n.y) && in(m.x, a.x, b.x);
		} else {
			float k1 = (float)(a.y - b.y) / (a.x - b.x);
			float b1 = a.y - k1 * a.x;

			float k2 = (float)(m.y - n.y)/(m.x - n.x);
			float bb2 = m.y - k2 * m.x;

			// Parallel lines count as not intersecting, even when collinear and overlapping.
			if (k2 == k1) {
				ret = false;
			} else {
				// Example: a(0,0) b(4,4) gives k1=1, b1=0; m(0,4) n(4,0) gives k2=-1, bb2=4;
				// x=(4-0)/(1+1)=2, inside both x ranges, so true.
				float x = (bb2 - b1) / (k1 - k2);
				ret = in(x, a.x, b.x) && in(x, m.x, n.x);
			}
		}

		return ret;
	}

	/**
	 * Inclusive bounds, accepted in either order.
	 */
	public static boolean in(float target, float a, float b) {
		return target >= Math.min(a, b) && target <= Math.max(a, b);
	}
	
	/**
	 * Returns the y on line m-n at x, truncated toward zero by the int cast.
	 */
	public static int getIntersectY(Point m, Point n, int x) {
		float bb2, k;
		k = (float)(m.y - n.y)/(m.x - n.x);
		bb2 = m.y - k * m.x;

		return (int)(x * k + bb2);
	}
}
