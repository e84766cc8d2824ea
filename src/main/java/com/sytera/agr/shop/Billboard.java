/*
 * Scrolls the text "more coins" across a box of the given width, one sprite per letter drawn from
 * an "a-" region for that character. Each update first fades the letters in, out and in again,
 * then moves every letter left. A letter that reaches x 0 is cropped from its left side until no
 * width is left. It is then reloaded with a full region and sent distToMove further right, hidden,
 * so the text comes round again. The per-letter arrays are indexed by character position, and
 * spaces leave null entries that are skipped.
 */
package com.sytera.agr.shop;

import com.sytera.agr.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.texture.AVTextureRegion;

public class Billboard extends Entity {

    private final char[] names;
    private final AVTextureRegion[] region;
    private final AVSprite[] sprites;
    /**
     * Fractional left edge of each letter's cropped region, kept as a float so small steps add up
     * before they are cast to int.
     */
    private final float[] rX;
    /**
     * Right edge of each letter's region; it stays fixed while the left edge advances.
     */
    private final int[] regRight;
    /**
     * Full region width of each letter, the divisor for the horizontal scale.
     */
    private final float[] regWidth;

    private float time;

    private final float SPEED = 75;
    private final int width;
    private final float distToMove;

    public boolean toParent;

    public Billboard(int width, boolean toParent){
        super();

        String image = "more coins";
        this.toParent = toParent;
        this.width = width;
        names = new char[image.length()];
        region = new AVTextureRegion[image.length()];
        sprites = new AVSprite[image.length()];
        rX = new float[image.length()];
        regRight = new int[image.length()];
        regWidth = new float[image.length()];

        float right = 0;

        for(int i =0; i < image.length();i++){
            names[i] = image.charAt(i);

            if(names[i] == ' '){
                // A space adds a 10-unit gap; each letter advances by its width minus 20, so
                // neighbouring letters overlap.
                right += 10;
            }else{
                // Each letter gets its own region copy, and moveLeft crops that copy in place.
                region[i] = Assets.shop.getTextureRegion("a-" + names[i]).copy();
                regRight[i] = region[i].getRegionX() + region[i].getRegionWidth();
                rX[i] = region[i].getRegionX();
                regWidth[i] = region[i].getRegionWidth();

                if(region[i] != null){
                    sprites[i] = new AVSprite(region[i]);
                    sprites[i].setPosition(right, 0);
                    right += sprites[i].getWidth() - 20;
                    addChild(sprites[i]);
                }else{
                    System.out.println("cant find " + names[i]);
                }
            }
        }

        // A consumed letter is sent right by the whole text length plus a 100-unit gap.
        distToMove = 100 + right;

        for(int i =0; i < sprites.length; i++){
            if(sprites[i] != null){
                // A zero time step moves nothing, but it applies the initial right-edge crop and
                // hides letters that start beyond width.
                moveLeft(i, 0);
            }
        }
    }

    public void update(float deltaTime){
        // Time advances a fixed 0.02 per call, so the three 0.3 flash periods last 45 calls before
        // scrolling starts.
        float timeStep = 0.02f;

        float alph = 1;

        time += timeStep;

        float FLASH_TIME = 0.3f;

        //fade in, out and in again before scrolling
        if(time < FLASH_TIME)alph = time / FLASH_TIME;
        else if(time < FLASH_TIME * 2) alph = 1- (time - FLASH_TIME) / FLASH_TIME;
        else if(time < FLASH_TIME * 3) alph = (time - FLASH_TIME * 2) / FLASH_TIME;

        // Once time passes 0.9, alph stays 1. For example, at time 0.45 alph = 1 - 0.15/0.3 = 0.5.
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                sprites[i].setAlpha(alph);
            }
        }

        if(time > FLASH_TIME * 3) {
            for (int i = 0; i < sprites.length; i++) {
                if (sprites[i] != null) {
                    moveLeft(i, timeStep);
                }
            }
        }

    }

    private void moveLeft(int pos, float deltaTime){


        // The clamp limits a step to 0.1 × 75 = 7.5 units.
        if(deltaTime > 0.1){
            deltaTime = 0.1f;
        }

        // At the left edge the sprite stays at x 0 while its region's left edge advances. A 0.02
        // step adds 1.5 to rX, and the x scale becomes the remaining width over the full width.
        if(sprites[pos].getX() <= 0){
            rX[pos] += deltaTime * SPEED;
            region[pos].setRegionX((int) rX[pos]);
            region[pos].setRegionWidth((int) (regRight[pos] - rX[pos]) );

            sprites[pos].setRegion(region[pos]);
            sprites[pos].setScale(region[pos].getRegionWidth()/regWidth[pos],1);
            sprites[pos].setPosition(0,0);

            // When fully consumed, the letter is rebuilt from a fresh copy and hidden, so the
            // later branches show it again as it reaches width.
            if(region[pos].getRegionWidth() <= 0) {
                removeChild(sprites[pos]);
                region[pos] = Assets.shop.getTextureRegion("a-" + names[pos]).copy();
                rX[pos] = region[pos].getRegionX();
                sprites[pos] = new AVSprite(region[pos]);
                sprites[pos].setPosition(sprites[pos].getX() + distToMove, 0);
                addChild(sprites[pos]);

                sprites[pos].visible = false;
            }else if(region[pos].getRegionWidth() > width){
                region[pos].setRegionWidth(width);
                sprites[pos].setRegion(region[pos]);
                sprites[pos].setScale(region[pos].getRegionWidth()/regWidth[pos],1);

            }
        }else{
            sprites[pos].setPosition(sprites[pos].getX() - deltaTime * SPEED, 0);

            // Past the right edge the letter is hidden. While it straddles the edge, a copied
            // region is cut to width - x, so the stored region keeps its full width. Once the
            // letter is fully inside, its scale returns to 1.
            if(sprites[pos].getX() > width){
                sprites[pos].visible = false;
            }else if(sprites[pos].getX() + regWidth[pos] > width){
                sprites[pos].visible = true;
                AVTextureRegion reg = region[pos].copy();
                reg.setRegionWidth((int) (width - sprites[pos].getX()));
                sprites[pos].setRegion(reg);
                sprites[pos].setScale(reg.getRegionWidth()/regWidth[pos],1);
            }else if(sprites[pos].getX() > 0){
                sprites[pos].visible = true;
                sprites[pos].setScale(1);
            }
        }
    }


}
