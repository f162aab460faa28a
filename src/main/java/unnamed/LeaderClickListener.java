package unnamed;

import android.view.View;

import de.bravitro.droid.wifi.control.WifiLeaderCC;

/**
 * Opens and closes the follower list of the leader panel: kind 0 follows the expand button, which
 * has already turned itself; kind 1 is the list's image, which turns the button as well.
 */
public final class LeaderClickListener implements View.OnClickListener {
    public final WifiLeaderCC panel;
    public final int kind;

    public LeaderClickListener(WifiLeaderCC panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != WifiLeaderCC.DEFAULT_STATE) {
            panel.expandButton.setExpanded(!panel.expandButton.expanded);
        }
        panel.updateUI();
    }
}
