/*
 * Three-cell reel that records its last three symbols. spin shifts the older symbols left and adds
 * a randomly chosen symbol 0, 1 or 2 at the end. It keeps history and sequence equal after each
 * spin.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ReelSet {

    // Referentie naar het scherm
    GameScreen world;
    
    // De huidige stand
    public int position = 0;
    
    public int result;
    
    public int[] history = new int[3];
    
    private int[] sequence = new int[3];

    // Cell images
    Image boxImage;
    Image[] reelImages = new Image[3];
    
    // Cell sprites
    public Sprite firstSprite;
    public Sprite secondSprite;
    public Sprite thirdSprite;
    
    public ReelSet(GameScreen world) {
        this.world = world;
        boxImage = GameUtil.loadImage("/Box.png");

        // Both arrays start as 0, 1, 2, and images g0.png to g2.png are loaded for the three
        // symbols.
        for (int i = 0; i < 3; i++) {
            // Laad de image
            history[i] = i;
            sequence[i] = i;
            reelImages[i] = GameUtil.loadImage("/g" + i + ".png");
            firstSprite = new Sprite(reelImages[0]);
            secondSprite = new Sprite(reelImages[0]);
            thirdSprite = new Sprite(reelImages[0]);
        }
    }
    
    public final void spin() {
        history[0] = history[1];
        history[1] = history[2];

        // Bepaal nieuwe positie
        switch (GameUtil.randomInRange(1, 3)) {
            case 1:
                sequence[0] = 2;
                break;
            
            case 2:
                sequence[0] = 1;
                break;
            
            default:
                sequence[0] = 0;
                break;
        }
        
        int i = sequence[0];
        sequence[0] = sequence[1];
        sequence[1] = sequence[2];
        sequence[2] = i;
        history[2] = i;
    }
}
