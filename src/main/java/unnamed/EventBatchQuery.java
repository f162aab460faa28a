package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * The Firebase log transport's event-store query (a function run on the store's database): it loads
 * a batch of events for a backend, first at the asked priority and then at the others, and stamps
 * each with its metadata. Its body stood in DispatchTask, where the compiler had merged it; nothing
 * in the app calls it. The event store, query and event classes are the library's own internals,
 * so this file stays out of the build (README).
 */
public final class EventBatchQuery implements Function2 {
    // The event store (target) and the query (argument).
    public final int kind;
    public final Object target;
    public final Object argument;

    public EventBatchQuery(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object apply(Object arg) {
        EventRepository self = (EventRepository)target;
        EventQuery query = (EventQuery)argument;
        SQLiteDatabase db = (SQLiteDatabase)arg;

        int desiredResults = self.config.loadBatchSize;
        final List<EventRef> results = self.queryEvents(db, query, desiredResults);

        for (Priority p : Priority.values()) {
            if (p == query.priority) {
                // Done this query already above
                continue;
            }
            // This is the room left in the batch. For example, a batch size of 200 with 150
            // results already loaded leaves 50 for the next priority, and nothing more is queried
            // once the room reaches zero.
            int diff = desiredResults - results.size();
            if (diff <= 0)	{
                break;
            }
            EventQueryBuilder builder = EventQuery.builder();
            builder.setBackendName(query.backendName);
            // A null constant reports through ErrorUtil and returns null instead of a partial
            // list, so callers must handle a null result.
            if (p == null) {
                ErrorUtil.nullPointer("Null priority");
                return null;
            }
            builder.priority = p;
            builder.extras = query.extras;
            results.addAll(self.queryEvents(db, builder.build(), diff));
        }

        final Map<Long, Set<MetadataEntry>> metadata = new HashMap<Long, Set<MetadataEntry>>();

        // Builds one IN clause over every loaded id, so all metadata comes back in a single query.
        // For ids 4, 7 and 9 the clause is "event_id IN (4,7,9)".
        StringBuilder sb = new StringBuilder();
        sb.append("event_id IN (");
        for (int i = 0; i < results.size(); i++) {
            final EventRef ref = results.get(i);
            sb.append(ref.id);
            if (i < results.size() - 1)
                sb.append(',');
        }
        sb.append(')');
        Cursor c = db.query("event_metadata",
            new String[] { "event_id", "name", "value" },
            sb.toString(), null, null, null, null
        );
        // The cursor is closed in finally, so it is released even when reading a row throws.
        try {
            while (c.moveToNext())
            {
                long event_id = c.getLong(0);
                // Rows are grouped by event id into sets, so a repeated name/value pair for the
                // same event is stored once.
                Set<MetadataEntry> values = metadata.get(event_id);

                if (values == null) {
                    values = new HashSet<MetadataEntry>();
                    metadata.put(event_id, values);
                }

                values.add(new MetadataEntry(
                    c.getString(1),
                    c.getString(2)
                ));
            }
        } finally {
            c.close();
        }

        // The ListIterator replaces entries in place, which keeps the list's order and size while
        // events gain their metadata.
        final ListIterator<EventRef> it = results.listIterator();
        while (it.hasNext())
        {
            EventRef ref = it.next();
            long event_id = ref.id;
            if (!metadata.containsKey(event_id)) {
                continue;
            }

            // Has metadata; stamp it
            final MetadataEditor ed = ref.event.toBuilder();
            for (MetadataEntry e : metadata.get(event_id)) {
                ed.put(e.name, e.value);
            }

            // Replace current with new reference
            it.set(new EventRef(event_id, ref.query, ed.build()));
        }

        return results;
    }
}
