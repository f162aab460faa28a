package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;

/**
 * The Firebase log transport's SQLite event store step that lists the transport contexts having
 * events (library code, not the app's). It stood in MultiCallback as its DatabaseFunction (kind 4);
 * EventStoreMaintenance, out of the build as well, runs it, nothing in the app does.
 */
public final class ActiveContextsQuery implements DatabaseFunction {

	@Override
	public final Object apply(Object sQLiteDatabase) {
		// Only contexts that have at least one event are listed; DISTINCT drops the duplicates
		// from the join.
		Cursor rawQuery = ((SQLiteDatabase) sQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
		try {
			ArrayList arrayList = new ArrayList();
			while (rawQuery.moveToNext()) {
				TransportContext transportContext;
				AppContext2 builder = TransportContext.builder();
				builder.setBackendName(rawQuery.getString(1));
				builder.priority = PriorityMapping.fromValue(rawQuery.getInt(2));
				String string = rawQuery.getString(3);
				// Extras are stored as Base64 text; a null column leaves extras null.
				builder.extras = string == null ? null : Base64.decode(string, 0);
				transportContext = builder.build();
				arrayList.add(transportContext);
			}
			rawQuery.close();
			return arrayList;
		} catch (Throwable th) {
			rawQuery.close();
			throw th;
		}
	}
}
