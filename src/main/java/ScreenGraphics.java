import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The screen's Graphics while it is painted. setTranslation moves this class's own drawing only;
 * the clip calls and anything drawn on the Graphics itself stay in screen coordinates.
 */
public final class ScreenGraphics {

	/** mirror bit 1 flips across, bit 2 up and down */
	private static final int[] TRANSFORMS = { Sprite.TRANS_NONE, Sprite.TRANS_MIRROR,
			Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180 };

	/**
	 * Screen.paint sets it before each paint; code drawing elsewhere must set it itself.
	 */
	Graphics graphics;
	private int translateX;
	private int translateY;

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	public void setTranslation(int x, int y) {
		translateX = x;
		translateY = y;
	}

	public void drawImage(Dimensions image, int x, int y, int mirror, int anchor) {
		// mirror & 3 picks the transform: 3, both bits, is a half turn. Higher bits are ignored.
		graphics.drawRegion(image.image, image.srcX, image.srcY, image.width, image.height,
				TRANSFORMS[mirror & 3], x + translateX, y + translateY, anchor);
	}

	public int getClipX() {
		return graphics.getClipX();
	}

	public int getClipY() {
		return graphics.getClipY();
	}

	public int getClipWidth() {
		return graphics.getClipWidth();
	}

	public int getClipHeight() {
		return graphics.getClipHeight();
	}

	public void setClip(int x, int y, int width, int height) {
		// Clip coordinates are not translated; restore a clip with the values the getClip calls
		// gave.
		graphics.setClip(x, y, width, height);
	}

	public void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}

	public void setColor(int color) {
		graphics.setColor(color);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		// Both ends move by the translation.
		graphics.drawLine(x1 + translateX, y1 + translateY, x2 + translateX, y2 + translateY);
	}

	public void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x + translateX, y + translateY, width, height);
	}

	public void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x + translateX, y + translateY, width, height);
	}
}
