package unnamed;

import de.bravitro.droid.song.import_.SongImportDeviceActivity;

/**
 * When the song import screen's actions apply: kind 1 (select all, deselect all, import) while
 * the screen lists songs to import, kind 0 (search) while it lists none.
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
        return kind == 1 ? activity.hasSongs : !activity.hasSongs;
    }
}
