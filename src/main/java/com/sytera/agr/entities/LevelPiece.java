/*
 * Builds one static piece of level scenery from a texture region and culls it so it only draws
 * while its horizontal extent overlaps the screen window around Level.LEVEL_X. The second
 * constructor places, scales and rotates the piece, then calls calculateBounds, whose axis-aligned
 * bounds draw later reads. The "highscoresign" piece also gets the best distance for the current
 * level as text and a pair of leg sprites as children. setLevel must be called before draw,
 * because draw reads the level's scaleX.
 */
package com.sytera.agr.entities;

import com.sytera.agr.Assets;
import com.sytera.agr.Settings;
import com.sytera.agr.physics.Level;
import com.sytera.gdxutils.AVSprite;
import com.sytera.libgdxparts.Game;
import com.sytera.math.AVMathFunctions;
import com.sytera.math.Point;
import com.sytera.text.AVTextObject;
import com.sytera.texture.AVTextureRegion;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class LevelPiece extends AVSprite {


    /**
     * Axis-aligned bounds in the same space as the sprite's position, filled by calculateBounds
     * from the rotated and scaled corners; draw uses leftX and rightX for culling.
     */
    private double baseY;
    private double topY;
    private double rightX;
    private double leftX;

    /**
     * Set only for the sign built by the second constructor; it makes draw render the children a
     * second time under this sprite's own translate, rotate and scale.
     */
    private boolean art = false;
    private Level level;
    private final String name;
    float left;
    float right;
    private AVTextObject bestText;

    public LevelPiece(AVTextureRegion t, String name) {
        super(t);
        this.name = name;
        if(name.equals("highscoresign")) {
            // Centred horizontally and placed at three quarters of the sprite height.
            bestText = new AVTextObject(Assets.font,  Settings.bestDistance[Settings.level] + "M");
            addChild(bestText);
            bestText.setPosition((getWidth()/2) - (bestText.getWidth()/2),(getHeight()*3/4) - bestText.getHeight()/2);
        }
    }

    public LevelPiece(String t, float xPos, float yPos, float sX, float sY, float r) {
        super(Assets.level[Settings.level].getTextureRegion(t));

        name = t;
        // Rotating about the middle of the region keeps the corner maths in calculateBounds, which
        // also works from the centre, consistent with what is drawn.
        setRotationCenter(s.getWidth()/2, s.getHeight() /2);
        setPosition(xPos, yPos);
        setScale(sX, sY);
        setRotation(r);
        // Has to run after position, scale and rotation are set, since it reads all three.
        calculateBounds();

        if(t.equals("highscoresign")) {

            String top = "record";
            // Two lines of glyph sprites in the sprite's local units: "record" at y 77 and the
            // distance at y 19, both starting 10 units left of the edge.
            addString(top, -10, 77, Assets.level[Settings.level]);
            String base = Settings.bestDistance[Settings.level] + "m";
            addString(base, -10, 19, Assets.level[Settings.level]);
            art = true;


            AVSprite lleg = new AVSprite(Assets.level[Settings.level].getTextureRegion("a-prop-city-sign-facing-leg"));
            AVSprite rleg = new AVSprite(Assets.level[Settings.level].getTextureRegion("a-prop-city-sign-facing-leg"));
            addChild(lleg);
            addChild(rleg);
            // Each leg is moved down by its own height less 5, so it overlaps the sign's bottom
            // edge by 5 units.
            lleg.setPosition(46, - lleg.getHeight()+5);
            rleg.setPosition(122, - rleg.getHeight()+5);

        }
    }

    public String getName() {
        return name;
    }

    /**
     * Lays out one child sprite per character using the region named "a-" plus the lowercased
     * character, each 21 units to the right of the one before.
     */
    private void addString(String string, int xP, int yP, TextureManager texture) {
        String s = string.toLowerCase();
        int width = 0;
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            AVTextureRegion t = texture.getTextureRegion("a-" + c);
            // A character with no region is reported and skipped without advancing, so the next
            // glyph takes its slot.
            if(t == null) {
                System.out.println("cannot find " + c + " val = " + c);
            } else {
                AVSprite sp = new AVSprite(t);
                addChild(sp);
                sp.setPosition(xP + width, yP);
                width += 21;
            }
        }
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Draws only if [leftX, rightX] scaled by the level overlaps LEVEL_X plus or minus half
        // the screen width; for example, a screen 800 wide with LEVEL_X 1000 draws pieces reaching
        // 600 to 1400.
        if(leftX * level.scaleX <= Level.LEVEL_X + Game.getScreenWidth()/2
                && rightX * level.scaleX >= Level.LEVEL_X - Game.getScreenWidth()/2) {
            super.draw(batch);
            if(art) {

                // The zero-scale check matters because the restore step below divides by the
                // scale.
                if (visible && scaleX != 0f && scaleY != 0f) {
                    Matrix4 m2 = batch.getTransformMatrix();
                    m2.translate(getX(), getY(), 0);
                    m2.rotate(0, 0, 1, getRotation());
                    m2.scale(getScaleX(), getScaleY(), 1);

                    batch.setTransformMatrix(m2);

                    for (int i = 0; i < children.size(); i++) {

                        children.get(i).draw(batch);

                    }
                    // Applies the inverses in reverse order so the batch's transform is back where
                    // it started for later draws.
                    m2.scale(1 / getScaleX(), 1 / getScaleY(), 1);
                    m2.rotate(0, 0, 1, -getRotation());
                    m2.translate(-getX(), -getY(), 0);
                    batch.setTransformMatrix(m2);
                }
            }
        }
    }

    public void calculateBounds() {

        Point topLeft;
        Point topRight;
        Point baseLeft;
        Point baseRight;
        Point origin;

        // The corners are half-extents scaled and then rotated about (0,0), so they are offsets
        // from the centre.
        topLeft = AVMathFunctions.rotatePoint(new Point(-s.getWidth()/2*s.getScaleX(), s.getHeight()/2*s.getScaleY()), new Point(), getRotation());
        topRight = AVMathFunctions.rotatePoint(new Point(s.getWidth()/2*s.getScaleX(), s.getHeight()/2*s.getScaleY()), new Point(), getRotation());
        baseLeft = AVMathFunctions.rotatePoint(new Point(-s.getWidth()/2*s.getScaleX(), -s.getHeight()/2*s.getScaleY()), new Point(), getRotation());
        baseRight = AVMathFunctions.rotatePoint(new Point(s.getWidth()/2*s.getScaleX(), -s.getHeight()/2*s.getScaleY()), new Point(), getRotation());

        // Example: width 100, height 50, scale 1, rotation 90 gives corner x offsets of plus or
        // minus 25 around x+50, so leftX is x+25 and rightX is x+75.
        origin = new Point(getX() + s.getWidth()/2, getY() + s.getHeight()/2);

        topLeft = topLeft.add(origin);
        topRight = topRight.add(origin);
        baseRight = baseRight.add(origin);
        baseLeft = baseLeft.add(origin);

        // Takes the minimum and maximum of the four corners on each axis.
        rightX = baseLeft.x;
        if(topLeft.x > rightX) rightX = topLeft.x;
        if(topRight.x > rightX) rightX = topRight.x;
        if(baseRight.x > rightX) rightX = baseRight.x;
        leftX = baseLeft.x;
        if(topLeft.x < leftX) leftX = topLeft.x;
        if(topRight.x < leftX) leftX = topRight.x;
        if(baseRight.x < leftX) leftX = baseRight.x;
        topY = baseLeft.y;
        if(topLeft.y > topY) topY = topLeft.y;
        if(topRight.y > topY) topY = topRight.y;
        if(baseRight.y > topY) topY = baseRight.y;
        baseY = baseLeft.y;
        if(topLeft.y < baseY) baseY = topLeft.y;
        if(topRight.y < baseY) baseY = topRight.y;
        if(baseRight.y < baseY) baseY = baseRight.y;


    }
}
