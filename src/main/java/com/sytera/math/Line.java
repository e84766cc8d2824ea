package com.sytera.math;

/**
 * The segment between two points.
 */
public class Line {

	public final Point start, end;

	public Line(Point start, Point end) {
		this.start = start;
		this.end = end;
	}
}
