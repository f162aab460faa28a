package unnamed;

/**
 * A settings row that opens a sub-page of settings (the settings screen for the page's id): kind 1
 * the metronome's further settings (page 50550, settings group 2), kind 2 the further settings of
 * settings group 8 (page 50610, practice category 18). The row shows the page's title and icon.
 */
public final class SubMenuAction extends CollapsibleHtmlItem {

    public final int kind;

    public SubMenuAction(BaseActivity activity, int kind) {
        super(activity, page(kind)[0] + 1, page(kind)[1], 2131820577);
        this.kind = kind;
        if (actionButton2 != null) {
            actionButton2.setImageDrawable(App.settingsStore.getDrawable(page(kind)[2]));
        }
        prepare();
    }

    /** The sub-page of the kind: its id, title and icon (as the page's own group header gives them). */
    public static int[] page(int kind) {
        switch (kind) {
            case 1:
                return new int[]{50550, 2131821894, 2131231242};
            case 2:
                return new int[]{50610, 2131821253, 2131231182};
            default:
                throw new IllegalArgumentException("SubMenuAction: unknown kind " + kind);
        }
    }

    /** The row has no value of its own; its title names the page it opens. */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onActionClick() {
        int[] page = page(kind);
        AppNavigator.openSettingsGui(context, page[0], page[2], page[1], null, Boolean.FALSE, Boolean.TRUE);
    }
}
