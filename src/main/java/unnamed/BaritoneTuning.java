/*
 * Supplies fixed defaults for a GuitarTunings subclass: 14 strings, the name "Baritone" and
 * instrument number 27. The constructor only forwards its arguments to the parent.
 */
package unnamed;

public final class BaritoneTuning extends GuitarTunings {

    public BaritoneTuning(Document _document, String _idPrefix, String _id) {
    super(_document, _idPrefix, _id);
  }

    @Override
    public int getDefaultStringCount() {
        return 14;
    }

    @Override
    public String getDefaultTuningName() {
        return "Baritone";
    }

    @Override
    public int getDefaultInstrument() {
        return 27;         
    }

}
