/*
 * Continues from a saved level of 4 and checks that play starts clamped to level 3, with that
 * level's spawn offset of 230.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void playsTheSavedLevelButNeverAboveThree() {
        GameScreen game = Phone.menu(Phone.RIGHT_SOFT);
        game.hiScore = 4;
        // With progress the continue row 0 is present, so UP from the starting entry 1 reaches it.
        Phone.key(Phone.UP);
        assertEquals(0, GameScreen.controller.menuIndex);
        Phone.key(Phone.FIRE);
        Phone.await("play", () -> game.state == 2);
        assertEquals(3, game.hiScore);
        assertEquals(230, GameConfig.maxSpawnOffset);
    }
}
