/*
 * Falling enemy sprites confined sideways between GameScreen.minCursorX and GameScreen.maxCursorX.
 * loadImages fills the static image and frame-size tables, and it must run before any Enemy is
 * built, because the constructor reads those tables by kind. enter moves a new enemy through its
 * spawn states and places it above the screen. update then moves it down each tick and sends it
 * back above the top once its y reaches 320. The kind picks the movement pattern, the spawn steps
 * and the collision box.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Enemy class
 */
public final class Enemy extends Sprite
{

    /** The frames */
    private int[][] frameData;
    
    public byte kind;
    public byte frameIndex;
    public byte state;
    private boolean movingLeft = true;
    private boolean movingRight;
    /**
     * Indexed by kind 0 to 6; kinds 3, 4 and 5 load the same files as kinds 0, 1 and 2 but into
     * their own Image objects.
     */
    private static Image[] images = new Image[7];
    private static int[] frameWidths = new int[7];
    private static int[] frameHeights = new int[7];
    private int delay;
    private int speed;
    public static void loadImages()

    {
        // The null checks let loadImages run more than once without reloading images, though the
        // frame sizes are rewritten on every call.
        if (images[0] == null) {
            images[0] = GameUtil.loadImage("/dog.png");
        }
        
        if (images[1] == null) {
            images[1] = GameUtil.loadImage("/oldWoman.png");
        }
        
        if (images[2] == null) {
            images[2] = GameUtil.loadImage("/badGirl.png");
        }
        
        if (images[3] == null) {
            images[3] = GameUtil.loadImage("/dog.png");
        }
        
        if (images[4] == null) {
            images[4] = GameUtil.loadImage("/oldWoman.png");
        }
        
        if (images[5] == null) {
            images[5] = GameUtil.loadImage("/badGirl.png");
        }
        
        if (images[6] == null) {
            images[6] = GameUtil.loadImage("/girl3.png");
        }
        

        // Sprite cuts each image into frames of this size, so each image's width and height must
        // be whole multiples of it or the Sprite constructor throws IllegalArgumentException.
        frameWidths[0] = 23;
        frameHeights[0] = 23;
        
        frameWidths[1] = 23;
        frameHeights[1] = 23;
        
        frameWidths[2] = 23;
        frameHeights[2] = 23;
        
        frameWidths[3] = 23;
        frameHeights[3] = 23;
        
        frameWidths[4] = 23;
        frameHeights[4] = 23;
        
        frameWidths[5] = 23;
        frameHeights[5] = 23;
        
        frameWidths[6] = 30;
        frameHeights[6] = 30;
        
    }

    public Enemy(byte kind, int speed)
    {
        // A kind outside 0 to 6 fails here with ArrayIndexOutOfBoundsException, before the switch
        // is reached. If loadImages has not run, the null image or zero frame size makes the
        // Sprite constructor throw.
        super(images[kind], frameWidths[kind], frameHeights[kind]);
        this.kind = kind;
        // The random value is drawn but not used
        GameUtil.randomInRange(50, 250);
        frameIndex = 0;
        delay = 0;
        this.speed = speed;

        // Every kind gets the same one-step sequence of frame 0. The collision box starts 5 pixels
        // in from the frame corner: 20 by 20 inside a 23 by 23 frame, or 25 by 25 inside kind 6's
        // 30 by 30 frame.
        switch (this.kind) {
            case 0:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,20,20);
                break;
                
            case 1:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,20,20);
                break;
                
            case 2:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,20,20);
                break;

            case 3:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,20,20);
                break;
                
            case 4:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,20,20);
                break;
                
            case 5:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,20,20);
                break;
                
            case 6:
                this.frameData = new int[][] {{0,0,0}};
                defineCollisionRectangle(5,5,25,25);
                break;
        }
        
        // frameData always has a row 0 here, because every kind that reaches the switch sets it.
        setFrameSequence(frameData[0]);
    }

    /**
     * Call once per tick. The vertical step is speed - 1 pixels, so speed 1 gives no downward
     * motion and speed 3 falls 2 pixels per tick.
     */
    public final void update()
    {
        nextFrame();
        if (getY() < 320) {
            
            // Kinds 0 and 1 zigzag 2 pixels sideways per tick, kinds 3, 4 and 5 fall straight
            // down, and kinds 2 and 6 zigzag 1 pixel sideways.
            if (kind != 0 && kind != 1) {
            
                if (kind == 5 || kind == 3 || kind == 4) {
                    move(0, speed - 1);
                    return;
                }
            
                // movingLeft starts true and each bounce sets one flag and clears the other, so at
                // most one of these moves runs per tick.
                if (movingLeft)  {
                  move(-1, speed - 1);
                }
                
                if (movingRight) {
                  move(1, speed - 1);
                }
            
                // The bounds are checked after the move, so the sprite can pass a bound by one
                // step before it turns. For example, kinds 0 and 1 can end 2 pixels past
                // maxCursorX.
                if (getX() > GameScreen.maxCursorX) {
                    movingLeft = true;
                    movingRight = false;
                    return;
                }
                
                if (getX() < GameScreen.minCursorX) {
                    movingRight = true;
                    movingLeft = false;
                    return;
                }
            } else {
                if (movingLeft)  {
                  move(-2, speed - 1);
                }

                if (movingRight) {
                  move(2, speed - 1);
                }

                if (getX() > GameScreen.maxCursorX) {
                    movingLeft = true;
                    movingRight = false;
                    return;
                }

                if (getX() < GameScreen.minCursorX) {
                    movingRight = true;
                    movingLeft = false;
                    return;
                }
            }
        } else {
            // Kind 6 respawns 700 to 1500 pixels above the top and the other kinds 100 to 300, so
            // kind 6 takes longer to return. Each respawn picks a new x between 10 and 210.
            if (kind == 6) {
                setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(700, 1500));
            } else {
                setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(100, 300));
            }
        }
    }

    /**
     * Spawn step. While delay is positive, each call only counts it down, which holds the enemy
     * for that many calls.
     */
    public final void enter()
    {
        nextFrame();
        
        if (delay > 0)
        {
            delay--;
            return;
        }

        // Kinds 0, 1, 3 and 4 are placed in a single call and go straight to state 3. Each further
        // call places them again at a new random spot.
        if (kind == 0 || kind == 3) {
            setFrameSequence(frameData[0]);
            frameIndex = 0;
            setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(GameConfig.minSpawnOffset,GameConfig.maxSpawnOffset));
            state = 3;
        } else {
            if (kind == 1 || kind == 4) {
                setFrameSequence(frameData[0]);
                frameIndex = 0;
                setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(GameConfig.minSpawnOffset,GameConfig.maxSpawnOffset));
                state = 3;
            } else {
                if (kind == 2 || kind == 5) {
                
                    // Kinds 2 and 5, like kind 6 below, need two calls. The first moves state 0 to
                    // 1, and the second places the enemy between GameConfig.minSpawnOffset and
                    // GameConfig.maxSpawnOffset above the top and sets state 3. In state 3 further
                    // calls do nothing.
                    if (state == 0) {
                        setFrameSequence(frameData[0]);
                        state = 1;
                        return;
                    }
                
                    if (state == 1) {
                        setFrameSequence(frameData[0]);
                        frameIndex = 0;
                        setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(GameConfig.minSpawnOffset,GameConfig.maxSpawnOffset));
                        state = 3;
                        return;
                    }
                } else {
            
                    if (state == 0) {
                        setFrameSequence(frameData[0]);
                        state = 1;
                        return;
                    }
                
                    if (state == 1) {
                        setFrameSequence(frameData[0]);
                        frameIndex = 0;
                        setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(GameConfig.minSpawnOffset,GameConfig.maxSpawnOffset));
                        state = 3;
                    }
                }
            }
        }
    }
}
