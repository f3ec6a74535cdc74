/*
 * Deals a shuffled 52-card deck into seven tableau piles, a stock and four empty foundations, then
 * drives play from key presses. A cursor moves among three rows chosen by mode, 0 the tableau, 1
 * the stock row and 2 the foundations, with pileIndex and cardIndex locating it within the row.
 * FIRE lifts cards into selection, which travels with the cursor, and a later FIRE drops them
 * where the rules allow; every drop recounts finished foundations, and once all four are finished
 * the next key hands the score to MainCanvas.onGameOver. The score changes on flips, moves and
 * stock deals and is clamped at zero.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;


public final class SolitaireGame {
    /**
     * Static, so each new game replaces the generator and canvas seen by all instances.
     */
    private static Random random = null;
    private static MainCanvas canvas = null;
    private CardPile[] tableau = null;
    /**
     * The cards currently held; non-null exactly while the player carries cards.
     */
    private CardPile selection = null;
    /**
     * The card left on top of the source tableau pile after a pick-up; it is turned face up, for 5
     * points, once the held cards land on another pile.
     */
    private Card selectedCard = null;
    /**
     * Tableau index the held cards came from, or -1 for a waste card; lets an emptied source pile
     * take its own cards back.
     */
    private int sourcePile = 0;
    private Stock stock = null;
    private FoundationPile[] foundations = null;
    private ToggleIcon cursor = null;

    private int score = 0;
    /**
     * Number of foundations whose top card has rank 11, refreshed after every drop.
     */
    private int completedFoundations = 0;

    /**
     * Column within the current row: 0 to 6 on the tableau, 0 to 3 on the foundations, and on the
     * stock row 0 deals while any other value takes the waste card.
     */
    private int pileIndex = 0;
    private int cardIndex = 0;
    private int mode = 0;

    /**
     * fromWaste makes the stock fill its gap once the held card is played; wasteHeld lets the card
     * be handed back to the stock instead.
     */
    private boolean fromWaste = false;
    private boolean wasteHeld = false;
    /**
     * Toggled on each pick-up and successful drop to switch between the two bear sprites.
     */
    private int animFrame = 0;

    /**
     * Foundations sit at x 81 + 21n, level with tableau piles 3 to 6 at x 18 + 21h, which
     * cancelSelection relies on when moving between rows; the cursor starts on pile 0, whose
     * single card is index 0.
     */
    public SolitaireGame(MainCanvas _canvas) {
        canvas = _canvas;
        random = new Random();
        cursor = new ToggleIcon(50, 50);
        Card[] cards = new Card[52];
        fillDeck(cards);
        tableau = new CardPile[7];
        foundations = new FoundationPile[4];
        for (int n = 0; n < 4; n++) {
            foundations[n] = new FoundationPile(81 + n * 21, 24, n);
        }
        dealTableau(cards);
        cardIndex = tableau[pileIndex].size() - 1;
        updateCursor();
    }

    /**
     * Clamps the total at zero, so a 20-point deal cost at score 12 leaves 0.
     */
    public final void addScore(int _score) {
        score += _score;
        if (score < 0) {
            score = 0;
        }
    }

    /**
     * Clears all 52 slots, then places suits 0 to 3 with ranks 0 to 12 each into a random free
     * slot, which fills every slot.
     */
    private void fillDeck(Card[] deck) {
        for (int n = 0; n < 52; n++) {
            deck[n] = null;
        }

        for (int h = 0; h < 4; h++) {
            for (int n = 0; n < 13; n++) {
                placeCardRandomly(h, n, deck);
            }
        }
    }

    /**
     * Pile h gets h + 1 cards, taking 1 + 2 + ... + 7 = 28 from the front of the deck; only each
     * pile's last card is turned face up.
     */
    private void dealTableau(Card[] deck) {
        int n = 0;

        for (int h = 0; h < 7; h++) {
            tableau[h] = new CardPile(18 + h * 21, 58);
            for (int k = 0; k < h + 1; k++) {
                tableau[h].addCard(deck[n]);
                n++;
            }
        }

        for (int h = 0; h < 7; h++) {
            tableau[h].getCard(tableau[h].size() - 1).faceUp = true;
        }

        // The remaining 24 cards are copied into new Card objects, with true as the third
        // constructor argument, to form the stock.
        int cardCount = deck.length - n;
        Card[] stockCards = new Card[cardCount];

        for (int k = 0; k < stockCards.length; k++) {
            stockCards[k] = new Card(deck[n + k].suit, deck[n + k].rank, true);
        }

        int dealCount = 1;

        // A stored byte of 0 under this key deals three cards at a time; any other value deals
        // one.
        if (SaveStore.readByte("SolitairDIfficult") == 0) {
            dealCount = 3;
        }

        stock = new Stock(18, 24, dealCount, stockCards);
        for (int k = 0; k < deck.length; k++) {
            deck[k] = null;
        }

    }

    /**
     * Paints back to front: bear sprite, tableau, stock, foundations, then the held cards and the
     * cursor so they sit above the piles.
     */
    public final void paint(Graphics g) {
        BearCards.bearSprites[animFrame].draw(g, canvas.getWidth() / 2, canvas.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
        if (tableau != null) {
            for (int h = 0; h < tableau.length; h++) {
                tableau[h].paintCards(g);
            }
        }

        if (stock != null) {
            stock.draw(g);
        }

        if (foundations != null) {
            for (int k = 0; k < 4; k++) {
                if (foundations[k] != null) {
                    foundations[k].paint(g);
                }
            }
        }

        if (selection != null) {
            selection.paintCards(g);
        }

        if (cursor != null) {
            cursor.draw(g);
        }

        if (completedFoundations == 4) {
            BearCards.font.draw(g, UiStrings.winMessage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }

        BearCards.font.draw(g, String.valueOf(score), canvas.getWidth() - 18, 6, Graphics.RIGHT | Graphics.TOP);

        // The label is right-aligned a further "000" width to the left, leaving room for a
        // three-digit score.
        BearCards.font.draw(g, UiStrings.scoreLabel, canvas.getWidth() - 18 - BearCards.font.measure("000"), 6, Graphics.RIGHT | Graphics.TOP);
    }

    /**
     * Once all four foundations are finished, any key ends the game; the repaint is forced through
     * first so the win message shows before onGameOver changes the canvas state.
     */
    public final void handleKey(int key) {
        if (completedFoundations == 4) {
            canvas.repaint();
            canvas.serviceRepaints();
            canvas.onGameOver(score);
            return;
        }

        // Keys go through game actions; only a key with no matching action reaches the default
        // branch, where the left soft key code returns to the menu.
        switch (canvas.getGameAction(key)) {
            case Canvas.UP:
                if (mode == 0) {
                    // With nothing held, UP climbs onto the card above while it is face up; at a
                    // face-down card or the pile's top it hands off to cancelSelection.
                    if (selection == null) {
                        if (tableau[pileIndex].getCard(cardIndex - 1) != null) {
                            if (tableau[pileIndex].getCard(cardIndex - 1).faceUp) {
                                cardIndex--;
                            } else {
                                cancelSelection();
                            }
                        } else {
                            cancelSelection();
                        }
                    } else {
                        cancelSelection();
                    }
                } else {
                    cancelSelection();
                }
                updateCursor();
                return;
            case Canvas.LEFT:
                switch (mode) {
                    case 0:
                        // Adding 6 and taking mod 7 steps left with wrap-around, so pile 0 goes to
                        // pile 6.
                        pileIndex += 7 - 1;
                        pileIndex %= 7;
                        cardIndex = tableau[pileIndex].size() - 1;
                        break;
                    case 1:
                        // Holding a card on the stock row, either side key jumps to the foundation
                        // for that card's suit; otherwise the cursor toggles between columns 0 and
                        // 1.
                        if (selection != null) {
                            returnToSource();
                        } else {
                            if (pileIndex == 0) {
                                pileIndex = 1;
                            } else {
                                pileIndex = 0;
                            }
                        }
                        break;
                    case 2:
                        pileIndex = 3;
                        mode = 1;
                        break;
                }
                updateCursor();
                return;
            case Canvas.RIGHT:
                switch (mode) {
                    case 0:
                        pileIndex++;
                        pileIndex %= 7;
                        cardIndex = tableau[pileIndex].size() - 1;
                        break;
                    case 1:
                        if (selection != null) {
                            returnToSource();
                        } else {
                            if (pileIndex == 0) {
                                pileIndex = 1;
                            } else {
                                pileIndex = 0;
                            }
                        }
                        break;
                    case 2:
                        pileIndex = 0;
                        mode = 1;
                        break;
                }
                updateCursor();
                return;
            case Canvas.DOWN:
                if (mode == 0) {
                    // DOWN moves only onto an existing face-up card below, and only while nothing
                    // is held.
                    if (selection == null && tableau[pileIndex].getCard(cardIndex + 1) != null && tableau[pileIndex].getCard(cardIndex + 1).faceUp) {
                        cardIndex++;
                    }
                } else {
                    cancelSelection();
                }
                updateCursor();
                return;
            case Canvas.FIRE:
                if (selection == null) {
                    pickUpCards();
                    return;
                }
                dropSelection();
                return;
            default:
                switch (key) {
                    case -6:
                        canvas.showStartMenu();
                        break;
                }
                return;
        }
    }

    // Tries a few random slots first, then scans linearly for a free one.
    private void placeCardRandomly(int suit, int rank, Card[] array) {
        int index = randomIndex(array.length);

        if (index < 0) {
            index = -index;
        }
        if (index >= array.length) {
            index -= array.length;
        }

        if (array[index] == null) {
            array[index] = new Card(suit, rank, false);
            return;
        }

        index = randomIndex(array.length);
        if (array[index] == null) {
            array[index] = new Card(suit, rank, false);
            return;
        }

        index = randomIndex(array.length);
        if (array[index] == null) {
            array[index] = new Card(suit, rank, false);
            return;
        }

        // randomIndex(2) - 1 is -1 or 0, so each of these steps either keeps the index or moves it
        // back by less than half, a third or a quarter of the length; a negative result is
        // mirrored to its absolute value.
        index += (randomIndex(2) - 1) * randomIndex(array.length / 2);

        if (index < 0) {
            index = -index;
        }
        if (index >= array.length) {
            index -= array.length;
        }

        if (array[index] == null) {
            array[index] = new Card(suit, rank, false);
            return;
        }
        index += (randomIndex(2) - 1) * randomIndex(array.length / 3);

        if (index < 0) {
            index = -index;
        }
        if (index >= array.length) {
            index -= array.length;
        }

        if (array[index] == null) {
            array[index] = new Card(suit, rank, false);
            return;
        }
        index += (randomIndex(2) - 1) * randomIndex(array.length / 4);
        if (index < 0) {
            index = -index;
        }
        if (index >= array.length) {
            index -= array.length;
        }

        if (array[index] == null) {
            array[index] = new Card(suit, rank, false);
            return;
        }

        // Falls back to scanning upward from the last index, then downward, so a free slot is
        // found whenever one exists.
        for (int n = index + 1; n < array.length; n++) {
            if (n < array.length) {
                if (array[n] == null) {
                    array[n] = new Card(suit, rank, false);
                    return;
                }
            }
        }

        for (int h = index - 1; h >= 0; h--) {
            if (h >= 0) {
                if (array[h] == null) {
                    array[h] = new Card(suit, rank, false);
                    return;
                }
            }
        }

    }

    /**
     * The remainder lies strictly between -range and range, so the result runs from 0 to range -
     * 1; range 2 gives 0 or 1.
     */
    private int randomIndex(int range) {
        return Math.abs(random.nextInt() % range);

    }

    /**
     * Moves the cursor off its current row: from the stock row straight down to the same tableau
     * column, and from foundation k down to tableau pile k + 3, the pile beneath it.
     */
    private void cancelSelection() {
        if (mode == 1) {
            mode = 0;
            cardIndex = tableau[pileIndex].size() - 1;
            return;
        }
        if (mode == 2) {
            pileIndex += 3;
            mode = 0;
            cardIndex = tableau[pileIndex].size() - 1;
            return;
        }

        if (mode == 0) {
            if (selection != null) {
                // The cursor may not leave the tableau while more than one card is held, so the
                // stock and foundation rows are only reached with a single card.
                if (selection.size() > 1) {
                    return;
                }
            }
            // Piles 0 to 2 lie under the stock row, so the cursor goes up to the same column
            // there; from piles 3 to 6 a held card goes to its suit's foundation, and with nothing
            // held the cursor stays.
            if (pileIndex < 3) {
                pileIndex = pileIndex % 4;
                mode = 1;
                return;
            }

            returnToSource();
        }
    }

    /**
     * Foundation n was built for suit n, so the suit of the held top card picks its foundation.
     */
    private void returnToSource() {
        if (selection != null) {
            pileIndex = selection.peekTop().suit;
            mode = 2;
        }
    }

    /**
     * Places the cursor for the current row; while cards are held its x moves 2 right, and on the
     * tableau it also sits 13 below the pile's top position, and the held cards are laid out at
     * the cursor so they travel with it.
     */
    private void updateCursor() {
        int offsetX = 0, offsetY = 0;
        if (selection != null) {
            offsetX += 2;
            offsetY += 13;
        }
        switch (mode) {
            case 0:
                if (selection == null) {
                    // When no card is at cardIndex the cursor goes to the pile's top position
                    // instead.
                    Card card = tableau[pileIndex].getCard(cardIndex);
                    if (card != null) {
                        cursor.moveToCard(card);
                    } else {
                        cursor.setPosition(tableau[pileIndex].getTopX() + offsetX, tableau[pileIndex].getTopY() + offsetY);
                    }
                } else {
                    cursor.setPosition(tableau[pileIndex].getTopX() + offsetX, tableau[pileIndex].getTopY() + offsetY);
                }
                break;
            case 1:
                cursor.setPosition(stock.cardX(pileIndex) + offsetX, stock.getY() + 2);
                break;
            case 2:
                cursor.setPosition(foundations[pileIndex].x + offsetX, foundations[pileIndex].y + 2);
                break;
        }
        if (selection != null) {
            selection.layoutAt(cursor.posX, cursor.posY);
        }
    }

    /**
     * On the tableau, FIRE on a pile whose top card is face down only flips it, for 5 points;
     * otherwise, if the cards from cardIndex form a valid run, they are split off into selection
     * and the card now on top of the source is remembered. On the stock row, column 0 costs 20
     * points when stock.deal() reports true, and any other column lifts the waste card.
     */
    private void pickUpCards() {
        switch (mode) {
            case 0:
                Card card = tableau[pileIndex].getCard(tableau[pileIndex].size() - 1);
                if (card != null) {
                    if (!card.faceUp) {
                        addScore(5);
                        card.faceUp = true;
                        return;
                    }
                }

                if (tableau[pileIndex].isValidRun(cardIndex)) {
                    selection = tableau[pileIndex].splitAt(cardIndex);
                    selectedCard = tableau[pileIndex].peekTop();
                    sourcePile = pileIndex;
                    cursor.selected = true;
                    updateCursor();
                    toggleAnim();
                }
                break;
            case 1:
                if (pileIndex == 0) {
                    if (stock.deal()) {
                        addScore(-20);
                    }
                } else {
                    card = stock.pickCard();
                    if (card != null) {
                        selection = new CardPile(card);
                        fromWaste = true;
                        sourcePile = -1; // a waste card has no pile of its own to go back to
                        if (selection != null) {
                            wasteHeld = true;
                        }
                        selectedCard = null;
                        cursor.selected = true;
                        updateCursor();
                        toggleAnim();
                    }
                }
                break;
        }
    }

    /**
     * Succeeds only if the foundation under the cursor accepts the card; then it scores 10,
     * reveals the source's new top card, refills the stock gap for a waste card, clears the hand
     * and returns the cursor to tableau pile 0.
     */
    private boolean placeOnFoundation(Card card) {
        if (foundations[pileIndex].acceptCard(card)) {
            if (selectedCard != null) {
                selectedCard.faceUp = true;
            }
            addScore(10);
            if (fromWaste) {
                stock.fillGap();
            }
            fromWaste = false;
            selectedCard = null;
            selection = null;
            wasteHeld = false;
            cursor.selected = false;
            mode = 0;
            pileIndex = 0;
            cardIndex = tableau[pileIndex].size() - 1;
            updateCursor();
            toggleAnim();
            return true;
        }
        return false;
    }

    /**
     * Drops the held cards according to the row; a refused drop leaves them held. Afterwards
     * finished foundations are recounted, each with a top card of rank 11 counting, since the
     * cycle 12, 0, 1 ... 11 ends there.
     */
    private void dropSelection() {
        switch (mode) {
            case 0:
                Card target = tableau[pileIndex].peekTop();
                // Refused when the target pile is empty and the run starts with a rank other than
                // 11 unless this is the pile the cards came from, or when the top card is neither
                // the one left by the pick-up nor one for which checkMove gives 1 with the run's
                // first card; returning cards to their source pile is therefore allowed.
                if ((target == null && (selection.getCard(0).rank != 11) && sourcePile != pileIndex) || (target != null && (target != selectedCard) && (target.checkMove(selection.getCard(0), 1) != 1))) {
                    break;
                }
                // Points only when the cards land on another pile: 5 for exposing the source's new
                // top card, and another 5 for a waste card.
                if (selectedCard != null && selectedCard != target) {
                    addScore(5);
                    selectedCard.faceUp = true;
                }
                if (fromWaste) {
                    addScore(5);
                    stock.fillGap();
                }
                fromWaste = false;
                tableau[pileIndex].addAll(selection);
                cardIndex = tableau[pileIndex].size() - 1;
                selectedCard = null;
                selection = null;
                wasteHeld = false;
                cursor.selected = false;
                updateCursor();
                toggleAnim();
                break;
            case 1:
                // The stock row takes back a single card, and only one lifted from the waste.
                if (selection.size() <= 1) {
                    if (wasteHeld) {
                        stock.returnCard(selection.getCard(0));
                        fromWaste = false;
                        selection = null;
                        selectedCard = null;
                        wasteHeld = false;
                        cursor.selected = false;
                        updateCursor();
                        toggleAnim();
                    }
                }
                break;
            case 2:
                // Only reached holding a single card, so its top card is the whole hand.
                placeOnFoundation(selection.peekTop());
                break;
        }
        updateCursor();

        Card card = null;
        completedFoundations = 0;
        for (int n = 0; n < 4; n++) {
            if ((card = foundations[n].card) != null) {
                if (card.rank == 11) {
                    completedFoundations++;
                }
            }
        }
    }

    private void toggleAnim() {
        if (animFrame == 0) {
            animFrame = 1;
        } else {
            animFrame = 0;
        }
    }
}
