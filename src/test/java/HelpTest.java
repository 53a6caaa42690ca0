/*
 * Opens help (entry 3, menu state 3), pages forward with '8' and back with UP, and checks that
 * right soft returns to the list.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {
    @Test
    public void storyAndControlsArePagedAndRightSoftReturns() {
        Phone.menu(Phone.RIGHT_SOFT);
        MenuCanvas menu = Phone.choose(3);
        assertEquals(3, menu.state);
        assertEquals("\u6e38\u620f\u80cc\u666f", ((String[]) Phone.get(menu, "wrappedLines"))[0]);

        // '8' turns the page forward here, as UP turns it back.
        Phone.key('8');
        assertEquals(1, Phone.get(menu, "pageIndex"));
        Phone.key(Phone.UP);
        assertEquals(0, Phone.get(menu, "pageIndex"));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu.state);
    }
}
