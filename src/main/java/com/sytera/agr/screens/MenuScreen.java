package com.sytera.agr.screens;

import com.sytera.agr.Assets;
import com.sytera.agr.BikeGame;
import com.sytera.agr.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.math.AVMathFunctions;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * What the menu screens share: a camera on the game grid (origin at the centre), a stretched
 * background, a title, the money at the top left, a line for short messages, and touches turned
 * into taps in game units. A screen may hold one row of panels that the player drags sideways; it
 * comes to rest on the panel nearest its start place, the panel "in view".
 */
public abstract class MenuScreen extends Screen {

	/** Bottom corners, where the screens put their main buttons. */
	protected static final float BOTTOM = -Game.getScreenHeight() / 2f + 5;

	/** A touch that moves further than this (game units) is a drag, not a tap. */
	private static final float TAP_SLOP = 12;

	protected final BikeGame bike;
	protected final Entity root = new Entity();
	protected final Entity row = new Entity();
	protected final List<Entity> panels = new ArrayList<Entity>();
	protected int inView;
	/** The last panel that may come into view, so that a row of small panels ends at the right. */
	protected int lastInView = Integer.MAX_VALUE;

	private final OrthographicCamera camera;
	private final SpriteBatch batch;
	private final AVTextObject money;
	private final AVTextObject note;
	private float noteTime;
	private AVSprite frame;
	private float spacing, rowStart;
	private float downX, downY, lastX;
	private boolean down, dragging;

	public MenuScreen(BikeGame game, String title) {
		super(game);
		bike = game;
		float w = Game.getScreenWidth(), h = Game.getScreenHeight();
		camera = new OrthographicCamera(w, h);
		camera.position.set(0, 0, 0);
		batch = new SpriteBatch();

		AVSprite back = new AVSprite(Assets.shop.getTextureRegion("background"));
		back.setScale(w / back.getWidth(), h / back.getHeight());
		back.setPosition(-w / 2, -h / 2);
		root.addChild(back);

		if (title != null) {
			AVTextObject t = new AVTextObject(Assets.font, title);
			t.setScale(0.8f);
			t.setPosition(-t.getWidth() * t.scaleX / 2, h / 2 - 50);
			root.addChild(t);
		}

		AVSprite coin = new AVSprite(Assets.shop.getTextureRegion("top coin"));
		coin.setScale(0.8f);
		coin.setPosition(-w / 2 + 8, h / 2 - coin.getHeight() * coin.scaleY - 8);
		root.addChild(coin);
		money = new AVTextObject(Assets.fontNumbers, "");
		money.setScale(0.6f);
		money.setPosition(coin.getX() + coin.getWidth() * coin.scaleX + 6,
				coin.getY() + coin.getHeight() * coin.scaleY / 2 - money.getHeight() * money.scaleY / 2);
		root.addChild(money);

		root.addChild(row);
		note = new AVTextObject(Assets.font, "");
		note.setScale(0.5f);
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Adds the message line last, so that it shows over everything; subclasses call it at the end
	 * of their constructors.
	 */
	protected void finish() {
		root.addChild(note);
		showMoney();
	}

	/** A button from the shop sheet, its lower left corner at (x, y). */
	protected AVSprite button(String region, float x, float y) {
		AVSprite b = new AVSprite(Assets.shop.getTextureRegion(region));
		b.setPosition(x, y);
		root.addChild(b);
		return b;
	}

	/** A button in a bottom corner. */
	protected AVSprite cornerButton(String region, boolean right) {
		AVSprite b = new AVSprite(Assets.shop.getTextureRegion(region));
		float w = Game.getScreenWidth() / 2f;
		b.setPosition(right ? w - b.getWidth() - 5 : -w + 5, BOTTOM);
		root.addChild(b);
		return b;
	}

	/**
	 * Sets up the row: panel i stands at start + i * spacing (its middle, as the panels are built
	 * about x = 0), the row at height y; the frame marks the chosen panel.
	 */
	protected void makeRow(float start, float spacing, float y, boolean framed) {
		this.rowStart = start;
		this.spacing = spacing;
		row.setPosition(start, y);
		if (framed) {
			frame = new AVSprite(Assets.shop.getTextureRegion("panel"));
			frame.visible = false;
			row.addChild(frame);
		}
	}

	protected void addPanel(Entity panel, float scale) {
		panel.setScale(scale);
		panel.setPosition(panels.size() * spacing, 0);
		panels.add(panel);
		row.addChild(panel);
	}

	/** Brings panel i into view, at once or gliding there. */
	protected void showPanel(int i, boolean glide) {
		inView = Math.max(0, Math.min(Math.min(panels.size() - 1, lastInView), i));
		if (!glide)
			row.x = rowStart - inView * spacing;
		viewChanged();
	}

	/** Called when another panel has come into view. */
	protected void viewChanged() {
	}

	/** Draws the frame behind panel i; -1 hides it. */
	protected void markPanel(int i) {
		if (frame == null)
			return;
		frame.visible = i >= 0;
		if (i < 0)
			return;
		Entity p = panels.get(i);
		float pw = p.getWidth() * p.scaleX + 16, ph = p.getHeight() * p.scaleY + 16;
		frame.setScale(pw / frame.getWidth(), ph / frame.getHeight());
		frame.setPosition(p.getX() - pw / 2, p.getY() - 8);
	}

	/** The panel under a point of the screen (game units), or -1. */
	protected int panelAt(float x, float y) {
		for (int i = 0; i < panels.size(); i++) {
			Entity p = panels.get(i);
			float lx = (x - row.x - p.x) / p.scaleX, ly = (y - row.y - p.y) / p.scaleY;
			if (Math.abs(lx) <= p.getWidth() / 2 && ly >= 0 && ly <= p.getHeight())
				return i;
		}
		return -1;
	}

	protected static boolean hit(AVSprite s, float x, float y) {
		return s != null && s.visible && s.contains(x, y);
	}

	/**
	 * Takes cost off the money and saves, or tells the player there is not enough.
	 */
	protected boolean pay(int cost) {
		if (cost < 0 || Settings.money < cost) {
			say("not enough coins");
			return false;
		}
		Settings.money -= cost;
		Settings.save();
		bike.getSoundPlayer().playSound(2);
		return true;
	}

	protected void say(String text) {
		note.setText(text);
		note.setPosition(-note.getWidth() * note.scaleX / 2, BOTTOM + 70);
		note.visible = true;
		noteTime = 2.5f;
	}

	protected void showMoney() {
		money.setText(AVMathFunctions.numberCoder(Settings.money, ' '));
	}

	protected void go(Screen next) {
		bike.getSoundPlayer().playSound(3);
		bike.setScreen(next);
	}

	/** Starts a run with the chosen level and vehicle, and the in-game music (a retry keeps it). */
	protected void startRun() {
		bike.getSoundPlayer().startBGM(1);
		go(new GameScreen(bike, false));
	}

	/** A tap at (x, y) in game units. */
	protected abstract void tapped(float x, float y);

	@Override
	public void update(float deltaTime) {
		showMoney();
		if (noteTime > 0) {
			noteTime -= deltaTime;
			note.visible = noteTime > 0;
		}
		if (!dragging && !panels.isEmpty()) {
			float target = rowStart - inView * spacing;
			row.x += (target - row.x) * Math.min(1, deltaTime * 10);
		}
	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch);
		batch.end();
	}

	@Override
	public void dispose() {
		// A next screen that takes no touches must not leave them coming here.
		if (Gdx.input.getInputProcessor() == this)
			Gdx.input.setInputProcessor(game);
		batch.dispose();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (pointer != 0)
			return false;
		down = true;
		dragging = false;
		downX = lastX = toGameX(screenX);
		downY = toGameY(screenY);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer != 0 || !down)
			return false;
		float x = toGameX(screenX);
		if (!dragging && Math.abs(x - downX) + Math.abs(toGameY(screenY) - downY) > TAP_SLOP)
			dragging = !panels.isEmpty();
		if (dragging) {
			float min = rowStart - (panels.size() - 1) * spacing - spacing / 2;
			row.x = Math.max(min, Math.min(rowStart + spacing / 2, row.x + x - lastX));
		}
		lastX = x;
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer != 0 || !down)
			return false;
		down = false;
		if (dragging) {
			dragging = false;
			showPanel(Math.round((rowStart - row.x) / spacing), true);
		} else {
			tapped(toGameX(screenX), toGameY(screenY));
		}
		return true;
	}
}
