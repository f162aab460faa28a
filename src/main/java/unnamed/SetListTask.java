package unnamed;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Set-list steps run later (after an interstitial or a short delay). On a SetListController: 0
 * stops the set list, 1 goes to the next entry, 2 to the previous one. On a SetListActivity: 0
 * refreshes the screen after an entry changed, 1 edits the text of a new note, 2 opens the songs.
 */
public final class SetListTask implements Runnable {

    public final Object target;
    public final int kind;

    public SetListTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof SetListActivity) {
            SetListActivity activity = (SetListActivity) target;
            switch (kind) {
            case 1:
                // a new note entry got its name: its text is edited next
                activity.addNote();
                break;
            case 2:
                // the set list is saved or kept first, then the songs open
                AppNavigator.openSong(activity, false);
                break;
            default:
                activity.updateUI();
                break;
            }
            return;
        }
        SetListController controller = (SetListController) target;
        switch (kind) {
        case 1:
            controller.handleNext();
            break;
        case 2:
            // the same step back as the set-list action "Previous"
            controller.goingBack = true;
            controller.index--;
            if (controller.index < 0) {
                controller.finishOrStop();
            } else {
                controller.openCurrentEntry();
            }
            break;
        default:
            controller.stopSetList();
            break;
        }
    }
}
