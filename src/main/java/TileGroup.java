public final class TileGroup
{
    final TileVariant tiles[];

    /**
     * Only tiles is kept; i and j are not stored.
     */
    public TileGroup(TileVariant tiles[], int i, int j)
    {
        this.tiles = tiles;
    }
}
