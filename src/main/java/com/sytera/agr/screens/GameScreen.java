package com.sytera.agr.screens;

import com.sytera.agr.BikeGame;
import com.sytera.libgdxparts.Screen;

public class GameScreen extends Screen {

	public static int gameRuns;

	public GameScreen(BikeGame game, boolean first) {
		super(game);
	}

	public void queueQuest(String name, String text) {
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void present(float deltaTime) {
	}

	@Override
	public void backPressed() {
	}
}
