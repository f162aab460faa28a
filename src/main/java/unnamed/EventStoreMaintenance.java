package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The Firebase log transport's event store jobs: clearing the dropped-event log with the metrics
 * upload time (kind 12) and reprocessing every queried transport context. They stood in
 * CallbackAdapter, where the compiler had merged them; nothing in the app calls them. They need the
 * library's event store, clock and uploader classes, so this file stays out of the build
 * (README).
 */
public final class EventStoreMaintenance {
	public final int kind;
	public final Object obj;

	public EventStoreMaintenance(int i, Object obj) {
		this.kind = i;
		this.obj = obj;
	}

    public Object execute2() {
    	
    	int switchValue = kind;
    	
    	Object obj2 = obj;
    	
    	switch (switchValue) {
    		
    		case 12:
    			
    			// Kind 12: drops all logged drop records and stamps the upload time inside one
    			// transaction, so both happen or neither does.
    			EventRepository eventRepository = ((Owner) obj2).repository;
    			
    			SQLiteDatabase database = eventRepository.getDatabase();
    			
    			database.beginTransaction();
    			
    			try {
    				
    				database.compileStatement("DELETE FROM log_event_dropped").execute();
    				
    				database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventRepository.clock.getTime())
    						.execute();
    				
    				// Without this mark endTransaction rolls back, so any exception above undoes
    				// both statements.
    				database.setTransactionSuccessful();
    				
    			} finally {
    				
    				database.endTransaction();
    				
    			}
    			
    			return null;
    			
    		default:
    			
    			// Every kind other than 12 expects a ChordActionHandler and reprocesses each
    			// queried context.
    			ChordActionHandler musicTheoryOverlay = (ChordActionHandler) obj2;
    			
    			for (TransportContext transportContext : ((EventRepository) musicTheoryOverlay.secondary).query(new ActiveContextsQuery())) {
    				
    				((AppContext2) musicTheoryOverlay.tertiary).process(transportContext, 1, false);
    				
    			}
    			
    			return null;
    			
    	}
    	
    }
}
