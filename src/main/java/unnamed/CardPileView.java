/*
 * Draws the stock as one card back per full ten cards, each back stepped 5 pixels left of the
 * last, plus a deal label in the screen's bottom-right corner while any back is shown.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;


public final class CardPileView extends CardPile2 {
    public CardPileView(int x, int y) {
        super(x, y);
    }

    public final void paint(Graphics g) {
        int width = BearCards.getInstance().mainCanvas2.getWidth();
        int height = BearCards.getInstance().mainCanvas2.getHeight();
        // For example 23 cards give 2 backs, at x and x minus 5; fewer than 10 cards draw nothing.
        int dealsLeft = size() / 10;
        for (int n = 0; n < dealsLeft; n++) {
            Card.paintBack(this.x - (5 * n), this.y, g);
        }
        if (dealsLeft > 0) {
            BearCards.font.draw(g, UiStrings.dealLabel, width - 2, height - 2, Graphics.RIGHT | Graphics.BOTTOM);
        }

    }
}
