/*
 * Starts a new game from the main menu and checks that with progress New Game first asks in state
 * 26: right soft cancels and keeps level 3 saved, left soft resets it to 1 and plays level 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void startsLevelOneAndAsksFirstWhenThereIsProgress() {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        MenuCanvas menu = GameScreen.controller;
        assertEquals(1, game.hiScore);
        assertEquals(1, Phone.savedLevel());

        // Back to the main menu through the in-game menu, with level 3 saved.
        Phone.key(Phone.LEFT_SOFT);
        // From entry 0, UP wraps to 4 and again to 3; fire opens its screen and left soft accepts
        // it.
        Phone.key(Phone.UP);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(8, game.state);
        game.hiScore = 3;
        game.saveHiScore();

        // The cursor stays on entry 1 although progress now adds the continue row.
        assertEquals(1, menu.menuIndex);
        Phone.key(Phone.FIRE);
        assertEquals(26, menu.state);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu.state);
        assertEquals(3, Phone.savedLevel());

        // Fire reopens the question from entry 1, and left soft confirms.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(1, Phone.savedLevel());
        Phone.await("play at level 1", () -> game.state == 2);
        assertEquals(1, game.hiScore);
        assertEquals(200, GameConfig.maxSpawnOffset);
    }
}
