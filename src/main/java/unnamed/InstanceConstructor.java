package unnamed;

/**
 * Makes a new instance of one type (e.g. through its no-argument constructor).
 */
public interface InstanceConstructor {
    Object construct();
}
