/*
 * Names a TimedValue built from an amount and a TimeUnit, adding no behaviour.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutValue extends TimedValue {
    public TimeoutValue(long value, TimeUnit unit) {
        super(value, unit);
    }
}
