/*
 * Callback for two pickers, with addMode choosing the branch. A picked time is cut to the start of
 * its day, formatted in the app locale and written to the controller's start or end date field,
 * and then the list updates. A picked chord name is either added or replaces a chord.
 */
package unnamed;

import android.widget.TextView;

import java.util.Date;

public final class ChordDialogListener implements TimeListener, ChordNameListener {

    public final boolean addMode;
    public final PositionFilter owner;

    public ChordDialogListener(PositionFilter owner, boolean addMode) {
        this.owner = owner;
        this.addMode = addMode;
    }

    @Override
    public void onTime(long time) {
        // Each callback casts owner to the type it needs, so a mismatched owner throws
        // ClassCastException.
        SongListController owner = (SongListController) this.owner;
        App.logger.debug("handledDateButton: ");
        String dateStr = TimeUtils.formatDate(TimeUtils.startOfDay(new Date(time)), LanguageUtils.getAppLocale());
        if (this.addMode) {
            owner.startDateView.setText(dateStr);
        }
        else {
            ((TextView) owner.endDateView).setText(dateStr);
        }
        owner.updateList();
    }

    @Override
    public void onChordSelected(String chordName) {
        SongWriterCommands owner = (SongWriterCommands) this.owner;
        App.logger.verbose(Strings2.concat("handleChordByName: ", chordName));
        if (this.addMode) {
            owner.executeAddReplaceChord(EditType.AddChord, chordName);
        } else {
            owner.executeAddReplaceChord(EditType.ReplaceChord, chordName);
        }
    }
}
