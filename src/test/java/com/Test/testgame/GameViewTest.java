/*
 * Drives the GameView hosted by a freshly set-up Game activity under Robolectric, drawing frames
 * into a bitmap-backed canvas and reading back what was drawn. frame() parses the shadow canvas
 * description into sprite boxes and joins the drawn text, and score() and hits() read those
 * fields, so a frame must be drawn before either is called. tap() sends a touch-down at a point.
 * The tests advance the game only by drawing frames, and they rely on each draw moving the sprites
 * one step.
 */
package com.Test.testgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs J4 to J8: GameView's frames, taps, game over and scaling, on the view that Game hosts. */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    private static final int WIDTH = 1000;
    /**
     * Groups 1 and 2 are the scaled width and height, groups 3 and 4 the draw position; frame()
     * reorders them into {x, y, width, height}.
     */
    private static final Pattern SPRITE =
            Pattern.compile("drawable/per scaled to (\\d+) x (\\d+) .* at \\((\\d+),(\\d+)\\)");

    private Game game;
    private GameView view;
    /** What the last frame drew: the sprites as {x, y, width, height}, and its text. */
    private List<int[]> sprites;
    private String text = "";
    private Bitmap pixels;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Game.class).setup().get();
        view = ScreensTest.viewOf(game);
    }

    /**
     * Each call replaces pixels, sprites and text with a new frame at WIDTH by height, so earlier
     * results are lost.
     */
    private void frame(int height) {
        pixels = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pixels);
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        sprites = new ArrayList<>();
        Matcher m = SPRITE.matcher(drawn.getDescription());
        while (m.find()) {
            sprites.add(new int[] {Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)),
                    Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))});
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // Text events are joined in draw order, each followed by '|', giving for example
            // "score: 0|Life 10|".
            all.append(drawn.getDrawnTextEvent(i).text).append('|');
        }
        text = all.toString();
    }

    private void tap(int x, int y) {
        // Only the action and the point matter here; the down and event times and the meta state
        // are all zero.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private int score() {
        // Takes the digits between "score: " and the first '|', so the score must be the first
        // text drawn; "score: 12|Life 10|" gives 12.
        return Integer.parseInt(text.substring("score: ".length(), text.indexOf('|')));
    }

    private int hits(int x, int y) {
        int count = 0;
        for (int[] s : sprites) {
            // The bounds are strict, so a point on a sprite's edge is not counted, just as hitBall
            // rejects x and accepts x + 1.
            if (s[0] < x && x < s[0] + s[2] && s[1] < y && y < s[1] + s[3]) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void frameDrawsBackgroundPanelSpritesAndScore() {
        frame(2000);
        // The bottom-right corner and a point lower in the left fifth share one colour, while the
        // last column of the left fifth near the top shows another.
        assertEquals(0xFFC8E6C9, pixels.getPixel(WIDTH - 1, 1999));
        assertEquals(0xFFFFF59D, pixels.getPixel(WIDTH / 5 - 1, 50));
        assertEquals(0xFFC8E6C9, pixels.getPixel(WIDTH / 10, 150));
        assertEquals(3, sprites.size());
        for (int[] s : sprites) {
            // Each sprite is scaled to a fifth of the width, 200 at WIDTH 1000, so the probe 100
            // pixels in lands inside it.
            assertEquals(WIDTH / 5, s[2]);
            assertEquals(0xFF1E3A8A, pixels.getPixel(s[0] + 100, s[1] + 100));
        }
        assertEquals("score: 0|Life 10|", text);
    }

    @Test
    public void spritesFallByTheSpeedAndCostALifePastTheBottom() {
        frame(400);
        for (int[] s : sprites) {
            // One frame at speed 10 puts each sprite at y 10.
            assertEquals(10, s[1]);
        }
        // The sprites are 200 high, so past y 200 they are back at the top: all three missed.
        for (int i = 0; i < 20; i++) {
            frame(400);
        }
        for (int[] s : sprites) {
            assertEquals(0, s[1]);
            // Restarted sprites begin at y 0 with x from 200 up to below 800, clear of the left
            // fifth.
            assertTrue(s[0] >= WIDTH / 5 && s[0] < WIDTH - s[2]);
        }
        // Three misses cost one life each: 10 less 3 is 7.
        assertTrue(text.contains("Life 7|"));
    }

    @Test
    public void tapInsideASpriteScoresAndBesideItDoesNot() {
        frame(2000);
        // The leftmost sprite is chosen, and y + 1 keeps the probe off its top edge.
        int left = 0;
        for (int i = 1; i < sprites.size(); i++) {
            if (sprites.get(i)[0] < sprites.get(left)[0]) {
                left = i;
            }
        }
        int x = sprites.get(left)[0], y = sprites.get(left)[1];
        assertFalse(view.hitBall(x, y + 1));
        assertTrue(view.hitBall(x + 1, y + 1));
        // Overlapping sprites each count, so scored is the number of points the tap should earn.
        int scored = hits(x + 1, y + 1);
        tap(x + 1, y + 1);
        // No sprite starts left of WIDTH / 5, so x 100 cannot hit one.
        assertFalse(view.hitBall(WIDTH / 10, 1000));
        tap(WIDTH / 10, 1000);
        frame(2000);
        assertEquals(scored, score());
        // The tapped sprite restarts and, after one more frame, is drawn at y 0.
        assertEquals(0, sprites.get(left)[1]);
    }

    @Test
    public void speedGrowsAtTenPointsAndASpriteJoinsAtNineteen() {
        frame(2000);
        // Each pass taps the first sprite once and draws, so the loop stops on the first frame
        // whose score reaches 19.
        while (score() < 19) {
            int[] first = sprites.get(0);
            tap(first[0] + 1, first[1] + 1);
            frame(2000);
            // A tapped sprite restarts at -10, so the next frame draws it at the speed less 10.
            assertEquals(2 * (score() / 10), sprites.get(0)[1]);
        }
        // By 19 points a fourth sprite has joined the three.
        assertEquals(4, sprites.size());
    }

    @Test
    public void tenthMissEndsTheRoundInTheAdGate() {
        // The three sprites fall together and miss together: lives go 10, 7, 4, 1, -2.
        String before = "";
        // The cap of 100 frames makes a game that never ends fail the assertion instead of looping
        // forever.
        for (int i = 0; i < 100 && !text.contains("GAME OVER"); i++) {
            before = text;
            frame(400);
        }
        assertTrue(before.contains("Life 1|") && text.contains("GAME OVER"));
        assertNull(shadowOf(game).getNextStartedActivity());
        // The first frame after GAME OVER blocks for at least 2000 ms yet starts nothing; the next
        // returns sooner and starts AdActivity as a cleared new task; a later frame starts nothing
        // more.
        long start = System.currentTimeMillis();
        frame(400);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertNull(shadowOf(game).getNextStartedActivity());
        start = System.currentTimeMillis();
        frame(400);
        assertTrue(System.currentTimeMillis() - start < 2000);
        ScreensTest.assertStartedAlone(game, AdActivity.class);
        frame(400);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void scalingKeepsTheAspectRatio() {
        // At 4:3, a width of 200 gives a height of 150, and a height of 150 gives a width of 200.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Bitmap wide = GameView.scaleToFitWidth(b, 200);
        Bitmap high = GameView.scaleToFitHeight(b, 150);
        assertEquals(150, wide.getHeight());
        assertEquals(200, high.getWidth());
    }
}
