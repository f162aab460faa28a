package unnamed;

/**
 * Label of the song tempo picker (kind 0): the tempo, its unit and its tempo name, as the
 * metronome labels it.
 */
public final class IndexedLabelProvider implements LabelProvider {

    public final BaseActivity activity;

    public final int kind;

    public IndexedLabelProvider(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public String getLabel(int value) {
        return value + " " + activity.getString(2131820844) + " (" + AppTexts.getRangeLabel(value) + ")";
    }
}
