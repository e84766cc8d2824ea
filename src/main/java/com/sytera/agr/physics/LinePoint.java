package com.sytera.agr.physics;

import com.sytera.math.Point;

public class LinePoint extends Point {

	public LinePoint(double x, double y) {
		super(x, y);
	}
}
