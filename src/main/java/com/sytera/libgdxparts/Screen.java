package com.sytera.libgdxparts;

import com.sytera.gdxutils.transitions.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of a game. Game calls update, updateTransitions and present every frame. A screen
 * that wants touches calls Gdx.input.setInputProcessor(this); its keys still reach the game.
 */
public abstract class Screen implements com.badlogic.gdx.InputProcessor {

	protected final Game game;
	private final List<Transition> transitions = new ArrayList<Transition>();

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void backPressed();

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

	/**
	 * Safe from another thread, as the desktop's purchase window and store callbacks call it.
	 */
	public synchronized void addTransition(Transition transition) {
		transitions.add(transition);
	}

	/**
	 * Updates every transition, those added meanwhile from the next frame on, and drops the
	 * finished ones.
	 */
	public synchronized void updateTransitions(float deltaTime) {
		for (Transition t : new ArrayList<Transition>(transitions)) {
			t.update(deltaTime);
			if (t.isFinished())
				transitions.remove(t);
		}
	}

	/**
	 * A touch's x on the screen in game units (origin at the centre, as Game.convertGameXToScreenX).
	 */
	public static float toGameX(int screenX) {
		return (float) screenX / Game.getActualScreenWidth() * Game.getScreenWidth() - Game.getScreenWidth() / 2f;
	}

	/**
	 * A touch's y on the screen (down) in game units (up from the centre).
	 */
	public static float toGameY(int screenY) {
		return Game.getScreenHeight() / 2f - (float) screenY / Game.getActualScreenHeight() * Game.getScreenHeight();
	}

	@Override
	public boolean keyDown(int keycode) {
		return game.keyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
