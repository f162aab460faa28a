package unnamed;

import java.io.Serializable;

/**
 * Loads the practice set picked by name into the practice screen: the stored set becomes the
 * current practice model, which the screen's controller then attaches and shows.
 */
public final class PracticeSelectListener implements TuningListener {

    public final PracticeFragment fragment;
    public final int kind;

    public PracticeSelectListener(PracticeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(Serializable value) {
        StoreItem item = App.favoriteStore.storeHelper.findByName((String) value, 1050L);
        // A name that is no longer stored changes nothing.
        if (item == null) {
            return;
        }
        ChordPadSettings practice = AppModels.getPractice();
        practice.setModel(practice.createModelStorage().readModel(item));
        // onResume attaches the current practice model to the controller and the views.
        fragment.onResume();
        fragment.host.updateUI();
    }
}
