/*
 * Measures and draws a line of bitmap-font text as an Entity; widthOf and drawLine walk the
 * characters the same way, so the measured width matches what is drawn. draw handles visibility,
 * scale and alpha around drawText, which AVWrappingTextObject overrides to draw several lines
 * through the same two helpers.
 */
package com.sytera.text;

import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * One line of text in a bitmap font, its lower left corner at its position. A space is SPACE
 * units wide and SPACING units stand between two characters; a character the font lacks is
 * drawn as a space.
 */
public class AVTextObject extends Entity {

	/**
	 * Static, so setSpace and setSpacing change every text object at once, including widths
	 * measured afterwards.
	 */
	private static int space = 12;
	private static int spacing = 0;

	protected final AVFont font;
	protected String text;
	private float alpha = 1;

	public AVTextObject(AVFont font, String text) {
		this.font = font;
		this.text = text;
	}

	public static void setSpace(int space) {
		AVTextObject.space = space;
	}

	public static void setSpacing(int spacing) {
		AVTextObject.spacing = spacing;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public float getWidth() {
		return widthOf(text);
	}

	@Override
	public float getHeight() {
		return font.getLineHeight();
	}

	@Override
	public void setAlpha(float a) {
		alpha = a;
	}

	protected float widthOf(String line) {
		float w = 0;
		for (int i = 0; i < line.length(); i++) {
			TextureRegion g = font.getGlyph(line.charAt(i));
			// Spacing falls only between characters: glyphs 10 and 8 wide with spacing 2 give 10 +
			// 2 + 8 = 20, and a missing character adds space instead; the result is unscaled.
			w += (g == null ? space : g.getRegionWidth()) + (i > 0 ? spacing : 0);
		}
		return w;
	}

	protected void drawLine(SpriteBatch batch, String line, float left, float bottom) {
		float pen = 0;
		for (int i = 0; i < line.length(); i++) {
			TextureRegion g = font.getGlyph(line.charAt(i));
			if (i > 0)
				pen += spacing;
			if (g != null) {
				// The pen advances in unscaled units and is scaled only here, so spacing and
				// spaces grow or shrink with the glyphs.
				batch.draw(g, left + pen * scaleX, bottom, g.getRegionWidth() * scaleX, g.getRegionHeight() * scaleY);
				pen += g.getRegionWidth();
			} else {
				pen += space;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (!visible || scaleX == 0 || scaleY == 0)
			return;
		// Copied since getColor hands back the batch's own colour, which the next setColor
		// overwrites; restoring the copy afterwards keeps this alpha out of later draws.
		Color old = batch.getColor().cpy();
		batch.setColor(old.r, old.g, old.b, old.a * alpha);
		drawText(batch);
		batch.setColor(old);
	}

	protected void drawText(SpriteBatch batch) {
		drawLine(batch, text, x, y);
	}
}
