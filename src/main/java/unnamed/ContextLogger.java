/*
 * Builds a chain of context nodes, each holding its entries and its distance from ROOT, which has
 * depth 0 and no entries.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ContextLogger {
    public static final Logger LOGGER = Logger.getLogger(ContextLogger.class.getName());

    public static final ContextLogger ROOT;

    public final ContextEntries value;
    public final int depth;

    public ContextLogger() {
        this.value = null;
        this.depth = 0;
    }

    public ContextLogger(ContextLogger parent, ContextEntries value) {
        this.value = value;
        this.depth = parent.depth + 1;
        // The check fires only at exactly depth 1000, so a deeper chain logs once and is never
        // blocked. The new Exception records the creating stack.
        if (depth == 1000) {
            LOGGER.log(Level.SEVERE,
                    "Context ancestry chain length is abnormally long. This suggests an error in application code. Length exceeded: 1000",
                    new Exception());
        }
    }

    static {
        ROOT = new ContextLogger();
    }
}
