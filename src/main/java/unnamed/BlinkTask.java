/*
 * Timer task that flips the visible flag on every run and repaints the canvas, so anything drawn
 * from the flag blinks each time the timer fires.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;


public final class BlinkTask extends TimerTask {
    public boolean visible = true;
    public int x = 0, period = 0;
    private Canvas canvas = null;

    public BlinkTask(int _period, int _x, Canvas _canvas) {
        period = _period;
        x = _x;
        canvas = _canvas;
    }

    final public void run() {
        visible = !visible;
        canvas.repaint();
    }
}
