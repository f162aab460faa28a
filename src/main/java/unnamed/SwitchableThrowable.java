/*
 * Holds a message and an integer mode. fillInStackTrace picks one of three synchronized helpers by
 * mode; each only returns this, so every branch skips the superclass capture and construction does
 * no stack walk.
 */
package unnamed;

/**
 * Throwable that never records a stack trace, whatever its mode.
 */
public final class SwitchableThrowable extends Throwable {

    public final int mode;

    public SwitchableThrowable(String message, int mode) {
        super(message);
        this.mode = mode;
    }

    @Override
    public final Throwable fillInStackTrace() {
        switch (mode) {
            case 0:
                skipTraceForKindZero();
                return this;
            case 1:
                skipTraceForKindOne();
                return this;
            default:
                skipTraceForOtherKinds();
                return this;
        }
    }

    private final synchronized Throwable skipTraceForKindZero() {
        return this;
    }

    private final synchronized Throwable skipTraceForKindOne() {
        return this;
    }

    private final synchronized Throwable skipTraceForOtherKinds() {
        return this;
    }

}
