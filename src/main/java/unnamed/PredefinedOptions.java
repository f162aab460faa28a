package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public abstract class PredefinedOptions {

    /**
     * DEFAULT variants have no first-strong check (androidx LTR/RTL); GLOBAL variants use androidx's
     * first-strong check (FIRSTSTRONG_LTR/FIRSTSTRONG_RTL).
     */
    public static final TextDirectionHeuristicCompat DEFAULT = TextDirectionHeuristicsCompat.LTR;

    public static final TextDirectionHeuristicCompat DEFAULT_REVERSED = TextDirectionHeuristicsCompat.RTL;

    public static final TextDirectionHeuristicCompat GLOBAL = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;

    public static final TextDirectionHeuristicCompat GLOBAL_REVERSED = TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL;
}
