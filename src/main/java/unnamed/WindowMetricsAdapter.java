/*
 * Function2 adapter that casts its argument to WindowMetrics and passes it, with the stored
 * Context, to the WindowBoundsComputer.
 */
package unnamed;

import android.content.Context;
import android.view.WindowMetrics;

public final class WindowMetricsAdapter implements Function2 {
    public final Context context;
    public final WindowBoundsComputer computer;

    public WindowMetricsAdapter(WindowBoundsComputer computer, Context context) {
        this.computer = computer;
        this.context = context;
    }

    @Override
    public final Object apply(Object value) {
        WindowMetrics windowMetrics = (WindowMetrics) value;
        // getClass() makes a null argument throw NullPointerException before compute runs.
        windowMetrics.getClass();
        return computer.compute(context, windowMetrics);
    }
}
