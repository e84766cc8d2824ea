package com.sytera.agr.screens;

import com.sytera.agr.BikeGame;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.agr.shop.BikeContent;
import com.sytera.agr.shop.BikePanel;
import com.sytera.gdxutils.AVSprite;

/**
 * The vehicle choice: ten vehicles and an advert in a row along the bottom, dragged sideways, and
 * above them the story of the vehicle in view. Touching the vehicle in view buys it while locked
 * (the one priced -1 comes only with the resource pack, so it opens the shop), else chooses it.
 * BACK (bottom left) returns to the levels, UPGRADE (bottom middle) opens the chosen vehicle's
 * upgrades, PLAY (bottom right) starts a run.
 */
public class VehicleScreen extends MenuScreen {

	private final AVSprite back, upgrade, play;
	private BikeContent content;

	public VehicleScreen(BikeGame game) {
		super(game, null);
		makeRow(0, 175, -158, true);
		for (int i = 0; i <= 10; i++) {
			try {
				addPanel(new BikePanel(i, game), 0.6f);
			} catch (Exception e) {
				throw new IllegalStateException("vehicle panel " + i, e);
			}
		}
		markPanel(Settings.currentBike);
		showPanel(Settings.currentBike, false);
		back = cornerButton("button-back", false);
		upgrade = button("button-upgrade", -70, BOTTOM);
		play = cornerButton("button-play", true);
		finish();
	}

	@Override
	protected void viewChanged() {
		if (content != null)
			root.removeChild(content);
		content = inView < 10 ? new BikeContent(inView) : null;
		if (content != null) {
			content.setPosition(0, 45);
			root.addChild(content);
		}
	}

	@Override
	protected void tapped(float x, float y) {
		if (hit(back, x, y)) {
			go(new LevelScreen(bike));
		} else if (hit(upgrade, x, y)) {
			go(new VehicleUpgradeScreen(bike));
		} else if (hit(play, x, y)) {
			startRun();
		} else {
			int i = panelAt(x, y);
			if (i < 0)
				return;
			if (i != inView) {
				showPanel(i, true);
				return;
			}
			BikePanel p = (BikePanel) panels.get(i);
			if (i == 10) {
				bike.getBase().openLink(p.getLink(), p.getSlot());
			} else if (Settings.unlockedBike[i]) {
				choose(i);
			} else if (BikeStats.VEHICLE_COST[i] == -1) {
				go(new ItemScreen(bike, true));
			} else if (pay(BikeStats.VEHICLE_COST[i])) {
				Settings.unlockedBike[i] = true;
				p.unlock();
				choose(i);
			}
		}
	}

	private void choose(int i) {
		Settings.currentBike = i;
		Settings.save();
		markPanel(i);
		bike.getSoundPlayer().playSound(3);
	}

	@Override
	public void backPressed() {
		go(new LevelScreen(bike));
	}
}
