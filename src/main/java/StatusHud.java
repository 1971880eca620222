/*
 * Shows up to five timed effect icons with a shared text label on the status display. addEffect
 * places an effect in the first free slot, tick advances each icon and frees its slot when it
 * expires, and draw renders only effects of types 3 to 6. A slot counts as free when slotIcon
 * holds -1.
 */
import javax.microedition.lcdui.Graphics;

public final class StatusHud
{
    int slotOffsets[], slotY[], slotIcon[];
    int slotElapsed[], slotDuration[], slotLevel[];
    ImageEntry icons[];
    /**
     * Image ids by effect type; -1 means that type has no image.
     */
    private int iconIds[] = {
        458840, 458834, -1, 589836, 589837, 589834, 589835
    };
    /**
     * Lifetime of each type, counted in the same units as delta; -1 keeps the slot until the
     * icon's animation finishes.
     */
    int durations[] = {
        -1, -1, 3000, 900, 900, 900, 900
    };
    private String iconLabel;
    int selectedSlot;
    String title;

    public StatusHud()
    {
        selectedSlot = -1;
        slotOffsets = new int[5];
        slotY = new int[5];
        slotIcon = new int[5];
        slotLevel = new int[5];
        slotDuration = new int[5];
        slotElapsed = new int[5];
        icons = new ImageEntry[iconIds.length];
        for(int i = iconIds.length - 1; i >= 0; i--)
            if(iconIds[i] != -1)
                icons[i] = ImageLibrary.get(iconIds[i]);

    }

    public final void draw(Graphics g, int x, int y)
    {
        for(int slot = 0; slot < 5; slot++)
        {
            int icon;
            if((icon = slotIcon[slot]) == -1 || icon < 3 || icon > 6)
                continue;
            // slotOffsets is fixed point: an offset of 512 places the icon 20 units right of x;
            // every icon sits at 60 percent of the screen height.
            int iconX = x + ((10 * slotOffsets[slot]) >> 8);
            int iconY = (Engine.getHeight() * 6) / 10;
            if(icons[icon] != null)
                icons[icon].draw(g, iconX, iconY);
            // The label is centered on iconX and bottom-aligned to the lower edge of the icon's
            // first frame.
            if(iconLabel != null && icons[icon] != null)
                GameMode.font.drawString(g, iconLabel, iconX, iconY + icons[icon].getFrame(0).y + icons[icon].getFrame(0).height, Graphics.HCENTER | Graphics.BOTTOM);
        }

    }

    public final void tick(int delta)
    {
        for(int slot = 0; slot < 5; slot++)
            if(slotIcon[slot] != -1)
            {
                int icon = slotIcon[slot];
                if(icons[icon] != null)
                    icons[icon].update(delta);
                // Expiry uses the type's entry in durations, not the duration passed to addEffect.
                if(durations[icon] == -1 && icons[icon] != null)
                {
                    if(icons[icon].isFinished())
                        slotIcon[slot] = -1;
                } else
                {
                    slotElapsed[slot] += delta;
                    if(slotElapsed[slot] >= durations[icon])
                        slotIcon[slot] = -1;
                }
            }

    }

    public final void addEffect(int x, int y, int type, int level, int duration)
    {
        // Only the first free slot is filled; when all five are busy, the effect is dropped.
        for(int slot = 0; slot < 5; slot++)
            if(slotIcon[slot] == -1)
            {
                // Levels above 3 are clamped to 3.
                if(level >= 4)
                    level = 3;
                slotIcon[slot] = type;
                slotOffsets[slot] = x;
                slotY[slot] = y;
                slotDuration[slot] = duration;
                slotElapsed[slot] = 0;
                slotLevel[slot] = level;
                if(icons[type] != null)
                    icons[type].setAnimation(0, 1, true);
                // Types 3 to 6 replace the shared label; other types leave it unchanged.
                switch(type)
                {
                default:
                    break;

                case 3:
                    // iconLabel is shared, so the latest effect's text shows under every drawn
                    // icon.
                    iconLabel = Engine.getText(184);
                    return;

                case 4:
                    iconLabel = Engine.getText(185);
                    return;

                case 5:
                    iconLabel = Engine.getText(187);
                    return;

                case 6:
                    iconLabel = Engine.format(Engine.getText(186), new String[] {
                        "50"
                    });
                    break;
                }
                return;
            }

    }
}
