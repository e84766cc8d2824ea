/*
 * Draws the level's "back" region as the sky. makeBackground always sets full, so the region is
 * one sprite stretched over the whole screen. When full is false, setX and draw instead scroll
 * three tiled copies with parallax.
 */
package com.sytera.agr.entities;

import com.sytera.agr.Assets;
import com.sytera.agr.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.texture.AVTextureRegion;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Sky extends Entity {

    private boolean full = false;
    private float parallax;
    private AVTextureRegion region;
    private float repeat;
    private int yOffset;

    public Sky() {
        makeBackground();
    }

    private void makeBackground() {


        yOffset = 60;
        TextureManager pack = Assets.back[Settings.level];

        full = true;

        region = pack.getTextureRegion("back");

        // The trim of one column from each side is applied to the object copy() returns, and
        // repeat takes the trimmed width as the tile step.
        region = region.copy();
        region.setRegionWidth(region.getRegionWidth() - 2);
        region.setRegionX(region.getRegionX() + 1);
        repeat = region.getRegionWidth();
        parallax = 0.1f;

        if (full) {
            AVSprite back = new AVSprite(region);
            back.setScale(Game.getScreenWidth() / back.getWidth(), Game.getScreenHeight() / back.getHeight());
            addChild(back);
        }
    }

    public void setX(float xPos) {
        if (!full) {
            // Example: with a screen 800 wide and repeat 1024, xPos -20000 gives x -2000, and one
            // wrap brings it to -976, which is no longer below -1200.
            this.x = xPos * parallax;
            while (x < -Game.getScreenWidth() * 1.5) {
                x += repeat;
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (!full) {

            if (visible) {


                // Three tiles repeat apart, all raised by yOffset.
                batch.draw(region, x, y + yOffset);
                batch.draw(region, x + repeat, y + yOffset);
                batch.draw(region, x + repeat * 2, y + yOffset);
            }
        } else {
            super.draw(batch);
        }
    }
}
