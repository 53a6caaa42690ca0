/*
 * With music off from the prompt, opens the sound screen (entry 2, state 2) and checks that fire
 * and '2' each flip music while right soft returns to the list without flipping it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {
    @Test
    public void everyKeyButRightSoftTogglesSoundAndRightSoftReturns() {
        GameScreen game = Phone.menu(Phone.RIGHT_SOFT);
        assertFalse("the sound prompt was answered with the right soft key", game.musicEnabled);
        MenuCanvas menu = Phone.choose(2);
        assertEquals(2, menu.state);

        Phone.key(Phone.FIRE);
        assertTrue(game.musicEnabled);
        Phone.key('2');
        assertFalse(game.musicEnabled);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu.state);
        assertFalse(game.musicEnabled);
    }
}
