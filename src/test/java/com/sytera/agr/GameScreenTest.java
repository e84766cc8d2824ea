/*
 * Drives a GameScreen headlessly, as a first start (zero earlier opens) creates it, and checks
 * driving, fuel, perks, head hits, payouts and sound. Frames advance by calling update,
 * updateTransitions and present at a fixed step of 1/60 s. Each test starts from emptied
 * preference stores and the Settings fields set back by reset. tearDown restores the static
 * BikeStats.AUTOPLAY and MAX_FUEL and Gdx.input, which every test in the JVM shares. The screen is
 * read from Game's private screen field, and perks are hit by turning a sprite's centre from game
 * into screen coordinates before touchDown.
 */
package com.sytera.agr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.sytera.agr.entities.HUD;
import com.sytera.agr.physics.Level;
import com.sytera.agr.screens.GameScreen;
import com.sytera.gdxutils.AVSprite;
import com.sytera.libgdxparts.Game;
import com.sytera.sound.SoundPlayer;
import launcher.DesktopLauncher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

/**
 * Runs as BikeGame opens them on a first start, stepped at a fixed 60 Hz.
 */
public class GameScreenTest {

	/**
	 * Kept so tearDown can restore MAX_FUEL, which two tests lower so their runs end sooner.
	 */
	private final float maxFuel = BikeStats.MAX_FUEL;
	private Input input;

	@Before
	public void setUp() {
		Headless.clearPrefs();
		// Gdx.input is global, so the headless one is saved here and put back after a test swaps
		// in a mock.
		input = Gdx.input;
		// The Settings fields are static and carry over from test to test, so they are set back
		// here as well as in tearDown.
		reset();
	}

	@After
	public void tearDown() {
		BikeStats.AUTOPLAY = false;
		BikeStats.MAX_FUEL = maxFuel;
		Gdx.input = input;
		reset();
	}

	/** What these runs change in Settings, as on a first start (loading empty prefs keeps it). */
	private static void reset() {
		Settings.level = Settings.currentBike = 0;
		Settings.money = Settings.totalMoney = Settings.finishes = 0;
		// Three of each perk bought and none used; the perk tests count down from here, 3 to 2
		// after one use.
		Settings.boughtBrace = Settings.boughtFuel = Settings.boughtMagnet = 3;
		Settings.braceUsed = Settings.fuelUsed = Settings.magnetUsed = 0;
		java.util.Arrays.fill(Settings.bestDistance, 0);
	}

	private static GameScreen firstStart() throws Exception {
		// Zero earlier opens makes BikeGame open a run directly instead of the level screen.
		return screen(Headless.game(new DesktopLauncher(), 0));
	}

	private static GameScreen screen(Game game) throws Exception {
		// Game keeps its current screen in a private field, so it is read by reflection; the cast
		// fails if another kind of screen is showing.
		Field f = Game.class.getDeclaredField("screen");
		f.setAccessible(true);
		return (GameScreen) f.get(game);
	}

	/** Steps a run; it is drawn every tenth frame. */
	private static void step(GameScreen s, int frames) {
		for (int i = 0; i < frames; i++) {
			// Every frame advances by exactly 1/60 s whatever the wall time, so 60 frames make one
			// simulated second.
			s.update(1 / 60f);
			s.updateTransitions(1 / 60f);
			// Drawing on frames 0, 10, 20 and so on keeps runs quick while still exercising
			// present; 300 frames give 30 draws.
			if (i % 10 == 0) {
				s.present(1 / 60f);
			}
		}
	}

	private static void touch(GameScreen s, AVSprite perk) {
		// The perk's centre, x + width/2 and y + height/2 in game units, is converted to screen
		// pixels so the touch lands in the middle of the button.
		s.touchDown((int) Game.convertGameXToScreenX(perk.x + perk.getWidth() / 2),
				(int) Game.convertGameYToScreenY(perk.y + perk.getHeight() / 2), 0, 0);
	}

	/** Puts the vehicle upside down above the ground, to land on the gran's head. */
	private static void turnOver(GameScreen s) {
		Body b = s.getVehicle().body;
		float x = s.getVehicle().getX();
		// A point 190 game units above the ground at the vehicle's x, divided by PPM to give Box2D
		// metres.
		Vector2 at = new Vector2(x / Level.PPM, (s.getLevel().groundY(x) + 190) / Level.PPM);
		// Rotating the body by π negates every local offset, so each wheel goes to at minus its
		// local offset. The wheels are moved first because getLocalPoint uses the body's transform
		// before it changes.
		for (Body w : s.getVehicle().wheels)
			w.setTransform(at.cpy().sub(b.getLocalPoint(w.getPosition())), 0);
		// Turned by π the vehicle hangs upside down, so its top rather than its wheels meets the
		// ground as it falls.
		b.setTransform(at, MathUtils.PI);
		// Motion is zeroed on the body and both wheels so the vehicle drops straight down instead
		// of keeping its speed.
		for (Body p : new Body[] { b, s.getVehicle().wheels[0], s.getVehicle().wheels[1] }) {
			p.setLinearVelocity(0, 0);
			p.setAngularVelocity(0);
		}
	}

	/**
	 * With autoplay on and a tank of 5, the run drives itself until the fuel is gone. The test
	 * then checks that the best distance is saved, the run is counted, and coins, goals and trick
	 * scores are all paid into money.
	 */
	@Test
	public void anAutoplayRunDrivesCollectsPaysEachGoalOnceAndIsKept() throws Exception {
		BikeStats.AUTOPLAY = true;
		BikeStats.MAX_FUEL = 5;
		GameScreen s = firstStart();
		int runs = GameScreen.gameRuns;
		float x = s.getVehicle().getX();
		// 300 frames are 5 simulated seconds, in which the vehicle must cover more than 1000
		// units.
		step(s, 300);
		assertTrue(s.getVehicle().getX() > x + 1000);
		assertTrue(s.getFuel() < 5);
		// Up to 120 steps of 60 frames, two simulated minutes, waiting for the run to finish.
		for (int i = 0; i < 120 && !s.isFinished(); i++)
			step(s, 60);
		assertTrue(s.isFinished());
		assertEquals(0, s.getFuel(), 0);

		HUD hud = s.getHud();
		int best = Settings.bestDistance[0];
		assertTrue(best >= BikeStats.LEVEL_GOALS[0]);
		// The HUD's farthest distance, truncated to int, becomes bestDistance[0] and is also
		// flushed to the WGR store under bestDistance0.
		assertEquals((int) hud.getFarthest(), best);
		assertEquals(best, Gdx.app.getPreferences("WGR").getInteger("bestDistance0"));
		assertEquals(runs + 1, GameScreen.gameRuns);
		assertEquals(1, Settings.finishes);

		int coins = 0;
		// A coin counts as collected once it is no longer visible.
		for (AVSprite c : s.getLevel().coins)
			coins += c.visible ? 0 : 1;
		assertTrue(coins > 0);
		int goals = 0;
		// Completed goal i pays LEVEL_REWARDS[i] times level 0's multiplier.
		for (int i = 0; i < hud.getGoalsCompleted(); i++)
			goals += BikeStats.LEVEL_REWARDS[i] * BikeStats.LEVEL_REWARD_MULTIPLYER[0];
		int tricks = hud.getTotalAirCoins() + hud.getTotalFlipScore() + hud.getTotalWheelieScore()
				+ hud.getTotalStoppieScore();
		// These frames come after the finish and before money is checked, so a payout repeated on
		// a later frame would push money above the sum.
		step(s, 200);
		assertTrue(hud.getGoalsCompleted() > 0);
		// reset set money to 0, so money must be exactly coins times COIN_VALUE, plus the goal
		// rewards and trick scores, and totalMoney must match it.
		assertEquals(coins * Level.COIN_VALUE + goals + tricks, Settings.money);
		assertEquals(Settings.money, Settings.totalMoney);
	}

	/**
	 * A mocked Gdx.input reports a single key as held. RIGHT drives forward with the go button
	 * hidden; LEFT slows the vehicle, then backs it up with the back button hidden instead.
	 */
	@Test
	public void theArrowKeysDriveAndShowOnTheButtons() throws Exception {
		GameScreen s = firstStart();
		Gdx.input = mock(Input.class);
		// The answer compares the queried key code, so isKeyPressed is true for RIGHT alone.
		when(Gdx.input.isKeyPressed(anyInt())).thenAnswer(i -> (Integer) i.getArgument(0) == Keys.RIGHT);
		float x = s.getVehicle().getX();
		step(s, 120);
		assertTrue(s.getVehicle().getX() > x + 100);
		assertFalse(s.getHud().getGoButton().visible);
		assertTrue(s.getFuel() < BikeStats.MAX_FUEL);

		when(Gdx.input.isKeyPressed(anyInt())).thenAnswer(i -> (Integer) i.getArgument(0) == Keys.LEFT);
		float speed = s.getVehicle().body.getLinearVelocity().x;
		step(s, 30);
		// After half a second of LEFT, the forward speed must have dropped by more than 1.
		assertTrue(s.getVehicle().body.getLinearVelocity().x < speed - 1);
		step(s, 150);
		// After a further 2.5 seconds the x velocity is negative, so the vehicle is reversing.
		assertTrue(s.getVehicle().body.getLinearVelocity().x < 0);
		assertFalse(s.getHud().getBackButton().visible);
		assertTrue(s.getHud().getGoButton().visible);
	}

	@Test
	public void aHeadHitEndsTheRunUnlessABraceTakesIt() throws Exception {
		GameScreen s = firstStart();
		int runs = GameScreen.gameRuns;
		step(s, 30);
		// The second touch on the same perk must not spend another one: boughtBrace goes from 3 to
		// 2 and braceUsed from 0 to 1 only once.
		touch(s, s.getHud().bracePerk);
		touch(s, s.getHud().bracePerk);
		assertEquals(2, Settings.boughtBrace);
		assertEquals(1, Settings.braceUsed);

		// The first head hit is taken by the brace, so the run goes on and gameRuns stays the
		// same.
		turnOver(s);
		step(s, 60);
		assertFalse(s.isFinished());
		assertEquals(runs, GameScreen.gameRuns);

		// Two seconds pass before the second hit, which ends the run and counts it now that the
		// brace is spent.
		step(s, 120);
		turnOver(s);
		step(s, 120);
		assertTrue(s.isFinished());
		assertEquals(runs + 1, GameScreen.gameRuns);
	}

	@Test
	public void aFuelCanFillsTheTankAndTheFuelPerkAddsToIt() throws Exception {
		GameScreen s = firstStart();
		// The fuel perk fills the tank at once to MAX_FUEL plus EXTRA_FUEL, above the normal
		// maximum.
		touch(s, s.getHud().fuelPerk);
		assertEquals(BikeStats.MAX_FUEL + BikeStats.EXTRA_FUEL, s.getFuel(), 1e-4);
		assertEquals(2, Settings.boughtFuel);
		assertEquals(1, Settings.fuelUsed);

		BikeStats.AUTOPLAY = true;
		// 25 simulated seconds of autoplay burn the tank below MAX_FUEL.
		step(s, 60 * 25);
		float fuel = s.getFuel();
		assertTrue(fuel < BikeStats.MAX_FUEL);
		// The can is placed 20 units ahead of the vehicle and 40 below it, so one frame picks it
		// up. It fills the tank to MAX_FUEL and no higher.
		AVSprite can = s.getLevel().cans.get(1);
		can.setPosition(s.getVehicle().getX() + 20, s.getVehicle().getY() - 40);
		step(s, 1);
		assertFalse(can.visible);
		assertEquals(BikeStats.MAX_FUEL, s.getFuel(), 1e-4);
	}

	/**
	 * backPressed brings up a screen with a private restart sprite, and touching it must give a
	 * new GameScreen. Through a mocked SoundPlayer, the retry and the run to its end must call
	 * playSound(9) and stopSounds, and must never call stopSound or startBGM.
	 */
	@Test
	public void aRetryKeepsTheMusicAndARunsEndPausesTheEngine() throws Exception {
		BikeGame game = Headless.game(new DesktopLauncher(), 0);
		SoundPlayer sound = mock(SoundPlayer.class);
		game.setSoundPlayer(sound);
		GameScreen first = screen(game);
		first.backPressed();
		// The restart sprite is private to GameScreen, so it is read by reflection to find where
		// to touch.
		Field restart = GameScreen.class.getDeclaredField("restart");
		restart.setAccessible(true);
		touch(first, (AVSprite) restart.get(first));
		GameScreen s = screen(game);
		assertNotSame(first, s);

		BikeStats.AUTOPLAY = true;
		// A tank of 2 ends the autoplay run quickly.
		BikeStats.MAX_FUEL = 2;
		for (int i = 0; i < 120 && !s.isFinished(); i++)
			step(s, 60);
		assertTrue(s.isFinished());
		verify(sound, atLeastOnce()).playSound(9);
		verify(sound, atLeastOnce()).stopSounds();
		verify(sound, never()).stopSound(anyInt());
		verify(sound, never()).startBGM(anyInt());
	}
}
