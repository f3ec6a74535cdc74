/*
 * Draws one frame of a horizontal sprite strip. The constructor splits the image width into equal
 * frames and records the chosen frame's left edge. draw clips to a frame-sized rectangle and
 * shifts the whole strip so only that frame shows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameImage
{

    private Image image      = null;
    private int       frameX;
    private int       offsetY;
    private int       frameWidth;
    private int       frameHeight;
    
    public FrameImage(Image image, int frameIndex, int frameCount)
    {
        this.image = image;
        frameHeight = image.getHeight();
        // Integer division drops any remainder, so a 61-pixel strip in 3 frames gives 20-pixel
        // frames and never shows the last pixel column.
        frameWidth = image.getWidth() / frameCount;
        frameX = frameWidth * frameIndex;
        offsetY = 0;
    }
    
    public final void draw(Graphics graphics, int drawX, int drawY, int anchor)
    {
        int cx  = graphics.getClipX();
        int cy  = graphics.getClipY();
        int cw  = graphics.getClipWidth();
        int ch = graphics.getClipHeight();
        try
        {
            int adjustX = 0;
            int adjustY = 0;
            if ((anchor & Graphics.HCENTER) != 0)
            {
                adjustX = -frameWidth / 2;
            }
            if ((anchor & Graphics.VCENTER) != 0)
            {
                adjustY = -frameHeight / 2;
            }
            // BOTTOM is checked after VCENTER, so it wins when both are set. RIGHT overrides
            // HCENTER the same way.
            if ((anchor & Graphics.BOTTOM) != 0)
            {
                adjustY = -frameHeight;
            }
            if ((anchor & Graphics.RIGHT) != 0)
            {
                adjustX = -frameWidth;
            }
            graphics.clipRect(drawX + adjustX, drawY + adjustY, frameWidth, frameHeight);
            // With 20-pixel frames, frame 2 has frameX 40, so drawing at x 100 puts the strip at
            // 60 and the clip shows its pixels 40 to 59.
            graphics.drawImage(image, drawX - frameX + adjustX, drawY - offsetY + adjustY, Graphics.TOP | Graphics.LEFT);
        }
        finally
        {
            graphics.setClip(cx, cy, cw, ch);
        }
    }

}
