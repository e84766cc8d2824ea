package com.sytera.agr;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.sytera.libgdxparts.Game;
import launcher.DesktopLauncher;
import launcher.DesktopSound;

import java.nio.IntBuffer;

/**
 * libGDX for headless tests: a HeadlessApplication, a GL20 mock under which textures, shaders,
 * sprite batches and meshes can be made, and Box2D.
 */
public final class Headless {

	private static boolean started;

	public static synchronized void start() {
		if (started)
			return;
		new HeadlessApplication(new ApplicationAdapter() {
		});
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glGenBuffer()).thenReturn(1);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Box2D.init();
		started = true;
	}

	/**
	 * Empties the game's preference stores and makes Settings load again.
	 */
	public static void clearPrefs() {
		start();
		for (String name : new String[] { "WGR", "WGR InApp", "WGRBIKESTATS", "WGRGOALS" })
			{
			Gdx.app.getPreferences(name).clear();
			Gdx.app.getPreferences(name).flush();
		}
		Settings.loaded = false;
		Settings.saveTime = 0;
	}

	/**
	 * A game as the desktop launcher makes it, on an 800x480 window, created after that many
	 * earlier starts: 0 opens a run, more the level screen.
	 */
	public static BikeGame game(DesktopLauncher launcher, int opens) {
		start();
		Game.setScreenSize(800, 480);
		Gdx.app.getPreferences("WGR").putInteger("opens", opens).flush();
		BikeGame game = new BikeGame(launcher, new DesktopSound());
		game.create();
		return game;
	}
}
