package unnamed;

import android.view.View;

/**
 * The zoom dialog's buttons: 0 (neutral) goes back to the songbook's zoom, 1 (OK) saves the picked
 * zoom as the songbook's zoom.
 */
public final class ZoomButtonListener implements View.OnClickListener {

    public final ZoomDialog dialog;

    public final int kind;

    public ZoomButtonListener(ZoomDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            dialog.setValue(dialog.defaultZoom);
            return;
        }
        SongbookSettings settings = AppModels.getSongbook();
        settings.zoom = dialog.value;
        settings.save();
    }
}
