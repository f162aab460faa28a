/*
 * Holds a v4 value and a TypeUrl and returns them unchanged from getKeyFormat and getKeyTemplate.
 */
package unnamed;

public final class PairedSource extends KeysetEntry {
    public final v4 config;
    public final TypeUrl source;

    public PairedSource(v4 config, TypeUrl source) {
        this.config = config;
        this.source = source;
    }

    @Override
    public final TypeUrl getKeyTemplate() {
        return this.source;
    }

    @Override
    public final FloatConversions getKeyFormat() {
        return this.config;
    }

}
