package com.sytera.agr.screens;

import com.sytera.agr.BikeGame;
import com.sytera.libgdxparts.Screen;

public class QuestRewardScreen extends Screen {

	public QuestRewardScreen(BikeGame game, String name, String description, Screen previous) {
		super(game);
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
