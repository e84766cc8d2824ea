// Stand-in for Google Play billing: it answers unpaid (nothing purchased, no store price) and takes no activity result.
package com.sytera.inapp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sytera.libgdxparts.InAppCallback;

import java.util.HashMap;
import java.util.Map;

public class AVInAppManager {
	private final Map<String, Integer> purchased = new HashMap<String, Integer>();

	public AVInAppManager(Activity activity) {
	}

	public void setCallback(InAppCallback callback) {
	}

	public void requestPurchase(String code) {
		Log.d("AVInAppManager", "requestPurchase " + code + ": billing not available");
	}

	public int getAmountPurchased(String code) {
		Integer amount = purchased.get(code);
		return amount == null ? 0 : amount;
	}

	/**
	 * Only for tests: the store count of an item.
	 */
	public void setAmountPurchasedForTest(String code, int amount) {
		purchased.put(code, amount);
	}

	public String getInAppPrice(String code) {
		return null;
	}

	public void restorePurchases() {
		Log.d("AVInAppManager", "restorePurchases: billing not available");
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
