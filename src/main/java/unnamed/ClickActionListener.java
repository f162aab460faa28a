/*
 * Click listener for an expandable settings group. Mode 0 sets the group's expanded state to match
 * its expand button and then refreshes the group. Any other mode forwards the click to that expand
 * button.
 */
package unnamed;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {

    public final int mode;
    public final ExpandableSettingsGroup owner;

    public ClickActionListener(ExpandableSettingsGroup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ExpandableSettingsGroup group = owner;
                group.setExpanded(group.expandButton.expanded);
                group.refresh();
                break;
            default:
                ExpandableSettingsGroup clicked = owner;
                clicked.expandButton.performClick();
                break;
        }
    }
}
