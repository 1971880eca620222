/**
 * Tracks progress through one row of Tables.MILESTONE_THRESHOLDS and plays a sound when new
 * thresholds are passed. nextIndex points at the next unmet threshold in row thresholdSet and
 * becomes -1 once the row is used up. setSource only stores drawing values for other code to read.
 */
public final class MilestoneTracker
{
    int nextIndex;
    int thresholdSet;
    ImageEntry barSprite;
    ImageEntry lockSprite;
    int originX;
    int originY;
    int sourceX;
    int sourceY;
    int sourceWidth;
    int sourceHeight;
    int frameTimes[];

    public MilestoneTracker(int thresholdSet)
    {
        lockSprite = ImageLibrary.get(524355);
        barSprite = ImageLibrary.get(524359);
        this.thresholdSet = thresholdSet;
    }

    public final boolean advance(int flag, int currentLevel)
    {
        boolean unlocked = false;
        // Several thresholds can pass in one call: for set 0 at index 0 with level 95, indices 0
        // to 2 pass and nextIndex stops at 3.
        while(nextIndex != -1)
        {
            if(currentLevel >= Tables.MILESTONE_THRESHOLDS[thresholdSet][nextIndex])
            {
                unlocked = true;
                if(++nextIndex == Tables.MILESTONE_THRESHOLDS[thresholdSet].length)
                    nextIndex = -1;
            } else
            {
                break;
            }
        }
        if(flag == 1 && unlocked)
            GameMode.playSound(2);
        return unlocked;
    }

    public final void setSource(int originX, int originY, int sourceX, int sourceY, 
                                int sourceWidth, int sourceHeight, int frameTimes[])
    {
        this.originX = originX;
        this.originY = originY;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.frameTimes = frameTimes;
    }
}
