/*
 * Draws a vertical menu over a shared background and moves a selection cursor through it, and
 * subclasses decide in selectItem what a chosen entry does. The canvas, the animation frame and
 * the timer are static, so every screen shares them. The first screen built starts one timer that
 * cycles frame through 0, 1 and 2 every 100 ms and repaints the canvas, and drawScreen picks the
 * cursor sprites by that frame. handleKey moves selectedIndex with wraparound and calls selectItem
 * on the left soft key or on fire.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen
{
	public int mode;
	public String[] titles;
	public String[] items;
	/**
	 * Static, so each new screen overwrites it, and the timer task repaints the canvas of the most
	 * recently constructed screen.
	 */
	public static Canvas canvas;
	public int selectedIndex;
	public int width;
	public int leftX;
	public int rightX;
	public int cursorY;
	public int maxTextWidth;
	public static int frame;
	public static Timer animTimer;

	public BaseScreen(Canvas _canvas,String[] _titles,String[] _items)
	{
		this.titles=_titles;
		this.items=_items;
		canvas=_canvas;
		width=canvas.getWidth();
		// Only the first screen, or the first one after animTimer is set back to null, schedules a
		// timer; later screens reuse the running one.
		if(animTimer==null)
		{
			TimerTask task=new TimerTask(){
				public final void run()
				{
					BaseScreen.frame=(BaseScreen.frame+1)%3;
					BaseScreen.canvas.repaint();
					}};
			animTimer=new Timer();
			animTimer.schedule(task,100,100);
		}
	    	if(this.items!=null)
	    	{
		    	for(int i=0;i<this.items.length;++i)
		    	{
		    	   	// drawScreen resets and recomputes maxTextWidth, so this value only matters
		    	   	// before the first paint.
		    	   	if(this.maxTextWidth<BearCards.font.measure(this.items[i]))
		    		    this.maxTextWidth=BearCards.font.measure(this.items[i]);
		    	  	}
		 	}
	}

	public void setMode( int mode )
	{
		this.mode = mode;
		BaseScreen.canvas.repaint();
	}

	public final void startTimer()
	{
		if(BaseScreen.animTimer==null)
		{
			TimerTask task=new TimerTask()
			{
				public final void run()
				{
					BaseScreen.frame=(BaseScreen.frame+1)%3;
					BaseScreen.canvas.repaint();
				}
			};
			BaseScreen.animTimer=new Timer();
			BaseScreen.animTimer.schedule(task,100,100);
		}
	}

	public void drawScreen( Graphics g )
	{
		this.maxTextWidth=0;
		if(this.items!=null)
		{
			for(int i=0;i<this.items.length;++i)
			{
				if(this.maxTextWidth<BearCards.font.measure(this.items[i]))
					this.maxTextWidth=BearCards.font.measure(this.items[i]);
			}
		}
		// Cursor sprites sit on either side of the widest item: with a 176-pixel canvas and
		// maxTextWidth 60, leftX is 88-30+1=59 and rightX is 88+30-2=116. Rows start at y 52 and
		// step by lineHeight+3.
		this.leftX=BaseScreen.canvas.getWidth()/2-this.maxTextWidth/2+1;
		this.rightX=BaseScreen.canvas.getWidth()/2+this.maxTextWidth/2-2;
		this.cursorY=52+selectedIndex*(3+BearCards.font.lineHeight)+2;

		try
		{
			g.drawImage(BearCards.menuBackground,0,0,Graphics.TOP|Graphics.LEFT);
			BearCards.font.draw(g,(this.titles)[0],BaseScreen.canvas.getWidth()/2,5,Graphics.TOP|Graphics.HCENTER);
			if(this.items!=null)
			{
				for(int i=0;i<this.items.length;++i)
				{
			    	BearCards.font.draw(g, this.items[i], BaseScreen.canvas.getWidth() / 2, 52 + i * (3 + BearCards.font.lineHeight), Graphics.TOP | Graphics.HCENTER);
			    	}
			}
			BearCards.cursorSprites[BaseScreen.frame].draw(g,this.leftX,this.cursorY,Graphics.TOP|Graphics.RIGHT );
			BearCards.cursorSpritesAlt[BaseScreen.frame].draw(g,this.rightX,this.cursorY,Graphics.TOP |Graphics.LEFT);
			BearCards.font.draw(g,UiStrings.selectLabel,5,BaseScreen.canvas.getHeight()-2,Graphics.BOTTOM|Graphics.LEFT);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	public void handleKey( int keyCode )
	{
		// left soft key
		if( keyCode == -6 )
		{
			selectItem( selectedIndex );
			BaseScreen.canvas.repaint();
			return;
		}

		switch(BaseScreen.canvas.getGameAction(keyCode)) 
		{ 
		case Canvas.UP: 
		case Canvas.LEFT:
			--selectedIndex; 
			if(selectedIndex<0) 
			{ 
				selectedIndex=this.items.length-1; 
			} 
		    BaseScreen.canvas.repaint(); 
		    break; 
		case Canvas.RIGHT: 
		case Canvas.DOWN:
			// move down 
		    ++selectedIndex; 
		    if(selectedIndex>=this.items.length) 
		    { 
		    	selectedIndex=0; 
		    }   
		    BaseScreen.canvas.repaint(); 
		    break; 

		case Canvas.FIRE: 
			// right soft key
		    if(keyCode == -7)  
				return; 
			selectItem(selectedIndex); 
	 	    BaseScreen.canvas.repaint(); 
		    break; 

		default: 
		      // unknown key...do nothing 
		      break; 
		    } 
	}

	public abstract void selectItem( int index );
}
