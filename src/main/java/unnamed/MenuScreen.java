/*
 * Menu screen whose item choice swaps the app's current canvas: items 0 to 2 each build a fresh
 * MainCanvas, MainCanvas2 or TitleCanvas and show it, while item 3 asks the listener to switch to
 * mode 0 and repaints the shared canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;


public final class MenuScreen extends BaseScreen {

    private MainMenuScreen listener = null;


    public MenuScreen(Canvas canvas, String[] titles, String[] items, MainMenuScreen listener) {
        super(canvas, titles, items);
        this.listener = listener;
    }

    public final void drawScreen(Graphics g) {
        super.drawScreen(g);
    }

    /**
     * Any other index does nothing; a new MainCanvas reopens the score store and starts at its
     * start menu.
     */
    public final void selectItem(int index) {
        switch (index) {
            case 0:
                GameCanvas.app.mainCanvas = new MainCanvas(GameCanvas.app);
                GameCanvas.app.showCanvas(GameCanvas.app.mainCanvas);
                break;
            case 1:
                GameCanvas.app.mainCanvas2 = new MainCanvas2(GameCanvas.app);
                GameCanvas.app.showCanvas(GameCanvas.app.mainCanvas2);
                break;
            case 2:
                GameCanvas.app.titleCanvas = new TitleCanvas(GameCanvas.app);
                GameCanvas.app.showCanvas(GameCanvas.app.titleCanvas);
                break;
            case 3:
                listener.setMode(0);
                BaseScreen.canvas.repaint();
                break;
        }
    }
}
