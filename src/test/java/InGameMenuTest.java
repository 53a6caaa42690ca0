/*
 * Drives the in-game menu: left soft during play stops the music in game state 9, fire resumes
 * play with music, and each entry from 1 to 4 opens its screen and returns with right soft.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class InGameMenuTest {
    @Test
    public void resumeSoundHelpExitAndBackToTheMainMenu() {
        GameScreen game = Phone.play(Phone.LEFT_SOFT);
        MenuCanvas menu = GameScreen.controller;
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(9, game.state);
        assertNull(Phone.music());
        Phone.key(Phone.FIRE);
        assertEquals(2, game.state);
        assertEquals(Player.STARTED, Phone.music().getState());

        Phone.key(Phone.LEFT_SOFT);
        // Entries 1 to 4 open menu states 2, 3, 24 and 22; right soft leaves the cursor on its
        // entry, so each pass moves one step down.
        int[] screens = {2, 3, 24, 22};
        for (int entry = 1; entry <= 4; entry++) {
            Phone.key(Phone.DOWN);
            Phone.key(Phone.FIRE);
            assertEquals(screens[entry - 1], menu.state);
            Phone.key(Phone.RIGHT_SOFT);
            assertEquals(0, menu.state);
            assertEquals(9, game.state);
        }
        // UP takes the cursor from entry 4 to entry 3, whose screen (state 24) left soft accepts,
        // ending in the main menu, state 8.
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(8, game.state);
    }
}
