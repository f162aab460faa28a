package unnamed;

import de.bravitro.droid.virtual.VirtualInstrumentActivity;

import android.content.DialogInterface;

/**
 * When the tone circle a settings item opened is closed (kind 4), the item shows the tone chosen;
 * when the virtual instrument's tone circle is closed (kind 6), its editing ends.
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
        switch (kind) {
            case 6:
                // The tone circle was the virtual instrument's editor in its mode playground.
                ((VirtualInstrumentActivity) target).closeEditor();
                break;
            default:
                ((SectionTagItem) target).refresh();
                break;
        }
    }
}
