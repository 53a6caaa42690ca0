/*
 * Drives a full-screen MIDP canvas that shows the title menu, the in-game menu, a sound toggle,
 * paged text screens, yes/no dialogs and an interruption screen, all chosen by the int field
 * state. keyPressed moves menuIndex, pageIndex and state, and paint draws whatever those fields
 * select. While state is 0, the shared GameScreen's own state picks the menu: 8 gives the
 * seven-row title menu and 9 the five-row in-game menu. Text screens work in two steps: wrapText
 * first fills wrappedLines and lineCount, then drawStoryPage renders the page at pageIndex. paint
 * draws the images that loadImages fetches, so loadImages has to run before the menus are shown.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
    private GameMIDlet midlet;
    private int screenWidth;
    private int screenHeight;
    private Image menuBackground;
    private Image textImage;
    private Image menuIngameImage;
    private Image cursorImage;
    /**
     * Raw key codes compared directly with keyPressed's keyCode; MIDP Canvas has no constants for
     * soft keys, so fixed values are used here.
     */
    public int leftSoftKey = -6;
    public int rightSoftKey = -7;
    public int fireKey = -5;
    /**
     * Vertical gap in pixels between successive prompt lines drawn by drawOptions.
     */
    private int defaultSpacing = 30;
    /**
     * Distance from the bottom edge at which drawOptions places its two soft-key labels.
     */
    private int bottomBarHeight = 30;
    private String[] visitChannelPrompt;
    private String[] exitPrompt;
    private String[] moreGamesOptions;
    private String[] clearRecordPrompt;
    private String[] returnToMenuPrompt;
    /**
     * Output buffer of wrapText with room for 100 lines; drawStoryPage reads entries from here up
     * to and including index lineCount.
     */
    private String[] wrappedLines;
    /**
     * Cursor into the source string, kept as a field because wrapText advances it both in the loop
     * header and when it skips a newline.
     */
    private int charIndex;
    /**
     * Index of the last line wrapText wrote, not a count: text with one newline and no width
     * breaks ends with lineCount 1.
     */
    private int lineCount;
    private int pageIndex;
    /**
     * Rows per text page, derived in the constructor from the font height.
     */
    private int linesPerPage;
    private String storyText;
    private String publisherInfo;
    private Font font;
    private int fontHeight;
    private Image faceImage;
    /**
     * Current screen code: 0 menus, 2 sound toggle, 3 story text, 4 blank, 5 publisher text, 6
     * interrupted, 21 to 24 and 26 confirmation dialogs. Both keyPressed and paint switch on it.
     */
    public int state;
    /**
     * Highlighted menu row; paint derives the cursor position from it, so it must stay inside the
     * range the active menu allows.
     */
    public byte menuIndex;
    /**
     * Screen to restore when the user leaves the interruption screen (state 6).
     */
    private int savedState;
    /**
     * Shared game object whose state field this class both reads (8 and 9 select the menu) and
     * writes (1 by startGame, 2 when resuming, 8 when returning to the title menu).
     */
    private GameScreen gameState;

    /**
     * Builds the prompt arrays and help texts and picks the font. It also copies the screen size
     * from gameState, so gameState.width and height must already be set when this runs.
     */
    public MenuCanvas(GameScreen gameState, GameMIDlet midlet) {
        this.visitChannelPrompt = new String[]{"\u60a8\u786e\u5b9a\u8bbf\u95ee\u6e38\u620f\u9891\u9053", "\u5e76\u9000\u51fa\u6e38\u620f\u5417\uff1f"};
        this.exitPrompt = new String[]{"\u786e\u8ba4\u9000\u51fa\uff1f"};
        this.moreGamesOptions = new String[]{"\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", "\u5c3d\u5728\u6e38\u620f\u9891\u9053", "wap.channel.example"};
        this.clearRecordPrompt = new String[]{"\u786e\u8ba4\u6e05\u9664\u8bb0\u5f55", "\u91cd\u65b0\u5f00\u59cb\u6e38\u620f\uff1f"};
        this.returnToMenuPrompt = new String[]{"\u786e\u8ba4\u8fd4\u56de\u4e3b\u83dc\u5355\uff1f"};
        this.wrappedLines = new String[100];
        this.charIndex = 0;
        this.lineCount = 0;
        this.pageIndex = 0;
        this.linesPerPage = 0;
        // Newlines in this text force line breaks in wrapText, and each doubled newline yields an
        // empty row between sections.
        this.storyText = "\u6e38\u620f\u80cc\u666f\n\u795e\u79d8\u7684\u9b54\u6cd5\u4e16\u754c\u53d1\u751f\u4e86\u80fd\u91cf\u7206\u70b8\uff0c\u5e74\u5e7c\u7684\u9b54\u6cd5\u5e08\u59d0\u5f1f\u5728\u6df7\u4e71\u4e2d\u5931\u6563\u4e86\u5f1f\u5f1f\u7c73\u4e9a\u4e3a\u4e86\u5bfb\u627e\u59d0\u59d0\u5f00\u59cb\u8e0f\u4e0a\u4e86\u65c5\u7a0b\uff0c\u9762\u5bf9\u7740\u6df7\u4e71\u7684\u80fd\u91cf\u7403\uff0c\u7c73\u4e9a\u5fc5\u987b\u7528\u6b63\u786e\u7684\u9b54\u6cd5\u624d\u80fd\u6d88\u9664\u5176\u5371\u5bb3\u3002\u60ca\u9669\u523a\u6fc0\u7684\u795e\u79d8\u4e4b\u65c5\u5373\u5c06\u5c55\u5f00\uff0c\u4f60\u51c6\u5907\u597d\u4e86\u5417\uff1f\n" +
                "\n" +
                "\u6e38\u620f\u64cd\u4f5c\n" +
                "2/\u4e0a\u65b9\u5411\u952e\uff1a\u4e0a\u79fb\n4/\u5de6\u65b9\u5411\u952e\uff1a\u5de6\u79fb\n6/\u53f3\u65b9\u5411\u952e\uff1a\u53f3\u79fb\n8/\u4e0b\u65b9\u5411\u952e\uff1a\u4e0b\u79fb\n5/\u786e\u5b9a\u952e\uff1a\u53d1\u5c04\u5b50\u5f39\n\u5de6\u8f6f\u952e\uff1a\u8c03\u51fa\u6e38\u620f\u83dc\u5355\n" +
                "\n" +
                "\u9b54\u6cd5\u7403\u8bf4\u660e\n\u7ea2\u9b54\u6cd5\u7403\uff1a\u8574\u85cf\u6709\u706b\u7130\u529b\u91cf\n\u84dd\u9b54\u6cd5\u7403\uff1a\u8574\u85cf\u6709\u51b0\u971c\u529b\u91cf\n\u9ed1\u9b54\u6cd5\u7403\uff1a\u8574\u85cf\u6709\u6697\u4e4b\u529b\u91cf\n\u592a\u9633\u7403\uff1a\u7c73\u62c9\u6240\u5236\u9020\u7684\u62e5\u6709\n" +
                "\u795e\u5723\u529b\u91cf\uff0c\u80fd\u8d4b\u4e88\u7c73\u4e9a\u5f3a\u5927\u529b\u91cf\u3002\n" +
                "\n" +
                "\u5b50\u5f39\u8bf4\u660e\n" +
                " \u706b\u7403\uff1a\u71c3\u70e7\u7684\u7403\u4f53\uff0c\u53ef\u51fb\u843d\u7ea2\u9b54\u6cd5\u7403\u3002\n\u51b0\u5f39\uff1a\u51bb\u7ed3\u7684\u51b0\u7247\uff0c\u53ef\u51fb\u843d\u84dd\u9b54\u6cd5\u7403\u3002\n" +
                "\u9ed1\u6d1e\uff1a\u6697\u4e4b\u80fd\u91cf\uff0c\u53ef\u51fb\u843d\u9ed1\u9b54\u6cd5\u7403\u3002";
        this.publisherInfo = "\u53d1\u884c\u5546\uff1a\n\u793a\u4f8b\u6e38\u620f\n\u7f51\u5740\uff1a\nwww.publisher.example\n\u5ba2\u670d\u7535\u8bdd\uff1a\n4000000000\n\u5ba2\u670d\u90ae\u7bb1\uff1a\nsupport@publisher.example ";
        // Face 0, style 0 and size 8 are the MIDP system face, plain style and small size;
        // fontHeight comes from this font and drives both pagination and row spacing.
        this.font = Font.getFont(0, 0, 8);
        this.fontHeight = font.getHeight();
        this.menuIndex = 0;
        String[] array = {"\u53d1\u884c\u5546\uff1a\u793a\u4f8b\u6e38\u620f",
                "\u7f51\u5740",
                "www.publisher.example",
                "\u5ba2\u670d\u7535\u8bdd:         ",
                "400 0000 000",
                "\u5ba2\u670d\u90ae\u7bb1\uff1a                        ",
                "support@publisher.example"};
        String[] array2 = {"          游戏背景",
                "                    ",
                "神秘的魔法世界发生了",
                "能量爆炸，年幼的魔法",
                "师姐弟在混乱中失散了。",
                "弟弟米亚为了寻找姐姐",
                "开始踏上了旅程，面对",
                "着混乱的能量球，米亚",
                "必须用正确的魔法才能",
                "消除其危害。惊险刺激",
                "的神秘之旅即将展开，",
                "你准备好了吗？",
                "                     ",
                "                     ",
                "          游戏操作",
                "                    ",
                "2/上方向键：上移",
                "4/左方向键：左移",
                "6/右方向键：右移",
                "8/下方向键：下移",
                "5/确定键：发射子弹",
                "右软键：暂停",
                "左软键：调出游戏菜单",
                "                      ",
                "                     ",
                "          魔法球说明",
                "                    ",
                "红魔法球：蕴藏有火焰力量",
                "蓝魔法球：蕴藏有冰霜力量",
                "黑魔法球：蕴藏有暗之力量",
                "太阳球：米拉所制造的拥有",
                "神圣力量，能赋予米亚强大",
                "力量。",
                "                      ",
                "                     ",
                "          子弹说明",
                "                    ",
                "火球：燃烧的球体，可击落",
                "红魔法球。",
                "冰弹：冻结的冰片，可击落",
                "蓝魔法球。",
                "黑洞：暗之能量，可击落",
                "黑魔法球。"};
        // Full-screen mode gives the canvas the whole display, matching the width and height
        // copied from gameState just below.
        this.setFullScreenMode(true);
        this.gameState = gameState;
        this.screenWidth = gameState.width;
        this.screenHeight = gameState.height;
        this.midlet = midlet;
        this.menuIndex = 0;
        this.font = Font.getFont(0, 0, 8);
        Font.getFont(0, 0, 16);
        Font.getDefaultFont();
        // Starts on the menu screen; which menu appears depends on gameState.state.
        this.state = 0;
        // A 200-pixel text area divided by the font height, with integer division: a 16-pixel font
        // gives 12 lines per page.
        this.linesPerPage = 200 / this.fontHeight;
    }

    /**
     * Loads the menu background, the title-menu text strip, the in-game menu strip, the cursor and
     * the face image that paint draws in states 0 and 2.
     */
    public final void loadImages() {
        this.menuBackground = GameUtil.loadImage("/caidan.png");
        this.textImage = GameUtil.loadImage("/ziti1.png");
        GameUtil.loadImage("/prenext.png");
        this.menuIngameImage = GameUtil.loadImage("/menuIngame1.png");
        this.cursorImage = GameUtil.loadImage("/guangbiao2.png");
        this.faceImage = GameUtil.loadImage("/face.png");
    }

    /**
     * Asks the platform to open the channel page. quit sits in the finally block, so the
     * application exits even when platformRequest throws ConnectionNotFoundException.
     */
    private final void openChannelAndQuit() {
        try {
            this.midlet.platformRequest("http://games.channel.example/gamecms/go/jpgd");
            this.midlet.quit();
        } catch (ConnectionNotFoundException error) {
            error.printStackTrace();
        } finally {
            this.midlet.quit();
        }
    }

    /**
     * Draws a dialog: clears to black, draws helpScene.endImage at the top-left corner, then
     * centres each prompt line. Anchor 17 is TOP|HCENTER, and line i sits at screenHeight/2 - 50 +
     * i*30; with a 320-pixel height the lines land at y 110 and 140.
     */
    private final void drawOptions(final String[] array, final Graphics graphics, final int n) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.drawImage(this.gameState.helpScene.endImage, 0, 0, 0);
        graphics.setColor(16777215);
        for (int i = 0; i < array.length; ++i) {
            graphics.drawString(array[i], this.screenWidth / 2, this.screenHeight / 2 + i * this.defaultSpacing - 50, 17);
        }
        graphics.setFont(this.font);
        graphics.setColor(8651304);
        // State 23 gets its own right-hand label because its right soft key quits directly (see
        // keyPressed case 23), while the other dialogs return to the menu.
        if (this.state == 23) {
            graphics.drawString("\u786e\u5b9a", 10, this.screenHeight - this.bottomBarHeight, 0);
            graphics.drawString("\u9000\u51fa", this.screenWidth - this.font.stringWidth("\u9000\u51fa") - 10, this.screenHeight - this.bottomBarHeight, 0);
        } else {
            graphics.drawString("\u786e\u5b9a", 10, this.screenHeight - this.bottomBarHeight, 0);
            graphics.drawString("\u8fd4\u56de", this.screenWidth - this.font.stringWidth("\u8fd4\u56de") - 10, this.screenHeight - this.bottomBarHeight, 0);
        }
    }

    /**
     * Routes dialog states 21 to 24 to drawOptions with their prompt. Any other state gets only
     * the black background here, which is why state 26 calls drawOptions directly from paint.
     */
    private void drawScreen(final Graphics graphics) {
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.setFont(this.font);
        graphics.setColor(16777215);
        if (this.state == 21) {
            this.drawOptions(this.visitChannelPrompt, graphics, 1);
        } else if (this.state == 22) {
            this.drawOptions(this.exitPrompt, graphics, 1);
        } else if (this.state == 23) {
            this.drawOptions(this.moreGamesOptions, graphics, 1);
        } else if (this.state == 24) {
            this.drawOptions(this.returnToMenuPrompt, graphics, 1);
        }
    }

    protected final void keyPressed(final int keyCode) {
        switch (state) {
            case 0: {
                // Title menu: rows 0 to 6. Row 0 can only be reached when gameState.hiScore is
                // above 1; otherwise navigation wraps within rows 1 to 6.
                if (this.gameState.state == 8) {
                    if (keyCode == DOWN || keyCode == KEY_NUM8) {
                        if (this.gameState.hiScore > 1) {
                            if (++this.menuIndex > 6) {
                                this.menuIndex = 0;
                            }
                        } else if (++this.menuIndex > 6) {
                            this.menuIndex = 1;
                        }
                    } else if (keyCode == UP || keyCode == KEY_NUM2) {
                        if (this.gameState.hiScore > 1) {
                            if (--this.menuIndex < 0) {
                                this.menuIndex = 6;
                            }
                        } else if (--this.menuIndex < 1) {
                            this.menuIndex = 6;
                        }
                    } else if (keyCode == this.leftSoftKey || keyCode == this.fireKey || keyCode == KEY_NUM5) {
                        switch (this.menuIndex) {
                            case 0: {
                                // Caps hiScore at 3 before a game starts from row 0.
                                if (this.gameState.hiScore > 3) {
                                    this.gameState.hiScore = 3;
                                }
                                this.startGame();
                                break;
                            }
                            case 1: {
                                // Row 1 starts straight away only when hiScore is exactly 1. Any
                                // other value opens the clear-record dialog (state 26), whose
                                // confirm resets hiScore to 1 and then starts the game.
                                if (this.gameState.hiScore == 1) {
                                    this.gameState.saveHiScore();
                                    this.startGame();
                                    return;
                                }
                                this.state = 26;
                                return;
                            }
                            case 3: {
                                this.state = 3;
                                // The text has to be wrapped before state 3 is painted, because
                                // drawStoryPage only reads wrappedLines.
                                this.wrapText(this.storyText, 160);
                                break;
                            }
                            case 2: {
                                this.state = 2;
                                break;
                            }
                            case 4: {
                                this.state = 5;
                                // Reuses the story screen machinery, filling wrappedLines with the
                                // publisher text for state 5.
                                this.wrapText(this.publisherInfo, 160);
                                break;
                            }
                            case 5: {
                                this.state = 21;
                                break;
                            }
                            case 6: {
                                this.state = 22;
                                break;
                            }
                        }
                    }
                } else if (this.gameState.state == 9) {
                    if (keyCode == DOWN || keyCode == KEY_NUM8) {
                        if (++this.menuIndex > 4) {
                            this.menuIndex = 0;
                        }
                    } else if (keyCode == UP || keyCode == KEY_NUM2) {
                        if (--this.menuIndex < 0) {
                            this.menuIndex = 4;
                        }
                    } else if (keyCode == this.leftSoftKey || keyCode == this.fireKey || keyCode == KEY_NUM5) {
                        switch (this.menuIndex) {
                            case 0: {
                                // Resumes play by putting the game back in state 2 and clearing
                                // paused; music restarts only when enabled.
                                this.gameState.state = 2;
                                this.gameState.paused = false;
                                if (this.gameState.musicEnabled) {
                                    this.gameState.playMusic(0,-1);
                                    break;
                                }
                                break;
                            }
                            case 1: {
                                this.state = 2;
                                break;
                            }
                            case 2: {
                                this.state = 3;
                                this.wrapText(this.storyText, 160);
                                break;
                            }
                            case 3: {
                                // Opens the return-to-menu dialog; the switch to the title menu
                                // happens only when keyPressed case 24 is confirmed.
                                this.state = 24;
                                break;
                            }
                            case 4: {
                                this.state = 22;
                                break;
                            }
                        }
                    }
                }
                this.repaint();
                break;
            }
            case 2: {
                if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                } else {
                    // Any key other than the right soft key flips the sound setting, including the
                    // left soft key and fire.
                    this.gameState.musicEnabled = !this.gameState.musicEnabled;
                }
                break;
            }
            case 3: {
                // Leaving does not stop processing, so the same key is still checked for scrolling
                // below; the right soft key matches neither scroll branch.
                if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                }
                if (keyCode == UP || keyCode == KEY_NUM2) {
                    if (--this.pageIndex < 0) {
                        this.pageIndex = 0;
                    }
                } else if ((keyCode == DOWN || keyCode == KEY_NUM8) && ++this.pageIndex > this.lineCount / this.linesPerPage + 2) {
                    this.pageIndex = this.lineCount / this.linesPerPage + 2;
                }
                break;
            }
            case 4: {
                // State 4 is left with the left soft key, unlike the text screens, which use the
                // right soft key.
                if (keyCode == this.leftSoftKey) {
                    this.state = 0;
                }
                break;
            }
            case 5: {
                if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                }
                if (keyCode == UP || keyCode == KEY_NUM2) {
                    if (--this.pageIndex < 0) {
                        this.pageIndex = 0;
                    }
                } else if ((keyCode == DOWN || keyCode == KEY_NUM8) && ++this.pageIndex > this.lineCount / this.linesPerPage + 2) {
                    this.pageIndex = this.lineCount / this.linesPerPage + 2;
                }
                break;
            }
            case 6: {
                // '*' leaves the pause screen and restores the screen shown before it
                if (keyCode == KEY_STAR) {
                    this.state = this.savedState;
                }
                this.repaint();
                break;
            }
            case 21: {
                if (keyCode == this.leftSoftKey) {
                    this.openChannelAndQuit();
                }
                if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                    break;
                }
                break;
            }
            case 22: {
                if (keyCode == this.leftSoftKey) {
                    // Confirming the exit prompt moves on to the more-games dialog (state 23)
                    // instead of quitting.
                    this.state = 23;
                } else if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                }
                break;
            }
            case 23: {
                if (keyCode == this.leftSoftKey) {
                    this.openChannelAndQuit();
                } else if (keyCode == this.rightSoftKey) {
                    this.midlet.quit();
                }
                break;
            }
            case 24: {
                if (keyCode == this.leftSoftKey) {
                    // Puts the cursor on the first row the title menu allows, matching the hiScore
                    // rule used for navigation, before switching the game back to state 8.
                    if (this.gameState.hiScore > 1) {
                        this.menuIndex = 0;
                    } else {
                        this.menuIndex = 1;
                    }
                    this.gameState.state = 8;
                    this.state = 0;
                } else if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                }
                break;
            }
            case 26: {
                if (keyCode == this.leftSoftKey) {
                    // Resets hiScore to 1 and saves it before starting, so the next visit to the
                    // title menu hides row 0 again.
                    this.gameState.hiScore = 1;
                    this.gameState.saveHiScore();
                    this.startGame();
                    return;
                }
                if (keyCode == this.rightSoftKey) {
                    this.state = 0;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Draws the lines of page pageIndex at x 35, starting at y 40, with a row step of fontHeight +
     * 2. With fontHeight 16, rows sit at 40, 58, 76 and so on.
     */
    private void drawStoryPage(final Graphics graphics, final int n, final int n2) {
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        // A page whose first line lies past lineCount is replaced by the last page, so overshoot
        // from keyPressed never leaves the screen empty.
        if (this.pageIndex * this.linesPerPage > this.lineCount) {
            this.pageIndex = this.lineCount / this.linesPerPage;
        }
        // The loop stops at the page end or at lineCount inclusive, since lineCount indexes the
        // last filled line rather than counting lines.
        for (int i = this.pageIndex * this.linesPerPage; i < (this.pageIndex + 1) * this.linesPerPage && i <= this.lineCount; ++i) {
            graphics.drawString(this.wrappedLines[i], 35, 40 + (i - this.pageIndex * this.linesPerPage) * (this.fontHeight + 2), 0);
        }
    }

    /**
     * Splits s into wrappedLines at each newline and wherever the accumulated line gets wider than
     * 150 pixels in the current font, then resets to the first page.
     */
    private void wrapText(final String s, final int n) {
        // Every slot is reset to an empty string, so lines left over from a longer earlier text do
        // not show up, and appending starts from empty rather than from a previous line.
        for (int i = 0; i < this.wrappedLines.length; ++i) {
            this.wrappedLines[i] = "";
        }
        this.charIndex = 0;
        for (this.lineCount = 0; this.charIndex < s.length(); ++this.charIndex) {
            if (s.charAt(this.charIndex) == '\n') {
                ++this.lineCount;
            } else {
                this.wrappedLines[this.lineCount] = new StringBuffer().append(this.wrappedLines[this.lineCount]).append(s.charAt(this.charIndex)).toString();
                // The width check runs after the character is appended, so the character that
                // crosses 150 pixels stays on the current line and a line can end slightly wider
                // than 150. No break happens after the final character, so text never ends with an
                // empty line.
                if (this.font.stringWidth(this.wrappedLines[this.lineCount]) > 150 && this.charIndex + 1 < s.length()) {
                    ++this.lineCount;
                    // If a width break falls right before a newline, the newline is skipped so it
                    // does not add a second, empty line.
                    if (s.charAt(this.charIndex + 1) == '\n') {
                        ++this.charIndex;
                    }
                }
            }
        }
        // Every new text starts on the first page.
        this.pageIndex = 0;
    }

    public final void paint(final Graphics graphics) {
        switch (state) {
            case 0: {
                if (this.gameState.state == 8) {
                    graphics.setColor(16777198);
                    graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    graphics.drawImage(this.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // The cursor's y of 125 + menuIndex*20 uses the same 20-pixel step as the text
                    // rows placed at 122 + i*20, so it follows the selected row; menuIndex 2 puts
                    // it at y 165.
                    graphics.drawImage(this.cursorImage, 140, 125 + this.menuIndex * 20, Graphics.TOP | Graphics.LEFT);
                    if (this.gameState.hiScore > 1) {
                        for (int i = 0; i < 7; ++i) {
                            GameUtil.drawImageClipped(graphics, this.textImage, 0, i * 18, 76, 18, 155, 122 + i * 20);
                        }
                    } else {
                        // When hiScore is 1 or less, row 0 of the text strip is not drawn,
                        // matching navigation that never lands on row 0.
                        for (int i = 1; i < 7; ++i) {
                            GameUtil.drawImageClipped(graphics, this.textImage, 0, i * 18, 76, 18, 155, 122 + i * 20);
                        }
                    }
                    break;
                }
                graphics.setColor(16777198);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawImage(this.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The in-game menu is a single image, and the cursor steps 18 pixels per row from
                // y 130; row 4 is at y 202.
                graphics.drawImage(this.cursorImage, 140, 130 + this.menuIndex * 18, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(this.menuIngameImage, 155, 130, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                break;
            }
            case 2: {
                graphics.setColor(0, 0, 205);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                if (this.faceImage != null) {
                    graphics.drawImage(this.faceImage, this.screenWidth / 2 - this.faceImage.getWidth() / 2, this.screenHeight / 2 - this.faceImage.getHeight() / 2, 0);
                }
                graphics.setColor(255, 0, 0);
                if (this.gameState.musicEnabled) {
                    // The sound label is drawn 20 pixels inside the left edge of the centred face
                    // image, and the text chosen depends on musicEnabled.
                    graphics.drawString("\u58f0\u97f3\u5f00", this.screenWidth / 2 - this.faceImage.getWidth() / 2 + 20, this.screenHeight / 2 - 5, 0);
                } else {
                    graphics.drawString("\u58f0\u97f3\u5173", this.screenWidth / 2 - this.faceImage.getWidth() / 2 + 20, this.screenHeight / 2 - 5, 0);
                }
                graphics.setColor(16777215);
                graphics.drawString("\u786e\u5b9a", this.screenWidth - 50, this.screenHeight - 25, 0);
                break;

            }
            case 3: {
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(16777215);
                graphics.setFont(this.font);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                // States 3 and 5 share this drawing code and differ only in what wrapText last put
                // into wrappedLines.
                this.drawStoryPage(graphics, 35, 40);
                graphics.drawString("\u8fd4\u56de", this.screenWidth - 40, this.screenHeight - 30, 0);
                break;
            }
            case 4: {
                return;
            }
            case 5: {
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(0);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.setColor(16777215);
                graphics.setFont(this.font);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                this.drawStoryPage(graphics, 35, 40);
                graphics.drawString("\u8fd4\u56de", this.screenWidth - 40, this.screenHeight - 30, 0);
                break;
            }
            case 6: {
                graphics.setColor(0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                // Black panel with two white outline rectangles, then two centred lines of text in
                // the default font.
                graphics.fillRect(1, 1, this.screenWidth - 2, this.screenHeight - 3);
                graphics.setColor(16777215);
                graphics.drawRect(1, 1, this.screenWidth - 2, this.screenHeight - 3);
                graphics.drawRect(3, 3, this.screenWidth - 6, this.screenHeight - 7);
                graphics.setFont(Font.getDefaultFont());
                graphics.drawString("\u4e2d\u65ad\u72b6\u6001", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("\u6309'*'\u952e\u8fd4\u56de", this.screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
                break;
            }
            case 21: {
                this.drawScreen(graphics);
                break;
            }
            case 22: {
                this.drawScreen(graphics);
                break;
            }
            case 23: {
                this.drawScreen(graphics);
                break;
            }
            case 24: {
                this.drawScreen(graphics);
                break;
            }
            case 26: {
                // State 26 is drawn directly because drawScreen only handles states 21 to 24.
                drawOptions(clearRecordPrompt, graphics, 1);
                break;
            }
        }
    }


    /**
     * MIDP calls this when the canvas leaves the display. The current state is saved only when it
     * is not already 6, so a second hide cannot overwrite the saved screen with 6 and leave '*'
     * returning to the interruption screen.
     */
    protected final void hideNotify() {
        if (this.state != 6) {
            this.savedState = this.state;
        }
        this.state = 6;
        System.gc();
    }

    /**
     * Requests a garbage collection, then hands control to the game by setting gameState.state to
     * 1; this canvas's own state field keeps its current value.
     */
    private void startGame() {
        System.gc();
        this.gameState.state = 1;
    }
}
