/*
 * Walks the exit entry: entry 6 opens state 22, where right soft cancels to state 0 and left soft
 * moves on to state 23, whose right soft ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void leftSoftLeadsToMoreGamesWhereRightSoftEnds() {
        Phone.menu(Phone.RIGHT_SOFT);
        MenuCanvas menu = Phone.choose(6);
        assertEquals(22, menu.state);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu.state);

        // The cursor is still on entry 6 after the cancel, so fire reopens state 22.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(23, menu.state);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
