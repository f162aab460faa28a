/*
 * Holds two integer key shifts that the PrefixedSettings base writes and reads back under the keys
 * topOffset and bottomOffset; resetValue sets both to zero.
 */
package unnamed;

/**
 * The transposer's settings: how far its two key rulers are shifted (in keys).
 */
public final class TransposeSettings extends PrefixedSettings {

    public int topOffset;
    public int bottomOffset;

    public TransposeSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        topOffset = 0;
        bottomOffset = 0;
    }

    @Override
    public void saveState() {
        // The key strings must match the ones read in loadState.
        putInt(topOffset, "topOffset");
        putInt(bottomOffset, "bottomOffset");
    }

    @Override
    public void loadState() {
        topOffset = getInt(topOffset, "topOffset");
        bottomOffset = getInt(bottomOffset, "bottomOffset");
    }
}
