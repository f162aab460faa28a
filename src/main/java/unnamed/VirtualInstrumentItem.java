package unnamed;

import java.util.Date;

/**
 * A stored virtual-instrument playground (store group 1040): its chord, scale and tuning are
 * kept as the item's "chord", "scale" and "tuning" properties.
 */
public final class VirtualInstrumentItem extends StoreItem {
    public VirtualInstrumentItem(long uid, long serverId, String title, Date createdDate, Date modifiedDate) {
        super(uid, serverId, title, createdDate, modifiedDate);
    }
}
