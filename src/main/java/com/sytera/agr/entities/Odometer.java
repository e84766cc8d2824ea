package com.sytera.agr.entities;

import com.sytera.agr.Assets;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A number on DIGITS rolling wheels of Assets.fontNumbers, centred on y from x rightwards:
 * setValue shows a value at once, setTarget has update roll to it. A wheel turns over while the
 * wheels below it show 9; leading zeros show faint, a longer number grows to the left.
 */
public class Odometer extends Entity {

	private static final int DIGITS = 5;
	private static final float SCALE = .6f;

	private final float cell;
	private float shown, target;

	public Odometer() {
		float w = 0;
		for (char c = '0'; c <= '9'; c++) {
			TextureRegion g = Assets.fontNumbers.getGlyph(c);
			if (g != null)
				w = Math.max(w, g.getRegionWidth());
		}
		cell = (w - 4) * SCALE;
	}

	public void setValue(float value) {
		shown = target = value;
	}

	public void setTarget(float target) {
		this.target = target;
	}

	public void update(float deltaTime) {
		float step = Math.max(Math.abs(target - shown) * 3, 30) * deltaTime;
		shown = Math.abs(target - shown) <= step ? target : shown + Math.signum(target - shown) * step;
	}

	@Override
	public float getWidth() {
		return DIGITS * cell;
	}

	@Override
	public float getHeight() {
		return Assets.fontNumbers.getLineHeight() * SCALE;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (!visible)
			return;
		float v = Math.max(0, shown);
		long whole = (long) v;
		float roll = v - whole;
		int n = Math.max(DIGITS, Long.toString(whole).length());
		Color old = batch.getColor().cpy();
		long p = 1;
		for (int i = 0; i < n; i++, p *= 10) {
			int d = (int) (whole / p % 10);
			float a = i > 0 && whole < p ? .3f : 1;
			float cx = x + (DIGITS - 1 - i) * cell;
			glyph(batch, d, cx, roll * getHeight() / 4, old, a * (1 - roll));
			if (roll > 0)
				glyph(batch, (d + 1) % 10, cx, (roll - 1) * getHeight() / 4, old, a * roll);
			if (d != 9)
				roll = 0;
		}
		batch.setColor(old);
	}

	private void glyph(SpriteBatch batch, int digit, float gx, float dy, Color c, float alpha) {
		TextureRegion g = Assets.fontNumbers.getGlyph((char) ('0' + digit));
		if (g == null)
			return;
		batch.setColor(c.r, c.g, c.b, c.a * alpha);
		float h = g.getRegionHeight() * SCALE;
		batch.draw(g, gx, y - h / 2 + dy, g.getRegionWidth() * SCALE, h);
	}
}
