/*
 * Lets the user pick a fretboard color scheme from a list, previewed on a fretboard that shows a
 * chromatic scale. A tap stores the index with setThemeIndex at once, so the preview changes even
 * for schemes not yet bought. Only index 0 or the pro feature keep the purchase popup away, and
 * onPause resets the index to 0 when the feature is missing. The custom-scheme action opens the
 * editor screen for owners of the feature and the shop dialog for others.
 */
package de.bravitro.droid.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.fret.FretboardView;

import java.util.HashMap;

import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.AuthFeatures;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.ColorSchemeGridAdapter;
import unnamed.DismissibleView;
import unnamed.DispatchRunnable;
import unnamed.FretboardChordLayer;
import unnamed.ItemInfo;
import unnamed.MenuBuilder2;
import unnamed.ActionPlacement;
import unnamed.ObjectContainer;
import unnamed.ProFeature;
import unnamed.PurchasePopup;
import unnamed.ResourceConfig;
import unnamed.Scale;

/**
 * Choose a color scheme for the fretboard.
 */
public class ColorSchemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_VALUE;

    public TextView hintView;
    public ListView schemeList;
    public ColorSchemeGridAdapter schemeAdapter;
    public FretboardView fretboardView;
    public FretboardChordLayer fretboardPlug;
    public ObjectContainer purchaseDialog;

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296826;
    }

    @Override
    public final boolean accepts(int actionId) {
        switch (actionId) {
            case 2131296922:
                // With the feature, the custom editor opens and this screen finishes; without it,
                // only the shop dialog appears and this screen stays.
                if (App.playerService.hasFeature(ProFeature.COLOR_SCHEMES_AND_THEMES)) {
                    AppNavigator.startActivitySafely(this, CustomColorSchemeActivity.class, null, new int[0]);
                    finishSelf();
                } else {
                    AppNavigator.showShopDialog(this, ProFeature.COLOR_SCHEMES_AND_THEMES);
                }
                return true;
        }
        return super.accepts(actionId);
    }

    @Override
    public final int getIconResId() {
        return 2131231159;
    }

    @Override
    public final int getTitleResId() {
        return 2131821016;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (AppModels.appModel.showHelp) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        // The fretboard preview is redrawn, and a further dispatch is posted 50 ms later.
        fretboardView.refresh();

        runOnMainHandlerDelayed(new DispatchRunnable(2, this), 50L);
    }

    @Override
    public final void initContent() {
        setContentView(2131492932);
        hintView = (TextView) findViewById(2131297317);

        // A chromatic scale from ItemInfo is the preview chord; its description is appended to two
        // strings to form the fretboard title.
        Scale scale = new Scale(0, ItemInfo.findScale("chromatic"));
        String info = getString(2131822301) + " " + getString(2131822588) + " " + AuthFeatures.describeRequest(scale);

        schemeList = findViewById(2131297478);
        schemeList.setTextFilterEnabled(true);
        schemeList.setItemsCanFocus(false);

        schemeAdapter = new ColorSchemeGridAdapter();
        schemeAdapter.activity = this;
        schemeAdapter.rowHeight = App.settingsStore.getDimension(2131165275);
        schemeAdapter.cellSize = App.settingsStore.getDimension(2131165279);
        // Centers the cell within the row: a row height of 48 and a cell size of 40 give a padding
        // of 4.
        schemeAdapter.cellPadding = (schemeAdapter.rowHeight - schemeAdapter.cellSize) / 2;
        schemeAdapter.cachedViews = new HashMap<>();
        // The highlighted row starts at the saved colorShade.
        schemeAdapter.selectedIndex = AppModels.getAaprc().colorShade;
        schemeAdapter.notifyDataSetInvalidated();
        schemeList.setAdapter(schemeAdapter);
        schemeList.setOnItemClickListener(this);

        this.fretboardView = findViewById(2131298026);
        this.fretboardPlug = new FretboardChordLayer(this.fretboardView);
        // The preview shows note labels and the marked scale, with names hidden.
        this.fretboardPlug.defaultLabelMode = 2;
        this.fretboardPlug.showNotes = Boolean.TRUE;
        this.fretboardPlug.showNames = false;
        this.fretboardPlug.markedScale = true;
        this.fretboardPlug.title = info;
        this.fretboardPlug.setChord(scale);
        this.fretboardView.setFretboardViewPlug(this.fretboardPlug);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.add(2131296922, 2131821127, null, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    @Override
    public final void onAfterResume() {
        // The highlight is re-read from colorShade on every resume.
        schemeAdapter.selectedIndex = AppModels.getAaprc().colorShade;
        schemeAdapter.notifyDataSetInvalidated();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without the fretboard view, the tap is ignored and only a warning is logged.
        if (this.fretboardView == null) {
            App.logger.warn("Fretboard view not initialized");
            return;
        }
        // The index is stored and the preview refreshed before the purchase check, so a paid
        // scheme is shown right away.
        App.settingsStore.setThemeIndex(position);
        this.schemeAdapter.selectedIndex = position;
        this.schemeAdapter.notifyDataSetInvalidated();
        updateUI();
        // Index 0 is always allowed; for it, or with the feature, any open purchase popup is
        // dismissed with code 3 and cleared.
        if (position == 0
                || App.playerService.hasFeature(ProFeature.COLOR_SCHEMES_AND_THEMES)) {
            if (purchaseDialog == null) {
                purchaseDialog = new ObjectContainer(this, schemeList, new ClickHandler(11, this));
            }
            ObjectContainer dialog = purchaseDialog;
            DismissibleView popup = (PurchasePopup) dialog.popup;
            if (popup != null) {
                popup.dismiss(3);
                dialog.popup = null;
            }
            return;
        }
        // Other schemes without the feature show the purchase popup, created once and reused.
        if (purchaseDialog == null) {
            purchaseDialog = new ObjectContainer(this, schemeList, new ClickHandler(11, this));
        }
        purchaseDialog.show();
    }

    @Override
    public final void onPause() {
        // Reset the color scheme if not paying customer
        if (!App.playerService.hasFeature(ProFeature.COLOR_SCHEMES_AND_THEMES)) {
            // This undoes the preview of a paid scheme that onItemClick stored.
            App.settingsStore.setThemeIndex(0);
        }
        super.onPause();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final int getHelpId() {
        return 50011;
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
