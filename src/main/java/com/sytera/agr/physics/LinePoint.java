package com.sytera.agr.physics;

import com.sytera.math.Point;

/**
 * One hill point of a level's ground, in level pixels; the ground runs between two of them as a
 * half cosine curve.
 */
public class LinePoint extends Point {

    public LinePoint(double x, double y) {
        super(x, y);
    }
}
