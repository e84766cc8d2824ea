/*
 * Starts BikeGame as after one earlier open, so the level screen comes up, and drives the menu
 * screens with taps converted from game units to 800x480 window pixels. The mocked Gdx.input
 * records the processor each screen installs, so processor is the screen taking input and the
 * tests reach screens through it. Store counts purchases per item, reports each one to the game's
 * handler at once, and records the last link opened. The tests check Settings and what was flushed
 * to the WGR store.
 */
package com.sytera.agr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.sytera.agr.inapp.InAppPurchases;
import com.sytera.agr.screens.ItemScreen;
import com.sytera.agr.screens.LevelScreen;
import com.sytera.agr.screens.QuestRewardScreen;
import com.sytera.agr.screens.VehicleScreen;
import com.sytera.agr.screens.VehicleUpgradeScreen;
import com.sytera.libgdxparts.InAppCallback;
import com.sytera.libgdxparts.Screen;
import launcher.DesktopLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The menu screens as BikeGame opens them on a start after the first, driven by touches in window
 * pixels (800x480). The headless input keeps no processor, so a recording one stands in for it.
 */
public class MenuScreensTest {

	/** The desktop launcher with the simulator window's "ok" standing in, and links recorded. */
	static class Store extends DesktopLauncher {
		/**
		 * Purchase count per item code; getAmountPurchased reads it and gives 0 for an item never
		 * bought.
		 */
		final Map<String, Integer> bought = new HashMap<String, Integer>();
		/**
		 * The game's purchase handler, kept so tryToBuy can call it and a test can call it a
		 * second time.
		 */
		InAppCallback callback;
		String link, slot;

		@Override
		public void setInAppHandler(InAppCallback callback) {
			this.callback = callback;
			// The handler is also passed on to the desktop launcher's own setInAppHandler.
			super.setInAppHandler(callback);
		}

		@Override
		public void tryToBuy(String item) {
			// Each buy adds one, starting at 1 for a new item, then reports straight back, so the
			// purchase is paid within the tap.
			bought.merge(item, 1, Integer::sum);
			callback.handleNewPurchases();
		}

		@Override
		public int getAmountPurchased(String item) {
			return bought.getOrDefault(item, 0);
		}

		@Override
		public void openLink(String link, String slot) {
			this.link = link;
			this.slot = slot;
		}
	}

	private Input headlessInput;
	private InputProcessor processor;
	private Store store;
	private BikeGame game;

	@Before
	public void setUp() {
		Headless.clearPrefs();
		headlessInput = Gdx.input;
		Input input = mock(Input.class);
		// Keeps whatever processor a screen sets, so taps always reach the screen now showing.
		doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(i -> processor);
		Gdx.input = input;
		// These static fields carry over between tests, so each test starts from the same values.
		Settings.money = 0;
		Settings.level = 0;
		Settings.currentBike = 0;
		Settings.menuSlot = 1;
		Settings.boughtMagnet = 3;
		Settings.boughtResources = false;
		store = new Store();
	}

	@After
	public void tearDown() {
		// Gdx.input is global, so the headless input is put back for later test classes.
		Gdx.input = headlessInput;
	}

	private void start(int money) {
		Settings.money = money;
		// One earlier open makes create show the level screen instead of a run.
		game = Headless.game(store, 1);
		assertTrue(processor instanceof LevelScreen);
	}

	/** A tap at (x, y) in game units: the window's middle is 0, 0 and y points up. */
	private void tap(float x, float y) {
		// Game x 0 maps to pixel 400 and game y 0 to pixel 240, with y flipped because window rows
		// count downward; (325, -205) becomes (725, 445).
		processor.touchDown((int) x + 400, 240 - (int) y, 0, 0);
		processor.touchUp((int) x + 400, 240 - (int) y, 0, 0);
	}

	/** A tap on a panel beside the one in view, which brings it there. */
	private void bringIn(float x, float y) {
		// One update of a whole second lets the screen settle with the tapped panel in the middle,
		// so a following tap at x 0 hits it.
		tap(x, y);
		((Screen) processor).update(1);
	}

	private static Preferences saved() {
		return Gdx.app.getPreferences("WGR");
	}

	/**
	 * Tapping the panel to the right and then the middle buys level 1, charges LEVEL_COST[1] and
	 * saves unlockedLevel1. Going back to level 0 chooses it without charging again.
	 */
	@Test
	public void levelIsBoughtAndChosen() {
		start(100000);
		bringIn(340, -60);
		tap(0, -60);
		assertTrue(Settings.unlockedLevel[1]);
		assertEquals(1, Settings.level);
		assertEquals(100000 - BikeStats.LEVEL_COST[1], Settings.money);
		assertTrue(saved().getBoolean("unlockedLevel1"));

		bringIn(-340, -60);
		tap(0, -60);
		assertEquals(0, Settings.level);
		assertEquals(100000 - BikeStats.LEVEL_COST[1], Settings.money);
		// A render after the changes checks that the level screen still draws.
		game.render();
	}

	/**
	 * Three drags from the right edge to the left bring the advert panel to the middle. Tapping it
	 * passes its link and the slot from menuSlot on to the launcher.
	 */
	@Test
	public void advertPanelHandsItsLinkOn() {
		start(0);
		for (int i = 0; i < 3; i++) {
			processor.touchDown(790, 200, 0, 0);
			processor.touchDragged(400, 200, 0);
			processor.touchDragged(10, 200, 0);
			processor.touchUp(10, 200, 0, 0);
		}
		((Screen) processor).update(1);
		tap(0, -60);
		assertEquals("com.sytera.angrygranrun", store.link);
		assertEquals("menu1", store.slot);
	}

	@Test
	public void vehicleIsBoughtRefusedAndChosen() {
		start(50000);
		// The tap at (325, -205) opens the vehicle screen from the level screen.
		tap(325, -205);
		assertTrue(processor instanceof VehicleScreen);
		bringIn(175, -100);
		tap(0, -100);
		assertTrue(Settings.unlockedBike[1]);
		assertEquals(1, Settings.currentBike);
		assertEquals(50000 - BikeStats.VEHICLE_COST[1], Settings.money);

		// The next panel holds vehicle 2, which stays locked because the coins left do not cover
		// it, so neither money nor the current bike changes.
		bringIn(175, -100);
		tap(0, -100);
		assertFalse("not enough coins", Settings.unlockedBike[2]);
		assertEquals(1, Settings.currentBike);
		assertEquals(50000 - BikeStats.VEHICLE_COST[1], Settings.money);

		bringIn(-340, -100);
		tap(0, -100);
		assertEquals(0, Settings.currentBike);
		assertEquals(0, saved().getInteger("currentBike"));
		game.render();

		// BACK goes from the vehicle screen to the level screen.
		game.keyDown(Keys.BACK);
		assertTrue(processor instanceof LevelScreen);
	}

	@Test
	public void theResourcePackVehicleLeadsToTheShop() {
		start(100000000);
		tap(325, -205);
		// Five moves to the right bring vehicle 5 to the middle. Tapping it opens the shop instead
		// of buying, however many coins there are.
		for (int i = 1; i <= 5; i++)
			bringIn(175, -100);
		tap(0, -100);
		assertTrue(processor instanceof ItemScreen);
		assertFalse(Settings.unlockedBike[5]);
		assertEquals(100000000, Settings.money);
		game.keyDown(Keys.BACK);
		assertTrue("back where the shop was opened", processor instanceof VehicleScreen);
	}

	@Test
	public void upgradeIsBoughtAndRefusedAtItsLimit() {
		start(1000000);
		// The first stat starts at its limit, so its upgrade tap must change nothing.
		BikeStats.stat1Level[0] = BikeStats.stat1Limit[0];
		tap(325, -205);
		tap(0, -205);
		assertTrue(processor instanceof VehicleUpgradeScreen);
		// The cost is read first, while stat2Level[0] is still 0, because that is what the tap
		// must charge.
		int cost = BikeStats.getUpgrade2Cost(0);

		tap(310, 135);
		assertEquals(BikeStats.stat1Limit[0], BikeStats.stat1Level[0]);
		assertEquals(1000000, Settings.money);

		tap(310, 60);
		assertEquals(1, BikeStats.stat2Level[0]);
		assertEquals(1000000 - cost, Settings.money);
		assertEquals(1, saved().getInteger("stat2Level0"));
		game.render();
	}

	@Test
	public void itemIsBought() {
		start(20000);
		tap(-325, -205);
		assertTrue(processor instanceof ItemScreen);
		// One magnet bought raises the count from the 3 set in setUp to 4.
		tap(-330, 95);
		assertEquals(4, Settings.boughtMagnet);
		assertEquals(20000 - BikeStats.MAGNET_COST, Settings.money);
		assertEquals(4, saved().getInteger("boughtMagnet"));
		game.render();
	}

	@Test
	public void coinPackPaysOnceAndRebuildsTheShop() {
		start(0);
		tap(-325, -205);
		InputProcessor shop = processor;
		// The coin pack tap goes through Store.tryToBuy, which pays at once, so both money and the
		// saved value equal values[0].
		tap(-285, -140);
		assertEquals(InAppPurchases.values[0], Settings.money);
		assertEquals(InAppPurchases.values[0], saved().getInteger("money"));

		// After the render the shop is a new ItemScreen, and calling the handler again with an
		// unchanged count pays nothing more.
		game.render();
		assertTrue(processor instanceof ItemScreen);
		assertNotSame(shop, processor);
		store.callback.handleNewPurchases();
		assertEquals("paid once", InAppPurchases.values[0], Settings.money);
		game.render();
	}

	@Test
	public void questIsShownAndLeft() {
		start(0);
		InputProcessor levels = processor;
		// The quest screen appears only on the next render. A tap on it brings back the very same
		// level screen object, which still takes taps.
		game.showQuestCompleted("Hill climber", "Drive 500 m on the countryside");
		game.render();
		assertTrue(processor instanceof QuestRewardScreen);
		game.render();
		tap(0, 0);
		assertSame(levels, processor);
		game.render();
		tap(325, -205);
		assertTrue(processor instanceof VehicleScreen);
	}
}
