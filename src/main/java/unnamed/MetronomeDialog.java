/*
 * Dialog tied to a metronome activity. Both callbacks clear the activity's countInDialog
 * reference; onPrepare also dismisses the dialog, while onFinish first runs the supplied runnable.
 */
package unnamed;

import de.bravitro.droid.metro.MetronomeActivity;

public final class MetronomeDialog extends BaseDialog {

    public final MetronomeActivity action;
    public final DelayedRunnable activity;

    public MetronomeDialog(final MetronomeActivity context, final MetronomeActivity i18n, final int titleId, final int savePrompt, final DelayedRunnable discard) {
        super(i18n, titleId, savePrompt, titleId);
        action = context;
        activity = discard;
    }

    @Override
    public final void onPrepare() {
        action.countInDialog = null;
        dismissDialog();
    }

    @Override
    public final void onFinish() {
        // The runnable runs before the activity's reference is cleared.
        activity.run();
        action.countInDialog = null;
    }
}
