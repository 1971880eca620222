/*
 * Reads a tile-set resource: a count byte, then for each set a tile count, a frame width byte and
 * a frame height byte, and then one int image id per tile. An id of -1 leaves that tile slot null.
 * TileMap picks sets from tileSets by their position.
 */
import java.io.DataInputStream;
import java.io.IOException;

public final class Blueprint {

	final TileGroup[] tileSets;

	public Blueprint(int resourceId, Loader loader) throws IOException {
		DataInputStream dataInputStream = Engine.openResource(resourceId);
		int tileSetCount = dataInputStream.readUnsignedByte();

		this.tileSets = new TileGroup[tileSetCount];
    
		for (int i = 0; i < this.tileSets.length; ++i) {
			int tileCount = dataInputStream.readUnsignedByte();
			int frameWidth = dataInputStream.readUnsignedByte();
			int frameHeight = dataInputStream.readUnsignedByte();
			TileVariant[] tiles = new TileVariant[tileCount];

			for (int j = 0; j < tileCount; ++j) {
				int imageId = dataInputStream.readInt();
				if (imageId != -1) {
					tiles[j] = new TileVariant(imageId);
				}
			}

			this.tileSets[i] = new TileGroup(tiles, frameWidth, frameHeight);
		}

	}
}
