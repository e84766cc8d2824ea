// Stand-in for Google Play billing: it answers unpaid (nothing purchased, no store price) and takes no activity result.
package com.sytera.inapp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sytera.libgdxparts.InAppCallback;

public class AVInAppManager {
	public AVInAppManager(Activity activity) {
	}

	public void setCallback(InAppCallback callback) {
	}

	public void requestPurchase(String code) {
		Log.d("AVInAppManager", "requestPurchase " + code + ": billing not available");
	}

	public int getAmountPurchased(String code) {
		return 0;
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
