/*
 * Base JSON generator that holds the feature bitmask, the output writer and the root write
 * context. Duplicate detection and numbers-as-strings are fixed from the mask at construction.
 * Pretty printing is added on request, and close shuts the writer once.
 */
package unnamed;

public abstract class BaseJsonGenerator extends JsonOutput {
    public final int features;
    public WriteContext outputContext;
    public final PooledBufferReader writer;
    public final boolean writeNumbersAsStrings;
    
    public boolean closed;

    static {
        final int WRITE_NUMBERS_AS_STRINGS = GeneratorFeature.WRITE_NUMBERS_AS_STRINGS.mask;
        final int ESCAPE_NON_ASCII = GeneratorFeature.ESCAPE_NON_ASCII.mask;
        final int STRICT_DUPLICATE_DETECTION = GeneratorFeature.STRICT_DUPLICATE_DETECTION.mask;
    }

    /**
     * The root WriteContext gets a DuplicateDetector only when the STRICT_DUPLICATE_DETECTION bit
     * is set in features; otherwise it gets null.
     */
    public BaseJsonGenerator(int features, PooledBufferReader writer) {
        this.features = features;
        this.writer = writer;
        
        DuplicateDetector container = GeneratorFeature.STRICT_DUPLICATE_DETECTION.enabledIn(features) ?
            new DuplicateDetector(this) : null;
        
        outputContext = new WriteContext(0, null, container);
        
        writeNumbersAsStrings = GeneratorFeature.WRITE_NUMBERS_AS_STRINGS.enabledIn(features);
    }
    
    /**
     * (len - offset | offset) is negative exactly when offset < 0 or offset > len. For example,
     * len 5 with offset 7 gives -2 and is reported. The throw of null, which raises a
     * NullPointerException, is reached only if reportError returns.
     */
    public static void checkRange(int offset, char[] chars) {
        if (chars == null) {
            reportError("Invalid `char[]` argument: `null`");
            throw null;
        }
        final int len = chars.length;
        if ((len - offset | offset) < 0) {
            reportError(String.format(
                    "Invalid 'offset' (%d) and/or 'len' (%d) arguments for `char[]` of length %d",
                    0, offset, len));
            throw null;
        }
    }

    public final boolean isFeatureEnabled(GeneratorFeature feature) {
        // A feature counts as on when any bit of its mask is set in the mask given at
        // construction.
        return (this.features & feature.mask) != 0;
    }

    /**
     * Does nothing if a pretty printer is already set, so an existing printer is kept. Returns
     * this either way, for chaining.
     */
    public final BaseJsonGenerator enablePrettyPrint() {
        if (prettyPrinter != null) {
            return this;
        }
        IndentingPrinter spaceTypeInput = new IndentingPrinter();
        spaceTypeInput.arrayIndenter = SpaceIndenter.INSTANCE;
        spaceTypeInput.objectIndenter = LineIndenter.INSTANCE;
        spaceTypeInput.rootSeparator = new RootSeparator();
        spaceTypeInput.fieldValueSeparator = SpacedSeparator.of(':', 4);
        spaceTypeInput.entrySeparator = SpacedSeparator.of(',', 1);
        spaceTypeInput.emptyObjectSeparator = " ";
        spaceTypeInput.elementSeparator = SpacedSeparator.of(',', 1);
        spaceTypeInput.emptyArraySeparator = " ";
        this.prettyPrinter = spaceTypeInput;
        return this;
    }
    
    @Override
    public void close() {
        // The closed flag makes repeated close calls shut the writer only once.
        if (!closed) {
            writer.close();
            closed = true;
        }
    }
}
