/*
 * Foundation pile that keeps only its top card, draws its suit sprite underneath and accepts cards
 * of its own suit in a fixed rank cycle.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;


public final class FoundationPile {
    public Card card = null;
    public int x = 0, y = 0;
    private int suit = 0;

    public FoundationPile(int _x, int _y, int _suit) {
        x = _x;
        y = _y;
        suit = _suit;
    }

    public final void paint(Graphics g) {
        BearCards.completeSprites[suit].draw(g, x, y, Graphics.LEFT | Graphics.TOP);
        if (card != null) {
            card.paint(g);
        }
    }

    /**
     * An empty pile takes only rank 12, then rank 0 follows 12, then each card must be one rank
     * above the top, so a full pile ends on rank 11 after 13 cards; an accepted card replaces the
     * top and is moved to the pile's corner.
     */
    public final boolean acceptCard(Card _card) {
        if (_card == null) {
            return false;
        }

        if (suit == _card.suit) {
            if (card == null) {
                if (_card.rank == 12) {
                    card = _card;
                    card.setPosition(x, y);
                    return true;
                }
                return false;
            } else {
                if (card.rank == 12 && _card.rank == 0) {
                    card = _card;
                    card.setPosition(x, y);
                    return true;
                }

                if (card.rank == _card.rank - 1) {
                    card = _card;
                    card.setPosition(x, y);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
