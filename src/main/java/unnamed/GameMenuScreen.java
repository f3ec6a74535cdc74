/*
 * Runs the solitaire menu as a small state machine. screenMode 0 shows the list, 1 the deal-count
 * confirm screen, 2 the scores and 4 the help text, and draw and key events go to whichever view
 * is active. The list switches between two item sets depending on whether a game is running, so
 * choice 4 either resumes the game or leaves. ConfirmScreen returns here through setMode(0).
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class GameMenuScreen
        extends BaseScreen {

    private int screenMode = 0;
    private ConfirmScreen dealByMenu = null;
    private MainCanvas owner = null;
    private ScoreScreen scoreScreen = null;
    private HelpScreen helpScreen = null;

    public GameMenuScreen(MainCanvas _canvas, String[] _title, String[] _items) {
        super(_canvas, _title, _items);
        owner = _canvas;
        // The deal-count choice is stored under the key "SolitairDIfficult".
        dealByMenu = new ConfirmScreen(_canvas, UiStrings.dealByTitle, UiStrings.dealCountItems, this, "SolitairDIfficult");
        scoreScreen = new ScoreScreen(_canvas, this, MainCanvas.scoreStore);
    }

    public final void setMode(int _mode) {
        screenMode = _mode;
    }

    public final void drawScreen(Graphics g) {
        // Items are reassigned before both drawing and key handling, so the list matches the
        // current game state.
        if (!owner.isGameRunning()) {
            items = UiStrings.solitaireMenuItems;
        } else {
            items = UiStrings.solitaireMenuWithReturn;
        }

        switch (screenMode) {
            case 0:
                super.drawScreen(g);
                break;
            case 1:
                dealByMenu.drawScreen(g);
                break;
            case 4:
                helpScreen.paint(g);
                break;
            case 2:
                scoreScreen.drawScreen(g);
                break;
        }

    }

    public final void handleKey(int key) {
        if (!owner.isGameRunning()) {
            items = UiStrings.solitaireMenuItems;
        } else {
            items = UiStrings.solitaireMenuWithReturn;
        }

        switch (screenMode) {
            case 0:
                super.handleKey(key);
                break;
            case 4:
                helpScreen.keyPressed(key);
                break;
            case 1:
                dealByMenu.handleKey(key);
                break;
            case 2:
                scoreScreen.handleKey(key);
                break;
        }
    }

    public final void selectItem(int _item) {
        switch (_item) {
            case 0:
                // The shared menu animation timer is cancelled and cleared before the game starts.
                BaseScreen.animTimer.cancel();
                BaseScreen.animTimer = null;
                owner.startGame();
                break;
            case 1:
                screenMode = 2;
                BaseScreen.canvas.repaint();
                break;
            case 2:
                screenMode = 1;
                BaseScreen.canvas.repaint();
                break;
            case 3:
                // A new help screen is built each time, so it reads the help path of the current
                // language.
                helpScreen = new HelpScreen(BaseScreen.canvas, this, BearCards.solHelpPath);
                screenMode = 4;
                BaseScreen.canvas.repaint();
                break;
            case 4:
                if (owner.isGameRunning()) {
                    owner.resumeGame();
                } else {
                    // With no game running, choice 4 leaves to a fresh GameCanvas, the same as
                    // choice 5.
                    BearCards.mainScreen = new GameCanvas(BearCards.getInstance());
                    BearCards.getInstance().showCanvas(BearCards.mainScreen);
                }
                break;
            case 5:
                BearCards.mainScreen = new GameCanvas(BearCards.getInstance());
                BearCards.getInstance().showCanvas(BearCards.mainScreen);
                break;
        }
    }
}
