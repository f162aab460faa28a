/*
 * Message holding at most one payload plus an optional config. Every payload setter writes the
 * shared value field and records the payload's kind in valueCase, so setting one payload replaces
 * any other. setConfig marks the config as present in bit 0x1 of bitField0. dynamicMethod answers
 * numbered requests with the default instance, a builder, a new instance, schema information or an
 * initialization flag.
 */
package unnamed;

public final class EventEnvelope extends ProtoMessage4 {

    /**
     * Created and registered in the static block, then used as the prototype by newBuilder and
     * dynamicMethod.
     */
    private static final EventEnvelope DEFAULT_INSTANCE;
    private int bitField0;
    private ConfigMessage config;
    private Object value;
    private ProtoMessage2 secondary;
    /**
     * 0 means no payload; the setters use 2, 3, 4, 5, 7 and 8.
     */
    private int valueCase = 0;

    static {
        ProtoMessage4.registerDefaultInstance(EventEnvelope.class, DEFAULT_INSTANCE = new EventEnvelope());
    }

    public static void setLogPayload(final EventEnvelope eventEnvelope, final TimedEventMessage value) {
        eventEnvelope.value = value;
        eventEnvelope.valueCase = 8;
    }

    public static void setMetricPayload(final EventEnvelope eventEnvelope, final SettingsMessage value) {
        eventEnvelope.value = value;
        eventEnvelope.valueCase = 4;
    }

    public static EventEnvelopeBuilder newBuilder() {
        return (EventEnvelopeBuilder) EventEnvelope.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setTracePayload(final EventEnvelope eventEnvelope, final TracePayload value) {
        eventEnvelope.value = value;
        eventEnvelope.valueCase = 2;
    }

    public static void setSpanPayload(final EventEnvelope eventEnvelope, final SpanPayload value) {
        eventEnvelope.value = value;
        eventEnvelope.valueCase = 3;
    }

    public static void setPolicyPayload(final EventEnvelope eventEnvelope, final PolicyPayload value) {
        // getClass rejects a null payload with a NullPointerException before anything changes;
        // setConfig does the same for its argument.
        value.getClass();
        eventEnvelope.value = value;
        eventEnvelope.valueCase = 7;
    }

    public static void setSomePayload(final EventEnvelope eventEnvelope, final SomePayload value) {
        eventEnvelope.value = value;
        eventEnvelope.valueCase = 5;
    }

    public static void setConfig(final EventEnvelope eventEnvelope, final ConfigMessage config) {
        config.getClass();
        eventEnvelope.config = config;
        eventEnvelope.bitField0 |= 0x1;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // Requests are numbered from 1. Any code outside the handled cases ends in throw null,
        // which raises a NullPointerException.
        switch (n - 1) {
            default:
                throw null;
            case 5:
                return EventEnvelope.DEFAULT_INSTANCE;
            case 4:
                return new EventEnvelopeBuilder(EventEnvelope.DEFAULT_INSTANCE);
            case 3:
                return new EventEnvelope();
            case 2: {
                return new RawMessageInfo(EventEnvelope.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", TracePayload.class, SpanPayload.class, SettingsMessage.class, SomePayload.class, "", PolicyPayload.class, TimedEventMessage.class});
            }
            case 0:
                return (byte) 1;
        }
    }

}
