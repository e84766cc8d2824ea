/*
 * A TextureRegion with its three constructors passed straight through, plus copy, which returns a
 * new AVTextureRegion over the same texture and bounds.
 */
package com.sytera.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AVTextureRegion extends TextureRegion {

	public AVTextureRegion(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	public AVTextureRegion(Texture texture) {
		super(texture);
	}

	public AVTextureRegion(TextureRegion region) {
		super(region);
	}

	public AVTextureRegion copy() {
		return new AVTextureRegion(this);
	}
}
