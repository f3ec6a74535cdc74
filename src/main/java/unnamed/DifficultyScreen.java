/*
 * A submenu of MainMenuScreen that shows one card-back sprite per item and lets the player choose
 * the back style. Drawing puts a pair of cursor sprites on either side of the selected row. Key -6
 * confirms the current row and -7 goes back; both end by setting the owner's mode to 0 and
 * repainting the shared canvas. Indices 0-6 are saved through SettingsStore and applied with
 * Card.setBackStyle before leaving.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DifficultyScreen extends BaseScreen
{
	private MainMenuScreen menuOwner = null;
	  
    public DifficultyScreen(Canvas canvas, String[] titles, String[] items, MainMenuScreen menuOwner) {
		super(canvas,titles, items);
		this.menuOwner = menuOwner;
	}
      
	/** Draw it */
	  public final void drawScreen(Graphics g)
	  {
		  
	    // The two cursors sit 12 pixels either side of the centre: the left one is anchored on its
	    // right edge and the right one on its left edge.
	    leftX = width / 2 - 4 - 8;
	    rightX = width / 2 + 4 + 8;
	    // Rows are 26 pixels apart; e.g. index 2 gives 52 + 52 + 2 - 23 = 83, seven pixels below
	    // that row's sprite at 76.
	    cursorY = 52 + selectedIndex * 26 + 2 - 23;
		
	    // A null image or sprite throws here, and the catch ends the rest of this frame's drawing
	    // instead of the paint call.
	    try
	    {
	    // Background
	    g.drawImage(BearCards.menuBackground, 0, 0, Graphics.TOP|Graphics.LEFT);
	    
	    // Header
	    BearCards.font.draw(g, titles[0], this.canvas.getWidth() / 2, 5,  Graphics.TOP|Graphics.HCENTER);
	    BearCards.font.draw(g, UiStrings.selectLabel, 5,canvas.getHeight() - 2, Graphics.BOTTOM|Graphics.LEFT);
	    BearCards.font.draw(g, UiStrings.backLabel,  canvas.getWidth() - 5,canvas.getHeight() - 2, Graphics.BOTTOM|Graphics.RIGHT);

	    
	    // Items
	    if(items != null)
	    {
	      // cardBackSprites must have at least as many entries as items.
	      for(int i = 0; i < items.length; i++)
	    	  BearCards.cardBackSprites[i].draw(g, this.canvas.getWidth() / 2,47 + i * 26 - 23, Graphics.TOP | Graphics.HCENTER);
	    }
	    
	    // Cursor
	    BearCards.cursorSprites[frame].draw(g, leftX, cursorY, Graphics.RIGHT | Graphics.TOP);
	    BearCards.cursorSpritesAlt[frame].draw(g, rightX, cursorY, Graphics.LEFT | Graphics.TOP);
	    
	    }catch(NullPointerException e)
	    {
	    	//Something is not found
	    	e.printStackTrace();
	    }
	
	  }
	  
	  /** Handle event */
	  public final void handleKey(int key)
	  {
	    // Dispatch
	    switch(key)
	    {
	    // Back is passed as index -7 so that selectItem handles it in the same switch as the
	    // items.
	    case -7: selectItem(-7); return;
	    case -6: selectItem(selectedIndex); return;
	    default: super.handleKey(key); break;
	    }
	  }
	  
	  /** Item was selected */
	  public final void selectItem(int index)
	  {
	    
		    // Item
		    switch(index)
		    {
		    // Back
		    case -7:
		      menuOwner.setMode(0);
		      BaseScreen.canvas.repaint();
		      break;
		      
		      // Items 0-6
		    case 1: case 2: case 3: case 4:  case 5: case 6: case 0:
		    	// Any index other than -7 or 0-6 matches no case, and the screen stays open.
		    	SettingsStore.saveSetting(index);
		    	Card.setBackStyle(index);
		      menuOwner.setMode(0);
		      BaseScreen.canvas.repaint();
		      break;
		     
		    }
		    
	    }
	  
	  
  
}
