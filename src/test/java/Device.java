import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts RecordingMidlet in MicroEmulator's headless device, one set of statics for all tests,
 * and again once a test has destroyed it.
 */
final class Device {

	static RecordingMidlet app() throws InterruptedException {
		GameMiniApp app = GameMiniApp.getInstance();
		// A destroyed app sets mExit, so a fresh device is started.
		if (app == null || app.mExit) {
			Headless.main(new String[] { "--appclassloader", "system", "RecordingMidlet" });
			// app is the old instance or null, so this waits for the new one.
			waitFor(() -> GameMiniApp.getInstance() != app);
		}
		RecordingMidlet started = (RecordingMidlet) GameMiniApp.getInstance();
		waitFor(() -> started.rope != null);
		return started;
	}

	/** false if it did not come true within 5 s */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	/** Runs between two of the game's frames, on the display thread that runs them. */
	static void onDisplayThread(Runnable task) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		RuntimeException[] thrown = new RuntimeException[1];
		// callSerially runs the task between frames, so it never races the game loop.
		Display.getDisplay(app()).callSerially(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				thrown[0] = e;
			} finally {
				// Counted down even when an Error escapes, so await never waits for ever on it.
				done.countDown();
			}
		});
		done.await();
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	/** a private field's value */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
