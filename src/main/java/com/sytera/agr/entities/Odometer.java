package com.sytera.agr.entities;

import com.sytera.gdxutils.Entity;

public class Odometer extends Entity {

	public void setValue(float value) {
	}

	public void setTarget(float target) {
	}

	public void update(float deltaTime) {
	}
}
