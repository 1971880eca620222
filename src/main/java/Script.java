/*
 * Builds a map grid from a resource stream: a width and a height, a list of tile groups picked
 * from the blueprint, then one signed byte per cell. Each byte is an index that runs across the
 * chosen groups in order. A byte of -1 leaves the cell null, and every tile found is loaded
 * through the loader before it is stored.
 */
import java.io.DataInputStream;
import java.io.IOException;

public final class Script
{
    private int mapWidth;
    private int mapHeight;
    TileVariant[] cells;

    public Script(int resourceId, Loader loader, Blueprint blueprint)
        throws IOException
    {
        TileGroup tilesets[] = null;
        DataInputStream dis = Engine.openResource(resourceId);
        mapWidth = dis.readInt();
        mapHeight = dis.readInt();
        int groupCount;
        tilesets = new TileGroup[groupCount = dis.readUnsignedByte()];
        for(int k = 0; k < groupCount; k++)
        {
            int setIndex = dis.readUnsignedByte();
            tilesets[k] = blueprint.tileSets[setIndex];
        }

        cells = new TileVariant[mapWidth * mapHeight];
        int cell = 0;
        do
        {
            if(cell >= cells.length)
                break;
            int tileIndex;
            if((tileIndex = dis.readByte()) != -1)
            {
                // The index runs across all groups; find the group that holds it
                int groupIndex = -1;
                TileGroup group;
                int groupSize;
                do
                {
                    group = tilesets[++groupIndex];
                    groupSize = group.tiles.length;
                } while((tileIndex -= groupSize) >= 0);

                // With groups of 4 and 6 tiles and index 7, the loop subtracts 4 to get 3, then 6
                // to get -3, stopping at the second group; adding 6 back gives tile 3 of that
                // group.
                tileIndex += groupSize;
                TileVariant tile;
                (tile = group.tiles[tileIndex]).load(loader);
                cells[cell] = tile;
            }
            cell++;
        } while(true);
    }
}
