package unnamed;

import de.bravitro.droid.R;

/**
 * A row of plain information on a settings page (its title and its HTML text); it holds no value.
 * Rows shown with their button (prepare()) open their text in full in an info dialog. Rows built by
 * kind alone (0, 1, 5, 11, 13, 14) take a general information title and no text of their own.
 */
public final class HtmlInfoItem extends CollapsibleHtmlItem {

    public final int kind;

    public HtmlInfoItem(BaseActivity activity, int kind) {
        this(activity, 59900 + kind, R.string.settings_info, R.string.settings_info_summary, kind);
    }

    public HtmlInfoItem(BaseActivity activity, int settingId, int titleRes, int summaryRes, int kind) {
        super(activity, settingId, titleRes, summaryRes);
        this.kind = kind;
    }

    /** The row has no value of its own; its title and text say everything. */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onActionClick() {
        AppNavigator.showInfoDialog(context, currentText, defaultText, null);
    }
}
