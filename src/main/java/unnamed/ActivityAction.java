package unnamed;

import android.view.View;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;

/**
 * A screen's action, run later or on a click. The campaign prompts (CampaignHelper): kind 5 rates
 * the app in the store, kind 6 writes feedback by mail, kind 7 recommends the app; kind 0 shows
 * the screen's state again. As a menu item's condition, kind 10 enables the chord progression's
 * clear-comment item while the progression holds chords.
 */
public final class ActivityAction implements Runnable, View.OnClickListener, BooleanCondition {

    public final int kind;
    public final Object owner;

    public ActivityAction(BaseActivity activity, int kind) {
        this.owner = activity;
        this.kind = kind;
    }

    public ActivityAction(int kind, Object owner) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        run();
    }

    @Override
    public void run() {
        BaseActivity activity = owner instanceof BaseActivity ? (BaseActivity) owner : null;
        switch (kind) {
            case 0:
                if (activity != null) {
                    activity.updateUI();
                    return;
                }
                break;
            case 5:
                if (activity != null) {
                    AppNavigator.openViewUri(activity, FormatUtils.storeLinkUrl(1));
                    return;
                }
                break;
            case 6:
                if (activity != null) {
                    App.dialogs.sendEmail(activity, "bugs@mail.example", "Feedback", "");
                    return;
                }
                break;
            case 7:
                if (activity != null) {
                    AppNavigator.shareApp(activity);
                    return;
                }
                break;
            default:
                break;
        }
        App.logger.warn("ActivityAction: no action of kind " + kind + " for " + owner);
    }

    @Override
    public boolean get() {
        if (kind == 10 && owner instanceof ChordProgressionActivity) {
            return !((ChordProgressionActivity) owner).getChordProgression().chordInstances.isEmpty();
        }
        throw new IllegalArgumentException("ActivityAction: no condition of kind " + kind);
    }
}
