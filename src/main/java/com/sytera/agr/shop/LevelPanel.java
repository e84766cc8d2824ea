/*
 * Builds one panel of the level-select carousel. Index 5 shows an advert and advances the same
 * Settings.menuSlot counter as BikePanel. Indices 0–4 show the level picture, the coin cost under
 * a dark tint while locked, or the best distance once unlocked, plus a name sprite at a fixed
 * height. unlock only lifts the tint, and setTint ignores outside tinting.
 */
package com.sytera.agr.shop;

import com.sytera.ads.AVAdvert;
import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import com.sytera.agr.Assets;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.Tintable;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

public class LevelPanel extends Entity implements Tintable{

	private AVSprite sprite;
	
	private AVAdvert advert;
	
	public LevelPanel(int pos, Game base) throws Exception {
		super();
		
		// The slot lookup matches BikePanel: if the numbered slot is missing the counter wraps to
		// 1, and it always increments afterwards.
		if(pos == 5){
            Slot slot = DynamicAdLoader.getSlot("menu" + Settings.menuSlot);
			if(slot == null){
                Settings.menuSlot = 1;
                slot = DynamicAdLoader.getSlot("menu" + Settings.menuSlot);
			}

			Settings.menuSlot++;
		
			advert = new AVAdvert(slot);
			advert.setPosition(-advert.getWidth()/2, 0);
			addChild(advert);
		}else{
			if(!Settings.unlockedLevel[pos]){
				sprite = new AVSprite(Assets.levelSelect.getTextureRegion("level" +(pos+1)));
				// A 0.3 grey tint darkens a locked level.
				sprite.setTint(0.3f, 0.3f, 0.3f, 1);
				sprite.setPosition(-sprite.getWidth()/2, 0);
				addChild(sprite);

				Entity e = new Entity();

				AVSprite coin = new AVSprite(Assets.shop.getTextureRegion("top coin"));
                coin.setScale(0.7f);
				e.addChild(coin);

				AVTextObject t = new AVTextObject(Assets.font, "" + AVMathFunctions.numberCoder(BikeStats.LEVEL_COST[pos], ' '));
				t.setScale(0.8f, 0.8f);
				t.setPosition(coin.getX() + coin.getWidth()*coin.scaleX + 5, coin.getY() + coin.getHeight() / 2 * coin.scaleY - t.getHeight()*t.scaleY / 2 - 1);
				e.addChild(t);

				e.setPosition(-e.getWidth()/2, 20);

				addChild(e);

                // Index 4 gets a new-level badge, and only while locked.
                if(pos == 4){
                    AVSprite newLevel = new AVSprite(Assets.levelSelect.getTextureRegion("template-newlevel"));

                    newLevel.setPosition(30, 120);
                    addChild(newLevel);
                }
			}else{
				sprite = new AVSprite(Assets.levelSelect.getTextureRegion("level" +(pos+1)));
				sprite.setPosition(-sprite.getWidth()/2 - 5, 0);
				addChild(sprite);

                int best = Settings.bestDistance[pos];

                // The best distance is shown only when it is above 0.
                if(best > 0) {
                    AVTextObject bestD = new AVTextObject(Assets.font, best + "m");
                    bestD.setScale(0.5f,0.5f);
                    bestD.setPosition(-bestD.getWidth() / 2 * bestD.scaleX, 10);
                    addChild(bestD);
                }
			}
		
			String names[] = new String[]{
					"countryside", "arctic", "mountains", "volcano", "city"};
			AVSprite name = new AVSprite(Assets.shop.getTextureRegion(names[pos]));
			// The name sits at a fixed y of 217, not relative to the sprite as it is in BikePanel.
			name.setPosition(-name.getWidth()/2, 217);
			addChild(name);
		}
	}

	public void showExtras(Screen screen) {
	}

	public void hideExtras(Screen screen) {
	}

	public void showGlow() {
	}

	public void setAsCurrent() {
	}

	public void removeFromCurrent() {
	}

	/**
	 * Empty body: tinting the panel from outside leaves it unchanged.
	 */
	@Override
	public void setTint(float r, float g, float b, float a) {
	}
	
	/**
	 * Restores full brightness only; the price group and badge added while locked stay in place.
	 */
	public void unlock(){
		sprite.setTint(1,1,1,1);
	}

	/**
	 * Level panels have no advert and return null.
	 */
	public String getLink() {
        if(advert != null){
		    return advert.getSlot().adurl;
        }else {
            return null;
        }
    }

	/**
	 * Level panels return an empty string.
	 */
	public String getSlot() {
		if(advert != null){
		    return advert.getSlot().slotid;
        }else {
            return "";
        }
	}

}
