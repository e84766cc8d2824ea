/*
 * Builds the shop on MenuScreen: three coin-priced items with owned counts, an optional video
 * button, and a row of six CoinItem packs plus the resource pack. MenuScreen turns touches into
 * tapped, which tests the buttons before the panel row. Item buys go through pay, then save and
 * refresh the counts.
 */
package com.sytera.agr.screens;

import com.sytera.agr.AdColonyInterface;
import com.sytera.agr.Assets;
import com.sytera.agr.BikeGame;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.agr.inapp.InAppPurchases;
import com.sytera.agr.shop.Billboard;
import com.sytera.agr.shop.CoinItem;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.Gdx;

/**
 * The shop: magnet, fuel and brace for coins (touch one to buy it), the six coin packs and the
 * resource pack from the store in a row along the bottom (dragged sideways, touched to buy), the
 * scrolling billboard, and where the platform has rewarded videos a VIDEO button. BACK (top right)
 * returns to the screen the shop was opened from.
 */
public class ItemScreen extends MenuScreen {

	/** Where BACK leads; kept for the copies BikeGame builds after a purchase. */
	private static boolean backToVehicles;

	private static final String[] ITEMS = {"item-magnet", "item-fuel", "item-brace"};

	private final AVSprite[] items = new AVSprite[3];
	private final AVTextObject[] counts = new AVTextObject[3];
	private final Billboard billboard;
	private final AVSprite back;
	private AVSprite video;

	/** The shop as BikeGame rebuilds it, leading back where it did before. */
	public ItemScreen(BikeGame game) {
		// Reuses the destination set by the last two-argument construction, so a rebuilt shop
		// returns to the same screen.
		this(game, backToVehicles);
	}

	public ItemScreen(BikeGame game, boolean fromVehicles) {
		super(game, null);
		backToVehicles = fromVehicles;
		billboard = new Billboard(300, false);
		billboard.setPosition(-150, 185);
		root.addChild(billboard);
		back = button("button-back", 255, 175);

		int[] prices = {BikeStats.MAGNET_COST, BikeStats.FUEL_COST, BikeStats.BRACE_COST};
		for (int k = 0; k < 3; k++) {
			// Item k sits at x -380 + 135k (that is -380, -245 and -110), all at height 45.
			items[k] = button(ITEMS[k], -380 + k * 135, 45);
			counts[k] = new AVTextObject(Assets.fontNumbers, "");
			counts[k].setScale(0.5f);
			root.addChild(counts[k]);
			Entity price = new Entity();
			AVSprite coin = new AVSprite(Assets.shop.getTextureRegion("top coin"));
			coin.setScale(0.5f);
			price.addChild(coin);
			AVTextObject t = new AVTextObject(Assets.font, AVMathFunctions.numberCoder(prices[k], ' '));
			t.setScale(0.45f);
			t.setPosition(28, 12 - t.getHeight() * t.scaleY / 2);
			price.addChild(t);
			// Centres the price group on the item's x + 50; getWidth here is the span of the coin
			// and the text in the group's own units.
			price.setPosition(items[k].getX() + 50 - price.getWidth() / 2, 10);
			root.addChild(price);
		}
		// Without AdColonyInterface, video stays null, and hit returns false for null, so the
		// video branch in tapped never fires.
		if (game.getBase() instanceof AdColonyInterface)
			video = button("button-video", 100, 65);

		makeRow(-285, 215, -230, false);
		for (int i = 0; i < 6; i++) {
			Entity e = new Entity();
			CoinItem c = new CoinItem(i, game);
			c.setPosition(-c.getWidth() / 2, 0);
			e.addChild(c);
			addPanel(e, 1);
		}
		Entity e = new Entity();
		AVSprite pack = new AVSprite(Assets.purchases.getTextureRegion("resourcepack"));
		pack.setPosition(-pack.getWidth() / 2, 0);
		if (Settings.boughtResources)
			pack.setTint(0.4f, 0.4f, 0.4f, 1);
		e.addChild(pack);
		AVTextObject price = new AVTextObject(Assets.font, Settings.boughtResources ? "bought"
				: game.getBase().getInAppPrice(InAppPurchases.codes[6], InAppPurchases.prices[6]));
		price.setScale(0.45f);
		price.setPosition(-price.getWidth() * price.scaleX / 2, pack.getHeight() - 30);
		e.addChild(price);
		addPanel(e, 1);
		// showPanel clamps to 4, so a drag towards panel 6 settles with panel 4 at -285 and panel
		// 6 at -285 + 2 * 215 = 145.
		lastInView = 4;
		showPanel(0, false);
		showCounts();
		finish();
	}

	private void showCounts() {
		int[] owned = {Settings.boughtMagnet, Settings.boughtFuel, Settings.boughtBrace};
		for (int k = 0; k < 3; k++) {
			counts[k].setText("x" + owned[k]);
			// Right-aligns the scaled count at the item's x + 95, for example at -285 for the
			// magnet.
			counts[k].setPosition(items[k].getX() + 95 - counts[k].getWidth() * counts[k].scaleX,
					items[k].getY() + 5);
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		billboard.update(deltaTime);
	}

	@Override
	protected void tapped(float x, float y) {
		if (hit(back, x, y)) {
			backPressed();
		} else if (hit(video, x, y)) {
			((AdColonyInterface) bike.getBase()).showAdColonyVideo();
		} else if (hit(items[0], x, y) && pay(BikeStats.MAGNET_COST)) {
			// pay has already taken and saved the coins, and the new count is saved below. When
			// pay fails, the chain carries on to the panel test.
			Settings.boughtMagnet++;
		} else if (hit(items[1], x, y) && pay(BikeStats.FUEL_COST)) {
			Settings.boughtFuel++;
		} else if (hit(items[2], x, y) && pay(BikeStats.BRACE_COST)) {
			Settings.boughtBrace++;
		} else {
			int i = panelAt(x, y);
			// Panel 6 is the resource pack; panels 0 to 5 buy the CoinItem of the same index
			// through codes[i].
			if (i == 6 && Settings.boughtResources) {
				say("already bought");
			} else if (i >= 0) {
				try {
					bike.getBase().tryToBuy(InAppPurchases.codes[i]);
				} catch (Exception e) {
					Gdx.app.error("SHOP", "can't buy " + InAppPurchases.codes[i], e);
					say("the store is not available");
				}
			}
			// Panel taps leave the item counts unchanged, so they skip the save and refresh below.
			return;
		}
		Settings.save();
		showCounts();
	}

	@Override
	public void backPressed() {
		go(backToVehicles ? new VehicleScreen(bike) : new LevelScreen(bike));
	}
}
