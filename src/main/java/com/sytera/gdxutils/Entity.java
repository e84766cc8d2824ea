/*
 * A scene-graph node with a public position, scale and visibility, plus a child list that draw
 * walks in insertion order under this node's transform. getWidth and getHeight measure the
 * children's scaled extents. A node with no children therefore reports zero, and subclasses
 * override these methods with their own size.
 */
package com.sytera.gdxutils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the scene: it has a position, scale and rotation, and draws its children relative to
 * itself, in the order they were added.
 */
public class Entity {

	public float x, y;
	public float scaleX = 1, scaleY = 1;
	public boolean visible = true;
	protected float rotation;
	protected final List<Entity> children = new ArrayList<Entity>();

	public void addChild(Entity e) {
		children.add(e);
	}

	public void removeChild(Entity e) {
		children.remove(e);
	}

	public void removeAllChildren() {
		children.clear();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * The width that the children cover, in this entity's own units.
	 */
	public float getWidth() {
		if (children.isEmpty())
			return 0;
		// Spans from the leftmost child's x to the furthest scaled right edge. For example, a
		// child at 0 of width 100 scaled 0.5 and a child at 80 of width 20 give 100 - 0 = 100.
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (Entity c : children) {
			min = Math.min(min, c.getX());
			max = Math.max(max, c.getX() + c.getWidth() * c.scaleX);
		}
		return max - min;
	}

	public float getHeight() {
		if (children.isEmpty())
			return 0;
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (Entity c : children) {
			min = Math.min(min, c.getY());
			max = Math.max(max, c.getY() + c.getHeight() * c.scaleY);
		}
		return max - min;
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setAlpha(float a) {
		for (Entity c : children)
			c.setAlpha(a);
	}

	public void draw(SpriteBatch batch) {
		// A zero scale skips the node and all of its children.
		if (!visible || scaleX == 0 || scaleY == 0)
			return;
		// Untransformed nodes skip the matrix copy. Others save the batch transform and restore it
		// after the children, so sibling nodes are not affected.
		boolean moved = x != 0 || y != 0 || rotation != 0 || scaleX != 1 || scaleY != 1;
		Matrix4 old = null;
		if (moved) {
			old = batch.getTransformMatrix().cpy();
			batch.setTransformMatrix(old.cpy().translate(x, y, 0).rotate(0, 0, 1, rotation).scale(scaleX, scaleY, 1));
		}
		for (int i = 0; i < children.size(); i++)
			children.get(i).draw(batch);
		if (moved)
			batch.setTransformMatrix(old);
	}
}
