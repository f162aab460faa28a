/*
 * Base for JSON generators that fixes escaping, hex case and field-name quoting from the feature
 * bits at construction. writeSeparator writes the separator or spacing before a token, driven by a
 * status code and the current writeContext and outputContext.
 */
package unnamed;

public abstract class JsonWriterBase extends BaseJsonGenerator
{
    public static final int[] ESCAPES = EscapeTables.DEFAULT_ESCAPES;

    public int[] outputEscapes = JsonWriterBase.ESCAPES;

    public TextToken rootValueSeparator = GeneratorDefaults.ROOT_VALUE_SEPARATOR;

    public final EscapeConfig name_column;

    public int highestNonEscapedChar;

    public final boolean writeHexUpperCase;

    public final boolean unquoteFieldNames;
    
    public JsonWriterBase(int features, PooledBufferReader pooled)
    {
        super(features, pooled);

        name_column = pooled.secondaryPool;
        // Set only when non-ASCII escaping is on; otherwise highestNonEscapedChar keeps the int
        // default of 0.
        if (WriteFeature.ESCAPE_NON_ASCII.enabledIn(features)) { // auto-escaping
            highestNonEscapedChar = 127;
        }
        writeHexUpperCase = WriteFeature.WRITE_HEX_UPPER_CASE.enabledIn(features);
        unquoteFieldNames = !WriteFeature.QUOTE_FIELD_NAMES.enabledIn(features);
    }

    public final void reportMissingFieldName(final String action) {
        // Example: action "write a number" gives "Can not write a number, expecting field name
        // (context: ...)"; the method never returns normally.
        GenerationErrors.report("Can not " + action + ", expecting field name (context: " + outputContext.describe() + ")");
        throw null;
    }

    /**
     * Status 0 writes a space inside an array or indentation at the current depth inside an
     * object, and nothing elsewhere. Status 1 writes the field-value separator and a space, 2 the
     * entry separator, and 3 the root separator when one is set. Status 5 reports a missing field
     * name, using name as the action. Any other status, 4 included, is treated as unexpected and
     * throws.
     */
    public final void writeSeparator(int status, final String name) {
        if (status != 0) {
            if (status == 1) {
                MethodWriter writeContext = this.writeContext;
                writeRaw(writeContext.fieldValueSeparator);
                writeContext.spacing.getClass();
                writeRawChar(' ');
                return;
            }
            if (status == 2) {
                writeRaw(this.writeContext.entrySeparator);
                return;
            }
            if (status != 3) {
                if (status != 5) {
                    IllegalStates.unexpected();
                    throw null;
                }
                reportMissingFieldName(name);
                throw null;
            }
            TextToken separator = this.writeContext.rootSeparator;
            if (separator != null) {
                writeSerializedRaw(separator);
                return;
            }
        } else {
            if (outputContext.inArray()) {
                this.writeContext.spacing.getClass();
                writeRawChar(' ');
                return;
            }
            if (outputContext.inObject()) {
                MethodWriter writeContext = this.writeContext;
                writeContext.indenter.writeIndentation(this, writeContext.depth);
            }
        }
    }
}
