/*
 * Routes gesture callbacks to a pattern screen, a scale screen or a set list, chosen by the action
 * type fixed at construction. The pattern and scale constructors fix the type at 0 and 1. The
 * set-list constructor takes any type with any callback object. Starting and stopping a gesture on
 * the pattern or scale screen make paired calls with opposite flags, and cases a method does not
 * handle fall back to GestureHelper.
 */
package unnamed;

import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.setlist.SetListActivity;

public final class ActivityActionHandler extends GestureHelper {
    /**
     * Selects the branch in every callback: 0 pattern, 1 scale, 2 SetListActivity, and 3 or any
     * other value casts target to SetListController.
     */
    public final int actionType;
    public final Object target;

    /**
     * The type must match what callback is: 2 needs a SetListActivity, while 3 and other values
     * need a SetListController, or the casts in onStart and onStop fail.
     */
    public ActivityActionHandler(Object callback, SetListActivity context, int actionType) {
        super(context);
        this.actionType = actionType;
        this.target = callback;
    }

    public ActivityActionHandler(ScaleActivity scaleActivity, ScaleActivity context) {
        super(context, true, true);
        actionType = 1;
        this.target = scaleActivity;
    }

    public ActivityActionHandler(PatternActivity patternActivity, PatternActivity context) {
        super(context, false, false);
        actionType = 0;
        this.target = patternActivity;
    }

    @Override
    public void onPrimaryAction() {
        switch (actionType)
        {
            case 1:
                // Same call as onResume but with true, so on the scale screen the primary action
                // and resume pick scales in opposite directions.
                ScaleActivity.selectNeighbourScale((ScaleActivity) target, true);
                break;
            default:
                super.onPrimaryAction();
                break;
        }
    }

    @Override
    public final void onStart() {
        switch (actionType)
        {
            case 0:
                // Called with true here and false in onStop, so a start and a matching stop leave
                // the two calls paired.
                PatternActivity.selectPickingPattern((PatternActivity) target, true);
                break;
            case 1:
                // Opposite flag to the call in onStop, which passes true.
                ScaleActivity.switchScale((ScaleActivity) target, false);
                break;
            case 2:
                SetListActivity setListActivity = (SetListActivity)target;
                int defaultSelection = SetListActivity.DEFAULT_SELECTION;
                setListActivity.startSetList();
                break;
            default:
                // Only when gesture song navigation is on in the set-list model; otherwise nothing
                // runs and super.onStart is not reached.
                if(AppModels.getSetList().songNavByGesture) {
                    ((SetListController)target).runWithInterstitial(true);
                    return;
                }
                break;
        }
    }

    @Override
    public void onStop() {
        switch (actionType)
        {
            case 0:
                PatternActivity.selectPickingPattern((PatternActivity) target, false);
                break;
            case 1:
                ScaleActivity.switchScale((ScaleActivity)target, true);
                break;
            case 3:
                // Only type 3 reaches this; type 2 and other types fall through to super.onStop.
                if(AppModels.getSetList().songNavByGesture) {
                    ((SetListController)target).runWithInterstitial(false);
                }
                break;
            default:
                super.onStop();
                break;
        } 
    }

    @Override
    public void onResume() {
        switch (actionType)
        {
            case 1:
                ScaleActivity.selectNeighbourScale((ScaleActivity)target, false);
                break;
            default:
                super.onResume();
                break;
        }
    }

}
