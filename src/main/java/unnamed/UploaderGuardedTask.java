package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Firebase log transport uploader's tasks run under the store's synchronization guard: kind 22
 * deletes the given events, other kinds record the events dropped for an invalid payload. Its body
 * stood in DispatchTask, where the compiler had merged it; nothing in the app calls it. The
 * uploader and event store classes are the library's own internals, so this file stays out of the
 * build (README).
 */
public final class UploaderGuardedTask implements GuardedTask {
    // The uploader (target) and the ids or counts (argument).
    public final int kind;
    public final Object target;
    public final Object argument;

    public UploaderGuardedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object execute() {
        int kind = this.kind;
        Object argument = this.argument;
        EventUploader uploader = (EventUploader) target;

        switch (kind) {
            case 22: {
                Iterable ids = (Iterable) argument;
                EventRepository store = uploader.eventStore;
                // An empty id collection is skipped, so no statement with an empty IN list is
                // built or run.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in ".concat(EventRepository.toIdList(ids));
                    store.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }

            default:
                // Record the events dropped for an invalid payload, per log source
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) argument).entrySet()) {
                    EventRepository metricsStore = uploader.metricsStore;
                    long count = ((Integer) entry.getValue()).intValue();
                    String logSource = (String) entry.getKey();
                    metricsStore.recordDroppedEvents(count, DropReason.INVALID_PAYLOD, logSource);
                }
                return null;
        }
    }
}
