/*
 * Checks the game rules directly on the model classes, with no keys pressed: Card.checkMove in the
 * Klondike mode 1 and the Spider mode 2, the foundations, the stock, Spider's run removal, the
 * score table and keypad name entry.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import com.ixnolor.bearcards.BearCards;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the games rest on. Ranks: 0 is the 2, 11 the King, 12 the Ace; suits 0 and 1 are black. */
public class GameRulesTest
{
	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.start(); // cards take their sprites and back from the running MIDlet
	}

	@Test
	public void klondikeRuleWantsOneRankLowerInTheOtherColour()
	{
		// The black 6 (rank 4) takes a red 5 with result 1 and a black 5 with 3. A gap in rank
		// gives -1, and so does the Ace on the King.
		Card blackSix = new Card(0, 4, true);
		assertEquals(1, blackSix.checkMove(new Card(2, 3, true), 1));
		assertEquals(3, blackSix.checkMove(new Card(1, 3, true), 1));
		assertEquals(-1, blackSix.checkMove(new Card(2, 2, true), 1));
		assertEquals(-1, new Card(0, 12, true).checkMove(new Card(2, 11, true), 1));
	}

	@Test
	public void spiderRuleWantsOneRankLowerAndEndsWithTheAce()
	{
		// In mode 2 the suit decides the result: 3 for the same suit and 1 for another. The 2
		// (rank 0) takes its own Ace, which closes the run, but the Ace takes no King and the 6
		// takes no King.
		Card six = new Card(0, 4, true);
		assertEquals(3, six.checkMove(new Card(0, 3, true), 2));
		assertEquals(1, six.checkMove(new Card(3, 3, true), 2));
		assertEquals(3, new Card(0, 0, true).checkMove(new Card(0, 12, true), 2));
		assertEquals(-1, new Card(0, 12, true).checkMove(new Card(0, 11, true), 2));
		assertEquals(-1, six.checkMove(new Card(0, 11, true), 2));
	}

	@Test
	public void foundationsTakeTheirSuitFromTheAceUp()
	{
		// Both piles are built for suit 1. A 2 laid before the Ace is refused, and so is another
		// suit's Ace. Then the Ace and the 2 go on, and the 4 (rank 2) is refused because it skips
		// the 3.
		FoundationPile klondike = new FoundationPile(0, 0, 1);
		Foundation2 freeCell = new Foundation2(0, 0, 1);
		assertFalse(klondike.acceptCard(new Card(1, 0, true)));
		assertFalse(freeCell.acceptCard(new Card(1, 0, true)));
		assertFalse(klondike.acceptCard(new Card(2, 12, true)));
		assertFalse(freeCell.acceptCard(new Card(2, 12, true)));
		assertNull(klondike.card);
		assertNull(freeCell.card);

		assertTrue(klondike.acceptCard(new Card(1, 12, true)));
		assertTrue(freeCell.acceptCard(new Card(1, 12, true)));
		assertTrue(klondike.acceptCard(new Card(1, 0, true)));
		assertTrue(freeCell.acceptCard(new Card(1, 0, true)));
		assertFalse(klondike.acceptCard(new Card(1, 2, true)));
		assertFalse(freeCell.acceptCard(new Card(1, 2, true)));
		assertEquals(0, klondike.card.rank);
		assertEquals(0, freeCell.card.rank);
	}

	@Test
	public void stockDealsByThreeAndRecyclesWithoutThePlayedCard()
	{
		// Seven cards, ranks 0 to 6, are dealt by three. After the first deal, pickCard takes rank
		// 5. The third deal returns true as the stock restarts with the six cards left, rank 0
		// first again.
		Card[] cards = new Card[7];
		for (int rank = 0; rank < 7; rank++)
			cards[rank] = new Card(0, rank, true);
		Stock stock = new Stock(18, 24, 3, cards);
		assertFalse(stock.deal());
		assertEquals(5, stock.pickCard().rank);
		assertFalse(stock.deal());
		assertTrue("the stock starts again", stock.deal());
		assertEquals(6, stock.size());
		for (int i = 0; i < 6; i++)
			assertNotEquals(5, stock.getCard(i).rank);
		assertEquals(0, stock.getCard(0).rank);
	}

	@Test
	public void tableauGivesUpOnlyAWholeRunOfOneSuit()
	{
		// Each column holds a face-down card, then King to 2 of suit 1, then the Ace: 14 cards.
		// The finished run leaves whole and the hidden card turns up. In the other column a suit-0
		// 8 (rank 6) breaks the run, so the call returns -1.
		Tableau done = new Tableau(2, 24);
		Tableau mixed = new Tableau(2, 24);
		done.addCard(new Card(3, 5, false));
		mixed.addCard(new Card(3, 5, false));
		for (int rank = 11; rank >= 0; rank--)
		{
			done.addCard(new Card(1, rank, true));
			mixed.addCard(new Card(rank == 6 ? 0 : 1, rank, true));
		}
		done.addCard(new Card(1, 12, true));
		mixed.addCard(new Card(1, 12, true));

		assertEquals(1, done.removeCompletedRun());
		assertEquals(1, done.size());
		assertTrue("the card under the run turns up", done.peekTop().faceUp);
		assertEquals(-1, mixed.removeCompletedRun());
		assertEquals(14, mixed.size());
	}

	@Test
	public void fullScoreTableMakesRoomOnlyForABetterScore()
	{
		// Scores 10 to 50 fill the table, and 5 and 0 find no room. 60 does, and adding it drops
		// the 10.
		ScoreStore table = new ScoreStore("RulesTable");
		for (long score = 10; score <= 50; score += 10)
			table.addRecord(score, "p" + score);
		assertFalse(table.makeRoomFor(5));
		assertFalse(table.makeRoomFor(0));
		assertArrayEquals(new long[] { 50, 40, 30, 20, 10 }, table.getScores());

		assertTrue(table.makeRoomFor(60));
		table.addRecord(60, "best");
		assertArrayEquals(new long[] { 60, 50, 40, 30, 20 }, table.getScores());
		assertEquals("best", table.getNames()[0]);
	}

	@Test
	public void nameEntryCyclesAKeyTogglesCaseAndDeletes()
	{
		TextInput name = new TextInput("", 2, 110, new MainCanvas(BearCards.getInstance()));
		for (int press = 0; press < 6; press++)
			name.keyPressed(KEY_7); // p q r s 7 p
		// POUND makes the KEY_2 that follows an upper-case A. DELETE removes it, and two presses
		// of 0 end on the digit.
		name.keyPressed(POUND);
		name.keyPressed(KEY_2);
		assertEquals(" pA", name.text);
		name.keyPressed(DELETE);
		name.keyPressed(KEY_0);
		name.keyPressed(KEY_0);
		assertEquals(" p0", name.text);
	}
}
