package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen2 extends BaseScreen
	
{
	  
	private int mode3 = 0;
	  // Subscreens
	  private ConfirmScreen difficultyPanel = null;
	  private MainCanvas2 owner = null;
	  private ScoreScreen statsPanel = null;
	  private HelpScreen dealPanel = null;

	  
	  public MenuScreen2(MainCanvas2 owner ,String[] titles, String[] items)
	  {
	    super(owner,titles, items);
	    this.owner = owner;

	    // Prepare subscreen
	    difficultyPanel = new ConfirmScreen(owner,UiStrings.difficultItems, UiStrings.difficultyLevels, this, "SpiderDifficult");
	    statsPanel = new ScoreScreen(owner, this,MainCanvas2.scoreStore);

	  }
	  
	  public final void setMode(int mode)
	  {
	    mode3 = mode;
	  }
	  
	  /** Draw it */
	  public final void drawScreen(Graphics g)
	  {
	    // Re-init menu
	    if(!this.owner.hasGame()) this.items = UiStrings.gameMenuItems;
	    else this.items = UiStrings.gameMenuWithReturnItems;
	    
	    // Here?
	    switch(mode3)
	    {

	    case 0: super.drawScreen(g); return;
	    case 1: difficultyPanel.drawScreen(g); return;
	    case 2: statsPanel.drawScreen(g); return;
	    case 3: dealPanel.paint(g); return;
	    }
	  }
	  
	  /** Handle event */
	  public final void handleKey(int key)
	  {
	    // Re-init menu
	    if(!this.owner.hasGame()) this.items = UiStrings.gameMenuItems;
	    else this.items = UiStrings.gameMenuWithReturnItems;
	    
	    // Here?
	    switch(mode3)
	    {
	    case 0: super.handleKey(key); return;
	    case 1: difficultyPanel.handleKey(key); return;
	    case 2: statsPanel.handleKey(key); return;
	    case 3: dealPanel.keyPressed(key);return;
	    }
	    

	  }
	  
	  
	  public final void selectItem(int index)
	  {
		  
		    switch(index)
		    {
		    case 0: 
		    	BaseScreen.animTimer.cancel();
		    	BaseScreen.animTimer = null;
		    	// New game
		    	owner.showNewGame();
		    	break;
		    
		    

		    
		    case 1: 
		    	mode3 = 2;
		    	BaseScreen.canvas.repaint(); 
		    	break;
		    case 2: 
		    	mode3 = 1;
		    	BaseScreen.canvas.repaint(); 
		    	break;
		    case 3: 
		    	dealPanel = new HelpScreen(BaseScreen.canvas, this,BearCards.spiderHelpPath);
		    	mode3 = 3; 
		    	BaseScreen.canvas.repaint(); 
		    	break;
		    case 4: 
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
