package unnamed;

import android.widget.RadioGroup;

/**
 * The set-list export dialog's radio groups: kind 0 takes the chosen output format, kind 1 the
 * chosen content, and the dialog then updates which options it enables.
 */
public final class ExportChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final ChordExportDialog dialog;

    public final int kind;

    public ExportChangeListener(ChordExportDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio ids map as in the dialog's handlePositiveClick; other ids give HTML or Songs.
        if (kind == 0) {
            if (checkedId == 2131297408) {
                dialog.formatType = OutputType.Internal;
            } else if (checkedId == 2131298537) {
                dialog.formatType = OutputType.TEXT;
            } else {
                dialog.formatType = OutputType.HTML;
            }
        } else {
            if (checkedId == 2131298117) {
                dialog.contentType = SongSection.SetList;
            } else if (checkedId == 2131297513) {
                dialog.contentType = SongSection.Lyrics;
            } else {
                dialog.contentType = SongSection.Songs;
            }
        }
        dialog.updateEnabledState();
    }
}
