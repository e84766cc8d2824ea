package com.sytera.agr.screens;

import com.sytera.agr.BikeGame;
import com.sytera.libgdxparts.Screen;

public class VehicleUpgradeScreen extends Screen {

	public VehicleUpgradeScreen(BikeGame game) {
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
