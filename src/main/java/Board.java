/*
 * Holds one background image for the current level. setLevel loads it by level number, draw paints
 * it at the top-left corner, and clear drops it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Board {
    private Image image;

    public final void setLevel(int level) {
        this.image = null;
        // Level numbers other than 1, 2 and 3 leave the image null.
        switch(level) {
            case 1:
               this.image = GameUtil.loadImage("/back1.png");
               break;
            case 2:
               this.image = GameUtil.loadImage("/back2.png");
               break;
            case 3:
                this.image = GameUtil.loadImage("/back3.png");
            default:
        }

    }

    public final void clear() {
        if (this.image != null) {
            this.image = null;
        }

    }

    public final void draw(Graphics g) {
    	g.drawImage(this.image, 0, 0, 0);
    }
}
