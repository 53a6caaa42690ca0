import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SavedProgressTest {
    private static GameMIDlet running;

    @Test
    public void theNextLaunchStartsFromTheSavedLevel() {
        GameScreen game = Phone.menu(Phone.RIGHT_SOFT);
        game.hiScore = 3;
        game.saveHiScore();
        GameScreen next = relaunch();
        assertEquals(3, next.hiScore);
        assertEquals(0, GameScreen.controller.menuIndex);
    }

    @Test
    public void aStoreThatCannotBeReadIsDeletedAndTheGameStartsAtLevelOne() throws Exception {
        Phone.menu(Phone.RIGHT_SOFT);
        RecordStore rs = RecordStore.openRecordStore("Hiscore", true);
        // A one-byte record is too short to hold a level.
        rs.setRecord(1, new byte[] {7}, 0, 1);
        rs.closeRecordStore();
        GameScreen next = relaunch();
        assertEquals(1, next.hiScore);
        assertEquals(1, GameScreen.controller.menuIndex);
        // The unreadable store is deleted, so no store remains.
        assertNull(RecordStore.listRecordStores());
    }

    /**
     * Pauses the running game, as the phone does, so that it stops drawing the menu (a static
     * field) that the next launch makes anew, then launches the MIDlet again.
     */
    private static GameScreen relaunch() {
        // The first call pauses the MIDlet that Phone launched. Later calls pause the one made
        // before.
        if (running == null) {
            running = Phone.midlet;
        }
        running.pauseApp();
        running = new GameMIDlet();
        // Started directly, so the new instance reads the record store as the test left it.
        running.startApp();
        return running.world;
    }
}
