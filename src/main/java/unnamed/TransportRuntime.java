/*
 * Holds a transport runtime's event store, log source, encoder and scheduler. A single static
 * component is built lazily by initialize, and getInstance needs that call first. Creating a
 * runtime queues a WorkInitializerTask on the work scheduler's executor. newEventRequest bundles
 * the supported encodings, a transport context with the "cct" backend and this runtime into an
 * ActionArgs.
 */
package unnamed;

import android.content.Context;


import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Static registry over {@link TransportComponent}.
 */
public final class TransportRuntime {

    //region Fields


    public static volatile TransportComponent instance = null;
    public final EventEncoder eventEncoder;

    public final TimedItem logSource;

    public final Owner scheduler;

    public final TimedItem eventStore;

    //endregion

    //region Initialization


    public TransportRuntime(TimedItem eventStore, TimedItem logSource, EventEncoder eventEncoder, Owner scheduler, ChordActionHandler workScheduler) {
        this.eventStore = eventStore;
        this.logSource = logSource;
        this.eventEncoder = eventEncoder;
        this.scheduler = scheduler;
        ((Executor) workScheduler.executor).execute(new WorkInitializerTask(workScheduler));
    }

    public static TransportRuntime getInstance() {
        TransportComponent localRef = instance;
        if (localRef != null) {
            // Each call asks the component's runtimeProvider for the runtime.
            return (TransportRuntime) localRef.runtimeProvider.get();
        }
        // Calling before initialize reaches AppLog.fail; null is returned only if that call
        // returns.
        AppLog.fail("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock once it is
        // set, and the second check inside the lock stops two threads from both building a
        // component.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    ChordLyricsAdapter b = new ChordLyricsAdapter(16);
                    // Throws NullPointerException for a null context before anything is stored.
                    context.getClass();
                    b.target = context;
                    instance = b.createComponent();
                }
            }
        }
    }

    public final ActionArgs newEventRequest(EventDestination mLogEvent) {
        Set f;
        if (mLogEvent instanceof EventDestination) {
            f = Collections.unmodifiableSet(EventDestination.supportedEncodings);
        } else {
            f = Collections.singleton(new EncodingName("proto"));
        }
        AppContext2 b = TransportContext.builder();
        // Fails fast with NullPointerException on a null destination.
        mLogEvent.getClass();
        b.backendName = "cct";
        String str = mLogEvent.endPoint;
        String str2 = mLogEvent.apiKey;
        // A null apiKey becomes an empty string before it is joined with the endpoint into the
        // extras, which are encoded as UTF-8 bytes.
        if (str2 == null) {
            str2 = "";
        }
        b.extras = StringFormat2.concat("1$", str, "\\", str2).getBytes(Charset.forName("UTF-8"));
        TransportContext transportContext = b.build();
        ActionArgs actionArgs = new ActionArgs(f, transportContext, this, 27);
        return actionArgs;
    }

    //endregion

}
