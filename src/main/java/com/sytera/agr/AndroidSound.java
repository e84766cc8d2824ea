/*
 * Plays sound effects through a SoundPool and two looping music tracks through MediaPlayer, and
 * keeps both volumes in the "WGRsfx" preferences. loadSounds has to run first: it restores the
 * saved volumes, creates the pool, loads eleven clips and sizes the sounds, loop and streams
 * tables. Every effect method indexes those tables by the same sound number. Sound 9 runs as a
 * single looping stream held in engineStream, which playSound resumes, stopSound clears and
 * setRate adjusts. startBGM releases the current player and builds a new one for track 0 or 1, and
 * curMusic lets resumeBGM rebuild it.
 */
package com.sytera.agr;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.SoundPool;

import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AndroidSound extends SoundPlayer {

	/**
	 * Sample ids from soundPool.load, indexed by sound number.
	 */
	private int sounds[];
	/**
	 * Slot 0 holds the player for bgm.ogg and slot 1 the player for ingamebgm.ogg; startBGM makes
	 * a new player on every call.
	 */
	private MediaPlayer music[];
	private SoundPool soundPool;
	/**
	 * Stream id of each index's looping play from startLoop, -1 while the slot is free.
	 */
	private  int[] loop;
	/**
	 * Stream id of the last play of each sound index, which stop and setVolume take; 0 (no stream)
	 * until the sound plays.
	 */
	private int[] streams;

	private final Context context;

	public AndroidSound(Context context) {
		this.context = context;
	}
	// stream id of the looping engine sound, -1 while it has not been started
	private int engineStream=-1;
	
	
	private float musicVolume = 0.5f;
	private float sfxVolume = 0.5f;

	public void loadSounds() {
		Preferences pref;

		pref = Gdx.app.getPreferences("WGRsfx");
		sfxVolume = pref.getFloat("sfxVolume", sfxVolume);
		musicVolume = pref.getFloat("musicVolume", musicVolume);

		sounds = new int[11];
		loop = new int[sounds.length];
		// A zero fill would read as occupied, and startLoop would then never play.
		java.util.Arrays.fill(loop, -1);
		streams = new int[sounds.length];
		
		// At most 50 streams play at once, routed through the music audio stream.
		soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		sounds[0] = soundPool.load(context, R.raw.wrench, 1);
		sounds[1] = soundPool.load(context, R.raw.ice, 1);
		sounds[2] = soundPool.load(context, R.raw.coin, 1);
		sounds[3] = soundPool.load(context, R.raw.button, 1);
		sounds[4] = soundPool.load(context, R.raw.lowfuel, 1);
		sounds[5] = soundPool.load(context, R.raw.fuel, 1);
		sounds[6] = soundPool.load(context, R.raw.goal, 1);
		sounds[7] = soundPool.load(context, R.raw.throwser, 1);
		sounds[8] = soundPool.load(context, R.raw.boost, 1);
		sounds[9] = soundPool.load(context, R.raw.engine, 1);
		sounds[10] = soundPool.load(context, R.raw.monkeytrumpet, 1);

		music = new MediaPlayer[2];
	}
	/**
	 * Track last asked for, -1 before any; it is recorded even with music disabled, so resumeBGM
	 * can start it later.
	 */
	private int curMusic = -1;
	/**
	 * Any i other than 0 or 1 just releases the current player and records i.
	 */
	public void startBGM(int i) {
		System.out.println("curMiusic = "+curMusic+",   musicID = "+i);
		// The current track is released even when i is the same one, as resumeBGM passes, so no
		// second player is left running. The catch covers a slot that was never filled.
		if(curMusic != -1){
			try {
				music[curMusic].setOnPreparedListener(null);
				music[curMusic].release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		if (musicEnabled) {
			if (i == 1) {
				try {
					music[1] = new MediaPlayer();
					AssetFileDescriptor descriptor;
					descriptor = context.getAssets().openFd("ingamebgm.ogg");
					music[1].setOnErrorListener(new OnErrorListener() {
						
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							System.out.println("error making GAME");
							return false;
						}
					});
					// The asset lies inside the package file, so the offset and length select its
					// bytes from the shared descriptor.
					music[1].setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					music[1].setLooping(true);
					music[1].setVolume(musicVolume, musicVolume);
					music[1].setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(final MediaPlayer mp) {
							mp.start();
						}
					});
					// Preparation runs in the background and onPrepared starts playback, so
					// startBGM returns before any music sounds.
					music[1].prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (i == 0) {
				try {
					music[0] = new MediaPlayer();
					AssetFileDescriptor descriptor;
					descriptor = context.getAssets().openFd("bgm.ogg");
					music[0].setOnErrorListener(new OnErrorListener() {
						
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							System.out.println("error making MENU");
							return false;
						}
					});
					music[0].setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					music[0].setLooping(true);
					music[0].setVolume(musicVolume, musicVolume);
					music[0].setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(final MediaPlayer mp) {
							mp.start();
						}
					});
					music[0].prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		curMusic = i;
	}

	/**
	 * Index 9 loops (-1); it is started while engineStream is -1 and resumed otherwise, so
	 * repeated calls never stack loops. Other indices play once and record their stream for
	 * stopSound.
	 */
	public void playSound(int i) {
		if (soundEnabled) {
		
			if(i==9){
				if(engineStream==-1){
				engineStream=streams[i]=soundPool.play(sounds[i], sfxVolume, sfxVolume, 1, -1, 1);
				}else{
					soundPool.resume(engineStream);
				}
			}else{
				// Overwritten on each play, so stopSound and setSfxVolume reach only the latest
				// play of an index.
				streams[i]=soundPool.play(sounds[i], sfxVolume, sfxVolume, 1, 0, 1);
			}
			
		}
	}

	public void playSoundWithTone(int i, int priority) {
	}

	/**
	 * Pauses only; resumeBGM does not restart these players but builds a new one. The empty catch
	 * absorbs slots never filled.
	 */
	public void endBGM() {
		if (music != null) {
			for (int k = 0; k < music.length; k++) {
				try{
				music[k].pause();
				}catch(Exception e){
					
				}
			}
		}
	}

	public void stopSound(int i) {
		
		try {
			soundPool.stop(streams[i]);
			// A stopped engine can't be resumed, so its next play starts it anew.
			if(i==9)
				engineStream=-1;
		} catch (Exception e) {
		}
		
	}

	public void resumeBGM() {
		startBGM(curMusic);
	}

	public void setMusicVolume(float vol) {
		for (int k = 0; k < music.length; k++) {
			if (music[k] != null) {
				try {
					music[k].setVolume(vol, vol);
				} catch (Exception e) {
					
				}
			}
		}
		musicVolume = vol;
		
		Preferences pref;

		pref = Gdx.app.getPreferences("WGRsfx");
		pref.putFloat("musicVolume", musicVolume);
		pref.flush();
	}

	public void setSfxVolume(float vol) {
		for (int k = 0; k < sounds.length; k++) {
			// In SoundPool, ids of finished streams and the -1 of free loop slots have no effect.
			soundPool.setVolume(streams[k], vol, vol);
			soundPool.setVolume(loop[k], vol, vol);
		}
		sfxVolume = vol;
		
		Preferences pref;
		pref = Gdx.app.getPreferences("WGRsfx");
		pref.putFloat("sfxVolume", sfxVolume);
		pref.flush();
	}

	public void setRate(float rate,int t){
		// The rate is an offset from 0.4: a rate of 0.6 gives 1.0, normal speed.
		soundPool.setRate(engineStream, 0.4f+rate);
		
		
	}
	public void startLoop(int i){
		if (soundEnabled) {
			try {
				// Plays only into a free slot; every slot starts free, and endLoop or stopSounds
				// free it again.
				if(loop[i]==-1){
					loop[i]=soundPool.play(sounds[i], sfxVolume, sfxVolume, 1, -1, 1);
				}
			} catch (Exception e) {
				System.out.println(e.getStackTrace());
			}
			
		}
	}
	public void endLoop(int i){
		try {
			soundPool.stop(loop[i]);
			loop[i]=-1;
		} catch (Exception e) {
			
		}
		
	}
	/**
	 * autoPause pauses every active stream, engineStream included, which playSound(9) can resume.
	 * Loop slots are only marked free, so the next startLoop starts a new stream.
	 */
	public void stopSounds(){
		try {
			soundPool.autoPause();
			for(int i=0;i<loop.length;i++){
				loop[i]=-1;
			}
		} catch (Exception e) {
			
		}
	}
	public float getSfxVolume(){
		return sfxVolume;
	}
	public float getMusicVolume() {
		return musicVolume;
	}
}
