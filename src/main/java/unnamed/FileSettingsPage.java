package unnamed;

import de.bravitro.droid.R;

/**
 * A page of file settings, by kind: 1 the song files (which file types are read as songs and
 * the encoding they are read with). No caller creates another kind.
 */
public final class FileSettingsPage extends ExpandableSettingsGroup {

    public final int kind;

    public FileSettingsPage(BaseActivity activity, int kind) {
        super(activity, 59610, R.string.files, 2131820577, 2131231246);
        this.kind = kind;
        if (kind != 1) {
            throw new IllegalArgumentException("FileSettingsPage: unknown kind " + kind);
        }
        addChild(new ValueChoiceItem(activity, 5), false);
        addChild(new OptionVariant(activity, 18), false);
    }
}
