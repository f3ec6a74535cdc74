/*
 * Menu for a TitleCanvas that switches views by screenMode: 0 draws the base menu, 1 shows the
 * score screen and 2 shows a help screen. drawScreen and handleKey both first choose the item list
 * by whether the owner has a game, so cursor wrapping uses the current list. selectItem maps entry
 * indices to start, scores, help, resume or a new GameCanvas.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen2 extends BaseScreen
{
	private int screenMode=0;
	private TitleCanvas owner=null;
	private HelpScreen helpScreen=null;
	private ScoreScreen scoreScreen=null;

	public MainMenuScreen2(TitleCanvas _owner,String[] _titles,String[] _items)
	{
		super(_owner,_titles,_items);
		this.scoreScreen=new ScoreScreen(_owner,this,null);
		this.owner = _owner;
	}

	/**
	 * Unlike the base version, this does not repaint; the score screen calls it with 0 to return
	 * to the menu.
	 */
	public final void setMode( int mode )
	{
		this.screenMode = mode;
	}

	public final void drawScreen( Graphics g )
	{
		if(!this.owner.hasGame())
		    items = UiStrings.freeCellMenuItems;
		else
		    items = UiStrings.freeCellMenuWithReturn;
		
		   switch(screenMode) 
		   {
		    case 0:
		        super.drawScreen(g);
		        break;
		    case 1:
		        scoreScreen.drawScreen(g);
		        break;
		    case 2:
		        helpScreen.paint(g);
		        break;
		    }	
	}

	public final void handleKey( int keyCode )
	{
		if(!this.owner.hasGame())
		    items = UiStrings.freeCellMenuItems;
		else
		    items = UiStrings.freeCellMenuWithReturn;
		
		switch(this.screenMode)
		{
		case 0:
			super.handleKey(keyCode);
			break;
		case 1:
			scoreScreen.handleKey(keyCode);
			break;
		case 2:
			helpScreen.keyPressed(keyCode);
			break;
		}
	}

	public final void selectItem(int index)
	{
		switch(index)
		{
			case 0:
				// Stops and clears the shared animation timer before leaving, so a later
				// BaseScreen construction or startTimer can create a fresh one.
				BaseScreen.animTimer.cancel();
				BaseScreen.animTimer=null;
				this.owner.showGame();
				break;
			case 1:
				screenMode=1;
				BaseScreen.canvas.repaint();
				break;
			case 2:
				helpScreen=new HelpScreen(BaseScreen.canvas,this,BearCards.freeHelpPath);
				screenMode=2;
				BaseScreen.canvas.repaint();
				break;
			case 3:
				if(owner.hasGame())
				{
					owner.resumeGame();
				}
				else
				{
					BearCards.mainScreen=new GameCanvas(BearCards.getInstance());
					BearCards.getInstance().showCanvas(BearCards.mainScreen);
				}
				break;
			case 4:
				BearCards.mainScreen=new GameCanvas(BearCards.getInstance());
				BearCards.getInstance().showCanvas(BearCards.mainScreen);
				break;
		}
	}
}
