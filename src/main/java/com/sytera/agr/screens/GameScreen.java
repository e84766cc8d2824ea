/*
 * Runs one play of a level: it builds the Level, the Vehicle on it and the HUD, then steps the
 * physics at a fixed rate while tracking tricks, fuel, coins, perks and the end of the run. Each
 * frame, update reads a direction from touches, the controller and AUTOPLAY and drives the vehicle
 * on every physics step. While the run is not finished, it then scores tricks, burns fuel,
 * collects pickups and checks for the end, and finally moves the shadow and the camera. While menu
 * is non-null, touches go only to its buttons. keep must run once before the screen is left or
 * restarted; finished records that it has run.
 */
package com.sytera.agr.screens;

import static com.sytera.agr.physics.Level.PPM;

import com.sytera.ads.AVAdvert;
import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import com.sytera.agr.Assets;
import com.sytera.agr.BikeGame;
import com.sytera.agr.BikeInterface;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Controller;
import com.sytera.agr.Settings;
import com.sytera.agr.entities.HUD;
import com.sytera.agr.entities.HUD.Trick;
import com.sytera.agr.entities.Sky;
import com.sytera.agr.entities.VehicleShadow;
import com.sytera.agr.physics.Level;
import com.sytera.agr.physics.Vehicle;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.math.AVMathFunctions;
import com.sytera.sound.SoundPlayer;
import com.sytera.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import java.util.ArrayList;

/**
 * One run: the Level of Settings.level, the Vehicle of Settings.currentBike and the HUD joined.
 * Go and back come from the HUD's halves by touch, the base's Controller (the arrow keys on the
 * desktop) and BikeStats.AUTOPLAY. Physics steps at a fixed 60 Hz. The run ends on a head hit
 * (a brace takes one) or when the fuel is gone and the vehicle has stopped; its result goes to
 * Settings at once, and a panel of totals beside the finish advert leads to another run or the
 * level screen.
 */
public class GameScreen extends Screen {

    /** Runs ended since the app started. */
    public static int gameRuns;

    /**
     * Fixed physics step: update adds frame time to step and runs as many whole steps of this
     * length as fit, carrying the remainder to the next frame.
     */
    private static final float STEP = 1 / 60f;
    /**
     * Shared by Level and VehicleShadow; the fragment shader multiplies each vertex colour by the
     * texture sample.
     */
    private static final String VERT = "attribute vec4 a_position; attribute vec4 a_color; attribute vec2 a_texCoords;\n"
            + "uniform mat4 u_worldView; varying vec4 v_color; varying vec2 v_tex;\n"
            + "void main() { v_color = a_color; v_tex = a_texCoords; gl_Position = u_worldView * a_position; }";
    private static final String FRAG = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec4 v_color; varying vec2 v_tex; uniform sampler2D u_texture;\n"
            + "void main() { gl_FragColor = v_color * texture2D(u_texture, v_tex); }";

    private final BikeGame bikeGame;
    private final SoundPlayer sound;
    private final OrthographicCamera cam;
    private final SpriteBatch batch;
    private final ShaderProgram shader;
    private final Level level;
    private final Vehicle vehicle;
    private final HUD hud;
    private final Sky sky;
    private final VehicleShadow shadow;
    private final int moneyAtStart;
    /**
     * Indexed by pointer id: 1 while that finger holds go, -1 while it holds back, 0 otherwise;
     * pointer ids of 20 or more are ignored.
     */
    private final int[] touches = new int[20];
    /**
     * Pending {name, text} pairs; showQuest takes them first in, first out.
     */
    private final ArrayList<String[]> quests = new ArrayList<String[]>();
    private Box2DDebugRenderer debug;
    private Entity menu, questBanner, hint;
    private AVSprite resume, restart, toMenu;
    private AVAdvert advert;
    private float fuel = BikeStats.MAX_FUEL, step, zoom = 1, camX, camY;
    /**
     * magnet is the seconds of pull left, grace the seconds during which head hits are ignored
     * after a brace, empty the seconds since the fuel ran out, and perkTime the window for tapping
     * perks after the start.
     */
    private float magnet, grace, airTime, wheelie, stoppie, turned, lastAngle, empty, perkTime;
    /**
     * The used flags let each perk be taken at most once per run.
     */
    private boolean started, paused, finished, brace, lowFuel, usedMagnet, usedFuel, usedBrace;
    private int coinsTaken;

    public GameScreen(BikeGame game, boolean first) {
        super(game);
        bikeGame = game;
        sound = game.getSoundPlayer();
        // Box2D's natives must be loaded before Level creates its world.
        Box2D.init();
        if (Settings.quality == Settings.Quality.LOW)
            Assets.loadCorrectTextures();
        cam = new OrthographicCamera(Game.getScreenWidth(), Game.getScreenHeight());
        cam.update();
        batch = new SpriteBatch();
        shader = new ShaderProgram(VERT, FRAG);
        level = new Level(shader, cam);
        sky = new Sky();
        sky.setPosition(-Game.getScreenWidth() / 2f, -Game.getScreenHeight() / 2f);
        shadow = new VehicleShadow(cam, level, shader);
        level.front.addChild(shadow);
        vehicle = new Vehicle(level.world, level.front, 0, level.groundY(0));
        hud = new HUD(this, Settings.bestDistance[Settings.level], false);
        hud.setFuel(1);
        if (first) {
            hint = new AVTextObject(Assets.font, "HOLD GO TO DRIVE");
            hint.setPosition(-hint.getWidth() / 2, -20);
        }
        moneyAtStart = Settings.money;
        // The camera aims 150 pixels ahead of and 60 above the vehicle; with deltaTime 0,
        // placeCamera keeps zoom at 1 and camY as set here.
        camX = vehicle.getX() + 150;
        camY = vehicle.getY() + 60;
        placeCamera(0);
        Gdx.input.setInputProcessor(this);
    }

    /**
     * Shows a quest completed during the run as a banner at the top, one after another.
     */
    public void queueQuest(String name, String text) {
        quests.add(new String[]{name, text});
    }

    @Override
    public void update(float deltaTime) {
        // Runs before the paused check, so quest banners still appear while paused.
        showQuest();
        if (paused)
            return;
        hud.update(deltaTime);
        int dir = finished ? 0 : direction();
        hud.setDirection(dir);
        // The first non-zero input starts the run: it drops the hint, opens a 5 second perk window
        // and starts engine sound 9.
        if (dir != 0 && !started) {
            started = true;
            hint = null;
            perkTime = 5;
            hud.startHide();
            sound.playSound(9);
        }
        perkTime -= deltaTime;
        // With no fuel or after the end, drive(0) still runs each step, so the motors turn off and
        // the wheels roll free.
        int drive = fuel > 0 && !finished ? dir : 0;
        // Clamping to 0.25 s caps a long frame at 15 steps (0.25 / (1/60)); a 0.04 s frame from an
        // empty accumulator runs 2 steps and leaves about 0.0067 s.
        step += Math.min(deltaTime, .25f);
        while (step >= STEP) {
            // Called before every step, not once per frame, because Box2D clears applied forces
            // and torques after each step by default.
            vehicle.drive(drive);
            level.world.step(STEP, 8, 3);
            step -= STEP;
        }
        vehicle.sync();
        if (!finished) {
            tricks(deltaTime);
            if (started)
                burn(deltaTime);
            collect(deltaTime);
            // Distance is counted from x 0, so rolling back behind the start reads as 0.
            hud.setDistance(Settings.convertPixelsToMeters(Math.max(0, vehicle.getX())), sound);
            checkEnd(deltaTime);
        }
        // Spans the wheel centres so the shadow covers the wheels with a 60 pixel margin of
        // ground, its bottom one wheel radius below the lowest axle.
        float l = Float.MAX_VALUE, r = -Float.MAX_VALUE, low = Float.MAX_VALUE, wr = vehicle.getWheelRadius();
        for (Body w : vehicle.wheels) {
            l = Math.min(l, w.getPosition().x * PPM);
            r = Math.max(r, w.getPosition().x * PPM);
            low = Math.min(low, w.getPosition().y * PPM);
        }
        shadow.redrawShadow(level.surfaceBetween(l - 60, r + 60), l - wr, r + wr, low - wr);
        placeCamera(deltaTime);
        // Engine pitch runs from 0.7 at rest to 1.5 at maxSpeed; at half speed it is 1.1.
        if (started && !finished && fuel > 0)
            sound.setRate(.7f + .8f * Math.min(1, vehicle.getSpeed() / vehicle.maxSpeed), 9);
    }

    /** 1 go, -1 back, 0 neither (or both). */
    private int direction() {
        // AUTOPLAY counts as held go; holding back then cancels it to 0, and signum keeps go plus
        // AUTOPLAY at 1.
        int dir = BikeStats.AUTOPLAY ? 1 : 0;
        boolean go = false, back = false;
        for (int t : touches) {
            go |= t > 0;
            back |= t < 0;
        }
        // A controller is read only when the base is a BikeInterface and reports one.
        if (game.getBase() instanceof BikeInterface) {
            Controller c = ((BikeInterface) game.getBase()).getMogaController();
            if (c != null) {
                go |= c.isButtonPressed(Controller.Button.DPAD_RIGHT) || c.isButtonPressed(Controller.Button.DPAD_UP);
                back |= c.isButtonPressed(Controller.Button.DPAD_LEFT) || c.isButtonPressed(Controller.Button.DPAD_DOWN);
            }
        }
        return Integer.signum(dir + (go ? 1 : 0) - (back ? 1 : 0));
    }

    private void tricks(float deltaTime) {
        float angle = vehicle.body.getAngle();
        if (vehicle.inAir()) {
            airTime += deltaTime;
            // turned adds up the rotation over the jump; each full 2π fires FLIP and keeps the
            // remainder, so 7 radians gives one flip and about 0.72 carried.
            turned += angle - lastAngle;
            if (Math.abs(turned) >= MathUtils.PI2) {
                turned -= Math.signum(turned) * MathUtils.PI2;
                hud.updateTrick(Trick.FLIP, 2, sound);
            }
            // After a second aloft, AIR is reported every frame with the total time in the air.
            if (airTime > 1)
                hud.updateTrick(Trick.AIR, airTime, sound);
        } else {
            airTime = 0;
            turned = 0;
        }
        // Updated on the ground too, so a jump's turn count starts from the take-off angle.
        lastAngle = angle;
        int balance = vehicle.balance();
        // Each timer grows only while its one wheel stays down, and resets as soon as the balance
        // changes.
        wheelie = balance > 0 ? wheelie + deltaTime : 0;
        stoppie = balance < 0 ? stoppie + deltaTime : 0;
        if (wheelie > 1)
            hud.updateTrick(Trick.WHEELIE, wheelie, sound);
        if (stoppie > 1)
            hud.updateTrick(Trick.STOPPIE, stoppie, sound);
    }

    private void burn(float deltaTime) {
        if (fuel <= 0)
            return;
        // Fuel falls by fuelUse a second: at 0.2, a 0.5 s frame takes 0.1.
        fuel = Math.max(0, fuel - vehicle.fuelUse * deltaTime);
        // The warning sounds once, below 20% of MAX_FUEL, until a can clears lowFuel.
        if (fuel < .2f * BikeStats.MAX_FUEL && !lowFuel) {
            lowFuel = true;
            sound.playSound(4);
        }
        // Silences everything, the engine included, when the tank empties.
        if (fuel == 0)
            sound.stopSounds();
        hud.setFuel(fuel / BikeStats.MAX_FUEL);
    }

    /** Coins (pulled in while the magnet lasts) and fuel cans near the vehicle. */
    private void collect(float deltaTime) {
        float vx = vehicle.getX(), vy = vehicle.getY();
        // Counts down only after the start, so a magnet taken beforehand keeps its full time.
        if (started)
            magnet -= deltaTime;
        for (AVSprite c : level.coins) {
            float dx = vx - c.x - c.getWidth() / 2, dy = vy - c.y - c.getHeight() / 2;
            // Hidden coins and those over 500 pixels away sideways are skipped before the square
            // root.
            if (!c.visible || Math.abs(dx) > 500)
                continue;
            float d = (float) Math.sqrt(dx * dx + dy * dy);
            if (magnet > 0 && d < 450) {
                // The coin moves fraction k of the gap, about 900 pixels a second, capped at 1 so
                // it never overshoots: at d 300 and 1/60 s, k is 0.05 and it moves 15 pixels.
                float k = Math.min(1, 900 * deltaTime / d);
                c.x += dx * k;
                c.y += dy * k;
            }
            // Pickup is within 90 pixels of the body's centre; the coin is hidden, so it counts
            // once.
            if (d < 90) {
                c.visible = false;
                coinsTaken++;
                Settings.money += Level.COIN_VALUE;
                hud.expandCoin();
                sound.playSound(2);
            }
        }
        for (AVSprite c : level.cans) {
            float dx = vx - c.x - c.getWidth() / 2, dy = vy - c.y - c.getHeight() / 2;
            if (c.visible && dx * dx + dy * dy < 100 * 100) {
                c.visible = false;
                // Refills to at least a full tank; extra fuel from the perk above MAX_FUEL is
                // kept.
                fuel = Math.max(fuel, BikeStats.MAX_FUEL);
                lowFuel = false;
                hud.setFuel(fuel / BikeStats.MAX_FUEL);
                hud.expandFuel();
                sound.playSound(5);
                // Restarts the engine sound, which running empty may have stopped.
                if (started)
                    sound.playSound(9);
            }
        }
    }

    private void checkEnd(float deltaTime) {
        // grace starts at 0, so the first head hit counts at once.
        grace -= deltaTime;
        if (vehicle.headContacts > 0 && grace <= 0) {
            if (!brace) {
                end();
                return;
            }
            // the brace takes the hit and rights the vehicle
            brace = false;
            grace = 1.5f;
            sound.playSound(0);
            Body b = vehicle.body;
            // atan2 of sin and cos wraps the angle into -π..π, and -3 times it spins the body
            // upright: lying at π/2 it turns at about -4.71 rad/s. The impulse of 4 × mass lifts
            // it at 4 m/s.
            b.setAngularVelocity(-MathUtils.atan2(MathUtils.sin(b.getAngle()), MathUtils.cos(b.getAngle())) * 3);
            b.applyLinearImpulse(new Vector2(0, b.getMass() * 4), b.getWorldCenter(), true);
        }
        if (fuel <= 0) {
            empty += deltaTime;
            // Ends once empty for FUEL_ROLL_TIME and slower than 40 pixels a second, or after five
            // times that time whatever the speed.
            if ((empty >= BikeStats.FUEL_ROLL_TIME && vehicle.getSpeed() < 40) || empty > BikeStats.FUEL_ROLL_TIME * 5)
                end();
        }
    }

    /** Keeps the run's result in Settings, then shows the totals after a moment. */
    private void end() {
        keep();
        sound.stopSounds();
        // keep has already saved the result, so the totals panel appears 1.5 s later even if the
        // player leaves before then.
        CodeOnEndOfTransition cd = new CodeOnEndOfTransition(this::showFinish);
        cd.setDuration(1.5f);
        addTransition(cd);
    }

    /** The run's result to Settings, once (also when the player leaves it from the pause menu). */
    private void keep() {
        // The finished guard makes a second call a no-op, and finished also stops update's run
        // logic.
        if (finished)
            return;
        finished = true;
        int lvl = Settings.level;
        // The best distance only rises; the HUD's farthest reach is cut to whole metres.
        Settings.bestDistance[lvl] = Math.max(Settings.bestDistance[lvl], (int) hud.getFarthest());
        Settings.finishes++;
        // totalMoney gains this run's change in money, coins included.
        Settings.totalMoney += Settings.money - moneyAtStart;
        gameRuns++;
        Settings.save();
    }

    private void showFinish() {
        hud.visible = false;
        menu = new Entity();
        float w = Game.getScreenWidth() / 2f, h = Game.getScreenHeight() / 2f;
        AVSprite panel = addTo(menu, "panel", -w + 30, -h + 110);
        String[] lines = {"DISTANCE " + (int) hud.getFarthest() + "m", "BEST " + hud.getBest() + "m",
                "GOALS " + hud.getGoalsCompleted(), "COINS +" + coinsTaken * Level.COIN_VALUE,
                "AIR TIME +" + hud.getTotalAirCoins(), "FLIPS +" + hud.getTotalFlipScore(),
                "WHEELIES +" + hud.getTotalWheelieScore(), "STOPPIES +" + hud.getTotalStoppieScore(),
                "MONEY " + AVMathFunctions.numberCoder(Settings.money, ' ')};
        // Lines are stacked 26 pixels apart, down from the panel's top.
        for (int i = 0; i < lines.length; i++) {
            AVTextObject t = new AVTextObject(Assets.font, lines[i]);
            t.setScale(.45f, .45f);
            t.setPosition(panel.x + 20, panel.y + panel.getHeight() - 35 - i * 26);
            menu.addChild(t);
        }
        restart = addTo(menu, "button-restart", -w + 40, -h + 30);
        toMenu = addTo(menu, "button-menu", -w + 230, -h + 30);
        // Slots rotate through finish1, finish2 and so on: when the current number has no slot, it
        // wraps to finish1, and the counter moves on each finish.
        Slot slot = DynamicAdLoader.getSlot("finish" + Settings.finishSlot);
        if (slot == null) {
            Settings.finishSlot = 1;
            slot = DynamicAdLoader.getSlot("finish1");
        }
        Settings.finishSlot++;
        // An advert is shown only for an active slot with an image.
        if (slot != null && slot.active && slot.imgurl != null) {
            advert = new AVAdvert(slot);
            advert.setPosition(w - advert.getWidth() - 30, -advert.getHeight() / 2);
            menu.addChild(advert);
        }
    }

    private static AVSprite addTo(Entity parent, String region, float x, float y) {
        AVSprite s = new AVSprite(Assets.hud.getTextureRegion(region));
        s.setPosition(x, y);
        parent.addChild(s);
        return s;
    }

    private void pauseRun() {
        paused = true;
        sound.stopSounds();
        // A non-null menu routes touches to these buttons; a non-null resume marks this as the
        // pause menu, not the finish panel.
        menu = new Entity();
        AVSprite panel = addTo(menu, "panel", -200, -130);
        resume = addTo(menu, "button-resume", -80, panel.y + 180);
        restart = addTo(menu, "button-restart", -80, panel.y + 100);
        toMenu = addTo(menu, "button-menu", -80, panel.y + 20);
    }

    private void resumeRun() {
        paused = false;
        menu = null;
        resume = null;
        // Restarts the engine sound, which pauseRun stopped.
        if (started && fuel > 0)
            sound.playSound(9);
    }

    private void leave() {
        sound.startBGM(0);
        game.setScreen(new LevelScreen(bikeGame));
    }

    private void placeCamera(float deltaTime) {
        // Speed in km/h: pixels to metres by METER_RATIO, times 3.6. The target zoom falls
        // linearly from 1 at rest to SCALE_MIN at SCALE_MAX_SPEED, and zoom eases towards it at a
        // rate of 2 a second.
        float kmh = vehicle.getSpeed() / BikeStats.METER_RATIO * 3.6f;
        float target = 1 - (1 - BikeStats.SCALE_MIN) * Math.min(1, kmh / BikeStats.SCALE_MAX_SPEED);
        zoom += (target - zoom) * Math.min(1, deltaTime * 2);
        camX = vehicle.getX() + 150;
        // camX follows the vehicle exactly, while camY eases at a rate of 6 a second to soften
        // bumps.
        camY += (vehicle.getY() + 60 - camY) * Math.min(1, deltaTime * 6);
        level.setScale(zoom);
        // Moves the scaled level so the camera's point sits at the screen's centre, where the
        // camera looks.
        level.setPosition(-camX * zoom, -camY * zoom);
        Level.LEVEL_X = camX * zoom;
    }

    private void showQuest() {
        // One banner at a time: its 3 s transition clears questBanner, and the next queued quest
        // shows on the following frame.
        if (questBanner != null || quests.isEmpty())
            return;
        String[] q = quests.remove(0);
        questBanner = new Entity();
        AVSprite back = addTo(questBanner, "panel", -200, Game.getScreenHeight() / 2f - 170);
        back.setScale(1, .35f);
        for (int i = 0; i < 2; i++) {
            AVTextObject t = new AVTextObject(Assets.font, q[i]);
            // The name is at scale 0.45, and the text at 0.35, 35 pixels lower.
            t.setScale(.45f - i * .1f, .45f - i * .1f);
            t.setPosition(-190, back.y + 55 - i * 35);
            questBanner.addChild(t);
        }
        CodeOnEndOfTransition cd = new CodeOnEndOfTransition(() -> questBanner = null);
        cd.setDuration(3);
        addTransition(cd);
    }

    @Override
    public void present(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        sky.draw(batch);
        level.draw(batch);
        hud.draw(batch);
        // Hint, menu and banner are drawn over the HUD, when present.
        for (Entity e : new Entity[]{hint, menu, questBanner})
            if (e != null)
                e.draw(batch);
        batch.end();
        if (BikeStats.DEBUGDRAW) {
            if (debug == null)
                debug = new Box2DDebugRenderer();
            // Maps the world's metres to the screen with the level's offset and zoom × PPM, so
            // debug shapes sit on the sprites.
            debug.render(level.world, cam.combined.cpy().translate(level.x, level.y, 0).scale(zoom * PPM, zoom * PPM, 1));
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        float x = toGameX(screenX), y = toGameY(screenY);
        // While a menu shows, each touch is consumed by it; a tap on the advert opens its link.
        if (menu != null) {
            if (resume != null && resume.contains(x, y)) {
                resumeRun();
            } else if (restart.contains(x, y)) {
                // keep saves a run left from the pause menu; after a finish it does nothing.
                keep();
                game.setScreen(new GameScreen(bikeGame, false));
            } else if (toMenu.contains(x, y)) {
                keep();
                leave();
            } else if (advert != null && advert.contains(x, y)) {
                game.getBase().openLink(advert.getSlot().adurl, advert.getSlot().slotid);
            }
            return true;
        }
        // Between the end and the totals panel, touches are ignored.
        if (finished)
            return true;
        if (hud.pauseButton.contains(x, y)) {
            pauseRun();
            return true;
        }
        if (usePerk(x, y))
            return true;
        // A finger's direction comes from which HUD button it went down on.
        if (pointer < touches.length)
            touches[pointer] = half(x, y);
        return true;
    }

    private int half(float x, float y) {
        return hud.getGoButton().contains(x, y) ? 1 : hud.getBackButton().contains(x, y) ? -1 : 0;
    }

    /**
     * A touch on a perk, while the HUD shows them: the magnet pulls coins for MAGNET_TIME, the can
     * adds EXTRA_FUEL, the brace takes one head hit. Each is taken off what was bought.
     */
    private boolean usePerk(float x, float y) {
        // Perks can be tapped any time before the start and for 5 seconds after it.
        if (started && perkTime <= 0)
            return false;
        if (!usedMagnet && hud.magPerk != null && hud.magPerk.contains(x, y)) {
            usedMagnet = true;
            Settings.boughtMagnet--;
            Settings.magnetUsed++;
            magnet = BikeStats.MAGNET_TIME;
            takePerk(hud.magPerk, hud.magnetEntity);
        } else if (!usedFuel && hud.fuelPerk != null && hud.fuelPerk.contains(x, y)) {
            usedFuel = true;
            Settings.boughtFuel--;
            Settings.fuelUsed++;
            // Can push fuel above MAX_FUEL.
            fuel += BikeStats.EXTRA_FUEL;
            hud.setFuel(fuel / BikeStats.MAX_FUEL);
            takePerk(hud.fuelPerk, hud.fuelEntity);
        } else if (!usedBrace && hud.bracePerk != null && hud.bracePerk.contains(x, y)) {
            usedBrace = true;
            Settings.boughtBrace--;
            Settings.braceUsed++;
            brace = true;
            takePerk(hud.bracePerk, hud.braceEntity);
        } else {
            return false;
        }
        return true;
    }

    private void takePerk(Entity perk, Entity count) {
        Settings.usedPerk = true;
        hud.removePerk(perk);
        hud.removePerk(count);
        // Saved at once so the spent perk is recorded even if the run is left.
        Settings.save();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Only a finger that went down on a button is tracked; sliding from go to back switches,
        // and sliding off both sets 0 and ends tracking for that finger.
        if (pointer < touches.length && touches[pointer] != 0)
            touches[pointer] = half(toGameX(screenX), toGameY(screenY));
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer < touches.length)
            touches[pointer] = 0;
        return true;
    }

    @Override
    public void backPressed() {
        // Back leaves after a finish, resumes when paused, and pauses otherwise.
        if (finished)
            leave();
        else if (paused)
            resumeRun();
        else
            pauseRun();
    }

    @Override
    public void pause() {
        // A system pause opens the pause menu unless the run has ended or is already paused.
        if (!finished && !paused)
            pauseRun();
    }

    @Override
    public void dispose() {
        sound.stopSounds();
        level.dispose();
        batch.dispose();
        shader.dispose();
        if (debug != null)
            debug.dispose();
        if (advert != null)
            advert.dispose();
    }

    /** The run's parts, for tests and tools. */
    public Level getLevel() {
        return level;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public HUD getHud() {
        return hud;
    }

    public float getFuel() {
        return fuel;
    }

    public boolean isFinished() {
        return finished;
    }
}
