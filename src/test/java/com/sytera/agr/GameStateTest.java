/*
 * Checks that Settings and BikeStats persist through libGDX Preferences on the headless backend.
 * Also covers the JSON import with its age check, the tuning overrides read from two stores, and
 * the crediting of in-app purchases. Each test starts with emptied stores and Settings marked
 * unloaded, so a save before any load writes nothing.
 */
package com.sytera.agr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.sytera.agr.inapp.InAppPurchases;
import launcher.DesktopLauncher;
import launcher.DesktopSound;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * Settings kept and restored, the tuning overrides, and coin packs paid out.
 */
public class GameStateTest {

	@Before
	public void setUp() {
		// Empties the stores and clears loaded and saveTime, so each test starts like a first
		// launch.
		Headless.clearPrefs();
	}

	@Test
	public void settingsAreSavedAndLoaded() {
		Settings.money = 99;
		Settings.save();
		assertFalse("nothing is saved before a load", Gdx.app.getPreferences("WGR").contains("money"));

		// After a load, save writes the fields. They are then zeroed in memory, so the second load
		// must bring each value back from the store.
		Settings.load();
		Settings.money = 1234;
		Settings.unlockedLevel[2] = true;
		BikeStats.stat3Level[4] = 5;
		Settings.bestDistance[1] = 777;
		Settings.save();
		Settings.money = 0;
		Settings.unlockedLevel[2] = false;
		BikeStats.stat3Level[4] = 0;
		Settings.bestDistance[1] = 0;
		Settings.load();
		assertEquals(1234, Settings.money);
		assertTrue(Settings.unlockedLevel[2]);
		assertEquals(5, BikeStats.stat3Level[4]);
		assertEquals(777, Settings.bestDistance[1]);
	}

	/**
	 * The JSON captures the first save, and a later save makes the local data newer, so importing
	 * the older JSON changes nothing.
	 */
	@Test
	public void jsonIsReadBackUnlessOlderThanTheLocalSave() throws Exception {
		Settings.load();
		Settings.money = 500;
		Settings.unlockedBike[3] = true;
		Settings.save();
		String json = Settings.getJSON();
		// The pause makes the second save's time differ from the time held in the JSON.
		Thread.sleep(5);
		Settings.money = 10;
		Settings.unlockedBike[3] = false;
		Settings.save();

		Settings.loadFromJSONString(json);
		assertEquals("an older save is refused", 10, Settings.money);

		// A saveTime of 1 makes the local save older than the JSON, so this import is accepted:
		// money 500 and bike 3 come back.
		Settings.saveTime = 1;
		// an entry without a colon is skipped by the age check as by the import
		Settings.loadFromJSONString(json.replace("}", ",junk}"));
		assertEquals(500, Settings.money);
		assertTrue(Settings.unlockedBike[3]);
		Settings.unlockedBike[3] = false;
	}

	/**
	 * BikeStats.load takes GRAVITY and VEHICLE_COSTS from WGRBIKESTATS but LEVEL_GOALS and the
	 * reward multipliers only from WGRGOALS. LEVEL_GOALS0 written to the first store is therefore
	 * ignored.
	 */
	@Test
	public void bikeStatsTakeOverridesFromTheirTwoStores() {
		float gravity = BikeStats.GRAVITY;
		int cost = BikeStats.VEHICLE_COST[3], goal0 = BikeStats.LEVEL_GOALS[0], goal1 = BikeStats.LEVEL_GOALS[1];
		float multiplier = BikeStats.LEVEL_REWARD_MULTIPLYER[5];
		Preferences stats = Gdx.app.getPreferences("WGRBIKESTATS");
		stats.putFloat("GRAVITY", -20).putInteger("VEHICLE_COSTS3", 5).putInteger("LEVEL_GOALS0", 999).flush();
		Gdx.app.getPreferences("WGRGOALS").putInteger("LEVEL_GOALS1", 450).putFloat("LEVEL_REWARD_MULTIPLYER5", 3)
				.flush();
		// The finally block restores the static tuning for later tests. LEVEL_GOALS[0] needs no
		// restoring because the test requires it to stay unchanged.
		try {
			BikeStats.load();
			assertEquals(-20, BikeStats.GRAVITY, 0);
			assertEquals(5, BikeStats.VEHICLE_COST[3]);
			assertEquals("goals come from their own store only", goal0, BikeStats.LEVEL_GOALS[0]);
			assertEquals(450, BikeStats.LEVEL_GOALS[1]);
			assertEquals(3, BikeStats.LEVEL_REWARD_MULTIPLYER[5], 0);
		} finally {
			BikeStats.GRAVITY = gravity;
			BikeStats.VEHICLE_COST[3] = cost;
			BikeStats.LEVEL_GOALS[1] = goal1;
			BikeStats.LEVEL_REWARD_MULTIPLYER[5] = multiplier;
		}
	}

	/**
	 * The store reports running totals per product code, and handleNewPurchases must pay only the
	 * rise since its previous call.
	 */
	@Test
	public void eachPurchaseIsPaidOnceAndTheResourcePackOnce() {
		final int[] bought = new int[7];
		DesktopLauncher store = new DesktopLauncher() {
			@Override
			public int getAmountPurchased(String item) {
				// The item's index in InAppPurchases.codes picks its count from bought.
				return bought[Arrays.asList(InAppPurchases.codes).indexOf(item)];
			}
		};
		BikeGame game = new BikeGame(store, new DesktopSound());
		Settings.load();
		Settings.money = 0;
		Settings.boughtBrace = 0;
		Settings.boughtResources = false;
		Settings.unlockedBike[5] = false;
		bought[0] = 2;
		bought[5] = 1;
		bought[6] = 1;

		game.handleNewPurchases();
		// Two of product 0 pay its value twice, and products 5 and 6 pay once each; the purchases
		// also set boughtBrace to 3 and unlock bike 5.
		int paid = 2 * InAppPurchases.values[0] + InAppPurchases.values[5] + InAppPurchases.values[6];
		assertEquals(paid, Settings.money);
		assertEquals(3, Settings.boughtBrace);
		assertTrue(Settings.unlockedBike[5]);

		game.handleNewPurchases();
		assertEquals("nothing is paid twice", paid, Settings.money);
		// Raising the total from 2 to 3 pays exactly one more of product 0.
		bought[0] = 3;
		game.handleNewPurchases();
		assertEquals(paid + InAppPurchases.values[0], Settings.money);
		// These static fields outlive the test, so they are put back.
		Settings.boughtResources = false;
		Settings.unlockedBike[5] = false;
	}
}
