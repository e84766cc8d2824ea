package com.sytera.libgdxparts;

import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.sound.SoundPlayer;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

/**
 * This is the base Game class.
 * All screens draw to a grid 480 units high (480 wide in portrait) and scale accordingly to the actual size of the screen.
 * The game extends the abstracted object from libgdx.  It also implements the input processor
 * so we can use these methods from our classes.  If you want to use the input processor in the
 * screen object just add: Gdx.input.setInputProcessor(this); to the constructor
 * We have also added a back pressed for all screens.
 */
public abstract class Game implements ApplicationListener, InputProcessor {

	/**
	 * Pass in the activity here so we can refer to it in other bits so we can
	 * run Android specific code.
	 */
	protected AndroidActivityBase base;

	/**
	 * This is the width of the draw grid.
	 */
	private static int SCREEN_WIDTH = 800;

	/**
	 * This is the height of the draw grid.
	 */
	private static int SCREEN_HEIGHT = 480;

	/**
	 * We need to know if the device is in landscape or not.
	 */
	private static boolean landscape = true;

	/**
	 * Store the actualscreen size.
	 */
	protected static int ACTUAL_SCREEN_WIDTH = 800, ACTUAL_SCREEN_HEIGHT = 480;

	/**
	 * We  keep a track on the current screen here.  The screen is the base bit for the system
	 */
	protected Screen screen;

	/**
	 * Whether the back key was already down on the last frame.
	 */
	private boolean backPressed = false;

	/**
	 * A list of each delayed code bit to process.
	 */
	private final ArrayList<CodeOnEndOfTransition> delayed = new ArrayList<CodeOnEndOfTransition>();

	/**
	 * we handle all the sound stuff here. Again we pass it in so we can refer to this
	 * from elsewhere in the system.
	 */
	protected SoundPlayer soundPlayer;

	/**
	 * Get the screen width.
	 * @return the width of the draw grid
	 */
	public static int getScreenWidth() {
		return SCREEN_WIDTH;
	}

	/**
	 * Get the screen height.
	 * @return the height of the draw grid
	 */
	public static int getScreenHeight() {
		return SCREEN_HEIGHT;
	}

	/**
	 * Get the actual screen width.
	 * @return the actual width of the screen
	 */
	public static int getActualScreenWidth() {
		return ACTUAL_SCREEN_WIDTH;
	}

	/**
	 * Get the actual screen height
	 * @return the actual screen height
	 */
	public static int getActualScreenHeight() {
		return ACTUAL_SCREEN_HEIGHT;
	}

	/**
	 * This converts an in game x coordinate to the actual screen coord system, so it can be compared with a touch event.  Therefore if you have an object at 0,0 do the following to work
	 * out if it has  been pressed: if (posx > game.convertGameXToScreenX(0) && posx < game.convertGameXToScreenX(64) && posy > game.convertGameYToScreenY(32) &&  posy <game.convertGameYToScreenY(-32)){ etc
	 * @param xPos - the x position on the game screen
	 * @return the position on the actual screen
	 */
	public static float convertGameXToScreenX(final float xPos) {
		// Game x has its origin at the grid centre. With SCREEN_WIDTH 800 and ACTUAL_SCREEN_WIDTH
		// 1600, x 0 gives (0+400)/800*1600 = 800, the screen centre, and x -400 gives 0.
		return (((xPos + SCREEN_WIDTH / 2.0f) / SCREEN_WIDTH) * ACTUAL_SCREEN_WIDTH);
	}

	/**
	 * This converts an in game y coordinate to the actual screen coord system, so it can be compared with a touch event.  Therefore if you have an object at 0,0 do the following to work
	 * out if it has  been pressed: if (posx > game.convertGameXToScreenX(0) && posx < game.convertGameXToScreenX(64) && posy > game.convertGameYToScreenY(32) &&  posy <game.convertGameYToScreenY(-32)){ etc
	 * @param yPos - the y position on the game screen
	 * @return the position on the actual screen
	 */
	public static float convertGameYToScreenY(final float yPos) {
		// Game y points up and screen y points down, hence the negation. With SCREEN_HEIGHT 480, y
		// 240 gives (-240+240)/480 = 0, the top edge.
		return (((yPos * -1.0f + SCREEN_HEIGHT / 2.0f) / SCREEN_HEIGHT) * ACTUAL_SCREEN_HEIGHT);
	}

	/**
	 * If this is called we know the device is in portrait mode.
	 */
	public void setPortrait() {
		landscape = false;
	}

	/**
	 * The landscape parameter shadows the static field, and this method leaves the field
	 * unchanged. In portrait, w and h are stored swapped into the actual size.
	 */
	public static void setScreenSize(final boolean landscape, final int w, final int h) {

		if (landscape) {
			ACTUAL_SCREEN_WIDTH = w;
			ACTUAL_SCREEN_HEIGHT = h;
			// In landscape the grid height is fixed at 480 and the width follows the aspect ratio.
			// For example, 1280x720 gives ratio 480/720 = 0.6667 and SCREEN_WIDTH (int)853.33 =
			// 853.
			SCREEN_HEIGHT = 480;

			// find the ratio
			final float ratio = 480f / ACTUAL_SCREEN_HEIGHT;

			// stretch to fit.
			SCREEN_WIDTH = (int) (ACTUAL_SCREEN_WIDTH * ratio);

		} else {
			ACTUAL_SCREEN_WIDTH = h;
			ACTUAL_SCREEN_HEIGHT = w;
			SCREEN_WIDTH = 480;

			// find the ratio, from the swapped sizes
			final float ratio = 480f / ACTUAL_SCREEN_WIDTH;

			// stretch to fit.
			SCREEN_HEIGHT = (int) (ACTUAL_SCREEN_HEIGHT * ratio);
		}
	}

	/**
	 * Takes its orientation from the static flag, so setPortrait must run before this for portrait
	 * layouts. A zero dimension makes the float ratio infinite rather than throwing.
	 */
	public static void setScreenSize(final int w, final int h) {

		if (landscape) {
			ACTUAL_SCREEN_WIDTH = w;
			ACTUAL_SCREEN_HEIGHT = h;
			SCREEN_HEIGHT = 480;

			// find the ratio
			final float ratio = 480f / ACTUAL_SCREEN_HEIGHT;

			// stretch to fit.
			SCREEN_WIDTH = (int) (ACTUAL_SCREEN_WIDTH * ratio);

		} else {
			ACTUAL_SCREEN_WIDTH = w;
			ACTUAL_SCREEN_HEIGHT = h;
			SCREEN_WIDTH = 480;

			// find the ratio
			final float ratio = 480f / ACTUAL_SCREEN_WIDTH;

			// stretch to fit.
			SCREEN_HEIGHT = (int) (ACTUAL_SCREEN_HEIGHT * ratio);
		}
	}

	/**
	 * In landscape SCREEN_HEIGHT is 480 after setScreenSize, so this is 1. In portrait it is
	 * actual pixels per grid unit vertically.
	 */
	public float getSizeRatio() {
		float ratio = 1;
		if (landscape) {
			ratio = 480f / SCREEN_HEIGHT;
		} else {
			ratio = (float) ACTUAL_SCREEN_HEIGHT / SCREEN_HEIGHT;
		}

		return ratio;

	}

	public Game(final AndroidActivityBase base, final SoundPlayer soundPlayer) {
		super();
		this.soundPlayer = soundPlayer;
		this.base = base;
	}

	/**
	 * This simply returns the base activity, it's handy so you can execute activity specific code.
	 * @return - the core activity.
	 */
	public AndroidActivityBase getBase() {
		return base;
	}

	/**
	 * Whatever is passed in here is now the current screen.
	 * @param newScreen Set the current screen to this
	 */
	public void setScreen(final Screen newScreen) {
		// Requires a current screen, so only valid after create. The old screen is paused and
		// disposed; the new one is not resumed here.
		screen.pause();
		screen.dispose();
		screen = newScreen;
	}

	/**
	 * Similar to set screen, except this does not delete the previous screen.
	 * @param newScreen the screen to make current
	 */
	public void pushScreen(final Screen newScreen) {
		// The old screen is paused but not disposed. Game keeps no reference to it, so the caller
		// must hold it to return to it.
		screen.pause();
		screen = newScreen;
	}

	/**
	 * Use this method to change or set the sound player
	 * @param s Set the sound player to be this one. Handy if you need two sound files 
	 * e.g. menu and an extra bunch for a shop.
	 */
	public void setSoundPlayer(final SoundPlayer s) {
		this.soundPlayer = s;
	}

	/**
	 * This returns the current sound player.
	 * @return the current sound player
	 */
	public SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	@Override
	public void create() {
		// Catching the back key stops the platform from handling it itself, so render can route it
		// to the screen.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		screen = getStartScreen();
	}

	@Override
	public void resume() {
		// screen is null until create assigns it, and the lifecycle can call this before that.
		if (screen != null)
			screen.resume();
		if (soundPlayer != null) {
			soundPlayer.resumeBGM();
		}
	}

	/**
	 * Resume the background music
	 */
	public void resumeBGM() {
		if (soundPlayer != null) {
			soundPlayer.resumeBGM();
		}
	}

	@Override
	public void render() {
		// update our current screen
		screen.update(Gdx.graphics.getDeltaTime());
		// update transitions
		screen.updateTransitions(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());

		// Edge-triggered: while the key stays down, backPressed fires once, not every frame, and
		// rearms only after release.
		if (Gdx.input.isKeyPressed(Keys.DEL)) {
			if (!backPressed) {
				backPressed = true;
				screen.backPressed();

			}
		} else {
			backPressed = false;
		}

		// Delayed code runs after the screen has drawn, with the same frame delta.
		doMyDelayedStuff(Gdx.graphics.getDeltaTime());
	}

	/**
	 * This lets you delay some code from being executed for a certain length of time.
	 * @param cd the delayed code, updated every frame
	 */
	public void addDelayed(final CodeOnEndOfTransition cd) {
		delayed.add(cd);
	}

	/**
	 * Update any delayed bits here
	 * @param deltaTime - the amount of time passed since the last cycle.
	 */
	private void doMyDelayedStuff(final float deltaTime) {
		// size() is read on every pass, so items added during an update are updated in the same
		// frame. Nothing is removed here; every added item keeps getting updated each frame.
		for (int i = 0; i < delayed.size(); i++)
			delayed.get(i).update(deltaTime);
	}

	@Override
	public void resize(final int width, final int height) {
	}

	/**
	 * pause the current screen.
	 */
	@Override
	public void pause() {
		if (screen != null)
			screen.pause();
	}

	/**
	 * This is called on termination. Clear up the current screen.
	 */
	@Override
	public void dispose() {
		// Assumes create has set a screen.
		screen.dispose();
	}

	/**
	 * This is implemented by the game's own subclass.  It simply sets
	 * the start screen as the first screen.
	 * @return the first screen to show
	 */
	public abstract Screen getStartScreen();

	/**
	 * This method is in place so we can save any global settings.
	 */
	public abstract void save();
}
