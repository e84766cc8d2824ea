package com.sytera.math;

public class Point {

	public double x, y;

	public Point() {
	}

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * A new point: this one moved by p.
	 */
	public Point add(Point p) {
		return new Point(x + p.x, y + p.y);
	}
}
