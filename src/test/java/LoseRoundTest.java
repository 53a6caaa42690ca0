/*
 * Empties the time gauge during play, then waits for the fail screen (state 4) and the main menu,
 * checking the saved level stays 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LoseRoundTest {
    @Test
    public void anEmptyTimeGaugeFailsTheRoundAndReturnsToTheMenu() {
        GameScreen game = Phone.play(Phone.RIGHT_SOFT);
        // rightGaugeWidth is private, so it is set by reflection.
        Phone.set(game, "rightGaugeWidth", 0);
        Phone.await("the fail screen", () -> game.state == 4);
        Phone.await("the main menu", () -> game.state == 8);
        assertEquals(0, GameScreen.controller.state);
        assertEquals(1, Phone.savedLevel());
    }
}
