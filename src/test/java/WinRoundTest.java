/*
 * Empties the left gauge three times: each of the first two passes through state 3 back to state
 * 2, with the new level saved and as hiScore, and the third goes through state 5 to the main menu
 * in state 8.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WinRoundTest {
    @Test
    public void anEmptyLeftGaugePassesTheLevelAndTheThirdEndsTheGame() {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        for (int level = 2; level <= 3; level++) {
            game.leftGaugeWidth = 0;
            Phone.await("the pass screen", () -> game.state == 3);
            // Effectively final copy, so the lambda can read the loop value.
            int next = level;
            Phone.await("the next level, saved", () -> game.state == 2 && Phone.savedLevel() == next);
            assertEquals(level, game.hiScore);
        }
        assertEquals(230, GameConfig.maxSpawnOffset);
        game.leftGaugeWidth = 0;
        Phone.await("the all-passed screen", () -> game.state == 5);
        Phone.await("the main menu", () -> game.state == 8);
        assertEquals(3, Phone.savedLevel());
        assertEquals(0, GameScreen.controller.menuIndex);
    }
}
