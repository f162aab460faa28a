/*
 * Turns each LogEvent into a JSON-encoded log entry and queues its bytes in an EventQueue at very
 * low priority. The constructor initializes TransportManager and gets a transport for the default
 * destination. It builds encoderProvider from that transport. onEvent first resets two fields of
 * the event's payload. It wraps the payload in a LogPayload stored on the event's target, encodes
 * a LogEntry built from that target through converters registered by DefaultEncoderConfig, and
 * adds the resulting bytes to the queue.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class JsonLogFormatter implements LogEventHandler {
    public final LazyValue encoderProvider;
    public final EventFilter writer;

    public JsonLogFormatter(Context context, EventFilter writer) {
        this.writer = writer;
        BackendDestination destination = BackendDestination.DEFAULT;
        TransportManager.initialize(context);
        ActionArgs transport = TransportManager.getInstance().newEventRequest(destination);
        if (BackendDestination.encodings.contains(new EncodingName("json")))
        {
            new LazyValue(new LogEncoderFactory(transport, 0));
        }

        this.encoderProvider = new LazyValue(new LogEncoderFactory(transport, 1));
    }

    @Override
    public final void onEvent(LogEvent event) {
        byte[] encoded;
        // The queue is taken from encoderProvider again on every event.
        EventQueue persistentEventStore = (EventQueue) this.encoderProvider.get();
        DefaultEncoderConfig encoderDefaults = DefaultEncoderConfig.instance;

        ((NoteTracker) event.payload).allChannels = false;
        ((NoteTracker)event.payload).thirdValues = Boolean.FALSE;


        LogPayload jsonSerializable = new LogPayload((NoteTracker) event.payload);
        ((SetListKeyMapper) event.target).target = jsonSerializable;
        try {
            SongStoreHelper.ensureInstance();
            LogEntry logEntry = new LogEntry((SetListKeyMapper) event.target);
            ConverterRegistry encoderConfig = new ConverterRegistry(6);
            encoderDefaults.registerConverters(encoderConfig);
            // The writer gets copies of the registry's maps. The LogEntry encoder is looked up in
            // the copy made from objectEncoders.
            HashMap valueEncoders = new HashMap((HashMap) encoderConfig.objectEncoders);
            HashMap hashMap = new HashMap((HashMap) encoderConfig.valueEncoders);
            Fallback createWithFallback = (Fallback) encoderConfig.fallbackEncoder;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // An IOException while writing is swallowed, so the queued bytes are whatever reached
            // the stream before the failure, possibly none.
            try {
                JsonLogWriter jsonWriter = new JsonLogWriter(outputStream, valueEncoders, hashMap, createWithFallback);
                LogValueEncoder entryEncoder = (LogObjectEncoder) valueEncoders.get(LogEntry.class);
                // Without an encoder registered for LogEntry, no JSON is written and
                // EncodingFailedException is thrown.
                if (entryEncoder == null) {
                    throw new EncodingFailedException("No encoder for ".concat(String.valueOf(LogEntry.class)));
                }
                entryEncoder.encode(logEntry, jsonWriter);
            } catch (IOException e) {
                // encoding failures are ignored
            }
            encoded = outputStream.toByteArray();
        } catch (UnsupportedEncodingException e4) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e4);
        }
        persistentEventStore.add(new PrioritizedEvent(encoded, EventPriority.VERY_LOW));
    }
}
