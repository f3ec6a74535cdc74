/*
 * Shows a scrollable text page, read line by line from a resource, in a fixed window of 16 rows.
 * Up or left and down or right scroll by one line, any other key resets the scroll and hands
 * control back to the listener with mode 0. Every key press ends with a repaint, so paint always
 * reflects the current scroll position.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen
{
	private Canvas canvas = null;
	private BaseScreen listener = null;
	private String[] lines = null;
	private int scrollPos = 0;

	public HelpScreen(Canvas c, BaseScreen l, String path)
	{
		canvas = c;
		listener = l;
		lines = ResourceLines.readLines(c, path);
	}

	public final void keyPressed(int keyCode)
	{
		switch (canvas.getGameAction(keyCode))
		{
			case Canvas.UP: // up, move up
			case Canvas.LEFT:
				if (scrollPos > 0)
				{
					scrollPos--;
				}
				break;
			case Canvas.DOWN:
			case Canvas.RIGHT:
				// Scrolling down stops once the window start plus 16 reaches the last index; with
				// 20 lines, scrollPos stops at 3.
				if (scrollPos + 16 < lines.length - 1)
				{
					scrollPos++;
				}
				break;
			default:
				scrollPos = 0;
				listener.setMode(0);
				break;
		}
		canvas.repaint();
	}

	public final void paint(Graphics g)
	{
		g.drawImage(BearCards.menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

		// These arrow conditions mirror the scroll limits in keyPressed, so each arrow appears
		// only when a step in that direction is possible.
		if (scrollPos > 0)
		{
			BearCards.font.draw(g, "<", (canvas.getWidth() / 2), canvas.getHeight() - 15, Graphics.HCENTER | Graphics.TOP);

		}
		if (scrollPos + 16 < lines.length - 1)
		{
			BearCards.font.draw(g, ">", (canvas.getWidth() / 2), canvas.getHeight() - 10, Graphics.HCENTER | Graphics.TOP);
		}
		for (int i = 0; i < 16; i++)
		{
			// Skips rows past the end, so a file shorter than 16 lines leaves the lower rows
			// blank.
			if (i + scrollPos < lines.length)
			{
				BearCards.font.draw(g, lines[i + scrollPos], (canvas.getWidth() / 2), 5 + (12 * i), Graphics.HCENTER | Graphics.TOP);
			}
		}
		BearCards.font.draw(g, UiStrings.backLabel, canvas.getWidth() - 5, canvas.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
	}
}
