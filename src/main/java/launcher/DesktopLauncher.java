/*
 * Runs the bike game on the desktop through libgdx's LWJGL backend and stands in for the Android
 * activity, implementing both the platform interface and the game's own interface. main builds the
 * game with this launcher and a silent sound player, fixes the draw grid at 800 by 480, then opens
 * the window. Most services are empty or return null, false or fixed values. In-app purchases are
 * simulated by a small AWT window whose answers go into static collections that getAmountPurchased
 * reads back. The Twitter, Facebook and Google Play getters build a new stub object on every call.
 */
package launcher;

import com.sytera.agr.BikeGame;
import com.sytera.agr.BikeInterface;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Controller;
import com.sytera.androidinterface.DialogMethods;
import com.sytera.bluetooth.BluetoothInterface;
import com.sytera.facebook.FaceBookMessageCompletion;
import com.sytera.facebook.FacebookInterface;
import com.sytera.facebook.FacebookScore;
import com.sytera.facebook.FacebookV3Interface;
import com.sytera.facebook.LoginDelayedCode;
import com.sytera.flurry.Flurry;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.gdxutils.transitions.StringDelayedCode;
import com.sytera.googleplay.GooglePlayInterface;
import com.sytera.googleplay.QuestCompletedListener;
import com.sytera.lan.LanInterface;
import com.sytera.libgdxparts.AndroidActivityBase;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.InAppCallback;
import com.sytera.sponsorpay.SponsorPayInterface;
import com.sytera.twitter.TwitterInterface;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

import java.awt.Button;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DesktopLauncher implements AndroidActivityBase, BikeInterface {

	public static String fileContents;
	public static String TAG = "DesktopLauncher";
	public static String[] file = new String[5];

	public static void main(String[] arg) {

		BikeGame game = new BikeGame(new DesktopLauncher(), new DesktopSound());

		// Sets the grid before the window opens. Landscape is the default, so 800 by 480 gives
		// SCREEN_HEIGHT 480, a ratio of 480/480 = 1 and SCREEN_WIDTH 800, which matches the window
		// one to one.
		Game.setScreenSize(800, 480);

		new LwjglApplication(game, "WGR", 800, 480);
		BikeStats.load();
	}

	/**
	 * Only a flag: showPreLoader and removePreloader set it and showingPreloader reports it, but
	 * nothing is drawn.
	 */
	private boolean showingPreLoader = false;

	@Override
	public void removePreloader() {
		showingPreLoader = false;

	}

	@Override
	public void endGame() {

	}

	@Override
	public void showPreLoader() {
		showingPreLoader = true;
	}

	@Override
	public boolean showingPreloader() {
		return showingPreLoader;
	}

	@Override
	public void saveToFile(String file, String contents) {
		// The path is relative to libgdx's external storage root, the user's home directory on
		// desktop. Any previous content is replaced because append is false.
		Gdx.files.external(file).writeString(contents, false);
	}

	@Override
	public String getFile(String file) {
		FileHandle handle = Gdx.files.external(file);
		// readString raises libgdx's GdxRuntimeException when the file is missing or unreadable,
		// so callers must expect that before the first save.
		return handle.readString();
	}

	@Override
	public int getAdvertHeight() {
		// A fixed value, since no advert view exists here.
		return 80;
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
	public void tryToBuy(final String item) throws Exception {
		// Opens a new AWT frame on each call and returns at once. The answer arrives later through
		// the buttons' listeners.
		final Frame f = new Frame();
		f.setLayout(new FlowLayout());
		f.setTitle("in app purchase simulator");
		TextField text = new TextField("you want to buy " + item + "?");
		f.add(text);
		Button ok = new Button("ok");
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Runs on the AWT event thread, not the libgdx render thread. It records the item
				// and bumps its count, where a missing count counts as 0, so a first buy stores 1
				// and a second stores 2. It then tells the callback, if one is set, to handle new
				// purchases.
				items.add(item);
				Integer amount = purchases.get(item);
				if (amount == null)
					amount = 0;
				purchases.put(item, amount + 1);
				if (callback != null)
					callback.handleNewPurchases();
				// Each call creates a new Frame, so the answered one is disposed.
				f.dispose();

			}
		});
		Button no = new Button("No");
		no.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				f.dispose();

			}
		});
		f.add(ok);
		f.add(no);
		f.pack();
		f.setVisible(true);
		f.setLocation(new Point(500, 500));
	}

	/**
	 * These are static but are reset in the constructor, so creating another DesktopLauncher
	 * clears all simulated purchases. items holds one entry per accepted buy and purchases holds a
	 * count per item.
	 */
	private static ArrayList<String> items;
	private static Map<String, Integer> purchases;
	/**
	 * Set by setInAppHandler and null until then, which the OK listener checks before using it.
	 */
	private InAppCallback callback;

	public DesktopLauncher() {
		super();
		items = new ArrayList<String>();
		purchases = new HashMap<String, Integer>();
		// getMogaController returns this same controller on every call.
		cont = new DesktopController();
	}

	@Override
	public String[] getUnProcessedPurchases() {
		// Always null here, so callers must handle null rather than an empty array.
		return null;
	}

	@Override
	public int getAmountPurchased(String item) {
		// An unknown item gives 0. After two accepted buys of one item this returns 2.
		Integer amount = purchases.get(item);
		if (amount == null)
			amount = 0;
		return amount;
	}

	@Override
	public void showRateQuestion(String name, String otherString) {

	}

	@Override
	public void showDynamicAd(String ad) {

	}

	@Override
	public void removeDynamicAd(String ad) {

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
	public void showInterstitial() {

	}

	@Override
	public void openAdvertLink(String link) {

	}

	/**
	 * Only stored and reported by canShowAdverts; no advert is shown whatever its value.
	 */
	private boolean canShowAds = true;

	@Override
	public void setShouldShowAdverts(final boolean show) {
		canShowAds = show;

	}

	@Override
	public boolean hasBoughtManaged(String item) {
		return false;
	}

	@Override
	public void showDynamicAd(String ad, float xPos, float yPos) {

	}

	@Override
	public boolean dynamicAdExists(String ad) {
		return false;
	}

	@Override
	public void showLoadingScreen() {

	}

	@Override
	public void hideLoadingScreen() {

	}

	@Override
	public boolean canShowAdverts() {
		return canShowAds;
	}

	@Override
	public TwitterInterface getTwitter() {
		// A new stub on each call that always claims to be logged in and only logs what it is
		// asked to post, so sharing flows run through without a network.
		return new TwitterInterface() {

			@Override
			public boolean isLoggedIn() {
				return true;
			}

			@Override
			public void postMessage(String msg) {
				Gdx.app.log("Twitter", "post message = " + msg);
			}

			@Override
			public void login() {
				Gdx.app.log("Twitter", "login");
			}
		};
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public void showDialog(String title, String body, DialogMethods methods) {

	}

	@Override
	public void setInAppHandler(InAppCallback callback) {
		this.callback = callback;

	}

	@Override
	@Deprecated
	public FacebookInterface getFacebook() {
		return null;
	}

	@Override
	public SponsorPayInterface getSponsorPay() {
		return null;
	}

	@Override
	public void showConfirmBox(String title, String message) {

	}

	@Override
	public void openMarketToOurGames() {

	}

	@Override
	public void openLink(String link, final String slot) {

		// link is used as a Play Store package id and slot is ignored. URI.create throws an
		// unchecked IllegalArgumentException for characters not allowed in a URI. Only the
		// IOException from browse is caught and printed.
		String htmlFilePath = "https://play.google.com/store/apps/details?id=" + link;

		try {
			Desktop.getDesktop().browse(
					URI.create(htmlFilePath));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void runOnUi(Runnable run) {

	}

	@Override
	public BluetoothInterface getBluetooth() {
		return null;
	}

	@Override
	public void showFullScreenAdvert(String slot) {

	}

	@Override
	public LanInterface getLan() {
		return null;
	}

	@Override
	public String getInAppPrice(String itemId, String defaultPrice) {
		// Returns the caller's fallback price unchanged, since there is no store to query.
		return defaultPrice;
	}

	@Override
	public Flurry getFlurry() {
		return null;
	}

	@Override
	public void setUpNotification() {

	}

	@Override
	public void cancelNotifiactions() {

	}

	private final Controller cont;


	@Override
	public Controller getMogaController() {
		return cont;
	}

	@Override
	public FacebookV3Interface getNewFacebook() {

		// A fresh object on each call that reports not logged in and returns null for scores,
		// images and the token. None of the callbacks handed to it are ever run.
		return new FacebookV3Interface() {

			@Override
			public void login(LoginDelayedCode cd) {

			}

			@Override
			public void sendChallenge(String title, String message) {

			}

			@Override
			public void sendToFriend(String message, String link,
					FaceBookMessageCompletion completion) {

			}

			@Override
			public void postScore(int score) {

			}

			@Override
			public void updateMyScore(int score) {

			}

			@Override
			public void fetchScoreboardEntries(DelayedCode onComp) {

			}

			@Override
			public FacebookScore[] getScores() {
				return null;
			}

			@Override
			public boolean isLoggedIn() {
				return false;
			}

			@Override
			public void login() {

			}

			@Override
			public void postMessage(String name, String caption,
					String description, String url, String picture,
					FaceBookMessageCompletion onComplete) {

			}

			@Override
			public void clearCompleters() {

			}

			@Override
			public AVSprite addImage(String id) {
				return null;
			}

			@Override
			public void getImage(String id, DelayedCode code) {

			}

			@Override
			public void getUserName(StringDelayedCode name) {

			}

			@Override
			public String getAuthToken() {
				return null;
			}

			@Override
			public void clearScores() {

			}

			@Override
			public void setHandler(DelayedCode code) {

			}

			@Override
			public void getUserId(StringDelayedCode id) {

			}

			@Override
			public void getAllFriendImages(StringDelayedCode all) {

			}
		};
	}

	@Override
	public void showYesNoDialog(String title, String message, DialogMethods methods) {

	}

	@Override
	public String getBase64ScreenShot(ByteBuffer pixels, int width, int height)
			throws IOException {
		return null;
	}

	@Override
	public String getVersionNumber() {
		// A fixed marker string in place of a build version.
		return "desk";
	}

	@Override
	public String exportJPG(Pixmap pixmap, String loc) throws IOException {
		return null;
	}

	@Override
	public void toastMessage(String message) {

	}

	@Override
	public void sendScreenView(String name) {

	}

	@Override
	public void sendAppOpened() {

	}

	@Override
	public void sendCountryOpenedIn() {

	}

	@Override
	public void sendAppStopped() {

	}

	@Override
	public void GoogleAnalyticsTrackEvent(String category, String action,
			String label, long value) {

	}

	@Override
	public void openEmail(String email, String subject) {

	}

	@Override
	public GooglePlayInterface getGooglePlay() {
		// A stub that reports Play services as unavailable and not signed in. Every other call
		// does nothing or returns null.
		return new GooglePlayInterface() {

			@Override
			public void signOut() {

			}

			@Override
			public boolean isSignedIn() {
				return false;
			}

			@Override
			public void incrementAchievement(String achievementId, int numSteps) {

			}

			@Override
			public String getInvitationId() {
				return null;
			}

			@Override
			public boolean isAvailable() {
				return false;
			}

			@Override
			public void signIn() {

			}

			@Override
			public void unlockAchievement(String achievementId) {

			}

			@Override
			public void showAchievements() {

			}

			@Override
			public void updateLeaderboard(String leaderboardId, float score) {

			}

			@Override
			public void showLeaderboard(String leaderboardId) {

			}

			@Override
			public void showLeaderboards() {

			}

			@Override
			public void incrementQuestEvent(String eventID, int amount) {

			}

			@Override
			public void showQuests() {

			}

			@Override
			public void setQuestCompletedListener(QuestCompletedListener ql) {

			}

			@Override
			public void checkForCompletedQuests() {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onStop() {

			}
		};
	}

	@Override
	public void restorePurchases() {

	}

	@Override
	public void showAVAppStore() {

	}

	/**
	 * Returns the lower-cased text after the last dot, or null when there is none usable.
	 * "Track.PNG" gives "png", while ".hidden" (dot at index 0), "name." (dot last) and "readme"
	 * (index -1) all give null.
	 */
	public static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1).toLowerCase();
		}
		return ext;
	}

}
