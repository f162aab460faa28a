/*
 * Adds the scale screen's navigation and hidden entries to a MenuBuilder2 and checks ProFeature
 * availability before opening scale views, otherwise showing the shop dialog. Titles combine a
 * string resource with the current scale's description and note names.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ScaleMenuBuilder {
    public static final AppUtils helper = new AppUtils();

    public static void addNavigationItems(MenuBuilder2 builder) {
        // The one shared menuItemInfo is added three times: before the first entry, between it and
        // the group of five, and after the last.
        MenuItemInfo menuItemInfo = MenuItemInfo.DEFAULT_NAVIGATION;
        builder.addItem(menuItemInfo);
        builder.addItem(2131297319, Integer.valueOf(2131821544), Integer.valueOf(2131231319), ActionPlacement.NAVIGATION, null);

        builder.addItem(menuItemInfo);
        builder.addItem(2131297999, Integer.valueOf(2131822607), Integer.valueOf(2131231302), ActionPlacement.NAVIGATION, null);
        builder.addItem(2131298007, Integer.valueOf(2131822609), Integer.valueOf(2131231302), ActionPlacement.NAVIGATION, null);
        builder.addItem(2131298004, Integer.valueOf(2131821354), Integer.valueOf(2131231302), ActionPlacement.NAVIGATION, null);
        builder.addItem(2131298017, Integer.valueOf(2131822600), Integer.valueOf(2131231303), ActionPlacement.NAVIGATION, null);
        // Only this last navigation entry gets an activator.
        builder.addItem(2131298022, Integer.valueOf(2131822603), Integer.valueOf(2131231262), ActionPlacement.NAVIGATION, null)
                .setActivator(new ViewDelegate2(1, new MultiCallback(9)));
        builder.addItem(menuItemInfo);
    }
    public static void addHiddenItem(MenuBuilder2 builder) {
        builder.addItem(2131297881, Integer.valueOf(2131822307), Integer.valueOf(2131231284), ActionPlacement.HIDDEN, null).setToolbar();
    }
    public static void addHiddenItems(MenuBuilder2 builder) {
        builder.addItem(2131298237, Integer.valueOf(2131822787), Integer.valueOf(2131231279), ActionPlacement.HIDDEN, null).setToolbar();
        builder.addItem(2131298233, Integer.valueOf(2131822784), Integer.valueOf(2131231269), ActionPlacement.HIDDEN, null).setToolbar();
        // This third entry is built as a MenuItemInfo and marked for the toolbar before it is
        // added, unlike the two before it, which are marked after.
        MenuItemInfo info = new MenuItemInfo(2131297221, Integer.valueOf(2131821435), Integer.valueOf(2131231201), ActionPlacement.HIDDEN);
        info.setToolbar();
        builder.addItem(info);
    }

    /**
     * Reads the current scale twice, once for its description and once for its note names. The
     * names are shown as display names joined with single spaces after "  -  ".
     */
    public static String buildTitle() {
        return App.getString(2131822588) + ": "  + AuthFeatures.describeRequest(AppModels.getScale().getCurrentScale()) +  "  -  " +
                StringUtils.joinArray(" ", NoteNotation.toDisplayNames(AppModels.getScale().getCurrentScale().names));
    }

    public static void openScaleFretboard(final BaseActivity activity, Scale scale) {
        if (App.playerService.hasFeature(ProFeature.SCALE_FRETBOARD_EXPLORER)) {
            // The explorer is given the scale before activity.accepts is called, so it is already
            // set when that id is handled.
            AppModels.getFretboardExplorer().setScale(scale);
            activity.accepts(2131297220);
        } else {
            App.dialogs.getClass();
            AppNavigator.showShopDialog(activity, ProFeature.SCALE);
        }
    }

    public static void openScaleList(final BaseActivity activity, Tuning tuning) {
        if (App.playerService.hasFeature(ProFeature.SCALE)) {
            // The selected patterns are copied into a new list before being passed to
            // PrintJobFactory with the title and tuning.
            new PrintJobFactory(activity, buildTitle(), new ArrayList<>(((PatternList) AppModels.getScale().getPatternSelection().items).items), tuning, 1).execute();
        } else {
            App.dialogs.getClass();
            AppNavigator.showShopDialog(activity, ProFeature.SCALE);
        }
    }

    public static void openPracticeScale(BaseActivity activity, Runnable target) {
        App.dialogs.runIfPurchased(activity, ProFeature.PRACTICE_SCALE, new ModeGatedRunnable(2, activity, target));
    }
}
