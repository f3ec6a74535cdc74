/*
 * Holds at most one card at a fixed position, drawing the reserve image and then either the card
 * or a card back.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class CardSlot
{
	private Card card;
	public int x;
	public int y;
	
	public CardSlot(int _x,int _y )
	{
		this.x=_x;
		this.y=_y;
	}
	
	public final void draw(Graphics g)
	{
		g.drawImage(BearCards.reserveImage,x,y,Graphics.TOP|Graphics.LEFT);
		if(card!=null)
			card.paint(g);
		else
			Card.paintBack(x, y, g);
	}
	
	public final boolean isEmpty()
	{
		if(card==null)
			return true;
		else
			return false;
	}
	
	public final void place(Card _card)
	{
		// A slot that already holds a card ignores the new one, so callers must take() first;
		// placing null leaves the slot empty.
		if(this.card==null)
		{
			this.card=_card;
			if(this.card!=null)
				this.card.setPosition(this.x,this.y);
		}
	}
	
	public final Card take()
	{
		Card result=this.card;
		this.card=null;
		return result;
	}
}
