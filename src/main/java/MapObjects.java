/*
 * Reads a layer's anchor points and drawable objects from a binary stream, then draws those
 * objects onto the engine's screen graphics. Each object is an int array whose first element is
 * its type code. load fills the remaining slots differently for each type, and render reads back
 * the same slots, so the two methods must agree on the layout. Coordinates and sizes come as bytes
 * in compact mode and as shorts otherwise. Bounds come from the tileset on first request and stay
 * cached until clearBounds.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MapObjects
{
    /**
     * Anchors in stream order; findEntry looks them up by id.
     */
    private Anchor[] entries;
    /**
     * One array per object: types 1 and 9 hold x, y and two ints, type 7 holds x, y, width and
     * height, and the other types hold the type, a color and four coordinates.
     */
    private int[][] objects;
    /**
     * Cached by getBounds; null means it has not been computed yet.
     */
    private Dimensions bounds;
    private SpriteSheet tileset;

    /**
     * Shared zero-length arrays let an empty layer loop zero times without allocating.
     */
    private static final Anchor[] EMPTY_ENTRIES = new Anchor[0];
    private static final int[][] EMPTY_OBJECTS = new int[0][];
    /**
     * Static two-int buffer that ImageLoader.resolveTile fills; load copies both values out right
     * after each call, and every instance shares the buffer.
     */
    private static int[] scratch = new int[2];

    /**
     * Without preWarm, entries and objects stay null until load runs. render, findEntry,
     * getObjects and hasAnimatedSprite need load first.
     */
    public MapObjects(boolean preWarm, SpriteSheet tileset)
    {
        if(preWarm)
        {
            entries = EMPTY_ENTRIES;
            objects = EMPTY_OBJECTS;
        }
        this.tileset = tileset;
    }

    public final void load(DataInputStream in, boolean useCompact, boolean circle)
        throws IOException
    {
        // Width and height hints are read but not used
        if(useCompact)
        {
            in.read();
            in.read();
        }
        else
        {
            in.readShort();
            in.readShort();
        }

        // The count is an unsigned byte, so a layer holds at most 255 anchors.
        int entryCount = in.read();
        if(entryCount == 0)
            entries = EMPTY_ENTRIES;
        else
            entries = new Anchor[entryCount];

        for(int i = 0; i < entryCount; i++)
        {
            int id = in.read();
            short a = 0;
            short b = 0;
            int c = 0;
            int d = 0;
            // In compact mode the first two values are signed bytes and the last two are unsigned
            // bytes, so only the first pair can be negative.
            if(useCompact)
            {
                a = in.readByte();
                b = in.readByte();
                c = in.read();
                d = in.read();
            }
            else
            {
                a = in.readShort();
                b = in.readShort();
                c = in.readShort();
                d = in.readShort();
            }
            entries[i] = new Anchor(a, b, c, d, id);
        }

        // The object count is read as a signed short, unlike the byte count used for anchors.
        short objectCount = in.readShort();
        if(objectCount == 0)
            objects = EMPTY_OBJECTS;
        else
            objects = new int[objectCount][];

        for(int i = 0; i < objectCount; i++)
        {
            int[] entry = null;
            int type = in.read();

            if(type == 1)
            {
                // Tileset sprite
                entry = new int[5];
                if(useCompact)
                {
                    entry[1] = in.readByte();
                    entry[2] = in.readByte();
                }
                else
                {
                    entry[1] = in.readShort();
                    entry[2] = in.readShort();
                }
                int flags = in.read();
                // The high nibble plus one goes in as xMirror, and the low nibble stays as flags;
                // for flags 0x21, xMirror becomes 3 and flags becomes 1.
                int xMirror = 1 + (flags >> 4);
                int refData = in.readInt();
                int idx = in.read();
                flags &= 0xF;
                // resolveTile leaves two results in scratch; render passes the first to getImage
                // as the image id and reads the second as mirror bits.
                ImageLoader.resolveTile(refData, idx, flags, xMirror, circle, scratch);
                entry[3] = scratch[0];
                entry[4] = scratch[1];
            }
            else if(type == 9)
            {
                // Animated sprite
                entry = new int[5];
                if(useCompact)
                {
                    entry[1] = in.readByte();
                    entry[2] = in.readByte();
                }
                else
                {
                    entry[1] = in.readShort();
                    entry[2] = in.readShort();
                }
                // One byte is skipped before the animation reference; entry[3] stays zero, and
                // render takes the animation id from entry[4].
                in.read();
                entry[4] = ImageLoader.resolveAnimation(in.readInt(), circle);
            }
            else if(type == 7)
            {
                // Clip region
                entry = new int[5];
                if(useCompact)
                {
                    entry[1] = in.readByte();
                    entry[2] = in.readByte();
                    entry[3] = in.read();
                    entry[4] = in.read();
                }
                else
                {
                    entry[1] = in.readShort();
                    entry[2] = in.readShort();
                    entry[3] = in.readShort();
                    entry[4] = in.readShort();
                }
            }
            else
            {
                // Drawing primitive
                int color = in.readInt();
                // Primitives read their color before the coordinates, and their array is one
                // element longer so the color fits at index 1.
                entry = new int[6];
                if(useCompact)
                {
                    entry[2] = in.readByte();
                    entry[3] = in.readByte();
                    // Lines (type 4) read a signed end point, while the other primitives read an
                    // unsigned width and height, so a compact rectangle spans at most 255.
                    if(type == 4)
                    {
                        entry[4] = in.readByte();
                        entry[5] = in.readByte();
                    }
                    else
                    {
                        entry[4] = in.read();
                        entry[5] = in.read();
                    }
                }
                else
                {
                    for(int s = 0; s < 4; s++)
                        entry[s + 2] = in.readShort();
                }
                entry[1] = color;
            }
            entry[0] = type;
            objects[i] = entry;
        }
    }

    /**
     * Draws the objects in stream order, so later objects paint over earlier ones, then restores
     * the clip and translation. Tileset images and primitives use their stored coordinates under
     * the translation to (x, y), while clip regions and animated sprites add x and y themselves.
     * framePos sets each animated sprite's time just before that sprite is drawn.
     */
    public final void render(int x, int y, int framePos)
    {
        int clipX = 0;
        int clipY = 0;
        int clipW = 0;
        int clipH = 0;
        boolean clipped = false;

        ScreenGraphics g = Engine.getScreenGraphics();
        int prevX = g.getTranslateX();
        int prevY = g.getTranslateY();
        g.setTranslation(x, y);

        int i = 0;
        for(int count = objects.length; i < count; i++)
        {
            int[] obj = objects[i];
            int objType = obj[0];

            if(objType == 1)
            {
                int objX = obj[1];
                int objY = obj[2];
                int spriteId = obj[3];
                Dimensions image = ImageLoader.getImage(spriteId);
                int mirror = obj[4];
                int xMirror = 0;
                // Only the low two bits matter: mirror 3 gives xMirror 3, mirror 2 gives 2, and
                // any higher bits are dropped.
                if((mirror & 1) != 0)
                    xMirror = 1;
                if((mirror & 2) != 0)
                    xMirror |= 2;

                g.drawImage(image, objX, objY, xMirror, Graphics.TOP | Graphics.LEFT);
            }
            else if(objType == 7)
            {
                // Clip region
                if(!clipped)
                {
                    // The first clip region saves the caller's clip, and every later region
                    // restores that clip before it intersects, so regions replace one another
                    // instead of nesting.
                    clipped = true;
                    clipX = g.getClipX();
                    clipY = g.getClipY();
                    clipW = g.getClipWidth();
                    clipH = g.getClipHeight();
                }
                else
                    g.setClip(clipX, clipY, clipW, clipH);
                g.clipRect(obj[1] + x, obj[2] + y, obj[3], obj[4]);
            }
            else if(objType == 9)
            {
                // Animated sprite
                int objX = obj[1] + x;
                int objY = obj[2] + y;
                int spriteId = obj[4];
                ImageEntry entry = ImageLoader.getAnimation(spriteId);
                SpriteSheet sheet = entry.getSpriteSheet();
                // The test uses the sheet's pivot: with objX 50, pivot 10, width 20 and clip x 60,
                // the right edge of 60 does not pass 60, so the sprite is skipped.
                if(objX - sheet.getPivotX() + sheet.getWidth() <= g.getClipX())
                    continue; // off-screen left
                if(objY - sheet.getPivotY() + sheet.getHeight() <= g.getClipY())
                    continue; // off-screen top
                if(objX - sheet.getPivotX() >= g.getClipX() + g.getClipWidth())
                    continue; // off-screen right
                if(objY - sheet.getPivotY() >= g.getClipY() + g.getClipHeight())
                    continue; // off-screen bottom
                entry.setTime(framePos);
                entry.drawAt(objX, objY);
            }
            else
            {
                g.setColor(obj[1]);
                // Any other type only sets the color and draws nothing.
                if(objType == 4)
                    g.drawLine(obj[2], obj[3], obj[4], obj[5]);
                else if(objType == 2)
                    g.fillRect(obj[2], obj[3], obj[4], obj[5]);
                else if(objType == 5)
                    g.drawRect(obj[2], obj[3], obj[4], obj[5]);
            }
        }

        // Puts back the clip saved at the first clip region, so drawing after this call is not
        // limited by this layer's regions.
        if(clipped)
            g.setClip(clipX, clipY, clipW, clipH);
        g.setTranslation(prevX, prevY);
    }

    /**
     * Scans from the last anchor backwards, so when ids repeat, the one loaded last wins; returns
     * null when no id matches.
     */
    public final Anchor findEntry(int pointId)
    {
        for(int i = entries.length; --i >= 0;)
            if(entries[i].id == pointId)
                return entries[i];

        return null;
    }

    public final int[][] getObjects()
    {
        // Returns the live array, so changes a caller makes show up in later render calls.
        return objects;
    }

    public final Dimensions getBounds()
    {
        // Built once from the tileset's canvas size and reused until clearBounds drops it.
        if(bounds == null)
            bounds = new Dimensions(tileset.getCanvasWidth(), tileset.getCanvasHeight());

        return bounds;
    }

    public final boolean hasAnimatedSprite()
    {
        // True when any object has type 9; false for an empty layer.
        int i = objects.length;
        while(--i >= 0)
            if(objects[i][0] == 9)
                return true;

        return false;
    }

    public final void clearBounds()
    {
        if(bounds != null)
            bounds = null;
    }
}
