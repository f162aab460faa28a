package unnamed;

import de.ralribex.chords.setlist.model.SetList;

/**
 * Export dialog of a set list that can also send the export to the cloud: ChordExportDialog adds
 * the cloud toggle and stores the chosen target for this type.
 */
public final class ShareExportDialog extends ChordExportDialog {

    public ShareExportDialog(BaseActivity activity, SetList setList, String title) {
        super(activity, setList, title);
    }
}
