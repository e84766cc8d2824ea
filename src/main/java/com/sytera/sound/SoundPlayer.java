/*
 * Declares the audio each platform must supply: numbered sound effects, background music tracks
 * started, ended and resumed by ID, looping tracks, and separate music and effect volumes.
 */
package com.sytera.sound;

/**
 * Plays the game's numbered sounds and music tracks; each platform gives its own.
 */
public abstract class SoundPlayer {

	/**
	 * Both flags start true and are public fields; this class itself never reads them.
	 */
	public boolean soundEnabled = true;
	public boolean musicEnabled = true;

	public abstract void loadSounds();

	public abstract void playSound(int soundID);

	public abstract void playSoundWithTone(int soundID, int tone);

	public abstract void stopSound(int soundID);

	public abstract void stopSounds();

	public abstract void startBGM(int musicID);

	public abstract void endBGM();

	public abstract void resumeBGM();

	public abstract void setMusicVolume(float vol);

	public abstract void setSfxVolume(float vol);

	public abstract float getSfxVolume();

	public abstract float getMusicVolume();

	public abstract void setRate(float val, int track);

	public abstract void startLoop(int track);

	public abstract void endLoop(int id);
}
