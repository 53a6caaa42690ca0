/*
 * Checks that menu entry 5 opens a screen in state 21 that right soft returns to state 0, and that
 * fire then left soft sends the channel address as a platform message and ends the running MIDlet.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class VisitChannelTest {
    @Test
    public void leftSoftOpensTheChannelAndEndsRightSoftReturns() {
        // Copy-on-write, so the await predicate can stream over the texts while the listener keeps
        // adding them.
        List<String> platform = new CopyOnWriteArrayList<>();
        Message.addListener((level, title, text, error) -> platform.add(text));
        Phone.menu(Phone.RIGHT_SOFT);
        MenuCanvas menu = Phone.choose(5);
        assertEquals(21, menu.state);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu.state);

        Phone.key(Phone.FIRE);
        Phone.key(Phone.LEFT_SOFT);
        Phone.await("the channel address", () -> platform.stream().anyMatch(t -> t.endsWith("http://games.channel.example/gamecms/go/jpgd")));
        Phone.await("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}
