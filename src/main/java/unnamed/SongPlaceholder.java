/*
 * Empty BaseRecord subtype that adds only a no-argument constructor.
 */
package unnamed;

public final class SongPlaceholder extends BaseRecord {
    
    public SongPlaceholder() {
    }
    
}
