/*
 * Builds AtvActivity with Robolectric for each test and checks its Android services through log
 * output and shadows: the game and sound player, AdColony and app store setup, in-app purchases,
 * rewarded video, email, screenshot export and the pause-time analytics event. The shadow class
 * keeps AndroidGraphics.destroy from blocking, and setUp and tearDown save and restore the static
 * money and run count the tests change.
 */
package com.sytera.agr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Pixmap;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.sytera.agr.inapp.InAppPurchases;
import com.sytera.agr.screens.GameScreen;
import com.sytera.libgdxparts.Game;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each service of the Android start, run on AtvActivity as Robolectric builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AtvActivityTest.ShadowFinishingGraphics.class)
public class AtvActivityTest {

    /** A finishing pause waits in AndroidGraphics.destroy for a GL thread that never comes here. */
    @Implements(AndroidGraphics.class)
    public static class ShadowFinishingGraphics extends ShadowAndroidGraphics {
        @Implementation
        protected void destroy() {
        }
    }

    private ActivityController<AtvActivity> controller;
    private AtvActivity activity;
    /**
     * Settings.money before the test, so a reward is checked as a difference and the static can be
     * reset after.
     */
    private int money;

    @Before
    public void setUp() {
        money = Settings.money;
        controller = Robolectric.buildActivity(AtvActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        Settings.money = money;
        // The run count is static and set by the pause test, so it goes back to zero.
        GameScreen.gameRuns = 0;
    }

    /**
     * The messages logged under one tag, in order, from Robolectric's captured log.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startBuildsTheGameAndConfiguresAdColonyAndTheAppStore() throws Exception {
        assertTrue(activity.getApplicationListener() instanceof BikeGame);
        assertTrue(((Game) activity.getApplicationListener()).getSoundPlayer() instanceof AndroidSound);

        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        List<String> adColony = logs("AdColony");
        // AdColony is configured with the app's own version name and the google store, and the
        // activity registers as its reward and availability listener.
        assertTrue(adColony.contains("configure version:" + version + ",store:google"));
        assertTrue(adColony.contains("addV4VCListener " + AtvActivity.class.getName()));
        assertTrue(adColony.contains("addAdAvailabilityListener " + AtvActivity.class.getName()));

        assertTrue(logs("AVAppStore").contains("LoadCustomAppStore " + activity.getPackageName()));
        activity.showAVAppStore();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void purchasesGoToTheBillingStandInWhichAnswersUnpaid() throws Exception {
        String code = InAppPurchases.codes[0];
        activity.tryToBuy(code);
        activity.restorePurchases();
        // One log entry each for the buy attempt and the restore.
        assertEquals(2, logs("AVInAppManager").size());
        assertEquals(0, activity.getAmountPurchased(code));
        assertFalse(activity.hasBoughtManaged(code));
        // With no price from the store, the price passed as a default comes back.
        assertEquals(InAppPurchases.prices[0], activity.getInAppPrice(code, InAppPurchases.prices[0]));

        final List<Integer> passedOn = new ArrayList<Integer>();
        activity.addAndroidEventListener((requestCode, resultCode, data) -> passedOn.add(requestCode));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // Activity results reach listeners added with addAndroidEventListener, here with request
        // code 7.
        assertEquals(List.of(7), passedOn);
    }

    @Test
    public void rewardedVideoSaysNoMoreAdsAndPaysTheReward() {
        activity.showAdColonyVideo();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The video request ends in a dialog titled No more ads.
        assertEquals("No more ads", shadowOf(dialog).getTitle().toString());

        // BikeGame.create hands the game over; create needs GL, which never comes under Robolectric.
        activity.setAdColonyRewardListener((BikeGame) activity.getApplicationListener());
        activity.onAdColonyV4VCReward(new AdColonyV4VCReward(25));
        // A reward of 25 goes through the game as listener and adds 25 to the stored money.
        assertEquals(money + 25, Settings.money);
    }

    @Test
    public void openEmailStartsAChooserWithAddressSubjectAndDevice() {
        activity.openEmail("help@example.com", "Feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent is carried inside the chooser as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "help@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body carries the device model and manufacturer on consecutive lines.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL + "\n" + Build.MANUFACTURER));
    }

    @Test
    public void exportJPGAndBase64ScreenShot() throws Exception {
        Pixmap pixmap = new Pixmap(4, 3, Pixmap.Format.RGBA8888);
        pixmap.setColor(1f, 0f, 0f, 1f);
        pixmap.fill();
        String loc = new File(activity.getFilesDir(), "shot").getPath();
        activity.exportJPG(pixmap, loc);
        pixmap.dispose();
        byte[] head = Files.readAllBytes(new File(loc + ".jpg").toPath());
        // A JPEG file starts with the bytes 0xFF 0xD8.
        assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xd8 }, new byte[] { head[0], head[1] });
        Bitmap jpg = BitmapFactory.decodeFile(loc + ".jpg");
        assertEquals(4, jpg.getWidth());
        assertEquals(3, jpg.getHeight());

        ByteBuffer pixels = ByteBuffer.wrap(new byte[] { (byte) 0xff, (byte) 0xfe, 0, 1 });
        // Four pixel bytes for a 1 by 1 image encode to eight Base64 characters, two of them
        // padding.
        assertEquals("//4AAQ==", activity.getBase64ScreenShot(pixels, 1, 1));
        // The buffer's position is left at 0, so it can still be read from the start.
        assertEquals(0, pixels.position());
    }

    @Test
    public void onPauseSendsRageQuitOnlyWhenFinishing() {
        GameScreen.gameRuns = 4;
        controller.pause();
        // An ordinary pause logs no analytics and keeps the run count.
        assertTrue(logs("Analytics").isEmpty());
        assertEquals(4, GameScreen.gameRuns);

        // A second activity is built so that finish applies before its pause.
        ActivityController<AtvActivity> finishing = Robolectric.buildActivity(AtvActivity.class).setup();
        finishing.get().finish();
        finishing.pause();
        assertTrue(logs("Analytics").contains("event RageQuit 4  0"));
        // A finishing pause sends RageQuit with the run count, 4, and resets the count to zero.
        assertEquals(0, GameScreen.gameRuns);
    }
}
