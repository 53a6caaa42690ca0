/*
 * With sound on, checks that the intro track starts after the prompt and closes after one pass,
 * that play starts a looping game track, and that left soft in play stops and closes it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {
    @Test
    public void introTrackPlaysOnceAfterThePromptAndTheGameTrackLoops() throws Exception {
        GameScreen game = Phone.launch();
        Phone.awaitSoundPrompt();
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("the intro track", () -> Phone.music() != null);
        Player intro = Phone.music();
        assertEquals(Player.STARTED, intro.getState());
        Phone.await("the intro track to end after one pass", () -> intro.getState() == Player.CLOSED);

        Phone.await("the main menu", () -> game.state == 8);
        Phone.key(Phone.FIRE);
        // Comparing with intro keeps the wait from passing on the intro's player.
        Phone.await("the game track", () -> game.state == 2 && Phone.music() != intro && Phone.music() != null);
        Player track = Phone.music();
        Thread.sleep(2500); // longer than the one-second track
        // The same player, still started after more than two track lengths, shows the track loops
        // in place rather than being replaced.
        assertSame(track, Phone.music());
        assertEquals(Player.STARTED, track.getState());

        Phone.key(Phone.LEFT_SOFT);
        assertNull(Phone.music());
        assertEquals(Player.CLOSED, track.getState());
    }
}
