import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads sprites and images from resources, and keeps the tiles and animations that map objects
 * name in one table, read back by index.
 */
public final class ImageLoader {

	/**
	 * Holds Dimensions and ImageEntry mixed, so an index must go back to the getter matching the
	 * call that made it. Nothing removes entries, so indices stay valid.
	 */
	private static final Vector table = new Vector();

	/**
	 * A sprite resource that cannot be read is an error in the resources, so it is thrown
	 * unchecked.
	 */
	public static SpriteSheet load(int id) {
		try {
			return new SpriteSheet(Engine.openResource(id));
		} catch (IOException e) {
			throw new RuntimeException("sprite " + id + ": " + e.getMessage());
		}
	}

	/**
	 * The resource holds an int length, then that many bytes of PNG.
	 */
	public static Image loadImage(int id) throws IOException {
		DataInputStream in = Engine.openResource(id);
		byte[] png = new byte[in.readInt()];
		in.readFully(png);
		return Image.createImage(png, 0, png.length);
	}

	/**
	 * Keeps frame idx of sprite ref; out[0] gets its index, out[1] the mirror bits. flags and
	 * circle are not used here.
	 */
	public static void resolveTile(int ref, int idx, int flags, int mirror, boolean circle, int[] out) {
		// Each call reads the sprite again and adds a new entry, even for a ref already kept.
		table.addElement(load(ref).frames[idx]);
		out[0] = table.size() - 1;
		out[1] = mirror;
	}

	/**
	 * Keeps sprite ref playing its first animation; circle is not used here.
	 */
	public static int resolveAnimation(int ref, boolean circle) {
		ImageEntry animation = new ImageEntry(load(ref));
		animation.setAnimation(0, -1, true);
		table.addElement(animation);
		return table.size() - 1;
	}

	public static Dimensions getImage(int index) {
		return (Dimensions) table.elementAt(index);
	}

	public static ImageEntry getAnimation(int index) {
		return (ImageEntry) table.elementAt(index);
	}
}
