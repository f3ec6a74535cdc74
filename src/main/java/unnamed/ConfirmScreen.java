/*
 * A list screen that saves the chosen item's index as a byte under storeKey, then sends its parent
 * back to mode 0 and repaints. Key -7 leaves without saving.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ConfirmScreen
        extends BaseScreen {

    private BaseScreen parentScreen = null;
    private String storeKey = null;

    public ConfirmScreen(Canvas _owner, String[] _title, String[] _items, BaseScreen _parent, String _storeKey) {
        super(_owner, _title, _items);
        parentScreen = _parent;
        storeKey = _storeKey;
    }

    public final void drawScreen(Graphics g) {
        super.drawScreen(g);
        // The select and back labels sit 5 pixels in from the bottom corners and 2 pixels above
        // the bottom edge.
        BearCards.font.draw(g, UiStrings.selectLabel, 5, BaseScreen.canvas.getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
        BearCards.font.draw(g, UiStrings.backLabel, BaseScreen.canvas.getWidth() - 5, BaseScreen.canvas.getHeight() - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void handleKey(int key) {
        switch (key) {
            case -7:
                // -7 is passed through as a marker so that selectItem skips the write.
                selectItem(-7);
                return;
            case -6:
                selectItem(selectedIndex);
                return;
            default:
                super.handleKey(key);
        }
    }

    public final void selectItem(int _item) {
        if (_item != -7) {
            SaveStore.writeByte(storeKey, _item);
        }

        // The parent must treat mode 0 as its own list view.
        parentScreen.setMode(0);
        BaseScreen.canvas.repaint();
    }
}
