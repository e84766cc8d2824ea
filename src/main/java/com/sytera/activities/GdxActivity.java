package com.sytera.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.sytera.androidinterface.DialogMethods;
import com.sytera.googleplay.AndroidGooglePlay;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * Android base of a game activity. onCreate builds the game from the subclass's hooks and starts
 * libGDX with it; this class answers the platform calls the subclass leaves open. There is no ad
 * or analytics service here: those calls do nothing, and the analytics ones are only logged.
 */
public abstract class GdxActivity extends AndroidApplication implements AndroidActivityBase {

	private static final String ANALYTICS_TAG = "Analytics";

	private final GooglePlayInterface googlePlay = new AndroidGooglePlay();
	private boolean showingPreLoader = false;
	private boolean canShowAdverts = true;

	/**
	 * Whether the game is laid out in landscape.
	 */
	public abstract boolean isLandscape();

	/**
	 * Address of the dynamic advert list.
	 */
	protected abstract String getDynamicLink();

	protected abstract String getDefaultBigAdLink();

	protected abstract int getDefaultBigAdResource();

	protected abstract void processDynamicAds();

	protected abstract boolean usesCompas();

	/**
	 * libGDX 1.9.12 always runs on GL ES 2.0, so this is not read.
	 */
	protected abstract boolean usesGL2();

	protected abstract boolean usesAccelerometer();

	protected abstract SoundPlayer getSound();

	/**
	 * Builds the game; the screen size is already set when this runs.
	 */
	protected abstract Game getGame(SoundPlayer soundPlayer);

	protected abstract String getAnalyticsKey();

	protected abstract String getAdWhirlKey();

	public abstract String getInterKey();

	/**
	 * Sets up purchases; runs before getGame, whose game registers its purchase callback.
	 */
	protected abstract void makeInApp();

	public abstract boolean useGoogleGames();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		makeInApp();
		SoundPlayer sound = getSound();
		// The long side is the width in landscape; in portrait Game swaps the two. The size is set
		// before getGame, because the game's constructor reads the actual screen height.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		Game.setScreenSize(isLandscape(), longSide, shortSide);
		Game game = getGame(sound);
		if (!isLandscape()) {
			game.setPortrait();
		}
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = usesAccelerometer();
		config.useCompass = usesCompas();
		initialize(game, config);
	}

	/**
	 * Actual screen pixels per unit of the 480-unit game grid, vertically.
	 */
	public float getHeightRatio() {
		return Game.getActualScreenHeight() / (float) Game.getScreenHeight();
	}

	/**
	 * Shows a dialog with an OK button; call it on the UI thread.
	 */
	public void makeAlert(String title, String text) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}

	public void GoogleAnalyticsFlush() {
		Log.d(ANALYTICS_TAG, "flush");
	}

	@Override
	public void runOnUi(Runnable run) {
		runOnUiThread(run);
	}

	@Override
	public void toastMessage(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GdxActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showDialog(String title, String body, DialogMethods methods) {
		showConfirmBox(title, body);
	}

	@Override
	public void showYesNoDialog(String title, String message, DialogMethods methods) {
		showConfirmBox(title, message);
	}

	@Override
	public void showConfirmBox(final String title, final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				makeAlert(title, message);
			}
		});
	}

	/**
	 * Opens the store page of the app whose package is link; slot is not used.
	 */
	@Override
	public void openLink(String link, String slot) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
	}

	@Override
	public void openMarketToOurGames() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sytera")));
	}

	@Override
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Writes, replacing, a file in the app's own files directory.
	 */
	@Override
	public void saveToFile(String file, String contents) {
		new FileHandle(new File(getFilesDir(), file)).writeString(contents, false);
	}

	/**
	 * Reads a file written by saveToFile; libGDX throws if there is none.
	 */
	@Override
	public String getFile(String file) {
		return new FileHandle(new File(getFilesDir(), file)).readString();
	}

	@Override
	public String getVersionNumber() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	public void endGame() {
		finish();
	}

	@Override
	public GooglePlayInterface getGooglePlay() {
		return googlePlay;
	}

	@Override
	public void showPreLoader() {
		showingPreLoader = true;
	}

	@Override
	public void removePreloader() {
		showingPreLoader = false;
	}

	@Override
	public boolean showingPreloader() {
		return showingPreLoader;
	}

	@Override
	public void setShouldShowAdverts(boolean show) {
		canShowAdverts = show;
	}

	@Override
	public boolean canShowAdverts() {
		return canShowAdverts;
	}

	@Override
	public int getAdvertHeight() {
		// No advert is ever shown.
		return 0;
	}

	@Override
	public void moveAdvertVertically(int pos) {
	}

	@Override
	public void moveAdvertHorizontally(int pos) {
	}

	@Override
	public void showMoreGames() {
	}

	@Override
	public void showAdvert() {
	}

	@Override
	public void hideAdvert() {
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public void showFullScreenAdvert(String slot) {
	}

	@Override
	public void openAdvertLink(String link) {
	}

	@Override
	public void showDynamicAd(String adId) {
	}

	@Override
	public void showDynamicAd(String adId, float xPos, float yPos) {
	}

	@Override
	public void removeDynamicAd(String adId) {
	}

	@Override
	public boolean dynamicAdExists(String adId) {
		return false;
	}

	@Override
	public boolean showPromoAd(String slotId, float xPos, float yPos) {
		return false;
	}

	@Override
	public boolean showingPromo() {
		return false;
	}

	@Override
	public void showRateQuestion(String name, String otherString) {
	}

	@Override
	public void sendScreenView(String name) {
		Log.d(ANALYTICS_TAG, "screen " + name);
	}

	@Override
	public void sendAppOpened() {
		Log.d(ANALYTICS_TAG, "app opened");
	}

	@Override
	public void sendCountryOpenedIn() {
		Log.d(ANALYTICS_TAG, "country opened in");
	}

	@Override
	public void sendAppStopped() {
		Log.d(ANALYTICS_TAG, "app stopped");
	}

	@Override
	public void GoogleAnalyticsTrackEvent(String category, String action, String label, long value) {
		Log.d(ANALYTICS_TAG, "event " + category + " " + action + " " + label + " " + value);
	}
}
