/*
 * Runnable that applies a deferred change to an EntryOwner's entry: a nonzero mode removes the
 * entry from both the pending and active collections, while mode 0 applies the entry's visibility
 * effect to its host view.
 */
package unnamed;

public final class DeferredListUpdate implements Runnable {
    public final int mode;
    public final EntryOwner owner;
    public final UpdateEntry entry;

    public DeferredListUpdate(EntryOwner listView, UpdateEntry obsListEntry, int mode) {
        this.mode = mode;
        this.owner = listView;
        this.entry = obsListEntry;
    }

    public final void run() {
        if (this.mode != 0) {
            this.owner.pending.remove(this.entry);
            this.owner.active.remove(this.entry);
        } else if (this.owner.pending.contains(this.entry)) {
            ProtocolStringList.applyVisibilityEffect(this.entry.host.view, this.entry.visibility);
        }
    }
}
