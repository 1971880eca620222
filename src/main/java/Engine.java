import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Static facade over the device: resources, texts, the screen and the loading progress.
 *
 * Resources are kept in banks. An id is bank << 16 | entry, so 458808 is bank 7, entry 56, read
 * from the file "/bank7". A bank file starts with an unsigned short entry count, then one int per
 * entry: the offset of that entry's bytes from the start of the file, or -1 for no entry. The
 * entries' bytes follow; several entries may share one offset.
 */
public final class Engine {

	private static GameMiniApp app;
	static Screen screen;
	private static final ScreenGraphics screenGraphics = new ScreenGraphics();
	private static final ProgressState progress = new ProgressState();
	private static long frameStart;

	/**
	 * The full-screen canvas: paint hands over to the app, and key presses and releases reach
	 * app.onEvent as 1 and 0.
	 */
	static final class Screen extends Canvas {

		Screen() {
			setFullScreenMode(true);
		}

		public void paint(Graphics g) {
			// Read once into a local, so a shutdown between the check and the call cannot leave a
			// null.
			GameMiniApp current = app;
			if (current != null) {
				// Set before the app paints, so ScreenGraphics and drawAt draw on this frame's
				// Graphics.
				screenGraphics.graphics = g;
				current.paint(g);
			}
		}

		protected void keyPressed(int keyCode) {
			GameMiniApp current = app;
			if (current != null) {
				current.onEvent(keyCode, 1);
			}
		}

		protected void keyReleased(int keyCode) {
			GameMiniApp current = app;
			if (current != null) {
				current.onEvent(keyCode, 0);
			}
		}
	}

	public static DataInputStream openResource(int id) throws IOException {
		int bank = id >>> 16;
		int entry = id & 0xFFFF;
		// The whole bank file is read on every call; nothing is cached.
		DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(readFile("/bank" + bank)));
		int count = dataInputStream.readUnsignedShort();
		if (entry >= count) {
			throw new IOException("no resource " + id);
		}
		// Skips the offsets of the entries before this one.
		dataInputStream.skipBytes(entry * 4);
		int offset = dataInputStream.readInt();
		if (offset == -1) {
			throw new IOException("no resource " + id);
		}
		// The offset counts from the file's start, and 2 + (entry + 1) * 4 bytes are read by now:
		// for entry 56 that is 230 bytes, so offset 1000 skips 770.
		dataInputStream.skipBytes(offset - 2 - (entry + 1) * 4);
		return dataInputStream;
	}

	/**
	 * A resource file's bytes; the file is closed before they are returned.
	 */
	static byte[] readFile(String name) throws IOException {
		InputStream in = Engine.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no resource " + name);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			// read returns -1 at the end; with a 1024-byte buffer it never returns 0.
			for (int count; (count = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}

	/**
	 * Needs attach to have made the screen first.
	 */
	public static int getWidth() {
		return screen.getWidth();
	}

	public static int getHeight() {
		return screen.getHeight();
	}

	public static String getText(int id) {
		return app.getString(id);
	}

	/**
	 * Puts values[i] where the text says {i}.
	 */
	public static String format(String text, String[] values) {
		for (int i = 0; i < values.length; ++i) {
			String key = "{" + i + "}";
			// The search goes on past the inserted value, so a value holding its own key is not
			// replaced again.
			for (int at = text.indexOf(key); at >= 0; at = text.indexOf(key, at + values[i].length())) {
				text = text.substring(0, at) + values[i] + text.substring(at + key.length());
			}
		}
		return text;
	}

	public static ScreenGraphics getScreenGraphics() {
		return screenGraphics;
	}

	public static ProgressState getProgress() {
		return progress;
	}

	public static void attach(GameMiniApp midlet) {
		app = midlet;
		screen = new Screen();
	}

	public static void start() {
		GameMiniApp.setDisplay(screen);
	}

	public static void initialize() {
		// attach already made the screen, and resources open on demand: nothing is left to set up.
	}

	/**
	 * Waits until 40 ms have passed since the last frame began: the 25 frames a second that
	 * GameMiniApp's timing table is seeded with, which a device's display sets and the emulator
	 * does not.
	 */
	public static void beginFrame() {
		// frameStart starts at 0, so the first frame does not wait.
		long wait = frameStart + 40 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				// The frame simply starts early.
			}
		}
		frameStart = System.currentTimeMillis();
	}

	public static void endFrame() {
		screen.repaint();
	}

	/**
	 * 0 pause, 1 resume, 2 a frame has been updated: the screen is shown again unless paused.
	 */
	public static void applyState(int state) {
		// Pause leaves the display as it is; isShown avoids setting it again every frame.
		if (state != 0 && !screen.isShown()) {
			GameMiniApp.setDisplay(screen);
		}
	}

	public static void suspend() {
		// Nothing runs beside the app's own loop, which pauses itself.
	}

	public static void stop() {
		// Tones end by themselves and nothing else plays: there is nothing to stop.
	}

	public static void shutdown() {
		app = null;
	}
}
