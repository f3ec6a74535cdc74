package unnamed;

import com.ixnolor.bearcards.BearCards;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class MainCanvas2 extends FullCanvas
{

  private MenuScreen2 screen = null;      // Menu screen
  private int state = 1;                // Current view
  private SpiderGame  menu = null;          // Spider game
  private TextEntry game = null;        // High score name entry
  public static ScoreStore storage = null; // High scores


  /** Ctor */
  public MainCanvas2(BearCards app)
  {
    initStorage();
    
    showMainMenu();
  }
  
  /** Show new game */
  public final void showNewGame()
  {
	// Drop the main game screen
	BearCards.mainScreen = null;
	    
    // Do it
    state = 2;
    menu = new SpiderGame(this,SaveStore.readByte("SpiderDifficult"));
    repaint();
  }
  
  /** Show menu */
  public final void showMainMenu()
  {
    // Do it
    state = 1;
    if(screen == null)
    	screen = new MenuScreen2(this,UiStrings.spiderItems,UiStrings.gameMenuItems);
    else
    	screen.startTimer();
    repaint();
  }
  
  /** Show high scores entry */
  public final void onSlotSelected(int slot)
  {
    menu = null; // the ended game is not resumed
    if(storage.makeRoomFor(slot))
    {
      // Enter name if we have a high score
      game = new TextEntry("noname", 2, getHeight() / 2, this);
      game.slot = slot;
      state = 3;
    }
    else
    {

      // Show menu otherwise
      
      if(screen == null)
    	  screen = new MenuScreen2(this,UiStrings.spiderItems,UiStrings.mainMenuItems);
      else
    	  screen.startTimer();
      state = 1;
    }
    repaint();
  }
  
  /** Anything to resume? */
  public final boolean hasGame()
  {
    return (menu != null);
  }
  
  /** Resume game */
  public final void resumeGame()
  {
    // Do we have it?
    if(menu == null) return;
    
    // Do it
    state = 2;
    repaint();
  }

  /** Paint things */
  public final void paint(Graphics g)
  {
    if(state == 1)
    {
    	screen.drawScreen(g);
    }
    if(state == 2)
    {

    	 g.drawImage(BearCards.boardBackground, 0, 0, 20);
    	 menu.paint(g);
    }
    if(state == 3)
    {
    	 g.drawImage(BearCards.menuBackground, 0, 0, 20);
    	game.paint(g);
    }
  }
  
  
  /** Handle key */
  public final void keyPressed(int key)
  {
    // Dispatch
    switch(state)
    {
    case 1: screen.handleKey(key); return;
    case 2: menu.handleKey(key);  break;
    case 3: game.handleKey(key);   return;
    }
    
    
    // Escape?
    if(state == 2 && key == -6) showMainMenu();
    repaint();
  }
   
  
  
  
  /** Init high scores */
  private void initStorage()
  {
    try
    {
    	MainCanvas2.storage = new ScoreStore("Spider");
    }
    catch(Exception ex)
    {
      System.out.println(ex.toString());
    }
  }
}
