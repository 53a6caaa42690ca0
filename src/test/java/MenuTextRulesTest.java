/*
 * Opens help once for the class and checks how the text is wrapped and paged, reading the menu's
 * private fields by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** How the help text is cut into lines and pages. */
public class MenuTextRulesTest {
    private static MenuCanvas menu;

    @BeforeClass
    public static void openHelp() {
        Phone.menu(Phone.RIGHT_SOFT);
        menu = Phone.choose(3);
        assertEquals(3, menu.state);
    }

    private static int get(String name) {
        return (Integer) Phone.get(menu, name);
    }

    @Test
    public void linesBreakAtNewlinesAndPastTheWidthAndLoseNoText() {
        String text = (String) Phone.get(menu, "storyText");
        String[] lines = (String[]) Phone.get(menu, "wrappedLines");
        // lineCount holds the index of the last text line, so the loop runs up to it inclusively
        // and lines[last + 1] is the first unused slot.
        int last = get("lineCount");
        // System face, plain style, small size.
        Font font = Font.getFont(0, 0, 8);
        StringBuilder joined = new StringBuilder();
        int blank = 0;
        for (int i = 0; i <= last; i++) {
            String line = lines[i];
            joined.append(line);
            if (line.isEmpty()) {
                blank++;
            } else {
                // Each line without its final character fits in 150 pixels, so a line overruns the
                // width by at most the character that ends it.
                assertTrue(line, font.stringWidth(line.substring(0, line.length() - 1)) <= 150);
            }
        }
        // The joined lines equal the text without its newlines: wrapping drops and adds no other
        // character.
        assertEquals(text.replace("\n", ""), joined.toString());
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // non-overlapping blank-line pair.
        assertEquals("one blank line for each empty paragraph", text.split("\n\n", -1).length - 1, blank);
        assertFalse(lines[last].isEmpty());
        assertEquals("", lines[last + 1]);
    }

    @Test
    public void pagesStayWithinTheText() {
        // '2' pages back, to page 0 from wherever the other test left it.
        Phone.key('2');
        assertEquals(0, get("pageIndex"));
        for (int i = 0; i < 20; i++) {
            // Twenty presses run past the end: pageIndex reaches two beyond the last page,
            // lineCount / linesPerPage.
            Phone.key(Phone.DOWN);
        }
        int lastPage = get("lineCount") / get("linesPerPage");
        assertEquals(lastPage + 2, get("pageIndex"));
        // Painting clamps pageIndex: with lineCount 25 and linesPerPage 10 the keys leave 4 and a
        // paint sets 2.
        Phone.pixel(0, 0);
        assertEquals(lastPage, get("pageIndex"));
    }
}
