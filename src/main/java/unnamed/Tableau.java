/*
 * Lays out a column of cards, placing each card 11 pixels below a face-up card or 5 pixels below a
 * face-down one. split returns the cards from an index down as a new Tableau. truncate drops those
 * cards and turns the new bottom card face up. isValidRun and removeCompletedRun both check
 * adjacent pairs by requiring checkMove(next, 2) to return 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tableau extends CardPile2
{
	public Tableau(int _x,int _y)
	{
		super(_x,_y);
	}

	public final void addCard(Card c)
	{
		super.addCard(c);
		if(cards==null)
			return;
		if(cards.length==1)
		{
			cards[0].setPosition(x,y);
		}
		else
		{
			// Only the newly added card is placed, relative to the card above it.
			if(cards[cards.length-2].faceUp)
				cards[cards.length-1].setPosition(x,cards[cards.length-2].y+11);
			else
				cards[cards.length-1].setPosition(x,cards[cards.length-2].y+5);
		}
	}

	public final void addAll(CardPile2 another)
	{
		super.addAll(another);
		if(cards==null||cards.length==0)
			return;
		else
			setPosition(x,y);
	}

	public final boolean isValidRun(int start)
	{
		if(cards == null || start < 0 || start >= cards.length)
		{
			return false;
		}
		else
		{
			if( start == cards.length-1 )
			{
				return true;
			}
			for(int i = start; i < cards.length-1; ++i )
			{
				if( cards[i].checkMove( cards[i+1], 2 ) != 3 )
				{
					return false;
				}
			}
			return true;
		}
	}

	public final Tableau split(int start)
	{
		if(cards==null||start<0||start>=cards.length)
			return null;
		if(start==0)
			{
				// Splitting at 0 moves every card into a new Tableau offset 2 pixels from the
				// first card and leaves this one with null cards.
				Tableau result=new Tableau(cards[0].x+2,cards[0].y+2);
				result.addAll(this);
				this.cards=null;
				return result;
			}
		else
			{
				// split the array of cards
				final CardPile2 pile = takeTop( cards.length-start );
				Tableau newPile = null;

				// When takeTop leaves this pile empty, the new pile is positioned from its own
				// first card instead.
				if(cards==null||cards.length==0)
				{
					newPile=new Tableau(pile.getCard(0).x+2,pile.getCard(0).y+2);
				}
				else
					newPile=new Tableau(cards[cards.length-1].x+2,cards[cards.length-1].y+2);
				newPile.addAll(pile);
				return newPile;
			}
	}

	public final void truncate(int start)
	{
		if(cards==null||cards.length==0||start<0||start>=cards.length)
			return;
		if(start==0)
		{
			cards=null;
			return;
		}
		Card[] newCards=new Card[start];
		for(int i=0;i<start;++i)
		{
			newCards[i]=cards[i];
		}
		cards[start-1].faceUp=true;
		cards=newCards;
	}

	public final int getX()
	{
		if(cards!=null)
			return cards[cards.length-1].x;
		else
			return x;
	}

	public final int getY()
	{
		if( cards != null )
			return cards[cards.length-1].y;
		else
			return y;
	}

	public final int removeCompletedRun()
	{
		if(this.cards!=null&&this.cards.length>=13)
		{
			boolean valid=true;
			// Checks the last 13 cards: each one except the bottom card must be face up and pass
			// the pair check with the next card. With 20 cards, indices 7 to 18 are tested and
			// truncate(7) keeps the first 7.
			for(int i=this.cards.length-13;i<this.cards.length-1;++i)
			{
				if(!this.cards[i].faceUp||this.cards[i].checkMove( this.cards[i+1], 2 )!=3)
				{
					valid=false;
				}
			}
			if(valid)
			{
				int suit = this.cards[this.cards.length-1].suit;
				truncate( this.cards.length-13 );
				return suit;
			}
			else
			{
				return -1;
			}
		}
		else
		{
			return -1;
		}
	}

	public final void setPosition(int _x,int _y)
	{
		this.x=_x;
		this.y=_y;
		cards[0].setPosition(_x,_y);
		for(int i=1;i<cards.length;++i)
		{
			if(cards[i-1].faceUp)
				cards[i].setPosition(this.x,cards[i-1].y+11);
			else
				cards[i].setPosition(this.x,cards[i-1].y+5);
		}
	}

	public final void draw(Graphics g)
	{
		if(cards==null||cards.length==0)
			return;
		for(int i=0;i<cards.length;++i)
		{
			cards[i].paint(g);
		}
	}
}
