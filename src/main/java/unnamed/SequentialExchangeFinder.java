package unnamed;

import java.io.IOException;

/**
 * OkHttp's sequential exchange finder: it tries the route planner's connect plans one after the
 * other, TCP then TLS, until one succeeds or the call is canceled, keeping follow-up plans first and
 * the first failure with the later ones suppressed. Its methods stood in ColorRangeTracker, which no
 * longer implements ConnectionSource; nothing in the app calls them. The planner, plans and call
 * are the library's own internals, so this file stays out of the build (README).
 */
public final class SequentialExchangeFinder implements ConnectionSource {
    public Object target;

    public SequentialExchangeFinder(Object target) {
        this.target = target;
    }

    /**
     * Tries connection plans until one succeeds or the call is canceled. IOExceptions are
     * collected as suppressed exceptions, and the first one is thrown once retrying is no longer
     * allowed.
     */
    @Override
    public PooledConnection readNext() {
        try {
            IOException extra = null;
            while (!((ConnectionFinder) this.target).call.canceled) {
                try {
                    ConnectPlan next = ((ConnectionFinder) this.target).planConnect();
                    if (!next.isReady()) {
                        ConnectResult g = next.connectTcp();
                        // TLS is attempted only when the TCP step gave neither a follow-up plan
                        // nor an error.
                        boolean z = g.nextPlan == null && g.throwable == null;
                        if (z) {
                            g = next.connectTls();
                        }
                        ConnectPlan nextPlan = g.nextPlan;
                        Throwable t = g.throwable;
                        if (t != null) {
                            throw t;
                        }
                        if (nextPlan != null) {
                            ((ConnectionFinder) this.target).deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }
                    return next.handleSuccess();
                } catch (IOException e) {
                    if (extra == null) {
                        extra = e;
                    } else {
                        ExceptionUtil.addSuppressed(extra, e);
                    }
                    if (!((ConnectionFinder) this.target).canRetry(null)) {
                        throw extra;
                    }
                }
            }
            SwitchDelegate.raise("Canceled");
            return null;
        } catch (Throwable thrown) {
            throw sneakyRethrow(thrown);
        }
    }

    @Override
    public ConnectionFinder getFinder() {
        return (ConnectionFinder) this.target;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
