/*
 * Tab marker for a bar, built with RepeatType.Bar. It takes up zero beats, isAvailable is false
 * for every view mode, and toString prints the note value and the inherited count.
 */
package unnamed;

/**
 * Bar item of a tab
 */
public final class TabItemBar extends TabMarkerItem
{
    public TabItemBar(NoteValue noteValue, int beats)
    {
        super(RepeatType.Bar, noteValue, beats);
    }

    @Override
    public final float getBeats()
    {
        return 0.0F;
    }

    @Override
    public final boolean isAvailable(ViewMode viewMode)
    {
        return false;
    }

    @Override
    public final String toString()
    {
        return "TabItemBar{" +
                "noteValue=" + noteValue +
                ", beats=" + count +
                '}';
    }
}
