/*
 * Runs the falling-item play of a level. Seven Enemy items drop from above the screen, and each
 * frame they are tested against two player sprites and the three catcher sprites of the
 * GameScreen's queue. loadLevel builds the sprites and items, update moves the items and resolves
 * hits, and paintItems draws the items, picks which player sprite shows and draws a short rising
 * add or sub popup. Each hit changes GameScreen.leftGaugeWidth by 10 and sets moveDir and a
 * countdown, which paintItems then runs down. update and paintItems need loadLevel to have filled
 * the items and catchers first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameConfig {
    /**
     * Screen whose cursor, width and leftGaugeWidth this class reads and changes.
     */
    private GameScreen game;
    /**
     * Built by loadLevel; update switches on each item's kind and paintItems draws them in depth
     * order.
     */
    private Enemy[] items;
    /**
     * update tests items against both player sprites, and paintItems shows roleSpriteAlt while
     * flashTimer runs and roleSprite otherwise.
     */
    public Sprite roleSprite;
    public Sprite roleSpriteAlt;
    /**
     * Same object as GameScreen.queue: its three sprites are the catchers, and its result decides
     * whether a caught item matches.
     */
    private ReelSet catchers;
    /**
     * Updates left during which player hits are ignored. After a hit it is set to 3, the next
     * three updates count it down to 0, and the fourth clears cooling, so player hits count again
     * from there.
     */
    private int cooldownTimer;
    public boolean cooling;
    /**
     * Set when a kind-6 item touches the player and kept for effectDuration << 2 updates. While it
     * is set, bounceAside lowers the gauge instead of raising it.
     */
    public boolean flashing = false;
    public int flashTimer = 0;
    /**
     * Chooses the popup paintItems draws: 1 for addImage, -1 for subImage, 0 for none.
     */
    private int moveDir = 0;
    /**
     * Starting value, in paint calls, of every popup countdown, and the base of the flash length.
     */
    private int effectDuration = 10;
    /**
     * Countdown for the popup drawn at the player cursor; it runs only while effectActive is set.
     */
    private int effectTimer;
    /**
     * Countdowns for the popups over the first, second and third catcher. Each runs while its
     * catching flag is set and its catcher is hidden.
     */
    private int catchTimerA;
    private int catchTimerB;
    private int catchTimerC;
    private Image addImage;
    private Image subImage;
    private boolean catchingA;
    private boolean catchingB;
    private boolean catchingC;
    private boolean effectActive;
    /**
     * Set per level by loadLevel: the minimum is 5 on every level, and the maximum is 200, 210 or
     * 230 for levels 1 to 3.
     */
    public static int minSpawnOffset;
    public static int maxSpawnOffset;

    /**
     * Both player sprites use 39x35 frames. The collision box made here is 30 wide; loadLevel
     * replaces both sprites with ones whose box is 20 wide.
     */
    public GameConfig(GameScreen gscr) {
        this.game = gscr;
        Enemy.loadImages();
        this.roleSprite = new Sprite(GameUtil.loadImage("/role.png"), 39, 35);
        this.roleSprite.defineCollisionRectangle(3, 3, 30, 25);
        this.roleSpriteAlt = new Sprite(GameUtil.loadImage("/role1.png"), 39, 35);
        this.roleSpriteAlt.defineCollisionRectangle(3, 3, 30, 25);
        this.cooldownTimer = 0;
        this.addImage = GameUtil.loadImage("/add.png");
        this.subImage = GameUtil.loadImage("/sub.png");
    }

    /**
     * Drops the sprites, the item slots and the catcher reference. update and paintItems read all
     * three, so loadLevel has to run again before either is used.
     */
    public final void release() {
        if (this.roleSprite != null) {
            this.roleSprite = null;
        }

        if (this.roleSpriteAlt != null) {
            this.roleSpriteAlt = null;
        }

        this.moveDir = 0;
        int i;
        // The items array stays in place; only its slots are cleared.
        if (this.items != null) {
            for(i = 0; i < this.items.length; ++i) {
                this.items[i] = null;
            }
        }

        if (this.catchers != null) {
            this.catchers = null;
        }

    }

    public final void loadLevel(int level) {
        this.roleSprite = new Sprite(GameUtil.loadImage("/role.png"), 39, 35);
        this.roleSprite.defineCollisionRectangle(3, 3, 20, 25);
        this.roleSpriteAlt = new Sprite(GameUtil.loadImage("/role1.png"), 39, 35);
        this.roleSpriteAlt.defineCollisionRectangle(3, 3, 20, 25);
        // The queue is read again on every load, so whichever queue GameScreen holds at that
        // moment is the one tested.
        this.catchers = this.game.queue;
        // Each level makes seven items of kinds 0 to 6, all starting above the top edge at a
        // random negative y. Between levels only the second Enemy argument, the y ranges and
        // maxSpawnOffset differ. Level numbers other than 1 to 3 leave items and the spawn offsets
        // as they were.
        switch(level) {
            case 1:
            	items = new Enemy[7];
            	// Item 0 starts at half the screen width and items 1 to 6 at a third. Each y is a
            	// negative random draw: a draw of 40 from randomInRange(10, 110) puts the item 40
            	// px above the top.
            	items[0] = new Enemy((byte)0, 6);
                items[0].setPosition(game.width / 2, -GameUtil.randomInRange(10, 110));
            	
                items[1] = new Enemy((byte)1, 7);
                items[1].setPosition(game.width / 3, -GameUtil.randomInRange(30, 230));
            	
                items[2] = new Enemy((byte)2, 8);
                items[2].setPosition(game.width / 3, -GameUtil.randomInRange(50, 330));
            	
                items[3] = new Enemy((byte)3, 6);
                items[3].setPosition(game.width / 3, -GameUtil.randomInRange(70, 410));
            	
                items[4] = new Enemy((byte)4, 7);
                items[4].setPosition(game.width / 3, -GameUtil.randomInRange(90, 450));
            	
                items[5] = new Enemy((byte)5, 8);
                items[5].setPosition(game.width / 3, -GameUtil.randomInRange(110, 180));
            	
                items[6] = new Enemy((byte)6, 6);
                items[6].setPosition(game.width / 3, -GameUtil.randomInRange(130, 610));
            	
                minSpawnOffset = 5;
                maxSpawnOffset = 200;
                break;
            case 2:
                items = new Enemy[7];
            	items[0] = new Enemy((byte)0, 8);
                items[0].setPosition(game.width / 2, -GameUtil.randomInRange(10, 380));
            	
                items[1] = new Enemy((byte)1, 9);
                items[1].setPosition(game.width / 3, -GameUtil.randomInRange(90, 510));
            	
                items[2] = new Enemy((byte)2, 10);
                items[2].setPosition(game.width / 3, -GameUtil.randomInRange(100, 410));
            	
                items[3] = new Enemy((byte)3, 8);
                items[3].setPosition(game.width / 3, -GameUtil.randomInRange(70, 699));
            	
                items[4] = new Enemy((byte)4, 9);
                items[4].setPosition(game.width / 3, -GameUtil.randomInRange(50, 110));
            	
                items[5] = new Enemy((byte)5, 10);
                items[5].setPosition(game.width / 3, -GameUtil.randomInRange(30, 290));
            	
                items[6] = new Enemy((byte)6, 9);
                items[6].setPosition(game.width / 3, -GameUtil.randomInRange(130, 510));
            	
                minSpawnOffset = 5;
                maxSpawnOffset = 210;
                break;
            case 3:
            	items = new Enemy[7];
            	items[0] = new Enemy((byte)0, 10);
                items[0].setPosition(game.width / 2, -GameUtil.randomInRange(50, 310));
            	
                items[1] = new Enemy((byte)1, 11);
                items[1].setPosition(game.width / 3, -GameUtil.randomInRange(10, 210));
            	
                items[2] = new Enemy((byte)2, 12);
                items[2].setPosition(game.width / 3, -GameUtil.randomInRange(70, 410));
            	
                items[3] = new Enemy((byte)3, 10);
                items[3].setPosition(game.width / 3, -GameUtil.randomInRange(10, 550));
            	
                items[4] = new Enemy((byte)4, 11);
                items[4].setPosition(game.width / 3, -GameUtil.randomInRange(90, 610));
            	
                items[5] = new Enemy((byte)5, 12);
            	items[5].setPosition(game.width / 3, -GameUtil.randomInRange(120, 390));
                
                items[6] = new Enemy((byte)6, 12);
                items[6].setPosition(game.width / 3, -GameUtil.randomInRange(200, 510));
                
                minSpawnOffset = 5;
                maxSpawnOffset = 230;
            default:
        }

    }

    /**
     * Advances one frame: counts down the flash and the cooldown, then moves and tests every item.
     */
    public final void update() {
        // A timer that has reached 0 keeps its flag set for one more update; the flag is cleared
        // on the update after that.
        if (this.flashing) {
            if (this.flashTimer > 0) {
                --this.flashTimer;
            } else {
                this.flashing = false;
            }
        }

        if (this.cooling) {
            if (this.cooldownTimer > 0) {
                --this.cooldownTimer;
            } else {
                this.cooling = false;
            }
        }

        // Kinds 0/3, 1/4 and 2/5 share one body and differ only in the resolveCatch method they
        // call. Kind 6 has its own handling.
        for(int i = 0; i < this.items.length; ++i) {
            switch(this.items[i].kind) {
            case 0:
            case 3:
                // frameIndex 0 means the item is still falling and is tested for hits; any other
                // value means only enter() is called on it.
                if (this.items[i].frameIndex == 0) {
                    this.items[i].update();
                    // A player hit is ignored while cooling. Otherwise the item is pinned 15 px
                    // above the cursor, leaves the falling state, starts a 3-update cooldown and
                    // the cursor popup, and goes through bounceAside, which raises the gauge
                    // unless flashing.
                    if (!this.cooling && this.items[i].collidesWith(this.roleSprite, false) || !this.cooling && this.items[i].collidesWith(this.roleSpriteAlt, false)) {
                        this.items[i].setPosition(this.game.cursorX, this.game.cursorY - 15);
                        this.items[i].frameIndex = 1;
                        this.items[i].state = 0;
                        this.cooling = true;
                        this.effectActive = true;
                        this.cooldownTimer = 3;
                        this.effectTimer = this.effectDuration;
                        this.bounceAside(i);
                    }

                    // The catcher tests still run in the same frame after a player hit, against
                    // the position just set at the cursor. A catch hides that catcher, starts its
                    // popup countdown and resolves the item against the queue's result.
                    if (this.items[i].collidesWith(this.catchers.firstSprite, false)) {
                        this.catchers.firstSprite.setVisible(false);
                        this.catchTimerA = this.effectDuration;
                        this.resolveCatchA(i);
                        this.catchingA = true;
                    }

                    if (this.items[i].collidesWith(this.catchers.secondSprite, false)) {
                        this.catchers.secondSprite.setVisible(false);
                        this.catchTimerB = this.effectDuration;
                        this.resolveCatchA(i);
                        this.catchingB = true;
                    }

                    if (this.items[i].collidesWith(this.catchers.thirdSprite, false)) {
                        this.catchers.thirdSprite.setVisible(false);
                        this.catchTimerC = this.effectDuration;
                        this.resolveCatchA(i);
                        this.catchingC = true;
                    }
                } else {
                    this.items[i].enter();
                }
                break;
            case 1:
            case 4:
            	if (this.items[i].frameIndex == 0) {
                    this.items[i].update();
                    if (!this.cooling && this.items[i].collidesWith(this.roleSprite, false) || !this.cooling && this.items[i].collidesWith(this.roleSpriteAlt, false)) {
                        this.items[i].setPosition(this.game.cursorX, this.game.cursorY - 15);
                        this.items[i].frameIndex = 1;
                        this.items[i].state = 0;
                        this.cooling = true;
                        this.effectActive = true;
                        this.cooldownTimer = 3;
                        this.effectTimer = this.effectDuration;
                        this.bounceAside(i);
                    }

                    if (this.items[i].collidesWith(this.catchers.firstSprite, false)) {
                        this.catchers.firstSprite.setVisible(false);
                        this.catchTimerA = this.effectDuration;
                        this.catchingA = true;
                        this.resolveCatchB(i);
                    }

                    if (this.items[i].collidesWith(this.catchers.secondSprite, false)) {
                        this.catchers.secondSprite.setVisible(false);
                        this.catchingB = true;
                        this.catchTimerB = this.effectDuration;
                        this.resolveCatchB(i);
                    }

                    if (this.items[i].collidesWith(this.catchers.thirdSprite, false)) {
                        this.catchers.thirdSprite.setVisible(false);
                        this.catchingC = true;
                        this.catchTimerC = this.effectDuration;
                        this.resolveCatchB(i);
                    }
                } else {
                    this.items[i].enter();
                }
            	break;
            case 2:
            case 5:
                if (this.items[i].frameIndex == 0) {
                    this.items[i].update();
                    if (!this.cooling && this.items[i].collidesWith(this.roleSprite, false) || !this.cooling && this.items[i].collidesWith(this.roleSpriteAlt, false)) {
                        this.items[i].setPosition(this.game.cursorX, this.game.cursorY - 15);
                        this.items[i].frameIndex = 1;
                        this.items[i].state = 0;
                        this.cooling = true;
                        this.effectActive = true;
                        this.cooldownTimer = 3;
                        this.effectTimer = this.effectDuration;
                        this.bounceAside(i);
                    }

                    if (this.items[i].collidesWith(this.catchers.firstSprite, false)) {
                        this.catchers.firstSprite.setVisible(false);
                        this.catchingA = true;
                        this.catchTimerA = this.effectDuration;
                        this.resolveCatchC(i);
                    }

                    if (this.items[i].collidesWith(this.catchers.secondSprite, false)) {
                        this.catchers.secondSprite.setVisible(false);
                        this.catchingB = true;
                        this.catchTimerB = this.effectDuration;
                        this.resolveCatchC(i);
                    }

                    if (this.items[i].collidesWith(this.catchers.thirdSprite, false)) {
                        this.catchers.thirdSprite.setVisible(false);
                        this.catchingC = true;
                        this.catchTimerC = this.effectDuration;
                        this.resolveCatchC(i);
                    }
                } else {
                    this.items[i].enter();
                }
                break;
            case 6:
                if (this.items[i].frameIndex == 0) {
                    this.items[i].update();
                    if (!this.cooling && this.items[i].collidesWith(this.roleSprite, false) || !this.cooling && this.items[i].collidesWith(this.roleSpriteAlt, false)) {
                        // When kind 6 touches the player, the cursor x jumps to the item, and the
                        // item is sent 700 to 1500 px above the top at an x from 10 to 210. The
                        // flash and cooldown start, but bounceAside is not called and no popup is
                        // set.
                        this.game.cursorX = this.items[i].getX();
                        this.items[i].setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(700, 1500));
                        this.flashing = true;
                        // With effectDuration 10 this gives 10 << 2 = 40 updates of flashing.
                        this.flashTimer = this.effectDuration << 2;
                        this.cooling = true;
                        this.cooldownTimer = 3;
                    }

                    // A catcher hit by kind 6 is hidden and the item is sent back high above, with
                    // no gauge change and no popup.
                    if (this.items[i].collidesWith(this.catchers.firstSprite, false)) {
                        this.catchers.firstSprite.setVisible(false);
                        this.items[i].setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(700, 1500));
                    }

                    if (this.items[i].collidesWith(this.catchers.secondSprite, false)) {
                        this.catchers.secondSprite.setVisible(false);
                        this.items[i].setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(700, 1500));
                    }

                    if (this.items[i].collidesWith(this.catchers.thirdSprite, false)) {
                        this.catchers.thirdSprite.setVisible(false);
                        this.items[i].setPosition(GameUtil.randomInRange(10, 210), -GameUtil.randomInRange(700, 1500));
                    }
                } else {
                    this.items[i].enter();
                    // When enter() leaves state 3, roleSprite is shown again and the state is
                    // reset to 0, so this happens once per entry.
                    if (this.items[i].state == 3) {
                        this.roleSprite.setVisible(true);
                        this.items[i].state = 0;
                    }
                }
                break;
            }
        }

    }

    /**
     * Kinds 0 and 3 match a queue result of 0, which goes to moveLeft; a result of 1 or 2 goes to
     * bounceAside. resolveCatchB and resolveCatchC do the same for result 1 (kinds 1, 4) and
     * result 2 (kinds 2, 5). The same result is used whichever of the three catchers made the
     * catch.
     */
    private void resolveCatchA(int idx) {
        if (this.catchers.result == 0) {
            this.moveLeft(idx);
        } else if (this.catchers.result == 1 || this.catchers.result == 2) {
            this.bounceAside(idx);
        }
        // The state is reset for every result, including values outside 0 to 2, which change
        // neither the gauge nor moveDir.
        this.items[idx].state = 0;
    }

    private void resolveCatchB(int idx) {
        if (this.catchers.result == 1) {
            this.moveLeft(idx);
        } else if (this.catchers.result == 0 || this.catchers.result == 2) {
            this.bounceAside(idx);
        }
        this.items[idx].state = 0;
    }

    private void resolveCatchC(int idx) {
        if (this.catchers.result == 2) {
            this.moveLeft(idx);
        } else if (this.catchers.result == 0 || this.catchers.result == 1) {
            this.bounceAside(idx);
        }
        this.items[idx].state = 0;
    }

    /**
     * Handles a match: leftGaugeWidth drops by 10, the add popup is chosen and the item leaves the
     * falling state.
     */
    private void moveLeft(int idx) {
        this.game.leftGaugeWidth -= 10;
        this.moveDir = 1;
        this.items[idx].frameIndex = 1;
    }

    /**
     * Handles a mismatch or a player hit. While flashing, it acts like moveLeft. Otherwise it
     * picks the sub popup and raises the gauge by 10, but only while the gauge is below width / 2
     * - 10. With a width of 240, 105 becomes 115, and 115 stays as it is.
     */
    private void bounceAside(int idx) {
        if (this.flashing) {
            this.moveDir = 1;
            this.game.leftGaugeWidth -= 10;
        } else {
            this.moveDir = -1;
            if (this.game.leftGaugeWidth < this.game.getWidth() / 2 - 10) {
                this.game.leftGaugeWidth += 10;
            }
        }
        this.items[idx].frameIndex = 1;
    }

    /**
     * Paints the items in the order of their bottom edges as sorted by GameUtil.selectionSort, so
     * overlapping items layer by depth. It then sets which player sprite is visible and draws at
     * most one popup.
     */
    public final void paintItems(Graphics g) {
        // depths[i] is the bottom edge of item i, its y plus its height.
        int[] depths = new int[this.items.length];

        for(int i = 0; i < this.items.length; ++i) {
            if (this.items[i] != null) {
                depths[i] = this.items[i].getY() + this.items[i].getHeight();
            }
        }
        GameUtil.selectionSort(depths, this.items.length, false);
        // Items that share a bottom edge are each painted once.
        boolean[] painted = new boolean[this.items.length];

        // For each sorted depth, paints the first item with that bottom edge that has not been
        // painted yet. Without the painted flags, two items with the same edge would draw one of
        // them twice and skip the other.
        for(int i = 0; i < depths.length; ++i) {
            for(int j = 0; j < this.items.length; ++j) {
                int bottom = this.items[j].getY() + this.items[j].getHeight();
                if (depths[i] == bottom && !painted[j]) {
                    painted[j] = true;
                    this.items[j].paint(g);
                    break;
                }
            }
        }

        // While flashTimer runs, roleSpriteAlt is shown in place of roleSprite and g's colour is
        // set to red.
        if (this.flashTimer > 0) {
            g.setColor(255, 0, 0);
            this.roleSprite.setVisible(false);
            this.roleSpriteAlt.setVisible(true);
        } else {
            this.roleSprite.setVisible(true);
            this.roleSpriteAlt.setVisible(false);
        }

        // Each branch returns after handling one popup. The order of priority is the cursor popup,
        // then catchers A, B and C, so at most one popup is drawn per call.
        if (this.moveDir != 0) {
            if (this.moveDir == 1) {
                if (this.effectActive) {
                    // Countdowns fall here, once per paint and not in update. Starting from 10,
                    // the popup is drawn on 9 calls at cursorY - 26 up to cursorY - 34, rising 1
                    // px each call, and the 10th call ends it.
                    --this.effectTimer;
                    if (this.effectTimer > 0) {
                        // With the other countdowns at 0, any other pending popup ends the next
                        // time it is reached. Its branch then clears its flag and moveDir without
                        // drawing anything.
                        this.catchTimerA = 0;
                        this.catchTimerC = 0;
                        this.catchTimerB = 0;
                        g.drawImage(this.addImage, this.game.cursorX, this.game.cursorY - 35 + this.effectTimer, 0);
                    } else {
                        this.moveDir = 0;
                        this.effectActive = false;
                    }
                    return;
                }

                // A catcher popup runs only while its catcher stays hidden. Once the catcher is
                // visible again the branch is passed over and its flag stays set.
                if (this.catchingA && !this.catchers.firstSprite.isVisible()) {
                    --this.catchTimerA;
                    if (this.catchTimerA > 0) {
                        this.effectTimer = 0;
                        this.catchTimerC = 0;
                        this.catchTimerB = 0;
                        // Drawn at the catcher's position and rising 1 px per call as catchTimerA
                        // falls.
                        g.drawImage(this.addImage, this.catchers.firstSprite.getX(), this.catchers.firstSprite.getY() + this.catchTimerA, 0);
                    } else {
                        this.moveDir = 0;
                        this.catchingA = false;
                    }
                    return;
                }

                if (this.catchingB && !this.catchers.secondSprite.isVisible()) {
                    --this.catchTimerB;
                    if (this.catchTimerB > 0) {
                        this.effectTimer = 0;
                        this.catchTimerC = 0;
                        this.catchTimerA = 0;
                        g.drawImage(this.addImage, this.catchers.secondSprite.getX(), this.catchers.secondSprite.getY() + this.catchTimerB, 0);
                    } else {
                        this.moveDir = 0;
                        this.catchingB = false;
                    }
                    return;
                }

                if (this.catchingC && !this.catchers.thirdSprite.isVisible()) {
                    --this.catchTimerC;
                    if (this.catchTimerC > 0) {
                        this.effectTimer = 0;
                        this.catchTimerA = 0;
                        this.catchTimerB = 0;
                        g.drawImage(this.addImage, this.catchers.thirdSprite.getX(), this.catchers.thirdSprite.getY() + this.catchTimerC, 0);
                    } else {
                        this.moveDir = 0;
                        this.catchingC = false;
                    }
                    return;
                }
            } else if (this.moveDir == -1) {
                // Same order and timing as the add branch, but with subImage, and the cursor popup
                // is drawn 3 px further left.
                if (this.effectActive) {
                	--this.effectTimer;
                    if (this.effectTimer > 0) {
                        this.catchTimerA = 0;
                        this.catchTimerC = 0;
                        this.catchTimerB = 0;
                        g.drawImage(this.subImage, this.game.cursorX - 3, this.game.cursorY - 35 + this.effectTimer, 0);
                    } else {
                        this.moveDir = 0;
                        this.effectActive = false;
                    }
                    return;
                }
                
                if (this.catchingA && !this.catchers.firstSprite.isVisible()) {
                	--this.catchTimerA;
                    if (this.catchTimerA > 0) {
                        this.effectTimer = 0;
                        this.catchTimerC = 0;
                        this.catchTimerB = 0;
                        g.drawImage(this.subImage, this.catchers.firstSprite.getX(), this.catchers.firstSprite.getY() + this.catchTimerA, 0);
                    } else {
                        this.moveDir = 0;
                        this.catchingA = false;
                    }
                    return;
                }

                if (this.catchingB && !this.catchers.secondSprite.isVisible()) {
                	--this.catchTimerB;
                    if (this.catchTimerB > 0) {
                        this.effectTimer = 0;
                        this.catchTimerC = 0;
                        this.catchTimerA = 0;
                        g.drawImage(this.subImage, this.catchers.secondSprite.getX(), this.catchers.secondSprite.getY() + this.catchTimerB, 0);
                    } else {
                        this.moveDir = 0;
                        this.catchingB = false;
                    }
                    return;
                }

                if (this.catchingC && !this.catchers.thirdSprite.isVisible()) {
                	--this.catchTimerC;
                    if (this.catchTimerC > 0) {
                        this.effectTimer = 0;
                        this.catchTimerA = 0;
                        this.catchTimerB = 0;
                        g.drawImage(this.subImage, this.catchers.thirdSprite.getX(), this.catchers.thirdSprite.getY() + this.catchTimerC, 0);
                    } else {
                        this.moveDir = 0;
                        this.catchingC = false;
                    }
                    return;
                }
            }
        }

    }
}
