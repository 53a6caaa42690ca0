/*
 * Plays the start-up screens: a logo for two seconds, a sound prompt that waits for a soft key,
 * then a short animation stepped row by row through the sequence table. runAnimation blocks its
 * thread, sleeping between repaints. drawFrame paints whatever the flags showingLogo, showingAsk
 * and running and the row index stepIndex select, and handleKey ends the prompt. When the
 * animation finishes or an exception leaves the loop, the images are dropped, the controller
 * reloads its images and game.enterStateEight() is called.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScene {
    private GameScreen game;
    /**
     * These flags and stepIndex are static, so every instance shares them and they keep their
     * values if a new HelpScene is made.
     */
    private static boolean playIntroMusic = false;
    private static boolean running = true;

    private static boolean showingLogo = true;
    private static boolean showingAsk = true;
    private Image logoImage;
    private Image soundAskImage;
    Image endImage;
    private Image logo51Image = null;
    private Image logo52Image = null;
    private Image bgImage = null;
    private Image[] logoImages;
    private long lastFrameTime = 0L;
    /**
     * Minimum gap in ms between animation passes, and the delay of every row except the first and
     * last.
     */
    private static int frameInterval = 40;
    private static int stepIndex = 0;
    /**
     * Base x of the three lanes; drawFrame adds 2 and screenWidth / 8 to it.
     */
    private int[] laneX = new int[]{35, 88, 140};
    
    private int[] offsets = new int[]{16, 14, 5, 1, -3, -2, 2};
    
    /**
     * When a row's image index is 5, drawFrame reads the y slot as one of these codes: 18 draws
     * logo51Image, 15 draws logoImages[5], -2 draws logo52Image, and 0 draws nothing.
     */
    private int[] targetTypes = new int[]{18, 15, -2, 0};
    // Each row: three (image index, y offset) pairs, one per lane, followed by the frame delay.
    private int[][] sequence = new int[][]{
            {2, this.offsets[6], 0, this.offsets[6], 1, this.offsets[6], 500},
            {2, this.offsets[2], 0, this.offsets[2], 1, this.offsets[2], frameInterval},
            {2, this.offsets[1], 0, this.offsets[1], 1, this.offsets[1], frameInterval},
            {2, this.offsets[0], 0, this.offsets[0], 1, this.offsets[0], frameInterval, 2},
            {-1, this.targetTypes[0], -1, this.targetTypes[0], -1, this.targetTypes[0], frameInterval},
            {-1, this.targetTypes[0], 5, this.targetTypes[0], -1, this.targetTypes[0], frameInterval},
            {-1, this.targetTypes[0], 5, this.targetTypes[1], -1, this.targetTypes[0], frameInterval},
            {-1, this.targetTypes[0], 5, this.targetTypes[2], -1, this.targetTypes[0], frameInterval},
            {-1, this.targetTypes[0], 5, this.targetTypes[3], -1, this.targetTypes[0], frameInterval},
            {-1, this.targetTypes[0], 5, this.targetTypes[0], -1, this.targetTypes[0], frameInterval},
            {-1, this.targetTypes[0], 5, this.targetTypes[1], 5, this.targetTypes[0], frameInterval, 1},
            {-1, this.targetTypes[0], 5, this.targetTypes[2], 5, this.targetTypes[1], frameInterval},
            {5, this.targetTypes[0], 5, this.targetTypes[3], 5, this.targetTypes[2], frameInterval},
            {5, this.targetTypes[1], 5, this.targetTypes[0], 5, this.targetTypes[3], frameInterval},
            {5, this.targetTypes[2], 5, this.targetTypes[1], 5, this.targetTypes[0], frameInterval},
            {5, this.targetTypes[3], 5, this.targetTypes[2], 5, this.targetTypes[1], frameInterval},
            {5, this.targetTypes[0], 5, this.targetTypes[3], 5, this.targetTypes[2], frameInterval},
            {5, this.targetTypes[1], 5, this.targetTypes[0], 5, this.targetTypes[3], frameInterval},
            {5, this.targetTypes[2], 2, this.offsets[0], 5, this.targetTypes[0], frameInterval},
            {5, this.targetTypes[3], 2, this.offsets[1], 5, this.targetTypes[1], frameInterval},
            {5, this.targetTypes[0], 2, this.offsets[2], 5, this.targetTypes[2], frameInterval},
            {5, this.targetTypes[1], 2, this.offsets[3], 5, this.targetTypes[3], frameInterval},
            {5, this.targetTypes[2], 2, this.offsets[4], 5, this.targetTypes[0], frameInterval},
            {5, this.targetTypes[3], 2, this.offsets[5], 5, this.targetTypes[1], frameInterval},
            {3, this.offsets[0], 2, this.offsets[6], 5, this.targetTypes[2], frameInterval},
            {3, this.offsets[1], 2, this.offsets[6], 5, this.targetTypes[3], frameInterval},
            {3, this.offsets[2], 2, this.offsets[6], 5, this.targetTypes[0], frameInterval},
            {3, this.offsets[3], 2, this.offsets[6], 5, this.targetTypes[1], frameInterval},
            {3, this.offsets[4], 2, this.offsets[6], 5, this.targetTypes[2], frameInterval},
            {3, this.offsets[5], 2, this.offsets[6], 5, this.targetTypes[3], frameInterval},
            {4, this.offsets[0], 2, this.offsets[6], 3, this.offsets[6], frameInterval},
            {4, this.offsets[1], 2, this.offsets[6], 3, this.offsets[6], frameInterval},
            {4, this.offsets[2], 2, this.offsets[6], 3, this.offsets[6], frameInterval},
            {4, this.offsets[6], 2, this.offsets[6], 3, this.offsets[6], 1000}};
   
    private int screenWidth;
    private int screenHeight;
    
    public HelpScene(GameScreen gscr) {
        int[] spareOffsets = {16, 12, 2, -8, -12};
        this.game = gscr;
        this.screenWidth = gscr.width;
        this.screenHeight = gscr.height;
        this.loadImages();
    }
    
    /**
     * Every image loads inside one try block, so a failure stops at that image and leaves it and
     * all later ones null.
     */
    private final void loadImages() {
        try {
        	logoImage = Image.createImage("/gamelogo.png");
        	endImage = Image.createImage("/last.png");
        	soundAskImage = Image.createImage("/soundAsk.png");
        	
        	bgImage = Image.createImage("/bg.png");
        	logoImages = new Image[6];
            for(int i = 0; i < 6; ++i) {
            	logoImages[i] = Image.createImage("/logo" + i + ".png");
            }
        	logo51Image = Image.createImage("/logo51.png");
        	logo52Image = Image.createImage("/logo52.png");
        	
        }catch(Exception e) {
        	System.out.println("there is a error when init");
        }
    }

    /**
     * Polls every 200 ms until handleKey clears showingAsk, so key events must reach handleKey on
     * another thread while this one waits.
     */
    public final void runAnimation() {
        try {
            if (showingLogo) {
                this.game.repaint();
                Thread.sleep(2000L);
                showingLogo = false;
            }

            while (showingAsk) {
                this.game.repaint();
                Thread.sleep(200L);
            }
            
            while(running) {
            	// Music is started or stopped only while the first row is current, and any failure
            	// there is ignored.
            	if(stepIndex == 0) {
            		try {
						if(playIntroMusic) {
							game.playMusic(1, 1);
						}else {
							game.stopMusic();
						}
            		}catch(Exception e) { }
            	}
            	
            	game.repaint();
            	// Column 6 of a row is its delay in ms: 500 for the first row, 1000 for the last,
            	// frameInterval for the rest.
            	long delay = sequence[stepIndex][6];
            	Thread.sleep(delay);
            	// The index stays on the last row, so a paint never reads past the sequence.
            	if(stepIndex + 1 < sequence.length) {
            		stepIndex++;
            	} else {
            		running = false;
            	}
            	long elapsed;
                // Keeps at least frameInterval ms between the ends of passes: if only 30 ms have
                // passed since lastFrameTime, it sleeps 10 ms more. On the first pass
                // lastFrameTime is 0, so no extra wait happens.
                if(lastFrameTime != 0L && (elapsed = System.currentTimeMillis() - lastFrameTime) < frameInterval) {
                	delay = frameInterval - elapsed;
                	Thread.sleep(delay);
                }
                lastFrameTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
        } finally {
            // Runs both when the sequence ends and when an exception, such as an interrupt during
            // a sleep, leaves the loop.
            this.releaseImages();
            GameScreen.controller.loadImages();
            game.enterStateEight();
            System.gc();
        }
    }
    
    /**
     * Picks one screen from the flags in the order runAnimation goes through them: logo, sound
     * prompt, animation row, otherwise plain black.
     */
    public final void drawFrame(Graphics g) {
    	g.setClip(0, 0, this.screenWidth, this.screenHeight);
    	
    	if(showingLogo) {
            g.setColor(0);
            g.setFont(game.font);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.drawImage(logoImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        } else if (showingAsk) {
        	g.setColor(0);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.drawImage(logoImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(soundAskImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        } else if(running) {
            g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());
        	g.setColor(0);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.drawImage(bgImage, this.screenWidth/2, this.screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
            
            for(int i = 0; i < 3; ++i) {
            	// An image index of -1 leaves the lane empty. Indexes 3 and 4 always use the first
            	// and the third lane's x, whichever lane holds them.
            	if(sequence[stepIndex][i << 1] != -1) {
            		int x = this.laneX[i] + 2;
            		if(sequence[stepIndex][i << 1] == 3) {
            			x = this.laneX[0] + 2;
            		}else if(sequence[stepIndex][i << 1] == 4) {
            			x = this.laneX[2] + 2;
            		}
            		
            		// xAdjust moves the logo51 and logo52 images 1 px left in lanes 1 and 2.
            		// Anchor 17 is TOP | HCENTER.
            		if(sequence[stepIndex][i << 1] == 5) {
            			int[] xAdjust = {0, -1, -1};
            			if(this.sequence[stepIndex][(i << 1) + 1] == this.targetTypes[0]) {
            				g.drawImage(this.logo51Image, x + xAdjust[i] + this.screenWidth / 8, 73 + this.screenHeight / 6, 17);
            			} else if(this.sequence[stepIndex][(i << 1) + 1] == this.targetTypes[1]) {
            				g.drawImage(this.logoImages[this.sequence[stepIndex][i << 1]], x + this.screenWidth / 8, 100 + this.screenHeight / 6, Graphics.VCENTER | Graphics.HCENTER);
            			} else if(sequence[stepIndex][(i << 1) + 1] == this.targetTypes[2]) {
            				g.drawImage(logo52Image, x + xAdjust[i] + this.screenWidth / 8, 72 + this.screenHeight/6, 17);
            			}
            		} else {
            			// For a 240x320 screen, lane 0 gives x = 35 + 2 + 30 = 67 and y = offset +
            			// 100 + 53. Row 0 therefore draws logoImages 2, 0 and 1 at x 67, 120 and
            			// 172, all at y 155.
            			g.drawImage(this.logoImages[this.sequence[stepIndex][i << 1]], x + this.screenWidth / 8, this.sequence[stepIndex][(i << 1) + 1] + 100 + this.screenHeight / 6, Graphics.VCENTER | Graphics.HCENTER);
            		}
            	}
            }
        } else {
        	g.setColor(0);
        	g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        }
        
    }

    /**
     * Drops every image reference before System.gc so the memory can be reclaimed before the
     * controller loads its own images.
     */
    private final void releaseImages() {
    	if (logoImage != null) {
            logoImage = null;
        }

        if (soundAskImage != null) {
            soundAskImage = null;
        }

        if (this.bgImage != null) {
            bgImage = null;
        }

        for(int i = 0; i < this.logoImages.length; ++i) {
        	logoImages[i] = null;
        }
        this.logo51Image = null;
        this.logo52Image = null;
        System.gc();
    }

    /**
     * Acts only on the sound prompt once the logo is gone. The left soft key turns music on and
     * the right turns it off, and either one ends runAnimation's wait loop; other keys are
     * ignored.
     */
    public final void handleKey(int keyCode) {
        if (showingAsk && !showingLogo) {
            if (keyCode == GameScreen.controller.leftSoftKey) {
                game.musicEnabled = true;
                playIntroMusic = true;
                running = true;
                showingAsk = false;
            } else if (keyCode == GameScreen.controller.rightSoftKey) {
                game.musicEnabled = false;
                playIntroMusic = false;
                running = true;
                showingAsk = false;
            }
        }

    }
}
