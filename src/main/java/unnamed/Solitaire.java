package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Free-cell game state: eight columns, four free cells, four foundations, the held pile, and a
 * cursor that moves between the three areas.
 */
public final class Solitaire
{
	// resources
	private static Random random = null;
	private static TitleCanvas gameScreen = null;

	// table of bones
	private Column[] columns = null;

	// cards held in hand
	private Column heldPile = null;
	private Card heldSource = null; // keep track of where the card came from so they can't pick up and drop the same card

	// free-cells, stashes, and completion piles; this is where the magic happens
	private CardSlot[] freeCells = null;
	private Foundation2[] foundations = null;

	// cursor position in the free-cells, stashes, or on the table of bones...
	private ToggleIcon cursor = null;
	private int completedSuits = 0;
	private int cursorColumn = 0;
	private int cardIndex = 0;

	// 0 for stashes, 1 for free cell, 2 for completion pile
	private int mode = 0;

	// frame number
	private int frame = 0;

	/**
	 * Instantiate a new Solitaire game.
	 *
	 * @param target The screen we'll draw on
	 *
	 */
	public Solitaire(TitleCanvas target)
	{
		gameScreen = target;
		random = new Random(); // initialize the random numbers

		// create the cursor
		cursor = new ToggleIcon(50, 50);

		// create a brand-new deck
		Card[] deck = new Card[52];
		clearDeck(deck);

		// hydrate the table of bones, free cells, and completion piles.
		columns = new Column[8];
		freeCells = new CardSlot[4];
		foundations = new Foundation2[4];
		for (int i = 0; i < 4; i++)
		{
			freeCells[i] = new CardSlot(3 + (i * 21), 3);
		}
		for (int i = 0; i < 4; i++)
		{
			// Foundation i takes suit i; autoMoveToFoundation indexes the foundations by card suit
			// and depends on this.
			foundations[i] = new Foundation2(93 + (i * 21), 3, i);
		}

		// deal the table of bones
		dealColumns(deck);
		resetCardIndex();

		// place the cursor
		updateCursor();
	}

	private void resetCardIndex()
	{
		cardIndex = columns[cursorColumn].size() - 1;
		if (cardIndex < 0)
		{
			cardIndex = 0;
		}
	}

	/**
	 * Clears the deck so that it will be in initial, random order
	 *
	 * @param deck The deck to clear
	 *
	 */
	private void clearDeck(Card[] deck)
	{
		// empty every slot first
		for (int i = 0; i < 52; i++)
		{
			deck[i] = null;
		}
		// place every card of each suit at a random spot
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 13; j++)
			{
				placeCardRandomly(i, j, deck);
			}
		}
	}

	/**
	 * Deals onto the columns, for a new game.
	 *
	 * @param deck The deck to tap for cards
	 */
	private void dealColumns(Card[] deck)
	{
		// deal eight columns, each with six cards.
		// the first 4 columns will have one additional exposed card.
		for (int i = 0; i < 8; i++)
		{
			columns[i] = new Column(6 + (i * 21), 28);
			for (int j = 0; j < 6; j++)
			{
				columns[i].addCard(deck[(i * 6) + j]);
			}
		}
		// 8 × 6 = 48 cards fill the columns, and cards 48–51 give columns 0–3 a seventh card, so
		// all 52 are dealt.
		for (int i = 0; i < 4; i++)
		{
			columns[i].addCard(deck[48 + i]);
		}
	}

	/**
	 * Counts the number of empty free cells available to the player.
	 *
	 * @return The number of empty free cells
	 */
	public final int countEmptyCells()
	{
		int count = 0;
		Card card = null;
		for (int i = 0; i < freeCells.length; i++)
		{
			// Each card is put back at once, so counting leaves the free cells as they were.
			card = freeCells[i].take();
			if (card == null)
			{
				count++;
			}
			freeCells[i].place(card);
		}
		return count;
	}

	/**
	 * Paints the Solitaire game.
	 *
	 * @param g The graphics context on which to draw
	 */
	public final void paint(Graphics g)
	{
		BearCards.bearSprites[frame].draw(g, gameScreen.getWidth() / 2, gameScreen.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
		if(columns != null)
			for (int i = 0; i < columns.length; i++)
			{
				columns[i].paint(g);
			}
		if(freeCells != null)
			for (int i = 0; i < 4; i++)
			{
				if (freeCells[i] != null)
				{
					freeCells[i].draw(g);
				}
			}
		if(foundations != null)
			for (int i = 0; i < 4; i++)
			{
				if (foundations[i] != null)
				{
					foundations[i].paint(g);
				}
			}

		// draw the held cards and the cursor
		if (heldPile != null)
		{
			heldPile.paint(g);
		}
		if (cursor != null)
		{
			cursor.draw(g);
		}

		if(completedSuits == 4)
		{
			BearCards.font.draw(g, UiStrings.winMessage, gameScreen.getWidth() / 2, gameScreen.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Handles any and all key presses for the playing field.
	 *
	 * @param keyCode The key code to operate on
	 */
	public final void keyPressed(int keyCode)
	{
		// Once all four foundations are full, any key ends the game.
		if(completedSuits == 4) // all four suits are complete, the game is won
		{
			gameScreen.onGameOver();
			return;
		}

		// handle the standard directional keys
		switch (gameScreen.getGameAction(keyCode))
		{
			case Canvas.UP: // up, move up
				if (mode == 0 && heldPile == null)
				{
					// first, move up the stash
					cardIndex--;
					// Climbing one card lengthens the selected run. It stops when there is no
					// card, when the pair fails checkMove, or when too few cells are empty. A run
					// of n cards needs n empty cells: in a column of 7, cardIndex 5 (2 cards)
					// passes with 2 empty cells but not with 1.
					if (columns[cursorColumn].getCard(cardIndex) == null || columns[cursorColumn].getCard(cardIndex).checkMove(columns[cursorColumn].getCard(cardIndex + 1), 1) != 1
						|| ((cardIndex + 1) + countEmptyCells()) <= columns[cursorColumn].size())
					{
						resetCardIndex();
						// With nothing held, this moves the cursor from columns 0–3 up to the free
						// cell of the same index; from columns 4–7 it stays in the column.
						cancelSelection();
					}
					updateCursor();
				}
				else
				{
					cancelSelection();
					updateCursor();
				}
				return;
			case Canvas.LEFT: // left, move left
				switch (mode)
				{
					case 0:
						cursorColumn += 7; // same as cursor-- and then add 8 to the final cursor position.
						cursorColumn %= 8;
						resetCardIndex();
						break;
					case 1:
						cursorColumn--;
						// Moving left off cell 0 leads to the foundations only while a card is
						// held, so the foundations can only be reached with a card in hand.
						if (cursorColumn < 0)
						{
							if (heldPile != null)
							{
								mode = 2;
								cursorColumn = 0;
							}
							else
							{
								cursorColumn = 3;
							}
						}
						break;
					case 2:
						cursorColumn = 3;
						mode = 1;
						break;
				}
				updateCursor();
				return;
			case Canvas.RIGHT: // right, move right
				switch (mode)
				{
					case 0:
						cursorColumn++;
						cursorColumn %= 8;
						resetCardIndex();
						break;
					case 1:
						cursorColumn++;
						// Past cell 3 the cursor enters the foundations only while holding;
						// otherwise it wraps to cell 0.
						if (heldPile != null && cursorColumn >= 4)
						{
							mode = 2;
							cursorColumn = 0;
						}
						else
						{
							cursorColumn %= 4;
						}
						break;
					case 2:
						cursorColumn = 0;
						mode = 1;
						break;
				}
				updateCursor();
				return;
			case Canvas.DOWN: // down, move down
				if (mode == 0 && heldPile == null) // we want to move an exposed card down the stash
				{
					if (cardIndex < columns[cursorColumn].size() - 1) // don't allow the stash to move all the way down off/the screen
					{
						cardIndex++;
					}
					updateCursor();
				}
				else
				{
					cancelSelection();
					updateCursor();
				}
				return;
			case Canvas.FIRE: // enter, pick up a card
				if (heldPile == null) // player just picking stuff up
				{
					pickUpCard();
				}
				else // player moving his hands around
				{
					dropCard();
				}
				return;
			default:
				switch (keyCode)
				{
					// Key code -6 leaves the game for the start menu.
					case -6:
						gameScreen.showStartMenu();
						return;
				}
				return;
		}
	}

	/**
	 * Places a new card in the deck.
	 *
	 * @param suit The suit of the card
	 * @param value The value of the card
	 * @param deck The current deck of cards
	 */
	private void placeCardRandomly(int suit, int value, Card[] deck)
	{
		// pick a random spot...
		int spot = randomInt(deck.length);
		// randomInt already returns 0 to length - 1, so these checks never change the first pick;
		// the stepped picks below need them.
		if (spot < 0)
		{
			spot = -spot;
		}
		if (spot >= deck.length)
		{
			spot = spot - deck.length;
		}
		// take it if it's free...
		if (deck[spot] == null)
		{
			deck[spot] = new Card(suit, value, true);
			return;
		}
		else
		{
			spot = randomInt(deck.length);
			if (deck[spot] == null)
			{
				deck[spot] = new Card(suit, value, true);
				return;
			}
			else
			{
				// not available... try another spot
				spot = randomInt(deck.length);
				// hey... it worked!
				if (deck[spot] == null)
				{
					deck[spot] = new Card(suit, value, true);
					return;
				}
				else // randomness might not be so great... try stepping away from the last spot
				{
					// randomInt(2) - 1 is -1 or 0, so the spot steps back by up to 25 or stays
					// put; a negative result is mirrored, e.g. 3 - 10 = -7 becomes 7.
					spot = spot + ((randomInt(2) - 1) * randomInt(deck.length / 2));
					if (spot < 0)
					{
						spot = -spot;
					}
					if (spot >= deck.length)
					{
						spot = spot - deck.length;
					}
					if (deck[spot] == null)
					{
						deck[spot] = new Card(suit, value, true);
						return;
					}
					else
					{
						spot = spot + ((randomInt(2) - 1) * randomInt(deck.length / 3));
						if (spot < 0)
						{
							spot = -spot;
						}
						if (spot >= deck.length)
						{
							spot = spot - deck.length;
						}
						if (deck[spot] == null)
						{
							deck[spot] = new Card(suit, value, true);
							return;
						}
						else
						{
							spot = spot + ((randomInt(2) - 1) * randomInt(deck.length / 4));
							if (spot < 0)
							{
								spot = -spot;
							}
							if (spot >= deck.length)
							{
								spot = spot - deck.length;
							}
							if (deck[spot] == null)
							{
								deck[spot] = new Card(suit, value, true);
								return;
							}
							else // just find the first available spot
							{
								// The deck has 52 slots and clearDeck places exactly 52 cards, so
								// a slot is free whenever this runs, and the two scans around the
								// taken spot always find it.
								for (int i = spot + 1; i < deck.length; i++)
								{
									if (i < deck.length && deck[i] == null)
									{
										deck[i] = new Card(suit, value, true);
										return;
									}
								}
								for (int i = spot - 1; i >= 0; i--)
								{
									if (i >= 0 && deck[i] == null)
									{
										deck[i] = new Card(suit, value, true);
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Computes a clean absolute integer value.
	 *
	 * @param max The exclusive upper bound
	 * @return An integer.
	 */
	private int randomInt(int max)
	{
		// The remainder lies between -(max - 1) and max - 1, so its absolute value is 0 to max -
		// 1; max must be positive.
		return Math.abs(random.nextInt() % max);
	}

	/**
	 * Cancels the current selection, if any.
	 *
	 */
	private void cancelSelection()
	{
		if (mode == 1)
		{
			cursorColumn = 0;
			resetCardIndex();
			mode = 0;
		}
		else if (mode == 2)
		{
			// Foundation i sits above column i + 4, so leaving the foundations returns the cursor
			// to that column.
			cursorColumn += 4;
			resetCardIndex();
			mode = 0;
		}
		else if (heldPile != null && heldPile.size() > 1)
		{
			// A run of more than one card can only go on a column, so the cursor stays in the
			// columns.
			return;
		}
		else if (cursorColumn < 4)
		{
			cursorColumn = cursorColumn % 4;
			mode = 1;
		}
		else if (heldPile != null)
		{
			// A single held card in columns 4–7 jumps to the foundation of its own suit.
			cursorColumn = heldPile.getCard(0).suit;
			mode = 2;
		}
	}

	/**
	 * Updates the cursor when the user changes mode, columns, or stashes.
	 *
	 */
	private void updateCursor()
	{
		int xOffset = 0;
		int yOffset = 0;
		// A held pile is drawn 2 right and 13 down from the cursor spot and follows it.
		if (heldPile != null)
		{
			xOffset = 2;
			yOffset = 13;
		}
		Card card = null;
		switch (mode)
		{
			case 0: // cursor is on one of the columns
				// column offset case: 6 + (cursorIndex * 21), 28
				// card offset case: cardIndex
				card = columns[cursorColumn].getCard(cardIndex);
				if (card == null)
				{
					cursor.setPosition(columns[cursorColumn].getTopX() + xOffset, columns[cursorColumn].getTopY() + yOffset);
				}
				else
				{
					cursor.setPosition(columns[cursorColumn].getCard(cardIndex).x + xOffset, columns[cursorColumn].getCard(cardIndex).y + yOffset);
				}
				break;
			case 1: // cursor is on one of the four free cells
				cursor.setPosition(freeCells[cursorColumn].x + xOffset, freeCells[cursorColumn].y + 2);
				break;
			case 2: // cursor is on one of the four foundation piles
				cursor.setPosition(foundations[cursorColumn].x + xOffset, foundations[cursorColumn].y + 2);
				break;
		}
		if (heldPile != null)
		{
			heldPile.setPosition(cursor.posX, cursor.posY);
		}
	}

	/**
	 * Picks up a card, wherever the cursor is.
	 *
	 */
	private void pickUpCard()
	{
		Card card = null;
		switch (mode)
		{
			case 0:
				// cannot pick up from a non movable object!
				if (!columns[cursorColumn].canMoveFrom(cardIndex))
				{
					return;
				}
				// pick up a cascade
				heldPile = columns[cursorColumn].splitAt(cardIndex);
				resetCardIndex();
				// This is the new top card of the source column; dropCard takes the pile back onto
				// it without a checkMove test.
				heldSource = columns[cursorColumn].peekTop();
				cursor.selected = true;
				updateCursor();
				toggleFrame();
				return;
			case 1:
				card = freeCells[cursorColumn].take();
				if (card == null)
				{
					return;
				}
				// pick up just one card
				heldSource = null;
				heldPile = new Column(0, 0);
				heldPile.addCard(card);
				cursor.selected = true;
				updateCursor();
				toggleFrame();
		}
	}

	/**
	 * Finds out where the cursor is located on the main deck, what card was
	 * selected, and tries to place it somewhere else on the field.
	 *
	 */
	private void dropCard()
	{
		Card card = null;
		switch (mode)
		{
			case 0:
				card = columns[cursorColumn].peekTop();
				// drop a card and/or set of cards...
				if (card == null || card == heldSource || card.checkMove(heldPile.getCard(0), 1) == 1)
				{
					// An empty column takes any pile.
					columns[cursorColumn].addAll(heldPile);
					resetCardIndex();
					heldSource = null;
					heldPile = null;
					cursor.selected = false;
					updateCursor();
					toggleFrame();

				}
				break;
			case 1:
				// return a single card to a free cell, if one is available
				if (!freeCells[cursorColumn].isEmpty())
				{
					break;
				}
				// Only single cards reach this point, because cancelSelection keeps multi-card
				// piles in the columns.
				freeCells[cursorColumn].place(heldPile.getCard(0));
				heldSource = null;
				heldPile = null;
				cursor.selected = false;
				updateCursor();
				toggleFrame();
				break;
			case 2:
				// put the card on its foundation pile, if it fits there...
				if (foundations[cursorColumn].acceptCard(heldPile.getCard(0)))
				{
					heldSource = null;
					heldPile = null;
					cursor.selected = false;
					mode = 0;
					cursorColumn = 0;
					updateCursor();
					toggleFrame();
				}
				break;
		}
		updateCursor();
		// try these out if laying down for a show...
		if (mode != 2)
		{
			// mode is still 2 here only when the foundation refused the card, so every other drop
			// attempt sets off auto-moves, repeated until nothing moves.
			while (autoMoveToFoundation())
			{
				resetCardIndex();
			}
		}
		// see how many suits are completed.  if it's four, then the game is won!
		completedSuits = 0;
		for (int i = 0; i < 4; i++)
		{
			card = foundations[i].card;
			// With the 12, 0, 1 … 11 order, rank 11 on top means all 13 cards of the suit are in.
			if (card != null && card.rank == 11)
			{
				completedSuits++;
			}
		}
	}

	/**
	 * Attempts to move everything to the foundation piles.
	 * @return true if something was moved; false otherwise.
	 */
	public final boolean autoMoveToFoundation()
	{
		boolean result = false;
		Card topCard = null;
		for (int i = 0; i < 8; i++)
		{
			topCard = columns[i].peekTop();
			if (topCard != null && foundations[topCard.suit].acceptCard(topCard))
			{
				result = true;
				columns[i].truncateTo(columns[i].size() - 1);
			}
		}
		for (int i = 0; i < 4; i++)
		{
			topCard = freeCells[i].take();
			// A card that cannot go up goes back to its cell.
			if (topCard == null || !foundations[topCard.suit].acceptCard(topCard))
			{
				freeCells[i].place(topCard);
			}
			else
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Toggles the frame number between 0 and 1, representing pick-up and hand-down actions.
	 *
	 */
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
}
