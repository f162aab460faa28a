package unnamed;

import android.text.InputFilter;

/**
 * The name input of a new store item of one group (e.g. a set list): the filters a name passes
 * (at most 56 characters, none a folder name forbids), and the screen refreshed once the item
 * was created under that name.
 */
public final class StoreInputFilters implements SetListSink {

    public final BaseActivity activity;
    public final StoreDatabase store;
    public final StoreGroup group;

    public StoreInputFilters(BaseActivity activity, StoreDatabase store, StoreGroup group) {
        this.activity = activity;
        this.store = store;
        this.group = group;
    }

    public InputFilter[] getInputFilters() {
        return new InputFilter[]{new InputFilter.LengthFilter(56), new FolderNameInputFilter()};
    }

    @Override
    public void onSetListCreated(String name) {
        App.logger.info("New " + group + " item: " + name);
        activity.updateUI();
    }
}
