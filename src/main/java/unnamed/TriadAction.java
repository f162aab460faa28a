package unnamed;

import android.view.View;

import de.bravitro.droid.chord.triad.TriadActivity;

/**
 * Click actions of the triad screen: kind 0 the expand button (the button has toggled itself;
 * its state becomes the grid setting), kind 1 the confirm dialog's go button (the triad shown
 * is applied and the screen refreshed).
 */
public final class TriadAction implements View.OnClickListener {

    public final TriadActivity activity;
    public final int kind;

    public TriadAction(TriadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            AppModels.getTriad().soundGrid = activity.expandButton.expanded;
            activity.updateGridView();
        } else {
            activity.saveTriad();
            activity.updateUI();
        }
    }
}
