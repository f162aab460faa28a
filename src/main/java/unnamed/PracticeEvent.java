package unnamed;

/**
 * A change of a practice run, with the object that runs it.
 */
public final class PracticeEvent {

    public final Object source;

    public PracticeEvent(Object source) {
        this.source = source;
    }
}
