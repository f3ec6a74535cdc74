package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen2 extends BaseScreen
{
	private int mode4=0;
	private TitleCanvas game=null;
	private HelpScreen panel=null;
	private ScoreScreen scores=null;

	public MainMenuScreen2(TitleCanvas _game,String[] _titles,String[] _items)
	{
		super(_game,_titles,_items);
		this.scores=new ScoreScreen(_game,this,null);
		this.game = _game;
	}

	public final void setMode( int mode )
	{
		this.mode4 = mode;
	}

	public final void drawScreen( Graphics g )
	{
		if(!this.game.hasGame())
		    items = UiStrings.freeCellMenuItems;
		else
		    items = UiStrings.freeCellMenuWithReturn;
		
		   switch(mode4) 
		   {
		    case 0:
		        super.drawScreen(g);
		        break;
		    case 1:
		        scores.drawScreen(g);
		        break;
		    case 2:
		        panel.paint(g);
		        break;
		    }	
	}

	public final void handleKey( int keyCode )
	{
		if(!this.game.hasGame())
		    items = UiStrings.freeCellMenuItems;
		else
		    items = UiStrings.freeCellMenuWithReturn;
		
		switch(this.mode4)
		{
		case 0:
			super.handleKey(keyCode);
			break;
		case 1:
			scores.handleKey(keyCode);
			break;
		case 2:
			panel.keyPressed(keyCode);
			break;
		}
	}

	public final void selectItem(int index)
	{
		switch(index)
		{
			case 0:
				BaseScreen.animTimer.cancel();
				BaseScreen.animTimer=null;
				this.game.showGame();
				break;
			case 1:
				mode4=1;
				BaseScreen.canvas.repaint();
				break;
			case 2:
				panel=new HelpScreen(BaseScreen.canvas,this,BearCards.freeHelpPath);
				mode4=2;
				BaseScreen.canvas.repaint();
				break;
			case 3:
				if(game.hasGame())
				{
					game.resumeGame();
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
