package unnamed;

import de.bravitro.droid.song.import_.SongImportDeviceActivity;

/**
 * When the song import screen's actions apply: kind 1 (select all, deselect all, import) while
 * the screen lists files to pick for import (songs handed over or files its search found), kind 0
 * (search) while it lists no handed-over songs.
 */
public final class ImportActionListener implements BooleanSupplier {

    public final SongImportDeviceActivity activity;
    public final int kind;

    public ImportActionListener(SongImportDeviceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        return kind == 1 ? activity.adapter != null && !activity.adapter.isEmpty() : !activity.hasSongs;
    }
}
