package unnamed;

/**
 * A key under which a client is looked up (its options, e.g. a StringKey naming the ML Kit
 * logging client); keys are compared by equality.
 */
public interface LookupKey {
}
