package unnamed;

/**
 * A function from one value to another.
 */
public interface Transformer2<F, T> {

    /**
     * Interface constant, so every implementation sees this same category.
     */
    public static final Category DEFAULT = Category.DEFAULT;

    /**
     * Returns the result of applying this function to {@code input}.
     */
    T apply(F input);
}
