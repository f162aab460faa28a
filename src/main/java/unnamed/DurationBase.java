/*
 * Abstract comparable base whose shared constants are a unit formatter and the infinitePositive
 * and infiniteNegative values from DurationFactory.ofMillis.
 */
package unnamed;

public abstract class DurationBase implements Comparable {
    public static final SongStoreHelper unitFormatter = new SongStoreHelper(7);
    public static final long infinitePositive = DurationFactory.ofMillis(4611686018427387903L);
    public static final long infiniteNegative = DurationFactory.ofMillis(-4611686018427387903L);

}
