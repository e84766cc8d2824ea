/*
 * Builds and runs an in-game heads-up display: goal and distance odometers, a best-distance
 * progress bar, the coin total, a 16-segment fuel gauge with a needle, go/back touch buttons with
 * pressed variants, a pause button, perk badges and stacked trick banners. The screen pushes state
 * in through setDistance, setFuel, setDirection and updateTrick, and calls update(deltaTime) once
 * per frame. update applies what those setters stored, such as the needle angle, and advances the
 * target odometer and every trick slot. Positions assume the origin is at the screen centre.
 * setDistance pays goal rewards straight into Settings.money. Perk hiding runs on the screen's
 * transition queue.
 */
package com.sytera.agr.entities;

import static com.sytera.agr.BikeStats.AIR_COIN_INC;
import static com.sytera.agr.BikeStats.AIR_COIN_MULTIPLYER;
import static com.sytera.agr.BikeStats.FLIP_SCORE;
import static com.sytera.agr.BikeStats.LEVEL_GOALS;
import static com.sytera.agr.BikeStats.LEVEL_REWARDS;
import static com.sytera.agr.BikeStats.LEVEL_REWARD_MULTIPLYER;
import static com.sytera.agr.BikeStats.STOPPIE_COIN_INC;
import static com.sytera.agr.BikeStats.STOPPIE_COIN_MULTIPLYER;
import static com.sytera.agr.BikeStats.WHEELIE_COIN_INC;
import static com.sytera.agr.BikeStats.WHEELIE_COIN_MULTIPLYER;
import static com.sytera.math.AVMathFunctions.numberCoder;
import static com.sytera.math.AVMathFunctions.roundDecimal;

import com.sytera.agr.Assets;
import com.sytera.agr.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.Layer;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.DelayedCode;
import com.sytera.gdxutils.transitions.MoveTransition;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.sound.SoundPlayer;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class HUD extends Entity {

	private Screen screen;

	/**
	 * Live trick banners in creation order; update passes each slot its list index, so removing
	 * one shifts the later slots down by one.
	 */
	private List<TrickSlot> tricks;

	private AVSprite bestBar, bestMove;

	/**
	 * Protected and not written in this class; only the getTotal methods read these totals.
	 */
	protected int airCoins;

	protected int wheelieCoins;

	protected int stoppieCoins;

	private TrickSlot airSlot;

	private TrickSlot wheelieSlot;

	private TrickSlot stoppieSlot;

	/**
	 * Count of goal rewards paid this run; setDistance adds one per payout.
	 */
	private int goals = 0;

	protected int flipScore;

	/**
	 * Largest distance passed to setDistance this run; smaller values are ignored, so reversing
	 * never lowers it.
	 */
	private float farthest;

	private AVSprite goButton;

	private AVSprite backButton;

	private AVSprite goButtonPressed;

	private AVSprite backButtonPressed;

	/**
	 * Kept between -50 and 0 by fade(int).
	 */
	private int fade;

	/**
	 * Raw fuel fraction from the last setFuel call, unclamped; update reads it to decide whether
	 * to pulse fuelR.
	 */
	private float fuelVal = 0;
	private float fuelRot;

	/**
	 * Pulse value between 0 and 1; up says whether it is currently rising.
	 */
	private float fuelR = 1;

	private boolean up;

	public AVSprite pauseButton;

	private AVSprite[] fuelSprites;

	private AVSprite fuelNeedle;

	private Layer textLayer;

	/**
	 * Distance of the next goal to reach; setDistance moves it forward when best reaches it.
	 */
	private int target;

	/**
	 * Larger of the saved best passed in and this run's farthest distance.
	 */
	private float best;

	public AVSprite coin;

	private AVSprite coin2;

	private AVTextObject coinTxt;

	public AVSprite magPerk, fuelPerk, bracePerk;

	public Entity magnetEntity, braceEntity, fuelEntity;

	private Entity perkLayer;

	/**
	 * Set by makeHaste so that startHide does not schedule the perk slide a second time.
	 */
	private boolean addedMove;

	private Odometer targetOd;

	private Odometer od;

	private AVSprite fuelLow;

	public HUD(Screen screen, int bestL, boolean dissapear) {

		this.screen = screen;
		tricks = new ArrayList<TrickSlot>();
		// Runs before any other child is added, so perkLayer is the first child and draw renders
		// it beneath everything else.
		addPerks(dissapear);
		AVSprite tl = new AVSprite(Assets.hud.getTextureRegion("topbar-goal"));

		AVSprite tr = new AVSprite(Assets.hud.getTextureRegion("topbar-distance"));

		bestBar = new AVSprite(Assets.hud.getTextureRegion("a-topbar-best"));
		bestMove = new AVSprite(Assets.hud.getTextureRegion("a-topbar-best-car"));

		addChild(tl);
		addChild(tr);
		// The bar and marker are shown only once a best distance is saved for this level;
		// setDistance still moves the marker even when it is not attached.
		if (Settings.bestDistance[Settings.level] != 0) {
			addChild(bestBar);
			addChild(bestMove);
		}

		tl.setPosition(-tl.getWidth() - 5, Game.getScreenHeight() / 2 - tl.getHeight() - 5);

		tr.setPosition(5, Game.getScreenHeight() / 2 - tr.getHeight() - 5);
		bestBar.setPosition(tr.getX() + tr.getWidth() + 10, Game.getScreenHeight() / 2 - bestBar.getHeight() - 5);
		bestMove.setPosition(bestBar.getX(), bestBar.getY() + 2);

		// Hit test checks only the signs of the touch coordinates, so any touch with positive x
		// and negative y counts, however far it is from the sprite.
		goButton = new AVSprite(Assets.hud.getTextureRegion("goButton")) {
			@Override
			public boolean contains(float tX, float tY) {
				if (tX > 0 && tY < 0)
					return true;
				return false;
			}
		};
		backButton = new AVSprite(Assets.hud.getTextureRegion("backButton")) {
			@Override
			public boolean contains(float tX, float tY) {
				if (tX < 0 && tY < 0)
					return true;
				return false;
			}
		};
		goButtonPressed = new AVSprite(Assets.hud.getTextureRegion("goButtonPressed"));
		backButtonPressed = new AVSprite(Assets.hud.getTextureRegion("backButtonPressed"));

		addChild(goButton);
		addChild(backButton);
		addChild(goButtonPressed);
		addChild(backButtonPressed);
		// Each pressed sprite sits exactly over its normal one; setDirection switches which of the
		// pair is visible.
		goButtonPressed.visible = false;
		backButtonPressed.visible = false;

		goButton.setPosition(1f * Game.getScreenWidth() / 2 - goButton.getWidth() - 25,
				-1f * Game.getScreenHeight() / 2);
		backButton.setPosition(-1f * Game.getScreenWidth() / 2 + 25, -1f * Game.getScreenHeight() / 2);
		goButtonPressed.setPosition(1f * Game.getScreenWidth() / 2 - goButtonPressed.getWidth() - 25,
				-1f * Game.getScreenHeight() / 2);
		backButtonPressed.setPosition(-1f * Game.getScreenWidth() / 2 + 25, -1f * Game.getScreenHeight() / 2);

		pauseButton = new AVSprite(Assets.hud.getTextureRegion("button-pause"));
		addChild(pauseButton);
		pauseButton.setPosition(Game.getScreenWidth() / 2 - pauseButton.getWidth() - 5, Game.getScreenHeight() / 2
				- pauseButton.getHeight() - 5);

		int i;
		AVSprite fuelGuage = new AVSprite(Assets.hud.getTextureRegion("a-fuel-00"));
		fuelGuage.setPosition(-fuelGuage.getWidth() / 2, -Game.getScreenHeight() / 2);
		addChild(fuelGuage);

		// Segment regions are numbered 01 to 16, zero-padded below 10; every segment shares the
		// gauge's position and setFuel shows or hides each one.
		fuelSprites = new AVSprite[16];
		for (i = 0; i < fuelSprites.length; i++) {

			if (i + 1 > 9) {
				fuelSprites[i] = new AVSprite(Assets.hud.getTextureRegion("a-fuel-" + (i + 1)));
			} else {
				fuelSprites[i] = new AVSprite(Assets.hud.getTextureRegion("a-fuel-0" + (i + 1)));
			}
			addChild(fuelSprites[i]);
			fuelSprites[i].setPosition(fuelGuage.getX(), fuelGuage.getY());
		}
		fuelNeedle = new AVSprite(Assets.hud.getTextureRegion("a-fuel-needle01"));
		// -19 is the angle setFuel computes for a full tank (17 - 36 * 1).
		fuelNeedle.setRotation(-19);
		fuelNeedle.setPosition(
				fuelGuage.getX() + fuelGuage.getWidth() / 2 - fuelNeedle.getWidth() / 2,
				fuelGuage.getY() + fuelGuage.getHeight() - 260);
		addChild(fuelNeedle);

		textLayer = new Layer();
		addChild(textLayer);

		// Picks the first goal strictly above the saved best, e.g. goals 500, 1000 with bestL 500
		// give 1000; if none is above, 100000 stays. Setting i to the length ends the loop.
		target = 100000;
		for (i = 0; i < LEVEL_GOALS.length; i++) {
			if (LEVEL_GOALS[i] > bestL) {
				target = LEVEL_GOALS[i];
				i = LEVEL_GOALS.length;
			}
		}

		best = bestL;

		coin = new AVSprite(Assets.hud.getTextureRegion("coin"));
		coin.setPosition(-Game.getScreenWidth() / 2 + 5, Game.getScreenHeight() / 2 - coin.getHeight() - 5);
		// Scale centre in the middle, so expandCoin grows the coin around its centre, not its
		// corner.
		coin.setScaleCenter(coin.getWidth() / 2, coin.getHeight() / 2);
		addChild(coin);

		coin2 = new AVSprite(Assets.hud.getTextureRegion("2xcoin"));
		coin2.setPosition(coin.getX() + coin.getWidth() / 2 - coin2.getWidth() / 2, coin.getY() + coin.getHeight() / 2
				- coin2.getHeight() / 2);
		coin2.setScaleCenter(coin2.getWidth() / 2, coin2.getHeight() / 2);
		coin2.visible = false;
		addChild(coin2);

		coinTxt = new AVTextObject(Assets.fontNumbers, "" + Settings.money);

		coinTxt.setScale(.6f, .6f);

		coinTxt.setPosition(coin.getX() + coin.getWidth() + 5,
				coin.getY() + coin.getHeight() / 2 - coinTxt.getHeight() * coinTxt.scaleY / 2);
		textLayer.addChild(coinTxt);

		// The goal odometer goes in textLayer while the distance odometer is a direct child; both
		// get an "m" label placed right after their width.
		targetOd = new Odometer();
		targetOd.setPosition(tl.getX() + 50, tl.getY() + tl.getHeight() / 2);
		targetOd.setValue(target);

		textLayer.addChild(targetOd);

		od = new Odometer();
		od.setPosition(tr.getX() + 50, tr.getY() + tr.getHeight() / 2);
		addChild(od);
		AVSprite m = new AVSprite(Assets.hud.getTextureRegion("m"));
		m.setPosition(od.getX() + od.getWidth() + 2, od.getY() - 16);
		addChild(m);

		AVSprite m2 = new AVSprite(Assets.hud.getTextureRegion("m"));
		m2.setPosition(targetOd.getX() + targetOd.getWidth() + 2, targetOd.getY() - 16);
		addChild(m2);

		fuelLow = new AVSprite(Assets.hud.getTextureRegion("low fuel"));
		addChild(fuelLow);
		fuelLow.setPosition(-fuelLow.getWidth() / 2, 50);
		fuelLow.visible = false;

	}

	@Override
	public void draw(SpriteBatch batch) {
		// Skips drawing when hidden or collapsed to zero scale; children draw in list order, so
		// later additions appear on top.
		if(!visible||scaleX==0||scaleY==0)
			return;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw(batch);
		}
	}

	private void addPerks(boolean dissapear) {

		perkLayer = new Entity();
		// Each bought perk gets an icon plus a badge entity whose circle and count text are
		// centred on the badge origin; icons sit at x = -130, 0 and 130.
		if (Settings.boughtMagnet > 0) {
			magPerk = new AVSprite(Assets.hud.getTextureRegion("vacuumperk"));
			magPerk.setPosition(-130 - magPerk.getWidth() / 2, 55);
			perkLayer.addChild(magPerk);

			magnetEntity = new Entity();
			perkLayer.addChild(magnetEntity);

			AVSprite circle = new AVSprite(Assets.hud.getTextureRegion("circle"));
			magnetEntity.addChild(circle);
			circle.setPosition(-circle.getWidth() / 2, -circle.getHeight() / 2);

			AVTextObject magTxt = new AVTextObject(Assets.fontNumbers, "" + Settings.boughtMagnet);
			magTxt.setScale(.5f, .5f);
			// Text width and height are multiplied by the 0.5 scale so the scaled text is centred,
			// not the unscaled box.
			magTxt.setPosition(-magTxt.getWidth() / 2 * magTxt.scaleX, -magTxt.getHeight() / 2 * magTxt.scaleY);
			magnetEntity.addChild(magTxt);

			magnetEntity.setPosition(magPerk.getX() + 77, magPerk.getY() + 50);
		}

		if (Settings.boughtFuel > 0) {
			fuelPerk = new AVSprite(Assets.hud.getTextureRegion("fuelperk"));
			fuelPerk.setPosition(-fuelPerk.getWidth() / 2, 55);
			perkLayer.addChild(fuelPerk);

			fuelEntity = new Entity();
			perkLayer.addChild(fuelEntity);

			AVSprite circle = new AVSprite(Assets.hud.getTextureRegion("circle"));
			fuelEntity.addChild(circle);
			circle.setPosition(-circle.getWidth() / 2, -circle.getHeight() / 2);

			AVTextObject fuelTxt = new AVTextObject(Assets.fontNumbers, "" + Settings.boughtFuel);
			fuelTxt.setScale(.5f, .5f);
			fuelTxt.setPosition(-fuelTxt.getWidth() / 2 * fuelTxt.scaleX, -fuelTxt.getHeight() / 2 * fuelTxt.scaleY);
			fuelEntity.addChild(fuelTxt);

			fuelEntity.setPosition(fuelPerk.getX() + 67, fuelPerk.getY() + 50);
		}

		if (Settings.boughtBrace > 0) {
			bracePerk = new AVSprite(Assets.hud.getTextureRegion("braceperk"));

			bracePerk.setPosition(130 - bracePerk.getWidth() / 2, 55);
			perkLayer.addChild(bracePerk);

			braceEntity = new Entity();
			perkLayer.addChild(braceEntity);

			AVSprite circle = new AVSprite(Assets.hud.getTextureRegion("circle"));
			braceEntity.addChild(circle);
			circle.setPosition(-circle.getWidth() / 2, -circle.getHeight() / 2);

			AVTextObject braceTxt = new AVTextObject(Assets.fontNumbers, "" + Settings.boughtBrace);
			braceTxt.setScale(.5f, .5f);
			braceTxt.setPosition(-braceTxt.getWidth() / 2 * braceTxt.scaleX, -braceTxt.getHeight() / 2 * braceTxt.scaleY);
			braceEntity.addChild(braceTxt);
			braceEntity.setPosition(bracePerk.getX() + 67, bracePerk.getY() + 50);
		}
		addChild(perkLayer);
		// When dissapear is set, the perk layer starts its delayed slide-away as soon as it is
		// built.
		if (dissapear)
			makeHaste();
	}

	public void startHide() {
		if (!addedMove)
			makeHaste();

	}

	// after a delay, slides the perk layer up off screen and then removes it
	public void makeHaste() {

		// Set before scheduling, so a later startHide sees the flag even while the 5 second delay
		// is still running.
		addedMove = true;
		CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode() {

			@Override
			public void codeToRun() {
				MoveTransition mt = new MoveTransition(perkLayer);
				mt.setStart(0, 0);
				// The start is absolute (0, 0), so the layer snaps to the origin before sliding up
				// by half the screen height.
				mt.setEnd(0, Game.getScreenHeight() / 2);
				mt.setDuration(.5f);
				screen.addTransition(mt);
				// This 0.5 s timer is queued together with the 0.5 s move, so the layer is removed
				// once the slide has played out.
				CodeOnEndOfTransition cd = new CodeOnEndOfTransition(new DelayedCode() {

					@Override
					public void codeToRun() {
						removeChild(perkLayer);

					}
				});
				cd.setDuration(.5f);
				screen.addTransition(cd);
			}

		});
		// The whole sequence begins 5 seconds after makeHaste is called.
		cd.setDuration(5);
		screen.addTransition(cd);
	}

	public void setDistance(float dist, SoundPlayer soundPlayer) {

		// Float division: with no saved best, perc is infinite or NaN, the test below fails, and
		// the marker is not moved. Example: bar 200 wide, marker 20, perc 0.5 puts it 90 along the
		// bar.
		float perc = dist / Settings.bestDistance[Settings.level];
		if (perc <= 1)
			bestMove.setPosition(bestBar.getX() + (bestBar.getWidth() - bestMove.getWidth()) * perc, bestBar.getY() + 2);

		// Everything below runs only on a new farthest distance, so the odometer and goal checks
		// never go backwards.
		if (dist > farthest) {
			farthest = dist;
			if (dist > best) {
				best = dist;
			}
			// Example with goals 500, 1000, 2000: best rising to 1200 while target is 1000 makes
			// the loop stop at i = 2, pay the reward at index 1 and set target to 2000.
			if (best >= target) {
				goals++;
				target = 1000000;
				// Picks the first goal above the new best. The reward paid is for the goal just
				// passed at index i - 1, and the GOAL trick gets i, which updateTrick turns back
				// into i - 1 so the banner shows the same amount. One call pays one reward and
				// adds one to goals, even if best jumps past several goals at once. Past the last
				// goal no goal is above best, and that last one is paid the same way.
				for (int i = 0; i < LEVEL_GOALS.length; i++) {
					if (LEVEL_GOALS[i] > best) {
						updateTrick(Trick.GOAL, i, soundPlayer);
						target = LEVEL_GOALS[i];
						Settings.money += LEVEL_REWARDS[i - 1] * LEVEL_REWARD_MULTIPLYER[Settings.level];
						i = LEVEL_GOALS.length;
					}
				}
				if (best >= LEVEL_GOALS[LEVEL_GOALS.length - 1]) {
					updateTrick(Trick.GOAL, LEVEL_GOALS.length, soundPlayer);
					Settings.money += LEVEL_REWARDS[LEVEL_GOALS.length - 1] * LEVEL_REWARD_MULTIPLYER[Settings.level];
				}
				// The goal odometer gets the new target via setTarget; targetOd.update, called
				// each frame, then advances it.
				targetOd.setTarget(target);
			}
			// The distance odometer is set directly only when a new farthest distance is reached.
			od.setValue(dist);
		}

	}

	public void setDirection(int dir) {
		// A negative dir shows back as pressed, a positive dir shows go as pressed, and zero shows
		// both as released.
		if (dir < 0) {
			backButton.visible = false;
			backButtonPressed.visible = true;
			goButton.visible = true;
			goButtonPressed.visible = false;
		} else if (dir > 0) {
			goButton.visible = false;
			goButtonPressed.visible = true;
			backButton.visible = true;
			backButtonPressed.visible = false;
		} else {
			backButton.visible = true;
			backButtonPressed.visible = false;
			goButton.visible = true;
			goButtonPressed.visible = false;
		}

	}

	public float getFarthest() {
		return farthest;
	}

	public int getGoalsCompleted() {
		return goals;
	}

	public void setSpeed(float val, SoundPlayer sound) {

	}

	public void setFuel(float val) {
		fuelVal = val;
		// Segment i covers fuel from i/16 to (i+1)/16. At fuel 0.5, segments 0 to 7 are fully
		// opaque (segment 7 ends exactly at 0.5) and 8 to 15 are hidden.
		for (float i = 0; i < fuelSprites.length; i++) {
			float pos = i / fuelSprites.length;
			if (pos < fuelVal) {
				float nextVal = (i + 1) / fuelSprites.length;
				if (nextVal > fuelVal) {

					fuelSprites[(int) i].visible = true;
					// The partly filled segment fades by how much of it is filled: at 0.53,
					// segment 8 gets 1 - (0.5625 - 0.53) / 0.0625 = 0.48.
					float offset = 1 - (nextVal - fuelVal) / (1f / fuelSprites.length);
					fuelSprites[(int) i].setAlpha(offset);
				} else {

					fuelSprites[(int) i].visible = true;
					fuelSprites[(int) i].setAlpha(1);
				}
			} else {
				fuelSprites[(int) i].visible = false;
			}
		}
		// Clamping happens after the segment loop, so only the needle and the low-fuel warning use
		// the 0 to 1 value.
		if (val < 0)
			val = 0;
		else if (val > 1)
			val = 1;
		// The needle turns linearly from 17 degrees when empty to -19 when full; update applies
		// the angle.
		fuelRot = 17 - 36 * val;
		// The warning shows only strictly between 0 and 0.2, so it hides again once the tank is
		// completely empty.
		fuelLow.visible = val > 0 && val < 0.2;
	}

	public AVSprite getGoButton() {
		return goButton;
	}

	public AVSprite getBackButton() {
		return backButton;
	}

	public void update(float deltaTime) {

		// Below 30% fuel, fuelR swings between 0 and 1 at 2 units per second, one full cycle per
		// second; otherwise it climbs back to 1 and stays there.
		if (fuelVal < .3) {

			if (up) {
				fuelR += deltaTime * 2;
				if (fuelR > 1) {
					up = false;
					fuelR = 1;
				}
			} else {
				fuelR -= deltaTime * 2;
				if (fuelR < 0) {
					up = true;
					fuelR = 0;
				}
			}
		} else {
			if (fuelR < 1) {
				fuelR += deltaTime * 2;
				if (fuelR > 1) {
					up = false;
					fuelR = 1;
				}
			}
		}
		targetOd.update(deltaTime);
		// The coin text is rebuilt from Settings.money every frame, so it also shows the goal
		// rewards setDistance adds.
		coinTxt.setText("" + numberCoder(Settings.money, ' '));
		fuelNeedle.setRotation(fuelRot);
		goButton.setAlpha(1 - fade / 100);
		backButton.setAlpha(1 - fade / 100);
		for (int i = 0; i < tricks.size(); i++) {
			tricks.get(i).update(deltaTime, i);
		}

		// Shrinks by deltaTime per second after expandCoin; it stops once at or below 1, which can
		// leave it a frame's worth under 1.
		if (coin.getScaleX() > 1) {
			coin.setScale(coin.getScaleX() - deltaTime);
		}
		if (coin2.getScaleX() > 1) {
			coin2.setScale(coin2.getScaleX() - deltaTime);
		}

	}

	public void updateTrick(Trick trick, float value, SoundPlayer soundPlayer) {
		// Timing tricks need a value above 1; GOAL always goes through because its value is a goal
		// index.
		if (value > 1 || trick == Trick.GOAL) {
			float rounded = (float) roundDecimal(value, 2);
			switch (trick) {
				case AIR :
					// Example with multiplier 100 and increment 5: value 1.37 gives 37, then (7 +
					// 1) * 5 = 40. An exact multiple still moves up one increment, e.g. 35 becomes
					// 40.
					int val = (int) ((rounded - 1) * AIR_COIN_MULTIPLYER);
					val = (val / AIR_COIN_INC + 1) * AIR_COIN_INC;
					int airVal = (int) (val / 2f);
					// Compares half of val with the current slot's value, but gives the slot the
					// full val.
					if (airSlot == null || airSlot.isFinished() || airVal > airSlot.getVal()) {
						airSlot = new TrickSlot("a-title-airtime", val, screen, this);
						addTrick(airSlot);
					} else {
						airSlot.setValue(val);
					}
					break;

				case FLIP :

					TrickSlot flip = new TrickSlot("a-title-flip", FLIP_SCORE, screen, this);
					addTrick(flip);
					break;

				case WHEELIE :

					// Here val becomes a count of increments; the coins shown are that count times
					// the increment, halved.
					val = (int) ((rounded - 1) * WHEELIE_COIN_MULTIPLYER);
					val = (val / WHEELIE_COIN_INC + 1);
					int wheelieVal = (int) (val * WHEELIE_COIN_INC / 2f);
					// A new wheelie banner starts only when none exists, the last one has
					// finished, or the new amount is lower; otherwise the current banner is
					// updated.
					if (wheelieSlot == null || wheelieSlot.isFinished() || wheelieVal < wheelieSlot.getVal()) {

						wheelieSlot = new TrickSlot("a-title-wheelietime", wheelieVal, screen, this);
						addTrick(wheelieSlot);
					} else {
						wheelieSlot.setValue(wheelieVal);
					}
					break;

				case STOPPIE :

					// Same steps and slot-replacement rule as the wheelie case, using the stoppie
					// constants.
					val = (int) ((rounded - 1) * STOPPIE_COIN_MULTIPLYER);
					val = (val / STOPPIE_COIN_INC + 1);
					int stoppieVal = (int) (val * STOPPIE_COIN_INC / 2f);
					if (stoppieSlot == null || stoppieSlot.isFinished() || stoppieVal < stoppieSlot.getVal()) {
						stoppieSlot = new TrickSlot("a-title-stoppietime", stoppieVal, screen, this);
						addTrick(stoppieSlot);
					} else {
						stoppieSlot.setValue(stoppieVal);
					}
					break;

				case GOAL :

					// A value of i shows LEVEL_REWARDS[i - 1], scaled for the level, so GOAL 3
					// shows the reward at index 2.
					soundPlayer.playSound(6);
					TrickSlot goal = new TrickSlot("a-title-goal",
							(int) (LEVEL_REWARDS[(int) (rounded - 1)] * LEVEL_REWARD_MULTIPLYER[Settings.level]), screen,
							this);
					addTrick(goal);
					break;

			}

		}

	}

	private void addTrick(TrickSlot slot) {
		// A slot must be both a drawn child and in tricks for update to reach it.
		addChild(slot);
		tricks.add(slot);
	}

	public enum Trick {
		AIR, FLIP, WHEELIE, STOPPIE, GOAL
	}

	public int getBest() {

		// Truncates the float best toward zero.
		return (int) best;
	}

	public void fade(int i) {
		// Accumulates steps and clamps the result to the range -50 to 0.
		fade += i;
		if (fade > 0)
			fade = 0;
		else if (fade < -50)
			fade = -50;
	}

	public void expandCoin() {
		// Both coin sprites jump to 1.1 and update shrinks them back toward 1.
		coin.setScale(1.1f);
		coin2.setScale(1.1f);
	}

	public void expandFuel() {

	}

	/**
	 * Each getter returns its stored total unchanged; the wheelie and stoppie ones return the coin
	 * fields.
	 */
	public int getTotalAirCoins() {
		return airCoins;
	}

	public int getTotalFlipScore() {
		return flipScore;
	}

	public int getTotalWheelieScore() {
		return wheelieCoins;
	}

	public int getTotalStoppieScore() {
		return stoppieCoins;
	}

	public void removePerk(Entity perk) {
		// Slides the given entity up half a screen height from where it is now over 0.5 s; it is
		// not removed from its parent.
		MoveTransition mt = new MoveTransition(perk);
		mt.setStart(perk.getX(), perk.getY());
		mt.setEnd(perk.getX(), perk.getY() + Game.getScreenHeight() / 2);
		mt.setDuration(.5f);
		screen.addTransition(mt);
	}

	public void hidePerks() {
		// Only hides the layer; any slide or removal already queued by makeHaste still runs.
		perkLayer.visible = false;

	}

	public void removeTrickSlot(TrickSlot trickSlot) {
		// Removes the slot from the update list only; removeChild is not called, so it stays
		// attached to the HUD.
		tricks.remove(trickSlot);
	}
}
