/*
 * Hosts the game as an Android activity and answers the game's platform requests: in-app
 * purchases, AdColony reward videos, a custom app store, a support email, and image export.
 * onCreate builds the app store and configures AdColony. makeInApp creates inAppManager, which
 * every purchase method then uses. A reward video is started through showAdColonyVideo; AdColony
 * then calls back onAdColonyV4VCReward, which hands the amount to the listener the game registered
 * through setAdColonyRewardListener. The other services (Flurry, LAN, Facebook, SponsorPay,
 * Twitter, Bluetooth) return null, and several lifecycle and loading-screen hooks are empty.
 */
package com.sytera.agr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.sytera.activities.AVAppStore;
import com.sytera.activities.GdxActivity;
import com.sytera.agr.screens.GameScreen;
import com.sytera.bluetooth.BluetoothInterface;
import com.sytera.facebook.FacebookInterface;
import com.sytera.facebook.FacebookV3Interface;
import com.sytera.flurry.Flurry;
import com.sytera.inapp.AVInAppManager;
import com.sytera.lan.LanInterface;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.InAppCallback;
import com.sytera.sound.SoundPlayer;
import com.sytera.sponsorpay.SponsorPayInterface;
import com.sytera.twitter.TwitterInterface;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

@SuppressLint("HandlerLeak")
public class AtvActivity extends GdxActivity implements AdColonyInterface, AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener {

    /**
     * Set only in makeInApp; every purchase method below dereferences it, so calling them before
     * makeInApp has run would throw a NullPointerException.
     */
    private AVInAppManager inAppManager;
    /**
     * Replaced with a new ad object on every showAdColonyVideo call.
     */
    private AdColonyV4VCAd adcolonyAd;
    /**
     * Stays null until the game registers itself; onAdColonyV4VCReward checks for null, so rewards
     * earned before registration are dropped.
     */
    private AdColonyListener adColonyListener;
    /**
     * Created in onCreate and reused by showAVAppStore.
     */
    private AVAppStore avAppStore;

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    protected String getDynamicLink() {
        return "http://ads.example/a/ad/50030";
    }

    @Override
    protected String getDefaultBigAdLink() {
        return null;
    }

    @Override
    protected int getDefaultBigAdResource() {
        return 0;
    }

    @Override
    protected void processDynamicAds() {

    }

    @Override
    protected boolean usesCompas() {
        return false;
    }

    @Override
    protected boolean usesGL2() {
        return true;
    }

    @Override
    protected boolean usesAccelerometer() {
        return true;
    }

    @Override
    protected SoundPlayer getSound() {
        return new AndroidSound(this.getApplicationContext());
    }

    @Override
    protected Game getGame(SoundPlayer soundPlayer) {
        return new BikeGame(this, soundPlayer);
    }

    @Override
    protected String getAnalyticsKey() {
        return "YOUR_ANALYTICS_ID";
    }

    @Override
    protected String getAdWhirlKey() {
        return "YOUR_ADMOB_BANNER_ID";
    }

    @Override
    public String getInterKey() {
        return "YOUR_ADMOB_INTERSTITIAL_ID";
    }

    @Override
    public void showLoadingScreen() {

    }

    @Override
    public void hideLoadingScreen() {

    }

    @Override
    public void tryToBuy(String code) throws Exception {
        inAppManager.requestPurchase(code);
    }

    @Override
    public boolean hasBoughtManaged(String code) {
        // Treats a managed item as owned once at least one unit is recorded as bought.
        return inAppManager.getAmountPurchased(code) > 0;
    }

    @Override
    public String[] getUnProcessedPurchases() {
        return new String[0];
    }

    @Override
    public void onResume(){
        super.onResume();
        AdColony.resume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Only a real finish, not a background pause, logs the "RageQuit" event with the number of
        // runs this session and resets the counter, so the count starts over after a finish.
        if (isFinishing()) {
            GoogleAnalyticsTrackEvent("RageQuit", GameScreen.gameRuns + "", "", 0L);
            GoogleAnalyticsFlush();
            GameScreen.gameRuns = 0;
        }
        AdColony.pause();
    }

    @Override
    protected void makeInApp() {
        inAppManager = new AVInAppManager(this);
    }

    @Override
    public void onStart(){
        super.onStart();

    }

    @Override
    public int getAmountPurchased(String code) {
        return inAppManager.getAmountPurchased(code);
    }

    /**
     * The purchase manager sees the result first; the base class only receives it when the manager
     * returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!inAppManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onStop(){
        super.onStop();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void openEmail(String sendto, String subject) {
        // Builds a send intent addressed to one recipient and shows a chooser, so the user picks
        // the mail app.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { sendto });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // device details appended below some blank lines
        String emailText = "\n\n\n\n\n";
        // Each value goes on its own line, in the order model, manufacturer, OS release.
        emailText += Build.MODEL + "\n";
        emailText += Build.MANUFACTURER + "\n";
        emailText += Build.VERSION.RELEASE + "\n";

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailText);
        this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The app store must exist before showAVAppStore is called, because that method uses it
        // without a null check.
        avAppStore = new AVAppStore(this, 800);
        avAppStore.LoadCustomAppStore(this.getPackageName(), false, getHeightRatio());
        try {
            // The AdColony client options carry the installed version name. If the package lookup
            // fails, a fixed version string is used instead, so AdColony is configured on both
            // paths.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AdColony.configure(this, "version:"+ pInfo.versionName +",store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            AdColony.configure(this, "version:"+ "1.0.8" +",store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
        }
        // Listeners are added after configure, so availability changes and rewards reach this
        // activity.
        AdColony.addV4VCListener(this);
        AdColony.addAdAvailabilityListener(this);
    }


    @Override
    public void showAVAppStore() {
        avAppStore.ShowBackButtonAppStore(this.getPackageName(), false, getHeightRatio());

    }

    /**
     * Reads line by line and appends "\n" after every line, including the last. For example,
     * "a\nb" becomes "a\nb\n", and an empty stream gives "".
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        return sb.toString();
    }

    @Override
    public void restorePurchases() {
        inAppManager.restorePurchases();
    }

    @Override
    public boolean useGoogleGames() {
        return true;
    }

    @Override
    public void setInAppHandler(InAppCallback callback) {
        inAppManager.setCallback(callback);
    }

    @Override
    public Flurry getFlurry() {
        return null;
    }

    @Override
    public LanInterface getLan() {
        return null;
    }

    @Override
    @Deprecated
    public FacebookInterface getFacebook() {
        return null;
    }

    @Override
    public FacebookV3Interface getNewFacebook() {
        return null;
    }

    @Override
    public SponsorPayInterface getSponsorPay() {

        return null;
    }

    @Override
    public TwitterInterface getTwitter() {

        return null;
    }

    @Override
    public BluetoothInterface getBluetooth() {

        return null;
    }

    @Override
    public String getInAppPrice(String SKU, String defaultPrice) {
        // A null or empty price from the store is replaced by the caller's default. This covers
        // the case where the store has not reported a price for that SKU.
        String ret = inAppManager.getInAppPrice(SKU);
        if (ret == null || ret.equals("")) {
            ret = defaultPrice;
        }
        return ret;
    }

    @Override
    public String exportJPG(Pixmap pixmap, String loc) throws IOException {

        // ".jpg" is appended to loc, so callers pass the path without an extension.
        FileHandle jpgfile = new FileHandle(new File(loc + ".jpg"));
        try {
            Bitmap bmp = Bitmap.createBitmap(pixmap.getWidth(), pixmap.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0, xl = pixmap.getWidth(); x < xl; x++) {
                for (int y = 0, yl = pixmap.getHeight(); y < yl; y++) {
                    // pixmap pixels are RGBA, the bitmap wants ARGB
                    int color = pixmap.getPixel(x, y);
                    // Worked example: color 0x11223344 gives RGB 0x00112233 and A 0x44000000, so
                    // ARGB is 0x44112233.
                    int RGB = color >>> 8;
                    int A  = (color & 0x000000FF) << 24;
                    int ARGB = (A | RGB);
                    bmp.setPixel(x, y, ARGB);
                }
            }
            FileOutputStream fos = new FileOutputStream(jpgfile.file());
            // Writes the file as a JPEG at quality 90.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getBase64ScreenShot(ByteBuffer pixels, int width,
                                      int height) {
        String data;
        try {
            // Reading the bytes moves the buffer's position to its limit. Putting it back leaves
            // the caller's buffer where it was.
            int old_position = pixels.position();
            // Copies the bytes from the current position up to the limit, so only the remaining
            // part of the buffer is encoded.
            byte[] bytes = new byte[pixels.remaining()];
            pixels.get(bytes);
            // NO_WRAP gives one base64 line without line breaks.
            data = Base64.encodeToString(bytes, Base64.NO_WRAP);
            pixels.position(old_position);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure yields an empty string instead of an exception.
            data = "";
        }
        return data;
    }

    @Override
    public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
        if (adColonyListener != null){
            // The reward amount goes to the registered game listener; in BikeGame that adds it to
            // Settings.money.
            adColonyListener.giveReward(reward.amount());
        }
    }

    @Override
    public void showAdColonyVideo(){
        System.out.println("adcolony showings ad");
        // The ad is built and shown on the UI thread. Each call asks a fresh ad object how many
        // views are left. When none are left, the user gets a "No more ads" alert instead of a
        // video.
        runOnUi(new Runnable() {

            @Override
            public void run() {
                // The confirmation and results dialogs are enabled, so AdColony asks before
                // playing and reports the outcome afterwards.
                adcolonyAd = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID").withListener(AtvActivity.this).withConfirmationDialog().withResultsDialog();
                if (!(adcolonyAd.getAvailableViews() > 0)) {
                    makeAlert("No more ads", "Come back soon");
                } else {
                    adcolonyAd.show();
                    System.out.println("adcolony shows ad");
                }
            }
        });

    }

    @Override
    public void setAdColonyRewardListener(AdColonyListener listener){
        adColonyListener = listener;
    }

    @Override
    public void onAdColonyAdAvailabilityChange(boolean availability, String zone_id) {
        if (availability){
            System.out.println("adcolony available");
        }
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        Log.d("AdColony", "onAdColonyAdStarted");
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {

        // noFill means the attempt ended because no ad was delivered; it is only logged.
        if (ad.noFill()) {
            System.out.println("adcolony no fill");
        }

        Log.d("AdColony", "onAdColonyAdAttemptFinished");
        setResultsText();


    }

    public void setResultsText() {
        System.out.println("adcolony Earn game currency by watching videos!\nTotal amount earned:  .");
    }

}
