import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A loaded sprite. Its resource holds: the int id of its PNG; shorts pivot x and y, width,
 * height, canvas width and height; a byte frame count, then per frame shorts srcX, srcY, width,
 * height, x and y; a byte animation count, then per animation a byte step count and per step a
 * byte frame and a short duration in ms.
 */
public final class SpriteSheet {

	final Image image;
	private final int pivotX;
	private final int pivotY;
	private final int width;
	private final int height;
	private final int canvasWidth;
	private final int canvasHeight;
	final Dimensions[] frames;
	/** each row holds frame, duration pairs */
	final int[][] animations;

	SpriteSheet(DataInputStream in) throws IOException {
		// The PNG is its own resource, read through a second bank stream before this one goes on.
		image = ImageLoader.loadImage(in.readInt());
		pivotX = in.readShort();
		pivotY = in.readShort();
		width = in.readShort();
		height = in.readShort();
		canvasWidth = in.readShort();
		canvasHeight = in.readShort();
		// Counts are unsigned bytes: at most 255 frames, animations, or steps per animation.
		frames = new Dimensions[in.readUnsignedByte()];
		for (int i = 0; i < frames.length; ++i) {
			int srcX = in.readShort();
			int srcY = in.readShort();
			// Arguments are read left to right, so width comes before height, as in the file.
			Dimensions frame = new Dimensions(in.readShort(), in.readShort());
			frame.image = image;
			frame.srcX = srcX;
			frame.srcY = srcY;
			frame.x = in.readShort();
			frame.y = in.readShort();
			frames[i] = frame;
		}
		animations = new int[in.readUnsignedByte()][];
		for (int i = 0; i < animations.length; ++i) {
			int[] steps = new int[in.readUnsignedByte() * 2];
			for (int j = 0; j < steps.length; j += 2) {
				steps[j] = in.readUnsignedByte();
				// Signed short: a step lasts at most 32767 ms.
				steps[j + 1] = in.readShort();
			}
			animations[i] = steps;
		}
	}

	public int getPivotX() {
		return pivotX;
	}

	public int getPivotY() {
		return pivotY;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}
}
