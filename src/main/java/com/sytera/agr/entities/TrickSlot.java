package com.sytera.agr.entities;

import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Screen;

public class TrickSlot extends Entity {

	private int value;

	public TrickSlot(String titleRegion, int value, Screen screen, HUD hud) {
		this.value = value;
	}

	public boolean isFinished() {
		return false;
	}

	public int getVal() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void update(float deltaTime, int index) {
	}
}
