package unnamed;

import android.content.IntentFilter;

/**
 * AppCompat's auto night-mode manager: registers its receiver for the filter's actions once, and
 * unregisters it. Its constructor, register, unregister and the abstract createFilter stood in
 * MidiDeviceSession, where the compiler had merged them; nothing in the app calls them. The
 * delegate and receiver are AppCompat's internals, so this file stays out of the build (README).
 */
public abstract class AutoNightModeManager {
    // The receiver, made on first registration.
    public Object handle;
    // The AppCompat delegate whose context registers the receiver.
    public Object state;

    public AutoNightModeManager(ActivityDelegate delegate) {
        this.state = delegate;
    }

    public abstract IntentFilter createFilter();

    public void register() {
        // Drops any earlier registration first, so the receiver is never registered twice.
        this.unregister();
        IntentFilter filter = this.createFilter();

        // With no actions nothing is registered.
        if (filter.countActions() == 0) {
            return;
        }

        if ((EventReceiver) this.handle == null) {
            this.handle = new EventReceiver(0, this);
        }

        ActivityDelegate delegate = (ActivityDelegate) this.state;
        EventReceiver receiver = (EventReceiver) this.handle;

        delegate.context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        EventReceiver receiver = (EventReceiver) this.handle;

        if (receiver != null) {
            ActivityDelegate delegate = (ActivityDelegate) this.state;

            // Unregistering a receiver that is not registered throws; that is ignored.
            try {
                delegate.context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                // receiver was not registered
            }

            this.handle = null;
        }
    }
}
