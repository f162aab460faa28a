/*
 * Lists the app themes and lets the user pick one. The list joins two string arrays, and a list
 * position serves as the theme id saved in the preferences. Tapping an item only marks it, then
 * either dismisses the purchase popup or shows it. The apply action saves the id, applies the
 * theme, finishes and restarts the app, but shows the purchase popup instead when the theme is not
 * free and the pro feature is missing. Another action opens the color scheme screen.
 */
package de.bravitro.droid.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AppModels;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.BaseActivity;
import unnamed.BookmarkListAdapter;
import unnamed.ClickHandler;
import unnamed.CollectionUtil;
import unnamed.CustomColorSettings;
import unnamed.DismissibleView;
import unnamed.DoubleTapItemClickListener;
import unnamed.ListViewUtils;
import unnamed.MenuBuilder2;
import unnamed.ActionPlacement;
import unnamed.ObjectContainer;
import unnamed.ProFeature;
import unnamed.PurchasePopup;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.ThemeUtil;

/**
 * Choose a theme for the app.
 */
public class AppThemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_VALUE;

    public TextView hintView;
    public ListView themeList;
    public BookmarkListAdapter themeAdapter;
    public ObjectContainer purchaseDialog;

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296502;
    }

    @Override
    public final int getIconResId() {
        return 2131231348;
    }

    @Override
    public final int getTitleResId() {
        return 2131823105;
    }

    @Override
    public final boolean accepts(int actionId) {
        switch (actionId) {
            case 2131296651:
                finishSelf();
                return true;
            case 2131296826:
                AppNavigator.startActivitySafely(this, ColorSchemeActivity.class, null);
                return true;
            case 2131297757:
                try {
                    // The adapter's selected position is taken as the theme id, so it relies on
                    // the order of the joined string arrays in initContent.
                    int themeId = themeAdapter.selectedPosition;
                    if (ThemeUtil.isFreeTheme(themeId)
                            || App.playerService.hasFeature(ProFeature.COLOR_SCHEMES_AND_THEMES)) {
                        CustomColorSettings customPrefs = AppModels.getAaprc();
                        customPrefs.themeId = themeId;
                        // After saving, the theme is applied, this screen finishes, and the
                        // current app activity and then the app are restarted.
                        customPrefs.save(null);
                        ThemeUtil.applyTheme(this);
                        finishSelf();
                        BaseActivity activity = App.app;
                        if (activity != null) {
                            activity.restartActivity();
                        }
                        AppNavigator.restartApp(this);
                        return true;
                    }
                    // A paid theme without the pro feature is not saved; the purchase popup
                    // appears and this screen stays open.
                    getPurchaseDialog().show();
                } catch (Exception e) {
                    App.logger.error(e);
                }
                return true;
        }
        return super.accepts(actionId);
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (AppModels.appModel.showHelp) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initContent() {
        setContentView(2131492895);

        hintView = findViewById(2131297317);

        themeList = findViewById(2131297478);
        themeList.setTextFilterEnabled(true);
        themeList.setItemsCanFocus(false);

        // The saved theme id is used as list position for selection, initial selection and scroll.
        int selectedTheme = AppModels.getAaprc().themeId;
        themeAdapter = new BookmarkListAdapter(this, null, CollectionUtil.EMPTY_LIST, 0);
        themeAdapter.inflater = ThemeUtil.getThemeStyles();
        // The two arrays are joined in this order; their combined positions are the theme ids.
        String[] themeColors = StringUtils.concatArrays(getResources().getStringArray(2130903073), getResources().getStringArray(2130903074));
        themeAdapter.folderFilter = themeColors;
        themeAdapter.setItems(CollectionUtil.toList(themeColors));
        themeAdapter.setSelectedPosition(selectedTheme);

        themeList.setAdapter(themeAdapter);
        themeList.setSelection(selectedTheme);
        ListViewUtils.scrollToPosition(themeList, selectedTheme, true);
        themeList.setOnItemClickListener(new DoubleTapItemClickListener(this, this, 0));
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        super.populateActionMenu(menu);

        menu.add(2131296651, 2131820873, null, ActionPlacement.BOTTOM, null);
        menu.add(2131296826, 2131821016, null, ActionPlacement.BOTTOM, null);
        menu.add(2131297757, 2131820722, 2131231146, ActionPlacement.BOTTOM, null);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks and redraws the tapped row; nothing is saved until the apply action.
        themeAdapter.setSelectedPosition(position);
        themeAdapter.notifyDataSetChanged();

        // For a free theme, or with the pro feature, any open purchase popup is dismissed with
        // code 3 and cleared; otherwise the popup is shown.
        if (ThemeUtil.isFreeTheme(position)
                || App.playerService.hasFeature(ProFeature.COLOR_SCHEMES_AND_THEMES)) {
            ObjectContainer dialog = getPurchaseDialog();
            DismissibleView popup = (PurchasePopup) dialog.popup;
            if (popup != null) {
                popup.dismiss(3);
                dialog.popup = null;
            }
        } else {
            getPurchaseDialog().show();
        }
    }

    /**
     * Created lazily once per activity, anchored to the theme list and reused for every later show
     * or dismiss.
     */
    public final ObjectContainer getPurchaseDialog() {
        if (purchaseDialog == null) {
            purchaseDialog = new ObjectContainer(this, themeList, new ClickHandler(0, this));
        }
        return purchaseDialog;
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
