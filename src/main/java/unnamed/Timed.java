/*
 * Bundles a source, a target and a mutable timestamp; the first constructor stores its controller
 * as target and its Target as source, with the timestamp starting at 0.
 */
package unnamed;

import java.util.ArrayList;

public final class Timed {
    public final Object source;
    public long timestamp;
    public final Object target;

    public Timed(SongListController songListController, Target target) {
        this.target = songListController;
        this.source = target;
        this.timestamp = 0L;
    }

    public Timed(ArrayList list, long timestamp, int[] values) {
        this.source = list;
        this.timestamp = timestamp;
        this.target = values;
    }
}
