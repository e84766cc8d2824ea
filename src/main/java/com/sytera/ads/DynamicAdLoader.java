package com.sytera.ads;

import com.sytera.libgdxparts.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's own adverts. loadAds fetches the slot list, a JSON array of {active, adurl, slotid,
 * imgurl} (or an object holding it as "slots"); a remote image is saved to the local files first.
 * Until a slot arrives, or where the address can't be had, the defaults stand.
 */
public class DynamicAdLoader {

	private static final Map<String, Slot> defaults = new ConcurrentHashMap<String, Slot>();
	private static final Map<String, Slot> loaded = new ConcurrentHashMap<String, Slot>();

	public static void loadAds(Game game, String url) {
		get(url, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse response) {
				if (response.getStatus().getStatusCode() != 200) {
					Gdx.app.log("ADS", "no adverts: status " + response.getStatus().getStatusCode());
					return;
				}
				JsonValue root = new JsonReader().parse(response.getResultAsString());
				JsonValue list = root.isArray() ? root : root.get("slots");
				for (JsonValue v = list.child; v != null; v = v.next) {
					Slot slot = new Slot();
					slot.active = v.getBoolean("active", true);
					slot.adurl = v.getString("adurl", null);
					slot.slotid = v.getString("slotid");
					slot.imgurl = v.getString("imgurl", null);
					if (slot.imgurl != null && slot.imgurl.startsWith("http"))
						fetchImage(slot);
					else
						loaded.put(slot.slotid, slot);
				}
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.log("ADS", "keeping the default adverts: " + t);
			}

			@Override
			public void cancelled() {
			}
		});
	}

	private static void fetchImage(final Slot slot) {
		get(slot.imgurl, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse response) {
				if (response.getStatus().getStatusCode() != 200)
					return;
				slot.imgurl = "ads/" + slot.slotid + ".png";
				Gdx.files.local(slot.imgurl).writeBytes(response.getResult(), false);
				loaded.put(slot.slotid, slot);
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.log("ADS", "no image for " + slot.slotid + ": " + t);
			}

			@Override
			public void cancelled() {
			}
		});
	}

	private static void get(String url, HttpResponseListener listener) {
		HttpRequest request = new HttpRequest(HttpMethods.GET);
		request.setUrl(url);
		Gdx.net.sendHttpRequest(request, listener);
	}

	public static void addDefault(Slot slot) {
		defaults.put(slot.slotid, slot);
	}

	/**
	 * The loaded slot of that id where it is active, else the default, else null.
	 */
	public static Slot getSlot(String id) {
		Slot slot = loaded.get(id);
		if (slot != null && slot.active)
			return slot;
		return defaults.get(id);
	}
}
