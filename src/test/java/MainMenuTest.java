/*
 * Checks the main-menu cursor: without progress it starts on entry 1 and wraps between 1 and 6;
 * with progress the continue row 0 is drawn and joins the wrap.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {
    @Test
    public void cursorWrapsAndTheContinueRowIsThereOnlyWithProgress() {
        GameScreen game = Phone.menu(Phone.RIGHT_SOFT);
        MenuCanvas menu = GameScreen.controller;
        assertEquals(1, menu.menuIndex);
        // Pixel 160, 125 lies on the continue row: plain menu colour without progress, text colour
        // once hiScore is 2.
        assertEquals(Phone.MENU, Phone.pixel(160, 125));
        Phone.key(Phone.UP);
        assertEquals(6, menu.menuIndex);
        // '8' moves down, wrapping from 6 back to 1.
        Phone.key('8');
        assertEquals(1, menu.menuIndex);

        game.hiScore = 2;
        assertEquals(Phone.MENU_TEXT, Phone.pixel(160, 125));
        // '2' moves up, now reaching entry 0.
        Phone.key('2');
        assertEquals(0, menu.menuIndex);
        Phone.key(Phone.UP);
        assertEquals(6, menu.menuIndex);
        Phone.key(Phone.DOWN);
        assertEquals(0, menu.menuIndex);
    }
}
