import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator, headless and in this JVM, as the host starts it, and drives
 * it with the phone's keys. HelpScene keeps its progress in static fields, so the logo, sound prompt
 * and intro run once a JVM: each test class runs in a JVM of its own.
 */
final class Phone {
    /**
     * Key codes the canvas receives for the soft keys, fire and the arrows.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int FIRE = -5;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int LEFT = -3;
    static final int RIGHT = -4;

    // Colours of the placeholder art.
    static final int LOGO = 0x0078ff;
    static final int SOUND_ASK = 0x5a5a5a;
    static final int INTRO = 0x0a3c3c;
    static final int MENU = 0x783c14;
    static final int MENU_TEXT = 0xfafac8;
    static final int ADD = 0x00ff00;
    static final int SUB = 0xff00ff;
    static final int DOG = 0xe61e1e;
    static final int OLD_WOMAN = 0x1e1ee6;

    static GameMIDlet midlet;
    static GameScreen game;

    private Phone() {
    }

    /** Starts the MIDlet; its own thread then shows the logo. */
    static GameScreen launch() {
        // The system class loader lets the tests and the MIDlet share classes and static fields.
        // 240x320 matches pixel().
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GameMIDlet"});
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        game = midlet.world;
        return game;
    }

    static void awaitSoundPrompt() {
        await("the sound prompt", () -> pixel(5, 315) == SOUND_ASK);
    }

    /** Launches once a JVM, answers the sound prompt with the given soft key, waits for the menu. */
    static GameScreen menu(int soundAnswer) {
        // Only the first call launches. Later calls in the same JVM reuse the running game.
        if (game == null) {
            launch();
            awaitSoundPrompt();
            key(soundAnswer);
            await("the main menu", () -> game.state == 8);
        }
        return game;
    }

    /**
     * Play goes on, or starts from the main menu's entry 1, which is level 1 with no progress; with
     * sound on, once the game track has started.
     */
    static GameScreen play(int soundAnswer) {
        menu(soundAnswer);
        // A round already in play is left as it is.
        if (game.state != 2) {
            await("the main menu", () -> game.state == 8);
            key(FIRE);
            // With music on, also waits until the game track is started, so music checks don't
            // race it.
            await("play", () -> game.state == 2 && (!game.musicEnabled || music() != null && music().getState() == Player.STARTED));
        }
        return game;
    }

    /** Moves the menu's cursor down to the entry and selects it with fire. */
    static MenuCanvas choose(int entry) {
        MenuCanvas menu = GameScreen.controller;
        // Stops after seven moves even if the entry is never reached.
        for (int i = 0; i < 7 && menu.menuIndex != entry; i++) {
            key(DOWN);
        }
        key(FIRE);
        return menu;
    }

    /** A key as the canvas gets it from the platform. */
    static void key(int code) {
        // Runs on the test thread, so the state has changed before the next line.
        game.keyPressed(code);
    }

    /** A key held down on the phone, which the game reads through its key states. */
    static void press(int code) {
        // Goes through the display so the key states read by the game loop's own thread are set.
        display().keyPressed(code);
    }

    static void release(int code) {
        display().keyReleased(code);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void await(String what, BooleanSupplier done) {
        // Gives up after 20 s, polling every 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being lost.
                throw new AssertionError(e);
            }
        }
    }

    /** The colour at x, y of what the game screen draws now. */
    static int pixel(int x, int y) {
        Image screen = Image.createImage(240, 320);
        // Paints into a fresh image the size of the screen. Anything paint itself changes, such as
        // page clamping, happens too.
        game.paint(screen.getGraphics());
        return rgb(screen, x, y);
    }

    static int rgb(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    static Player music() {
        return (Player) get(game, "musicPlayer");
    }

    /** The level held in the record store. */
    static int savedLevel() {
        try {
            // false: the store must already exist, and a missing one fails the test.
            RecordStore rs = RecordStore.openRecordStore("Hiscore", false);
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            // Record 1 begins with the level as a big-endian int: bytes 0, 0, 0, 3 read as 3.
            return (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | data[3] & 0xff;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A field of an object, or a static field of a class, that the game keeps to itself. */
    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        try {
            // A Class owner means a static field of that class. Only fields declared on that exact
            // class are found, not inherited ones.
            Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            // Lets private fields be read and written.
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }
}
