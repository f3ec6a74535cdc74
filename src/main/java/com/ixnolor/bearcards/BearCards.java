/*
 * Boots the MIDlet: startApp shows a ProgressCanvas splash, loads every shared image through it,
 * slices sprite strips into FrameImage arrays, settles the language and finally shows a new
 * GameCanvas. The loaded images, sprite arrays, font and text paths live in public static fields
 * that other classes such as Card read directly, so they must be filled before any card is built.
 * The single instance is kept statically so screens can reach showCanvas and quitGame through
 * getInstance. The language taken from the device locale is stored under the record store key
 * "lang", and selectLanguage reads it back to pick the text resource paths.
 */
package com.ixnolor.bearcards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.FrameImage;
import unnamed.GameCanvas;
import unnamed.MainCanvas;
import unnamed.MainCanvas2;
import unnamed.ProgressCanvas;
import unnamed.SaveStore;
import unnamed.SpriteFont;
import unnamed.TitleCanvas;
import unnamed.UiStrings;

public class BearCards extends MIDlet {

    public MainCanvas mainCanvas = null;
    public MainCanvas2 mainCanvas2 = null;
    public TitleCanvas titleCanvas = null;
    /**
     * GameMenuScreen replaces this with a fresh GameCanvas and shows it when the player leaves the
     * solitaire menu.
     */
    public static GameCanvas mainScreen = null;
    public static SpriteFont font = null;
    public static Image menuBackground = null;
    public static Image boardBackground = null;
    public static Image hand1 = null;
    public static Image hand2 = null;
    public static Image cardFront = null;
    public static Image fontImage = null;
    public static Image reserveImage = null;
    /**
     * Each sprite array stays null when its source image failed to load, and Card indexes
     * signSprites, the two font arrays and cardBackSprites without checks, so those loads must
     * succeed before cards are made.
     */
    public static FrameImage[] bearSprites = null;
    public static FrameImage[] completeSprites = null;
    public static FrameImage[] completeAltSprites = null;
    public static FrameImage[] cardBackSprites = null;
    public static FrameImage[] cursorSprites = null;
    public static FrameImage[] cursorSpritesAlt = null;
    public static FrameImage[] signSprites = null;
    public static FrameImage[] redFontSprites = null;
    public static FrameImage[] blackFontSprites = null;
    private static BearCards instance = null;
    /**
     * These are the Russian defaults, and selectLanguage overwrites all five together.
     */
    public static String menuPath = "/res/rus/menu.txt";
    public static String aboutPath = "/res/rus/about.txt";
    public static String solHelpPath = "/res/rus/sol_help.txt";
    public static String freeHelpPath = "/res/rus/free_help.txt";
    public static String spiderHelpPath = "/res/rus/spider_help.txt";

    public final void showCanvas(Canvas canvas) {
        Display.getDisplay(this).setCurrent(canvas);
    }

    public BearCards() {
        // getInstance returns whatever the last constructed MIDlet stored here, and it returns
        // null before any construction.
        instance = this;
    }

    /**
     * Maps the device locale to a stored language byte. Only the first two letters count, so
     * "en-US" becomes "en" and stores 1, while "ru-RU" or a missing locale stores 0. It runs at
     * each start, so the stored byte is rewritten from the locale every time.
     */
    private static void loadLanguage() {
        String lang = System.getProperty("microedition.locale");
        if (lang == null) {
            lang = "ru";
        }
        if (lang != null && lang.length() >= 2) {
            lang = lang.substring(0, 2);
        }
        if (lang.compareTo("ru") == 0) {
            SaveStore.writeByte("lang", 0);
        } else {
            SaveStore.writeByte("lang", 1);
        }
    }

    /**
     * Reads the byte stored under storeName and points all five text paths at the matching folder:
     * 0 for Russian, 1 for English. Any other value leaves the paths as they were. A failed read
     * returns 0, which picks Russian. The menu strings are then loaded from menuPath.
     */
    public static final void selectLanguage(String storeName) {
        int preferredLanguage = SaveStore.readByte(storeName);
        switch (preferredLanguage) {
            case 0:
                menuPath = "/res/rus/menu.txt";
                aboutPath = "/res/rus/about.txt";
                solHelpPath = "/res/rus/sol_help.txt";
                freeHelpPath = "/res/rus/free_help.txt";
                spiderHelpPath = "/res/rus/spider_help.txt";
                break;
            case 1:
                menuPath = "/res/eng/menu.txt";
                aboutPath = "/res/eng/about.txt";
                solHelpPath = "/res/eng/sol_help.txt";
                freeHelpPath = "/res/eng/free_help.txt";
                spiderHelpPath = "/res/eng/spider_help.txt";
                break;
        } //end switch
        UiStrings.loadStrings(menuPath);
    }

    public static final BearCards getInstance() {
        return instance;
    }

    public final void startApp() throws MIDletStateChangeException {
        // The splash canvas is shown first and held for three seconds before any resource is
        // loaded, and every later image is loaded through it.
        ProgressCanvas splashScene = new ProgressCanvas(38858L, "/res/games.png");
        Display display = Display.getDisplay(this);
        display.setCurrent(splashScene);
        try {
            Thread.sleep(3000);
        } catch (Exception ex) {
        }
        Image titleImage = splashScene.loadImage("/res/introscreen.png", 11565L);
        splashScene.showImage(titleImage);
        fontImage = splashScene.loadImage("/res/font.png", 2109L);
        font = new SpriteFont(fontImage);
        // loadLanguage must run before selectLanguage, because it writes the "lang" byte that
        // selectLanguage reads.
        loadLanguage();
        selectLanguage("lang");
        UiStrings.loadStrings(menuPath);
        Image cursorImage = splashScene.loadImage("/res/curseur_01.png", 990L);
        Image bearImage = splashScene.loadImage("/res/bear.png", 2306L);
        // Each strip is sliced only when its image loaded, and its array stays null otherwise.
        if (bearImage != null) {
            bearSprites = new FrameImage[2];
            bearSprites[0] = new FrameImage(bearImage, 0, 2);
            bearSprites[1] = new FrameImage(bearImage, 1, 2);
        }
        if (cursorImage != null) {
            cursorSprites = new FrameImage[3];
            cursorSpritesAlt = new FrameImage[3];
            // cursorSprites takes indices 0 to 2 with a count of 6, and the alt set takes indices
            // 3 to 5.
            for (int i = 0; i < 3; i++) {
                cursorSprites[i] = new FrameImage(cursorImage, i, 6);
                cursorSpritesAlt[i] = new FrameImage(cursorImage, i + 3, 6);
            }
        }
        boardBackground = splashScene.loadImage("/res/bg_01.png", 5898L);
        reserveImage = splashScene.loadImage("/res/reserve.png", 967L);
        Image cardBackImage = splashScene.loadImage("/res/sprite_card_back.png", 1782L);
        if (cardBackImage != null) {
            cardBackSprites = new FrameImage[7];
            for (int i = 0; i < 7; i++) {
                cardBackSprites[i] = new FrameImage(cardBackImage, i, 7);
            }
        }
        Image completeImage = splashScene.loadImage("/res/complete.png", 1124L);
        if (completeImage != null) {
            completeSprites = new FrameImage[4];
            completeAltSprites = new FrameImage[4];
            for (int i = 0; i < 4; i++) {
                completeSprites[i] = new FrameImage(completeImage, i, 4);
                completeAltSprites[i] = new FrameImage(completeImage, i, 4);
            }
        }
        cardFront = splashScene.loadImage("/res/sprite_card_front_01.png", 1050L);
        Image fontBlackSrc = splashScene.loadImage("/res/sprite_card_font_black.png", 1068L);
        Image fontRedSrc = splashScene.loadImage("/res/sprite_card_font_red.png", 1068L);
        // Both colour strips must load before either array is built. Each array gets 13 frames,
        // which Card indexes as 12 minus rank.
        if (fontBlackSrc != null && fontRedSrc != null) {
            redFontSprites = new FrameImage[13];
            blackFontSprites = new FrameImage[13];
            for (int i = 0; i < 13; i++) {
                blackFontSprites[i] = new FrameImage(fontBlackSrc, i, 13);
                redFontSprites[i] = new FrameImage(fontRedSrc, i, 13);
            }
        }
        Image signSrc = splashScene.loadImage("/res/sprite_card_sign.png", 1023L);
        if (signSrc != null) {
            signSprites = new FrameImage[4];
            for (int i = 0; i < 4; i++) {
                signSprites[i] = new FrameImage(signSrc, i, 4);
            }
        }
        menuBackground = splashScene.loadImage("/res/menuscreen.png", 5950L);
        hand1 = splashScene.loadImage("/res/sprite_hand_01.png", 981L);
        hand2 = splashScene.loadImage("/res/sprite_hand_02.png", 977L);
        try {
            Thread.sleep(1000);
        } catch (Exception ex) {
        }
        // After a one-second pause the progress display is hidden, and the title image stays two
        // more seconds before the game canvas replaces it.
        splashScene.hideProgress();
        try {
            Thread.sleep(2000);
        } catch (Exception ex) {
        }
        // mainScreen is built only once all the statics above are set, because the game code reads
        // them.
        mainScreen = new GameCanvas(this);
        display.setCurrent(mainScreen);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public final void quitGame() {
        // Ends the MIDlet directly, and under MIDP destroyApp is not invoked when notifyDestroyed
        // is called.
        notifyDestroyed();
    }
}
