package unnamed;

import com.ixnolor.bearcards.BearCards;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts BearCards once in MicroEmulator's Headless mode and presses keys as a user does. */
final class Phone
{
	/**
	 * Arrow, fire and soft keys have negative codes; digit and # keys give their character code,
	 * so KEY_2 is 50.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final int KEY_0 = 48, KEY_2 = 50, KEY_3 = 51, KEY_7 = 55, KEY_9 = 57, POUND = 35, DELETE = -8;

	/** The splash canvas seen while the MIDlet loaded, before the main menu came up. */
	static ProgressCanvas splash;

	private static boolean started;

	/**
	 * Synchronized, with the flag, so every test class shares one running MIDlet.
	 */
	static synchronized void start() throws Exception
	{
		if (started)
			return;
		started = true;
		Thread host = new Thread(new Runnable() {
			public void run()
			{
				// Headless.main does not return while the emulator runs, so it needs its own
				// thread.
				Headless.main(new String[] { "--usesystemclassloader", "com.ixnolor.bearcards.BearCards" });
			}
		});
		// A daemon thread lets the JVM exit once the tests are done.
		host.setDaemon(true);
		host.start();
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			Displayable shown = shownWhileStarting();
			// Polled every 20 ms so the splash is caught before the main menu replaces it.
			if (shown instanceof ProgressCanvas && splash == null)
				splash = (ProgressCanvas) shown;
			if (shown instanceof GameCanvas)
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("the main menu did not come up");
	}

	/** The screen shown, asked without making a Display before the host has made the MIDlet's own. */
	private static Displayable shownWhileStarting()
	{
		MIDletAccess access = BearCards.getInstance() == null ? null : MIDletBridge.getMIDletAccess(BearCards.getInstance());
		return access == null || access.getDisplayAccess() == null ? null : access.getDisplayAccess().getCurrent();
	}

	static Canvas current()
	{
		return (Canvas) Display.getDisplay(BearCards.getInstance()).getCurrent();
	}

	/** Presses each key as the emulator's keypad does, and waits until the MIDlet has handled it. */
	static void press(int... keys) throws Exception
	{
		for (int key : keys)
		{
			DisplayAccess keypad = MIDletBridge.getMIDletAccess(BearCards.getInstance()).getDisplayAccess();
			keypad.keyPressed(key);
			// callSerially runs after the events queued before it, so the key has been handled
			// once it runs.
			settle(keypad.getDisplay());
			settle(keypad.getDisplay()); // a screen that the key asked for is shown by now
		}
	}

	private static void settle(Display display) throws InterruptedException
	{
		final CountDownLatch done = new CountDownLatch(1);
		display.callSerially(new Runnable() {
			public void run()
			{
				done.countDown();
			}
		});
		long end = System.currentTimeMillis() + 10000;
		// A MIDlet that has ended runs no more serial calls, so waiting stops then.
		while (!done.await(20, TimeUnit.MILLISECONDS) && !ended())
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the MIDlet did not take the key");
	}

	/** Whether the host has let go of the MIDlet, as it does once the MIDlet has called notifyDestroyed. */
	static boolean ended()
	{
		return MIDletBridge.getMIDletContext(BearCards.getInstance()) == null;
	}

	/** Opens a fresh main menu, as "To Main Menu" does. */
	static void mainMenu() throws InterruptedException
	{
		// A new GameCanvas each time, so no menu state carries over from an earlier test.
		BearCards.mainScreen = new GameCanvas(BearCards.getInstance());
		BearCards.getInstance().showCanvas(BearCards.mainScreen);
		settle(Display.getDisplay(BearCards.getInstance()));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws Exception
	{
		// A Class owner reads a static field.
		if (owner instanceof Class)
			return (T) field((Class<?>) owner, name).get(null);
		return (T) field(owner.getClass(), name).get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception
	{
		field(owner.getClass(), name).set(owner, value);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException
	{
		// Walks up the superclasses, so fields declared in a parent such as CardPile2 are found.
		for (Class<?> c = type; c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		throw new NoSuchFieldException(name);
	}
}
