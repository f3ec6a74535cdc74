package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fixed-width bitmap font. The image is a grid of 16 columns by 10 rows of equal-sized glyph
 * cells.
 */
public final class SpriteFont
{
  /**
   * These symbols fill cells 144 upward in this order. A character not found here or in the letter
   * and digit ranges draws nothing but still takes one cell width.
   */
  private final static char[] chars =
  { '.', ',', '!', '?', ':', '`', '-', '"', '@', '(', ')', '$', '*','#','<','>' };
  
  private Image image = null;              // Sprite image
  public int lineHeight = 0;         // Char height
  private int charWidth = 0;         // Character width
  
  
  // ============================================================
  //  Creation
  // ============================================================
  
  /** Creates a new font from graphics image */
  public SpriteFont(Image image) throws NullPointerException
  {
    if(image == null) throw new NullPointerException("SpriteFont(): Image is null");
    this.image = image;
  
    // Example: a 160x100 image gives 10 px lines and 10 px wide characters.
    lineHeight =  this.image.getHeight() / 10;
    charWidth = this.image.getWidth() / 16;
  }
  
  
  // ============================================================
  //  Stats
  // ============================================================
  
  public final int measure(String str)
  {
    if(str == null || str.length() == 0) return 0;
    // Every character is charWidth wide, so width is simply the count times charWidth.
    return charWidth * str.length();
  }
  
  public final int measure(String sStr, int iStart, int iLen)
  {
    return measure(sStr.substring(iStart, iStart + iLen));
  }
  
  public final void draw(Graphics g, String str, int iStart, int iLen, int x, int y, int anchor)
  {
    draw(g, str.substring(iStart, iStart + iLen), x, y, anchor);
  }
  
  public final void draw(Graphics g, String str, int x, int y, int anchor)
  {
    // Modify x,y as necessary according to anchor
    int tempX = 0, tempY = 0;
    // The caller's clip is saved because each glyph narrows it. It is restored before every glyph
    // and at the end.
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    // HCENTER is checked before RIGHT, and TOP or LEFT leave the offset at zero.
    if((anchor & Graphics.HCENTER) == Graphics.HCENTER) tempX = -measure(str) / 2;
    else if((anchor & Graphics.RIGHT) == Graphics.RIGHT) tempX = -measure(str);
    if((anchor & Graphics.VCENTER) == Graphics.VCENTER) tempY = -lineHeight / 2;
    else if((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) tempY = -lineHeight;
    
    // Sanity checks
    if(g == null || str == null || str.length() == 0) return;
    
    // Draw it
    char c;
    // Cell layout: 0-31 lower Cyrillic, 32-63 upper Cyrillic, 64-89 lower Latin, 96-121 upper
    // Latin, 128-137 digits, 144-159 symbols.
    for(int i = 0; i < str.length(); i++)
    {
      // Next char, clipped within the caller's clip
      c = str.charAt(i);
      // clipRect only intersects with the current clip, so the full clip must be restored before
      // each glyph.
      g.setClip(clipX, clipY, clipW, clipH);
      
      // Draw it
       if (c >='A' && c <='Z')// Upper case Latin?
      {
        // Calculate char index and y pos
        draw(g,96 +  c - 'A', x + tempX + i * charWidth, y + tempY);
      }
      else if (c >='a' && c <='z')// Lower case Latin?
      {
        // Calculate char index and y pos
        draw(g,64 +  c - 'a', x + tempX + i * charWidth, y + tempY);
      }
      
    
      else if (c >='\u0410' && c <='\u042f')// Upper case Cyrillic?
      {
        // Calculate char index and y pos
        draw(g, 32 + c - '\u0410', x + tempX + i * charWidth, y + tempY);
      }
      else if(c >='\u0430' && c <='\u044f')// Lower case Cyrillic?
      {
        // Calculate char index and y pos
        draw(g, 0 + c - '\u0430', x + tempX + i * charWidth, y + tempY);
      }
      else if (c >='0' && c <='9')// Digit?
      {
        // Calculate char index and x pos
        draw(g,128 +  c - '0', x + tempX + i * charWidth, y + tempY);
      }
      
      // Built-in graphic char?
      else
      {
        for(int j = 0; j < chars.length; j++)
        {
          if(chars[j] != c) continue;
          draw(g,144 + j, x + tempX + i * charWidth, y + tempY);
          break;
        }
 
      }
    }
    
    // Restore clip
    g.setClip(clipX, clipY, clipW, clipH);
  }
  
  
  /** Draw one glyph */
  private void draw(Graphics g, int charIdx, int x, int y)
  {
    // Clip paint, and draw into clipped area
    g.clipRect(x, y, this.charWidth, lineHeight);
    // Example: index 130 is column 2, row 8. The whole image is shifted so that cell lands at x, y
    // inside the glyph-sized clip.
    int xPos = charIdx % 16;
    int yPos = charIdx / 16;
    g.drawImage(image,x - (xPos * this.charWidth),y - (yPos * lineHeight),  Graphics.TOP | Graphics.LEFT);
  }

}
