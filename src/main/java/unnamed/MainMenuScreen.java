package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen
        extends BaseScreen {

    private SettingsScreen optionsMenu = null;
    private HelpScreen textScreen = null;
    private MenuScreen listMenu = null;
    private DifficultyScreen selectMenu = null;
    private LanguageScreen boardScreen = null;

    public MainMenuScreen(Canvas _owner, String[] _title, String[] _items) {
        super(_owner, _title, _items);
    }

    public final void drawScreen(Graphics g) {
        switch (mode) {
            case 0:
                super.drawScreen(g);
                break;
            case 3:
                textScreen.paint(g);
                break;
            case 4:
                optionsMenu.drawScreen(g);
                break;
            case 1:
                listMenu.drawScreen(g);
                break;
            case 2:
                selectMenu.drawScreen(g);
                break;
            case 5:
                boardScreen.drawScreen(g);
                break;
        }
    }

    public final void handleKey(int key) {
        switch (mode) {
            case 0:
                super.handleKey(key);
                break;
            case 3:
                textScreen.keyPressed(key);
                break;
            case 4:
                optionsMenu.handleKey(key);
                break;
            case 1:
                listMenu.handleKey(key);
                break;
            case 2:
                selectMenu.handleKey(key);
                break;
            case 5:
                boardScreen.handleKey(key);
                break;
        }
    }

    public final void selectItem(int _item) {
        releaseScreens();
        switch (_item) {
            case 0:
                listMenu = new MenuScreen(BaseScreen.canvas, UiStrings.selectGameItems, UiStrings.gameTypeItems, this);
                mode = 1;
                BaseScreen.canvas.repaint();
                break;
            case 1:
                selectMenu = new DifficultyScreen(BaseScreen.canvas, UiStrings.cardBackTitle, UiStrings.emptyItems, this);
                mode = 2;
                BaseScreen.canvas.repaint();
                break;
            case 2:
                boardScreen = new LanguageScreen(BaseScreen.canvas, UiStrings.selectLanguageItems, UiStrings.languageItems, this);
                mode = 5;
                BaseScreen.canvas.repaint();
                break;
            case 3:
                textScreen = new HelpScreen(BaseScreen.canvas, this, BearCards.aboutPath);
                mode = 3;
                BaseScreen.canvas.repaint();
                break;
            case 4:
                optionsMenu = new SettingsScreen(BaseScreen.canvas, UiStrings.confirmItems, UiStrings.yesNoItems, this);
                mode = 4;
                BaseScreen.canvas.repaint();
                break;
        }
    }

    public final void releaseScreens() {
        listMenu = null;
        selectMenu = null;
        boardScreen = null;
        textScreen = null;
        optionsMenu = null;
    }
}
