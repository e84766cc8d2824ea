/*
 * Exercises the framework pieces the game builds on with worked values: digit grouping, the
 * portrait screen grid, segment crossing, rotation and angles, transitions driven through a
 * Screen, and entity and wrapped-text sizes. Game's screen size is static, so the portrait test
 * puts landscape back.
 */
package com.sytera.agr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.transitions.CodeOnEndOfTransition;
import com.sytera.gdxutils.transitions.MoveTransition;
import com.sytera.libgdxparts.Game;
import com.sytera.libgdxparts.Screen;
import com.sytera.math.AVMathFunctions;
import com.sytera.math.Line;
import com.sytera.math.Point;
import com.sytera.text.AVWrappingTextObject;
import org.junit.Test;

/**
 * The rules the game's pieces rest on: number grouping, geometry, transitions, layout sizes.
 */
public class FrameworkTest {

	@Test
	public void numbersAreGroupedInThrees() {
		assertEquals("200 000", AVMathFunctions.numberCoder(200000, ' '));
		assertEquals("16 000 000", AVMathFunctions.numberCoder(16000000, ' '));
		// Three digits need no separator; a negative number keeps its sign ahead of the groups.
		assertEquals("999", AVMathFunctions.numberCoder(999, ' '));
		assertEquals("-1 500", AVMathFunctions.numberCoder(-1500, ' '));
	}

	@Test
	public void thePortraitGridKeepsTheScreensShape() {
		Game.setScreenSize(false, 800, 480);
		// false asks for portrait, so the 800 by 480 pair becomes a grid 480 wide and 800 high.
		assertEquals(480, Game.getActualScreenWidth());
		assertEquals(480, Game.getScreenWidth());
		assertEquals(800, Game.getScreenHeight());
		// Game y -400 is half the height below the centre, the bottom edge, which is screen y 800
		// counted down from the top.
		assertEquals(800, Game.convertGameYToScreenY(-400), 1e-3);
		Game.setScreenSize(true, 800, 480);
	}

	@Test
	public void segmentsCrossOnlyWithinTheirEnds() {
		Point p = AVMathFunctions.lineIntersectLine(new Line(new Point(0, 0), new Point(10, 10)),
				new Line(new Point(0, 10), new Point(10, 0)));
		// The diagonals cross halfway along the first: d = -200 and t = -100 / -200 = 0.5.
		assertEquals(5, p.x, 1e-9);
		assertEquals(5, p.y, 1e-9);
		// The lines would cross at (5, 5), but t works out to 5, beyond the short segment's end.
		assertNull(AVMathFunctions.lineIntersectLine(new Line(new Point(0, 0), new Point(1, 1)),
				new Line(new Point(0, 10), new Point(10, 0))));
		assertNull(AVMathFunctions.lineIntersectLine(new Line(new Point(0, 0), new Point(10, 0)),
				new Line(new Point(0, 1), new Point(10, 1))));
	}

	@Test
	public void aNegativeTurnOfADownwardRayLeansItLeftAndAnglesRunFromBelow() {
		Point top = new Point(100, 500);
		Point left = AVMathFunctions.rotatePoint(new Point(100, 0), top, -18);
		assertTrue(left.x < 100);
		// Turning (100, 0) by -18 degrees about (100, 500) gives x = 100 - 500 sin 18°, left of
		// 100, and y = 500 - 500 cos 18°.
		assertEquals(500 - 500 * Math.cos(Math.toRadians(18)), left.y, 1e-9);
		assertEquals(90, AVMathFunctions.angleBetweenTwoPoints(top, new Point(100, 0)), 1e-9);
		// atan2(500, 0) is 90; (300, 0) gives atan2(500, -200), past 90.
		assertTrue(AVMathFunctions.angleBetweenTwoPoints(top, new Point(300, 0)) > 90);
	}

	@Test
	public void transitionsRunOverTheirDurationAndCodeOnlyOnce() {
		Entity e = new Entity();
		final int[] runs = new int[1];
		// A null game is enough, as only the transition list is used.
		Screen screen = new Screen(null) {
			public void update(float deltaTime) {
			}

			public void present(float deltaTime) {
			}

			public void backPressed() {
			}
		};
		MoveTransition move = new MoveTransition(e);
		move.setStart(0, 0);
		move.setEnd(100, -50);
		move.setDuration(1);
		CodeOnEndOfTransition code = new CodeOnEndOfTransition(() -> runs[0]++);
		code.setDuration(1);
		screen.addTransition(move);
		screen.addTransition(code);

		screen.updateTransitions(0.5f);
		assertEquals(50, e.getX(), 1e-4);
		assertEquals(-25, e.getY(), 1e-4);
		// Halfway through, the move is at half its path and the end code has not run.
		assertEquals(0, runs[0]);
		screen.updateTransitions(0.6f);
		// The first 0.6 takes both to 1.1 seconds, finishing and dropping them; the second finds
		// none left, so the code runs once.
		screen.updateTransitions(0.6f);
		assertEquals(100, e.getX(), 1e-4);
		assertEquals(1, runs[0]);
	}

	@Test
	public void sizesComeFromChildrenAndWrappedLines() {
		Headless.start();
		Assets.load();
		Entity e = new Entity();
		Entity a = new Entity(), b = new Entity();
		e.addChild(a);
		e.addChild(b);
		a.addChild(new com.sytera.text.AVTextObject(Assets.font, "ab"));
		b.setPosition(30, 0);
		b.setScale(0.5f);
		b.addChild(new com.sytera.text.AVTextObject(Assets.font, "abcd"));
		// b sits at x 30 with scale 0.5, so the parent's width is expected to reach 30 plus half
		// of b's own width.
		assertEquals(30 + b.getWidth() / 2, e.getWidth(), 1e-4);

		AVWrappingTextObject text = new AVWrappingTextObject(Assets.font, "one two three", 1);
		// With a width of 1, every added word overflows, so each of the three words gets its own
		// line.
		assertEquals(3 * Assets.font.getLineHeight(), text.getHeight(), 0);
	}
}
