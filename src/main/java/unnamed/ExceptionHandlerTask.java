package unnamed;

/**
 * Recoverable task that forwards errors to a session handler.
 */
public final class ExceptionHandlerTask extends TaskBase {

    public final SessionHandler errorSink;

    public ExceptionHandlerTask(SessionHandler errorSink) {
        super();
        this.errorSink = errorSink;
    }

    @Override
    public final boolean isRecoverable() {
        return true;
    }

    @Override
    public final void handleError(Throwable throwable) {
        TaskResult result = getResult();
        SessionHandler sink = errorSink;
        // The reported error comes from the handler's view of the task result, not the thrown
        // argument.
        Throwable error = sink.resolveError(result);

        boolean notBusy = !sink.isBusy();
        // When the handler is busy, an error its policy takes as recoverable is left to the policy;
        // only the others are shown.
        if (!(notBusy || !((ErrorPolicy) sink.predicate).isRecoverable(error))) {
            return;
        }
        sink.showError(error);
        // Finish only if showing the error left the handler idle.
        if (!sink.isBusy()) {
            sink.finish();
        }
    }
}
