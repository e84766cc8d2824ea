package com.sytera.agr.screens;

import com.sytera.agr.BikeGame;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.agr.shop.LevelPanel;
import com.sytera.gdxutils.AVSprite;

/**
 * The level choice: the five levels and an advert side by side, dragged sideways. Touching the
 * level in view buys it while locked, else chooses it; touching another brings it into view.
 * SHOP (bottom left) opens the shop, NEXT (bottom right) the vehicles. The menu music plays here:
 * BikeGame starts it (startBGM(0)) before the first of these screens, and a run before leaving for
 * one, so this screen does not start it again (on Android a second start plays it twice).
 */
public class LevelScreen extends MenuScreen {

	private final AVSprite shop, next;

	public LevelScreen(BikeGame game) {
		super(game, "choose a level");
		makeRow(0, 340, -165, true);
		for (int i = 0; i <= 5; i++) {
			try {
				addPanel(new LevelPanel(i, game), 1);
			} catch (Exception e) {
				throw new IllegalStateException("level panel " + i, e);
			}
		}
		markPanel(Settings.level);
		showPanel(Settings.level, false);
		shop = cornerButton("button-shop", false);
		next = cornerButton("button-next", true);
		finish();
	}

	@Override
	protected void tapped(float x, float y) {
		if (hit(shop, x, y)) {
			go(new ItemScreen(bike, false));
		} else if (hit(next, x, y)) {
			go(new VehicleScreen(bike));
		} else {
			int i = panelAt(x, y);
			if (i < 0)
				return;
			if (i != inView) {
				showPanel(i, true);
				return;
			}
			LevelPanel p = (LevelPanel) panels.get(i);
			if (i == 5) {
				bike.getBase().openLink(p.getLink(), p.getSlot());
			} else if (Settings.unlockedLevel[i]) {
				choose(i);
			} else if (pay(BikeStats.LEVEL_COST[i])) {
				Settings.unlockedLevel[i] = true;
				p.unlock();
				choose(i);
			}
		}
	}

	private void choose(int i) {
		Settings.level = i;
		Settings.save();
		markPanel(i);
		bike.getSoundPlayer().playSound(3);
	}

	@Override
	public void backPressed() {
		bike.endGame();
	}
}
