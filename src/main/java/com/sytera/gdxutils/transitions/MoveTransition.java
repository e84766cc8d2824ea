package com.sytera.gdxutils.transitions;

import com.sytera.gdxutils.Entity;

/**
 * Moves an entity in a straight line from start to end over the duration.
 */
public class MoveTransition extends Transition {

	private final Entity entity;
	private float startX, startY, endX, endY;

	public MoveTransition(Entity entity) {
		this.entity = entity;
	}

	public void setStart(float x, float y) {
		startX = x;
		startY = y;
	}

	public void setEnd(float x, float y) {
		endX = x;
		endY = y;
	}

	@Override
	protected void apply(float progress) {
		super.apply(progress);
		entity.setPosition(startX + (endX - startX) * progress, startY + (endY - startY) * progress);
	}
}
