/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.FullCanvas, which no registry serves.
 * It is only a Canvas shown in MIDP 2.0 full-screen mode: the part of the Nokia class
 * that BearCards' canvases rely on. Not the Nokia implementation.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
