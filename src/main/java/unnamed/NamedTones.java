/*
 * Mutable NamedItem holding a name and a tone array; getTones returns the array itself, so changes
 * made to it show up in this object.
 */
package unnamed;

public final class NamedTones implements NamedItem {
    public int tones[];
    public String name;

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int[] getTones() {
        return tones;
    }
}
