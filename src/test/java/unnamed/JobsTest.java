/*
 * Drives the running BearCards MIDlet through Phone. openGame walks the menus by key presses, and
 * the tests plant chosen cards or counters into private fields with Phone.get and Phone.set, press
 * more keys, then assert on screens, fields and saved stores. All tests share one MIDlet, its
 * canvases and its record stores, so NAME_ASCENDING runs them in job order: job01 sees the splash
 * kept from start-up, and job14 ends the MIDlet. Tests that change a saved choice set it back
 * before they end.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import com.ixnolor.bearcards.BearCards;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One test for each job of ../shared/JOBS.md, pressing keys on the MIDlet that MicroEmulator runs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest
{
	/**
	 * These are places in the Select Game list; openGame presses DOWN this many times.
	 */
	private static final int SOLITAIRE = 0, SPIDER = 1, FREE_CELL = 2;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.start();
	}

	/** From a fresh main menu: Start Game, then the game at that place in Select Game. */
	private static Object openGame(int index) throws Exception
	{
		// A fresh GameCanvas puts the cursor on its first item, so FIRE opens Start Game and the
		// count of DOWN presses picks the game.
		mainMenu();
		press(FIRE);
		for (int i = 0; i < index; i++)
			press(DOWN);
		press(FIRE);
		return current();
	}

	/** Starts that game, leaves it for the main menu and opens the game again: a second visit. */
	private static Object openGameAgain(int index) throws Exception
	{
		openGame(index);
		press(FIRE, LEFT_SOFT, UP, FIRE); // New Game, Menu, To Main Menu
		return openGame(index);
	}

	/** Lays King to 2 of one suit on Spider's first column, and their Ace on top of the second. */
	private static void layRunBarTheAce(Tableau[] columns, int suit)
	{
		// Index 0 holds the King (rank 11) and index 11 the 2 (rank 0). The array replaces the
		// whole column, so twelve face-up cards sit there with nothing beneath, laid at the (2,
		// 24) spot of Spider's first column. Dropping the Ace onto the 2 then makes a full
		// King-to-Ace run.
		Card[] run = new Card[12];
		for (int rank = 11; rank >= 0; rank--)
			run[11 - rank] = new Card(suit, rank, true);
		columns[0].cards = run;
		columns[0].setPosition(2, 24);
		replaceTop(columns[1], new Card(suit, 12, true));
	}

	private static void replaceTop(CardPile2 pile, Card card)
	{
		// The planted card takes the old top's x and y so it is drawn where the dealt card was,
		// and the pile keeps its size.
		Card old = pile.peekTop();
		card.setPosition(old.x, old.y);
		pile.cards[pile.size() - 1] = card;
	}

	private static void assertShowsText(Object helpScreen, String path) throws Exception
	{
		// Compares the screen's lines field with what ResourceLines reads from the same path, so
		// the screen must show that file line for line.
		assertArrayEquals(ResourceLines.readLines(BearCards.getInstance(), path), (String[]) get(helpScreen, "lines"));
	}

	@Test
	public void job01_startShowsSplashThenMainMenu() throws Exception
	{
		// Phone.start kept the first ProgressCanvas it saw while polling for the main menu.
		assertNotNull("the splash came before the main menu", splash);
		assertEquals("every image loaded", 38858L, ((Long) get(splash, "loaded")).longValue());
		assertTrue(current() instanceof GameCanvas);
		// Russian is the starting language; job12 switches to English and back.
		assertEquals("Начать игру", UiStrings.mainMenuItems[0]);
	}

	@Test
	public void job02_selectGameOpensEachGameMenu() throws Exception
	{
		// Each game opens its own canvas, the same instance BearCards holds, so later visits reuse
		// it.
		assertTrue(openGame(SOLITAIRE) instanceof MainCanvas);
		assertSame(BearCards.getInstance().mainCanvas, current());
		assertTrue(openGame(SPIDER) instanceof MainCanvas2);
		assertSame(BearCards.getInstance().mainCanvas2, current());
		assertTrue(openGame(FREE_CELL) instanceof TitleCanvas);
		assertSame(BearCards.getInstance().titleCanvas, current());
		mainMenu();
		press(FIRE, UP, FIRE); // To Main Menu
		// Back at the main menu the navigator's mode is 0, the same value checked after About and
		// after declining Exit.
		assertEquals(0, ((MainMenuScreen) get(GameCanvas.class, "navigator")).mode);
	}

	@Test
	public void job03_klondikeMovesARunAndTurnsTheStock() throws Exception
	{
		openGame(SOLITAIRE);
		press(FIRE); // New Game
		SolitaireGame game = get(current(), "game");
		CardPile[] piles = get(game, "tableau");
		// Klondike deals pile i with i + 1 cards, the top one face up.
		for (int i = 0; i < 7; i++)
		{
			assertEquals(i + 1, piles[i].size());
			assertTrue(piles[i].peekTop().faceUp);
		}
		// The planted tops set up one legal move (black 4 onto red 5) and one refused move (black
		// 4 onto red 9), plus the red 3 and black 8 used later.
		replaceTop(piles[2], new Card(0, 2, true)); // black 4
		replaceTop(piles[3], new Card(2, 7, true)); // red 9
		replaceTop(piles[4], new Card(3, 3, true)); // red 5
		replaceTop(piles[0], new Card(3, 1, true)); // red 3
		replaceTop(piles[5], new Card(0, 6, true)); // black 8
		// The cursor starts on pile 1. FIRE on pile 3 lifts its top card out of the pile, which is
		// why its size drops from 3 to 2.
		press(RIGHT, RIGHT, FIRE);
		assertEquals(2, piles[2].size());
		press(RIGHT, FIRE); // refused: the red 9
		assertEquals(4, piles[3].size());
		assertNotNull(get(game, "selection"));
		// After the refused drop the black 4 stays selected, so it now goes onto the red 5: pile 5
		// grows from 5 to 6 with rank 2 on top.
		press(RIGHT, FIRE);
		assertEquals(6, piles[4].size());
		assertEquals(2, piles[4].peekTop().rank);
		assertTrue("the card left behind turns up", piles[2].peekTop().faceUp);
		assertEquals(5, ((Integer) get(game, "score")).intValue());
		press(LEFT, LEFT, LEFT, LEFT, FIRE, RIGHT, RIGHT, RIGHT, RIGHT, FIRE); // the red 3 leaves pile 1 empty
		assertEquals(0, piles[0].size());

		Stock stock = get(game, "stock");
		int dealCount = get(stock, "dealCount");
		// Four LEFT presses bring the cursor back to pile 1 and UP moves it to the stock. After
		// one turn, dealOffset equals dealCount.
		press(LEFT, LEFT, LEFT, LEFT, UP, FIRE); // to the stock, turn it
		assertEquals(dealCount, ((Integer) get(stock, "dealOffset")).intValue());
		// The test treats cards[2 * dealCount - 1] as the waste card it can take; with dealCount 3
		// that is index 5.
		int waste = 2 * dealCount - 1;
		stock.cards[waste] = new Card(2, 6, true); // red 8 on the waste
		press(RIGHT, FIRE, DOWN, LEFT, FIRE); // take it to the empty pile 1: only a King goes there
		assertEquals(0, piles[0].size());
		press(UP, FIRE); // back to the waste
		assertEquals(6, stock.getCard(waste).rank);
		press(DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE, LEFT, LEFT, FIRE); // black 8 onto the red 9
		assertEquals(5, piles[3].size());
		// 10 is 5 more than after the first move; the red 8 that left the waste and came back
		// added nothing.
		assertEquals("the waste card that went back scores nothing", 10, ((Integer) get(game, "score")).intValue());
	}

	@Test
	public void job04_klondikeMenuKeepsDealCountAndReturnsToTheGame() throws Exception
	{
		MainCanvas canvas = (MainCanvas) openGame(SOLITAIRE);
		GameMenuScreen menu = get(canvas, "menu");
		press(DOWN, DOWN, FIRE, DOWN, FIRE); // Deal By: 1 card
		// The choice is saved as a byte under the key SolitairDIfficult, and New Game reads it to
		// build a stock that deals one card.
		assertEquals(1, SaveStore.readByte("SolitairDIfficult"));
		press(UP, UP, FIRE); // New Game
		SolitaireGame game = get(canvas, "game");
		assertEquals(1, ((Integer) get(get(game, "stock"), "dealCount")).intValue());

		press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE); // Menu, Help
		assertShowsText(get(menu, "helpScreen"), BearCards.solHelpPath);
		press(FIRE, UP, UP, FIRE); // back, High Scores
		assertEquals(2, ((Integer) get(menu, "screenMode")).intValue());
		press(FIRE, DOWN, DOWN, DOWN, FIRE); // back, Return
		// State 2 with the same game object shows that Return resumed the game instead of dealing
		// a new one.
		assertEquals(2, ((Integer) get(canvas, "state")).intValue());
		assertSame(game, get(canvas, "game"));
		press(LEFT_SOFT, DOWN, FIRE); // Menu, To Main Menu
		assertTrue(current() instanceof GameCanvas);
		// Writes the default 0 back so later visits deal as before.
		SaveStore.writeByte("SolitairDIfficult", 0);
	}

	@Test
	public void job05_klondikeWinOnASecondVisitEntersTheHighScore() throws Exception
	{
		MainCanvas canvas = (MainCanvas) openGameAgain(SOLITAIRE);
		press(FIRE);
		SolitaireGame game = get(canvas, "game");
		CardPile[] piles = get(game, "tableau");
		FoundationPile[] foundations = get(game, "foundations");
		// Three foundations are planted at the King (rank 11) and the suit-1 one at the Queen
		// (rank 10), so the suit-1 King on pile 1 is the one card left to finish.
		replaceTop(piles[0], new Card(1, 11, true)); // the last King
		foundations[0].card = new Card(0, 11, true);
		foundations[1].card = new Card(1, 10, true);
		foundations[2].card = new Card(2, 11, true);
		foundations[3].card = new Card(3, 11, true);
		press(FIRE, UP, RIGHT, FIRE); // take the King, up, to its foundation, drop
		assertEquals(4, ((Integer) get(game, "completedFoundations")).intValue());

		// The FIRE after the win opens name entry, state 3, on the same canvas.
		press(FIRE);
		assertEquals("name entry on the canvas shown", 3, ((Integer) get(canvas, "state")).intValue());
		press(KEY_2, KEY_2, POUND, KEY_3, KEY_7); // " noname" + b + D + P: ten letters, the most a name has
		press(KEY_9, KEY_9, LEFT_SOFT); // twice 9 on a full name changes nothing
		// LEFT_SOFT saves the name and score and returns to the menu, state 1.
		assertEquals(1, ((Integer) get(canvas, "state")).intValue());
		assertEquals(" nonamebDP", MainCanvas.scoreStore.getNames()[0]);
		assertEquals(10L, MainCanvas.scoreStore.getScores()[0]);
		assertFalse("the won game is not offered to return to", canvas.isGameRunning());
	}

	@Test
	public void job06_spiderDealsAndSendsAFinishedRunToTheFoundation() throws Exception
	{
		openGame(SPIDER);
		press(FIRE);
		SpiderGame game = get(current(), "game");
		Tableau[] columns = get(game, "columns");
		CardPileView stock = get(game, "stock");
		Set<Integer> suits = new HashSet<Integer>();
		for (int i = 0; i < 10; i++)
		{
			// Spider deals 54 cards, six on each of the first four columns and five on each of the
			// other six, leaving 50 of the 104 in the stock.
			assertEquals(i < 4 ? 6 : 5, columns[i].size());
			for (int j = 0; j < columns[i].size(); j++)
				suits.add(columns[i].getCard(j).suit);
		}
		assertEquals(50, stock.size());
		// Difficulty byte 0, 1 or 2 gives 1, 2 or 4 suits in play.
		assertEquals(new int[] { 1, 2, 4 }[SaveStore.readByte("SpiderDifficult")], suits.size());

		// RIGHT_SOFT deals one card to each of the ten columns: 40 cards are left and column 1
		// reaches 7.
		press(RIGHT_SOFT);
		assertEquals(40, stock.size());
		assertEquals(7, columns[0].size());

		// The dealt cards give way to a suit-2 run from King to 2 on column 1 and its Ace on
		// column 2. RIGHT FIRE lifts the Ace and LEFT FIRE drops it on the 2.
		layRunBarTheAce(columns, 2);
		press(RIGHT, FIRE, LEFT, FIRE);
		assertEquals(0, columns[0].size());
		assertEquals(1, ((Integer) get(game, "completedSets")).intValue());
		assertEquals(1, ((Foundation) get(game, "foundation")).size());
		// 599 here is the same score job08 stores after its win.
		assertEquals(500 - 1 + 100, ((Integer) get(game, "score")).intValue());
	}

	@Test
	public void job07_spiderMenuKeepsDifficultyAndShowsHelp() throws Exception
	{
		MainCanvas2 canvas = (MainCanvas2) openGame(SPIDER);
		press(DOWN, DOWN, FIRE, DOWN, DOWN, FIRE); // Difficult: Hard
		// Hard is saved as byte 2, so the next new game uses all four suits.
		assertEquals(2, SaveStore.readByte("SpiderDifficult"));
		press(DOWN, FIRE); // Help
		assertShowsText(get(get(canvas, "menu"), "helpScreen"), BearCards.spiderHelpPath);
		press(FIRE, UP, UP, UP, FIRE); // back, New Game
		SpiderGame game = get(canvas, "game");
		Set<Integer> suits = new HashSet<Integer>();
		for (Tableau column : (Tableau[]) get(game, "columns"))
			for (int j = 0; j < column.size(); j++)
				suits.add(column.getCard(j).suit);
		assertEquals(4, suits.size());
		press(LEFT_SOFT, DOWN, FIRE); // Menu, High Scores
		assertEquals(2, ((Integer) get(get(canvas, "menu"), "screenMode")).intValue());
		press(FIRE, DOWN, DOWN, DOWN, FIRE); // back, Return
		assertSame(game, get(canvas, "game"));
		assertEquals(2, ((Integer) get(canvas, "state")).intValue());
		// Writes back the default 0.
		SaveStore.writeByte("SpiderDifficult", 0);
	}

	/** New Game from Spider's menu, then its last run home: the win, and the key after it. */
	private static void winSpider(MainCanvas2 canvas) throws Exception
	{
		press(FIRE);
		// FIRE starts a new game. completedSets is then set to 7 so the planted run is the eighth
		// of the 104 cards' eight runs, and the last FIRE is the key pressed after the win.
		SpiderGame game = get(canvas, "game");
		set(game, "completedSets", 7);
		layRunBarTheAce((Tableau[]) get(game, "columns"), 0);
		press(RIGHT, FIRE, LEFT, FIRE, FIRE);
	}

	@Test
	public void job08_spiderWinOnASecondVisitEntersTheHighScore() throws Exception
	{
		MainCanvas2 canvas = (MainCanvas2) openGameAgain(SPIDER);
		winSpider(canvas);
		assertEquals("name entry on the canvas shown", 3, ((Integer) get(canvas, "state")).intValue());
		// Three presses of 9 add y to the prefilled " noname".
		press(KEY_9, KEY_9, KEY_9, LEFT_SOFT);
		assertEquals(1, ((Integer) get(canvas, "state")).intValue());
		assertEquals(" nonamey", MainCanvas2.scoreStore.getNames()[0]);
		assertEquals(599L, MainCanvas2.scoreStore.getScores()[0]);
		assertFalse("the won game is not offered to return to", canvas.hasGame());

		// Four 1000 scores go above the 599, so a second 599 is too low to enter: there is no name
		// entry, and the state goes straight to 1.
		for (int i = 0; i < 4; i++)
			MainCanvas2.scoreStore.addRecord(1000L, "best");
		winSpider(canvas); // 599 again, too low for the full table
		assertEquals(1, ((Integer) get(canvas, "state")).intValue());
		assertFalse("the ended game is not offered to return to", canvas.hasGame());
	}

	@Test
	public void job09_freeCellUsesACellMovesToFoundationsAndWinsOnASecondVisit() throws Exception
	{
		TitleCanvas canvas = (TitleCanvas) openGameAgain(FREE_CELL);
		press(FIRE);
		Solitaire game = get(canvas, "game");
		Column[] columns = get(game, "columns");
		CardSlot[] cells = get(game, "freeCells");
		for (int i = 0; i < 8; i++)
			assertEquals(i < 4 ? 7 : 6, columns[i].size());
		columns[0].cards[5] = new Card(1, 10, true); // no Ace comes up
		// The top becomes the suit-0 King that FIRE UP FIRE lifts into free cell 1.
		replaceTop(columns[0], new Card(0, 11, true));
		press(FIRE, UP, FIRE); // to free cell 1
		assertFalse(cells[0].isEmpty());
		assertEquals(6, columns[0].size());

		Foundation2[] foundations = get(game, "foundations");
		// Each foundation gets its suit's Queen and every column is emptied. The suit-0 King waits
		// in the cell and suits 1 to 3 get their Kings on columns 2 to 4, so those four Kings
		// finish the game.
		for (int i = 0; i < 4; i++)
		{
			foundations[i].card = new Card(i, 10, true);
			columns[i].cards = null;
			columns[i + 4].cards = null;
		}
		for (int i = 1; i < 4; i++)
			columns[i].addCard(new Card(i, 11, true));
		press(DOWN, UP); // UP on an empty column 1 goes to the free cell above it
		assertEquals(1, ((Integer) get(game, "mode")).intValue());
		press(DOWN, RIGHT, UP); // and so it does on column 2, which holds one card
		assertEquals(1, ((Integer) get(game, "mode")).intValue());
		assertEquals(1, ((Integer) get(game, "cursorColumn")).intValue());
		press(DOWN, LEFT, UP); // on the empty column 8 the hand stays
		assertEquals(0, ((Integer) get(game, "mode")).intValue());
		assertEquals(7, ((Integer) get(game, "cursorColumn")).intValue());
		press(RIGHT, RIGHT, FIRE, FIRE); // lift a King and put it back: the Kings go up
		assertTrue(cells[0].isEmpty());
		assertEquals(11, foundations[0].card.rank);
		assertEquals(4, ((Integer) get(game, "completedSuits")).intValue());
		// FIRE after the win returns to the FreeCell menu on the same canvas, state 1, with no
		// game kept.
		press(FIRE);
		assertSame(canvas, current());
		assertEquals("back in the menu", 1, ((Integer) get(canvas, "state")).intValue());
		assertFalse(canvas.hasGame());
	}

	@Test
	public void job10_freeCellMenuShowsItsOwnHelpAndReturns() throws Exception
	{
		TitleCanvas canvas = (TitleCanvas) openGame(FREE_CELL);
		MainMenuScreen2 menu = get(canvas, "menu");
		press(DOWN, DOWN, FIRE); // Help
		assertShowsText(get(menu, "helpScreen"), BearCards.freeHelpPath);
		press(FIRE, UP, FIRE); // back, High Scores
		// FreeCell's High Scores screen is screenMode 1, where the Klondike and Spider menus use
		// 2.
		assertEquals(1, ((Integer) get(menu, "screenMode")).intValue());
		press(FIRE, UP, FIRE); // back, New Game
		Solitaire game = get(canvas, "game");
		press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE); // Menu, Return
		assertSame(game, get(canvas, "game"));
		assertEquals(2, ((Integer) get(canvas, "state")).intValue());
		press(LEFT_SOFT, DOWN, FIRE); // Menu, To Main Menu
		assertTrue(current() instanceof GameCanvas);
	}

	@Test
	public void job11_cardBackChoiceIsKeptAndUsedByNewCards() throws Exception
	{
		mainMenu();
		// Opens the card-back choice and picks the fourth back, which SettingsStore saves as 3.
		press(DOWN, FIRE, DOWN, DOWN, DOWN, FIRE);
		assertEquals(3, SettingsStore.loadSetting());
		// The static back is reset to 0 so that backStyle reading 3 after New Game can only come
		// from the saved setting.
		Card.setBackStyle(0);
		openGame(SOLITAIRE);
		press(FIRE);
		assertEquals(3, ((Integer) get(Card.class, "backStyle")).intValue());
		mainMenu();
		// Reopening the choice and confirming with LEFT_SOFT saves 0 again for later tests.
		press(DOWN, FIRE, LEFT_SOFT);
		assertEquals(0, SettingsStore.loadSetting());
	}

	@Test
	public void job12_languageSwitchesEveryMenuString() throws Exception
	{
		mainMenu();
		press(DOWN, DOWN, FIRE, DOWN, FIRE); // Select Language: English
		// English is saved as lang 1 and swaps the UiStrings arrays along with the help and about
		// paths.
		assertEquals(1, SaveStore.readByte("lang"));
		assertEquals("Start Game", UiStrings.mainMenuItems[0]);
		assertEquals("Free Cell", UiStrings.gameTypeItems[2]);
		assertEquals("Deal By", UiStrings.solitaireMenuItems[2]);
		assertEquals("Hard", UiStrings.difficultyLevels[2]);
		assertEquals("/res/eng/free_help.txt", BearCards.freeHelpPath);
		press(FIRE, LEFT_SOFT); // again: Russian
		assertEquals("Начать игру", UiStrings.mainMenuItems[0]);
		assertEquals("Сдача", UiStrings.solitaireMenuItems[2]);
		assertEquals("/res/rus/about.txt", BearCards.aboutPath);
		press(FIRE, RIGHT_SOFT); // again, and Back
		assertEquals(0, ((MainMenuScreen) get(GameCanvas.class, "navigator")).mode);
		assertEquals("Back keeps the language", 0, SaveStore.readByte("lang"));
	}

	@Test
	public void job13_aboutScrollsAndGoesBack() throws Exception
	{
		mainMenu();
		MainMenuScreen menu = get(GameCanvas.class, "navigator");
		press(DOWN, DOWN, DOWN, FIRE);
		HelpScreen about = get(menu, "aboutScreen");
		assertShowsText(about, BearCards.aboutPath);
		// Two DOWN presses and one UP leave scrollPos at 1.
		press(DOWN, DOWN, UP);
		assertEquals(1, ((Integer) get(about, "scrollPos")).intValue());
		press(FIRE);
		assertEquals(0, menu.mode);
	}

	@Test
	public void job14_exitAsksThenEndsTheMidlet() throws Exception
	{
		mainMenu();
		MainMenuScreen menu = get(GameCanvas.class, "navigator");
		// UP from Start Game reaches Exit. No returns to mode 0 with the MIDlet still running.
		press(UP, FIRE, DOWN, FIRE); // Exit, No
		assertEquals(0, menu.mode);
		assertFalse(ended());
		// ended() turns true once the host lets go of the MIDlet; this job sorts last, so no test
		// runs after it.
		press(FIRE, FIRE); // Exit, Yes
		assertTrue(ended());
	}
}
