/*
 * Checks two helpers: randomInRange keeps within its two bounds whichever comes first, and
 * selectionSort orders only the given count of leading items.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GameUtilTest {
    @Test
    public void randomInRangeTakesBothBoundsInEitherOrder() {
        Set<Integer> seen = new HashSet<>();
        // Over 500 draws each of -5, -4 and -3 turns up, so the set size of 3 shows both ends are
        // reachable.
        for (int i = 0; i < 500; i++) {
            int r = GameUtil.randomInRange(-3, -5);
            assertTrue(r >= -5 && r <= -3);
            seen.add(r);
        }
        assertEquals(3, seen.size());
        assertEquals(7, GameUtil.randomInRange(7, 7));
    }

    @Test
    public void selectionSortSortsOnlyTheFirstItems() {
        int[] depths = {5, 3, 9, 1, 0};
        // With count 4 only 5, 3, 9, 1 are sorted, into ascending order with false; the trailing 0
        // stays put.
        GameUtil.selectionSort(depths, 4, false);
        assertArrayEquals(new int[] {1, 3, 5, 9, 0}, depths);
    }
}
