/*
 * A silent SoundPlayer for desktop runs in which every play, loop and music call does nothing.
 * Only the effects volume is remembered, so both volume getters still return values.
 */
package launcher;

import com.sytera.sound.SoundPlayer;

public class DesktopSound extends SoundPlayer {

	@Override
	public void loadSounds() {

	}

	@Override
	public void playSound(final int soundID) {

	}

	@Override
	public void startBGM(final int musicID) {

	}

	@Override
	public void endBGM() {

	}

	@Override
	public void stopSound(int soundID) {
	}

	@Override
	public void resumeBGM() {
	}

	@Override
	public void setMusicVolume(float vol) {
	}

	@Override
	public void setSfxVolume(float vol) {
		sfxVol = vol;

	}

	@Override
	public void playSoundWithTone(int soundID, int tone) {
	}

	@Override
	public void setRate(float val, int track) {
	}

	@Override
	public void startLoop(int track) {
	}

	@Override
	public void endLoop(int id) {
	}

	@Override
	public void stopSounds() {
	}

	/**
	 * musicVol stays at 1 because setMusicVolume ignores its argument. sfxVol follows
	 * setSfxVolume.
	 */
	private float sfxVol = 1f,musicVol=1f;
	@Override
	public float getSfxVolume() {
		
		return sfxVol;
	}

	@Override
	public float getMusicVolume() {
		return musicVol;
	}

}
