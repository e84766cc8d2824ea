/*
 * Builds one coin-pack button for pack index i from 0 to 5. It shows a background, the pack
 * picture, the in-app price from the game base, the coin amount and, except for pack 0, a bonus
 * badge. A separate content entity holds a larger copy of the picture for the caller to show. Size
 * queries report the background's size.
 */
package com.sytera.agr.shop;

import com.sytera.agr.Assets;
import com.sytera.agr.inapp.InAppPurchases;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

public class CoinItem extends Entity {

	/**
	 * These arrays run parallel by pack index. imgs[0] is empty because pack 0 gets no badge.
	 */
	String[] pics = new String[]{"a-purchase-stack", "a-purchase-purse", "a-purchase-bag", 
			"a-purchase-trolley", "a-purchase-chest", "a-purchase-vault"};
	String[] ttl = new String[]{"a-title-stackcoins", "a-title-coinpurse", "a-title-bagcoins", 
			"a-title-lollytrolley", "a-title-chestcoins", "a-title-vaultcoins"};
	String[] imgs = new String[]{"", "a-20pc", "a-50pc", "a-75pc", "a-100pc", "a-250pc"};
	
	/**
	 * Coins granted per pack, shown through numberCoder with ' ' as its separator argument.
	 */
	int[] amounts = new int[]{200000, 600000, 1500000, 4500000, 7200000, 16000000};
	private final Entity content;
	private final AVSprite back;
	
	public CoinItem(final int i, Game base){
		super();
		
		back = new AVSprite(Assets.purchases.getTextureRegion("a-button-coinshop"));
		addChild(back);
		
		AVSprite img = new AVSprite(Assets.purchases.getTextureRegion(pics[i]));
		addChild(img);
		img.setPosition(back.getWidth()/2 - img.getWidth()/2, 50);
		
		// The price text comes from the platform base, given the pack's code and its entry in
		// InAppPurchases.prices.
		AVTextObject title = new AVTextObject(Assets.font, base.getBase().getInAppPrice(InAppPurchases.codes[i], InAppPurchases.prices[i]));
		title.setScale(0.45f, 0.45f);
		addChild(title);
		// Centred horizontally plus 5 units, placed 5 units below the top of the background, using
		// scaled text sizes.
		title.setPosition(back.getWidth()/2 - title.getWidth()*title.scaleX/2 + 5, back.getY() + back.getHeight() - title.getHeight()*title.scaleY - 5);
		
		AVTextObject coins = new AVTextObject(Assets.fontNumbers, AVMathFunctions.numberCoder(amounts[i], ' ') + "");
		coins.setScale(0.5f,0.5f);
		coins.setPosition(back.getWidth()/2 - coins.getWidth()/2*coins.scaleX, 15);
		addChild(coins);
		
		content = new Entity();
		makeContent(i);
		
		if(i != 0){
			AVSprite pc = new AVSprite(Assets.purchases.getTextureRegion(imgs[i]));
			addChild(pc);
			// The badge sits flush with the top and overhangs the right edge by a quarter of its
			// width.
			pc.setPosition(back.getX() + back.getWidth() - pc.getWidth() * 0.75f, back.getY() + back.getHeight() - pc.getHeight());
		}
	}
	
	/**
	 * content is not added as a child here; getContent hands it to the caller to place.
	 */
	private void makeContent(final int i) {
		AVSprite img = new AVSprite(Assets.purchases.getTextureRegion(pics[i]));
		content.addChild(img);
		img.setPosition(-270,-50);
	}

	/**
	 * Reports the background's size, so the overhanging badge does not count in layout.
	 */
	public float getHeight(){
		return back.getHeight();
	}
	
	public float getWidth() {
		return back.getWidth();
	}
	
	public Entity getContent(){
		return content;
	}
	
}
