package com.sytera.agr;

/**
 * A game controller (keys on the desktop, a pad on Android) that a run reads.
 */
public interface Controller {
	enum Button {
		DPAD_LEFT, DPAD_RIGHT, DPAD_UP, DPAD_DOWN, BUTTON_A, BUTTON_B, BUTTON_X, BUTTON_Y, BUTTON_START
	}

	enum Axis {
		X, Y
	}

	boolean isButtonPressed(Button button);

	float getAxis(Axis axis);
}
