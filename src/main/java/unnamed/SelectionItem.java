package unnamed;

import de.bravitro.droid.R;

/**
 * A row that opens a selection dialog and shows what is selected. Kind 0: the chord variations the
 * instrument offers (SelectionListDialog; the row shows them again when the dialog closes). Kind 2
 * (the quiz settings) names a selection the tree does not hold: a touch only logs that.
 */
public final class SelectionItem extends CollapsibleHtmlItem {

    public final int kind;

    public SelectionItem(BaseActivity activity, int kind) {
        this(activity, 50225, R.string.chordVariations, R.string.customSelectionMessage, kind);
    }

    public SelectionItem(BaseActivity activity, int settingId, int titleRes, int summaryRes, int kind) {
        super(activity, settingId, titleRes, summaryRes);
        this.kind = kind;
    }

    /** Kind 0: the selected variations; other kinds show no value. */
    @Override
    public String getTitleText() {
        if (kind == 0) {
            return android.text.TextUtils.join(", ", AppContext.getInstrument().getSelectedVariations());
        }
        return null;
    }

    @Override
    public void onActionClick() {
        if (kind == 0) {
            new SelectionListDialog(context, this::refresh).show();
        } else {
            App.logger.warn("SelectionItem: the selection of kind " + kind + " is not known");
        }
    }
}
