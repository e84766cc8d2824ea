/*
 * Tests single entities without a running game: the HUD's fuel cells and warning, the go and back
 * buttons, and VehicleShadow's mesh over a ground line. It also covers goal payouts, a Light's lit
 * span and LevelPiece culling. Assets are loaded once for the class on the headless backend with
 * an 800x480 screen. Private fields are read by reflection so sprites and meshes can be checked
 * directly.
 */
package com.sytera.agr.entities;

import static com.sytera.agr.BikeStats.LEVEL_REWARDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.sytera.agr.Assets;
import com.sytera.agr.Headless;
import com.sytera.agr.Settings;
import com.sytera.agr.physics.Level;
import com.sytera.agr.physics.LinePoint;
import com.sytera.gdxutils.AVMesh;
import com.sytera.gdxutils.AVSprite;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.math.Point;
import com.sytera.sound.SoundPlayer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The entity rules a run rests on: the fuel gauge, the pressed buttons, the shadow
 * and light strips along a ground line, and the culling of level pieces.
 */
public class EntityRulesTest {

	@BeforeClass
	public static void load() {
		Headless.start();
		Game.setScreenSize(800, 480);
		Assets.load();
	}

	/**
	 * Reads a private field declared on class c, which may be a superclass of o's class.
	 */
	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static float alpha(AVSprite s) throws Exception {
		// The alpha of the Sprite inside an AVSprite, which shows how far a partly lit cell is
		// lit.
		return ((Sprite) field(s, AVSprite.class, "s")).getColor().a;
	}

	private static HUD hud() {
		// An anonymous Screen that does nothing gives the HUD an owner without starting a game.
		return new HUD(new Screen(null) {
			public void update(float deltaTime) {
			}

			public void present(float deltaTime) {
			}

			public void backPressed() {
			}
		}, 0, false);
	}

	@Test
	public void theFuelGaugeLightsACellPerSixteenthAndWarnsBelowAFifth() throws Exception {
		HUD hud = hud();
		AVSprite[] cells = (AVSprite[]) field(hud, HUD.class, "fuelSprites");
		AVSprite low = (AVSprite) field(hud, HUD.class, "fuelLow");
		// 0.53 of a tank is 8.48 sixteenths, so cells 0 to 7 are fully lit, cell 8 is visible at
		// alpha 0.48 and cell 9 is hidden.
		hud.setFuel(.53f);
		for (int i = 0; i < 8; i++)
			assertTrue(cells[i].visible && alpha(cells[i]) == 1);
		assertTrue(cells[8].visible);
		assertEquals(.48f, alpha(cells[8]), 5e-3);
		assertFalse(cells[9].visible);
		assertFalse(low.visible);
		// 0.1 is below a fifth, so the low warning shows; at 0 neither the warning nor any cell
		// shows.
		hud.setFuel(.1f);
		assertTrue(low.visible);
		hud.setFuel(0);
		assertFalse(low.visible || cells[0].visible);
	}

	@Test
	public void onlyTheHeldButtonShowsPressed() {
		HUD hud = hud();
		// A positive direction hides the go button, a negative one of any size hides the back
		// button, and 0 shows both.
		hud.setDirection(1);
		assertFalse(hud.getGoButton().visible);
		assertTrue(hud.getBackButton().visible);
		hud.setDirection(-5);
		assertTrue(hud.getGoButton().visible);
		assertFalse(hud.getBackButton().visible);
		hud.setDirection(0);
		assertTrue(hud.getGoButton().visible && hud.getBackButton().visible);
	}

	@Test
	public void theShadowFollowsTheGroundAcrossTheVehicleWidenedBy40() throws Exception {
		// Null arguments are enough here because only the mesh built by redrawShadow is inspected.
		VehicleShadow shadow = new VehicleShadow(null, null, null);
		ArrayList<Point> ground = new ArrayList<Point>(Arrays.asList(new Point(0, 0), new Point(100, 0),
				new Point(200, 50), new Point(300, 0)));
		shadow.redrawShadow(ground, 180, 120, 0);
		// cut at 80 and 220, with 100 and 200 between: two vertices a point
		Mesh mesh = (Mesh) field(field(shadow, VehicleShadow.class, "mesh"), AVMesh.class, "mesh");
		// Four points, 80, 100, 200 and 220, give 8 vertices of 5 floats, so v[30] and v[31] are
		// the x and y of the seventh vertex.
		assertEquals(8, mesh.getNumVertices());
		float[] v = new float[40];
		mesh.getVertices(v);
		assertEquals(80, v[0], 1e-4);
		assertEquals(220, v[30], 1e-4);
		// At x 220 the ground from (200, 50) to (300, 0) is at 40, and the vertex sits 10 above
		// it.
		assertEquals(40 + 10, v[31], 1e-4);
		// ground wholly outside the vehicle leaves no shadow, not the disposed mesh
		shadow.redrawShadow(ground, 1000, 1100, 0);
		assertNull(field(shadow, VehicleShadow.class, "mesh"));
	}

	@Test
	public void theLastGoalIsPaidLikeTheOthers() {
		Settings.level = 0;
		Settings.money = 0;
		// The HUD is made with 10800 and then given distance 11500, which completes exactly one
		// goal, and money receives the last entry of LEVEL_REWARDS.
		HUD hud = new HUD(mock(Screen.class), 10800, false);
		hud.setDistance(11500, mock(SoundPlayer.class));
		assertEquals(1, hud.getGoalsCompleted());
		assertEquals(LEVEL_REWARDS[LEVEL_REWARDS.length - 1], Settings.money);
	}

	@Test
	public void aLampLightsTheGroundBetweenItsRays() {
		ArrayList<ArrayList<LinePoint>> grounds = new ArrayList<ArrayList<LinePoint>>();
		grounds.add(new ArrayList<LinePoint>(Arrays.asList(new LinePoint(-1000, 0), new LinePoint(1000, 0))));
		Light light = new Light(new Point(0, 200), grounds, mock(ShaderProgram.class));
		// From a height of 200 over flat ground, the ray's end lies at 200 times tan 18 degrees,
		// about 65.
		assertEquals(200 * Math.tan(Math.toRadians(18)), light.end, 1e-6);
	}

	@Test
	public void aPieceIsDrawnOnlyWhileItsTurnedBoundsReachTheScreen() {
		// A mocked Level supplies only scaleX, which the piece reads when testing its bounds.
		Level level = mock(Level.class);
		level.scaleX = 1;
		LevelPiece upright = new LevelPiece("prop1", 1000, 0, 1, 1, 0);
		LevelPiece turned = new LevelPiece("prop1", 1000, 0, 1, 1, 90);
		upright.setLevel(level);
		turned.setLevel(level);
		// 60 wide upright (1000 to 1060), 120 wide turned (970 to 1090)
		SpriteBatch batch = mock(SpriteBatch.class);
		Level.LEVEL_X = 0;
		upright.draw(batch);
		// At 1488 the screen's left edge is 1088, so the upright piece ending at 1060 is culled.
		// At 0 it lay far to the right, so no draw has happened yet.
		Level.LEVEL_X = 1488;
		upright.draw(batch);
		verify(batch, never()).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		// The turned piece ends at 1090, past 1088, so it is drawn.
		turned.draw(batch);
		// half scale: the left edge at 500, just inside LEVEL_X + 400
		Level.LEVEL_X = 101;
		level.scaleX = .5f;
		upright.draw(batch);
		// Two draws: the turned piece and the half-scale upright one.
		verify(batch, times(2)).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		// LEVEL_X is static, so it is set back for the tests that follow.
		Level.LEVEL_X = 0;
	}
}
