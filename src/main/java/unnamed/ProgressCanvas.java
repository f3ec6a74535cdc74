/*
 * Shows a splash image, optionally with a progress bar fed by loadImage, where each successful
 * load adds its weight to loaded. paint scales loaded against total across a bar 10 pixels
 * narrower than the canvas.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProgressCanvas extends FullCanvas
{
	private long total;
	private long loaded;
	private Image image;
	private int barWidth;
	private int filledWidth;
	private boolean showProgress;
	
	public ProgressCanvas(long _total,String imageUrl)
	{
		this.total=_total;
		try
		{
			if(imageUrl!=null)
				image=Image.createImage(imageUrl);
		}
		catch(final IOException e)
		{
		}
		this.barWidth=getWidth()-10;
	}
	
	public final void showImage(Image img)
	{
		showProgress=true;
		image=img;
		repaint();
	}
	
	public final void hideProgress()
	{
		showProgress=false;
		repaint();
	}
	
	public final Image loadImage(String url,long load)
	{
		if(url!=null&&load>0)
		{
			try
			{
				Image img=Image.createImage(url);
				loaded+=load;
				repaint();
				return img;
			}
			catch(IOException exception)
			{
				return null;
			}
		}
		return null;
	}

	public final void paint(Graphics g)
	{
		if(showProgress)
		{
			g.drawImage(image,0,0,Graphics.TOP|Graphics.LEFT);
			// With a 176-pixel canvas barWidth is 166; if loaded is 30 of a total of 60,
			// filledWidth is 83, filled in red inside the outline at y 198.
			filledWidth=(int)(loaded*barWidth/total);
			g.drawRect(5,198, barWidth, 5);
			int c = g.getColor();
			g.setColor(200,0,0);
			g.fillRect(6,199, filledWidth-1, 4);
			g.setColor(c);
		}
		else
		{
			g.drawImage(image,0,0,Graphics.TOP|Graphics.LEFT);
		}
	}
}
