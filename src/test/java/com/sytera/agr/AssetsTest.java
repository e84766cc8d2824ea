/*
 * Loads the art through Assets at both qualities and checks which sheets exist: HIGH loads all
 * five levels and ten vehicles, LOW only the current level and bike, which loadCorrectTextures
 * swaps when the settings change. A second test serves an ad list from a local HTTP server and
 * checks how DynamicAdLoader merges it with default slots.
 */
package com.sytera.agr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;
import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import org.junit.After;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The art loaded in both qualities, and the adverts' slot list.
 */
public class AssetsTest {

	@After
	public void tearDown() {
		// Assets reads these statics, so they are put back for other tests that share them.
		Settings.level = 0;
		Settings.currentBike = 0;
		Settings.quality = Settings.Quality.HIGH;
	}

	@Test
	public void bothQualitiesFindEverySheetTheyNeed() {
		Headless.start();
		Settings.quality = Settings.Quality.HIGH;
		Assets.load();
		for (int i = 0; i < 5; i++) {
			assertNotNull(Assets.repeat[i]);
			assertNotNull(Assets.level[i].getTextureRegion("highscoresign"));
			assertNotNull(Assets.back[i].getTextureRegion("back"));
		}
		for (int i = 0; i < 10; i++)
			assertNotNull(Assets.vehicles[i].getTextureRegion("body"));
		// An unknown region name gives null rather than an error.
		assertNull(Assets.hud.getTextureRegion("no such region"));

		Settings.quality = Settings.Quality.LOW;
		Settings.level = 2;
		Settings.currentBike = 7;
		Assets.load();
		assertLoadedOnly(2, 7);

		Settings.level = 3;
		Settings.currentBike = 0;
		// Reloading for level 3 and bike 0 also clears level 2 and bike 7, which assertLoadedOnly
		// checks.
		Assets.loadCorrectTextures();
		assertLoadedOnly(3, 0);
	}

	/**
	 * Exactly the given level's three sheets and the given bike must be non-null across all five
	 * levels and ten vehicles, and that bike must have its wheel region.
	 */
	private static void assertLoadedOnly(int level, int bike) {
		for (int i = 0; i < 5; i++) {
			assertEquals(i == level, Assets.repeat[i] != null);
			assertEquals(i == level, Assets.level[i] != null);
			assertEquals(i == level, Assets.back[i] != null);
		}
		for (int i = 0; i < 10; i++)
			assertEquals(i == bike, Assets.vehicles[i] != null);
		assertNotNull(Assets.vehicles[bike].getTextureRegion("wheel"));
	}

	@Test
	public void advertsComeFromTheServerElseTheDefaultsStand() throws Exception {
		Headless.start();
		// Port 0 lets the system pick a free port, read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ads.json", exchange -> {
			// menu7 is active and not among the defaults; finish7 is inactive and shares its ID
			// with a default.
			byte[] body = ("{\"slots\":[{\"active\":true,\"adurl\":\"com.example.other\",\"slotid\":\"menu7\",\"imgurl\":\"data/ads/menu1.png\"},"
					+ "{\"active\":false,\"adurl\":\"com.example.off\",\"slotid\":\"finish7\",\"imgurl\":\"data/ads/finish1.png\"}]}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json";
		Slot finish = slot("finish7"), menu = slot("menu8");
		DynamicAdLoader.addDefault(finish);
		DynamicAdLoader.addDefault(menu);
		try {
			DynamicAdLoader.loadAds(null, url);
			// Loading finishes in the background, so this polls up to 100 times 50 ms, five
			// seconds, for menu7 to appear.
			for (int i = 0; i < 100 && DynamicAdLoader.getSlot("menu7") == null; i++)
				Thread.sleep(50);
			assertEquals("com.example.other", DynamicAdLoader.getSlot("menu7").adurl);
			assertSame("an inactive slot leaves the default", finish, DynamicAdLoader.getSlot("finish7"));
		} finally {
			server.stop(0);
		}
		// With the server stopped this load fails; afterwards the menu8 default and the earlier
		// menu7 slot are both still there.
		DynamicAdLoader.loadAds(null, url);
		Thread.sleep(500);
		assertSame(menu, DynamicAdLoader.getSlot("menu8"));
		assertEquals("com.example.other", DynamicAdLoader.getSlot("menu7").adurl);
	}

	private static Slot slot(String id) {
		Slot slot = new Slot();
		slot.active = true;
		slot.slotid = id;
		slot.adurl = "com.example." + id;
		slot.imgurl = "data/ads/menu1.png";
		return slot;
	}
}
