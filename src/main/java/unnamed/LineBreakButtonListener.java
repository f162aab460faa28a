package unnamed;

import android.view.View;

/**
 * The line break mode dialog's buttons: 0 (neutral) saves the default (0), 1 (OK) saves the picked value.
 */
public final class LineBreakButtonListener implements View.OnClickListener {

    public final LineBreakDialog dialog;

    public final int kind;

    public LineBreakButtonListener(LineBreakDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.onTempoChanged(kind == 0 ? 0 : dialog.currentBeat);
    }
}
