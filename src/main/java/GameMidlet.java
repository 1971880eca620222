/*
 * Runs the game inside GameMiniApp's loop. State 2 starts a timed loading; each update call then
 * loads one image page until both groups are in, and builds the level. After that, update drives
 * the rope, the HUD and the combo timer, keys reach onEvent, and paint draws the map, the rope,
 * the HUD and a column of text fed by the Dialogue through onText. The rope field is assigned
 * last, and it is the one field that update, onEvent and paint test to tell whether the level
 * exists.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The start: loads the image groups a page a frame, builds the level and plays it. DOWN lets the
 * rope out, UP grabs or lets go, FIRE hits.
 */
public class GameMidlet extends GameMiniApp implements Listener {

	/** the image groups that the parts use */
	private static final int[] GROUPS = { 1, 4 };
	/** bank 2: tile set, tile map, two tile variants, map objects, the map's sprite */
	private static final int LEVEL = 2 << 16;

	private String[][] texts;
	/**
	 * Loading position: the index into GROUPS of the group being loaded, and the next page of that
	 * group.
	 */
	private int group;
	private int page;
	/** set when loading stops, and shown */
	String message;
	/**
	 * The sum of frame times since the level was built, passed to mapObjects.render.
	 */
	int time;
	MapObjects mapObjects;
	Player player;
	Rope rope;
	ComboTracker combo;
	MilestoneTracker milestones;
	StatusHud hud;
	SlotTable slots;
	Dialogue dialogue;
	/**
	 * Lines received through onText, drawn in order above the message line.
	 */
	final Vector lines = new Vector();

	public void changeState(int state) {
		ProgressState loading = Engine.getProgress();
		switch (state) {
		// Starts a 20 s loading timer; if load has not cleared active by then, state 5 follows.
		case 2:
			GameMode.mode = 0;
			loading.active = true;
			loading.duration = 20000;
			loading.elapsed = 0;
			break;
		// Setting message stops update from calling load again, and paint shows the message.
		case 5:
			message = "Loading timed out";
			break;
		case 3:
			for (int i = 0; i < GROUPS.length; ++i) {
				ImageLibrary.unload(GROUPS[i]);
			}
			break;
		default:
			// 0 and 1: the loop itself pauses and resumes, and the game keeps its state.
			break;
		}
	}

	public void update(int frameTime) {
		if (rope == null) {
			if (message == null) {
				load();
			}
			// Nothing else runs until the level is built, and after a failure or a timeout nothing
			// runs at all.
			return;
		}
		time += frameTime;
		rope.update(player, frameTime);
		hud.tick(frameTime);
		// Only a running timer is counted down, and it is flushed once when it reaches 0 or below;
		// the negative value it is left with keeps it from flushing again. Example: 50 with 40 ms
		// frames goes to 10, then to -30, and flushes.
		if (combo.timer > 0 && (combo.timer -= frameTime) <= 0) {
			combo.flush();
		}
	}

	/**
	 * One page of one group a frame; once all are in, the level is built.
	 */
	private void load() {
		if (group < GROUPS.length) {
			ImageLibrary.preload(GROUPS[group], page, 0);
			// Example: with GROUPS {1, 4} and group 1 of two pages, the first two calls load pages
			// 0 and 1 of group 1, and the third starts group 4 at page 0.
			if (++page == ImageLibrary.pageCount(GROUPS[group])) {
				page = 0;
				++group;
			}
			return;
		}
		// Cleared before the level is read, so a slow level build cannot trigger state 5.
		Engine.getProgress().active = false;
		try {
			Blueprint blueprint = new Blueprint(LEVEL, null);
			new TileMap(LEVEL + 1, null, blueprint);
			MapObjects objects = new MapObjects(true, ImageLoader.load(LEVEL + 5));
			objects.load(Engine.openResource(LEVEL + 4), false, false);
			mapObjects = objects;
		} catch (IOException e) {
			message = "Level failed: " + e.getMessage();
			return;
		}
		player = new Player();
		player.state = 1;
		// findEntry can return null, which leaves the player without an anchor.
		player.anchor = mapObjects.findEntry(1);
		combo = new ComboTracker();
		milestones = new MilestoneTracker(1);
		hud = new StatusHud();
		slots = new SlotTable(0);
		dialogue = new Dialogue(this);
		dialogue.start((byte) 1);
		Rope newRope = new Rope();
		newRope.reset();
		newRope.setBaseY(0);
		newRope.configure(0, 0, 0, Tables.STAGE_LENGTHS[0]);
		// Assigned last, because rope != null is what tells update, onEvent and paint that every
		// field above is ready.
		rope = newRope;
	}

	public void onEvent(int keyCode, int pressed) {
		// Key releases, and any key pressed before the level is built, are ignored.
		if (pressed == 0 || rope == null) {
			return;
		}
		switch (Engine.screen.getGameAction(keyCode)) {
		case Canvas.DOWN:
			player.state = 6;
			break;
		case Canvas.UP:
			// Each press toggles the value, so one press grabs and the next lets go.
			player.grabbing = !player.grabbing;
			break;
		case Canvas.FIRE:
			combo.start(0, 0, 0);
			// milestones receives the hit count after this start, and a passed threshold adds one
			// HUD effect.
			if (milestones.advance(1, combo.hitCount)) {
				hud.addEffect(0, 0, 6, 1, 0);
			}
			break;
		}
	}

	public void paint(Graphics g) {
		int width = Engine.getWidth();
		int height = Engine.getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, width, height);
		if (rope != null) {
			mapObjects.render(0, 0, time);
			rope.draw(g, width >> 1, height >> 3, 0, rope.baseY, false, player);
			hud.draw(g, width >> 1, 0);
		}
		g.setColor(0);
		int lineHeight = g.getFont().getHeight();
		// Reserves room at the bottom for the combo line, each dialogue line and the message line.
		// Example: with height 220, line height 15 and two lines, y is 160; the combo line goes at
		// 160, the two lines at 175 and 190, and the message at 205.
		int y = height - (lines.size() + 2) * lineHeight;
		if (rope != null) {
			GameMode.font.drawString(g, "Combo " + combo.hitCount + "  Best " + Scores.getInstance().getBest(0), 2, y,
					Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < lines.size(); ++i) {
			// y grows before each draw, so the first line sits one line below the combo line.
			GameMode.font.drawString(g, (String) lines.elementAt(i), 2, y += lineHeight, Graphics.TOP | Graphics.LEFT);
		}
		if (message != null || rope == null) {
			GameMode.font.drawString(g, message != null ? message : "Loading", 2, y + lineHeight,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public void onText(String text, int speaker) {
		lines.addElement(text);
	}

	/**
	 * One table, read from /texts: a line "id=text" for each text.
	 */
	public String[][] getStringTable() {
		if (texts == null) {
			try {
				String all = new String(Engine.readFile("/texts"), "UTF-8");
				Vector ids = new Vector();
				Vector values = new Vector();
				int count = 0;
				// Walks the file line by line; end is the next newline, or the end of the text for
				// a last line that has none.
				for (int start = 0, end; start < all.length(); start = end + 1) {
					end = all.indexOf('\n', start);
					if (end < 0) {
						end = all.length();
					}
					int equals = all.indexOf('=', start);
					// Comparing with end drops lines that have no '=' or an empty id, including
					// lines where indexOf found an '=' on a later line.
					if (equals > start && equals < end) {
						// An id that is not a number throws NumberFormatException, which the catch
						// below does not handle.
						int id = Integer.parseInt(all.substring(start, equals));
						ids.addElement(new Integer(id));
						values.addElement(all.substring(equals + 1, end));
						// The table is sized by the largest id, so ids that were not given read
						// null, and a repeated id keeps its later text.
						count = Math.max(count, id + 1);
					}
				}
				String[] table = new String[count];
				for (int i = 0; i < ids.size(); ++i) {
					table[((Integer) ids.elementAt(i)).intValue()] = (String) values.elementAt(i);
				}
				texts = new String[][] { table };
			} catch (IOException e) {
				throw new RuntimeException("texts: " + e.getMessage());
			}
		}
		return texts;
	}

	public String getString(int id) {
		// An id at or past the table's length throws ArrayIndexOutOfBoundsException.
		return getStringTable()[0][id];
	}
}
