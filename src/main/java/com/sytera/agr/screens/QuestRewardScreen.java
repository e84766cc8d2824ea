/*
 * Shows a finished quest's name, wrapped description and a hint on a hud panel, over MenuScreen's
 * background and title. Any tap or the back key hands control to the given previous screen. That
 * screen is pushed back through BikeGame and made the input processor, and then this screen is
 * disposed.
 */
package com.sytera.agr.screens;

import com.sytera.agr.Assets;
import com.sytera.agr.BikeGame;
import com.sytera.gdxutils.AVSprite;
import com.sytera.libgdxparts.Screen;
import com.sytera.text.AVTextObject;
import com.sytera.text.AVWrappingTextObject;
import com.badlogic.gdx.Gdx;

/**
 * A completed quest: its name and text on a panel. A touch, or the back key, returns to the
 * screen that was showing, which BikeGame left as it was.
 */
public class QuestRewardScreen extends MenuScreen {

	private final Screen previous;

	public QuestRewardScreen(BikeGame game, String name, String description, Screen previous) {
		super(game, "quest completed");
		this.previous = previous;
		AVSprite panel = new AVSprite(Assets.hud.getTextureRegion("panel"));
		panel.setPosition(-panel.getWidth() / 2, -150);
		root.addChild(panel);
		float top = panel.getY() + panel.getHeight();

		AVTextObject title = new AVTextObject(Assets.font, name);
		// Shrinks a long name to fit the panel width less 20, and never scales it above 0.8.
		title.setScale(Math.min(0.8f, (panel.getWidth() - 20) / title.getWidth()));
		title.setPosition(-title.getWidth() * title.scaleX / 2, top - 50);
		root.addChild(title);

		AVWrappingTextObject text = new AVWrappingTextObject(Assets.font, description, 720);
		text.setJustification(AVWrappingTextObject.Justification.CENTER);
		text.setScale(0.5f);
		text.setPosition(-180, top - 95);
		root.addChild(text);

		AVTextObject hint = new AVTextObject(Assets.font, "touch to go on");
		hint.setScale(0.4f);
		hint.setPosition(-hint.getWidth() * hint.scaleX / 2, panel.getY() + 12);
		root.addChild(hint);
		finish();
	}

	@Override
	protected void tapped(float x, float y) {
		backPressed();
	}

	@Override
	public void backPressed() {
		bike.pushScreen(previous);
		// Must come before dispose, which hands input to the game whenever this screen still holds
		// it.
		Gdx.input.setInputProcessor(previous);
		dispose();
	}
}
