package unnamed;

import android.view.View;

/**
 * A button of the song scroller's dialogs. Kind 2 (apply on the dialog that shows the song's
 * speed) applies the song's scroll settings: a running scroll starts again with them.
 */
public final class AutoScrollAction implements View.OnClickListener {

    public final AutoScroller scroller;
    public final int kind;

    public AutoScrollAction(AutoScroller scroller, int kind) {
        this.scroller = scroller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            scroller.update();
        }
    }
}
