package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Hands the changes of a practice exercise's timing to its tab controller, which then builds its
 * tab again.
 */
public final class PracticeModelListener implements PropertyChangeListener {

    public final TabPlaybackListener controller;

    public PracticeModelListener(TabPlaybackListener controller) {
        this.controller = controller;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        controller.rebuildTabModel();
    }
}
