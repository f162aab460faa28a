/*
 * When its list action fires, tells the song import activity to reset its adapter with the refresh
 * flag set to true.
 */
package unnamed;

import de.bravitro.droid.song.import_.SongImportDeviceActivity;

public final class SongImportListener implements ItemList.Callback {
    public final SongImportDeviceActivity activity;

    public SongImportListener(SongImportDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        String songTexts;
        songTexts = SongImportDeviceActivity.songTexts;

        boolean refreshAll = true;
        SongImportDeviceActivity target = this.activity;
        target.resetAdapter(refreshAll);
    }
}
