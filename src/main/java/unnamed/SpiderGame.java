/*
 * Runs a one-key-at-a-time card game over 104 cards in ten columns. The constructor builds a
 * shuffled deck, deals 54 cards to the columns and 50 to the stock. handleKey moves a cursor given
 * by column and row, lifts a run into held with FIRE and drops it with FIRE, clearing completed
 * runs into the foundation. Key code -7 deals ten stock cards. paint draws all of this state.
 * Score starts at 500, loses 1 per move to another column and gains 100 per cleared set; after
 * eight sets the next key ends the game.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SpiderGame
{

    /**
     * Static, so each new game's constructor replaces the generator and canvas for every instance.
     */
    private static Random            random    = null;
    private static MainCanvas2           canvas   = null;
    private Tableau[]              columns   = null;
    private CardPileView                 stock     = null;
    /**
     * Run lifted off a column and carried by the cursor; null when nothing is held, which most key
     * cases test first.
     */
    private Tableau               held      = null;
    private Foundation             foundation     = null;
    /**
     * Card that lay under the lifted run, or null if the run started at row 0; it is turned face
     * up when the run lands elsewhere.
     */
    private Card                   cardBelow = null;
    /**
     * Column the held run came from; dropping it back there costs no point.
     */
    private int                    heldColumn = 0;
    private ToggleIcon             cursor    = null;
    private int                    completedSets     = 0;
    private int                    score     = 500;
    private int                    suitCount  = 4;
    /**
     * Cursor position: column runs 0 to 9 and row indexes into that column, -1 when it is empty.
     */
    private int                    column	= 0;
    private int                    row	= 0;
    /**
     * Index into BearCards.bearSprites; it is 1 exactly while a run is held, since pickup and drop
     * each toggle it.
     */
    private int                    frame		= 0;
    
    public SpiderGame(MainCanvas2 canvas, int difficulty)
    {
    	SpiderGame.canvas = canvas;
    	// An out-of-range level only prints a message and keeps the default of four suits.
    	if (difficulty < 0 || difficulty > 2)
    	{
    		System.out.println("Error diffycult level");
    	}
    	if (difficulty == 0)
    	{
    		suitCount = 1;
    	}
    	if (difficulty == 1)
    	{
    		suitCount = 2;
    	}
    	if (difficulty == 2)
    	{
    		suitCount = 4;
    	}
        random = new Random();
        cursor = new ToggleIcon(50, 50);
        Card[] deck  = new Card[104];
        buildDeck(deck);
        columns = new Tableau[10];
        dealPiles(deck);
        foundation  = new Foundation(40, (SpiderGame.canvas.getHeight() - 5) - 22);
        column = 0;
        row = columns[column].size() - 1;
        cursor.setPosition(columns[0].getX(), columns[0].getY());
    }
    
    private void buildDeck(Card[] deck)
    {
        // Every slot is cleared first because placeCard finds free slots by testing for null.
        for (int i = 0; i < 104; i++)
        {
            deck[i] = null;
        }
        for (int i = 0; i < 8; i++)
        {
            // i*suitCount/8 splits the eight 13-card suits into suitCount groups: with 2 suits, i
            // 0-3 give group 0 and i 4-7 give group 1; with 4, each pair of i shares a group.
            int suitIndex = i;
            suitIndex *= suitCount;
            suitIndex /= 8;
	        // Groups map to suit codes 0, 3, 1, 2 in order, so a two-suit game uses codes 0 and 3
	        // and a one-suit game only 0.
	        switch(suitIndex)
	        {
	        	case 0:
	        		suitIndex = 0;
	        		break;
	        	case 1:
	        		suitIndex = 3;
	        		break;
	        	case 2:
	        		suitIndex = 1;
	        		break;
	        	case 3:
	        		suitIndex = 2;
	        		break;
	            default:
	            	break;
	        }
            for (int rankIndex = 0; rankIndex < 13; rankIndex++)
            {
                placeCard(suitIndex, rankIndex, deck);
            }
        }
    }
    
    private void dealPiles(Card[] deck)
    {
    	int index = 0;
        for (int i = 0; i < 10; i++)
        {
            // Columns sit 17 pixels apart from x 2; the first 50 deck slots go five to each
            // column.
            columns[i] = new Tableau((2 + (i * 17)), 24);
            for (int i1 = 0; i1 < 5; i1++)
            {
                columns[i].addCard(deck[i * 5 + i1]);
            }
        }
        // Columns 0 to 3 take a sixth card from slots 50 to 53, so 54 cards are dealt.
        for (int i = 0; i < 4; i++)
        {
            columns[i].addCard(deck[50 + i]);
        }
        for (int i = 0; i < 10; i++)
        {
        	index = columns[i].size() - 1;
            columns[i].getCard(index).faceUp = true;
        }
        stock = new CardPileView(canvas.getWidth() - 2 - 15, canvas.getHeight() - 2 - 22);
        // The remaining 50 cards, slots 54 to 103, fill the stock: five deals of ten.
        for (int i = 54; i < deck.length; i++)
        {
            stock.addCard(deck[i]);
        }
    }

    public final void paint(Graphics graphics)
    {
        // Drawn back to front: sprite, stock, columns, the held run above them, foundation, then
        // the cursor on top.
        BearCards.bearSprites[frame].draw(graphics, canvas.getWidth() / 2, canvas.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
        if (stock != null)
        {
            stock.paint(graphics);
        }
        if (columns != null)
        {
            for (int i = 0; i < columns.length; i++)
            {
                columns[i].draw(graphics);
            }
        }
        if (held != null)
        {
            held.draw(graphics);
        }
        if (foundation != null)
        {
            foundation.paint(graphics);
        }
        if (cursor != null)
        {
            cursor.draw(graphics);
        }
        // Eight sets of 13 cards is the whole deck.
        if (completedSets == 8)
        {
            BearCards.font.draw(graphics, UiStrings.winMessage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
        BearCards.font.draw(graphics, UiStrings.menuLabel, 2, canvas.getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
        BearCards.font.draw(graphics, String.valueOf(score), canvas.getWidth() - 18, 6, Graphics.RIGHT | Graphics.TOP);
        // Right-anchored four digit widths left of the score's right edge, so the label ends where
        // a four-digit score begins.
        BearCards.font.draw(graphics, UiStrings.scoreLabel, (canvas.getWidth() - 18 - BearCards.font.measure("0000")), 6, Graphics.RIGHT | Graphics.TOP);
    }
    
    public final void handleKey(int key)
    {
        Card     card  = null;
        Card     heldCard  = null;
        int completedSuit = 0;
        // Once all sets are cleared, any key hands the score to the canvas and nothing else runs.
        if (completedSets == 8)
        {
            canvas.onGameOver(score);
            return;
        }
        switch (canvas.getGameAction(key))
        {
            case Canvas.UP:
            {
            	// Moving up is blocked while holding; break leaves the switch without moving the
            	// cursor.
            	if (held != null)
            	{
            		break;
            	}
                // A row below 1, including -1 on an empty column, or a face-down card above, wraps
                // to the previous column's top card, with 0 wrapping to 9.
                if (row <= 0)
                {
                    if (column > 0)
                    {
                        column--;
                    }
                    else
                    {
                        column = 9;
                    }
                    row = columns[column].size() - 1;
                }
                else
                {
                    if (columns[column].getCard(row - 1).faceUp)
                    {
                        row--;
                    }
                    else
                    {
                        if (column > 0)
                        {
                            column--;
                        }
                        else
                        {
                            column = 9;
                        }
                        row = columns[column].size() - 1;
                    }
                }
                // A null card puts the cursor at the column origin instead of on a card.
                if ((card = columns[column].getCard(row)) == null)
                {
                    cursor.setPosition(columns[column].getX(), columns[column].getY());
                }
                else
                {
                    cursor.moveToCard(card);
                }
                return;
            }
            case Canvas.LEFT:
            {
                if (column > 0)
                {
                    column--;
                }
                else
                {
                    column = 9;
                }
                // Left and right land on the new column's top card; with a run held, showHeldPile
                // makes it hover over that column.
                row = columns[column].size() - 1;
                if (held == null)
                {
                    cursor.setPosition(columns[column].getX(), columns[column].getY());
                }
                else
                {
                    showHeldPile(column, row);
                }
                return;
            }
            case Canvas.RIGHT:
            {
                if (column < 9)
                {
                    column++;
                }
                else
                {
                    column = 0;
                }
                row = columns[column].size() - 1;
                if (held == null)
                {
                    cursor.setPosition(columns[column].getX(), columns[column].getY());
                }
                else
                {
                    showHeldPile(column, row);
                }
                return;
            }
            case Canvas.DOWN:
            {
                if (held == null)
                {
                	// From the top card, or when the card below is face down, the cursor wraps to
                	// the next column, 9 wrapping to 0.
                	if (row == columns[column].size() - 1)
                	{
                        if (column < 9)
                        {
                            column++;
                        }
                        else
                        {
                            column = 0;
                        }
                        row = columns[column].size() - 1;
                	}
                	else
                	{
                        if (columns[column].getCard(row + 1).faceUp)
                        {
                            row++;
                        }
                        else
                        {
                            if (column < 9)
                            {
                                column++;
                            }
                            else
                            {
                                column = 0;
                            }
                            row = columns[column].size() - 1;
                        }
                	}
                    if ((card = columns[column].getCard(row)) == null)
                    {
                        cursor.setPosition(columns[column].getX(), columns[column].getY());
                    }
                    else
                    {
                        cursor.moveToCard(card);
                    }
                    return;
                }                                
                // While holding, down does nothing.
                break;
            }
            case Canvas.FIRE:
            {
                if (held == null)
                {
                    // isValidRun decides whether the cards from row on may be lifted; if not,
                    // nothing changes.
                    if ((columns[column].isValidRun(row)))
                    {
                        if (row >= 1)
                        {
                            // The card under the run is read before split so the drop can later
                            // tell whether it went back onto it.
                            cardBelow = columns[column].getCard(row - 1);
                        }
                        else
                        {
                            cardBelow = null;
                        }
                        held = columns[column].split(row);
                        heldColumn = column;
                        showHeldPile(column, row);
                        cursor.selected = true;
                        toggleFrame();
                        return;
                    }
                }
                else
                {
                    // card is the target column's top card, which the checks treat as empty when
                    // null, and heldCard is the run's first card.
                    card = columns[column].getCard(columns[column].size() - 1);
                    heldCard = held.getCard(0);
                    // A drop is accepted on an empty column, back onto the card the run came from,
                    // or onto a face-up card whose checkMove against the run's first card with
                    // argument 2 is not -1. A rejected drop breaks out and the run stays held.
                    if ((card == null || card == cardBelow) || (card.faceUp && card.checkMove(heldCard, 2) != -1))
                    {
                        if (column != heldColumn)
                        {
                            // Example: 500 becomes 499 after a move to another column, and 599 if
                            // that move also clears a set.
                            score--;
                        }
                        if (cardBelow != null)
                        {
                            // Dropping back onto cardBelow leaves it unchanged; any other drop
                            // exposes it, so it is turned face up.
                            if (card != cardBelow)
                            {
                                cardBelow.faceUp = true;
                            }
                            cardBelow = null;
                        }
                        columns[column].addAll(held);
                        // A code of 0 or more is the suit of a cleared run, added to the
                        // foundation as a rank-12 card of that suit; below 0 means nothing was
                        // cleared.
                        completedSuit = columns[column].removeCompletedRun();
                        if (completedSuit >= 0)
                        {
                            completedSets++;
                            foundation.addCard(new Card(completedSuit, 12, true));
                            score += 100;
                        }
                        held = null;
                        row = columns[column].size() - 1;
                        toggleFrame();
                        cursor.selected = false;
                        cursor.setPosition(columns[column].getX(), columns[column].getY());
                        return;
                    }
                }
                break;
            }
            default:
            {
            	// Keys not handled above are matched by raw key code.
            	switch (key)
            	{
            	case -7:
            	{
                    // Dealing needs no held run and no empty column.
                    if (held == null && allColumnsFilled())
                    {
                        // A null result leaves the columns as they were. Otherwise dealt card n
                        // goes face up onto column n, each column checked for a cleared run right
                        // after its card.
                        CardPile2 dealt = stock.takeTop(10);
                        if (dealt != null)
                        {
                            for (int index = 0; index < 10; index++)
                            {
                                dealt.getCard(index).faceUp = true;
                                columns[index].addCard(dealt.getCard(index));
                                completedSuit = columns[index].removeCompletedRun();
                                if (completedSuit >= 0)
                                {
                                    completedSets++;
                                    foundation.addCard(new Card(completedSuit, 12, true));
                                    score += 100;
                                }
                            }
                        }
                        // The row is refreshed because a deal grows every column.
                        row = columns[column].size() - 1;
                        cursor.setPosition(columns[column].getX(), columns[column].getY());
                    }
            		return;
            	}	
            	case -6:
            		canvas.showStartMenu();
            		return;
                default:
                	return;
            	}
            }
        }
    }
    
    private void showHeldPile(int column, int row)
    {
        // The run is drawn 2 pixels right of and 13 pixels below the column origin, and the cursor
        // follows its first card.
        held.setPosition(columns[column].getX() + 2, columns[column].getY() + 2 + 11);
        cursor.moveToCard(held.getCard(0));
    }
    
    private boolean allColumnsFilled()
    {
        for (int i = 0; i < 10; i++)
        {
            if (columns[i].size() == 0)
            {
                return false;
            }
        }
        return true;    
    }
    
    /**
     * Tries up to six candidate slots at random, then scans linearly. The scans cover every slot
     * but r, which is taken, so a card is placed whenever any slot is null, which holds for all
     * 104 calls from buildDeck.
     */
    private void placeCard(int suit, int rank, Card[] deck)
    {
        int r = nextRandom(deck.length);
        if (r < 0)
        {
            r = -r;
        }
        if (r >= deck.length)
        {
            r -= deck.length;
        }
        if (deck[r] == null)
        {
            deck[r] = new Card(suit, rank, false);
            return;
        }
        r = nextRandom(deck.length);
        if (deck[r] == null)
        {
            deck[r] = new Card(suit, rank, false);
            return;
        }
        r = nextRandom(deck.length);
        if (deck[r] == null)
        {
            deck[r] = new Card(suit, rank, false);
            return;
        }
        // nextRandom(2)-1 is -1 or 0, so r stays or moves back by up to 51 slots; a negative
        // result is mirrored, so 10 - 30 = -20 becomes 20.
        r = r + (nextRandom(2) - 1) * nextRandom(deck.length / 2);
        if (r < 0)
        {
            r = -r;
        }
        if (r >= deck.length)
        {
            r -= deck.length;
        }
        if (deck[r] == null)
        {
            deck[r] = new Card(suit, rank, false);
            return;
        }
        // Same step, moving back by at most 33 slots.
        r = r + (nextRandom(2) - 1) * nextRandom(deck.length / 3);
        if (r < 0)
        {
            r = -r;
        }
        if (r >= deck.length)
        {
            r -= deck.length;
        }
        if (deck[r] == null)
        {
            deck[r] = new Card(suit, rank, false);
            return;
        }
        // Same step, moving back by at most 25 slots.
        r = r + (nextRandom(2) - 1) * nextRandom(deck.length / 4);
        if (r < 0)
        {
            r = -r;
        }
        if (r >= deck.length)
        {
            r -= deck.length;
        }
        if (deck[r] == null)
        {
            deck[r] = new Card(suit, rank, false);
            return;
        }
        // Fallback: scan forward from r+1 to the end, then backward from r-1 to 0.
        int s = r + 1;
        while (s < deck.length)
        {
            if (s < deck.length)
            {
                if (deck[s] == null)
                {
                    deck[s] = new Card(suit, rank, false);
                    return;
                }
            }
            s++;
        }
        for (s = r - 1; s >= 0;)
        {
            if (s >= 0)
            {
                if (deck[s] == null)
                {
                    deck[s] = new Card(suit, rank, false);
                    return;
                }
            }
            s--;
        }
    }

    private void toggleFrame()
    {
        if (frame == 0)
        {
            frame = 1;
        }
        else
        {
            frame = 0;
        }
    }
    
    private int nextRandom(int bound)
    {
        // The remainder's magnitude is below bound, so the result is 0 to bound-1; bound must not
        // be 0.
        return Math.abs(random.nextInt() % bound);
    }
    
}
