package com.sytera.math;

public class AVMathFunctions {

	/**
	 * The point turned about the centre by degrees, anticlockwise for a positive angle.
	 */
	public static Point rotatePoint(Point point, Point centre, double degrees) {
		double a = Math.toRadians(degrees);
		double dx = point.x - centre.x, dy = point.y - centre.y;
		return new Point(centre.x + dx * Math.cos(a) - dy * Math.sin(a), centre.y + dx * Math.sin(a) + dy * Math.cos(a));
	}

	/**
	 * Where the two segments cross, or null where they don't (parallel ones never do).
	 */
	public static Point lineIntersectLine(Line a, Line b) {
		double rx = a.end.x - a.start.x, ry = a.end.y - a.start.y;
		double sx = b.end.x - b.start.x, sy = b.end.y - b.start.y;
		double d = rx * sy - ry * sx;
		if (d == 0)
			return null;
		double qx = b.start.x - a.start.x, qy = b.start.y - a.start.y;
		double t = (qx * sy - qy * sx) / d;
		double u = (qx * ry - qy * rx) / d;
		if (t < 0 || t > 1 || u < 0 || u > 1)
			return null;
		return new Point(a.start.x + t * rx, a.start.y + t * ry);
	}

	/**
	 * The direction from b to a in degrees, anticlockwise from the positive x axis (-180 to 180):
	 * a point straight below a gives 90, and one below and to the right more than 90.
	 */
	public static double angleBetweenTwoPoints(Point a, Point b) {
		return Math.toDegrees(Math.atan2(a.y - b.y, a.x - b.x));
	}

	/**
	 * The number with its digits in groups of three, split by the separator: 200000 gives
	 * "200 000" for ' '.
	 */
	public static String numberCoder(int value, char separator) {
		String digits = Long.toString(Math.abs((long) value));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0)
				sb.append(separator);
			sb.append(digits.charAt(i));
		}
		return (value < 0 ? "-" : "") + sb;
	}

	public static double roundDecimal(double value, int places) {
		double f = Math.pow(10, places);
		return Math.round(value * f) / f;
	}
}
