/*
 * Immutable copy of four values taken from a ChordActionHandler, each cast to its field type; a
 * mismatched value throws ClassCastException during construction.
 */
package unnamed;

public final
class Snapshot {
    public final Long createdAt;
    public final State state;
    public final Kind type;
    public final Integer count;

    public Snapshot(ChordActionHandler handler){
        super();
        this.createdAt = (Long) handler.primary;
        this.state = (State) handler.secondary;
        this.type = (Kind) handler.tertiary;
        this.count = (Integer) handler.quaternary;
    }


}
