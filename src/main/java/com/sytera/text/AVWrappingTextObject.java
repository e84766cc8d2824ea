package com.sytera.text;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Text broken into lines at spaces so that no line is wider than the given width (a single longer
 * word stands alone). The first line sits at the position and the others follow below it.
 */
public class AVWrappingTextObject extends AVTextObject {

	public enum Justification {
		LEFT, CENTER, RIGHT
	}

	private final float width;
	private Justification justification = Justification.LEFT;

	public AVWrappingTextObject(AVFont font, String text, float width) {
		super(font, text);
		this.width = width;
	}

	public void setJustification(Justification justification) {
		this.justification = justification;
	}

	List<String> lines() {
		List<String> lines = new ArrayList<String>();
		String line = "";
		for (String word : text.split(" ")) {
			String longer = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && widthOf(longer) > width) {
				lines.add(line);
				line = word;
			} else {
				line = longer;
			}
		}
		lines.add(line);
		return lines;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return lines().size() * font.getLineHeight();
	}

	@Override
	protected void drawText(SpriteBatch batch) {
		List<String> lines = lines();
		for (int i = 0; i < lines.size(); i++) {
			float free = width - widthOf(lines.get(i));
			float offset = justification == Justification.CENTER ? free / 2
					: justification == Justification.RIGHT ? free : 0;
			drawLine(batch, lines.get(i), x + offset * scaleX, y - i * font.getLineHeight() * scaleY);
		}
	}
}
