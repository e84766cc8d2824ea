package com.sytera.agr.entities;

import com.sytera.agr.Assets;
import com.sytera.agr.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.gdxutils.transitions.MoveTransition;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.text.AVTextObject;

/**
 * One trick's banner in the HUD: its title region (from Assets.hud) and "+value", sliding in from
 * the right, stacked by its index in the HUD's list, and sliding out HOLD seconds after its value
 * last changed, when it removes itself through hud.removeTrickSlot. Its value is paid to
 * Settings.money as it is given or raised, and added to the HUD's total of its kind; a goal's
 * banner pays nothing, HUD.setDistance has paid the reward.
 */
public class TrickSlot extends Entity {

	static final float HOLD = 2.5f, SLIDE = 0.3f;

	private final String title;
	private final Screen screen;
	private final HUD hud;
	private final AVTextObject text;
	private int value;
	private float hold = HOLD;
	private boolean finished, shown;

	public TrickSlot(String titleRegion, int value, Screen screen, HUD hud) {
		this.title = titleRegion;
		this.screen = screen;
		this.hud = hud;
		AVSprite t = new AVSprite(Assets.hud.getTextureRegion(titleRegion));
		addChild(t);
		text = new AVTextObject(Assets.fontNumbers, "");
		text.setScale(.6f, .6f);
		text.setPosition(t.getWidth() + 8, t.getHeight() / 2 - text.getHeight() * .3f);
		addChild(text);
		x = offX();
		setValue(value);
	}

	private static float offX() {
		return Game.getScreenWidth() / 2f + 10;
	}

	private static float shownX() {
		return Game.getScreenWidth() / 2f - 330;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getVal() {
		return value;
	}

	/**
	 * Shows a new value, pays the difference and holds the banner on screen again.
	 */
	public void setValue(int value) {
		pay(value - this.value);
		this.value = value;
		text.setText("+" + value);
		hold = HOLD;
	}

	private void pay(int amount) {
		if (title.equals("a-title-goal"))
			return;
		Settings.money += amount;
		if (title.equals("a-title-airtime"))
			hud.airCoins += amount;
		else if (title.equals("a-title-wheelietime"))
			hud.wheelieCoins += amount;
		else if (title.equals("a-title-stoppietime"))
			hud.stoppieCoins += amount;
		else if (title.equals("a-title-flip"))
			hud.flipScore += amount;
	}

	/**
	 * index is this slot's place in the HUD's list, 0 at the top.
	 */
	public void update(float deltaTime, int index) {
		float ty = Game.getScreenHeight() / 2f - 130 - index * 48;
		if (!shown) {
			shown = true;
			y = ty;
			slide(offX(), shownX());
		}
		y += (ty - y) * Math.min(1, deltaTime * 8);
		if (!finished && (hold -= deltaTime) <= 0) {
			finished = true;
			slide(shownX(), offX());
			CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode() {
				@Override
				public void codeToRun() {
					hud.removeTrickSlot(TrickSlot.this);
					hud.removeChild(TrickSlot.this);
				}
			});
			cd.setDuration(SLIDE);
			screen.addTransition(cd);
		}
	}

	private void slide(float from, float to) {
		MoveTransition mt = new MoveTransition(this);
		mt.setStart(from, y);
		mt.setEnd(to, y);
		mt.setDuration(SLIDE);
		screen.addTransition(mt);
	}
}
