/*
 * Panel around a circle-of-fifths view that takes its display options from the shared
 * circle-of-fifths settings model, wires the view's listeners and menu buttons, and keeps a
 * recent-scales history in the favorites store. initViews must run first, because onSetup,
 * onResume and the getters dereference circleView, and only initViews assigns it. onSetup shows or
 * hides the view depending on active, onResume pushes rotation and chord structure, and accepts
 * turns menu item IDs into dialogs or purchase-gated tasks.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.model.ChordStructure;
import de.bravitro.droid.R;
import de.bravitro.droid.cof.CircleOfFifthView;

import java.lang.reflect.Array;

public class CircleOfFifthPanel extends FragmentBase implements
        CircleListener
{
    public CircleOfFifthView circleView;
    public View optionsView;
    public SongPanel songPanel;
    public ChordStructureListener chordStructureListener;
    /**
     * Second gate for the settings: isSettingsVisible needs both this flag and the model's
     * showSettings.
     */
    public final boolean settingsEnabled;

    public CircleOfFifthPanel(BaseActivity baseActivity, boolean paramBoolean) {
        super(baseActivity);
        this.settingsEnabled = paramBoolean;
        // Starts active, so the first onSetup shows the view.
        active = true;
    }

    @Override
    public final void onSetup()
    {
        // All four options come from the same settings model; invalidate is called last so the
        // view redraws once with all of them applied.
        if (active) {
            this.circleView.setVisibility(View.VISIBLE);
            this.circleView.setBassClef(AppModels.getCircleOfFifths().bassClef);
            this.circleView.setShowChordAccidentals(AppModels.getCircleOfFifths().showChordAccidentals);
            this.circleView.setShowLegend(AppModels.getCircleOfFifths().showLegend);
            this.circleView.setPracticalMode(AppModels.getCircleOfFifths().practicalMode);
            this.circleView.invalidate();
        }
        else
            this.circleView.setVisibility(View.GONE);
    }

    public final void initViews()
    {
        this.circleView = ((CircleOfFifthView)findView(2131296777));
        this.circleView.setCircleOfFifthViewListener(this);

        this.circleView.setCircleOfFifthModelChangedListener(new ChordLyricsAdapter(12, this));

        // Both menu views are optional: a listener is attached only when the lookup finds the
        // view, with type 0 for the options view and type 1 for the other.
        this.optionsView = findView(2131296780);
        if (this.optionsView != null) {
            this.optionsView.setOnClickListener(new MenuClickListener(this, 0));
        }
        View localView = findView(2131296784);
        if (localView != null)
            localView.setOnClickListener(new MenuClickListener(this, 1));
    }

    @Override
    public void onResume() {
        this.circleView.setAllowRotation(isRotationAllowed());
        this.circleView.setChordStructure(getChordStructure());
        // The program is selected only when the settings are visible, using getScaleId, which
        // returns the instrument held by AppContext.
        if (isSettingsVisible())
            this.host.getLifecycleHelper().selectProgram(getScaleId());
    }

    public final String getChordName()
    {
        return this.circleView.getChordInstance().getName();
    }

    // Moves the scale to the front of the recent scales list, keeping at most 20 entries
    public final void setScale(Scale paramScale) {
        this.circleView.setScale(paramScale);
        // A null scale still reaches the view but leaves the history untouched; a blank name also
        // skips saving, because removeBlankStrings leaves the one-element array empty.
        if (paramScale != null) {
            StoreDatabase localStore = App.favoriteStore;
            String[] arrayOfString1 = new String[1];
            String name = paramScale.type.internalName;
            arrayOfString1[0] = name;
            StoreHelper store = localStore.storeHelper;
            if (!ArrayUtil.isEmpty(StringUtils.removeBlankStrings(arrayOfString1))) {
                StoreItem item = store.findByName("HistoryScaleCircleScales", 10L);
                // With no stored history the list starts as the single entry major.
                if (item == null) {
                    item = new StoreItem("HistoryScaleCircleScales", 10L);
                    item.sourceName = "major";
                }
                // The history is one string with entries separated by the cent sign. Example:
                // stored major¢minor¢dorian and name dorian give index 2, and the shift yields
                // dorian¢major¢minor.
                String[] values = StringUtils.split(item.sourceName, '\u00a2');
                boolean contains = ArrayUtil.contains(values, name);
                int i = 0;
                if (contains) {
                    int index = ArrayUtil.indexOf(values, name);
                    if (index > 0) {
                        for (; index > 0; index--) {
                            values[index] = values[index - 1];
                        }
                        values[0] = name;
                    }
                } else if (values.length < 20) {
                    Object[] extended;
                    if (ArrayUtil.isEmpty(values)) {
                        extended = new String[]{name};
                    } else {
                        extended = (Object[]) Array.newInstance(values.getClass().getComponentType(), values.length + 1);
                        extended[0] = name;
                        int next;
                        for (; i < values.length; i = next) {
                            next = i + 1;
                            extended[next] = values[i];
                        }
                    }
                    values = (String[]) extended;
                } else if (ArrayUtil.isNotEmpty(values)) {
                    for (int j = values.length - 1; j > 0; j--) {
                        values[j] = values[j - 1];
                    }
                    values[0] = name;
                }
                item.sourceName = StringUtils.join(values, '\u00a2');
                // The store is opened before saving; the item is saved even when the name was
                // already first.
                localStore.ensureOpen();
                store.saveItem(item);
            }
        }
    }

    public int getScaleId()
    {
        return AppContext.getInstance().instrument;
    }

    @Override
    public final boolean accepts(int paramInt) {
        boolean bool = false;
        ProFeature localFeature;
        switch (paramInt) {
            // The options view's popup (MenuClickListener type 0) sends these: Key, Chord type, Scale.
            case R.id.menu_settings:
            case 2131296779:
                AppNavigator.showToneCircle(this.host, new ChoiceSetting(4, this));
                bool = true;
                break;
            case R.id.menu_about:
            case 2131296778:
                ListPickerDialog localStringArrayChoiceListDialog = new ListPickerDialog(this, this.host, this.host
                        .getString(2131820965), this.host.getResources()
                        .getStringArray(2130903044), 1);
                // The checked entry is the one whose index equals the ordinal of the view's
                // current chord structure, so the string array must list the structures in enum
                // order.
                localStringArrayChoiceListDialog.checkedIndex =
                        this.circleView.getChordStructure().ordinal();
                localStringArrayChoiceListDialog.show();
                bool = true;
                break;
            case R.id.menu_theme:
            case 2131296782:
                localFeature = ProFeature.SCALE_CIRCLE;
                // The task goes to runIfPurchased together with the SCALE_CIRCLE feature rather
                // than being run directly.
                App.dialogs.runIfPurchased(this.host, localFeature, new TaskDispatcher(22, this));
                bool = true;
                break;
            default:
                break;
        }

        // True only for the six case labels above; any other ID returns false.
        return bool;
    }

    public boolean isSettingsVisible() {
        return (this.settingsEnabled) && (AppModels.getCircleOfFifths().showSettings);
    }

    /** Whether the grips of the chords are shown; a touched chord then also sounds. */
    public boolean hasGripView() {
        return AppModels.getCircleOfFifths().showGrips;
    }

    public boolean isRotationAllowed() {
        return AppModels.getCircleOfFifths().allowRotation;
    }

    public ChordStructure getChordStructure() {
        ChordStructure structure = AppModels.getCircleOfFifths().chordStructure;
        if (structure != null)
            return structure;

        // Falls back to Triad when the model holds no chord structure.
        return ChordStructure.Triad;
    }

    public void showSettings() {
        App.logger.error("Error showSettings: Override!!!");
    }
}
