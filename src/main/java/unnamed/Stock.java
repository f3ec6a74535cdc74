/*
 * Models a draw pile whose cards stay in one array, with a window of dealCount cards starting at
 * dealOffset shown face up to the right of the pile. deal turns the current window face down and
 * moves the window on. Once the window passes the end, deal returns it to 0, compacts out the null
 * holes left by picked cards, and reports that the stock cycled. pickCard nulls the top visible
 * slot and returnCard puts a card back into that same slot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Stock extends CardPile2
{
	private int dealCount=3;
	private int dealOffset=0;
	private int pickedIndex=-1;
	private int pickedX=0;
	private int pickedY=0;
	private int visibleCount=0;
	
	public Stock(int _x,int _y,int _dealCount,Card[] _cards)
	{
		super(_x,_y);
		cards=_cards;
		for(int i=0;i<cards.length;++i)
		{
			cards[i].setPosition(this.x,this.y);
		}
		this.dealCount = _dealCount;
		this.visibleCount = this.dealCount;
		int i=0;
		// The constructor assumes the array holds at least dealCount cards.
		while( i < this.dealCount ) 
		{
			cards[dealOffset+i].setPosition(this.x+6+15+i*10,this.y);
			cards[dealOffset+i].faceUp = true;
			++i;
		}
	}
	
	public final boolean deal()
	{
		this.visibleCount = 0;
		int i = 0;
		while( i < this.dealCount )
		{
			if( dealOffset+i < cards.length )
			{
				if(cards[dealOffset+i]!=null)
				{
					cards[dealOffset+i].setPosition(x,y);
					cards[dealOffset+i].faceUp=false;
				}
			}
			++i;
		}

		dealOffset+=dealCount;
		boolean dealEnding=false;
		if(dealOffset>=cards.length)
		{
			dealOffset=0;
			dealEnding=true;
		}
		// remove the empty slots left by picked cards
		if( dealOffset == 0 )
		{
			boolean moved = true;
			// Each pass removes one run of consecutive nulls: for [A,null,null,B], nextOpenSpace
			// is 1 and numEmpty is 2, so the array becomes [A,B]. Passes repeat until no null is
			// found.
			while( moved )
			{
				int nextOpenSpace = -1;
				int numEmpty = 0;
				moved = false;
				for( int space = 0; space < cards.length; ++ space )
				{
					if( cards[space] == null )
					{
						nextOpenSpace = space;
						++numEmpty;
						moved = true;
						for( int next = space+1; next < cards.length; ++next )
						{
							if( cards[next] == null )
							{
								numEmpty++;
							}
							else
							{
								break;
							}
						}
						break;
					}
				}
				
				if( numEmpty > 0 )
				{					
					Card[] temp = new Card[cards.length-numEmpty];
					for( i = 0; i < nextOpenSpace; ++i )
					{
						temp[i] = cards[i];
					}
					for( i = nextOpenSpace; i < temp.length; ++i )
					{
						temp[i] = cards[i+numEmpty];
					}
					cards = temp;
				}
			}
		}

		for( i = 0; i < dealCount; ++i )
		{
			if( dealOffset+i < cards.length )
			{
				if( cards[dealOffset+i] != null )
				{
					visibleCount++;
					cards[dealOffset+i].setPosition( x + 6 + 15 + i*10, y );
					cards[dealOffset+i].faceUp = true;
				}
			}
		}
		return dealEnding;
	}
	
	public final void fillGap()
	{
		// When the whole visible window has been picked, the nearest earlier card is moved up into
		// slot dealOffset and shown face up at the first visible position.
		if(dealOffset!=0&&cards[dealOffset]==null)
		{
			for(int i=dealOffset-1;i>=0;--i)
			{
				if(cards[i]!=null)
				{
					cards[dealOffset]=cards[i];
					cards[dealOffset].faceUp=true;
					cards[dealOffset].setPosition(x+6+15,y);
					cards[i]=null;
					break;
				}
			}
		}
	}
	
	public final Card pickCard()
	{
		Card result = null;
		// Scans the window from its last slot backwards, so the rightmost non-null visible card is
		// taken; visibleCount becomes its index within the window.
		for( int i = dealCount -1; i >= 0; --i )
		{
			pickedIndex = dealOffset+i;
			if( pickedIndex < cards.length )
			{
				result = cards[pickedIndex];
				if( result != null )
				{
					visibleCount = i;
					break;
				}
			}
		}
		if(result!=null)
		{
			pickedX=result.x;
			pickedY=result.y;
			result=new Card(cards[pickedIndex].suit,cards[pickedIndex].rank,true);
			cards[pickedIndex]=null;
		}
		return result;
	}
	
	public final void returnCard(Card card)
	{
		// pickedIndex is -1 when nothing was picked, and then the card is not stored.
		if( pickedIndex != -1 )
		{
			visibleCount++;
			card.setPosition(pickedX,pickedY);
			cards[pickedIndex] = card;
		}
		pickedIndex = -1;
		pickedX = -1;
		pickedY = -1;
	}
	
	public final void draw(Graphics g)
	{
		Card.paintBack(x, y, g);
		for( int i = 0; i < dealCount; ++i )
		{
			if( dealOffset+i < cards.length )
			{
				if(cards[dealOffset+i]!=null)
					cards[dealOffset+i].paint(g);
			}
		}
		if( dealOffset > 0 && cards[dealOffset]==null )
		{
			for( int i = dealOffset-1; i >= 0; --i )
			{
				if( cards[i] != null )
				{
					Card card=new Card(cards[i].suit,cards[i].rank,true);
					card.setPosition(x+6+15,y);
					card.paint(g);
					break;
				}
			}
		}
	}
	
	public final int cardX(int cardIndex)
	{
		if(cardIndex==0)
			return x;
		// Index 0 gives the pile's x; any other index gives the x of the last visible card, for
		// example x+21+20 when visibleCount is 3.
		return x+6+15+(this.visibleCount-1)*10;
	}
	
	public final int getY()
	{
		return y;
	}
}
