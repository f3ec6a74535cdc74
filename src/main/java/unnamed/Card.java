/*
 * Holds one playing card's suit, rank, face state and screen position, decides whether two cards
 * may be stacked under two rule sets, and paints itself from the shared sprites in BearCards.
 * Suits 0 and 1 use the black rank font and suits 2 and 3 the red one. Rank selects font frame 12
 * minus rank, so ranks run from 0 to 12. The card back style is a single static value shared by
 * every card.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Card {

    public int suit = 0;
    public int rank = 0;
    public boolean faceUp = true;
    public int x = 0;
    public int y = 0;
    private FrameImage suitSprite = null;
    private FrameImage rankSprite = null;
    /**
     * Shared by all cards, and used as the index into the 7 card back frames.
     */
    private static int backStyle = 0;
    private static Image frontImage = null;

    public Card(int _suit, int _rank, boolean _faceUp) {
        suit = _suit;
        rank = _rank;
        suitSprite = BearCards.signSprites[_suit];

        // Each new card reloads the stored back style into this shared static, so a stored change
        // reaches every card as soon as any card is built.
        backStyle = SettingsStore.loadSetting();
        frontImage = BearCards.cardFront;

        if (_suit < 2) {
            rankSprite = BearCards.blackFontSprites[12 - rank];
        } else {
            rankSprite = BearCards.redFontSprites[12 - rank];
        }
        faceUp = _faceUp;
    }

    public static final void setBackStyle(int _style) {
        // Out-of-range styles such as 7 are ignored, and the current style is kept.
        if (_style < 0 || _style >= 7) {
            return;
        }

        backStyle = _style;
    }

    public static final void paintBack(int _x, int _y, Graphics g) {
        BearCards.cardBackSprites[backStyle].draw(g, _x, _y, Graphics.TOP | Graphics.LEFT);
    }

    public final void setPosition(int _x, int _y) {
        x = _x;
        y = _y;
    }

    // Compares this card with the next one under the given rule; -1 means they do not fit.
    public final int checkMove(Card _other, int _rule) {
        // Rule 1 wants this card one rank above the other: opposite colours give 1 and same
        // colours give 3. Rank 12 accepts only a same-colour rank 0, which gives 3. Example: rank
        // 5 of suit 0 over rank 4 of suit 2 gives 1.
        if (_rule == 1) {
            if (rank == 12) {
                if (_other.rank == 0 && !isOppositeColor(_other)) {
                    return  3;
                } else {
                    return -1;
                }
            }

            if (rank == _other.rank + 1) {
                if (isOppositeColor(_other)) {
                    return 1;
                } else {
                    return 3;
                }
            }
        }

        // Rule 2 never pairs a rank 12 here or a rank 11 below, and rank 0 over 12 wraps round.
        // Matching suits give 3 and other suits give 1, so rank 0 of suit 1 over rank 12 of suit 1
        // gives 3.
        if (_rule == 2) {
            if (rank == 12 || _other.rank == 11) {
                return -1;
            }

            if (rank == 0 && _other.rank == 12) {
                if (suit == _other.suit) {
                    return 3;
                } else {
                    return 1;
                }
            }

            if (rank == _other.rank + 1) {
                if (suit == _other.suit) {
                    return 3;
                } else {
                    return 1;
                }
            }
        }
        return -1;
    }

    public final boolean isOppositeColor(Card _other) {
        // Suits 0 and 1 form one colour and suits 2 and 3 the other.
        if ((_other.suit <= 1 && suit >= 2) || (_other.suit >= 2 && suit <= 1)) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics g) {
        if (faceUp) {
            g.drawImage(frontImage, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            BearCards.cardBackSprites[backStyle].draw(g, x, y, Graphics.TOP | Graphics.LEFT);
        }

        if (faceUp) {
            rankSprite.draw(g, x + 1, y + 2, Graphics.TOP | Graphics.LEFT);
            suitSprite.draw(g, x - 1 + 15, y - 1 + 22, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
