/*
 * Checks rules the loop and keys apply during a round: held keys move the cursor until it rests at
 * its limits, fire throws the front of a three-slot queue with at most three bullets in flight,
 * and emptying both gauges in one frame fails the round without raising the level.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.IntSupplier;

import org.junit.Test;

/** The rules the game loop and the keys apply during play. */
public class RoundRulesTest {
    @Test
    public void theCursorStopsWithinOneStepOfItsLimits() throws Exception {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        // The cursor rests within x 8 to 200 and y 35 to 275.
        holdUntilStill(Phone.LEFT, () -> game.cursorX, 8);
        holdUntilStill(Phone.RIGHT, () -> game.cursorX, 200);
        holdUntilStill(Phone.UP, () -> game.cursorY, 35);
        holdUntilStill(Phone.DOWN, () -> game.cursorY, 275);
    }

    /**
     * Holds the key until the cursor reaches the limit, keeps holding 200 ms more and checks it
     * stays there.
     */
    private static void holdUntilStill(int key, IntSupplier cursor, int limit) throws Exception {
        Phone.press(key);
        Phone.await("the cursor at " + limit, () -> cursor.getAsInt() == limit);
        Thread.sleep(200);
        Phone.release(key);
        assertEquals(limit, cursor.getAsInt());
    }

    @Test
    public void aThrowTakesTheFrontOfTheQueueAndOnlyThreeBulletsFlyAtOnce() {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        ReelSet queue = game.queue;
        // Cloned because a throw shifts history in place.
        int[] before = queue.history.clone();
        Phone.key(Phone.FIRE);
        // The thrown type is the old front; type 0 uses the 13-pixel-wide sprite, the others 23.
        assertEquals(before[0], queue.result);
        assertEquals(before[0] == 0 ? 13 : 23, queue.secondSprite.getWidth());
        assertEquals(game.cursorX, queue.secondSprite.getX());
        // The queue shifts left by one and the last slot refills with a type from 0 to 2.
        assertEquals(before[1], queue.history[0]);
        assertEquals(before[2], queue.history[1]);
        assertTrue(queue.history[2] >= 0 && queue.history[2] <= 2);

        // The second and third throws use the first and third sprites; after three, position reads
        // 0.
        Phone.key(Phone.FIRE);
        assertEquals(before[1], queue.result);
        assertTrue(queue.firstSprite.isVisible());
        Phone.key(Phone.FIRE);
        assertTrue(queue.thirdSprite.isVisible());
        assertEquals(0, queue.position);
        int[] left = queue.history.clone();
        // A fourth throw while three fly leaves the queue and position unchanged.
        Phone.key(Phone.FIRE);
        assertArrayEquals(left, queue.history);
        assertEquals(0, queue.position);
    }

    @Test
    public void bothGaugesEmptyInOneFrameLoseTheRound() {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        // Both gauges are emptied between frames, so a single frame sees both.
        Phone.set(game, "rightGaugeWidth", 0);
        game.leftGaugeWidth = 0;
        Phone.await("the round to end", () -> game.state != 2);
        assertEquals(4, game.state);
        // Losing leaves the level at 1.
        assertEquals(1, game.hiScore);
    }
}
