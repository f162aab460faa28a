/*
 * Passes a document and two tag names to GuitarTunings, adding nothing.
 */
package unnamed;

public final class TuningEntry extends GuitarTunings {
    public TuningEntry(Document document, String arrayTag, String entryTag) {
        super(document, arrayTag, entryTag);
    }
}
