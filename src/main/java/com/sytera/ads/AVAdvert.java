package com.sytera.ads;

import com.sytera.gdxutils.AVSprite;
import com.sytera.texture.AVTextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * The image of an advert slot: a saved download where there is one, else the game's own file.
 */
public class AVAdvert extends AVSprite {

	private final Slot slot;

	public AVAdvert(Slot slot) {
		super(new AVTextureRegion(new Texture(image(slot.imgurl))));
		this.slot = slot;
	}

	private static FileHandle image(String path) {
		FileHandle local = Gdx.files.local(path);
		return local.exists() ? local : Gdx.files.internal(path);
	}

	public Slot getSlot() {
		return slot;
	}

	/**
	 * Lets go of the image.
	 */
	public void dispose() {
		s.getTexture().dispose();
	}
}
