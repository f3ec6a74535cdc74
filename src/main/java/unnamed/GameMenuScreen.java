package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class GameMenuScreen
        extends BaseScreen {

    private int mode2 = 0;
    private ConfirmScreen difficultyMenu = null;
    private MainCanvas canvas2 = null;
    private ScoreScreen hintPanel = null;
    private HelpScreen helpScreen = null;

    public GameMenuScreen(MainCanvas _canvas, String[] _title, String[] _items) {
        super(_canvas, _title, _items);
        canvas2 = _canvas;
        difficultyMenu = new ConfirmScreen(_canvas, UiStrings.dealByItems, UiStrings.dealCountItems, this, "SolitairDIfficult");
        hintPanel = new ScoreScreen(_canvas, this, MainCanvas.scoreStore);
    }

    public final void setMode(int _mode) {
        mode2 = _mode;
    }

    public final void drawScreen(Graphics g) {
        if (!canvas2.isGameRunning()) {
            items = UiStrings.dealByMenuItems;
        } else {
            items = UiStrings.dealByMenuWithReturn;
        }

        switch (mode2) {
            case 0:
                super.drawScreen(g);
                break;
            case 1:
                difficultyMenu.drawScreen(g);
                break;
            case 4:
                helpScreen.paint(g);
                break;
            case 2:
                hintPanel.drawScreen(g);
                break;
        }

    }

    public final void handleKey(int key) {
        if (!canvas2.isGameRunning()) {
            items = UiStrings.dealByMenuItems;
        } else {
            items = UiStrings.dealByMenuWithReturn;
        }

        switch (mode2) {
            case 0:
                super.handleKey(key);
                break;
            case 4:
                helpScreen.keyPressed(key);
                break;
            case 1:
                difficultyMenu.handleKey(key);
                break;
            case 2:
                hintPanel.handleKey(key);
                break;
        }
    }

    public final void selectItem(int _item) {
        switch (_item) {
            case 0:
                BaseScreen.animTimer.cancel();
                BaseScreen.animTimer = null;
                canvas2.startGame();
                break;
            case 1:
                mode2 = 2;
                BaseScreen.canvas.repaint();
                break;
            case 2:
                mode2 = 1;
                BaseScreen.canvas.repaint();
                break;
            case 3:
                helpScreen = new HelpScreen(BaseScreen.canvas, this, BearCards.solHelpPath);
                mode2 = 4;
                BaseScreen.canvas.repaint();
                break;
            case 4:
                if (canvas2.isGameRunning()) {
                    canvas2.resumeGame();
                } else {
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
