/*
 * MIDI controller event at a tick, compared by value over all four fields.
 */
package unnamed;

/**
 * This class models a MIDI event primitive in form of timestamp, a cc id and a cc value.
 */
public final class MidiControllerEvent {

    /**
     * tick is the only mutable field and is part of equals and hashCode, so changing it while the
     * event is a hash key or set member loses the entry.
     */
    public long tick;
    public final int kind;
    public final int controller;
    public final int value;

    // creation ////////////////////////////////////////////////////////////////////////////////////

    // kind 1 is a pitch bend, any other kind a controller change

    public MidiControllerEvent (long tick, int kind, int controller, int value ) {
        this.tick = tick;
        this.kind = kind;
        this.controller = controller;
        this.value = value;
    }

    // equals //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean equals (Object obj ) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MidiControllerEvent)) {
            return false;
        }
        MidiControllerEvent other = (MidiControllerEvent) obj;
        return this.tick == other.tick
                && this.kind == other.kind
                && this.controller == other.controller
                && this.value == other.value;
    }

    @Override
    public int hashCode ( ) {
        // Folds the 64-bit tick into an int by XOR of its two halves, then mixes in the other
        // fields with the usual 31 multiplier.
        int result = (int) (this.tick ^ this.tick >>> 32);
        result = 31 * result + this.kind;
        result = 31 * result + this.controller;
        result = 31 * result + this.value;
        return result;
    }

    // representation //////////////////////////////////////////////////////////////////////////////

    @Override
    public String toString ( ) {
        StringBuilder sb = new StringBuilder();
        sb.append("MidiControllerEvent{").append(tick);
        // Kind 1 prints without the controller, for example MidiControllerEvent{480 bend=8192);
        // any other kind prints like MidiControllerEvent{480 7 cc=100}.
        String type = (kind == 1) ? " bend" : " " + controller + " cc";
        sb.append(type).append("=");
        sb.append(value).append("}");
        return sb.toString();
    }

}
