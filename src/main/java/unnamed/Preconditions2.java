package unnamed;

/**
 * Argument and state checks that throw on failure, and (kind 25) the condition of the instrument
 * screen's shop item: shown while all instruments are not purchased; kind 5 (the chord progression's
 * change-tuning button) is always enabled and leaves the item's visibility as it is; kind 0 (the
 * arpeggio screen's patterns entry) and kind 4 (the pattern screen's instrument entries) are always
 * enabled and shown.
 */
public final class Preconditions2 implements MenuActivator {

    public final int kind;

    public Preconditions2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        if (kind == 5) {
            return null;
        }
        if (kind == 0 || kind == 4) {
            return Boolean.TRUE;
        }
        // kind 25: the shop entry for all instruments
        return !App.playerService.hasFeature(ProFeature.INSTRUMENT_ALL);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwRuntime(Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
