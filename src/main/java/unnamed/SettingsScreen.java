/*
 * A submenu of MainMenuScreen whose drawing is the base screen's: item 1 or back (-7) returns the
 * owner to mode 0 and repaints, and item 0 quits through GameCanvas.app.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends BaseScreen

{

    private MainMenuScreen menuOwner = null;
      
    public SettingsScreen(Canvas canvas, String[] titles, String[] items,MainMenuScreen menuOwner) {
		super(canvas,titles, items);
		this.menuOwner = menuOwner;
	}
    
      
	/** Draw it */
	
	public final void drawScreen(Graphics g)
	  {
		super.drawScreen(g);
	  }
	  
	  /** Item was selected */
	  public final void selectItem(int index)
	  {
	    switch(index)
	    {
	    
	    case -7:
	    case 1:
	      menuOwner.setMode(0);
	      BaseScreen.canvas.repaint();
	      break;
	      
	    case 0: GameCanvas.app.quitGame(); return;
	     
	    }
	    
    }
	
}
