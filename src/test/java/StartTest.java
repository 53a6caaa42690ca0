/*
 * Launches and follows the start sequence by sampling screen colours: the logo, the sound prompt
 * where left soft turns music on, the intro, then the main menu in state 8.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoThenSoundPromptWhereLeftSoftTurnsMusicOnThenIntroThenMainMenu() {
        GameScreen game = Phone.launch();
        assertEquals(Phone.LOGO, Phone.pixel(120, 160));
        Phone.awaitSoundPrompt();
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("the intro", () -> Phone.pixel(2, 2) == Phone.INTRO);
        Phone.await("the main menu", () -> game.state == 8 && Phone.pixel(2, 2) == Phone.MENU);
        assertTrue(game.musicEnabled);
    }
}
