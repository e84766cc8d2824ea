/*
 * Draws a vehicle's shadow as a textured strip along a ground polyline. redrawShadow clips the
 * polyline to the vehicle's span plus 40 units a side and turns the clipped points into a mesh,
 * first freeing any previous one. draw pauses the sprite batch, renders that mesh with the given
 * shader in the level's transform and then resumes the batch. The two calls share only the mesh
 * field. A failure in either one is swallowed, and a null mesh just draws nothing.
 */
package com.sytera.agr.entities;

import com.sytera.agr.Assets;
import com.sytera.agr.physics.Level;
import com.sytera.gdxutils.AVMesh;
import com.sytera.gdxutils.Layer;
import com.sytera.math.AVMathFunctions;
import com.sytera.math.Line;
import com.sytera.math.Point;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

public class VehicleShadow extends Layer {


    private AVMesh mesh;
    private final ShaderProgram shader;
    private final Level level;
    private final Camera cam;

    public VehicleShadow(Camera cam, Level level, ShaderProgram shader) {

        this.shader = shader;
        this.level = level;
        this.cam = cam;
    }

    public void redrawShadow(ArrayList<Point> shadowLine, float left, float right, float minY) {

        try {
            // The span may arrive in either order, so it is swapped before the 40-unit padding
            // widens it.
            if(left > right) {
                float temp = left;
                left = right;
                right = temp;
            }

            left -= 40;
            right += 40;

            // Freed before rebuilding, so a failure further on leaves no shadow instead of a stale
            // one.
            if(mesh != null) {
                mesh.dispose();
                mesh = null;
            }

            ArrayList<Point> groundPoints = new ArrayList<Point>();
            int i = 0;

            boolean done=false;
            for(; i < shadowLine.size() && !done; i++) {

                if(groundPoints.size() == 0) {
                    // The first segment whose end lies right of left is cut by a vertical line at
                    // left, which gives the strip an exact start.
                    if(i < shadowLine.size() - 1 && shadowLine.get(i+1).x > left) {

                        double top = shadowLine.get(i).y;
                        double base = shadowLine.get(i+1).y;
                        if(base > top) {
                            double temp = base;
                            base = top;
                            top = temp;
                        }
                        // The vertical line covers the segment's y range plus 5 each way, so it
                        // reaches the segment even when the segment is flat.
                        top += 5;
                        base -= 5;
                        Line line = new Line(new Point(left, top), new Point(left, base));
                        Line l = new Line(shadowLine.get(i), shadowLine.get(i+1));
                        Point p = AVMathFunctions.lineIntersectLine(line, l);
                        if(p != null) {
                            groundPoints.add(p);
                        }
                    }
                }
                // Points strictly inside the span are kept, and the first point at or past right
                // ends the walk.
                if(shadowLine.get(i).x < right) {
                    if(shadowLine.get(i).x > left) groundPoints.add(shadowLine.get(i));
                } else {
                    done = true;
                }
            }
            // The loop's increment runs once more after the stop, so stepping back twice reaches
            // the segment that straddles right. Example: x 0, 50, 100, 150 with the span 30 to 120
            // stops at 150, i ends at 4 and drops to 2, and the points come out as 30, 50, 100,
            // 120.
            i--;
            i--;
            if(i < shadowLine.size() - 1) {

                double top = shadowLine.get(i).y;
                double base = shadowLine.get(i+1).y;
                Line line = new Line(new Point(right, Math.max(top, base) + 5), new Point(right, Math.min(top, base) - 5));
                Line l = new Line(shadowLine.get(i), shadowLine.get(i+1));
                Point po = AVMathFunctions.lineIntersectLine(line, l);
                if(po != null) {
                    groundPoints.add(po);
                }
            }

            // With no points the mesh stays null, and draw skips it.
            if(groundPoints.size() > 0) {
                double leftX = groundPoints.get(0).x;
                double rightX = groundPoints.get(groundPoints.size() - 1).x;
                double width = rightX - leftX;

                float[] vertices = new float[groundPoints.size() * 10];
                short[] inds = new short[(groundPoints.size() - 1) * 6];
                double startX = groundPoints.get(0).x;

                for (i = 0; i < groundPoints.size(); i++) {

                    if (i < groundPoints.size() - 1) {
                        inds[(i * 6)] = (short) (i * 2 + 0);
                        inds[(i * 6 + 1)] = (short) (i * 2 + 2);
                        inds[(i * 6 + 2)] = (short) (i * 2 + 3);

                        inds[(i * 6 + 3)] = (short) (i * 2 + 0);
                        inds[(i * 6 + 4)] = (short) (i * 2 + 3);
                        inds[(i * 6 + 5)] = (short) (i * 2 + 1);

                    }

                    double tX = groundPoints.get(i).x;
                    double tY = groundPoints.get(i).y;


                    // Points that sit lower relative to minY fade. Example: tY at minY+10 gives
                    // 260, clamped to 255, while tY at minY-100 gives 95; the floor is 10.
                    int alph = (int) (260 + ((tY-10) - minY) * 1.5 );
                    if (alph > 255) alph = 255;
                    else if (alph < 10) alph = 10;


                    vertices[i * 10 + 0] = (float) tX;
                    // Each point becomes a 20-unit-tall column, and the vertex layout and indices
                    // follow the lit band in Light.
                    vertices[i * 10 + 1] = (float) (tY + 10);
                    vertices[i * 10 + 2] = Color.toFloatBits(255, 255, 255, alph);
                    vertices[i * 10 + 3] = (float) ((tX - startX) / width);
                    vertices[i * 10 + 4] = 0;

                    vertices[i * 10 + 5] = (float) tX;
                    vertices[i * 10 + 6] = (float) (tY - 10);
                    vertices[i * 10 + 7] = Color.toFloatBits(255, 255, 255, alph);
                    vertices[i * 10 + 8] = (float) ((tX - startX) / width);
                    vertices[i * 10 + 9] = 1;

                }

                // position, packed color and texture coordinate attributes
                VertexAttribute ats[] = new VertexAttribute[]{new VertexAttribute(0, 2, "a_position"),
                        new VertexAttribute(5, 4, "a_color"),
                        new VertexAttribute(3, 2, "a_texCoords")};
                mesh = new AVMesh(true, vertices.length, inds.length, ats);

                mesh.setVertices(vertices);
                mesh.setIndices(inds);
            }
        } catch(Exception e) {

        }
    }

    @Override
    public void draw(SpriteBatch batch) {

        // The mesh is drawn with direct GL calls and its own shader, so the batch is ended first
        // and restarted after.
        batch.end();
        try {
            if (mesh != null) {
                Gdx.gl20.glEnable(GL20.GL_BLEND);

                // A copy of the camera matrix, so moving and scaling it into the level's space
                // leaves the camera unchanged.
                Matrix4 matrix = cam.combined.cpy();
                matrix.translate(level.getX(), level.getY(), 0);
                matrix.scale(level.scaleX, level.scaleY, 1);
                Assets.shadow.bind();
                shader.begin();
                shader.setUniformMatrix("u_worldView", matrix);


                mesh.render(shader, GL20.GL_TRIANGLES);
                shader.end();
                Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }
        } catch(Exception e) {

        }
        // Runs even when rendering throws, so the caller's batch is always left active.
        batch.begin();

    }
}
