package unnamed;

/**
 * Gives the value it provides (an option, a context, a held item) on each call.
 */
public interface OptionsBase {

    Object get();
}
