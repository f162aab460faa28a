package unnamed;

/**
 * Work posted to run a moment later on the UI thread; the kind chooses what is done with the
 * target. Kind 15: the toolbar's width changed, so its items are laid out again. Kind 28: the
 * screen's showcase sequence starts.
 */
public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Runs the task now. */
    public final void execute() {
        run();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
                ((ToolbarModel) target).rebuild();
                return;
            case 16:
                // the chord definition was chosen and shown: the dialog closes
                ((ChordDefDialog) target).dismiss();
                return;
            case 28:
                // the showcase steps of BaseActivity's resume were added: their sequence starts
                ((ShowcaseSequence) ((ShowcaseAdapterHolder) target).secondary).start();
                return;
            default:
                App.logger.error("DeferredTask: no action for kind " + kind);
        }
    }
}
