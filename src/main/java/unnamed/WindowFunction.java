package unnamed;

import androidx.window.extensions.core.util.function.Function;

/**
 * Always returns null, whatever the argument.
 */
public final class WindowFunction implements Function {
    /**
     * Method invoked when the function is executed with the given argument.
     *
     * @param t T, the type of the input to the operation
     * @return R, the type of the result of the function
     */
    @Override
    public Object apply(Object t) {
        return null;
    }
}
