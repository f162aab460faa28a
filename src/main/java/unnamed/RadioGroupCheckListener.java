/*
 * Handles a radio group change in one of two ways chosen by mode: mode 0 sets the theme of a print
 * option, and any other mode stores the checked button's position as the songbook content type and
 * refreshes the song search screen. target must be the matching object, because each branch casts
 * it.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import de.ralribex.chords.song.model.AppTheme;
import de.bravitro.droid.print.PrintOptionAppThemeCC;
import de.bravitro.droid.song.search.SongSearchInternetActivity;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public RadioGroupCheckListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.mode) {
            case 0:
                Object optionTarget = this.target;
                PrintOptionAppThemeCC printOptionAppThemeCC = (PrintOptionAppThemeCC) optionTarget;
                int optionId = PrintOptionAppThemeCC.DEFAULT_POSITION;
                // One checked id selects Printout, another Dark, and any other id Light.
                printOptionAppThemeCC.appTheme = checkedId == 2131296506 ? AppTheme.Printout : checkedId == 2131296503 ? AppTheme.Dark : AppTheme.Light;
                return;
            default:
                Object searchTarget = this.target;
                SongSearchInternetActivity songSearchInternetActivity = (SongSearchInternetActivity) searchTarget;
                int defaultId = SongSearchInternetActivity.DEFAULT_ID;
                View findViewById = radioGroup.findViewById(checkedId);
                int indexOfChild = radioGroup.indexOfChild(findViewById);
                // The index is -1 if the checked view is not a child of the group; settings are
                // saved and the screen refreshed only for a valid index that differs from the
                // stored one.
                if (indexOfChild >= 0 && indexOfChild != AppModels.getSongbook().songbookContentType) {
                    SongbookSettings songbookSettings = AppModels.getSongbook();
                    songbookSettings.songbookContentType = indexOfChild;
                    songbookSettings.save(null);
                    songSearchInternetActivity.updateUI();
                }
                return;
        }
    }
}
