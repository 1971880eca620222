/**
 * A map's anchor point: its offset, its size and the id it is found by.
 */
public final class Anchor {

	final int offsetX;
	final int offsetY;
	final int width;
	final int height;
	/**
	 * The key findEntry matches; an id it does not hold gives null.
	 */
	final int id;

	public Anchor(int offsetX, int offsetY, int width, int height, int id) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.id = id;
	}
}
