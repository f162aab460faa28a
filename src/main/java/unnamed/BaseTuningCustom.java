/*
 * GuitarTunings subclass that passes its three arguments to the parent unchanged and fixes the two
 * defaults at 26 and 14.
 */
package unnamed;

public final class BaseTuningCustom extends GuitarTunings
{

    public BaseTuningCustom(final Document library, final String s, final String s2)
    {
        super(library, s, s2);
    }

    @Override
    public final int getDefaultInstrument()
    {
        return 26;
    }

    @Override
    public final int getDefaultStringCount()
    {
        return 14;
    }
}
