package com.sytera.agr.screens;

import com.sytera.agr.BikeGame;
import com.sytera.libgdxparts.Screen;

public class VehicleScreen extends Screen {

	public VehicleScreen(BikeGame game) {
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
