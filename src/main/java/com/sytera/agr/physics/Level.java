package com.sytera.agr.physics;

import com.sytera.gdxutils.Entity;

public class Level extends Entity {

	public static float LEVEL_X;
}
