/*
 * Runs a fixed 240x320 full-screen game as a state machine driven by the byte field state: run()
 * advances it about every 50 ms, paint draws the screen for the current state, and keyPressed
 * changes it from input. The codes used are 1 load a round, 2 play, 3 round passed, 4 round
 * failed, 5 all rounds passed, 7 interrupted, 8 and 9 the menu drawn and keyed by the static
 * controller, and 10 the help scene. The field hiScore serves as the current level: it selects the
 * board and playfield layout, rises after each passed round and is stored as one int record in the
 * "Hiscore" record store. Two gauges decide each round: rightGaugeWidth shrinks with time, and
 * leftGaugeWidth is public and is not lowered in this class.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public final class GameScreen extends GameCanvas implements Runnable {
   public int width;
   public int height;
   public boolean paused;
   /**
    * Current state code; run, paint and keyPressed each switch on it, so a new code needs a case
    * in all three.
    */
   public byte state;
   HelpScene helpScene;
   /**
    * Level number starting at 1; a value above 1 means saved progress, which makes the menu open
    * on entry 0 instead of 1.
    */
   public int hiScore = 1;
   public static MenuCanvas controller;
   private Board board;
   public int leftGaugeWidth;
   private int rightGaugeWidth;
   /**
    * Ticks counted toward the next shrink of the right gauge.
    */
   private int frameCounter;
   private GameConfig playfield;
   public ReelSet queue;
   public int cursorX;
   public int cursorY;
   /**
    * Pixels the cursor moves per tick while a direction key is held.
    */
   private int moveStep;
   private static int maxCursorY = 270;
   private static int minCursorY = 40;
   public static int minCursorX = 10;
   public static int maxCursorX = 200;
   private Image boardImage;
   private Image faceImage;
   private Image passImage;
   private Image failImage;
   private Image overallPassImage;
   private Player musicPlayer = null;
   /**
    * Track last started; playMusic compares it with trackIndex to decide whether a new player is
    * needed.
    */
   private int lastTrack = 0;
   private int trackIndex = 0;
   /**
    * Names turned into resource paths "/Music.mid" and "/3.mid" by playMusic.
    */
   private String[] trackNames = new String[]{"Music", "3"};
   public boolean musicEnabled = true;
   /**
    * State held before an interruption, restored when '*' is pressed in state 7.
    */
   private byte savedState;
   private Thread gameThread;
   public Font font = null;

   public GameScreen(GameMIDlet dlet) {
      // Passing false keeps key events flowing to keyPressed, alongside the getKeyStates polling
      // done in run.
      super(false);
      this.setFullScreenMode(true);
      this.getGraphics();
      // Layout uses these fixed sizes, while the gauges in paint and initRound use the real canvas
      // size from getWidth and getHeight.
      this.width = 240;
      this.height = 320;
      this.board = new Board();
      this.playfield = new GameConfig(this);
      this.cursorX = this.width / 2;
      // Start position 45 pixels above the bottom, y = 320 - 45 = 275.
      this.cursorY = this.height - 45;
      this.playfield.roleSprite.setPosition(this.cursorX, this.cursorY);
      this.playfield.roleSpriteAlt.setPosition(this.cursorX, this.cursorY);
      this.moveStep = 8;
      // Each gauge starts at half the width minus 10, 240 / 2 - 10 = 110 pixels.
      this.leftGaugeWidth = this.width / 2 - 10;
      this.rightGaugeWidth = this.width / 2 - 10;
      this.boardImage = GameUtil.loadImage("/board.png");
      this.faceImage = GameUtil.loadImage("/face.png");
      this.passImage = GameUtil.loadImage("/pass.png");
      this.failImage = GameUtil.loadImage("/fail.png");
      this.overallPassImage = GameUtil.loadImage("/overallpass.png");
      this.queue = new ReelSet(this);
      this.font = Font.getFont(0, 0, 8);
      // The game opens in the help scene.
      this.state = 10;
      controller = new MenuCanvas(this, dlet);
      // Raw key codes -6, -7 and -5 act as left soft key, right soft key and fire, compared
      // directly in keyPressed.
      controller.leftSoftKey = -6;
      controller.rightSoftKey = -7;
      controller.fireKey = -5;
      this.helpScene = new HelpScene(this);
      RecordStore rs = null;

      byte[] data;
      try {
         rs = RecordStore.openRecordStore("Hiscore", true);
         // Record 1 holds the level; an empty store is filled at once with the default level 1
         // through saveHiScore.
         if (rs.getNumRecords() > 0) {
            data = rs.getRecord(1);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));
            this.hiScore = dis.readInt();
         } else {
            this.saveHiScore();
         }
      } catch (Exception e) {
         // Any read failure leaves hiScore at its last value and deletes the store so the next
         // start recreates it.
         System.out.println("create score error " + e);

         try {
            if (rs != null) {
               rs.closeRecordStore();
            }

            RecordStore.deleteRecordStore("Hiscore");
         } catch (Exception e2) {
            System.out.println("rs close error " + e2);
         }
      } finally {
         if (rs != null) {
            try {
               rs.closeRecordStore();
            } catch (Exception ignored) {
            }
         }

      }

      // Same menu choice as after a finished game in run: entry 0 when progress exists, entry 1
      // otherwise.
      if (this.hiScore > 1) {
         controller.menuIndex = 0;
      } else {
         controller.menuIndex = 1;
      }

   }

   /**
    * Writes hiScore as a 4-byte big-endian int, adding record 1 the first time and overwriting it
    * afterwards. Failures are swallowed, so progress may simply not persist.
    */
   public final void saveHiScore() {
      RecordStore rs = null;

      try {
         rs = RecordStore.openRecordStore("Hiscore", true);
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         dos.writeInt(this.hiScore);
         dos.flush();
         dos.close();
         byte[] data = baos.toByteArray();
         if (rs.getNumRecords() == 0) {
            rs.addRecord(data, 0, data.length);
         } else {
            rs.setRecord(1, data, 0, data.length);
         }
      } catch (Exception ignored) {
      } finally {
         if (rs != null) {
            try {
               rs.closeRecordStore();
            } catch (Exception ignored) {
            }
         }

      }

   }

   /**
    * Switches to the menu state; run and paint then hand over to controller.
    */
   public final void enterStateEight() {
      this.state = 8;
   }

   /**
    * Starts the game loop once; later calls do nothing because gameThread stays set and run never
    * returns.
    */
   public final void startThread() {
      if (this.gameThread == null) {
         this.gameThread = new Thread(this);
         this.gameThread.start();
      }

   }

   /**
    * Called when the canvas is hidden. The state is saved only if not already 7, so a second hide
    * cannot replace the real state with 7 and leave '*' unable to resume.
    */
   protected final void hideNotify() {
      if (this.state != 7) {
         this.savedState = this.state;
      }

      this.stopMusic();
      this.state = 7;
      System.gc();
   }

   public final void paint(Graphics g) {
      // Clears the whole screen to white before every state draws, so any state without a case
      // shows a blank screen.
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, this.width, this.height);
      int w;
      int h;
      int i;
      switch(this.state) {
      case 1:
         w = this.width;
         h = this.height;
         g.setColor(0, 0, 205);
         g.fillRect(0, 0, w, h);
         if (this.faceImage != null) {
            g.drawImage(this.faceImage, w / 2 - this.faceImage.getWidth() / 2, h / 2 - this.faceImage.getHeight() / 2, 0);
         }

         g.setColor(16777215);
         g.drawString("加载中...", w / 2 - this.faceImage.getWidth() / 2 + 20, h / 2 - 8, 0);
         break;
      case 2:
         // Layer order matters: board, items, both role sprites, shots, then the board image and
         // gauges on top.
         this.board.draw(g);
         this.playfield.paintItems(g);
         this.playfield.roleSprite.paint(g);
         this.playfield.roleSpriteAlt.paint(g);
         ReelSet reels = this.queue;
         if (reels.firstSprite != null && reels.firstSprite.isVisible()) {
            // Shots advance 10 pixels upward on each paint, so their speed follows the repaint
            // rate, and each is hidden once above y = -10 so it can be fired again.
            reels.firstSprite.move(0, -10);
            reels.firstSprite.paint(g);
            if (reels.firstSprite.getY() < -10) {
               reels.firstSprite.setVisible(false);
            }
         }

         if (reels.secondSprite != null && reels.secondSprite.isVisible()) {
            reels.secondSprite.move(0, -10);
            reels.secondSprite.paint(g);
            if (reels.secondSprite.getY() < -10) {
               reels.secondSprite.setVisible(false);
            }
         }

         if (reels.thirdSprite != null && reels.thirdSprite.isVisible()) {
            reels.thirdSprite.move(0, -10);
            reels.thirdSprite.paint(g);
            if (reels.thirdSprite.getY() < -10) {
               reels.thirdSprite.setVisible(false);
            }
         }

         i = 0;

         while(true) {
            if (i >= 3) {
               g.drawImage(this.boardImage, 0, 0, 0);
               g.setColor(255, 0, 0);
               // Left gauge: a red track 110 pixels wide with a black fill of leftGaugeWidth drawn
               // over it; the right gauge is a black track with a green fill.
               g.fillRect(10, this.getHeight() - 6, this.getWidth() / 2 - 10, 4);
               g.setColor(0);
               g.fillRect(10, this.getHeight() - 6, this.leftGaugeWidth, 4);
               g.setColor(0);
               g.fillRect(this.getWidth() / 2 + 2, this.getHeight() - 6, this.getWidth() / 2 - 10, 4);
               g.setColor(0, 255, 0);
               g.fillRect(this.getWidth() / 2 + 2, this.getHeight() - 6, this.rightGaugeWidth, 4);
               break;
            }

            // Slot value 5 marks an empty entry
            if (reels.history[i] != 5) {
               // Slot i draws frame history[i] from the 23-pixel-wide strip in boxImage at x =
               // width - 75 + i * 23; with width 240 the slots sit at x 165, 188 and 211.
               GameUtil.drawImageClipped(g, reels.boxImage, reels.history[i] * 23, 0, 23, 23, reels.world.width - 75 + i * 23, reels.world.height - reels.boxImage.getHeight() - 10);
            }

            ++i;
         }
         break;
      case 3:
         w = this.width;
         h = this.height;
         g.setColor(0, 0, 205);
         g.fillRect(0, 0, w, h);
         if (this.faceImage != null) {
            g.drawImage(this.faceImage, w / 2 - this.faceImage.getWidth() / 2, h / 2 - this.faceImage.getHeight() / 2, 0);
         }

         // Levels 1 and 2 show the pass image; from level 3 the overall-pass image is shown.
         if (this.hiScore < 3) {
            if (this.passImage != null) {
               g.drawImage(this.passImage, w / 2 - this.passImage.getWidth() / 2, h / 2 - this.passImage.getHeight() / 2, 0);
            }
         } else if (this.overallPassImage != null) {
            g.drawImage(this.overallPassImage, w / 2 - this.overallPassImage.getWidth() / 2, h / 2 - this.overallPassImage.getHeight() / 2, 0);
         }
         break;
      case 4:
         w = this.width;
         h = this.height;
         g.setColor(0, 0, 205);
         g.fillRect(0, 0, w, h);
         if (this.faceImage != null) {
            g.drawImage(this.faceImage, w / 2 - this.faceImage.getWidth() / 2, h / 2 - this.faceImage.getHeight() / 2, 0);
         }

         if (this.failImage != null) {
            g.drawImage(this.failImage, w / 2 - this.failImage.getWidth() / 2, h / 2 - this.failImage.getHeight() / 2, 0);
         }
         break;
      case 5:
         w = this.width;
         h = this.height;
         g.setColor(0, 0, 205);
         g.fillRect(0, 0, w, h);
         if (this.faceImage != null) {
            g.drawImage(this.faceImage, w / 2 - this.faceImage.getWidth() / 2, h / 2 - this.faceImage.getHeight() / 2, 0);
         }

         if (this.overallPassImage != null) {
            g.drawImage(this.overallPassImage, w / 2 - this.overallPassImage.getWidth() / 2, h / 2 - this.overallPassImage.getHeight() / 2, 0);
         }
         break;
      case 6:
      default:
         break;
      case 7:
         // Interruption screen: a black panel with two white borders and two centred text lines,
         // shown until '*' is pressed.
         w = this.width;
         h = this.height;
         g.setColor(0);
         g.setClip(0, 0, w, h);
         g.fillRect(1, 1, w - 2, h - 3);
         g.setColor(16777215);
         g.drawRect(1, 1, w - 2, h - 3);
         g.drawRect(3, 3, w - 6, h - 7);
         g.setFont(Font.getDefaultFont());
         g.drawString("中断状态", w / 2, 100, Graphics.TOP | Graphics.HCENTER);
         g.drawString("按'*'键返回", w / 2, 130, Graphics.TOP | Graphics.HCENTER);
         break;
      case 8:
      case 9:
         controller.paint(g);
         break;
      case 10:
         this.helpScene.drawFrame(g);
      }

   }

   /**
    * Endless game loop: each pass runs one step for the current state, then collects garbage,
    * requests a repaint and sleeps 50 ms, giving roughly 20 ticks a second.
    */
   public final void run() {
      while(true) {
         switch(this.state) {
         case 1:
            this.frameCounter = 0;
            this.rightGaugeWidth = 0;
            // initRound refills both gauges, so the reset of the right gauge above only matters
            // until it runs.
            this.initRound();

            try {
               // Keeps the loading screen visible for 725 ms before play starts.
               Thread.sleep(725L);
            } catch (Exception ignored) {
            }

            this.state = 2;
            if (this.musicEnabled) {
               // Loop count -1 repeats the track until stopMusic is called.
               this.playMusic(0, -1);
            }
            break;
         case 2:
            if (!this.paused) {
               // The clock stops while paused. Otherwise the right gauge loses 3 pixels every 31
               // ticks: from 110 it reaches -1 after 37 drops, about 37 * 31 = 1147 ticks or
               // roughly a minute.
               if (this.frameCounter < 30) {
                  ++this.frameCounter;
               } else {
                  this.rightGaugeWidth -= 3;
                  this.frameCounter = 0;
               }
            }

            int key = this.getKeyStates();
            // Movement is ignored while the playfield is cooling; the bits 4, 32, 2 and 64 are the
            // GameCanvas left, right, up and down flags.
            if (!this.playfield.cooling) {
               if ((key & 4) != 0) {
                  this.playfield.roleSpriteAlt.nextFrame();
                  this.playfield.roleSprite.nextFrame();
                  // The bound is checked before the step, so the cursor can pass it by up to 7
                  // pixels: from x = 120 in steps of 8 it reaches 16, which is above 10, and then
                  // 8.
                  if (this.cursorX > minCursorX) {
                     this.cursorX -= this.moveStep;
                  }
               }

               if ((key & 32) != 0) {
                  this.playfield.roleSpriteAlt.nextFrame();
                  this.playfield.roleSprite.nextFrame();
                  if (this.cursorX < maxCursorX) {
                     this.cursorX += this.moveStep;
                  }
               }

               if ((key & 2) != 0) {
                  this.playfield.roleSpriteAlt.nextFrame();
                  this.playfield.roleSprite.nextFrame();
                  if (this.cursorY > minCursorY) {
                     this.cursorY -= this.moveStep;
                  }
               }

               if ((key & 64) != 0) {
                  this.playfield.roleSpriteAlt.nextFrame();
                  this.playfield.roleSprite.nextFrame();
                  if (this.cursorY < maxCursorY) {
                     this.cursorY += this.moveStep;
                  }
               }
            }

            this.playfield.roleSprite.setPosition(this.cursorX, this.cursorY);
            this.playfield.roleSpriteAlt.setPosition(this.cursorX, this.cursorY);
            this.playfield.update();
            // The round is won when the left gauge is emptied while time remains, and lost when
            // the time gauge runs out.
            if (this.leftGaugeWidth <= 0 && this.rightGaugeWidth > 0) {
               this.state = 3;
            }

            if (this.rightGaugeWidth <= 0 && this.leftGaugeWidth >= 0) {
               this.state = 4;
            }

            System.gc();
            break;
         case 3:
            this.clearRound();

            try {
               Thread.sleep(725L);
            } catch (InterruptedException ignored) {
            }

            // Passing a round raises the level; after the third pass the game is finished,
            // otherwise the next level starts in play state without the loading screen, and the
            // new level is saved.
            ++this.hiScore;
            if (this.hiScore > 3) {
               this.state = 5;
            } else {
               this.initRound();
               this.state = 2;
               this.saveHiScore();
            }
            break;
         case 4:
            this.clearRound();

            try {
               Thread.sleep(725L);
            } catch (InterruptedException ignored) {
            }

            // A failed round stops music and returns to the top menu with the same entry choice as
            // at start-up.
            this.stopMusic();
            this.state = 8;
            controller.state = 0;
            if (this.hiScore > 1) {
               controller.menuIndex = 0;
            } else {
               controller.menuIndex = 1;
            }
            break;
         case 5:
            this.clearRound();

            try {
               Thread.sleep(725L);
            } catch (InterruptedException ignored) {
            }

            // A finished game returns to the menu like a failure but from the all-passed screen;
            // the level is not saved here.
            this.stopMusic();
            this.state = 8;
            controller.state = 0;
            if (this.hiScore > 1) {
               controller.menuIndex = 0;
            } else {
               controller.menuIndex = 1;
            }
            break;
         case 10:
            this.helpScene.runAnimation();
         }

         System.gc();
         this.repaint();

         try {
            Thread.sleep(50L);
         } catch (InterruptedException ignored) {
         }
      }
   }

   /**
    * Ends a round: clears the board, releases playfield contents, stops flashing and hides all
    * three shot sprites so none carries over into the next round.
    */
   private void clearRound() {
      this.board.clear();
      this.playfield.release();
      this.playfield.flashing = false;
      this.playfield.flashTimer = 0;
      this.queue.firstSprite.setVisible(false);
      this.queue.secondSprite.setVisible(false);
      this.queue.thirdSprite.setVisible(false);
      System.gc();
   }

   /**
    * Places the cursor at its start point, loads board and playfield for level hiScore, and
    * refills both gauges to getWidth() / 2 - 10.
    */
   private void initRound() {
      this.cursorX = this.width / 2;
      this.cursorY = this.height - 45;
      this.board.setLevel(this.hiScore);
      this.cursorX = this.width / 2;
      this.cursorY = this.height - 45;
      this.rightGaugeWidth = this.getWidth() / 2 - 10;
      this.leftGaugeWidth = this.getWidth() / 2 - 10;
      this.playfield.loadLevel(this.hiScore);
   }

   public final void keyPressed(int keyCode) {
      // Digits, soft keys, '#' and '*' keep their raw codes; others become game actions
      int key = keyCode;
      if (keyCode < KEY_NUM0 || keyCode > KEY_NUM9) {
         if (keyCode == controller.leftSoftKey || keyCode == controller.rightSoftKey || keyCode == controller.fireKey || keyCode == KEY_POUND || keyCode == KEY_STAR) {
            key = keyCode;
         } else {
            key = this.getGameAction(keyCode);
         }
      }

      switch(this.state) {
      case 1:
      default:
         break;
      case 2:
         // The left soft key opens the in-game menu (state 9) at entry 0 and silences music.
         if (key == controller.leftSoftKey) {
            this.state = 9;
            controller.state = 0;
            controller.menuIndex = 0;
            this.stopMusic();
         } else {
            ReelSet reels;
            // A shot needs fire or '5' and at least one free sprite. Each accepted press advances
            // position, even when every history slot is empty.
            if ((key == controller.fireKey || key == KEY_NUM5) && (!this.queue.secondSprite.isVisible() || !this.queue.firstSprite.isVisible() || !this.queue.thirdSprite.isVisible())) {
               if (!this.paused) {
                  ++this.queue.position;
                  reels = this.queue;
                  // Shots rotate over sprites by position: 1 uses secondSprite, 2 firstSprite, 3
                  // thirdSprite, after which position returns to 0. Each shot takes the first slot
                  // not equal to 5, uses 13x22 frames for type 0 and 23x23 for types 1 and 2,
                  // starts at the cursor, marks the slot empty and calls spin.
                  if (reels.position == 1) {
                     for(int i = 0; i < 3; ++i) {
                        reels.result = reels.history[i];
                        if (reels.result != 5) {
                           if (reels.result == 0) {
                              reels.secondSprite.setImage(reels.reelImages[reels.result], 13, 22);
                           } else if (reels.result == 1) {
                              reels.secondSprite.setImage(reels.reelImages[reels.result], 23, 23);
                           } else if (reels.result == 2) {
                              reels.secondSprite.setImage(reels.reelImages[reels.result], 23, 23);
                           }

                           reels.secondSprite.setPosition(reels.world.cursorX, reels.world.cursorY);
                           reels.secondSprite.setVisible(true);
                           reels.history[i] = 5;
                           reels.spin();
                           return;
                        }
                     }
                  }

                  if (reels.position == 2) {
                     for(int i = 0; i < 3; ++i) {
                        reels.result = reels.history[i];
                        if (reels.result != 5) {
                           if (reels.result == 0) {
                              reels.firstSprite.setImage(reels.reelImages[reels.result], 13, 22);
                           } else if (reels.result == 1) {
                              reels.firstSprite.setImage(reels.reelImages[reels.result], 23, 23);
                           } else if (reels.result == 2) {
                              reels.firstSprite.setImage(reels.reelImages[reels.result], 23, 23);
                           }

                           reels.firstSprite.setPosition(reels.world.cursorX, reels.world.cursorY);
                           reels.firstSprite.setVisible(true);
                           reels.history[i] = 5;
                           reels.spin();
                           return;
                        }
                     }
                  }

                  if (reels.position == 3) {
                     int i = 0;

                     while(true) {
                        if (i >= 3) {
                           return;
                        }

                        reels.result = reels.history[i];
                        if (reels.result != 5) {
                           if (reels.result == 0) {
                              reels.thirdSprite.setImage(reels.reelImages[reels.result], 13, 22);
                           } else if (reels.result == 1) {
                              reels.thirdSprite.setImage(reels.reelImages[reels.result], 23, 23);
                           } else if (reels.result == 2) {
                              reels.thirdSprite.setImage(reels.reelImages[reels.result], 23, 23);
                           }

                           reels.thirdSprite.setPosition(reels.world.cursorX, reels.world.cursorY);
                           reels.thirdSprite.setVisible(true);
                           reels.history[i] = 5;
                           reels.spin();
                           reels.position = 0;
                           return;
                        }

                        ++i;
                     }
                  }
               }
            }
         }
         break;
      case 6:
         // In state 6 the right soft key toggles pause; resuming returns to play state 2 and
         // restarts track 0 if music is on.
         if (key == controller.rightSoftKey) {
            if (!this.paused) {
               this.state = 6;
               this.paused = true;
               this.stopMusic();
            } else {
               this.state = 2;
               this.paused = false;
               if (this.musicEnabled) {
                  this.playMusic(0, -1);
               }
            }
         }
         break;
      case 7:
         if (key == KEY_STAR) {
            // Returns to the state saved by hideNotify; music restarts only when that state is
            // play.
            this.state = this.savedState;
            if (this.musicEnabled && this.state == 2) {
               this.playMusic(0, -1);
            }
         }
         break;
      case 8:
      case 9:
         controller.keyPressed(key);
         break;
      case 10:
         this.helpScene.handleKey(key);
      }

   }

   protected final void keyReleased(int keyCode) {
   }

   /**
    * Because stopMusic always leaves musicPlayer null, every call builds a new MIDI player from
    * the named resource, realizes it, sets the loop count and starts it. Any failure is printed
    * and leaves music off.
    */
   public final void playMusic(int trackIndex, int loops) {
      try {
         this.stopMusic();
         this.trackIndex = trackIndex;
         if (this.lastTrack != this.trackIndex || this.musicPlayer == null) {
            this.musicPlayer = null;
            this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/" + this.trackNames[trackIndex] + ".mid"), "audio/midi");
            this.musicPlayer.realize();
            this.musicPlayer.setLoopCount(loops);
         }

         this.musicPlayer.prefetch();
         this.musicPlayer.start();
         this.lastTrack = this.trackIndex;
      } catch (Exception e) {
         System.out.println("create player_MID  error" + e);
      }

   }

   /**
    * Stops, deallocates and closes the player to release the audio device; musicPlayer ends up
    * null even when one of these calls throws.
    */
   public final void stopMusic() {
      try {
         if (this.musicPlayer != null) {
            try {
               this.musicPlayer.stop();
            } catch (MediaException e) {
               e.printStackTrace();
            }

            this.musicPlayer.deallocate();
            this.musicPlayer.close();
            this.musicPlayer = null;
         }
      } catch (Exception e) {
         this.musicPlayer = null;
      }

   }
}
