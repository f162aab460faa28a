/*
 * Configures a chord fragment whose list items come from matching the current key identification
 * model. fillScaleItems tries names first: a single best match by name is added alone, and
 * otherwise matches are computed from ids parsed from those names. When there are no names, it
 * falls back to the stored indices. The adapter shows icons and details, and the title joins the
 * host's title with a string-array entry picked by the model's mode value.
 */
package unnamed;

import java.util.ArrayList;

public final class SongListFragment extends AbstractChordFragment {
    public SongListFragment(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final ChordPicker createChordChooseListener() {
        return new ChordChooserListener(this, 2);
    }

    @Override
    public final NotificationSettings getChordModel() {
        return AppModels.getKeyIdent();
    }

    @Override
    public final NumberPreference getShareData() {
        return new ItemShareData(this.host, 1);
    }

    @Override
    public final void initViews() {
        super.initViews();
        ScaleListAdapter itemListAdapter = this.adapter;
        itemListAdapter.showIcons = true;
        itemListAdapter.showDetails = true;
    }

    @Override
    public final void fillScaleItems(ArrayList arrayList) {
        ModeSelector modeSelector = (ModeSelector) this.parentContext;
        String[] names = AppModels.getKeyIdent().values;
        if (ArrayUtil.isNotEmpty(names)) {
            CompletionTracker entry = modeSelector.findBestMatch(names);
            if (entry != null) {
                arrayList.add(entry);
                return;
            }
            // Reached only when no best match was found; if the computed list is also empty,
            // nothing is added.
            ArrayList found = modeSelector.computeScaleMatches(ModeLookup.parseFontIds(names));
            if (NullSafeCollections.isNotEmpty(found)) {
                arrayList.addAll(found);
                return;
            }
        } else {
            int[] indices = AppModels.getKeyIdent().indices;
            if (ArrayUtil.isNotEmpty(indices)) {
                ArrayList found = modeSelector.computeScaleMatches(indices);
                if (NullSafeCollections.isNotEmpty(found)) {
                    arrayList.addAll(found);
                }
            }
        }
    }

    @Override
    public final void onSetup() {
        super.onSetup();
        BaseActivity baseActivity = this.host;
        baseActivity.setTitle(baseActivity.getString(baseActivity.getTitleResId()) + " - " + baseActivity.getStringArrayItem(2130903067, AppModels.getKeyIdent().mode.value));
    }
}
