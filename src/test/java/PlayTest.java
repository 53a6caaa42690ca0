/*
 * Plays a round with sound off and checks the live loop: holding LEFT moves the cursor and the
 * player sprite with it, '5' throws a bullet from the cursor that rises, a ball falls and respawns
 * above the screen, and the time gauge drains.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class PlayTest {
    @Test
    public void playerMovesAndThrowsWhileBallsFallAndRespawnAndTimeRunsDown() {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        GameConfig field = (GameConfig) Phone.get(game, "playfield");
        Enemy[] balls = (Enemy[]) Phone.get(field, "items");
        // Read first so the last wait can see the gauge shrink.
        int time = (Integer) Phone.get(game, "rightGaugeWidth");

        // press goes through the display, so the game sees it in its key states rather than as a
        // keyPressed call.
        Phone.press(Phone.LEFT);
        Phone.await("the player to move left", () -> game.cursorX < 120 && field.roleSprite.getX() == game.cursorX);
        Phone.release(Phone.LEFT);

        Phone.key('5');
        Sprite bullet = game.queue.secondSprite;
        assertTrue(bullet.isVisible());
        assertEquals(game.cursorX, bullet.getX());
        Phone.await("the bullet to rise", () -> bullet.getY() < game.cursorY);

        Enemy ball = balls[3];
        int y = ball.getY();
        Phone.await("a ball to fall", () -> ball.getY() > y);
        // y 330 is past the bottom of the 320-pixel screen, where the loop sends the ball back
        // above the top.
        ball.setPosition(100, 330);
        Phone.await("the ball to come back above the screen", () -> ball.getY() < 0);

        Phone.await("the time gauge to drain", () -> (Integer) Phone.get(game, "rightGaugeWidth") < time);
    }
}
