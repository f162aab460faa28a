/*
 * Runs one step of an SQLite event store, chosen by kind. insertEvent logs the event, hands a kind
 * 6 step to the store's inTransaction and then asks the work scheduler to schedule the event's
 * context. Kind 6 apply takes the SQLiteDatabase and writes the event: its context row when new,
 * an inline or chunked payload, and its metadata rows. Kind 7 reads event rows from a cursor into
 * EventRefs added to the list held in payload. Any other kind groups dropped-event counts by
 * transport name, fills the ObjectContainer with upload state, storage limit and package name, and
 * returns a DroppedLogs built from them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Firebase log transport's SQLite event store steps (library code, not the app's): storing an
 * event (kind 6), reading a batch of events with their payloads (kind 7) and reading the dropped
 * event counts with the store's state (kind 8). They stood in ActionCallbacks; nothing in the app
 * runs them.
 */
public final class EventStoreTransaction {
	/**
	 * Picks the branch of apply: 6 and 7 have their own cases and every other value runs the
	 * dropped-event branch.
	 */
	public final int kind;
	public final Object owner;
	public final Object detail;
	public final Object payload;

	/**
	 * Takes detail before payload; the order differs from the other constructor.
	 */
	public EventStoreTransaction(Object owner, Object detail, Object payload, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.detail = detail;
		this.payload = payload;
	}

	/**
	 * Puts metadata into payload and the context into detail, the fields that kind 6 apply casts
	 * them from.
	 */
	public EventStoreTransaction(Database eventStore, Object metadata, TransportContext transportContext, int kind) {
		this.kind = kind;
		this.owner = eventStore;
		this.payload = metadata;
		this.detail = transportContext;
	}

	/**
	 * Needs owner to be an EventScheduler, detail a TransportContext and payload an EventMetadata.
	 */
	public Object insertEvent() {
		EventScheduler scheduler = (EventScheduler) this.owner;
		TransportContext context = (TransportContext) this.detail;
		EventMetadata metadata = (EventMetadata) this.payload;
		Database eventRepo = scheduler.eventStore;
		Priority priority = context.priority;
		String transportName = metadata.transportName;
		String destination = context.backendName;
		String tag = LogHelper.getTag("SQLiteEventStore");
		// The level check keeps the message from being built when debug logging is off.
		if (Log.isLoggable(tag, Log.DEBUG)) {
			Log.d(tag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + destination);
		}
		// The inner step's result is discarded, so the context is scheduled even when a full store
		// returned -1.
		eventRepo.inTransaction(new EventStoreTransaction(eventRepo, metadata, context, 6));
		scheduler.workScheduler.schedule(context, 1, false);
		return null;
	}

	public Object apply(Object input) {
		switch (this.kind) {
			case 6:
				Database database = (Database) this.owner;
				EventMetadata metadata = (EventMetadata) this.payload;
				Body body = metadata.body;
				String transportName2 = metadata.transportName;
				TransportContext transportContext = (TransportContext) this.detail;
				SQLiteDatabase db = (SQLiteDatabase) input;

				// size in bytes
				long pageCount = database.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
				long pageSize = database.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
				// The store's size is page size times page count; for example 1000 pages of 4096
				// bytes give 4,096,000 bytes.
				long sizeBytes = pageSize * pageCount;
				QueryConfig config = database.config;

				// At or above the limit, one CACHE_FULL drop is recorded and nothing is inserted.
				if (sizeBytes >= config.maxStorageBytes) {
					database.recordDrop(1L, EventReason.CACHE_FULL, transportName2);
					return -1L;
				}

				// Reuses the stored context row when there is one; a new row starts with
				// next_request_ms 0 and Base64 extras only when extras exist.
				Long existingContextId = Database.findContextId(db, transportContext);
				long contextId;
				if (existingContextId != null) {
					contextId = existingContextId;
				} else {
					ContentValues contextValues = new ContentValues();
					contextValues.put("backend_name", transportContext.backendName);
					contextValues.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.priority)));
					contextValues.put("next_request_ms", Integer.valueOf(0));
					if (transportContext.extras != null) {
						contextValues.put("extras", Base64.encodeToString(transportContext.extras, 0));
					}
					contextId = db.insert("transport_contexts", null, contextValues);
				}

				int maxBlobBytes = config.maxBlobBytes;
				// A payload up to maxBlobBytes long goes into the events row; a longer one leaves
				// that column empty and goes to event_payloads.
				boolean inline = body.bytes.length <= maxBlobBytes;
				ContentValues eventValues = new ContentValues();
				eventValues.put("context_id", Long.valueOf(contextId));
				eventValues.put("transport_name", transportName2);
				eventValues.put("timestamp_ms", Long.valueOf(metadata.eventMillis));
				eventValues.put("uptime_ms", Long.valueOf(metadata.uptimeMillis));
				eventValues.put("payload_encoding", body.encoding.name);
				eventValues.put("code", metadata.code);
				eventValues.put("num_attempts", Integer.valueOf(0));
				eventValues.put("inline", Boolean.valueOf(inline));
				eventValues.put("payload", inline ? body.bytes : new byte[0]);

				long eventId = db.insert("events", null, eventValues);
				if (!inline) {
					// Store payloads that are too large in chunks
					int chunkCount = (int) Math.ceil((double) body.bytes.length / maxBlobBytes);
					for (int sequence = 1; sequence <= chunkCount; sequence++) {
						byte[] chunk = Arrays.copyOfRange(body.bytes, (sequence - 1) * maxBlobBytes, Math.min(sequence * maxBlobBytes, body.bytes.length));
						ContentValues chunkValues = new ContentValues();
						chunkValues.put("event_id", Long.valueOf(eventId));
						chunkValues.put("sequence_num", Integer.valueOf(sequence));
						chunkValues.put("bytes", chunk);
						db.insert("event_payloads", null, chunkValues);
					}
				}
				// Each metadata attribute becomes its own event_metadata row keyed by the new
				// event id.
				for (Iterator iterator = Collections.unmodifiableMap(metadata.attributes).entrySet().iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					ContentValues metadataValues = new ContentValues();
					metadataValues.put("event_id", Long.valueOf(eventId));
					metadataValues.put("name", (String) entry.getKey());
					metadataValues.put("value", (String) entry.getValue());
					db.insert("event_metadata", null, metadataValues);
				}

				return eventId;
			case 7:
				Database database2 = (Database) this.owner;
				ArrayList events = (ArrayList) this.payload;
				TransportContext transportContext2 = (TransportContext) this.detail;

				Cursor cursor = (Cursor) input;
				// Columns are read as 0 id, 1 transport name, 2 event millis, 3 uptime millis, 4
				// encoding, 5 payload, 6 code and 7 inline flag.
				while (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					boolean inlinePayload = cursor.getInt(7) != 0;
					EventInternalBuilder builder = new EventInternalBuilder(3, false);
					// An empty map is set so that build finds autoMetadata present; this branch
					// adds no metadata to it.
					builder.quaternary = new HashMap();
					String transportName = cursor.getString(1);
					// If the helper returns, the loop stops and only the rows read before this one
					// stay in the list.
					if (transportName == null) {
						MiscHelper.throwNullPointer("Null transportName");
						break;
					}
					builder.value = transportName;
					builder.loadLatch = cursor.getLong(2);
					builder.tertiary = cursor.getLong(3);
					if (inlinePayload) {
						String encoding = cursor.getString(4);
						// A null encoding column falls back to Database.DEFAULT_ENCODING.
						EncodingName encodingName = encoding == null ? Database.DEFAULT_ENCODING : new EncodingName(encoding);
						byte[] blob = cursor.getBlob(5);
						builder.primary = new Body(encodingName, blob);
					} else {
						String encoding = cursor.getString(4);
						EncodingName encodingName = encoding == null ? Database.DEFAULT_ENCODING : new EncodingName(encoding);
						// Reassemble the payload from its stored chunks
						Cursor query = database2.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?",
								new String[]{String.valueOf(id)}, null, null, "sequence_num");
						byte[] payloadBytes;
						try {
							ArrayList chunks = new ArrayList();
							// Two passes: first the chunk lengths are summed, then each chunk is
							// copied at its offset; chunks of 1000, 1000 and 500 give a 2500-byte
							// array filled at 0, 1000 and 2000.
							int totalLength = 0;
							while (query.moveToNext()) {
								byte[] chunk = query.getBlob(0);
								chunks.add(chunk);
								totalLength += chunk.length;
							}
							payloadBytes = new byte[totalLength];
							int offset = 0;
							for (int index = 0; index < chunks.size(); index++) {
								byte[] chunk = (byte[]) chunks.get(index);
								System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
								offset += chunk.length;
							}
						} finally {
							// The chunk cursor is closed even when reading a blob throws.
							query.close();
						}
						builder.primary = new Body(encodingName, payloadBytes);
					}
					// The code is optional: a null column leaves quinary null, which build does
					// not check.
					if (!cursor.isNull(6)) {
						builder.quinary = cursor.getInt(6);
					}
					EventMetadata build = builder.build();
					events.add(new EventRef(id, transportContext2, build));
				}
				return null;
			default:
				Database database3 = (Database) this.owner;
				HashMap hashMap = (HashMap) this.detail;
				ObjectContainer objectContainer = (ObjectContainer) this.payload;
				ArrayList groups = (ArrayList) objectContainer.first;
				Cursor cursor2 = (Cursor) input;

				while (cursor2.moveToNext()) {
					// Each row holds a transport name, a reason number and a count.
					String transportName = cursor2.getString(0);
					int reasonCode = cursor2.getInt(1);
					EventReason reason = EventReason.REASON_UNKNOWN;
					// Numbers 1 to 6 map to the EventReason with that value; 0 stays
					// REASON_UNKNOWN and any other number is logged and treated as unknown.
					if (reasonCode != 0) {
						if (reasonCode == 1) {
							reason = EventReason.MESSAGE_TOO_OLD;
						} else if (reasonCode == 2) {
							reason = EventReason.CACHE_FULL;
						} else if (reasonCode == 3) {
							reason = EventReason.PAYLOAD_TOO_BIG;
						} else if (reasonCode == 4) {
							reason = EventReason.MAX_RETRIES_REACHED;
						} else if (reasonCode == 5) {
							reason = EventReason.INVALID_PAYLOD;
						} else if (reasonCode == 6) {
							reason = EventReason.SERVER_ERROR;
						} else {
							LogHelper.debug(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
							reason = EventReason.REASON_UNKNOWN;
						}
					}
					long count = cursor2.getLong(2);
					// Counts gather into one list per transport name, so each name yields one
					// DroppedEventGroup.
					if (!hashMap.containsKey(transportName)) {
						hashMap.put(transportName, new ArrayList());
					}
					List list = (List) hashMap.get(transportName);
					TimestampedValue value = new TimestampedValue(count, reason);
					list.add(value);
				}

				// Construct the DroppedEventGroups
				for (Map.Entry groupEntry : (Set<Map.Entry>) hashMap.entrySet()) {
					groups.add(new DroppedEventGroup((String) groupEntry.getKey(),
							Collections.unmodifiableList((List) groupEntry.getValue())));
				}

				// The current time is taken before the transaction and paired with the stored last
				// upload time.
				long now = database3.clock.now();
				SQLiteDatabase stateDb = database3.getDatabase();
				stateDb.beginTransaction();
				UploadState uploadState;
				try {
					Cursor rawQuery = stateDb.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
					try {
						rawQuery.moveToNext();
						long lastUpload = rawQuery.getLong(0);
						uploadState = new UploadState(lastUpload, now);
					} finally {
						rawQuery.close();
					}
					stateDb.setTransactionSuccessful();
				} finally {
					stateDb.endTransaction();
				}
				objectContainer.second = uploadState;

				// Current size in bytes
				long pageCount2 = database3.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
				long pageSize2 = database3.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
				long currentSizeBytes = pageSize2 * pageCount2;
				// The limit comes from QueryConfig.defaults, not from this store's config.
				long maxSizeBytes = QueryConfig.defaults.maxStorageBytes;
				StorageLimit sizeNumber = new StorageLimit(currentSizeBytes, maxSizeBytes);

				objectContainer.third = new ConfigHolder(sizeNumber);
				objectContainer.fourth = (String) database3.packageName.get();

				// The container's fields are filled above and read back here, so the container
				// also holds the same results for the caller.
				return new DroppedLogs((UploadState) objectContainer.second, Collections.unmodifiableList(groups), (ConfigHolder) objectContainer.third, (String) objectContainer.fourth);
		}
	}
}
