/*
 * Builds its own GameConfig on level 1 beside the running game and calls update and paintItems
 * directly, so each rule is checked on a single step without the game loop. Every ball starts
 * parked far above the screen and both player sprites at 60, 250, so only what a test moves can
 * collide.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

/** The rules of one update of the falling balls, on a level of its own beside the menu. */
public class PlayfieldRulesTest {
    private GameScreen game;
    private GameConfig field;
    private Enemy[] balls;
    /**
     * The game queue's second sprite, which update treats as the flying bullet.
     */
    private Sprite bullet;

    @Before
    public void setUp() {
        game = Phone.menu(Phone.RIGHT_SOFT);
        // Wraps the running game, so update changes that game's gauges and cursor.
        field = new GameConfig(game);
        field.loadLevel(1);
        balls = (Enemy[]) Phone.get(field, "items");
        for (Enemy ball : balls) {
            // y -2000 keeps each ball clear of the player and the bullet until a test places it.
            ball.setPosition(0, -2000);
        }
        field.roleSprite.setPosition(60, 250);
        field.roleSpriteAlt.setPosition(60, 250);
        bullet = game.queue.secondSprite;
        // Starting at 50 leaves room for both a rise and a fall of 10.
        game.leftGaugeWidth = 50;
    }

    /** Kinds 0 to 5 are three colours, each of which bullet type kind % 3 knocks down. */
    private void hit(Enemy ball, int bulletType) {
        // The bullet type a hit is scored against.
        game.queue.result = bulletType;
        bullet.setVisible(true);
        // Bullet and ball at the same point make the overlap certain.
        bullet.setPosition(150, 100);
        ball.setPosition(150, 100);
        field.update();
        // Each hit hides the bullet; the callers rely on this.
        assertFalse(bullet.isVisible());
    }

    private int popup() {
        // 2, 11 past the bullet's position lies inside the popup a hit draws there.
        return paintedAt(bullet.getX() + 2, bullet.getY() + 11);
    }

    /** The colour at x, y once the balls are painted. */
    private int paintedAt(int x, int y) {
        Image screen = Image.createImage(240, 320);
        // Only the items are painted, onto a fresh image, so nothing else covers the sampled
        // pixel.
        field.paintItems(screen.getGraphics());
        return Phone.rgb(screen, x, y);
    }

    @Test
    public void ballsWithTheSameBottomEdgeAreEachPainted() {
        // Both balls share y 100 yet must each show their own colour 10 pixels inside.
        balls[0].setPosition(20, 100);
        balls[1].setPosition(150, 100);
        assertEquals(Phone.DOG, paintedAt(30, 110));
        assertEquals(Phone.OLD_WOMAN, paintedAt(160, 110));
    }

    @Test
    public void aBulletOfTheBallsColourEmptiesTheGaugeAndAWrongOneFillsItUpToFull() {
        // balls[3] matches bullet type 0: the gauge drops 50 → 40 and the ADD popup shows.
        hit(balls[3], 0);
        assertEquals(40, game.leftGaugeWidth);
        assertEquals(Phone.ADD, popup());
        // balls[1] does not match type 2: the gauge rises 40 → 50 and the SUB popup shows.
        hit(balls[1], 2);
        assertEquals(50, game.leftGaugeWidth);
        assertEquals(Phone.SUB, popup());

        // From 105 a wrong hit adds 10 to 115, and a further one leaves 115, the cap.
        game.leftGaugeWidth = 105;
        hit(balls[2], 0);
        assertEquals(115, game.leftGaugeWidth);
        hit(balls[4], 0);
        assertEquals(115, game.leftGaugeWidth);
    }

    @Test
    public void aBallThatHitsThePlayerFillsTheGaugeAndNoOtherHitsForFourUpdates() {
        // A ball on the player raises the gauge by 10 and starts the cooldown.
        balls[3].setPosition(60, 250);
        field.update();
        assertEquals(60, game.leftGaugeWidth);
        // For the next three updates cooling holds and ball 4 on the player adds nothing.
        for (int i = 0; i < 3; i++) {
            assertTrue(field.cooling);
            balls[4].setPosition(60, 250);
            field.update();
        }
        assertEquals(60, game.leftGaugeWidth);
        // With ball 4 moved away, the fourth update ends the cooldown.
        balls[4].setPosition(0, -2000);
        field.update();
        assertFalse(field.cooling);
    }

    @Test
    public void duringTheFlashEveryHitEmptiesTheGaugeAndThePlayerShowsItsFlashSprite() {
        // During a flash with 40 updates left, even a mismatched hit takes 10 off.
        field.flashing = true;
        field.flashTimer = 40;
        hit(balls[1], 0);
        assertEquals(40, game.leftGaugeWidth);
        // Painting swaps the player sprites: the plain one hides, the flash one shows.
        popup();
        assertFalse(field.roleSprite.isVisible());
        assertTrue(field.roleSpriteAlt.isVisible());
        // The flash lasts 41 updates, the hit's included.
        for (int update = 2; update <= 40; update++) {
            field.update();
        }
        assertTrue(field.flashing);
        // The 41st update ends the flash.
        field.update();
        assertFalse(field.flashing);
    }

    @Test
    public void theSunBallStartsTheFlashWhicheverPlayerSpriteShowsAndBulletsOnlySendItBack() {
        Enemy sun = balls[6];
        // The plain sprite is hidden so the sun is met by the flash sprite alone.
        field.roleSprite.setVisible(false);
        sun.setPosition(60, 250);
        // Touching the sun starts a 40-update flash, moves the cursor to the ball and sends the
        // sun up to y -700 or above.
        field.update();
        assertTrue(field.flashing);
        assertEquals(40, field.flashTimer);
        assertEquals("the player jumps to the ball, which drifts left as it falls", 59, game.cursorX);
        assertTrue(sun.getY() <= -700);

        // A bullet only sends the sun back up: the gauge stays at 50.
        hit(sun, 0);
        assertEquals(50, game.leftGaugeWidth);
        assertTrue(sun.getY() <= -700);
    }
}
