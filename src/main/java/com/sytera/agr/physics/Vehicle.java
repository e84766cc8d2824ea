package com.sytera.agr.physics;

import static com.sytera.agr.physics.Level.PPM;

import com.sytera.agr.Assets;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Layer;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * The vehicle of Settings.currentBike with the gran on board, in a level's Box2D world: one body
 * (frame, gran and head fixtures) on two wheels (the tank three) hung on WheelJoints with motor
 * and spring, drawn from Assets.vehicles[currentBike]. Its tuning is the vehicle's own BikeStats
 * constants, PREFIX + "_" + name, each plus its "_INC" times the upgrade level: stat1 speed
 * (MAX_SPEED, MOTOR_SPEED), stat2 grip (WHEEL_FRICTION, FRONT_WHEEL_FRICTION, DOWNFORCE), stat3
 * suspension (SUSPENSION_BASE and the wheel distances), stat4 handling (LEAN_MULTIPLYER, FUEL,
 * TORQUE). It counts its ground contacts; the head's count is what ends a run.
 */
public class Vehicle implements ContactListener {

    static final String[] PREFIX = {"MOBILITY", "SOFA", "FISH", "BUGGY", "DODGEM", "SIDE_CAR", "HAND", "TANK",
            "SPORTS", "WOOL"};
    private static final String HEAD = "head", FRAME = "frame";

    public final Body body;
    /** Back wheel first, front wheel last. */
    public final Body[] wheels;
    public final WheelJoint[] joints;
    public final int[] wheelContacts;
    public int frameContacts, headContacts;
    private boolean landed;
    /** Top rim speed in level pixels a second, fuel used a second. */
    public final float maxSpeed, fuelUse;
    private final float torque, lean, spin, downforce, wheelR;
    private final int bike = Settings.currentBike;
    private final AVSprite frameS, granS, headS;
    private final AVSprite[] wheelS;
    private final Vector2 granAt, headAt;

    public Vehicle(World world, Layer layer, float startX, float groundY) {
        int l1 = BikeStats.stat1Level[bike], l2 = BikeStats.stat2Level[bike], l3 = BikeStats.stat3Level[bike],
                l4 = BikeStats.stat4Level[bike];
        maxSpeed = stat("MAX_SPEED", l1, 500);
        float motor = stat("MOTOR_SPEED", l1, 25);
        float friction = stat("WHEEL_FRICTION", l2, 0.5f);
        float frontFriction = friction + l2 * stat("FRONT_WHEEL_FRICTION_INC", 0, 0);
        downforce = stat("DOWNFORCE", l2, 0);
        float suspension = stat("SUSPENSION_BASE", l3, 1000);
        float both = stat("SUSPENSION_DISTANCE", l3, 20);
        float[] drop = {stat("SUSPENSION_BACK_DISTANCE", l3, both), stat("SUSPENSION_MIDDLE_DISTANCE", l3, both),
                stat("SUSPENSION_FRONT_DISTANCE", l3, both)};
        lean = stat("LEAN_MULTIPLYER", l4, -10);
        fuelUse = Math.max(0.02f, stat("FUEL", l4, 0.2f));
        spin = stat("TORQUE", l4, 0);

        TextureManager sheet = Assets.vehicles[bike];
        frameS = sprite(sheet, "body", layer);
        granS = sprite(sheet, "gran", layer);
        headS = sprite(sheet, "head", layer);
        float bw = frameS.getWidth(), bh = frameS.getHeight(), headR = headS.getWidth() / 2;
        wheelR = sheet.getTextureRegion("wheel").getRegionWidth() / 2f;

        // the gran sits on the frame's top with her head's centre GRAN_OFFSET above its bottom
        float headY = -bh / 2 + BikeStats.GRAN_OFFSET, granH = Math.max(10, headY - headR - bh / 2);
        granAt = new Vector2(-bw * 0.1f, bh / 2 + granH / 2);
        headAt = new Vector2(granAt.x + 2, headY);
        granS.setScale(1, granH / granS.getHeight());

        float wheelY = -bh / 2 + 4 - wheelR * 0.2f;
        boolean tank = PREFIX[bike].equals("TANK");
        float[] wx = tank ? new float[]{-bw * 0.34f, 0, bw * 0.34f} : new float[]{-bw * 0.32f, bw * 0.32f};
        float[] dens = tank ? new float[]{stat("BACK_WHEEL_DENSITY", 0, 3), stat("CENTRE_WHEEL_DENSITY", 0, 3),
                stat("FRONT_WHEEL_DENSITY", 0, 3)} : new float[]{stat("BACK_WHEEL_DENSITY", 0, 3),
                stat("FRONT_WHEEL_DENSITY", 0, 3)};

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        float lift = -wheelY + wheelR + Math.max(drop[0], drop[2]) * 0.4f + 6;
        bd.position.set(startX / PPM, (groundY + lift) / PPM);
        body = world.createBody(bd);
        PolygonShape box = new PolygonShape();
        box.setAsBox(bw * 0.46f / PPM, bh * 0.4f / PPM);
        part(box, stat("FRAME_DENSITY", 0, 10), 0.4f, FRAME);
        // the gran narrower than her head, so the head is what lands when the vehicle lies over
        box.setAsBox(Math.min(granS.getWidth() * .4f, headR * .7f) / PPM, granH / 2 / PPM,
                new Vector2(granAt).scl(1 / PPM), 0);
        part(box, 0.5f, 0.4f, FRAME);
        box.dispose();
        CircleShape c = new CircleShape();
        c.setRadius(headR / PPM);
        c.setPosition(new Vector2(headAt).scl(1 / PPM));
        part(c, 0.5f, 0.4f, HEAD);
        // the weight sits low, halfway down to the axles, as a floor pan would carry it
        MassData md = body.getMassData();
        md.center.y = (wheelY - drop[0] * .4f) / 2 / PPM;
        body.setMassData(md);

        wheels = new Body[wx.length];
        joints = new WheelJoint[wx.length];
        wheelS = new AVSprite[wx.length];
        wheelContacts = new int[wx.length];
        c.setRadius(wheelR / PPM);
        c.setPosition(new Vector2());
        float total = body.getMass();
        for (int i = 0; i < wx.length; i++) {
            float d = tank ? drop[i] : drop[i * 2];
            bd.position.set(body.getWorldPoint(new Vector2(wx[i], wheelY - d * 0.4f).scl(1 / PPM)));
            wheels[i] = world.createBody(bd);
            FixtureDef fd = fixture(c, dens[i], i == wx.length - 1 ? frontFriction : friction);
            wheels[i].createFixture(fd).setUserData(i);
            total += wheels[i].getMass();
            WheelJointDef jd = new WheelJointDef();
            jd.initialize(body, wheels[i], wheels[i].getPosition(), new Vector2(0, 1));
            jd.frequencyHz = 3 + Math.max(0, suspension) / 400;
            jd.dampingRatio = 0.6f;
            joints[i] = (WheelJoint) world.createJoint(jd);
            wheelS[i] = sprite(sheet, "wheel", layer);
        }
        c.dispose();
        layer.removeChild(granS);
        layer.removeChild(headS);
        layer.addChild(granS);
        layer.addChild(headS);
        // the motor's torque: at most MOTOR_SPEED * .3 metres a second squared, shared out
        torque = motor * .3f * total * wheelR / PPM / wx.length;
        world.setContactListener(this);
        sync();
    }

    private static AVSprite sprite(TextureManager sheet, String name, Layer layer) {
        AVSprite s = new AVSprite(sheet.getTextureRegion(name));
        s.setRotationCenter(s.getWidth() / 2, s.getHeight() / 2);
        layer.addChild(s);
        return s;
    }

    private static FixtureDef fixture(com.badlogic.gdx.physics.box2d.Shape shape, float density, float friction) {
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = density;
        fd.friction = friction;
        fd.filter.groupIndex = -1;
        return fd;
    }

    private void part(com.badlogic.gdx.physics.box2d.Shape shape, float density, float friction, String name) {
        body.createFixture(fixture(shape, density, friction)).setUserData(name);
    }

    /**
     * This vehicle's BikeStats constant PREFIX_name plus level times PREFIX_name_INC; def where it
     * has no such constant.
     */
    float stat(String name, int level, float def) {
        return read(PREFIX[bike] + "_" + name, def) + level * read(PREFIX[bike] + "_" + name + "_INC", 0);
    }

    private static float read(String field, float def) {
        try {
            return BikeStats.class.getField(field).getFloat(null);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * One physics step's controls: dir 1 drives forward, -1 brakes and reverses, 0 rolls free. In
     * the air dir leans the vehicle (LEAN_MULTIPLYER); on the ground the vehicle's TORQUE lifts its
     * nose as it drives and its DOWNFORCE holds it down.
     */
    public void drive(int dir) {
        float speed = maxSpeed / wheelR;
        for (WheelJoint j : joints) {
            j.enableMotor(dir != 0);
            j.setMotorSpeed(dir > 0 ? -speed : speed * 0.5f);
            j.setMaxMotorTorque(torque);
        }
        float inertia = body.getInertia() * 1.5f;
        if (inAir()) {
            // turns the vehicle towards a spin of LEAN_MULTIPLYER * -dir / 8 radians a second
            if (dir != 0)
                body.applyTorque((-lean * dir * .12f - body.getAngularVelocity()) * 5 * inertia, true);
        } else {
            if (spin != 0)
                body.applyTorque(spin * dir * 50 * inertia, true);
            if (downforce != 0)
                body.applyForceToCenter(new Vector2(0, -downforce * 2 * body.getMass()).rotateRad(body.getAngle()), true);
        }
    }

    public boolean inAir() {
        if (frameContacts > 0 || !landed)
            return false;
        for (int w : wheelContacts)
            if (w > 0)
                return false;
        return true;
    }

    /** Only the back wheel down (1), only the front (-1), or neither trick (0). */
    public int balance() {
        boolean back = wheelContacts[0] > 0, front = wheelContacts[wheelContacts.length - 1] > 0;
        if (frameContacts > 0 || back == front)
            return 0;
        return back ? 1 : -1;
    }

    /** Level x, y of the body's centre. */
    public float getX() {
        return body.getPosition().x * PPM;
    }

    public float getY() {
        return body.getPosition().y * PPM;
    }

    /** Speed in level pixels a second. */
    public float getSpeed() {
        return body.getLinearVelocity().len() * PPM;
    }

    public float getWheelRadius() {
        return wheelR;
    }

    /** Puts the sprites where the bodies are. */
    public void sync() {
        place(frameS, body, new Vector2());
        place(granS, body, granAt);
        place(headS, body, headAt);
        for (int i = 0; i < wheels.length; i++)
            place(wheelS[i], wheels[i], new Vector2());
    }

    private static void place(AVSprite s, Body b, Vector2 local) {
        Vector2 p = b.getWorldPoint(local.cpy().scl(1 / PPM)).scl(PPM);
        s.setPosition(p.x - s.getWidth() / 2, p.y - s.getHeight() / 2);
        s.setRotation(b.getAngle() * MathUtils.radiansToDegrees);
    }

    private void count(Contact contact, int by) {
        Object a = contact.getFixtureA().getUserData(), b = contact.getFixtureB().getUserData();
        Object other = "ground".equals(a) ? b : "ground".equals(b) ? a : null;
        if (other instanceof Integer) {
            wheelContacts[(Integer) other] += by;
            landed = true;
        }
        else if (FRAME.equals(other))
            frameContacts += by;
        else if (HEAD.equals(other))
            headContacts += by;
    }

    @Override
    public void beginContact(Contact contact) {
        count(contact, 1);
    }

    @Override
    public void endContact(Contact contact) {
        count(contact, -1);
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
