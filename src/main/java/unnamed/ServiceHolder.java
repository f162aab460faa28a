/*
 * Holds one ChordLyricsAdapter, created together with the holder.
 */
package unnamed;

public final class ServiceHolder {

    public final ChordLyricsAdapter service = new ChordLyricsAdapter();

}
