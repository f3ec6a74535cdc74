/*
 * The Spider menu, drawn inside MainCanvas2, which switches on screenMode between its own list (0)
 * and a subscreen: difficulty confirmation (1), high scores (2) or help (3). Before each draw and
 * key event, the item list is swapped for one with a return entry whenever the owner has a game to
 * resume. Item 0 stops the shared animation timer and starts a new game. Item 4 resumes a game or,
 * with none, opens a GameCanvas; item 5 always opens one. Subscreens are given this menu, and
 * setMode changes the mode.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen2 extends BaseScreen
	
{
	  
	private int screenMode = 0;
	  // Subscreens
	  private ConfirmScreen difficultyPanel = null;
	  private MainCanvas2 owner = null;
	  private ScoreScreen scoreScreen = null;
	  /**
	   * Created anew each time item 3 is chosen; mode 3 needs it non-null.
	   */
	  private HelpScreen helpScreen = null;

	  
	  public MenuScreen2(MainCanvas2 owner ,String[] titles, String[] items)
	  {
	    super(owner,titles, items);
	    this.owner = owner;

	    // Prepare subscreen
	    difficultyPanel = new ConfirmScreen(owner,UiStrings.difficultTitle, UiStrings.difficultyLevels, this, "SpiderDifficult");
	    // The score store is read when the menu is built, so MainCanvas2 opens it first; if
	    // opening failed it is null here.
	    scoreScreen = new ScoreScreen(owner, this,MainCanvas2.scoreStore);

	  }
	  
	  public final void setMode(int mode)
	  {
	    screenMode = mode;
	  }
	  
	  /** Draw it */
	  public final void drawScreen(Graphics g)
	  {
	    // Re-init menu
	    if(!this.owner.hasGame()) this.items = UiStrings.spiderMenuItems;
	    else this.items = UiStrings.spiderMenuWithReturn;
	    
	    // Here?
	    switch(screenMode)
	    {

	    // A mode outside 0-3 draws nothing and ignores keys.
	    case 0: super.drawScreen(g); return;
	    case 1: difficultyPanel.drawScreen(g); return;
	    case 2: scoreScreen.drawScreen(g); return;
	    case 3: helpScreen.paint(g); return;
	    }
	  }
	  
	  /** Handle event */
	  public final void handleKey(int key)
	  {
	    // Re-init menu
	    if(!this.owner.hasGame()) this.items = UiStrings.spiderMenuItems;
	    else this.items = UiStrings.spiderMenuWithReturn;
	    
	    // Here?
	    switch(screenMode)
	    {
	    case 0: super.handleKey(key); return;
	    case 1: difficultyPanel.handleKey(key); return;
	    case 2: scoreScreen.handleKey(key); return;
	    case 3: helpScreen.keyPressed(key);return;
	    }
	    

	  }
	  
	  
	  public final void selectItem(int index)
	  {
		  
		    switch(index)
		    {
		    case 0: 
		    	// The static timer is cancelled and cleared before the game starts; returning to
		    	// the menu goes through startTimer.
		    	BaseScreen.animTimer.cancel();
		    	BaseScreen.animTimer = null;
		    	// New game
		    	owner.showNewGame();
		    	break;
		    
		    

		    
		    case 1: 
		    	screenMode = 2;
		    	BaseScreen.canvas.repaint(); 
		    	break;
		    case 2: 
		    	screenMode = 1;
		    	BaseScreen.canvas.repaint(); 
		    	break;
		    case 3: 
		    	helpScreen = new HelpScreen(BaseScreen.canvas, this,BearCards.spiderHelpPath);
		    	screenMode = 3; 
		    	BaseScreen.canvas.repaint(); 
		    	break;
		    case 4: 
		    	// With no game to resume, this entry opens the main GameCanvas, the same as item
		    	// 5.
		    	if (owner.hasGame())
		    		owner.resumeGame();
		    	else
		    	{
		    		// Open the main game screen
		    		BearCards.mainScreen = new GameCanvas(BearCards.getInstance());
		    		BearCards.getInstance().showCanvas(BearCards.mainScreen);
		    	}
		    	break;
		    case 5: 
		    	BearCards.mainScreen = new GameCanvas(BearCards.getInstance());
		    	BearCards.getInstance().showCanvas(BearCards.mainScreen);
		        break;
		    }
		    
		    
		  
		  
	  }

	}
