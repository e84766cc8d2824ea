/*
 * Builds the detail view for one vehicle, chosen by a zero-based index into the parallel title and
 * contents arrays: a scaled title centred over the origin, the vehicle picture to its left, and a
 * centred, wrapped description. The index must fall within the ten entries both arrays hold.
 */
package com.sytera.agr.shop;

import com.sytera.agr.Assets;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.text.AVTextObject;
import com.sytera.text.AVWrappingTextObject;

public class BikeContent extends Entity {

    /**
     * Descriptions share their index with title; entry 0 is empty, so the first vehicle shows no
     * description text.
     */
    public static String[] contents = new String[]{"", "Take those comforts of home with you on the road",
            "Built by Mountain Men to outlast the roughest falls",
            "Drive over the steepest of hills in style",
            "Harnessing the power of a plane, need I say more...",
            "Gracefully soar through the skies with the best bear pilot in the world",
            "Knuckle Punch the God of Thunder in the skies with the most power vehicle a mortal can have",
            "Powerful and deadly, the vehicle of champions",
            "Sleek and fast, glide through the city at break neck speeds",
            "Wool wool wool what do we have here? A 4x4 gran knitted herself"};

    public static String[] title = new String[]{"mobility scoooter", "sofa car", "fish truck",
            "beach buggy", "rocket dodgem", "sidecar", "railcar", "tank", "sports car", "wool truck"};

    /**
     * The texture name is one-based while id is zero-based, so id 0 loads "vehicle1".
     */
    public BikeContent(final int id) {
        super();

        AVTextObject ttl = new AVTextObject(Assets.font, title[id]);
        ttl.setScale(0.85f, 0.85f);
        addChild(ttl);
        // The offset uses the width times scaleX, because the title was scaled first; half of that
        // scaled width to the left of zero centres it.
        ttl.setPosition(-ttl.getWidth()/2*ttl.scaleX, 125f);

        AVSprite img = new AVSprite(Assets.vehicleselect.getTextureRegion("vehicle" + (id + 1)));
        img.setScale(0.85f, 0.85f);
        addChild(img);
        img.setPosition(-280f, -50f);

        // Text wraps at 600 units before the 0.5 scale is applied.
        AVWrappingTextObject wt = new AVWrappingTextObject(Assets.font, contents[id], 600f);
        wt.setJustification(AVWrappingTextObject.Justification.CENTER);
        wt.setScale(0.5f,0.5f);
        wt.setPosition(-50, 70);
        addChild(wt);
    }
}
