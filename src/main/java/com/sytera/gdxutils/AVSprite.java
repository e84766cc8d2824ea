package com.sytera.gdxutils;

import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * An entity showing one texture region, with its lower left corner at its position. It scales and
 * rotates about its lower left corner unless a centre is set.
 */
public class AVSprite extends Entity implements Tintable {

	protected Sprite s;

	public AVSprite(AVTextureRegion region) {
		s = new Sprite(region);
		s.setOrigin(0, 0);
	}

	/**
	 * Shows another region at the same size.
	 */
	public void setRegion(TextureRegion region) {
		s.setRegion(region);
	}

	@Override
	public void setTint(float r, float g, float b, float a) {
		s.setColor(r, g, b, a);
	}

	@Override
	public void setAlpha(float a) {
		s.setAlpha(a);
	}

	public void setScaleCenter(float x, float y) {
		s.setOrigin(x, y);
	}

	public void setRotationCenter(float x, float y) {
		s.setOrigin(x, y);
	}

	@Override
	public void setScale(float sx, float sy) {
		super.setScale(sx, sy);
		s.setScale(sx, sy);
	}

	@Override
	public float getWidth() {
		return s.getWidth();
	}

	@Override
	public float getHeight() {
		return s.getHeight();
	}

	/**
	 * Whether a point in the parent's units lies on the scaled sprite.
	 */
	public boolean contains(float tX, float tY) {
		return tX >= x && tX <= x + getWidth() * scaleX && tY >= y && tY <= y + getHeight() * scaleY;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (!visible)
			return;
		s.setPosition(x, y);
		s.setScale(scaleX, scaleY);
		s.setRotation(rotation);
		s.draw(batch);
	}
}
