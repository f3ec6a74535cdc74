/*
 * Lets the player type a name on a phone keypad by multi-tap and stores it with a score when
 * confirmed. Text always starts with a space, and the blink task's x field is the index of the
 * character the cursor sits on. textStart and textEnd mark the visible slice that fits maxWidth,
 * and every edit or cursor move shifts them to keep the cursor in view. A one-second timer ends
 * each multi-tap cycle, so a pause before pressing the same key again starts a new character
 * instead of replacing the last one.
 */
package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextInput
{
	private int x = 0;
	private int y = 0;
	private int maxWidth = 0;
	/**
	 * Inclusive indices into text of the first and last visible characters.
	 */
	private int textStart = 0;
	private int textEnd = 0;

	public String text = null;

	private MainCanvas canvas = null;
	private BlinkTask cursor = null;
	public long score = 0;

	private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Each table is the cycle one key steps through on repeated presses, letters first and the
	 * digit last.
	 */
	private static final char[] keyZeroChars =
	{
		' ', '0'
	};
	private static final char[] key1Chars =
	{
		'.', ',', '?', '!', '1'
	};
	private static final char[] key2Chars =
	{
		'a', 'b', 'c', '2'
	};
	private static final char[] key3Chars =
	{
		'd', 'e', 'f', '3'
	};
	private static final char[] key4Chars =
	{
		'g', 'h', 'i', '4'
	};
	private static final char[] key5Chars =
	{
		'j', 'k', 'l', '5'
	};
	private static final char[] key6Chars =
	{
		'm', 'n', 'o', '6'
	};
	private static final char[] key7Chars =
	{
		'p', 'q', 'r', 's', '7'
	};
	private static final char[] key8Chars =
	{
		't', 'u', 'v', '8'
	};
	private static final char[] key9Chars =
	{
		'w', 'x', 'y', 'z', '9'
	};
	private static final char[] starChars =
	{
		'*'
	};
	private static final char[] poundChars =
	{
		'#'
	};
	private Font labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private boolean upperCase = false;
	/**
	 * lastKey and repeatIndex drive multi-tap: repeatIndex is the position in the current key's
	 * cycle, and -1 means the next press inserts a new character.
	 */
	private int lastKey = 0;
	private int repeatIndex = -1;
	private Timer repeatTimer = null;

	public TextInput(String initialText, int x, int y, MainCanvas canvas)
	{
		this.canvas = canvas;
		this.x = x;
		this.y = y - 18;
		this.text = (initialText == "") ? " " : " " + initialText;
		// Leaves the width of one wide character as margin on the right.
		this.maxWidth = this.canvas.getWidth() - font.stringWidth("W");
		this.cursor = new BlinkTask(250, text.length() - 1, this.canvas);
		if (font.stringWidth(text) >= maxWidth)
		{
			textStart = 0;
			textEnd = text.length() - 1;
			// When the starting text is too wide, the end of the window is pulled back until the
			// slice fits, and the cursor is placed on the last visible character.
			while (font.substringWidth(text, textStart, textEnd - textStart + 1) >= maxWidth)
			{
				textEnd--;
			}
			cursor.x = textEnd;
		}
		else
		{
			textEnd = text.length() - 1;
		}
		Timer timer = new Timer();
		// Starts the blink task repeating at its own period for the life of the entry.
		timer.schedule(cursor, cursor.period, cursor.period);
	}

	public final void paint(Graphics g)
	{
		// Measures through the cursor character, so the bar is drawn just right of it, at the
		// point where the next insertion goes.
		int cursorX = x + BearCards.font.measure(text, textStart, cursor.x - textStart + 1);
		BearCards.font.draw(g, text, textStart, textEnd - textStart + 1, x, y, Graphics.LEFT | Graphics.BOTTOM);
		if (cursor.visible)
		{
			g.drawLine(cursorX - 1, y - 1, cursorX - 1, y - font.getHeight());
			g.drawLine(cursorX, y - 1, cursorX, y - font.getHeight());
		}
		BearCards.font.draw(g, UiStrings.selectLabel, 2, canvas.getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
		BearCards.font.draw(g, UiStrings.deleteLabel, canvas.getWidth() - 2, canvas.getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
		BearCards.font.draw(g, UiStrings.enterNameLabel, canvas.getWidth() / 2, 20, Graphics.HCENTER | Graphics.BOTTOM);
	}

	/**
	 * Synchronized because the repeat timer's thread clears lastKey and repeatIndex under this
	 * same lock.
	 */
	public final synchronized void keyPressed(int key)
	{
		switch (key)
		{
			case -6: // J2ME-specific "left softkey"
				{
					cursor.cancel(); // the cursor stops blinking with the entry
					MainCanvas.scoreStore.addRecord(score, text); // add score to table, if possible
					canvas.showStartMenu();
					break;
				}
		}

		// On many phones the 4 and 6 keys also report LEFT and RIGHT game actions; excluding them
		// keeps those keys typing letters.
		if (canvas.getGameAction(key) == Canvas.LEFT && key != Canvas.KEY_NUM4)
		{
			moveCursorLeft();
			lastKey = key;
			return;
		}
		if (canvas.getGameAction(key) == Canvas.RIGHT && key != Canvas.KEY_NUM6)
		{
			moveCursorRight();
			lastKey = key;
			return;
		}

		if (key == -8 || key == -7) // delete the character under the cursor
		{
			deleteChar();
			lastKey = key;
			return;
		}
		else if (key == Canvas.KEY_POUND) // pound key
		{
			// Returns without updating lastKey, so toggling case between two presses of the same
			// key does not break the multi-tap cycle.
			upperCase = !upperCase; // toggle uppercase
			return;
		}

		if (key == lastKey && repeatIndex >= 0)
		{
			// The index expression below equals repeatIndex modulo the table length; pressing 7
			// six times gives index 5, and 5 - 5/5*5 = 0 wraps back to 'p'.
			repeatIndex++;

			switch (key)
			{
				case Canvas.KEY_STAR:
					replaceChar(applyCase(starChars[repeatIndex - repeatIndex / starChars.length * starChars.length]));
					break;
				case Canvas.KEY_NUM0:
					replaceChar(applyCase(keyZeroChars[repeatIndex - repeatIndex / keyZeroChars.length * keyZeroChars.length]));
					break;
				case Canvas.KEY_NUM1:
					replaceChar(applyCase(key1Chars[repeatIndex - repeatIndex / key1Chars.length * key1Chars.length]));
					break;
				case Canvas.KEY_NUM2:
					replaceChar(applyCase(key2Chars[repeatIndex - repeatIndex / key2Chars.length * key2Chars.length]));
					break;
				case Canvas.KEY_NUM3:
					replaceChar(applyCase(key3Chars[repeatIndex - repeatIndex / key3Chars.length * key3Chars.length]));
					break;
				case Canvas.KEY_NUM4:
					replaceChar(applyCase(key4Chars[repeatIndex - repeatIndex / key4Chars.length * key4Chars.length]));
					break;
				case Canvas.KEY_NUM5:
					replaceChar(applyCase(key5Chars[repeatIndex - repeatIndex / key5Chars.length * key5Chars.length]));
					break;
				case Canvas.KEY_NUM6:
					replaceChar(applyCase(key6Chars[repeatIndex - repeatIndex / key6Chars.length * key6Chars.length]));
					break;
				case Canvas.KEY_NUM7:
					replaceChar(applyCase(key7Chars[repeatIndex - repeatIndex / key7Chars.length * key7Chars.length]));
					break;
				case Canvas.KEY_NUM8:
					replaceChar(applyCase(key8Chars[repeatIndex - repeatIndex / key8Chars.length * key8Chars.length]));
					break;
				case Canvas.KEY_NUM9:
					replaceChar(applyCase(key9Chars[repeatIndex - repeatIndex / key9Chars.length * key9Chars.length]));
					break;
			}
			restartRepeatTimer(1000);
		}
		else
		{
			repeatIndex = -1; // stays so when the name is full: a second press is then no repeat
			// The length includes the leading space, so at most nine typed characters fit.
			if (text.length() < 10) // only allow a limited number of characters in the name
			{
				repeatIndex = 0;

				switch (key)
				{
					case Canvas.KEY_STAR:
						insertChar(applyCase(starChars[0]));
						break;
					case Canvas.KEY_NUM0:
						insertChar(applyCase(keyZeroChars[0]));
						break;
					case Canvas.KEY_NUM1:
						insertChar(applyCase(key1Chars[0]));
						break;
					case Canvas.KEY_NUM2:
						insertChar(applyCase(key2Chars[0]));
						break;
					case Canvas.KEY_NUM3:
						insertChar(applyCase(key3Chars[0]));
						break;
					case Canvas.KEY_NUM4:
						insertChar(applyCase(key4Chars[0]));
						break;
					case Canvas.KEY_NUM5:
						insertChar(applyCase(key5Chars[0]));
						break;
					case Canvas.KEY_NUM6:
						insertChar(applyCase(key6Chars[0]));
						break;
					case Canvas.KEY_NUM7:
						insertChar(applyCase(key7Chars[0]));
						break;
					case Canvas.KEY_NUM8:
						insertChar(applyCase(key8Chars[0]));
						break;
					case Canvas.KEY_NUM9:
						insertChar(applyCase(key9Chars[0]));
						break;
				}
			}
			restartRepeatTimer(1000);
		}
		lastKey = key;
	}

	private void insertChar(char c)
	{
		String insert = String.valueOf(c);
		String first = "";
		String second = "";
		if (cursor.x >= 0 && text != "")
		{
			// Splits after the cursor character; with " ab" and the cursor at 2, the new character
			// is appended to give " abc" and the cursor moves to 3, onto it.
			first = text.substring(0, cursor.x + 1);
		}
		if (cursor.x <= text.length() - 1)
		{
			second = text.substring(cursor.x + 1);
		}
		text = first + insert + second;
		if (textEnd < text.length() - 1)
		{
			textEnd++;
		}
		if (cursor.x < text.length() - 1)
		{
			cursor.x++;
		}
		// Drops characters from the left until the visible slice fits again.
		while (font.substringWidth(text, textStart, textEnd - textStart + 1) >= maxWidth)
		{
			textStart++;
		}
		canvas.repaint();
	}

	private void replaceChar(char c)
	{
		// Overwrites the character under the cursor, which after an insert is the one just typed;
		// " a" with the cursor at 1 becomes " b" on the next press of 2.
		if (text.length() < 1 || cursor.x < 0)
		{
			return;
		}

		String first = "";
		String second = "";
		if (cursor.x > 0)
		{
			first = text.substring(0, cursor.x);
		}
		if (cursor.x < text.length() - 1)
		{
			second = text.substring(cursor.x + 1);
		}
		text = first + c + second;
		canvas.repaint();
	}

	private void deleteChar()
	{
		// Index 0 holds the leading space, so it can never be deleted.
		if (text.length() < 1 || cursor.x <= 0)
		{
			return;
		}

		String first = "";
		String second = "";
		if (cursor.x > 0)
		{
			first = text.substring(0, cursor.x);
		}
		if (cursor.x < text.length() - 1)
		{
			second = text.substring(cursor.x + 1);
		}
		text = first + second;
		textEnd--;
		if (textStart > 0)
		{
			textStart--;
		}
		if (cursor.x > 0)
		{
			cursor.x--;
		}
		canvas.repaint();
	}

	private void moveCursorLeft()
	{
		// The cursor cannot go below index 0, the leading space, so a character typed there lands
		// at the start of the name.
		if (cursor.x > 0)
		{
			cursor.x--;
			if (textStart > 0)
			{
				textStart--;
			}
			while (font.substringWidth(text, textStart, textEnd - textStart + 1) >= maxWidth)
			{
				textEnd--;
			}
			canvas.repaint();
		}
	}

	private void moveCursorRight()
	{
		if (cursor.x < text.length() - 1)
		{
			cursor.x++;
			if (textEnd < text.length() - 1)
			{
				textEnd++;
			}
			// Moving right can widen the slice, so its start is advanced until it fits.
			while (font.substringWidth(text, textStart, textEnd - textStart + 1) >= maxWidth)
			{
				textStart++;
			}
			canvas.repaint();
		}
	}

	private void restartRepeatTimer(long ms)
	{
		if (repeatTimer != null)
		{
			// Cancelling the previous timer ensures only the latest press's timeout can reset the
			// multi-tap state.
			repeatTimer.cancel();
		}
		repeatTimer = new Timer();
		repeatTimer.schedule(new TimerTask()
		{
			public final void run()
			{
				synchronized (TextInput.this)
				{
					lastKey = 0;
					repeatIndex = -1;
				}
			}
		}, ms);
	}

	/**
	 * Digits and punctuation pass through unchanged, since only letters have case.
	 */
	private char applyCase(char c)
	{
		if (upperCase)
		{
			return Character.toUpperCase(c);
		}
		else
		{
			return Character.toLowerCase(c);
		}
	}
}
