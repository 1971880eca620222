import javax.microedition.lcdui.Graphics;

/**
 * A sprite being shown: it plays one of the sprite's animations, or holds a frame set with
 * setFrame.
 */
public final class ImageEntry {

	private SpriteSheet sheet;
	private int animation;
	/** -1 plays for ever; 0, before any setAnimation, has nothing to play and is finished */
	private int loops;
	private int time;
	private int heldFrame = -1;

	public ImageEntry(SpriteSheet sheet) {
		this.sheet = sheet;
	}

	public void setAnimation(int animation, int loops, boolean restart) {
		this.animation = animation;
		this.loops = loops;
		// A new animation always drops a held frame.
		this.heldFrame = -1;
		if (restart) {
			this.time = 0;
		}
	}

	public void update(int delta) {
		time += delta;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isFinished() {
		// Example: one loop of a 500 ms animation is finished at time 500, not 499.
		return loops >= 0 && time >= loops * duration();
	}

	public void setFrame(int frame) {
		heldFrame = frame;
	}

	public Dimensions getFrame(int frame) {
		return sheet.frames[frame];
	}

	public SpriteSheet getSpriteSheet() {
		return sheet;
	}

	public void draw(Graphics g, int x, int y) {
		Dimensions frame = sheet.frames[currentFrame()];
		g.drawRegion(sheet.image, frame.srcX, frame.srcY, frame.width, frame.height, 0,
				x + frame.x, y + frame.y, Graphics.TOP | Graphics.LEFT);
	}

	public void drawAt(int x, int y) {
		draw(Engine.getScreenGraphics().graphics, x, y);
	}

	public void release() {
		// After this the entry must not be drawn or timed.
		sheet = null;
	}

	private int duration() {
		int[] steps = sheet.animations[animation];
		int total = 0;
		for (int i = 1; i < steps.length; i += 2) {
			total += steps[i];
		}
		return total;
	}

	/**
	 * A finished animation stays on its last frame.
	 */
	private int currentFrame() {
		if (heldFrame >= 0) {
			return heldFrame;
		}
		int[] steps = sheet.animations[animation];
		int total = duration();
		// total - 1 is the last millisecond, so a finished animation shows its last step's frame.
		int t = isFinished() ? total - 1 : time % total;
		int i = 0;
		// t stays below total, so the walk ends inside the row.
		while (t >= steps[i + 1]) {
			t -= steps[i + 1];
			i += 2;
		}
		return steps[i];
	}
}
