/*
 * Holds one tile's frame size and image, read lazily from the tile's own resource. load returns at
 * once when an image is already held, so a tile shared by many map cells is read only once.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class TileVariant {

	private Image image;
	private final int imageId;
	int frameWidth;
	int frameHeight;

	public TileVariant(int imageId) {
		this.imageId = imageId;
	}

	public final void load(Loader loader) throws IOException {
		if (this.image == null) {
			DataInputStream dataInputStream = Engine.openResource(this.imageId);

			this.frameWidth = dataInputStream.readInt();
			this.frameHeight = dataInputStream.readInt();
			int imageId = dataInputStream.readInt();
			// With an id of -1 the image stays null, so each later load reads the resource again.
			if (imageId != -1) {
				this.image = ImageLoader.loadImage(imageId);
			}
		}
	}
}
