/*
 * Checks AndroidSound as the game built by a Robolectric AtvActivity holds it: IDs map to raw
 * resources in RAW order, the stored effects volume is used, the engine and startLoop tracks loop
 * once until stopped, and volume and stop changes reach streams already playing. Music is checked
 * through shadowed MediaPlayers reading the two asset tracks. The private soundPool field is read
 * or swapped by reflection, in each test only after loadSounds has run.
 */
package com.sytera.agr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.sytera.libgdxparts.Game;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** AndroidSound as AtvActivity's game gets it, loading and playing the game's own sounds. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSoundTest {

    /**
     * Index i here is the ID passed to playSound, so 2 is coin, 4 lowfuel and 9 engine as the
     * tests below use them.
     */
    private static final int[] RAW = { R.raw.wrench, R.raw.ice, R.raw.coin, R.raw.button, R.raw.lowfuel, R.raw.fuel,
            R.raw.goal, R.raw.throwser, R.raw.boost, R.raw.engine, R.raw.monkeytrumpet };

    private AtvActivity activity;
    private AndroidSound sound;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AtvActivity.class).setup().get();
        // The sound player comes from the game the activity built, so it is the instance the app
        // itself uses.
        sound = (AndroidSound) ((Game) activity.getApplicationListener()).getSoundPlayer();
    }

    /** loadSounds runs in BikeGame.create, which needs GL; the test calls it as create would. */
    private ShadowSoundPool load() throws Exception {
        sound.loadSounds();
        // soundPool is private and filled by loadSounds, so it is read by reflection only after
        // that call.
        return shadowOf((SoundPool) pool().get(sound));
    }

    private static Field pool() throws Exception {
        Field pool = AndroidSound.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return pool;
    }

    @Test
    public void loadSoundsPlaysTheRawSoundsAtTheKeptVolume() throws Exception {
        // The effects volume is stored before loading, under the preferences name and key
        // loadSounds reads it from.
        Preferences pref = Gdx.app.getPreferences("WGRsfx");
        pref.putFloat("sfxVolume", 0.3f);
        pref.flush();
        ShadowSoundPool pool = load();
        for (int i = 0; i < RAW.length; i++) {
            sound.playSound(i);
            // Each ID plays its own resource once; the first playback's left volume carries the
            // stored 0.3.
            assertEquals(0.3f, pool.getResourcePlaybacks(RAW[i]).get(0).leftVolume, 0f);
        }
        // The engine loops forever: a second play resumes it instead of starting another.
        sound.playSound(9);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.engine).size());
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.engine).get(0).loop);
        // No assertion follows: the rate change on the looping engine only has to run without
        // throwing.
        sound.setRate(0.6f, 9);
    }

    @Test
    public void startLoopPlaysOnceUntilEndLoop() throws Exception {
        ShadowSoundPool pool = load();
        sound.startLoop(4);
        sound.startLoop(4);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.lowfuel).size());
        assertEquals(-1, pool.getResourcePlaybacks(R.raw.lowfuel).get(0).loop);
        sound.endLoop(4);
        sound.startLoop(4);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.lowfuel).size());
    }

    @Test
    public void stopAndVolumeReachThePlayingStreams() throws Exception {
        load();
        SoundPool pool = mock(SoundPool.class);
        // Successive play calls get stream IDs 41, 42 and 43, so each later call can be matched to
        // its stream.
        when(pool.play(anyInt(), anyFloat(), anyFloat(), anyInt(), anyInt(), anyFloat())).thenReturn(41, 42, 43);
        // The mock goes in after load has set up the real pool, so the calls that follow reach the
        // mock.
        pool().set(sound, pool);
        sound.playSound(2);
        sound.playSound(9);
        sound.startLoop(4);
        sound.setSfxVolume(0.4f);
        for (int stream = 41; stream <= 43; stream++)
            verify(pool).setVolume(stream, 0.4f, 0.4f);
        sound.stopSound(2);
        verify(pool).stop(41);
        sound.stopSound(9);
        verify(pool).stop(42);
        // a stopped engine starts a new stream rather than resuming the stopped one
        sound.playSound(9);
        // The count of four covers the three plays above plus the engine's restart.
        verify(pool, times(4)).play(anyInt(), anyFloat(), anyFloat(), anyInt(), anyInt(), anyFloat());
    }

    @Test
    public void startBGMPlaysTheMenuAndGameMusicFromAssets() throws Exception {
        // Every shadowed player reports a 1000 ms track that prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Asset file descriptors become data sources named by their start offset, so each player's
        // source can be compared with the asset's own offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Collects each MediaPlayer's shadow as it is created; the assertions below rely on the
        // creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        load();
        String[] tracks = { "bgm.ogg", "ingamebgm.ogg" };
        for (int i = 0; i < tracks.length; i++) {
            sound.startBGM(i);
            // Runs work posted to the main looper so the player's preparation and start happen
            // before the checks.
            ShadowLooper.idleMainLooper();
            ShadowMediaPlayer player = players.get(i);
            long offset = activity.getAssets().openFd(tracks[i]).getStartOffset();
            assertEquals(DataSource.toDataSource("asset at " + offset), player.getDataSource());
            assertTrue(player.isReallyPlaying());
            assertEquals(0.5f, player.getLeftVolume(), 0f);
        }
        // a resume restarts the current track in place of the player it had
        sound.resumeBGM();
        ShadowLooper.idleMainLooper();
        // Resuming releases the in-game track's player, leaving it in the END state, and plays
        // through a third player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertTrue(players.get(2).isReallyPlaying());
    }

    @Test
    public void volumesAreKeptForTheNextStart() throws Exception {
        load();
        sound.setMusicVolume(0.2f);
        sound.setSfxVolume(0.7f);
        // A fresh AndroidSound on the same application context loads the volumes the first one
        // set, so they outlast the instance.
        AndroidSound next = new AndroidSound(activity.getApplicationContext());
        next.loadSounds();
        assertEquals(0.2f, next.getMusicVolume(), 0f);
        assertEquals(0.7f, next.getSfxVolume(), 0f);
    }
}
