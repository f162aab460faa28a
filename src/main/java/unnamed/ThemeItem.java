package unnamed;

import de.bravitro.droid.R;

/**
 * The settings row of the colour theme: it shows the current theme's name (the free themes, then
 * the paid ones, as the theme screen lists them) and opens the theme screen.
 */
public final class ThemeItem extends CollapsibleHtmlItem {

    public ThemeItem(BaseActivity activity, int settingId, int titleRes, int summaryRes) {
        super(activity, settingId, titleRes, summaryRes);
    }

    /** The current theme's name; empty for a theme number outside the lists. */
    @Override
    public String getTitleText() {
        String[] names = StringUtils.concatArrays(context.getResources().getStringArray(R.array.theme_names_free),
                context.getResources().getStringArray(R.array.theme_names_paid));
        int themeId = AppModels.getAaprc().themeId;
        return themeId >= 0 && themeId < names.length ? names[themeId] : "";
    }

    @Override
    public void onActionClick() {
        AppNavigator.openAppTheme(context);
    }
}
