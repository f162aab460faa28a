package unnamed;

import android.content.Context;

/**
 * The Firebase log transport's provider of its event-store database helper: it opens the
 * "com.google.android.datatransport.events" database with the context its provider supplies. Its
 * get() stood in SettingsItem as kind 5, where the compiler had merged it; nothing in the app calls
 * it. The provider and database-helper classes are the library's own internals, so this file stays
 * out of the build (README).
 */
public final class EventStoreDatabaseProvider {

    public final Object target;

    public EventStoreDatabaseProvider(final Object target) {
        this.target = target;
    }

    public Object get(){
        final Context context=(Context)((ContextProvider)this.target).get();
        // Builds the event database helper from the context supplied by the ContextProvider
        // target.
        return new EventDatabaseHelper(Integer.valueOf(EventDatabaseHelper.id),context,"com.google.android.datatransport.events");
    }
}
