package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

/**
 * One completion pile per suit; only its top card is kept, drawn over the suit's sprite.
 */
public final class Foundation2
{
	public Card card = null;
	public int x = 0;
	public int y = 0;
	private int suit = 0;

	public Foundation2(int x, int y, int suit)
	{
		this.x = x;
		this.y = y;
		this.suit = suit;
	}

	public final void paint(Graphics g)
	{
		BearCards.completeSprites[suit].draw(g, x, y, Graphics.LEFT | Graphics.TOP);
		if (card != null)
		{
			card.paint(g);
		}
	}

	/**
	 * Tries to add a card to the foundation pile.
	 *
	 * @param card The card to add to the pile
	 * @return Whether the card was taken in
	 */
	public final boolean acceptCard(Card card)
	{
		if (card == null)
		{
			return false;
		}
		if (this.suit == card.suit)
		{
			// The pile opens with rank 12, then takes 0, then each next rank up to 11.
			if (this.card == null)
			{
				if (card.rank == 12)
				{
					this.card = card;
					this.card.setPosition(x, y);
					return true;
				}
				return false;
			}
			else if (this.card.rank == 12 && card.rank == 0)
			{
				this.card = card;
				this.card.setPosition(x, y);
				return true;
			}
			else if (this.card.rank == card.rank - 1)
			{
				this.card = card;
				this.card.setPosition(x, y);
				return true;
			}
		}
		return false;
	}
}
