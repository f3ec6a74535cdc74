package unnamed;

import com.ixnolor.bearcards.BearCards;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class TitleCanvas extends FullCanvas
{

  private MainMenuScreen2 screen = null;      
  private int state = 1;                
  private Solitaire  menu = null;          

  public TitleCanvas(BearCards app)
  {
    showMainMenu();
  }
  
  public final void showGame()
  {
    state = 2;
    menu = new Solitaire(this);
    repaint();
  }
  
  public final void showMainMenu()
  {
    // Do it
    state = 1;
    if(screen == null)
    	screen = new MainMenuScreen2(this,UiStrings.freeCellItems,UiStrings.freeCellMenuItems);
    else
    	screen.startTimer();
    repaint();
  }
  
  public final void showHelp()
  {
    // Show it
	  if(screen == null)
		  screen = new MainMenuScreen2(this,UiStrings.freeCellItems,UiStrings.mainMenuItems);
	  else
	    	screen.startTimer();
	  // Disable resume
	  state = 1;
	  menu = null;
	  
	  
	  // Repaint
	  repaint();
  }
  
  /** Anything to resume? */
  public final boolean hasGame()
  {
	  return (menu != null);
  }
  
  public final void resumeGame()
  {
    // Do we have it?
	  if(menu == null) return;
    
    // Do it
	  state = 2;
	  repaint();
  }

  public final void paint(Graphics g)
  {

    if(state == 1)
    {
    	screen.drawScreen(g);
    }
    if(state == 2)
    {
    	 g.drawImage(BearCards.boardBackground, 0, 0, 20);
    	  // Draw menu label
         BearCards.font.draw(g,UiStrings.menuLabel, 2,getHeight()-2, Graphics.BOTTOM|Graphics.LEFT);
    	  menu.paint(g);
    }
  }
  public final void keyPressed(int key)
  {
    // Dispatch
    switch(state)
    {
    case 1: screen.handleKey(key); return;
    case 2: menu.keyPressed(key);  break;
    
    }

    if(state == 2 && key == -6) showMainMenu();
    repaint();
  }

}
