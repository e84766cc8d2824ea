package com.sytera.agr.physics;

import com.sytera.agr.Assets;
import com.sytera.agr.BikeStats;
import com.sytera.agr.Settings;
import com.sytera.agr.entities.LevelPiece;
import com.sytera.agr.entities.Light;
import com.sytera.gdxutils.AVMesh;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.Layer;
import com.sytera.libgdxparts.Game;
import com.sytera.math.Point;
import com.sytera.texture.AVTextureRegion;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Random;

/**
 * The world of one run on Settings.level: hills (lists of LinePoint joined by half cosine curves,
 * drawn with Assets.repeat[level]), the level's props as LevelPiece (the "highscoresign" at the
 * best distance), coins, fuel cans and, on the city level, lamps with their Light; and the Box2D
 * world (BikeStats.GRAVITY) with the ground as one chain (LEVEL_FRICTION). Everything is in level
 * pixels, PPM of them to a Box2D metre; the screen sets x, y, scaleX/scaleY and LEVEL_X from the
 * camera. The same level is built every time (a fixed seed per level).
 */
public class Level extends Entity {

    /** Level pixels per Box2D metre. */
    public static final float PPM = 50;
    /** The camera's x in screen units (level x times scaleX), which LevelPiece culls against. */
    public static float LEVEL_X;
    /** Money one coin is worth. */
    public static int COIN_VALUE = 10;
    private static final float SAMPLE = 24, DEPTH = 1500;
    private static final int CHUNK = 120;
    private static final float[] STEEP = {1f, 0.8f, 1.4f, 1.2f, 0.9f};
    private static final VertexAttribute[] ATTRS = {new VertexAttribute(0, 2, "a_position"),
            new VertexAttribute(5, 4, "a_color"), new VertexAttribute(3, 2, "a_texCoords")};

    /** The hill points, in runs of up to 50 (each run starts where the last ended). */
    public final ArrayList<ArrayList<LinePoint>> grounds = new ArrayList<ArrayList<LinePoint>>();
    /** The ground as drawn and as Box2D has it, sampled along the cosine curves, by x. */
    public final ArrayList<Point> surface = new ArrayList<Point>();
    public final ArrayList<AVSprite> coins = new ArrayList<AVSprite>(), cans = new ArrayList<AVSprite>();
    /** props draws behind the ground; front (coins, cans, then what the screen adds) in front. */
    public final Layer props = new Culled(), front = new Layer(), items = new Culled();
    public final World world;
    public final float length;
    private final ArrayList<AVMesh> meshes = new ArrayList<AVMesh>();
    private final ArrayList<float[]> meshSpans = new ArrayList<float[]>();
    private final ArrayList<Light> lights = new ArrayList<Light>();
    private final ShaderProgram shader;
    private final Camera cam;
    private final int lvl = Settings.level;

    public Level(ShaderProgram shader, Camera cam) {
        this.shader = shader;
        this.cam = cam;
        Random r = new Random(1000 + lvl);
        length = Settings.convertMetersToPixels(BikeStats.LEVEL_GOALS[BikeStats.LEVEL_GOALS.length - 1] + 500);

        // a wall behind the start, a flat start, then hills growing higher and wider with distance
        ArrayList<LinePoint> hills = new ArrayList<LinePoint>();
        hills.add(new LinePoint(-1400, 1200));
        hills.add(new LinePoint(-1000, 0));
        hills.add(new LinePoint(700, 0));
        double x = 700, y = 0;
        int sign = 1;
        while (x < length) {
            double amp = Math.min(20 + x / 220, 300) * STEEP[lvl] * (0.5 + r.nextDouble());
            x += 300 + r.nextDouble() * 300 + Math.min(x / 500, 300);
            y += sign * amp;
            if (r.nextFloat() < 0.8f)
                sign = -sign;
            hills.add(new LinePoint(x, y));
        }
        for (int i = 0; i < hills.size() - 1; i += 49)
            grounds.add(new ArrayList<LinePoint>(hills.subList(i, Math.min(i + 50, hills.size()))));
        for (int i = 0; i < hills.size() - 1; i++) {
            LinePoint a = hills.get(i), b = hills.get(i + 1);
            int n = Math.max(4, (int) Math.ceil((b.x - a.x) / SAMPLE));
            double mid = (a.y + b.y) / 2, amp = (a.y - b.y) / 2;
            for (int l = 0; l < n; l++)
                surface.add(new Point(a.x + l * (b.x - a.x) / n, mid + amp * Math.cos(l * Math.PI / n)));
        }
        surface.add(hills.get(hills.size() - 1));

        world = new World(new Vector2(0, BikeStats.GRAVITY), true);
        // the ground as chains of CHUNK samples, each knowing its neighbours' ends
        Body ground = world.createBody(new BodyDef());
        for (int s = 0; s < surface.size() - 1; s += CHUNK) {
            int n = Math.min(s + CHUNK, surface.size() - 1) - s + 1;
            Vector2[] vs = new Vector2[n];
            for (int i = 0; i < n; i++)
                vs[i] = metres(s + i);
            ChainShape chain = new ChainShape();
            chain.createChain(vs);
            if (s > 0)
                chain.setPrevVertex(metres(s - 1));
            if (s + n < surface.size())
                chain.setNextVertex(metres(s + n));
            Fixture f = ground.createFixture(chain, 0);
            f.setFriction(BikeStats.LEVEL_FRICTION[lvl]);
            f.setUserData("ground");
            chain.dispose();
        }

        buildMeshes();
        addChild(props);
        addChild(front);
        front.addChild(items);

        String[] names = {"prop1", "prop2", "prop3"};
        for (double px = 300 + r.nextInt(400); px < length; px += 350 + r.nextInt(700))
            addPiece(names[r.nextInt(names.length)], px, 0.8f + r.nextFloat() * 0.4f);
        if (lvl == 4) {
            for (double px = 500; px < length; px += 900) {
                LevelPiece lamp = addPiece("lamp", px, 1);
                try {
                    if (lamp != null)
                        lights.add(new Light(new Point(px, groundY(px) + lamp.getHeight() - 15), grounds, shader));
                } catch (RuntimeException e) {
                    // a cone that meets no ground within its reach: the lamp stands unlit
                }
            }
        }
        int best = Settings.bestDistance[lvl];
        if (best > 0) {
            float bx = Settings.convertMetersToPixels(best);
            AVTextureRegion board = Assets.level[lvl].getTextureRegion("highscoresign");
            LevelPiece p = new LevelPiece("highscoresign", bx - board.getRegionWidth() / 2f, groundY(bx) + 60, 1, 1, 0);
            p.setLevel(this);
            props.addChild(p);
        }

        AVTextureRegion coin = Assets.particles.getTextureRegion("coin"), can = Assets.particles.getTextureRegion("fuel");
        for (double cx = 500; cx < length; cx += 1000 + r.nextInt(1600)) {
            int n = 4 + r.nextInt(6);
            for (int i = 0; i < n; i++)
                coins.add(addItem(coin, cx + i * 40, 30));
        }
        double gap = 9000;
        for (double fx = 7000; fx < length; gap += 1500, fx += gap)
            cans.add(addItem(can, fx, 10));
    }

    private Vector2 metres(int sample) {
        return new Vector2((float) surface.get(sample).x / PPM, (float) surface.get(sample).y / PPM);
    }

    private AVSprite addItem(AVTextureRegion region, double cx, float above) {
        AVSprite s = new AVSprite(region);
        s.setPosition((float) cx - s.getWidth() / 2, groundY(cx) + above);
        items.addChild(s);
        return s;
    }

    /**
     * A prop of the level's sheet standing on the ground at cx, scaled about its centre.
     */
    private LevelPiece addPiece(String name, double cx, float scale) {
        TextureManager sheet = Assets.level[lvl];
        AVTextureRegion t = sheet.getTextureRegion(name);
        if (t == null)
            return null;
        float w = t.getRegionWidth(), h = t.getRegionHeight();
        LevelPiece p = new LevelPiece(name, (float) cx - w / 2, groundY(cx) - h / 2 + h * scale / 2 - 8, scale, scale, 0);
        p.setLevel(this);
        props.addChild(p);
        return p;
    }

    /**
     * The ground as meshes of CHUNK samples each: a strip DEPTH deep under the surface, textured
     * with the level's repeat texture (u from a whole tile near the chunk, to keep it small).
     */
    private void buildMeshes() {
        Texture tex = Assets.repeat[lvl];
        float tw = tex.getWidth(), th = tex.getHeight();
        float top = Color.WHITE.toFloatBits(), base = new Color(0.5f, 0.5f, 0.5f, 1).toFloatBits();
        for (int s = 0; s < surface.size() - 1; s += CHUNK) {
            int n = Math.min(s + CHUNK, surface.size() - 1) - s + 1;
            float[] v = new float[n * 10];
            short[] ind = new short[(n - 1) * 6];
            double u0 = Math.floor(surface.get(s).x / tw) * tw;
            for (int i = 0; i < n; i++) {
                Point p = surface.get(s + i);
                float u = (float) ((p.x - u0) / tw);
                float[] row = {(float) p.x, (float) p.y, top, u, 0, (float) p.x, (float) p.y - DEPTH, base, u, DEPTH / th};
                System.arraycopy(row, 0, v, i * 10, 10);
                if (i < n - 1) {
                    short[] q = {(short) (i * 2), (short) (i * 2 + 2), (short) (i * 2 + 3), (short) (i * 2),
                            (short) (i * 2 + 3), (short) (i * 2 + 1)};
                    System.arraycopy(q, 0, ind, i * 6, 6);
                }
            }
            AVMesh m = new AVMesh(true, n * 2, ind.length, ATTRS);
            m.setVertices(v);
            m.setIndices(ind);
            meshes.add(m);
            meshSpans.add(new float[]{(float) surface.get(s).x, (float) surface.get(s + n - 1).x});
        }
    }

    /** The ground's height at x, along the samples. */
    public float groundY(double x) {
        int i = index(x);
        Point a = surface.get(i), b = surface.get(Math.min(i + 1, surface.size() - 1));
        if (b.x == a.x)
            return (float) a.y;
        return (float) (a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x));
    }

    /** The last sample at or left of x (0 before the first). */
    private int index(double x) {
        int lo = 0, hi = surface.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            if (surface.get(mid).x <= x)
                lo = mid;
            else
                hi = mid - 1;
        }
        return lo;
    }

    /** The samples from just left of left to just right of right, for a shadow. */
    public ArrayList<Point> surfaceBetween(double left, double right) {
        int a = Math.max(0, index(left) - 1), b = Math.min(surface.size(), index(right) + 3);
        return new ArrayList<Point>(surface.subList(a, b));
    }

    /** The level x at the left (side -1) or right (side 1) screen edge, with a margin. */
    public float viewEdge(int side) {
        return (LEVEL_X + side * (Game.getScreenWidth() / 2f + 150)) / scaleX;
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (!visible)
            return;
        Matrix4 old = batch.getTransformMatrix().cpy();
        batch.setTransformMatrix(old.cpy().translate(x, y, 0).scale(scaleX, scaleY, 1));
        props.draw(batch);
        batch.end();
        Assets.repeat[lvl].bind(0);
        shader.begin();
        shader.setUniformMatrix("u_worldView", cam.combined.cpy().translate(x, y, 0).scale(scaleX, scaleY, 1));
        shader.setUniformi("u_texture", 0);
        float left = viewEdge(-1), right = viewEdge(1);
        for (int i = 0; i < meshes.size(); i++)
            if (meshSpans.get(i)[1] >= left && meshSpans.get(i)[0] <= right)
                meshes.get(i).render(shader, GL20.GL_TRIANGLES);
        shader.end();
        batch.begin();
        front.draw(batch);
        batch.setTransformMatrix(old);
    }

    public void dispose() {
        world.dispose();
        for (AVMesh m : meshes)
            m.dispose();
        for (Light l : lights)
            l.dispose();
    }

    /** A layer that draws only the children near the camera. */
    private class Culled extends Layer {
        @Override
        public void draw(SpriteBatch batch) {
            float left = viewEdge(-1), right = viewEdge(1);
            for (Entity e : children)
                if (e instanceof LevelPiece || (e.getX() < right && e.getX() > left))
                    e.draw(batch);
        }
    }
}
