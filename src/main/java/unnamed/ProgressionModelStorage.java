package unnamed;

import de.ralribex.chords.util.SerializationUtil;

/**
 * A storage handler for {@link MultiNotePracticeModel}s.
 */
public final class ProgressionModelStorage extends FileSource {

    /**
     * The property is missing when nothing was written, so parsePracticeModel receives null.
     */
    public MultiNotePracticeModel readModel(StoreItem _record) {
        String property = _record.getProperty(resolve("prc_mdl"));
        String modelString = property == null ? null : property;
        MultiNotePracticeModel model = (MultiNotePracticeModel) SerializationUtil.parsePracticeModel(modelString);
        // The name comes from the record, not from the serialized string.
        model.name = _record.getName();

        return model;
    }

    public void writeModel(StoreItem _record, MultiNotePracticeModel _model) {
        // When buffered is set, nothing is written at all.
        if (!buffered) {
            _record.setName(_model.name);
            String modelString = SerializationUtil.practiceModelToString(_model);
            _record.putString(resolve("prc_mdl"), modelString);
            return;
        }
    }

    public ProgressionModelStorage() {}

    public ProgressionModelStorage(String _name, int _type) {
        super(_name, _type);
    }
}
