package unnamed;

import com.ixnolor.bearcards.BearCards;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * state is 1 for the menu, 2 for the game and 3 for high score name entry.
 */
public final class MainCanvas2 extends FullCanvas
{

  private MenuScreen2 menu = null;      // Menu screen
  private int state = 1;                // Current view
  private SpiderGame  game = null;          // Spider game
  private TextEntry nameEntry = null;        // High score name entry
  public static ScoreStore scoreStore = null; // High scores


  /** Ctor */
  public MainCanvas2(BearCards app)
  {
    // The store must exist before the menu is built, because MenuScreen2 hands
    // MainCanvas2.scoreStore to its ScoreScreen.
    openScoreStore();
    
    showStartMenu();
  }
  
  /** Show new game */
  public final void showNewGame()
  {
	// Drop the main game screen
	BearCards.mainScreen = null;
	    
    // Do it
    state = 2;
    // The difficulty comes from the same "SpiderDifficult" key the menu's difficulty panel is
    // given.
    game = new SpiderGame(this,SaveStore.readByte("SpiderDifficult"));
    repaint();
  }
  
  /** Show menu */
  public final void showStartMenu()
  {
    // Do it
    state = 1;
    if(menu == null)
    	menu = new MenuScreen2(this,UiStrings.spiderTitle,UiStrings.spiderMenuItems);
    else
    	menu.startTimer();
    repaint();
  }
  
  /** Show high scores entry */
  public final void onGameOver(int score)
  {
    game = null; // the ended game is not resumed
    // Only a score that makeRoomFor accepts leads to name entry. Otherwise the menu is shown
    // straight away.
    if(scoreStore.makeRoomFor(score))
    {
      // Enter name if we have a high score
      nameEntry = new TextEntry("noname", 2, getHeight() / 2, this);
      nameEntry.score = score;
      state = 3;
    }
    else
    {

      // Show menu otherwise
      
      if(menu == null)
    	  menu = new MenuScreen2(this,UiStrings.spiderTitle,UiStrings.mainMenuItems);
      else
    	  menu.startTimer();
      state = 1;
    }
    repaint();
  }
  
  /** Anything to resume? */
  public final boolean hasGame()
  {
    return (game != null);
  }
  
  /** Resume game */
  public final void resumeGame()
  {
    // Do we have it?
    if(game == null) return;
    
    // Do it
    state = 2;
    repaint();
  }

  /** Paint things */
  public final void paint(Graphics g)
  {
    if(state == 1)
    {
    	menu.drawScreen(g);
    }
    if(state == 2)
    {

    	 g.drawImage(BearCards.boardBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    	 game.paint(g);
    }
    if(state == 3)
    {
    	 g.drawImage(BearCards.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    	nameEntry.paint(g);
    }
  }
  
  
  /** Handle key */
  public final void keyPressed(int key)
  {
    // Dispatch
    switch(state)
    {
    // The menu and name entry handle their own repaint. Only game keys reach the checks below.
    case 1: menu.handleKey(key); return;
    case 2: game.handleKey(key);  break;
    case 3: nameEntry.handleKey(key);   return;
    }
    
    
    // Escape?
    if(state == 2 && key == -6) showStartMenu();
    repaint();
  }
   
  
  
  
  /** Init high scores */
  private void openScoreStore()
  {
    try
    {
    	// A failure is only printed, and scoreStore then stays null.
    	MainCanvas2.scoreStore = new ScoreStore("Spider");
    }
    catch(Exception ex)
    {
      System.out.println(ex.toString());
    }
  }
}
