/*
 * Abstract GuitarTunings subclass that fixes the default string count at 22 and the default
 * instrument at 30, and passes its constructor arguments straight to the parent.
 */
package unnamed;

public abstract class FixedSizeRow extends GuitarTunings {

    @Override
    public final int getDefaultStringCount() {
        return 22;
    }

    @Override
    public final int getDefaultInstrument() {
        return 30;
    }

    public FixedSizeRow(Document parent, String sanitizedChannelLanguage, String channelIdentifier) {
        super(parent, sanitizedChannelLanguage, channelIdentifier);
    }

}
