/*
 * Runnable that performs one of two deferred SongPanel actions, chosen by kind.
 */
package unnamed;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final SongPanel target;

    public DelayedAction(SongPanel songPanel, int i) {
        this.kind = i;
        this.target = songPanel;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SongPanel songPanel = this.target;
        // Kind 0 plays the selected chord on the piano; every other value refreshes the host's
        // navigation controller.
        switch (i) {
            case 0:
                songPanel.playChordOnPiano(songPanel.getSelectedChord());
                return;
            default:
                songPanel.host.navigationController.refresh();
                return;
        }
    }
}
