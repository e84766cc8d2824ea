package com.sytera.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashMap;
import java.util.Map;

/**
 * A bitmap font: the xml gives each character's cell (&lt;char id x y width height/&gt;) in the
 * png, and each cell holds padding pixels of space on every side, which are left out.
 */
public class AVFont {

	private final Map<Character, TextureRegion> glyphs = new HashMap<Character, TextureRegion>();
	private final int lineHeight;

	public AVFont(String png, String xml, int padding) {
		Texture texture = new Texture(Gdx.files.internal(png));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Element root = new XmlReader().parse(Gdx.files.internal(xml));
		lineHeight = root.getIntAttribute("lineHeight");
		for (Element e : root.getChildrenByName("char")) {
			glyphs.put((char) e.getIntAttribute("id"), new TextureRegion(texture, e.getIntAttribute("x") + padding,
					e.getIntAttribute("y") + padding, e.getIntAttribute("width") - 2 * padding,
					e.getIntAttribute("height") - 2 * padding));
		}
	}

	/**
	 * The character's image, or null where the font has none.
	 */
	public TextureRegion getGlyph(char c) {
		return glyphs.get(c);
	}

	public int getLineHeight() {
		return lineHeight;
	}
}
