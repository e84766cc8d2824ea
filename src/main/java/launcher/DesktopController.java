/*
 * Lets the game be driven from the keyboard through the Controller interface. The arrow keys act
 * as the pad, and S, D, A and W act as the face buttons.
 */
package launcher;

import com.sytera.agr.Controller;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

public class DesktopController implements Controller {

	@Override
	public boolean isButtonPressed(final Button button) {
		boolean tempPressed = false;
		switch (button) {
		case DPAD_LEFT:
			tempPressed = Gdx.input.isKeyPressed(Keys.LEFT);
			break;
		case DPAD_RIGHT:
			tempPressed = Gdx.input.isKeyPressed(Keys.RIGHT);
			break;
		case DPAD_UP:
			tempPressed = Gdx.input.isKeyPressed(Keys.UP);
			break;
		case DPAD_DOWN:
			tempPressed = Gdx.input.isKeyPressed(Keys.DOWN);
			break;
		case BUTTON_A:
			tempPressed = Gdx.input.isKeyPressed(Keys.S);
			break;
		case BUTTON_B:
			tempPressed = Gdx.input.isKeyPressed(Keys.D);
			break;
		case BUTTON_X:
		// X and START fall through to the same key, so holding A reports both as pressed. Buttons
		// not listed in the switch stay false.
		case BUTTON_START:
			tempPressed = Gdx.input.isKeyPressed(Keys.A);

			break;
		case BUTTON_Y:
			tempPressed = Gdx.input.isKeyPressed(Keys.W);
			break;
		}
		return tempPressed;
	}

	@Override
	public float getAxis(final Axis axis) {
		// There is no analog stick, so every axis reads as centred.
		return 0;
	}

}
