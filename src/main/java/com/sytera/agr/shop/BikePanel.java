/*
 * Builds one panel of the vehicle-select carousel. Index 10 shows an advert taken from a rotating
 * "menu" slot counter in Settings, which LevelPanel also advances. Indices 0–9 show the vehicle
 * sprite, a name sprite and, while the vehicle is locked, either its coin cost or a "resource
 * pack" label. Tint, link and slot queries branch on whether the panel holds a sprite or an
 * advert. unlock rebuilds the children from the current unlock flag.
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

public class BikePanel extends Entity implements Tintable{

    /**
     * Horizontal nudges per vehicle index, added to the centred sprite x in the constructor;
     * unlock centres the sprite without them.
     */
    private final int[] offset = new int[]{0, -5,  10,  -20, -5, 7, 0, 20, -8, 0};
    
	private AVSprite sprite;
	private AVAdvert advert;
	private final int pos;
	
	public BikePanel(final int pos, Game base) throws Exception {
		super();
		this.pos = pos;

        // The ad panel reads "menu" plus Settings.menuSlot; if no such slot exists the counter
        // wraps to 1 and retries. It then increments, so the next ad panel takes the next slot.
        // For example, with menuSlot 3 and no "menu3", it loads "menu1" and leaves menuSlot at 2.
        if (pos == 10) {
            Slot slot = DynamicAdLoader.getSlot("menu" + Settings.menuSlot);
            if (slot == null) {
                Settings.menuSlot = 1;
                slot = DynamicAdLoader.getSlot("menu" + Settings.menuSlot);
            }
            Settings.menuSlot++;

            advert = new AVAdvert(slot);
            // Centres the advert horizontally on the panel origin.
            advert.setPosition(-advert.getWidth()/2, 0);
            addChild(advert);
        } else{

            if (!Settings.unlockedBike[pos]) {
                sprite = new AVSprite(Assets.vehicleselect.getTextureRegion("vehicle" + (pos + 1) + "locked"));
                sprite.setPosition(-sprite.getWidth() / 2 + offset[pos], 0);
                addChild(sprite);

                Entity e = new Entity();

                // A cost of -1 shows a "resource pack" label in place of a coin price.
                if(BikeStats.VEHICLE_COST[pos] == -1){
                    AVTextObject t = new AVTextObject(Assets.font, "resource pack");
                    t.setScale(0.5f, 0.5f);
                    t.setPosition(0,0);
                    e.addChild(t);

                    e.setPosition(-e.getWidth()/2, 20);

                }else {
                    AVSprite coin = new AVSprite(Assets.shop.getTextureRegion("top coin"));
                    coin.setScale(0.7f);
                    e.addChild(coin);

                    AVTextObject t = new AVTextObject(Assets.font, "" + AVMathFunctions.numberCoder(BikeStats.VEHICLE_COST[pos], ' '));
                    t.setScale(0.8f, 0.8f);
                    // The amount sits 5 units right of the scaled coin, and is vertically centred
                    // on the coin's scaled height, then raised by 1.
                    t.setPosition(coin.getX() + coin.getWidth() * coin.scaleX + 5, coin.getY() + coin.getHeight() / 2 * coin.scaleY - t.getHeight() * t.scaleY / 2 - 1);
                    e.addChild(t);

                    e.setPosition(-e.getWidth() / 2, 20);
                }

                // Indices 8 and 9 get a new-vehicle badge, and only while locked.
                if(pos == 8 || pos == 9){
                    AVSprite newVehicle = new AVSprite(Assets.vehicleselect.getTextureRegion("i-newvehicle"));

                    newVehicle.setPosition(20, 120);
                    addChild(newVehicle);
                }

                addChild(e);

            } else {
                sprite = new AVSprite(Assets.vehicleselect.getTextureRegion("vehicle" + (pos + 1)));
                sprite.setPosition(-sprite.getWidth() / 2 + offset[pos], 0);
                addChild(sprite);
            }

            String names[] = new String[]{"mobilityscooter", "sofacar", "fishtruck", "buggy", "dodgem", "sidecar", "railcar", "tank", "sportscar", "4x4"};
            AVSprite name = new AVSprite(Assets.vehicleselect.getTextureRegion(names[pos]));
            // The name goes 10 units above the sprite's height; sprite is assigned in both
            // branches, so it is set here.
            name.setPosition(-name.getWidth() / 2, sprite.getHeight() + 10);
            addChild(name);
        }
	}

	/**
	 * These hooks have empty bodies, so calling them leaves the panel unchanged.
	 */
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
	 * Clears every child, including the name sprite and any badge, then rebuilds just the vehicle
	 * sprite. While still locked it also adds a centred lock icon and an unscaled coin price.
	 */
	public void unlock(){
		
		removeAllChildren();
		
		if(!Settings.unlockedBike[pos]){
			sprite = new AVSprite(Assets.vehicleselect.getTextureRegion("vehicle" + (pos+1) + "locked"));
			sprite.setPosition(-sprite.getWidth()/2, 0);
			addChild(sprite);

			AVSprite lock = new AVSprite(Assets.vehicleselect.getTextureRegion("lock"));
			lock.setPosition(-lock.getWidth()/2, sprite.getY() + sprite.getHeight()/2 - lock.getHeight()/2);
			addChild(lock);
			
			Entity e = new Entity();
			
			AVSprite coin = new AVSprite(Assets.shop.getTextureRegion("top coin"));
			e.addChild(coin);
			
			AVTextObject t = new AVTextObject(Assets.font, "" + AVMathFunctions.numberCoder(BikeStats.VEHICLE_COST[pos], ' '));
			t.setPosition(coin.getX() + coin.getWidth() + 5, coin.getY() + coin.getHeight() / 2  - t.getHeight() / 2);
			e.addChild(t);
			
			e.setPosition(-e.getWidth()/2, 15);
			
			addChild(e);
			
		}else{
			sprite = new AVSprite(Assets.vehicleselect.getTextureRegion("vehicle" + (pos+1)));
			sprite.setPosition(-sprite.getWidth()/2, 0);
			addChild(sprite);
		}
		
	}


    /**
     * A vehicle panel tints its sprite; the ad panel has no sprite, so its advert is tinted
     * instead.
     */
    public void setTint(float r, float g, float b, float a){
        if(sprite != null){
            sprite.setTint(r, g, b, a);
        }else{
            advert.setTint(r, g, b, a);
        }
    }

	/**
	 * Vehicle panels have no advert and return null.
	 */
	public String getLink() {
        if(advert != null){
            return advert.getSlot().adurl;
        }else {
            return null;
        }
    }

    /**
     * Vehicle panels return an empty string.
     */
    public String getSlot(){
        if(advert != null){
            return advert.getSlot().slotid;
        }else {
           return "";
        }
    }

    /**
     * Returns the constructor index, which is 10 for the ad panel.
     */
    public int getID(){
        return pos;
    }

}
