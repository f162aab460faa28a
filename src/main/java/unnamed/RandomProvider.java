/*
 * Abstract strategy that supplies a Random and passes 0 to PlatformStrategy.
 */
package unnamed;

import java.util.Random;

public abstract class RandomProvider extends PlatformStrategy {
    public abstract Random random();

    public RandomProvider() {
        super(0);
    }
}
