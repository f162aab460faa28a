/*
 * Shows a grid of instruments and four radio buttons for a display mode, and keeps both in step
 * with the current context's key and displayMode. loadInstruments fills the adapter with every
 * registered key and marks the subset that can be picked, depending on plugin state and purchased
 * features. It runs at start and again on settings events 50272 and 50273. updateUI derives the
 * grid selection and the checked radio from the context, and uses updatingChecks so its own
 * setChecked calls do not reach onCheckedChanged. Menu actions create a custom instrument, toggle
 * a favourite, confirm an action or open the shop, and the paid ones open the shop dialog when
 * their feature is missing.
 */
package de.bravitro.droid.settings;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionCheckableItem;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter2;
import unnamed.ClickHandler;
import unnamed.CreateCustomInstrumentDialog;
import unnamed.InstrumentDialogCallback;
import unnamed.InstrumentGridAdapter;
import unnamed.ItemClickListener2;
import unnamed.MenuBuilder2;
import unnamed.InstrumentRegistry;
import unnamed.Preconditions2;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.SettingsStore;
import unnamed.BraviTroPurchaseManager;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SupportedFileTypes;
import unnamed.TaggedValue;
import unnamed.ThemeDrawables;
import unnamed.ViewDelegate2;

public class InstrumentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public static final int zeroValue;
    public GridView instrumentGrid;
    public RadioButton radioFirst;
    public RadioButton radioSecond;
    public RadioButton radioThird;
    public RadioButton radioNone;
    /**
     * The same drawable is tinted with two different colours in initContent.
     */
    public Drawable favoriteIcon;
    public Drawable plainIcon;
    public String[] instrumentNames;
    /**
     * Keys the user may select. Depending on plugin state and features, this is the single plugin
     * key, every registered key, or the default ids.
     */
    public String[] selectedNames;
    public InstrumentGridAdapter instrumentAdapter;
    /**
     * When set, the next 50008 settings event is skipped and the flag is cleared, so only one
     * event is dropped.
     */
    public boolean ignoreEvent;
    /**
     * True only while updateUI sets the radio buttons, so onCheckedChanged ignores those changes.
     */
    public boolean updatingChecks;
    /**
     * Shared second handler for the mode confirmation dialogs, built with code 0 in initContent.
     */
    public InstrumentDialogCallback choiceListener;

    @Override
    public final int getForcedOrientation() {
        return 2131297406;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131297406;
    }

    @Override
    public final int getHelpId() {
        return 50202;
    }

    @Override
    public final int getTitleResId() {
        return 2131820920;
    }

    @Override
    public final int getIconResId() {
        return SupportedFileTypes.iconFor(AppContext.get().key);
    }

    @Override
    public final boolean accepts(int i) {
        switch (i) {
            case 2131296913:
                // Creating a custom instrument needs INSTRUMENT_CUSTOM. Without it, the shop
                // dialog opens instead and the action still counts as handled.
                BraviTroPurchaseManager braviTroPurchaseManager = App.playerService;
                if (braviTroPurchaseManager.hasFeature(ProFeature.INSTRUMENT_CUSTOM)) {
                    CreateCustomInstrumentDialog createCustomInstrumentDialog = new CreateCustomInstrumentDialog(this, App.getString(2131821129), new int[]{4});
                    createCustomInstrumentDialog.iconResId = 2131231207;
                    createCustomInstrumentDialog.hint = App.getString(2131821114);
                    createCustomInstrumentDialog.setPositiveTextRes(2131821110);
                    createCustomInstrumentDialog.setNegativeTextRes(2131820873);
                    // The dialog's OK button starts disabled. The null check covers a dialog whose
                    // view has no such button.
                    View okButton = createCustomInstrumentDialog.findViewById(2131297757);
                    if (okButton != null) {
                        okButton.setEnabled(false);
                    }
                    // The dialog receives the names and the keys of every registered instrument as
                    // two separate arrays.
                    createCustomInstrumentDialog.existingNames = ArrayUtil.toStringArray(App.instrumentManager.getInstruments().values());
                    createCustomInstrumentDialog.existingKeys = ArrayUtil.toStringArray(App.instrumentManager.getInstruments().keySet());
                    createCustomInstrumentDialog.show();
                } else {
                    App.dialogs.showShopDialog(this, ProFeature.INSTRUMENT_CUSTOM);
                }
                return true;
            case 2131296953:
                // Confirmation dialog with ClickHandler code 22 as the positive handler and no
                // second handler.
                App.dialogs.showDialogWithTwoButtons(this, 2131822432, getString(2131821165), new ClickHandler(22, this), null);
                return true;
            case 2131297151:
                toggleFavorite();
                return true;
            case 2131297647:
                App.dialogs.showShopDialog(this, ProFeature.INSTRUMENT_ALL);
                return true;
            default:
                return super.accepts(i);
        }
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://app.example/docs/general/instruments/", 2131820920, 50202);
    }

    /**
     * Adds or removes the selected adapter entry from the favourites and refreshes the UI. Without
     * INSTRUMENT_FAVORITES, only the shop dialog opens.
     */
    public final void toggleFavorite() {
        BraviTroPurchaseManager braviTroPurchaseManager = App.playerService;
        ProFeature proFeature = ProFeature.INSTRUMENT_FAVORITES;
        if (braviTroPurchaseManager.hasFeature(proFeature)) {
            if (isFavorite()) {
                AppModels.appModel.removeFavorite(this.instrumentAdapter.getSelectedName());
            } else {
                AppModels.appModel.addFavorite(this.instrumentAdapter.getSelectedName());
            }
            updateUI();
            return;
        }
        App.dialogs.showShopDialog(this, proFeature);
    }

    @Override
    public final void initContent() {
        setContentView(2131493000);
        setGestureFlags(true, false, false, false);
        this.instrumentGrid = (GridView) findViewById(2131297406);
        this.instrumentGrid.setOnItemClickListener(new ItemClickListener2(10, this));
        // Must run after instrumentGrid is found, because it installs the adapter on that grid. It
        // also runs before the radio buttons are wired.
        loadInstruments();
        this.radioFirst = (RadioButton) findViewById(2131296600);
        this.radioSecond = (RadioButton) findViewById(2131296479);
        this.radioThird = (RadioButton) findViewById(2131297888);
        this.radioNone = (RadioButton) findViewById(2131297382);
        this.radioFirst.setOnCheckedChangeListener(this);
        this.radioSecond.setOnCheckedChangeListener(this);
        this.radioThird.setOnCheckedChangeListener(this);
        this.radioNone.setOnCheckedChangeListener(this);

        ThemeDrawables settingsStore = App.settingsStore;
        this.favoriteIcon = settingsStore.getTintedDrawable(2131231334, settingsStore.context.getColor(2131101395));
        settingsStore = App.settingsStore;
        this.plainIcon = settingsStore.getTintedDrawable(2131231334, settingsStore.context.getColor(2131101410));
        this.choiceListener = new InstrumentDialogCallback(this, 0);
        SettingsStore appModel = AppModels.appModel;
        // The message is shown only when autoChordEnabled was false; the flag is saved as true
        // first, so later starts skip it.
        if (!appModel.autoChordEnabled) {
            appModel.autoChordEnabled = true;
            appModel.save(null);
            App.dialogs.showMessage(this, getString(2131820921));
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        // Actions are added in order, with the base class menu last. The first two get activators
        // built from callback wrappers, and the favourite item uses a checkable handler.
        menu.addAction(2131296953, null, 2131231167, ActionPlacement.BOTTOM, null).setActivator(new ViewDelegate2(1, new CallbackAdapter2(29, this)));
        menu.addAction(2131297647, 2131821943, null, ActionPlacement.BOTTOM, null).setActivator(new Preconditions2(25));
        menu.addItemWithHandler(2131297151, null, 2131231334, ActionPlacement.BOTTOM, new ActionCheckableItem(this, 1));
        menu.addAction(2131298127, null, 2131231312, ActionPlacement.BOTTOM, null);
        menu.addAction(2131296913, null, 2131231115, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    @Override
    public final void onAfterResume() {
        // Column count is the screen width divided by the cell dimension, rounded. For example,
        // 1080 px over a 180 px cell gives 6 columns.
        this.instrumentGrid.setNumColumns(Math.round(App.sensorHelper.getScreenWidthPx() / App.settingsStore.getDimension(2131165374)));
        String[] instrumentNames = this.instrumentNames;
        // The context's current key is looked up in the full key list to select and scroll to its
        // cell.
        int indexInArray = StringUtils.indexInArray(AppContext.get().key, instrumentNames);
        this.instrumentAdapter.selectedIndex = indexInArray;
        this.instrumentAdapter.notifyDataSetChanged();
        this.instrumentGrid.setSelection(indexInArray);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a newly checked button acts, and never during updateUI. The first three buttons ask
        // for confirmation with callback codes 1 to 3 and the shared choiceListener as the second
        // handler.
        if (isChecked && !this.updatingChecks) {
            if (compoundButton == this.radioFirst) {
                App.dialogs.showDialogWithTwoButtons(this, 2131822432, getString(2131820896), new InstrumentDialogCallback(this, 1), this.choiceListener);
            } else if (compoundButton == this.radioSecond) {
                App.dialogs.showDialogWithTwoButtons(this, 2131822432, getString(2131820896), new InstrumentDialogCallback(this, 2), this.choiceListener);
            } else if (compoundButton == this.radioThird) {
                App.dialogs.showDialogWithTwoButtons(this, 2131822432, getString(2131820896), new InstrumentDialogCallback(this, 3), this.choiceListener);
            } else if (compoundButton == this.radioNone) {
                // The "none" choice sets mode 0 at once, without a dialog, then runs the
                // 2131298127 action as if it came from the menu.
                AppContext.get().setMode(0);
                accepts(2131298127);
            }
        }
    }

    public final boolean isFavorite() {
        // Returns false while no adapter exists. Otherwise it checks whether the adapter's
        // selected name is in the favourites list.
        return this.instrumentAdapter != null && AppModels.appModel.favoriteInstruments.contains(this.instrumentAdapter.getSelectedName());
    }

    public final void loadInstruments() {
        this.instrumentNames = App.instrumentManager.getKeys();
        InstrumentRegistry registry = App.instrumentManager;
        String[] strArr;
        // The plugin check comes first, so a launchable plugin limits the choice to its key even
        // if INSTRUMENT_ALL is owned.
        if (App.playerService.isPluginLaunchable()) {
            strArr = new String[]{(String) App.playerService.pluginStore.key};
        } else if (App.playerService.hasFeature(ProFeature.INSTRUMENT_ALL)) {
            strArr = ArrayUtil.toStringArray(registry.getInstruments().keySet());
        } else {
            strArr = registry.getDefaultIds();
        }
        this.selectedNames = strArr;
        // All keys are listed, and selectedNames marks which of them the user may pick.
        this.instrumentAdapter = new InstrumentGridAdapter(this, 2131493001, this.instrumentNames, this.selectedNames);
        this.instrumentGrid.setAdapter(this.instrumentAdapter);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue event) {
        int intValue = event.tag;
        // Events 50272 and 50273 rebuild the list and return, so they never reach the switch
        // below.
        if (intValue == 50272 || intValue == 50273) {
            loadInstruments();
            updateUI();
            return;
        }
        String[] instrumentNames;
        int indexInArray;
        switch (intValue) {
            case 50008:
                // A single 50008 event is swallowed when ignoreEvent is set. Later ones resync the
                // selection from the context.
                if (this.ignoreEvent) {
                    this.ignoreEvent = false;
                    return;
                }
                instrumentNames = this.instrumentNames;
                indexInArray = StringUtils.indexInArray(AppContext.get().key, instrumentNames);
                this.instrumentAdapter.selectedIndex = indexInArray;
                this.instrumentAdapter.notifyDataSetChanged();
                this.instrumentGrid.setSelection(indexInArray);
                updateUI();
                break;
            default:
                break;
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // Every radio is cleared before one is set, so at most one ends up checked. A displayMode
        // outside 0 to 3 leaves all four unchecked.
        this.updatingChecks = true;
        int indexInArray = StringUtils.indexInArray(AppContext.get().key, this.instrumentNames);
        this.instrumentAdapter.selectedIndex = indexInArray;
        this.instrumentAdapter.notifyDataSetChanged();
        this.radioFirst.setChecked(false);
        this.radioSecond.setChecked(false);
        this.radioThird.setChecked(false);
        this.radioNone.setChecked(false);
        switch (AppContext.get().displayMode) {
            case 1:
                this.radioFirst.setChecked(true);
                break;
            case 2:
                this.radioSecond.setChecked(true);
                break;
            case 3:
                this.radioThird.setChecked(true);
                break;
            case 0:
                this.radioNone.setChecked(true);
                break;
        }
        this.updatingChecks = false;
    }

    static {
        zeroValue = 0;
    }
}
