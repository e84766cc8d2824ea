/*
 * Wraps a libGDX Mesh, built from attributes whose usage field is an index from 0 to 5 into USAGE,
 * which maps it to the libGDX usage constant. The component count and alias carry over unchanged.
 * The remaining methods pass straight to the wrapped mesh.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A libGDX mesh whose attributes are given with the older usage numbers: 0 position, 1 colour,
 * 2 normal, 3 texture coordinates, 4 generic, 5 packed colour (one float).
 */
public class AVMesh {

	private static final int[] USAGE = { Usage.Position, Usage.ColorUnpacked, Usage.Normal,
			Usage.TextureCoordinates, Usage.Generic, Usage.ColorPacked };

	private final Mesh mesh;

	public AVMesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
		VertexAttribute[] ats = new VertexAttribute[attributes.length];
		for (int i = 0; i < ats.length; i++)
			ats[i] = new VertexAttribute(USAGE[attributes[i].usage], attributes[i].numComponents, attributes[i].alias);
		mesh = new Mesh(isStatic, maxVertices, maxIndices, ats);
	}

	public void setVertices(float[] vertices) {
		mesh.setVertices(vertices);
	}

	public void setIndices(short[] indices) {
		mesh.setIndices(indices);
	}

	public void render(ShaderProgram shader, int primitiveType) {
		mesh.render(shader, primitiveType);
	}

	public void dispose() {
		mesh.dispose();
	}
}
