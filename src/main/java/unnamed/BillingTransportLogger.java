/*
 * Sends the billing library's log records as envelopes through one transport. The constructor sets
 * up the transport, keeps it in a holder in secondary, and stores the starting log context in
 * primary; every log method reads both, so none works before construction finishes. Each method
 * builds one envelope from a context plus a single payload (an event, details, an action, a
 * status, an outcome or dependencies) and hands it to the holder's send. The methods that take a
 * code overwrite the stored context, so later envelopes carry that code too. A non-zero time only
 * stamps a copy of the context used for that one envelope.
 */
package unnamed;

import android.content.Context;

/**
 * The Play Billing library's log transport (log tag "BillingLogger"): it wraps each billing
 * log record in an envelope with the stored context and sends it through the
 * "PLAY_BILLING_LIBRARY" transport. Its body (kind 21) stood in ShowcaseAdapterHolder, where the
 * compiler had merged it; nothing in the app calls it. The record, builder and transport classes
 * are the library's own internals, so this file stays out of the build (README).
 */
public final class BillingTransportLogger {
    // The stored log context (primary) and the transport holder (secondary).
    public final int kind;
    /**
     * Holds the LogContext that envelopes start from, unless a caller passes its own context; the
     * code-setting methods replace it.
     */
    public Object primary;
    /**
     * Holds the FlagHolder whose send carries every finished envelope.
     */
    public Object secondary;

    /**
     * If the transport cannot be set up, the holder's flag is set instead of failing, and the
     * context is still stored.
     */
    public BillingTransportLogger(Context context, LogContext event) {
        kind = 21;
        FlagHolder transportHolder = new FlagHolder(10);
        try {
            // The registry is initialized with the context before its instance is fetched; a throw
            // from either step lands in the catch below.
            TransportRegistry.initialize(context);
            // The transport is named "PLAY_BILLING_LIBRARY", encodes its payloads as "proto", and
            // is kept in the holder's value.
            transportHolder.value = TransportRegistry.getInstance().newFactory(TransportDestination.DEFAULT).getTransport("PLAY_BILLING_LIBRARY", new PayloadEncoding("proto"), new PayloadTransformer(22));
        } catch (Throwable e) {
            // Setup failure is recorded on the holder rather than thrown, so construction still
            // completes.
            transportHolder.flag = true;
        }
        secondary = transportHolder;
        // The context is stored whether or not the transport was set up.
        this.primary = event;
    }

    /**
     * This and the log methods below never throw: each failure is only reported as a warning.
     */
    public void logEventSafe(LogEvent event) {
        try {
            // The stored context is sent exactly as held, with no timestamp added.
            LogContext eventContext = (LogContext) this.primary;
            logEventWithSource(event, eventContext);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * The code is written into the stored context permanently. The timestamp applies only to this
     * one event.
     */
    public void logEventWithCode(LogEvent event, int code, long time) {
        try {
            // Each direct write to a builder's message is preceded by copyOnWrite, so the write
            // lands on the builder's own copy and not on the context it came from.
            MessageBuilder contextBuilder = (LogContextBuilder) ((LogContext) this.primary).toBuilder();
            contextBuilder.copyOnWrite();
            LogContext.setCode((LogContext) contextBuilder.message, code);
            LogContext newContext = (LogContext) contextBuilder.build();
            // Storing the context here means later events also carry this code.
            this.primary = newContext;

            // A time of 0 means "no timestamp" and leaves the context unchanged.
            if (time != 0L) {
                // The timestamp goes on a second copy, so primary keeps the code but not the time.
                // For example, with code 7 and time 1000, the envelope carries code 7 and time
                // 1000, while primary carries only code 7.
                LogContextBuilder timedBuilder = (LogContextBuilder) newContext.toBuilder();
                timedBuilder.setTimestamp(time);
                newContext = (LogContext) timedBuilder.build();
            }

            logEventWithSource(event, newContext);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Sets the flag on a copy of the event's options. The stored context is not changed.
     */
    public void logEventWithFlag(LogEvent event, long time, boolean flag) {
        LogEvent newEvent;
        try {
            // The event is rebuilt from a copy; the caller's event object keeps its old flag.
            MessageBuilder eventBuilder = (LogEventBuilder) event.toBuilder();
            MessageBuilder optionsBuilder = (EventOptionsBuilder) event.getOptions().toBuilder();
            optionsBuilder.copyOnWrite();
            EventOptions.setFlag((EventOptions) optionsBuilder.message, flag);
            eventBuilder.copyOnWrite();
            LogEvent.setOptions((LogEvent) eventBuilder.message, (EventOptions) optionsBuilder.build());
            newEvent = (LogEvent) eventBuilder.build();
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
            // If building the event fails, nothing is sent and the stored context is untouched.
            return;
        }

        LogContext eventContext = (LogContext) this.primary;
        try {
            // A time of 0 leaves the context unstamped, as in logEventWithCode.
            if (time != 0L) {
                LogContextBuilder builder = (LogContextBuilder) eventContext.toBuilder();
                builder.setTimestamp(time);
                eventContext = (LogContext) builder.build();
            }

            logEventWithSource(newEvent, eventContext);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Combines logEventWithCode and logEventWithFlag. If building the event fails, the code has
     * already been saved to the context.
     */
    public void logEventWithCodeAndFlag(LogEvent event, int code, long time, boolean flag) {
        LogEvent newEvent;
        try {
            MessageBuilder contextBuilder = (LogContextBuilder) ((LogContext) this.primary).toBuilder();
            contextBuilder.copyOnWrite();
            LogContext.setCode((LogContext) contextBuilder.message, code);
            // The code is saved before the event is built, so a failure in the event steps below
            // returns with the new code already kept.
            this.primary = (LogContext) contextBuilder.build();

            MessageBuilder eventBuilder = (LogEventBuilder) event.toBuilder();
            MessageBuilder optionsBuilder = (EventOptionsBuilder) event.getOptions().toBuilder();
            optionsBuilder.copyOnWrite();
            EventOptions.setFlag((EventOptions) optionsBuilder.message, flag);
            eventBuilder.copyOnWrite();
            LogEvent.setOptions((LogEvent) eventBuilder.message, (EventOptions) optionsBuilder.build());
            newEvent = (LogEvent) eventBuilder.build();
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
            return;
        }

        // This reads back the context just stored, so the envelope carries the new code.
        LogContext newContext = (LogContext) this.primary;
        try {
            if (time != 0L) {
                LogContextBuilder timedBuilder = (LogContextBuilder) newContext.toBuilder();
                timedBuilder.setTimestamp(time);
                newContext = (LogContext) timedBuilder.build();
            }

            logEventWithSource(newEvent, newContext);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Wraps the details record with the stored context (no timestamp) and sends it; any error is
     * only warned about.
     */
    public void logEventDetails(DetailsRecord details) {
        try {
            LogEnvelopeBuilder envelopeBuilder = LogEnvelope.newBuilder();
            LogContext eventContext = (LogContext) this.primary;
            envelopeBuilder.setContext(eventContext);
            envelopeBuilder.copyOnWrite();
            LogEnvelope.setDetails((LogEnvelope) envelopeBuilder.message, details);
            LogEnvelope envelope = (LogEnvelope) envelopeBuilder.build();
            FlagHolder transportHolder = (FlagHolder) this.secondary;
            transportHolder.send(envelope);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * A null result logs the action without a result record.
     */
    public void logBillingResultUpdate(BillingOutcome result, long time) {
        // Both builders are declared outside the first try so that the second try can finish the
        // envelope with them.
        MessageBuilder actionBuilder;
        LogEnvelopeBuilder envelopeBuilder;
        try {
            actionBuilder = ActionRecord.newBuilder();
            actionBuilder.copyOnWrite();
            ActionRecord.setKind((ActionRecord) actionBuilder.message, 4);
            ActionType actionType = ActionType.IN_APP_BILLING_RESULT_UPDATE_ACTION;
            actionBuilder.copyOnWrite();
            ActionRecord.setActionType((ActionRecord) actionBuilder.message, actionType);
            // Only a non-null result adds a result record, built from its code and message; a null
            // result leaves the action without one.
            if (result != null) {
                ResultRecordBuilder resultBuilder = ResultRecord.newBuilder();
                resultBuilder.setCode(result.code);
                String message = result.message;
                resultBuilder.copyOnWrite();
                ResultRecord.setMessage((ResultRecord) resultBuilder.message, message);
                actionBuilder.copyOnWrite();
                ActionRecord.setResult((ActionRecord) actionBuilder.message, (ResultRecord) resultBuilder.build());
            }

            // The envelope builder is made in the first try, so a failure there returns before
            // anything is sent.
            envelopeBuilder = LogEnvelope.newBuilder();
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
            return;
        }

        LogContext eventContext = (LogContext) this.primary;
        try {
            // The stamped context is used only for this envelope; primary is unchanged.
            if (time != 0L) {
                LogContextBuilder contextBuilder = (LogContextBuilder) eventContext.toBuilder();
                contextBuilder.setTimestamp(time);
                eventContext = (LogContext) contextBuilder.build();
            }

            envelopeBuilder.setContext(eventContext);
            envelopeBuilder.copyOnWrite();
            // The action record is built only here, after the context has been set on the
            // envelope.
            LogEnvelope.setAction((LogEnvelope) envelopeBuilder.message, (ActionRecord) actionBuilder.build());
            LogEnvelope envelope = (LogEnvelope) envelopeBuilder.build();
            ((FlagHolder) this.secondary).send(envelope);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Sends the failure as an action record with the stored context and no timestamp; an error
     * while building or sending is only warned about.
     */
    public void logFailure(FailureRecord failure) {
        try {
            LogEnvelopeBuilder envelopeBuilder = LogEnvelope.newBuilder();
            envelopeBuilder.setContext((LogContext) this.primary);
            MessageBuilder actionBuilder = ActionRecord.newBuilder();
            actionBuilder.copyOnWrite();
            // The action's payload is cleared before the failure is set on it.
            ActionRecord.clearPayload((ActionRecord) actionBuilder.message);
            actionBuilder.copyOnWrite();
            ActionRecord.setKind((ActionRecord) actionBuilder.message, 2);
            actionBuilder.copyOnWrite();
            ActionRecord.setFailure((ActionRecord) actionBuilder.message, failure);
            envelopeBuilder.copyOnWrite();
            LogEnvelope.setAction((LogEnvelope) envelopeBuilder.message, (ActionRecord) actionBuilder.build());
            LogEnvelope envelope = (LogEnvelope) envelopeBuilder.build();
            ((FlagHolder) this.secondary).send(envelope);
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Sends the status record with the stored context, unstamped; the holder is fetched before the
     * envelope is built.
     */
    public void logStatus(StatusRecord status) {
        try {
            FlagHolder transportHolder = (FlagHolder) this.secondary;
            LogEnvelopeBuilder envelopeBuilder = LogEnvelope.newBuilder();
            envelopeBuilder.setContext((LogContext) this.primary);
            envelopeBuilder.copyOnWrite();
            LogEnvelope.setStatus((LogEnvelope) envelopeBuilder.message, status);
            transportHolder.send((LogEnvelope) envelopeBuilder.build());
        } catch (Throwable e) {
            InternalLog.warning("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * A null outcome is ignored.
     */
    public void logOutcome(OutcomeRecord outcome) {
        // For a non-null outcome, the envelope uses the stored context with no timestamp.
        if (outcome != null) {
            try {
                LogEnvelopeBuilder envelopeBuilder = LogEnvelope.newBuilder();
                envelopeBuilder.setContext((LogContext) this.primary);
                envelopeBuilder.copyOnWrite();
                LogEnvelope.setOutcome((LogEnvelope) envelopeBuilder.message, outcome);
                ((FlagHolder) this.secondary).send((LogEnvelope) envelopeBuilder.build());
            } catch (Throwable e) {
                InternalLog.warning("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * A null event is ignored. The context passed in is used as is, not the stored one.
     */
    public void logEventWithSource(LogEvent logSourceExtension, LogContext eventContext) {
        // The other event methods all end here, so this is the one place where an event envelope
        // is sent.
        if (logSourceExtension != null) {
            try {
                LogEnvelopeBuilder envelopeBuilder = LogEnvelope.newBuilder();
                envelopeBuilder.setContext(eventContext);
                envelopeBuilder.copyOnWrite();
                LogEnvelope.setEvent((LogEnvelope) envelopeBuilder.message, logSourceExtension);
                LogEnvelope envelope = (LogEnvelope) envelopeBuilder.build();
                ((FlagHolder) this.secondary).send(envelope);
            } catch (Throwable e) {
                InternalLog.warning("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * A null dependency record is ignored.
     */
    public void logDependencies(DependencyRecord eventDependencies, LogContext eventContext) {
        // The context comes from the caller, not from primary; the stored context is neither read
        // nor changed.
        if (eventDependencies != null) {
            try {
                LogEnvelopeBuilder envelopeBuilder = LogEnvelope.newBuilder();
                envelopeBuilder.setContext(eventContext);
                envelopeBuilder.copyOnWrite();
                LogEnvelope.setDependencies((LogEnvelope) envelopeBuilder.message, eventDependencies);
                ((FlagHolder) this.secondary).send((LogEnvelope) envelopeBuilder.build());
            } catch (Throwable e) {
                InternalLog.warning("BillingLogger", "Unable to log.", e);
            }
        }
    }
}
