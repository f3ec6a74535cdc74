/*
 * Marks a position, such as a card's through moveToCard, with one of two hand images chosen by
 * selected, drawn horizontally centred 12 pixels right of posX.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ToggleIcon
{
	private Image offImage;
	private Image onImage;
	public boolean selected;
	public int posX;
	public int posY;
	
	public ToggleIcon(int _posX,int _posY)
	{
		// The images are read from the shared BearCards fields once, so later reassignment of
		// those fields does not change this icon.
		this.offImage=BearCards.hand1;
		this.onImage=BearCards.hand2;
		this.posX=_posX;
		this.posY=_posY;
	}
	
	public final void setPosition(int _x,int _y)
	{
		this.posX=_x;
		this.posY=_y;
	}
	
	public final void moveToCard(Card card)
	{
		setPosition(card.x,card.y);
	}
	
	public final void draw(Graphics g)
	{
		if(selected)
			g.drawImage(onImage,posX+15-3,posY,Graphics.TOP|Graphics.HCENTER);
		else
			g.drawImage(offImage,posX+15-3,posY,Graphics.TOP|Graphics.HCENTER);
	}
}
