/*
 * Pauses the MIDlet as the platform does and checks that the game shows its pause screen (state 7)
 * with music stopped, stays there on fire and resumes play with music on '*'.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class InterruptTest {
    @Test
    public void pauseStopsMusicAndStarReturnsToPlayWithMusic() {
        GameScreen game = Phone.play(Phone.LEFT_SOFT);
        // pauseApp is reached through the platform's MIDlet access, as the host would call it.
        MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
        assertEquals(7, game.state);
        assertNull(Phone.music());
        // The inner border's right and bottom edges lie 2 pixels inside the outer border's.
        assertEquals(0xffffff, Phone.pixel(237, 160));
        assertEquals(0xffffff, Phone.pixel(120, 316));
        // Fire is ignored on the pause screen; '*' is the key that resumes.
        Phone.key(Phone.FIRE);
        assertEquals(7, game.state);
        Phone.key('*');
        assertEquals(2, game.state);
        assertEquals(Player.STARTED, Phone.music().getState());
    }
}
