/*
 * Builds a width-by-height grid of tiles from a map resource. Group index bytes pick sets from the
 * blueprint, and each cell byte indexes across those sets, with -1 leaving the cell empty. Cells
 * that use the same tile share one TileVariant, loaded through load.
 */
import java.io.DataInputStream;
import java.io.IOException;

public final class TileMap {

	int width;
	int height;
	TileVariant[] cells;

	public TileMap(int resourceId, Loader loader, Blueprint blueprint) throws IOException {
		DataInputStream dataInputStream = Engine.openResource(resourceId);
		this.width = dataInputStream.readInt();
		this.height = dataInputStream.readInt();
		int groupCount = dataInputStream.readUnsignedByte();

		TileGroup[] groups = new TileGroup[groupCount];
		for (int i = 0; i < groupCount; i++) {
			int groupIndex = dataInputStream.readUnsignedByte();
			groups[i] = blueprint.tileSets[groupIndex];
		}

		this.cells = new TileVariant[this.width * this.height];
		for (int i = 0; i < this.cells.length; ++i) {
			int tileIndex = dataInputStream.readByte();
			if (tileIndex != -1) {
				// the index runs across all groups in order
				int group = -1;
				TileGroup tileGroup;
				do {
					++group;
					tileGroup = groups[group];
				} while ((tileIndex -= tileGroup.tiles.length) >= 0);

				tileIndex += tileGroup.tiles.length;

				TileVariant tile = tileGroup.tiles[tileIndex];
				tile.load(loader);
				this.cells[i] = tile;
			}
		}

	}
}
