package unnamed;

/**
 * Something with a size.
 */
public interface SizeProvider {
    int getSize();
}
