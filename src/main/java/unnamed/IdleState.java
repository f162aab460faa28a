package unnamed;

/**
 * A single shared state object that prints as "Idle()".
 */
public final class IdleState extends ChannelUtil {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
