package unnamed;

import de.ralribex.chords.util.SerializationUtil;

/**
 * A storage handler for {@link MultiNotePracticeModel}s. Its keys in a store record are prefixed
 * with its path; while buffered it writes nothing. (The compiler had merged its base, the key
 * prefix, into FileSource, whose stream members it has no use for.)
 */
public final class ProgressionModelStorage {

    public String path;
    public boolean buffered;

    /** The record key for uri: uri below the path, or uri itself without a path */
    public String resolve(String uri) {
        return path == null ? uri : Strings2.concat(path, Constants.PATH_SEPARATOR, uri);
    }

    /**
     * The property is missing when nothing was written, so parsePracticeModel receives null.
     */
    public MultiNotePracticeModel readModel(StoreItem _record) {
        String property = _record.getProperty(resolve("prc_mdl"));
        // A practice saved from its screen holds the model under the practice settings' key.
        if (property == null) property = _record.getProperty(PrefixedSettings.prefixedKey(AppModels.getPractice().prefix, "prc_mdl"));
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

    /** Type 1 takes the name as the path; any other type also buffers. */
    public ProgressionModelStorage(String _name, int _type) {
        path = _name;
        buffered = _type != 1;
    }
}
