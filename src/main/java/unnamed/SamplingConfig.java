/*
 * Holds a set of sampled span names. At class load it copies the empty map into two unmodifiable
 * maps of latency and error sample counts and null-checks them. Neither map is kept, so the block
 * only runs these checks.
 */
package unnamed;


import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class SamplingConfig {

    public final HashSet sampledSpanNames = new HashSet();

    static {
        final Map emptyMap = Collections.EMPTY_MAP;
        java.util.Objects.requireNonNull(emptyMap, "numbersOfLatencySampledSpans");
        final Map numbersOfLatencySampledSpans = Collections.unmodifiableMap(new HashMap(
                emptyMap));
        final Map numbersOfErrorSampledSpans = Collections.unmodifiableMap(new HashMap(emptyMap));
        if (numbersOfLatencySampledSpans == null) {
            Check.throwNullPointer("Null numbersOfLatencySampledSpans");
        } else {
            if (numbersOfErrorSampledSpans == null) {
                Check.throwNullPointer("Null numbersOfErrorSampledSpans");
            }
        }
    }
}
