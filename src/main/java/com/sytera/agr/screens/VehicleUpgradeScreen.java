/*
 * Lists four upgrades for the vehicle chosen when the screen was built, reading levels and limits
 * from BikeStats arrays indexed by vehicle. showLine rebuilds one line from scratch each time.
 * tapped raises a level through pay, saves, and redraws that line. BACK and the back key both
 * return to VehicleScreen, and PLAY starts a run.
 */
package com.sytera.agr.screens;

import com.sytera.agr.Assets;
import com.sytera.agr.BikeGame;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.agr.shop.BikeContent;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;

/**
 * The chosen vehicle's four upgrades, one a line: its icon, a pip for each level up to its limit,
 * the price of the next level and BUY. BACK (bottom left) returns to the vehicles, PLAY (bottom
 * right) starts a run.
 */
public class VehicleUpgradeScreen extends MenuScreen {

	/**
	 * Fixed at construction, so later changes to Settings.currentBike do not affect this screen.
	 */
	private final int vehicle = Settings.currentBike;
	/**
	 * Holds the BikeStats arrays themselves, so the increment in tapped changes BikeStats
	 * directly.
	 */
	private final int[][] levels = {BikeStats.stat1Level, BikeStats.stat2Level, BikeStats.stat3Level,
			BikeStats.stat4Level};
	private final int[][] limits = {BikeStats.stat1Limit, BikeStats.stat2Limit, BikeStats.stat3Limit,
			BikeStats.stat4Limit};
	private final Entity[] lines = new Entity[4];
	private final AVSprite[] buy = new AVSprite[4];
	private final AVSprite back, play;

	public VehicleUpgradeScreen(BikeGame game) {
		super(game, BikeContent.title[Settings.currentBike]);
		for (int k = 0; k < 4; k++) {
			lines[k] = new Entity();
			lines[k].setPosition(-385, 105 - k * 75);
			root.addChild(lines[k]);
			buy[k] = button("button-buy", 240, lines[k].getY());
			showLine(k);
		}
		back = cornerButton("button-back", false);
		play = cornerButton("button-play", true);
		finish();
	}

	private int cost(int k) {
		switch (k) {
			case 0:
				return BikeStats.getUpgrade1Cost(vehicle);
			case 1:
				return BikeStats.getUpgrade2Cost(vehicle);
			case 2:
				return BikeStats.getUpgrade3Cost(vehicle);
			default:
				return BikeStats.getUpgrade4Cost(vehicle);
		}
	}

	private void showLine(int k) {
		Entity l = lines[k];
		// Clears the old children first, so calling showLine again after a buy does not stack
		// sprites.
		l.removeAllChildren();
		l.addChild(new AVSprite(Assets.vehicleselect.getTextureRegion("stat" + (k + 1))));
		int level = levels[k][vehicle], limit = limits[k][vehicle];
		for (int p = 0; p < limit; p++) {
			AVSprite pip = new AVSprite(Assets.vehicleselect.getTextureRegion(p < level ? "pip" : "pip-empty"));
			// Spreads the pips over 240 units; with a limit of 5 the pips sit at 75, 123, 171, 219
			// and 267.
			pip.setPosition(75 + p * 240f / limit, 20);
			l.addChild(pip);
		}
		boolean more = level < limit;
		AVSprite coin = new AVSprite(Assets.shop.getTextureRegion("top coin"));
		coin.setScale(0.6f);
		coin.setPosition(340, 16);
		coin.visible = more;
		l.addChild(coin);
		AVTextObject price = new AVTextObject(Assets.font, more ? AVMathFunctions.numberCoder(cost(k), ' ') : "max");
		price.setScale(0.6f);
		price.setPosition(375, 30 - price.getHeight() * price.scaleY / 2);
		l.addChild(price);
		// At the limit BUY is hidden, and hit ignores hidden sprites.
		buy[k].visible = more;
	}

	@Override
	protected void tapped(float x, float y) {
		if (hit(back, x, y)) {
			go(new VehicleScreen(bike));
		} else if (hit(play, x, y)) {
			startRun();
		} else {
			for (int k = 0; k < 4; k++) {
				// The limit check runs before pay, so a tap at the maximum never charges coins.
				if (hit(buy[k], x, y) && levels[k][vehicle] < limits[k][vehicle] && pay(cost(k))) {
					levels[k][vehicle]++;
					Settings.save();
					showLine(k);
				}
			}
		}
	}

	@Override
	public void backPressed() {
		go(new VehicleScreen(bike));
	}
}
