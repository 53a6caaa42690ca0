/*
 * MIDlet entry point that drives the app lifecycle. startApp makes one GameScreen, reuses it on
 * each resume, shows it and starts its thread. pauseApp hides it and reports the pause. quit
 * requests garbage collection and then signals that the app is destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{
    public Display display = Display.getDisplay(this);
    public GameScreen world;

    public static final byte MENU = 1;
    public static final byte MENU_IN_GAME = 2;
    public static final byte GAME_RUN = 3;

    public void startApp()
    {
        // Made only once, so after a pause and resume the game keeps its state.
        if (world == null)
            world = new GameScreen(this);
        display.setCurrent(world);
        world.startThread();

    }

    public void pauseApp()
    {
        if (world != null)
        {
            world.hideNotify();
            notifyPaused();
        }
    }

    public void destroyApp(boolean unconditional)
    {
    }
    
    public void quit()
    {
        System.gc();
        destroyApp(false);
        notifyDestroyed();
    }
}
