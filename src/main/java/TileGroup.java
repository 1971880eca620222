public final class TileGroup
{
    final TileVariant tiles[];

    /**
     * Only tiles is kept; frameWidth and frameHeight are not stored.
     */
    public TileGroup(TileVariant tiles[], int frameWidth, int frameHeight)
    {
        this.tiles = tiles;
    }
}
