/*
 * A growable pile of cards held in an array that is reallocated on each successful add or take,
 * with the top card at the end. addCard and addAll append to the end, takeTop splits the last
 * cards off into a new pile, and getCard, peekTop and size read it, treating a null array as
 * empty.
 */
package unnamed;

public class CardPile2 
{

	/**
	 * Null means empty; index 0 is the bottom card and the last index is the top.
	 */
	public Card [] cards = null;
	public int x = 0 ;
	public int y = 0;
	
	public CardPile2 (int x , int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Keeps the given array itself, so later changes to it show in this pile; x and y stay 0.
	 */
	public CardPile2 (Card [] cards)
	{
		
		this.cards = cards;
	}

	public void addCard (Card c)
	{
		if (c == null)
			return;
		// Each call copies into an array one slot longer; e.g. a 3-card pile becomes 4 slots, with
		// c at index 3, where i ends after the copy loop.
		if (cards == null || cards.length == 0)
		{
			cards = new Card [1];
			cards [0] = c;
		}
		else
		{
			Card[] tmp = cards;
			cards = new Card[tmp.length + 1];
			int i =0;
			for (i = 0; i< tmp.length; i++)
			{
				cards[i] = tmp[i];
			}
			cards[i] = c;
		}
	}
	
	public void addAll (CardPile2 pile)
	{
		if (pile == null)
			return;
		// The source pile's array must be non-null on both branches; its cards are copied after
		// this pile's own, so they end on top.
		if (cards == null)
		{
			cards = new Card[pile.cards.length];
			int i = 0;
			for (i = 0; i< cards.length; i++)
			{
				cards[i] = pile.cards[i];
			}
		}
		else
		{
			Card [] tmp = cards;
			cards = new Card [tmp.length + pile.cards.length];
			int i =0;
			for (i = 0; i< tmp.length; i++)
			{
				cards[i] = tmp[i];
			}
			for (i = 0; i< pile.cards.length; i++)
				cards [i + tmp.length] = pile.cards[i];
		}
	}
	
	/**
	 * Moves the top nbcards into a new pile in the same order; e.g. with 5 cards and nbcards 2,
	 * indices 0-2 stay and 3-4 move. A one-card pile hands over its whole array whatever nbcards
	 * is, too few cards gives null, and cards must be non-null.
	 */
	public final CardPile2 takeTop (int nbcards)
	{
		if (cards.length == 1)
		{
			Card [] tmpcards = cards;
			cards = null;
			CardPile2 pile = new CardPile2 (tmpcards);
			return pile;
		}
		else if (cards.length >= nbcards)
		{
			Card leftpile [] = new Card [cards.length - nbcards];
			Card take [] = new Card [nbcards];
			for (int i = 0; i < cards.length - nbcards; i++)
			{
				leftpile[i] = cards[i];
			}
			for (int i = 0; i < nbcards; i++)
				take [i] = cards[i + cards.length - nbcards ];

			cards = leftpile;
			CardPile2 pile = new CardPile2 (take);
			return pile;
		}
		else
			return null;
	}
	
	public final Card getCard ( int idx)
	{
		if (cards == null || idx < 0 || idx >= cards.length)
			return null;	
		return cards [idx];
	}
	
	public final Card peekTop ()
	{
		if (cards == null)
			return null;		
		else
			return cards [cards.length - 1];
	}
	
	public final int size()
	{
		return cards == null ? 0 : cards.length;
	}
	
}
