/*
 * A submenu of MainMenuScreen for choosing the language. The base screen draws the list and this
 * adds the select and back labels. Key -6 stores the selected index as the "lang" byte, calls
 * BearCards.selectLanguage with that key and returns the owner to mode 0. Key -7 returns without
 * saving.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class LanguageScreen extends BaseScreen

{
	  private MainMenuScreen menuOwner = null;
	  
    public LanguageScreen(Canvas canvas, String[] titles, String[] items, MainMenuScreen menuOwner) {
		super(canvas,titles, items);
		this.menuOwner = menuOwner;
	}
      
	/** Draw it */
	  public final void drawScreen(Graphics g)
	  {
	    super.drawScreen(g);
	    
	    // Buttons
	    BearCards.font.draw(g,UiStrings.selectLabel,5,canvas.getHeight() - 2, Graphics.BOTTOM|Graphics.LEFT);
	    BearCards.font.draw(g,UiStrings.backLabel,  canvas.getWidth() - 5,canvas.getHeight() - 2, Graphics.BOTTOM|Graphics.RIGHT);
	  }
	  
	  /** Handle event */
	  public final void handleKey(int key)
	  {
	    // Dispatch
	    switch(key)
	    {
	    // Back sets mode 0 without the repaint that follows a selection.
	    case -7: menuOwner.setMode(0); return;
	    case -6: selectItem(selectedIndex); return;
	    default: super.handleKey(key); break;
	    }
	  }
	  
	  /** Item was selected */
	  public final void selectItem(int index)
	  {
	    // Language
	    SaveStore.writeByte("lang", index);
	    // The write comes first because this call gets only the storage key, not the index.
	    BearCards.selectLanguage("lang");
	    
	    
	    // Return to menu
	    menuOwner.setMode(0);
	    BaseScreen.canvas.repaint();
	  }
  
  
}
