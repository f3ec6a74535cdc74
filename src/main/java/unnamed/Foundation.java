package unnamed;

import javax.microedition.lcdui.Graphics;

/** The Spider pile that shows one card for each finished King-to-Ace run. */
public final class Foundation extends CardPile2
{
	public Foundation(int x, int y)
	{
		super(x, y);
	}

	public final void addCard(Card c)
	{
		super.addCard(c);
		if(cards==null)
			return;
		// Each finished run sits 5 pixels right of the one before: the third at x+10.
		cards[cards.length-1].setPosition(x+(cards.length-1)*5,y);
	}

	public final void paint(Graphics g)
	{
		if(cards==null)
			return;
		for(int i=0;i<cards.length;++i)
			cards[i].paint(g);
	}
}
