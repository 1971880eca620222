/*
 * Checks the game's parts one at a time against the resources of level bank 2 and the image groups
 * that the running game has already loaded. Starting the device once before all tests gives them
 * the loaded image library and a display thread to draw on. Many expected numbers come from the
 * resource files or from the rope's arithmetic, so changing either means changing them here.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The parts of the game, on the level and images that the running start has loaded.
 */
public class PartsTest {

	/**
	 * Bank 2, entry 0 under Engine's id layout; the tests add 1 for the tile map, 2 for a tile
	 * variant, 4 for the map objects and 5 for the sprite.
	 */
	static final int LEVEL = 2 << 16;

	@BeforeClass
	public static void start() throws Exception {
		Device.app();
	}

	@Test
	public void levelTileSetAndMapLoad() throws Exception {
		Blueprint blueprint = new Blueprint(LEVEL, null);
		assertEquals(1, blueprint.tileSets.length);
		assertEquals(2, blueprint.tileSets[0].tiles.length);
		TileMap map = new TileMap(LEVEL + 1, null, blueprint);
		assertEquals(4, map.width);
		assertEquals(3, map.height);
		// The map is 4 by 3, so it has 12 cells, numbered 0 to 11.
		assertNull(map.cells[4]);
		assertSame(blueprint.tileSets[0].tiles[1], map.cells[1]);
		assertEquals(16, map.cells[0].frameWidth);
		Object image = Device.field(map.cells[0], "image");
		assertNotNull(image);
		// Loading a cell that is already loaded keeps its image object.
		map.cells[0].load(null);
		assertSame(image, Device.field(map.cells[0], "image"));
		// A Script read from the same resource is expected to share the tile map's cell objects.
		Script script = new Script(LEVEL + 1, null, blueprint);
		assertSame(map.cells[11], script.cells[11]);
	}

	@Test
	public void mapObjectsLoadInBothFormsAndAnswer() throws Exception {
		MapObjects full = new MapObjects(false, ImageLoader.load(LEVEL + 5));
		full.load(Engine.openResource(LEVEL + 4), false, false);
		assertEquals(6, full.findEntry(1).offsetX);
		assertEquals(-20, full.findEntry(2).offsetX);
		assertNull(full.findEntry(9));
		assertTrue(full.hasAnimatedSprite());
		assertEquals(2, full.getObjects()[0][4]);
		Dimensions bounds = full.getBounds();
		assertEquals(176, bounds.width);
		assertEquals(208, bounds.height);
		// getBounds returns the same object until clearBounds makes it build a new one.
		assertSame(bounds, full.getBounds());
		full.clearBounds();
		assertNotSame(bounds, full.getBounds());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// A hand-built compact stream: ten leading bytes, then for each object a kind byte, an int
		// colour and four bytes.
		out.write(new byte[] { 10, 10, 1, 5, -3, 4, (byte) 200, 10, 0, 2 });
		out.write(4);
		out.writeInt(0xFF0000);
		out.write(new byte[] { 1, 2, -5, -6 });
		out.write(2);
		out.writeInt(0x00FF00);
		out.write(new byte[] { -1, 2, (byte) 200, (byte) 150 });
		MapObjects compact = new MapObjects(true, null);
		compact.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), true, false);
		Anchor anchor = compact.findEntry(5);
		assertEquals(-3, anchor.offsetX);
		// The byte written as (byte) 200 comes back as 200.
		assertEquals(200, anchor.width);
		assertArrayEquals(new int[] { 4, 0xFF0000, 1, 2, -5, -6 }, compact.getObjects()[0]);
		// The expected arrays keep -5 and -6 signed for kind 4, but read 200 and 150 unsigned for
		// kind 2.
		assertArrayEquals(new int[] { 2, 0x00FF00, -1, 2, 200, 150 }, compact.getObjects()[1]);
		assertFalse(compact.hasAnimatedSprite());
	}

	@Test
	public void mapObjectsRenderWithTheirOffsetAndRestoreClipAndTranslation() throws Exception {
		Image image = Image.createImage(200, 240);
		Graphics g = image.getGraphics();
		Device.onDisplayThread(() -> {
			try {
				MapObjects objects = new MapObjects(false, null);
				objects.load(Engine.openResource(LEVEL + 4), false, false);
				Engine.getScreenGraphics().graphics = g;
				// The clip is narrower than the 200-wide image, so the test can check that nothing
				// is drawn past it.
				g.setClip(0, 0, 100, 240);
				objects.render(10, 5, 0);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 15, 202, 1, 1);
		// x 15 falls inside the clip and inside the shifted ground, which render moved 10 across
		// and 5 down.
		assertEquals(0x3366CC, pixel[0] & 0xFFFFFF);
		image.getRGB(pixel, 0, 1, 150, 190, 1, 1);
		// x 150 lies past the 100-wide clip, so it keeps the white of a new mutable image.
		assertEquals("outside the clip", 0xFFFFFF, pixel[0] & 0xFFFFFF);
		// render must restore the clip and reset the translation it used.
		assertEquals(100, g.getClipWidth());
		assertEquals(0, Engine.getScreenGraphics().getTranslateX());
	}

	@Test
	public void imageLibraryPreloadsByModeAndPageAndUnloads() {
		assertNotNull("mode 0's part of the mode range", ImageLibrary.get(458791));
		assertNull("mode 1's part", ImageLibrary.get(524302));
		// Page 1 of group 3 does not load this entry; page 0 does.
		ImageLibrary.preload(3, 1, 0);
		assertNull(ImageLibrary.get(458826));
		ImageLibrary.preload(3, 0, 0);
		ImageEntry entry = ImageLibrary.get(458826);
		assertNotNull(entry);
		ImageLibrary.unload(3);
		assertNull(ImageLibrary.get(458826));
		// Unloading releases each entry's sprite sheet as well as removing it from the library.
		assertNull(entry.getSpriteSheet());
		ImageLibrary.unload(1);
		assertNotNull("groups 0 and 1 stay", ImageLibrary.get(655369));
		// The finally puts mode 0 back, so the other tests still see it even if preload throws.
		GameMode.mode = 1;
		try {
			ImageLibrary.preload(4, 0, 0);
		} finally {
			GameMode.mode = 0;
		}
		assertNotNull(ImageLibrary.get(524302));
	}

	@Test
	public void ropeSwingsAndDrivesThePlayer() {
		Rope rope = new Rope();
		Player player = new Player();
		player.state = 1;
		rope.reset();
		rope.setBaseY(0);
		rope.configure(0, 0, 0, Tables.STAGE_LENGTHS[0]);
		assertEquals(2200, rope.stretchLimit);
		rope.update(player, 1100);
		// phase 100 of 256: 128 * sin(140.6 degrees) is 81
		assertEquals(81, rope.tipDx, 1);
		assertEquals(rope.tipDx, player.x);
		assertEquals(rope.tipDy, player.y);
		// For a tipDx of 81: 648 * 13 / 1100 gives 7.
		assertEquals((rope.tipDx << 3) * 13 / 1100, player.velocityX);
		// For a tipDx of 81: -81 / 32 truncates to -2, and -2 * 80 / 100 gives -1.
		assertEquals(-rope.tipDx / 32 * 80 / 100, player.angle);

		player.state = 6;
		rope.update(player, 3000);
		// Each 3000 ms update lets the rope out further, and the second one reaches 2464, where
		// the state falls back to 1.
		assertEquals(2000, rope.extension);
		rope.update(player, 3000);
		assertEquals(2464, rope.extension);
		assertEquals(1, player.state);

		player.state = 6;
		player.grabbing = true;
		rope.extension = 0;
		rope.update(player, 6000);
		// Starting again from 0 while grabbing, 6000 ms lets the rope out only to 1724, and the
		// angle stays 0.
		assertEquals(1724, rope.extension);
		assertEquals(0, rope.angle);

		player.state = 0;
		int x = player.x;
		rope.update(player, 500);
		assertNotEquals(x, rope.tipDx);
		// In state 0 the rope tip still moves, but the player's position does not follow it.
		assertEquals("only states 1 and 6 follow the rope", x, player.x);

		rope.configure(0, 1, 14, 15);
		assertEquals(2500, rope.stretchLimit);
		// The width is 140 * 117 / 100 = 163, and the offset is -13608 / 100 = -136.
		assertEquals(140 * 117 / 100, rope.bodyWidth);
		assertEquals(-14 * 972 / 100, rope.ropeOffset);
		rope.configure(1, 0, 150, 0);
		assertEquals(2500, rope.stretchLimit);
		assertEquals(128 * 175 / 100, rope.bodyWidth);
		// With a bonus of 150, the offset is -(128 + 12800 / 300) = -(128 + 42) = -170, and the
		// width is 128 * 175 / 100 = 224.
		assertEquals("bonus 100 or more caps the offset", -(128 + (50 << 8) / 300), rope.ropeOffset);
		rope.configure(1, 0, 50, 0);
		assertEquals(2200, rope.stretchLimit);
		// -48600 / 200 gives -243.
		assertEquals(-50 * 972 / 200, rope.ropeOffset);
	}

	@Test
	public void comboCountsHitsWhileItsTimerRunsAndFlushSubmits() {
		ComboTracker combo = new ComboTracker();
		assertFalse(combo.start(2, 0, 0));
		assertTrue(combo.start(0, 0, 0));
		// Two counted so far: the start itself and this second start; with 998 added hits, the
		// total reaches 1000.
		assertFalse("a start while the timer runs counts a hit", combo.start(0, 0, 0));
		for (int i = 0; i < 998; ++i) {
			combo.addHit();
		}
		assertEquals(1000, combo.hitCount);
		assertEquals(1000, combo.maxCombo);
		combo.flush();
		// This 1000 also stays as board 0's best for the shared Scores, which GameMidletTest reads
		// later.
		assertEquals(1000, Scores.getInstance().getBest(0));
		assertEquals(0, combo.hitCount);
		combo.addHit();
		assertEquals("no hits once the timer is out", 0, combo.hitCount);
		combo.start(0, 0, 0);
		combo.flush();
		assertEquals("the best stays", 1000, Scores.getInstance().getBest(0));
		combo.start(0, 1, 0);
		combo.addHit();
		assertEquals("option 1 runs no timer", 1, combo.hitCount);
	}

	@Test
	public void milestonePassesEveryThresholdMet() {
		MilestoneTracker milestones = new MilestoneTracker(0);
		// 95 passes several thresholds at once, so the next index jumps to 3.
		assertTrue(milestones.advance(1, 95));
		assertEquals(3, milestones.nextIndex);
		assertFalse(milestones.advance(1, 95));
		assertTrue(milestones.advance(0, 400));
		// -1 marks that every milestone has been passed, and advance then returns false.
		assertEquals(-1, milestones.nextIndex);
		assertFalse(milestones.advance(1, 1000));
	}

	@Test
	public void resourcesAndTextsFollowTheirRules() throws Exception {
		// Entry 2 of bank 2 begins with the int 16.
		assertEquals(16, Engine.openResource(LEVEL + 2).readInt());
		// Each id is expected to hit one of the IOException cases in openResource.
		int[] missing = { 3 << 16, (7 << 16) + 1, (7 << 16) + 999 };
		for (int i = 0; i < missing.length; ++i) {
			try {
				Engine.openResource(missing[i]);
				fail("resource " + missing[i]);
			} catch (IOException expected) {
			}
		}
		// {0} becomes 1, giving "{1} 1, {1} 1 {2}"; then {1} becomes b; {2} has no value and
		// stays.
		assertEquals("b 1, b 1 {2}", Engine.format("{1} {0}, {1} {0} {2}", new String[] { "1", "b" }));
		// The search resumes after the inserted value, so a value that contains its own key is not
		// replaced again.
		assertEquals("{0}", Engine.format("{0}", new String[] { "{0}" }));
		// 64 steps are a quarter turn, and 256 stands for 1.0.
		assertEquals(256, Trig.sin(64));
		assertEquals(256, Trig.cos(0));
		assertEquals(-256, Trig.cos(128));
		// (10 << 8) / 10 gives 256.
		assertEquals(256, Trig.toWorldUnits(10));
	}

	@Test
	public void animationsPlayTheirLoops() {
		ImageEntry entry = new ImageEntry(ImageLoader.load(458788));
		assertTrue("no animation set, nothing to play", entry.isFinished());
		entry.setAnimation(0, 1, true);
		// One loop of animation 0 lasts 500 ms, so 499 ms is not yet finished and 500 ms is.
		entry.update(499);
		assertFalse(entry.isFinished());
		entry.update(1);
		assertTrue(entry.isFinished());
		entry.setAnimation(0, -1, false);
		// With loops at -1, the animation never finishes, however large its time.
		entry.setTime(100000);
		assertFalse(entry.isFinished());
		assertEquals(-16, entry.getFrame(1).y);
	}
}
