/*
 * Builds a lit band of ground under a lamp at the top point, between two rays 18 degrees either
 * side of straight down. It finds where the left ray first meets a ground polyline, then walks
 * that polyline to the right along half-cosine samples until the right ray crosses it or the angle
 * limit is passed. Each collected point becomes a 30-unit-tall column of a triangle mesh, and end
 * keeps the x of the last point. dispose releases the mesh.
 */
package com.sytera.agr.entities;

import com.sytera.agr.Settings;
import com.sytera.agr.physics.LinePoint;
import com.sytera.gdxutils.AVMesh;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.math.Line;
import com.sytera.math.Point;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;

public class Light extends Entity {

    private final AVMesh mesh;
    private static final int ANGLE = 18;
    public double end;

    public Light(Point top, ArrayList<ArrayList<LinePoint>> grounds, ShaderProgram shader) {

        // Both rays start as a 500-unit drop below the top point, so ground lower than that is
        // never reached.
        Point left = new Point(top.x, top.y - 500);

        Point leftIntersect = null;

        Point right = new Point(top.x, top.y - 500);

        // Turned by minus and plus ANGLE about the top point to form the two edges of the cone.
        left = AVMathFunctions.rotatePoint(left, top, -ANGLE);
        right = AVMathFunctions.rotatePoint(right, top, ANGLE);


        Line lLine = new Line(top, left);
        Line rLine = new Line(top, right);

        boolean found = false;

        ArrayList<Point> groundPoints = new ArrayList<Point>();
        int ground = -1;
        int line = -1;

        // Polylines and their segments are scanned in order, and the first segment the left ray
        // crosses wins.
        for(int i = 0; i < grounds.size() && !found; i++) {
            for(int j = 0; j < grounds.get(i).size()-1 && !found; j++) {

                Line g = new Line(grounds.get(i).get(j), grounds.get(i).get(j+1));

                Point intersect = AVMathFunctions.lineIntersectLine(lLine, g);

                if(intersect != null) {
                    found = true;
                    ground = i;
                    line = j;
                    leftIntersect = intersect;
                }
            }
        }

        found = false;
        int MINGAP = 20;

        if(Settings.quality == Settings.Quality.LOW) {


            MINGAP = 20;
        }

        boolean corrected = false;

        // The walk only continues along the polyline where the left ray hit, starting with the
        // segment it hit.
        for(int j = line; j < grounds.get(ground).size()-1 && !found; j++) {

            Point g0 = grounds.get(ground).get(j);
            Point g1 = grounds.get(ground).get(j+1);

            Point pt1;

            // sample the segment as a half cosine curve between its end points
            int hSegments = (int) Math.max(Math.floor(Math.abs(g1.x-g0.x) / MINGAP), 8);
            // Example: a segment from x 0 to 400 gives 20 samples 20 apart with da equal to pi/20;
            // a short one still gets 8. The first sample is at g0.y, and g1 itself is left to the
            // next segment.
            double dx = (g1.x-g0.x) / hSegments;
            double da = Math.PI / hSegments;
            double ymid = (g0.y + g1.y)/2;
            double ampl = (g0.y - g1.y)/2;
            Point prevPoint = g0;



            for (int l=0; l<hSegments && !found; l++) {
                pt1 = new Point();
                pt1.x = g0.x + l*dx;
                pt1.y = ymid + ampl * Math.cos(l*da);

                // Samples left of the left hit are skipped.
                if(pt1.x > leftIntersect.x) {

                    // Done once for the whole walk: the first sample past the hit is replaced by
                    // the hit point itself, so the band starts exactly on the left ray.
                    if(!corrected) {
                        corrected = true;
                        pt1 = leftIntersect;
                    }

                    Line curve = new Line(prevPoint, pt1);



                    // If the right ray crosses the chord from the previous sample, the crossing
                    // ends the band.
                    Point intersect = AVMathFunctions.lineIntersectLine(rLine, curve);

                    if(intersect != null) {
                        found = true;
                        groundPoints.add(intersect);

                    } else {
                        // Otherwise the sample is kept, and the walk stops once the angle from the
                        // top point, less 90, exceeds ANGLE.
                        double a = AVMathFunctions.angleBetweenTwoPoints(top, pt1);
                        a -= 90;
                        if(a > ANGLE) {
                            found = true;
                        }
                        groundPoints.add(pt1);
                    }
                }

                prevPoint = pt1;

            }


        }

        // Used to spread the u texture coordinate from 0 at the first point to 1 at the last.
        double leftX = groundPoints.get(0).x;
        double rightX = groundPoints.get(groundPoints.size() - 1).x;
        double width = rightX - leftX;

        float[] vertices = new float[groundPoints.size() * 10];
        // n points give 2n vertices and n-1 quads of 6 indices; for example, 3 points give 6
        // vertices and 12 indices.
        short[] inds = new short[(groundPoints.size()-1) * 6];
        double startX = groundPoints.get(0).x;

        for(int i = 0; i < groundPoints.size(); i++) {

            if(i < groundPoints.size()-1) {
                // Vertices 2i and 2i+1 are the upper and lower ends of point i's column, and these
                // two triangles join them to column i+1.
                inds[(i*6)] = (short) (i * 2 + 0);
                inds[(i*6 + 1)] = (short) (i * 2 + 2);
                inds[(i*6 + 2)] = (short) (i * 2 + 3);

                inds[(i*6 + 3)] = (short) (i * 2 + 0);
                inds[(i*6 + 4)] = (short) (i * 2 + 3);
                inds[(i*6 + 5)] = (short) (i * 2  + 1);

            }

            double tX = groundPoints.get(i).x;
            double tY = groundPoints.get(i).y;



            vertices[i * 10 + 0] = (float)tX;
            // Five floats per vertex: x, y raised or lowered by 15, packed opaque white, u, and v,
            // which is 0 on top and 1 underneath.
            vertices[i * 10 + 1] = (float)(tY + 15);
            vertices[i * 10 + 2] = Color.toFloatBits(255, 255, 255, 255);
            vertices[i * 10 + 3] = (float) ((tX-startX) / width);
            vertices[i * 10 + 4] = 0;

            vertices[i * 10 + 5] = (float)tX;
            vertices[i * 10 + 6] = (float)(tY - 15);
            vertices[i * 10 + 7] = Color.toFloatBits(255, 255, 255, 255);
            vertices[i * 10 + 8] = (float)((tX-startX) / width);
            vertices[i * 10 + 9] = 1;

            end = tX;

        }

        // position, packed color and texture coordinate attributes
        VertexAttribute ats[] = new VertexAttribute[]{new VertexAttribute(0, 2, "a_position"),
                new VertexAttribute(5, 4, "a_color"),
                new VertexAttribute(3, 2, "a_texCoords")};
        mesh = new AVMesh(true, vertices.length, inds.length, ats);

        mesh.setVertices(vertices);
        mesh.setIndices(inds);




    }

    public void dispose() {
        mesh.dispose();
    }

    @Override
    public void draw(SpriteBatch batch) {
    }
}
