package com.sytera.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashMap;
import java.util.Map;

/**
 * One texture sheet and its named regions, read from an xml of
 * &lt;SubTexture name x y width height/&gt; entries (pixels from the top left).
 */
public class TextureManager {

	private final Texture texture;
	private final Map<String, AVTextureRegion> regions = new HashMap<String, AVTextureRegion>();

	public TextureManager(String png, String xml) {
		texture = new Texture(Gdx.files.internal(png));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Element root = new XmlReader().parse(Gdx.files.internal(xml));
		for (Element e : root.getChildrenByName("SubTexture")) {
			regions.put(e.getAttribute("name"), new AVTextureRegion(texture, e.getIntAttribute("x"),
					e.getIntAttribute("y"), e.getIntAttribute("width"), e.getIntAttribute("height")));
		}
	}

	/**
	 * The region of that name, or null where the sheet has none.
	 */
	public AVTextureRegion getTextureRegion(String name) {
		return regions.get(name);
	}

	public void dispose() {
		texture.dispose();
	}
}
