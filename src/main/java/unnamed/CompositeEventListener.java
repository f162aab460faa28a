/*
 * Forwards each dispatched event to every listener in its list, in insertion order. The list
 * starts with a single JSON log formatter built from the given context and filter.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeEventListener implements EventListener {

    public final ArrayList<EventListener> listeners = new ArrayList<>();

    public CompositeEventListener(final Context context, final EventFilter filter) {
        listeners.add(new JsonLogFormatter(context, filter));
    }

    @Override
    public final void dispatch(final ShowcaseAdapterHolder event) {
        for (final EventListener eventListener : listeners) {
            eventListener.dispatch(event);
        }
    }
}
