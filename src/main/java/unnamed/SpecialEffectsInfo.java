package unnamed;

import java.util.HashSet;

/**
 * The fragment library's special-effects info: an operation and the cancellation signal of one of
 * its effects. Its constructor and release (completeSpecialEffect) stood in MidiDeviceSession,
 * where the compiler had merged them; nothing in the app calls them. The operation is the
 * library's SpecialEffectsController internals, so this file stays out of the build (README).
 */
public class SpecialEffectsInfo {
    // The operation.
    public Object handle;
    // The effect's cancellation signal.
    public Object state;

    public SpecialEffectsInfo(SignalGroup group, CancelSignal signal) {
        this.handle = group;
        this.state = signal;
    }

    public void release() {
        // Removes this signal; the group is told only when its last signal leaves.
        SignalGroup group = (SignalGroup) this.handle;

        CancelSignal signal = (CancelSignal) this.state;

        HashSet signals = group.signals;

        if (signals.remove(signal) && signals.isEmpty()) {
            group.onEmpty();
        }
    }
}
