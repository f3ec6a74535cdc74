/*
 * Shows a high-score list from a ScoreStore and hands control back to its parent menu on any key.
 * Names and scores are paired by index and drawn on rows whose spacing comes from the current
 * Graphics font height.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen extends BaseScreen
{
	private BaseScreen parent=null;
	private ScoreStore scores=null;

	public ScoreScreen(Canvas _canvas,BaseScreen _parent,ScoreStore _scores)
	{
		super(_canvas,null,null);
		this.parent=_parent;
		this.scores=_scores;
	}

	public final void handleKey( int keyCode )
	{
		// Every key code is passed straight on, so any key press leaves the screen by setting the
		// parent's mode to 0.
		selectItem( keyCode );
	}

	public final void drawScreen( Graphics g )
	{
		g.drawImage(BearCards.menuBackground,0,0,Graphics.TOP|Graphics.LEFT);
		BearCards.font.draw(g, UiStrings.highScoresLabel, width/2, 5, Graphics.TOP | Graphics.HCENTER);
		String[] names = null;
		long[] nums = null;
		int height = g.getFont().getHeight();
		if( scores != null )
		{
			names = scores.getNames();
			nums = scores.getScores();

			// Rows stop at names.length, so nums must be at least as long as names.
			for( int i = 0; names != null && nums != null && i < names.length; ++i )
			{
				BearCards.font.draw(g, names[i], 2, 45 + (height + 2)*i, Graphics.BOTTOM | Graphics.LEFT);
				BearCards.font.draw(g, String.valueOf(nums[i]), BaseScreen.canvas.getWidth() - 5, 45 + (height + 2)*i, Graphics.BOTTOM | Graphics.RIGHT);
			}
		}

		BearCards.font.draw(g, UiStrings.backLabel, BaseScreen.canvas.getWidth() - 5, BaseScreen.canvas.getHeight() - 2, Graphics.BOTTOM |Graphics.RIGHT );
	}

	public final void selectItem( int index )
	{
		parent.setMode( 0 );
	}
}
