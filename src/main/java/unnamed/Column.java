package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A tableau column whose cards cascade down from (x, y); each card sits 11 pixels below a face-up
 * predecessor and 5 below a face-down one.
 */
public final class Column extends CardPile2
{
	public Column(int x, int y)
	{
		super(x, y);
	}

	/**
	 * Adds a card to the pile.
	 *
	 * @param card The card to add to the pile
	 */
	public final void addCard(Card card)
	{
		super.addCard(card);
		// Only the newly added card is placed; earlier cards keep their positions.
		if(cards == null)
			;
		else if (cards.length == 1)
		{
			cards[0].setPosition(this.x, this.y);
		}
		// makes sure that cards are laid out overlapping
		else if (cards[cards.length - 2].faceUp) // regular overlap
		{
			cards[cards.length - 1].setPosition(this.x, cards[cards.length - 2].y + 11);
		}
		else // tighter overlap
		{
			cards[cards.length - 1].setPosition(this.x, cards[cards.length - 2].y + 5);
		}
	}

	/**
	 * Adds a group of cards.
	 *
	 * @param group The pile whose cards are added
	 */
	public final void addAll(CardPile2 group)
	{
		super.addAll(group);
		// Every card is laid out again from the column origin, because the added cards still carry
		// the coordinates of their old pile.
		if (cards == null || cards.length == 0)
			;
		else
		{
			setPosition(this.x, this.y);
		}
	}

	/**
	 * Checks whether a stack can be picked up by selecting which card to start on.
	 *
	 * @param start The position in the pile to start
	 * @return true if the cards from start onward can be moved; false otherwise
	 */
	public final boolean canMoveFrom(int start)
	{
		if (cards == null || start < 0 || start >= cards.length)
		{
			return false;
		}
		// the last card can always be brought off; it's by itself
		if (start == cards.length - 1)
		{
			return true;
		}
		// everything else is harder: make sure that it's valid to move a stash from here.
		for (int i = start; i < cards.length - 1; i++)
		{
			// A run can move only if each card accepts the one after it, with checkMove returning
			// 1.
			if (cards[i].checkMove(cards[i + 1], 1) != 1)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Splits the cards from the given position onward off the stack.
	 * @param start The position in the stash to begin popping from, inclusively
	 *
	 * @return A new Column with the cards in question copied within; it may be null.
	 */
	public final Column splitAt(int start)
	{
		if (cards == null || start < 0 || start >= cards.length)
		{
			return null;
		}
		if (start == 0)
		{
			// Taking the whole column leaves this one with a null card array; the new pile is
			// offset 2 pixels so it reads as lifted.
			Column toMove = new Column(cards[0].x + 2, cards[0].y + 2);
			toMove.addAll(this);
			this.cards = null;
			return toMove;
		}
		CardPile2 pile = takeTop(cards.length - start);
		Column result = null;
		// The pile is placed 2 pixels right of and below the card now on top, or below the first
		// moved card when nothing remains.
		if (cards == null || cards.length == 0)
		{
			result = new Column(pile.getCard(0).x + 2, pile.getCard(0).y + 2);
		}
		else
		{
			result = new Column(cards[cards.length - 1].x + 2, cards[cards.length - 1].y + 2);
		}
		result.addAll(pile);
		return result;
	}

	/**
	 * Cuts the card array short, keeping the first so many items
	 * in position and turning the new top card face up.
	 *
	 * @param end The number of cards to keep
	 */
	public final void truncateTo(int end)
	{
		if (cards == null || cards.length == 0 || end < 0 || end >= cards.length)
		{
			return;
		}
		if (end == 0)
		{
			cards = null;
			return;
		}
		Card[] resized = new Card[end];
		for (int i = 0; i < end; i++)
		{
			resized[i] = cards[i];
		}
		// The card is turned face up through the old array; the resized array holds the same card
		// object.
		cards[end - 1].faceUp = true;
		this.cards = resized;
	}

	/**
	 * Gets the X position of the top card of the column.
	 *
	 * @return The top card's X coordinate
	 */
	public final int getTopX()
	{
		if (cards != null)
		{
			return cards[cards.length - 1].x;
		}
		return x;
	}

	/**
	 * Gets the Y position of the top card of the column.
	 *
	 * @return The top card's Y coordinate
	 */
	public final int getTopY()
	{
		if (cards != null)
		{
			return cards[cards.length - 1].y;
		}
		return y;
	}

	/**
	 * Sets the position of the column.
	 *
	 * @param x The new x value
	 * @param y The new y value
	 */
	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
		cards[0].setPosition(x, y);
		// Same spacing rule as addCard: an origin y of 28 with face-up cards gives 28, 39, 50.
		for (int i = 1; i < cards.length; i++)
		{
			if (cards[i - 1].faceUp)
			{
				cards[i].setPosition(this.x, cards[i - 1].y + 11);
			}
			else
			{
				cards[i].setPosition(this.x, cards[i - 1].y + 5);
			}
		}
	}

	/**
	 * Paints the column onto the graphics context.
	 *
	 * @param g The graphics to draw on
	 */
	public final void paint(Graphics g)
	{
		if(cards == null || cards.length == 0)
			return;
		for (int i = 0; i < cards.length; i++)
		{
			cards[i].paint(g);
		}
	}
}
