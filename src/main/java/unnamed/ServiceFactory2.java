/*
 * Builds a value for a request on demand, with the way chosen by kind at construction. Kind 0
 * reads the request as LoggingOptions, sets up the transport registry and returns a CacheEntry
 * built from the SdkConfig context and its InstanceIdProvider. Any other kind reads it as an
 * EventFilter and returns an EventSink wired to a CompositeEventListener. Both paths read the
 * SdkConfig singleton, so it must be set up before the first call.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class ServiceFactory2 extends DataSourceBase {

    public final int kind;

    public ServiceFactory2(int implementationId) {
        super();
        kind = implementationId;
        // The base class's target field starts as an empty HashMap for every instance.
        target = new HashMap<>();
    }

    @Override
    public final Object createValue(Object request) {
        switch (kind) {
            case 0: {
                LoggingOptions logOptions = (LoggingOptions) request;
                Object lock = CacheEntry.LOCK;
                SdkConfig config = SdkConfig.getInstance();
                Context context = SdkConfig.getInstance().getContext();
                ArrayList list = new ArrayList<>();
                CrashReportEvent event = new CrashReportEvent(23);
                EventOptions options = EventOptions.INSTANCE;
                // Initializes the transport registry with the context before asking the same
                // registry for a factory with the shared EventOptions.
                TransportRegistry.initialize(context);
                TransportRegistry.getInstance().newFactory(options);
                EventOptions.ENCODINGS.contains(new Encoding("json"));
                list.add(event);
                Context context1 = config.getContext();
                InstanceIdProvider provider = (InstanceIdProvider) config.get(InstanceIdProvider.class);
                return new CacheEntry(context1, provider);
            }
            default: {
                EventFilter eventFilter = (EventFilter) request;
                Object lock = EventSink.LOCK;
                SdkConfig config = SdkConfig.getInstance();
                Context context = SdkConfig.getInstance().getContext();
                // The listener combines the context with the request's filter and is handed to the
                // sink built below.
                CompositeEventListener listener = new CompositeEventListener(context, eventFilter);
                Context context1 = config.getContext();
                InstanceIdProvider provider = (InstanceIdProvider) config.get(InstanceIdProvider.class);
                return new EventSink(context1, provider, listener);
            }
        }
    }
}
