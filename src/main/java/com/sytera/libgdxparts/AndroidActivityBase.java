/*
 * Declares the platform services a libgdx game calls into: preloader and loading screens, file
 * storage, adverts, in-app purchases, dialogs, analytics, sharing and social services. Game takes
 * an implementation in its constructor, keeps it in the protected field base and hands it out
 * through getBase, so screens can reach these services without touching platform classes.
 * DesktopLauncher implements it for the desktop with mostly empty bodies and fixed or null
 * results. Code that may run there must cope with null from getters such as getFacebook, getLan,
 * getFlurry and getUnProcessedPurchases.
 */
package com.sytera.libgdxparts;

import com.sytera.androidinterface.DialogMethods;
import com.sytera.bluetooth.BluetoothInterface;
import com.sytera.facebook.FacebookInterface;
import com.sytera.facebook.FacebookV3Interface;
import com.sytera.flurry.Flurry;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.lan.LanInterface;
import com.sytera.sponsorpay.SponsorPayInterface;
import com.sytera.twitter.TwitterInterface;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface AndroidActivityBase {
	void showPreLoader();

	void removePreloader();

	boolean showingPreloader();

	void saveToFile(String file, String contents);

	String getFile(String file);

	int getAdvertHeight();

	void moveAdvertVertically(int pos);

	void moveAdvertHorizontally(int pos);

	void showMoreGames();

	void showAdvert();

	void hideAdvert();

	void showInterstitial();

	void runOnUi(Runnable run);

	void openAdvertLink(String link);

	/**
	 * Declared to throw a checked Exception, so every call site must catch or rethrow it. The
	 * desktop version reports accepted buys later through the callback given to setInAppHandler.
	 */
	void tryToBuy(String item) throws Exception;

	String[] getUnProcessedPurchases();

	int getAmountPurchased(String item);

	BluetoothInterface getBluetooth();

	boolean isOnline();

	void showDialog(String title, String body, DialogMethods methods);

	void showYesNoDialog(String title, String message, DialogMethods methods);

	void setInAppHandler(InAppCallback callback);

	@Deprecated
	FacebookInterface getFacebook();

	FacebookV3Interface getNewFacebook();

	SponsorPayInterface getSponsorPay();

	void showConfirmBox(String title, String message);

	void openMarketToOurGames();

	void openLink(String link, String slot);

	void setShouldShowAdverts(boolean show);

	void endGame();

	LanInterface getLan();

	/**
	 * The desktop version returns defaultPrice unchanged, so pass a value that is fit to show to
	 * the player.
	 */
	String getInAppPrice(String itemId, String defaultPrice);

	Flurry getFlurry();

	void showDynamicAd(String adId);

	void removeDynamicAd(String adId);

	boolean dynamicAdExists(String string);

	void showDynamicAd(String adId, float xPos, float yPos);

	void showLoadingScreen();

	void hideLoadingScreen();

	boolean canShowAdverts();

	boolean showPromoAd(String slotId, float xPos, float yPos);

	boolean showingPromo();

	TwitterInterface getTwitter();

	String getVersionNumber();

	/**
	 * Both image exports declare IOException; the desktop version returns null from each.
	 */
	String getBase64ScreenShot(ByteBuffer pixels, int width, int height) throws IOException;

	void showFullScreenAdvert(String slot);

	String exportJPG(Pixmap newPixMap, String string) throws IOException;

	void toastMessage(final String message);

	void sendScreenView(String name);

	void sendAppOpened();

	void sendCountryOpenedIn();

	void sendAppStopped();

	void GoogleAnalyticsTrackEvent(String category, String action, String label, long value);

	void openEmail(String email, String subject);

	GooglePlayInterface getGooglePlay();

	boolean hasBoughtManaged(String item);

	void restorePurchases();

	void showAVAppStore();

	void showRateQuestion(String name, String otherString);

}
