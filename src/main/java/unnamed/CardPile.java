/*
 * A vertically fanned pile built on CardPile2's cards array: each card sits 11 pixels below a
 * face-up card beneath it and 5 pixels below a face-down one. addCard places only the new card,
 * while addAll and layoutAt lay out the whole pile again from its origin. isValidRun tests a run,
 * and splitAt lifts it off as a new pile offset 2 pixels right and down.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CardPile
        extends CardPile2 {

    public CardPile(int _x, int _y) {
        super(_x, _y);
    }

    public CardPile(Card _card) {
        super(_card.x, _card.y);
        addCard(_card);
    }

    /**
     * Example: a face-down first card at y 40 puts the second at 45, and if that second card is
     * face up the third lands at 56.
     */
    public final void addCard(Card _card) {
        super.addCard(_card);

        if (cards == null) {
            return;
        }

        if (cards.length == 1) {
            cards[0].setPosition(x, y);
        } else {
            if (cards[cards.length - 2].faceUp) {
                cards[cards.length - 1].setPosition(x, cards[cards.length - 2].y + 11);
            } else {
                cards[cards.length - 1].setPosition(x, cards[cards.length - 2].y + 5);
            }
        }
    }

    public final void addAll(CardPile2 _cards) {
        super.addAll(_cards);

        if (cards == null || cards.length == 0) {
            return;
        }

        this.layoutAt(x, y);
    }

    /**
     * A run is valid when every adjacent pair from the index upward scores 1 under rule 1, meaning
     * descending ranks with alternating colours, so a rank 12 card can only end a run. The top
     * card alone always counts as a run, and a bad index gives false.
     */
    public final boolean isValidRun(int _cardIndex) {
        if (cards != null && _cardIndex >= 0 && _cardIndex < cards.length) {
            if (_cardIndex == cards.length - 1) {
                return true;
            }

            for (int i = _cardIndex; i < cards.length - 1; ++i) {
                if (cards[i].checkMove(cards[i + 1], 1) != 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Index 0 moves every card into the new pile and empties this one. Otherwise takeTop is asked
     * for length minus index cards, for example 3 when splitting 5 cards at index 2. The new pile
     * then starts 2 pixels right and down of the remaining top card, or of the first taken card if
     * none remain. A bad index returns null.
     */
    public final CardPile splitAt(int _cardIndex) {
        if (cards != null && _cardIndex >= 0 && _cardIndex < cards.length) {
            if (_cardIndex == 0) {
                CardPile _cards = new CardPile(cards[0].x + 2, cards[0].y + 2);
                _cards.addAll(this);
                cards = null;
                return _cards;
            }

            CardPile2 _cards = takeTop(cards.length - _cardIndex);
            CardPile newPile = null;
            if (cards != null && cards.length != 0) {
                newPile = new CardPile(cards[cards.length - 1].x + 2, cards[cards.length - 1].y + 2);
            } else {
                newPile = new CardPile(_cards.getCard(0).x + 2, _cards.getCard(0).y + 2);
            }
            newPile.addAll(_cards);
            return newPile;
        }
        return null;
    }

    /**
     * Returns the pile origin when the array is null.
     */
    public final int getTopX() {
        if (cards != null) {
            return cards[cards.length - 1].x;
        }
        return x;
    }

    public final int getTopY() {
        if (cards != null) {
            return cards[cards.length - 1].y;
        }
        return y;
    }

    /**
     * Needs a non-empty cards array.
     */
    public final void layoutAt(int _x, int _y) {
        x = _x;
        y = _y;

        cards[0].setPosition(x, y);
        for (int i = 1; i < cards.length; ++i) {
            if (cards[i - 1].faceUp) {
                cards[i].setPosition(x, cards[i - 1].y + 11);
            } else {
                cards[i].setPosition(x, cards[i - 1].y + 5);
            }
        }
    }

    public final void paintCards(Graphics g) {
        if (cards == null || cards.length == 0) {
            return;
        }

        // Painting from the bottom card up lets each card overlap the one beneath it.
        for (int i = 0; i < cards.length; ++i) {
            cards[i].paint(g);
        }
    }
}
