/*
 * A one-line name editor for a new high score, driven by keypad multi-tap. The text gets a leading
 * space, and cursor.x is the index after which the next character goes. firstVisible and
 * lastVisible choose a window of the text whose system-font width stays under maxWidth, and each
 * edit moves them. Repeated presses of one key within a second cycle through that key's characters
 * by replacing the one at the cursor, while a different key inserts a new one. The timeout task
 * clears lastKey to end a cycle. Key -6 stores the score with the text and returns MainCanvas2 to
 * its menu. Key handling and the timeout share state under this object's lock.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextEntry
{
  private int left = 0;           // Left X coord
  private int baseY = 0;          // Bottom Y coord

  /**
   * Screen width minus the width of one "W"; windows are trimmed until their width is below this.
   */
  private int maxWidth = 0;       // Maximum name width
  private int firstVisible = 0;   // Index of first visible char
  private int lastVisible = 0;    // Index of last visible char

  public String text = null;      // Entered text
  private MainCanvas2 canvas = null;     // The owner canvas
  private BlinkTask cursor = null;// Cursor blinking task
  public long score = 0L;
  
  private final static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  /**
   * Multi-tap tables: the first entry is inserted on the first press and later presses cycle
   * through the rest, ending on the digit itself.
   */
  private final static char[] digit0Chars = {' ', '0'};
  private final static char[] digit1Chars = {'.', ',', '?', '!', '1'};
  private final static char[] digit2Chars = {'a', 'b', 'c', '2'};
  private final static char[] digit3Chars = {'d', 'e', 'f', '3'};
  private final static char[] digit4Chars = {'g', 'h', 'i', '4'};
  private final static char[] digit5Chars = {'j', 'k', 'l', '5'};
  private final static char[] digit6Chars = {'m', 'n', 'o', '6'};
  private final static char[] digit7Chars = {'p', 'q', 'r', 's', '7'};
  private final static char[] digit8Chars = {'t', 'u', 'v', '8'};
  private final static char[] digit9Chars = {'w', 'x', 'y', 'z', '9'};
  private final static char[] starChars = {'*'};
  private boolean upperCase = false;    // Upper or lower case?
  private int lastKey = 0;              // For multi-press
  /**
   * -1 means no cycle is running; 0 after a first press that began one.
   */
  private int pressCount = -1;          // For multi-press
  private Timer timer = null;           // Single press timeout
  


  /** Creates a text entry with the given initial name */
  public TextEntry(String name, int left, int baseY, MainCanvas2 canvas)
  {
    // Initialize
    this.canvas = canvas;
    this.left = left;
    this.baseY = baseY - 18;
    // deleteChar never removes index 0, so the prefixed space keeps the text non-empty.
    if(name == "") this.text = " ";
    else this.text = " " + name;
    maxWidth = canvas.getWidth() - font.stringWidth("W");
    
    // Create task
    cursor = new BlinkTask(250, text.length() - 1,this.canvas);
    
    // Do we need text sliding?
    if(font.stringWidth(text) >= maxWidth)
    {
      firstVisible = 0;
      lastVisible = text.length() - 1;
      // Drops characters from the right until the window fits, then puts the cursor on the last
      // visible one so that it shows.
      while(font.substringWidth(text, firstVisible,
          lastVisible - firstVisible + 1) >= maxWidth) lastVisible--;
      cursor.x = lastVisible;
    }
    else lastVisible = text.length() - 1;
    
    // Schedule blink timer task
    Timer blink = new Timer();
    // The task keeps running until cursor.cancel is called when the name is confirmed.
    blink.schedule(cursor, cursor.period, cursor.period);
  }
  
  /** Paint it */
  public final void paint(Graphics g)
  {
    // The cursor bar goes just after the cursor character; e.g. firstVisible 0 and cursor.x 2
    // measure three characters of charWidth each.
    int cursorX = left + BearCards.font.measure(text, firstVisible, cursor.x - firstVisible + 1);
    
    BearCards.font.draw(g, text, firstVisible, (lastVisible - firstVisible + 1),left, baseY, Graphics.BOTTOM|Graphics.LEFT);
    if(cursor.visible)
    {
      // Two adjacent lines form a 2-pixel bar of the system font's height, ending one pixel above
      // baseY.
      g.drawLine(cursorX - 1, baseY - 1, cursorX - 1, baseY - font.getHeight());
      g.drawLine(cursorX, baseY - 1, cursorX, baseY - font.getHeight());
    }
    int w = canvas.getWidth(), h = canvas.getHeight();
    BearCards.font.draw(g, UiStrings.selectLabel, 2,h-2, Graphics.BOTTOM|Graphics.LEFT);
    BearCards.font.draw(g,UiStrings.deleteLabel, w-2, h-2, Graphics.BOTTOM|Graphics.RIGHT);
    BearCards.font.draw(g, UiStrings.enterNameLabel, w/2,  20, Graphics.BOTTOM|Graphics.HCENTER);

  }
  
  /** Handle key press */
  
  public final synchronized void handleKey(int key)
  {
    // No return follows, so after -6 the key also runs through the checks below.
    switch(key) {
    case -6:
    	cursor.cancel(); // the cursor stops blinking with the entry
    	// scoreStore must have opened, or this throws.
    	MainCanvas2.scoreStore.addRecord(score, text);
    	canvas.showStartMenu();
    	break;
    }
    int action = canvas.getGameAction(key);

    // Cursor movement
    if(action == Canvas.LEFT)
    	{
		    // When keys 4 and 6 report LEFT or RIGHT, they are left to reach the letter tables, so
		    // only other keys mapped to those actions move the cursor.
		    if (key != Canvas.KEY_NUM4){
		      moveLeft();
		      lastKey = key;
		      return;
		    }
    	}
    else if (action == Canvas.RIGHT)
    {    
	    if (key != Canvas.KEY_NUM6)
	    {
	      moveRight();
	      lastKey = key;
	      return;
	    }
    }

    // Removing a char
    if(key == -8 || key == -7)
    {
      // Both -8 and -7 delete the character at the cursor.
      deleteChar();
      lastKey = key;
      return;
    }

    // Case?
    if(key == Canvas.KEY_POUND)
    {
      // lastKey and pressCount stay as they are, so pressing a letter key before and after #
      // continues its cycle in the new case.
      upperCase = !upperCase;
      return;
    }

   
    
    // Update name
    if(key == lastKey && pressCount >= 0)
    {
      // pressCount - (pressCount / len) * len is pressCount mod len; e.g. on key 2 the first press
      // inserts 'a', then counts 1, 2 and 3 give 'b', 'c' and '2', and count 4 wraps back to 'a'.
      pressCount++;
      switch(key)
      {
      case Canvas.KEY_NUM0: replaceChar(applyCase(digit0Chars[pressCount  - (pressCount / digit0Chars.length)
          * digit0Chars.length])); break;
      case Canvas.KEY_NUM1: replaceChar(applyCase(digit1Chars[pressCount  - (pressCount / digit1Chars.length)
          * digit1Chars.length])); break;
      case Canvas.KEY_NUM2: replaceChar(applyCase(digit2Chars[pressCount  - (pressCount / digit2Chars.length)
          * digit2Chars.length])); break;
      case Canvas.KEY_NUM3: replaceChar(applyCase(digit3Chars[pressCount  - (pressCount / digit3Chars.length)
          * digit3Chars.length])); break;
      case Canvas.KEY_NUM4: replaceChar(applyCase(digit4Chars[pressCount  - (pressCount / digit4Chars.length)
          * digit4Chars.length])); break;
      case Canvas.KEY_NUM5: replaceChar(applyCase(digit5Chars[pressCount  - (pressCount / digit5Chars.length)
          * digit5Chars.length])); break;
      case Canvas.KEY_NUM6: replaceChar(applyCase(digit6Chars[pressCount  - (pressCount / digit6Chars.length)
          * digit6Chars.length])); break;
      case Canvas.KEY_NUM7: replaceChar(applyCase(digit7Chars[pressCount  - (pressCount / digit7Chars.length)
          * digit7Chars.length])); break;
      case Canvas.KEY_NUM8: replaceChar(applyCase(digit8Chars[pressCount  - (pressCount / digit8Chars.length)
          * digit8Chars.length])); break;
      case Canvas.KEY_NUM9: replaceChar(applyCase(digit9Chars[pressCount   - (pressCount / digit9Chars.length)
          * digit9Chars.length])); break;
      case Canvas.KEY_STAR: replaceChar(applyCase(starChars[pressCount   - (pressCount / starChars.length)
          * starChars.length])); break;
      }
      
      // Restart single press timeout
      resetTimer(1000);
    }
    else
    {
      pressCount = -1; // stays so when the name is full: a second press is then no repeat
      // Append char (if text is shorter than ten chars)
      if(text.length() < 10)
      {
        // The length limit counts the leading space, so nine characters can be typed. A key with
        // no table still sets pressCount to 0, and its repeat matches no case and changes nothing.
        pressCount = 0;
        switch(key)
        {
        case Canvas.KEY_NUM0: insertChar(applyCase(digit0Chars[0])); break;
        case Canvas.KEY_NUM1: insertChar(applyCase(digit1Chars[0])); break;
        case Canvas.KEY_NUM2: insertChar(applyCase(digit2Chars[0])); break;
        case Canvas.KEY_NUM3: insertChar(applyCase(digit3Chars[0])); break;
        case Canvas.KEY_NUM4: insertChar(applyCase(digit4Chars[0])); break;
        case Canvas.KEY_NUM5: insertChar(applyCase(digit5Chars[0])); break;
        case Canvas.KEY_NUM6: insertChar(applyCase(digit6Chars[0])); break;
        case Canvas.KEY_NUM7: insertChar(applyCase(digit7Chars[0])); break;
        case Canvas.KEY_NUM8: insertChar(applyCase(digit8Chars[0])); break;
        case Canvas.KEY_NUM9: insertChar(applyCase(digit9Chars[0])); break;
        case Canvas.KEY_STAR: insertChar(applyCase(starChars[0])); break;
        }
      }
      // The timeout restarts even when nothing was inserted.
      resetTimer(1000);
    }
    // Recording the key lets the next identical press within the timeout count as a repeat.
    lastKey = key;
  }
  
  
  /** Insert char at cursor pos */
  private void insertChar(char c)
  {
    // Insert after cursor
    String str = String.valueOf(c);
    String sa = "", sb = "";
    if(cursor.x >= 0 && text != "") sa = text.substring(0, cursor.x + 1);
    if(cursor.x <= text.length() - 1) sb = text.substring(cursor.x + 1);
    // Inserts after the cursor; e.g. " ab" with cursor.x 2 gives sa " ab" and sb "", so the result
    // is " abc" and the cursor moves on to index 3.
    text = sa + str + sb;
    
    
    // Adjust indexes
    if(lastVisible < text.length() - 1) lastVisible++;
    // The cursor follows the new character, and the window is then trimmed from the left until it
    // fits.
    if(cursor.x < text.length() - 1) cursor.x++;
    
    // Adjust first visible
    while(font.substringWidth(text, firstVisible,
        lastVisible - firstVisible + 1) >= maxWidth) firstVisible++;
    
    // Re-paint
    canvas.repaint();
  }
  
  /** Replace char at cursor pos */
  private void replaceChar(char c)
  {
    // Char exists?
    if(text.length() < 1 || cursor.x < 0) return;
    
    // Replace it
    String s1 = "", s2 = "";
    // Overwrites the character at cursor.x, which is the one that the first press of the cycle
    // inserted.
    if(cursor.x > 0) s1 = text.substring(0, cursor.x);
    if(cursor.x < text.length() - 1) s2 = text.substring(cursor.x + 1);
    text = s1 + String.valueOf(c) + s2;
    
    // Re-paint
    canvas.repaint();
  }
  
  /** Delete char at cursor pos */
  private void deleteChar()
  {
    // Char exists?
    if(text.length() < 1 || cursor.x <= 0) return;
    
    // Delete it
    String s1 = "", s2 = "";
    // Removes the character at cursor.x; the cursor then steps back onto the character before it.
    if(cursor.x > 0) s1 = text.substring(0, cursor.x);
    if(cursor.x < text.length() - 1) s2 = text.substring(cursor.x + 1);
    text = s1 + s2;
    
    // Adjust indexes
    lastVisible--;
    if(firstVisible > 0) firstVisible--;
    
    // Adjust cursor pos
    if(cursor.x > 0) cursor.x--;
    
    // Re-paint
    canvas.repaint();
  }
  
  /** Move cursor left */
  private void moveLeft()
  {
    // Move cursor
    if(cursor.x > 0) cursor.x--;
    else return;
    
    // Adjust text
    if(firstVisible > 0) firstVisible--;
    // Moving left can widen the window at the left, so the right end is trimmed to keep it under
    // maxWidth.
    while(font.substringWidth(text, firstVisible,
        lastVisible - firstVisible + 1) >= maxWidth) lastVisible--;
    
    // Re-paint
    canvas.repaint();
  }
  
  /** Move cursor right */
  private void moveRight()
  {
    // Move cursor
    if(cursor.x < text.length() - 1) cursor.x++;
    else return;
    
    // Adjust text
    if(lastVisible < text.length() - 1) lastVisible++;
    // Moving right extends the window at the right, so the left end is trimmed to keep it under
    // maxWidth.
    while(font.substringWidth(text, firstVisible,
        lastVisible - firstVisible + 1) >= maxWidth) firstVisible++;
    
    // Re-paint
    canvas.repaint();
  }
  
  /** Reset single-press timer */
  private void resetTimer(long timeout)
  {
    // Cancelling the previous timer means only the latest press counts; each call starts a new
    // Timer thread.
    if(timer != null) timer.cancel();
    timer = new Timer();
    timer.schedule(new TimerTask()
    {
      // Runs on the timer thread and takes the same lock as handleKey, so a reset cannot
      // interleave with a key event.
      public final void run() { synchronized(TextEntry.this) { lastKey = 0; pressCount = -1; } } 
    }, timeout);
  }
  
  /** Apply upper/lower case to given char */
  private char applyCase(char c)
  {
    // Digits and punctuation pass through both case conversions unchanged.
    return upperCase ? Character.toUpperCase(c) : Character.toLowerCase(c);
  }
}
