// Stand-in for the cross-promotion store: loading keeps nothing; showing opens a plain dialog saying so.
package com.sytera.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class AVAppStore {
	private final Activity activity;

	public AVAppStore(Activity activity, int width) {
		this.activity = activity;
	}

	public void LoadCustomAppStore(String packageName, boolean flag, float heightRatio) {
		Log.d("AVAppStore", "LoadCustomAppStore " + packageName);
	}

	public void ShowBackButtonAppStore(String packageName, boolean flag, float heightRatio) {
		new AlertDialog.Builder(activity).setTitle("More games").setMessage("The game store is not available in this build.")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
