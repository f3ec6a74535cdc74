/*
 * Full-screen canvas that keeps the midlet in a static field and sends every paint and key press
 * to one MainMenuScreen created in its constructor.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas
{
	public static BearCards app=null;
	private static MainMenuScreen navigator=null;

	public GameCanvas( BearCards midlet )
	{
		super();
		app=midlet;
		navigator=new MainMenuScreen(this,UiStrings.mainMenuTitle,UiStrings.mainMenuItems);
	}

	public final void paint(Graphics g)
	{
		navigator.drawScreen(g);
	}

	public final void keyPressed(int keyCode)
	{
		navigator.handleKey(keyCode);
	}
}
