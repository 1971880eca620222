import javax.microedition.lcdui.Image;

/**
 * A rectangle: a map's bounds, or a sprite frame, whose region srcX, srcY, width, height of image
 * is drawn with its top left at x, y from the sprite's anchor.
 */
public final class Dimensions {

	/**
	 * Set only for sprite frames, by SpriteSheet; the constructor leaves it null.
	 */
	Image image;
	int srcX;
	int srcY;
	int x;
	int y;
	final int width;
	final int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
