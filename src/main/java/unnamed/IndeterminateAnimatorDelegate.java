package unnamed;

import java.util.ArrayList;

/**
 * Material's indeterminate progress indicator animator base: one active segment per indicator
 * part and the animator hooks its subclass (FractionAnimation) implements. Library code the
 * compiler had merged into MidiDeviceSession.
 */
public abstract class IndeterminateAnimatorDelegate {
    public final ArrayList segments = new ArrayList();

    public IndeterminateAnimatorDelegate(int count) {
        for (int index = 0; index < count; ++index) {
            segments.add(new ActiveSegment());
        }
    }

    public abstract void onOpen();

    public abstract void setOptions(CompletionCallback callback);

    public abstract void flush();

    public abstract void onPause();

    public abstract void start();

    public abstract void stop();
}
