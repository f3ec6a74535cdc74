/*
 * A full-screen canvas that switches between a menu (state 1) and a Solitaire game (state 2),
 * drawing and routing keys by state. showStartMenu and onGameOver build the MainMenuScreen2 on
 * first use and otherwise restart its timer. The game object is kept on a return to the menu so
 * that resumeGame can show it again, and onGameOver clears it. In state 2, key -6 goes back to the
 * menu after the game has handled it.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class TitleCanvas extends FullCanvas
{

  private MainMenuScreen2 menu = null;      
  private int state = 1;                
  private Solitaire  game = null;          

  public TitleCanvas(BearCards app)
  {
    showStartMenu();
  }
  
  public final void showGame()
  {
    state = 2;
    game = new Solitaire(this);
    repaint();
  }
  
  public final void showStartMenu()
  {
    // Do it
    state = 1;
    // The menu is built once, so its item list is freeCellMenuItems unless onGameOver runs first.
    if(menu == null)
    	menu = new MainMenuScreen2(this,UiStrings.freeCellTitle,UiStrings.freeCellMenuItems);
    else
    	menu.startTimer();
    repaint();
  }
  
  public final void onGameOver()
  {
    // Show it
	  if(menu == null)
		  menu = new MainMenuScreen2(this,UiStrings.freeCellTitle,UiStrings.mainMenuItems);
	  else
	    	menu.startTimer();
	  // Disable resume
	  state = 1;
	  // With the game cleared, resumeGame does nothing until showGame creates a new one.
	  game = null;
	  
	  
	  // Repaint
	  repaint();
  }
  
  /** Anything to resume? */
  public final boolean hasGame()
  {
	  return (game != null);
  }
  
  public final void resumeGame()
  {
    // Do we have it?
	  if(game == null) return;
    
    // Do it
	  state = 2;
	  repaint();
  }

  public final void paint(Graphics g)
  {

    // Any other state draws nothing.
    if(state == 1)
    {
    	menu.drawScreen(g);
    }
    if(state == 2)
    {
    	 g.drawImage(BearCards.boardBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    	  // Draw menu label
         BearCards.font.draw(g,UiStrings.menuLabel, 2,getHeight()-2, Graphics.BOTTOM|Graphics.LEFT);
    	  game.paint(g);
    }
  }
  public final void keyPressed(int key)
  {
    // Dispatch
    switch(state)
    {
    case 1: menu.handleKey(key); return;
    // Break, not return: after the game handles the key, the menu check and the repaint below
    // still run.
    case 2: game.keyPressed(key);  break;
    
    }

    if(state == 2 && key == -6) showStartMenu();
    repaint();
  }

}
