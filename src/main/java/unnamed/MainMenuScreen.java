/*
 * Dispatches the main menu: the inherited mode decides whether the list itself or one sub-screen
 * draws and takes keys. Choosing an item drops every sub-screen, builds the chosen one and
 * switches mode, so at most one sub-screen is held at a time. Item numbers do not match mode
 * numbers: item 0 gives mode 1 for game selection, 1 gives mode 2 for card backs, 2 gives mode 5
 * for language, 3 gives mode 3 for about, and 4 gives mode 4 for exit confirmation.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen
        extends BaseScreen {

    private SettingsScreen exitScreen = null;
    private HelpScreen aboutScreen = null;
    private MenuScreen selectGameMenu = null;
    private DifficultyScreen cardBackScreen = null;
    private LanguageScreen languageScreen = null;

    public MainMenuScreen(Canvas _owner, String[] _title, String[] _items) {
        super(_owner, _title, _items);
    }

    public final void drawScreen(Graphics g) {
        // Any mode other than 0 needs the sub-screen that selectItem built for it.
        switch (mode) {
            case 0:
                super.drawScreen(g);
                break;
            case 3:
                aboutScreen.paint(g);
                break;
            case 4:
                exitScreen.drawScreen(g);
                break;
            case 1:
                selectGameMenu.drawScreen(g);
                break;
            case 2:
                cardBackScreen.drawScreen(g);
                break;
            case 5:
                languageScreen.drawScreen(g);
                break;
        }
    }

    public final void handleKey(int key) {
        switch (mode) {
            case 0:
                super.handleKey(key);
                break;
            case 3:
                aboutScreen.keyPressed(key);
                break;
            case 4:
                exitScreen.handleKey(key);
                break;
            case 1:
                selectGameMenu.handleKey(key);
                break;
            case 2:
                cardBackScreen.handleKey(key);
                break;
            case 5:
                languageScreen.handleKey(key);
                break;
        }
    }

    public final void selectItem(int _item) {
        // Releasing first means a sub-screen's state is discarded and rebuilt each time it is
        // reopened.
        releaseScreens();
        switch (_item) {
            case 0:
                selectGameMenu = new MenuScreen(BaseScreen.canvas, UiStrings.selectGameTitle, UiStrings.gameTypeItems, this);
                mode = 1;
                BaseScreen.canvas.repaint();
                break;
            case 1:
                cardBackScreen = new DifficultyScreen(BaseScreen.canvas, UiStrings.cardBackTitle, UiStrings.emptyItems, this);
                mode = 2;
                BaseScreen.canvas.repaint();
                break;
            case 2:
                languageScreen = new LanguageScreen(BaseScreen.canvas, UiStrings.selectLanguageTitle, UiStrings.languageItems, this);
                mode = 5;
                BaseScreen.canvas.repaint();
                break;
            case 3:
                aboutScreen = new HelpScreen(BaseScreen.canvas, this, BearCards.aboutPath);
                mode = 3;
                BaseScreen.canvas.repaint();
                break;
            case 4:
                exitScreen = new SettingsScreen(BaseScreen.canvas, UiStrings.confirmTitle, UiStrings.yesNoItems, this);
                mode = 4;
                BaseScreen.canvas.repaint();
                break;
        }
    }

    /**
     * Clears all five references, after which only mode 0 can be drawn or handled until selectItem
     * builds a sub-screen again.
     */
    public final void releaseScreens() {
        selectGameMenu = null;
        cardBackScreen = null;
        languageScreen = null;
        aboutScreen = null;
        exitScreen = null;
    }
}
