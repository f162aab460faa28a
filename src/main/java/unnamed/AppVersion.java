/*
 * Represents the app's version as one integer code, and orders and hashes by it. The only
 * constructor always sets the same code, so every instance compares equal to every other and
 * prints as 2.4.0.
 */
package unnamed;

public final class AppVersion implements Comparable
{
    public final int code;
    public static final AppVersion CURRENT = new AppVersion();

    public AppVersion()
    {
        // version 2.4.0
        this.code = 132096;
    }

    @Override
    public final int compareTo(Object another)
    {
        // The sign of the difference of the codes gives the ordering.
        return code - ((AppVersion) another).code;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof AppVersion)) return false;

        return this.code == ((AppVersion) o).code;
    }

    @Override
    public final int hashCode()
    {
        return code;
    }

    @Override
    public final String toString() {
        return "2.4.0";
    }
}
