/*
 * Holds application-wide pieces built from a Context and a host bridge source that may be null.
 * The constructor registers an Adapter2 receiver with the source, then sets up a listener list and
 * a TaggedHolder cache. It also wraps a WindowAvailabilityCheck built on this holder in a
 * LazyValue.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class AppComponentHolder {

    public static final ReentrantLock instanceLock = new ReentrantLock();

    public static volatile AppComponentHolder instance;

    public final Context context;

    public final HostBridge hostBridge;

    public final CopyOnWriteArrayList listeners;

    public final TaggedHolder cache;

    public final LazyValue loader;

    public AppComponentHolder(final Context context, final HostBridgeSource source) {
        this.context = context;
        this.hostBridge = source;
        final Adapter2 receiver = new Adapter2(21, this);
        listeners = new CopyOnWriteArrayList();
        // A null source is accepted: hostBridge stays null and the receiver is never registered
        // anywhere.
        if (source != null) {
            source.register(receiver);
        }
        cache = new TaggedHolder(12);
        WindowAvailabilityCheck factory = new WindowAvailabilityCheck(this);
        loader = new LazyValue(factory);
    }

}
