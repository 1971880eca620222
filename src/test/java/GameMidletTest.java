/*
 * Runs the started game in MicroEmulator's headless device and checks the states and frame times
 * that RecordingMidlet collects. Every test gets the one shared app from Device.app, so statics
 * such as Scores and GameMode keep their values between tests, and once a test destroys the app,
 * the next call starts another. Changes to game state go through Device.onDisplayThread, so they
 * happen between two frames.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.ui.Message;

/**
 * The start, run by GameMiniApp's loop in MicroEmulator's headless device.
 */
public class GameMidletTest {

	@Test
	public void startsReachesState2LoadsAndRunsFramesOnTheAverage() throws Exception {
		RecordingMidlet app = Device.app();
		assertEquals(new Integer(2), app.states.firstElement());
		assertFalse(Engine.getProgress().active);
		assertNotNull(app.mapObjects);
		int first = ((Integer) app.frameTimes.firstElement()).intValue();
		// If this is the average of seven seeded 40 ms slots and one real frame t, then (280 + t)
		// / 8 stays within 35 to 97 for any t from 0 to 503 ms.
		assertTrue("7 seeded 40 ms slots and one real frame: " + first, first >= 35 && first <= 97);
		int frames = app.frameTimes.size();
		// More than five further frames within 5 s show that the loop keeps running.
		assertTrue(Device.waitFor(() -> app.frameTimes.size() > frames + 5));
	}

	@Test
	public void pauseAndResumeReport0Then1AndTheLoopGoesOn() throws Exception {
		RecordingMidlet app = Device.app();
		int states = app.states.size();
		app.pauseApp();
		assertEquals(new Integer(0), app.states.lastElement());
		// The first wait lets any frame already under way finish; after it, the count must stay
		// fixed over the next 200 ms.
		Thread.sleep(200);
		int frames = app.frameTimes.size();
		Thread.sleep(200);
		assertEquals("paused", frames, app.frameTimes.size());
		app.startApp();
		assertTrue(Device.waitFor(() -> app.frameTimes.size() > frames + 2));
		assertEquals(new Integer(1), app.states.lastElement());
		// Exactly two states were added: 0 on pause and 1 on resume.
		assertEquals(states + 2, app.states.size());
	}

	@Test
	public void aStallOfOver2SecondsGoesThroughPauseAndResume() throws Exception {
		RecordingMidlet app = Device.app();
		int states = app.states.size();
		// Blocking the display thread for 2.1 s makes the gap before the next frame longer than 2
		// s.
		Device.onDisplayThread(() -> {
			try {
				Thread.sleep(2100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(Device.waitFor(() -> app.states.size() == states + 2));
		assertEquals(new Integer(0), app.states.elementAt(states));
		assertEquals(new Integer(1), app.states.elementAt(states + 1));
	}

	@Test
	public void aLoadingThatOutlastsItsDurationReports5Once() throws Exception {
		RecordingMidlet app = Device.app();
		ProgressState loading = Engine.getProgress();
		// Set on the display thread so that the loop never sees a half-set progress; 100 ms runs
		// out within a few frames.
		Device.onDisplayThread(() -> {
			loading.active = true;
			loading.duration = 100;
			loading.elapsed = 0;
		});
		assertTrue(Device.waitFor(() -> app.states.contains(new Integer(5))));
		Thread.sleep(300);
		// Equal first and last indexes mean that 5 was reported only once, even after 300 more ms.
		assertEquals(app.states.indexOf(new Integer(5)), app.states.lastIndexOf(new Integer(5)));
		assertEquals(1, loading.status);
		assertEquals("Loading timed out", app.message);
	}

	@Test
	public void openUrlHandsItsUrlToThePlatform() throws Exception {
		Device.app();
		Vector shown = new Vector();
		// Collects what the headless device shows through MicroEmulator's message listener, where
		// the URL is expected to appear.
		Message.addListener((level, title, text, thrown) -> shown.addElement(title + " " + text));
		assertTrue(GameMiniApp.openUrl("http://localhost/help"));
		assertTrue(Device.waitFor(() -> shown.toString().contains("http://localhost/help")));
	}

	@Test
	public void keysDriveTheRopeTheComboTheMilestonesAndTheHud() throws Exception {
		RecordingMidlet app = Device.app();
		Engine.Screen screen = Engine.screen;
		// All keys are sent in one display-thread task, so no frame runs between them, and the
		// state is still 6 when checked.
		Device.onDisplayThread(() -> {
			screen.keyPressed(screen.getKeyCode(Canvas.DOWN));
			screen.keyPressed(screen.getKeyCode(Canvas.UP));
			screen.keyReleased(screen.getKeyCode(Canvas.UP));
			for (int i = 0; i < 10; ++i) {
				screen.keyPressed(screen.getKeyCode(Canvas.FIRE));
			}
		});
		assertEquals(6, app.player.state);
		// One UP press toggled grabbing; the release that followed left it unchanged.
		assertTrue("a release does nothing", app.player.grabbing);
		assertEquals(10, app.combo.hitCount);
		assertEquals(1, app.milestones.nextIndex);
		assertEquals("Bonus +50", Device.field(app.hud, "iconLabel"));
		assertEquals(6, app.hud.slotIcon[0]);
		// Later frames of rope.update are expected to bring the state back to 1.
		assertTrue("the rope lets out to its cap", Device.waitFor(() -> app.player.state == 1));

		// A timer of 50 runs out within a frame or two, and update then flushes the combo, which
		// clears hitCount and submits to board 0.
		Device.onDisplayThread(() -> app.combo.timer = 50);
		assertTrue("the combo runs out", Device.waitFor(() -> app.combo.hitCount == 0));
		assertTrue(Scores.getInstance().getBest(0) >= 10);
	}

	@Test
	public void theDialoguePutsItsFirstTextIntoThePanelAtFrame1() throws Exception {
		RecordingMidlet app = Device.app();
		Panel panel = (Panel) Device.field(app.dialogue, "panel");
		assertEquals(Engine.getText(283), panel.texts.get(new Integer(0)));
		assertEquals("Hold on to the rope", Engine.getText(283));
		// The emulated screen is 176 by 220, so x is 80 and y is 94 for a panel 16 wide.
		assertEquals(176 / 2 - 8, panel.x);
		assertEquals(220 / 2 - 16, panel.y);
		assertEquals(16, panel.width);
	}

	@Test
	public void theMapObjectsRenderOntoTheScreen() throws Exception {
		Device.app();
		Image screen = Image.createImage(176, 220);
		// Paints straight onto an offscreen image the size of the screen.
		Device.onDisplayThread(() -> Engine.screen.paint(screen.getGraphics()));
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 5, 185, 1, 1);
		assertEquals("the ground", 0x3366CC, pixel[0] & 0xFFFFFF);
		screen.getRGB(pixel, 0, 1, 120, 170, 1, 1);
		assertEquals("the frame", 0x008800, pixel[0] & 0xFFFFFF);
	}

	@Test
	public void destroyAppReports3AndTheAppIsDestroyed() throws Exception {
		RecordingMidlet app = Device.app();
		// Leaves the app exited; the next Device.app call sees mExit and starts a new one.
		app.destroyApp(false);
		assertTrue(Device.waitFor(() -> app.states.lastElement().equals(new Integer(3))));
		assertNull("quit unloads the groups", ImageLibrary.get(458788));
		int frames = app.frameTimes.size();
		Thread.sleep(200);
		// No frames run once the app is destroyed.
		assertEquals(frames, app.frameTimes.size());
	}
}
