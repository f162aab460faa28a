/*
 * Holds one entry of a sync comparison: the store group, item name and path, the item's and file's
 * dates, and the chosen SyncAction.
 */
package unnamed;

import java.util.Date;

public final class SyncModelItem {
    public final SyncAction syncAction;
    public final Date dateFile;
    public final Date dateItem;
    public final String name;
    public final StoreGroup storeGroup;
    public final String path;
    /**
     * These two flags are mutable and left false by the constructor, so they must be set after
     * construction.
     */
    public boolean first;
    public boolean pending;

    public SyncModelItem(StoreGroup storeGroup, String name, String path, Date dateItem, Date dateFile, SyncAction syncAction) {
        this.storeGroup = storeGroup;
        this.name = name;
        this.path = path;
        this.dateItem = dateItem;
        this.dateFile = dateFile;
        this.syncAction = syncAction;
    }

    /**
     * String.valueOf renders null fields as "null" instead of throwing. The storeGroupId label is
     * followed by the group's own string form, and path and pending are left out of the text.
     */
    @Override
    public final String toString() {
        String storeGroup = String.valueOf(this.storeGroup);
        String action = String.valueOf(this.syncAction);
        String date = String.valueOf(this.dateItem);
        String file = String.valueOf(this.dateFile);

        boolean isFirst = this.first;

        StringBuilder sb = Utils.buildString("SyncModelItem{storeGroupId='", storeGroup, "', name='", this.name, "', syncAction=");
        StringFormat2.appendAll(sb, action, ", dateItem=", date, ", dateFile=");
        sb.append(file);
        sb.append(", isFirst=").append(isFirst).append("}");
        return sb.toString();
    }
}
