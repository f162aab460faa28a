package unnamed;

import java.util.ArrayList;

/**
 * Pairs a config with a growable list of entries, which starts empty.
 */
public final class EntryHolder {
    public final Config config;
    public final ArrayList entries;

    public EntryHolder(Config config){
        this.config = config;
        this.entries = new ArrayList();
    }
}
