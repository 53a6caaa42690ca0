/*
 * Opens main-menu entry 4 and checks that it shows the wrapped publisher page in menu state 5, and
 * that the right soft key brings the list back (state 0).
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AboutTest {
    @Test
    public void publisherPageAndRightSoftReturns() {
        Phone.menu(Phone.RIGHT_SOFT);
        MenuCanvas menu = Phone.choose(4);
        assertEquals(5, menu.state);
        String[] lines = (String[]) Phone.get(menu, "wrappedLines");
        assertEquals("\u53d1\u884c\u5546\uff1a", lines[0]);
        assertEquals("www.publisher.example", lines[3]);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(0, menu.state);
    }
}
