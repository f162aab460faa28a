/*
 * Holds the pieces of a doctype in reusable buffers, plus a pending attribute string and a
 * forceQuirks flag. reset returns every field, including both indices, to its empty state so that
 * one instance can be refilled.
 */
package unnamed;

public final class Doctype extends BaseNode {
    public final Tracker name;

    public String pendingAttribute;

    public final Tracker publicId;

    public final Tracker systemId;

    public final Tracker data;

    public boolean forceQuirks;

    public Doctype() {
        super(1);
        this.name = new Tracker(9, false);
        this.pendingAttribute = null;
        this.publicId = new Tracker(9, false);
        this.systemId = new Tracker(9, false);
        this.data = new Tracker(9, false);
        this.forceQuirks = false;
    }

    @Override
    public final void reset() {
        this.startIndex = -1;
        this.endIndex = -1;
        this.name.clear();
        this.pendingAttribute = null;
        this.publicId.clear();
        this.systemId.clear();
        this.data.clear();
        this.forceQuirks = false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Only the name is printed, so a name of html gives <!doctype html>.
        sb.append("<!doctype ").append(this.name.getString()).append('>');
        return sb.toString();
    }

}
