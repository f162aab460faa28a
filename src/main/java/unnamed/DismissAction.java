package unnamed;

import android.content.DialogInterface;

/**
 * When the tone circle a settings item opened is closed (kind 4), the item shows the tone chosen.
 */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((SectionTagItem) target).refresh();
    }
}
