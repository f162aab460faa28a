/*
 * Shows the current scale on a fretboard diagram, with an optional tab staff below, and sends menu
 * commands to the practice, piano, virtual instrument and scale list screens. initContent sets the
 * fretboard's range from the fret count and the range saved in the scale settings and registers an
 * ActionDispatcher; onPause writes the range back to the same settings. In tab mode, swipes step
 * the fretboard's pattern selection, and updateUI swaps the normal and edit panels and rebuilds
 * the tab staff from the current pattern and tuning. onPrepareWindow decides whether the screen is
 * locked to landscape and sets toolbarOnTop, which populateActionMenu reads for every item it
 * adds.
 */
package de.bravitro.droid.scale;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;
import de.bravitro.droid.tab.TabView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppContext;
import unnamed.ActionHandler;
import unnamed.TabModel;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PatternList;
import unnamed.ResourceConfig;
import unnamed.ChooserTask;
import unnamed.ActionDispatcher;
import unnamed.ChoiceSetting;
import unnamed.TextFormatter;
import unnamed.MenuItemCustomizer;
import unnamed.AppModels;
import unnamed.ScaleMenuBuilder;
import unnamed.BaseActivity;
import unnamed.MenuHelper;
import unnamed.Tuning;
import unnamed.ActionPlacement;
import unnamed.DelayedRunnable;
import unnamed.FingeringTable;
import unnamed.PracticeHelper;
import unnamed.ColorTable;
import unnamed.TabStaffBuilder;
import unnamed.TaggedValue;
import unnamed.ClickListener;
import unnamed.SettingsItem;
import unnamed.NoteNotation;
import unnamed.MenuBuilder2;
import unnamed.Tracker;
import unnamed.App;
import unnamed.PlayerSettings;

/**
 * Scale Fretboard Diagram
 */
public class ScaleFretboardActivity extends BaseActivity {

    public static final int NO_INDEX = 0;

    public View             normalPanel;

    public View             editPanel;

    public ScaleFretboardCC fretboardView;

    public TabView          tabView;

    public View             tabPanel;

    public ButtonCC         scaleButton;

    /**
     * Set by onPrepareWindow; populateActionMenu uses it to place every item it adds itself at the
     * top or the bottom.
     */
    public boolean          toolbarOnTop;

    @Override
    public final boolean accepts(int itemId) {
        switch (itemId) {

        // The overflow's items, built by ScaleMenuBuilder and PracticeHelper as on ScaleActivity, send
        // the numbers that ScaleActivity takes; here they run the same commands.
        case 2131296387: // Add to practice > All notes
        case R.id.action_practicekey:
            // The ChooserTask's third argument is null for all notes and the current root for
            // root-to-root; its last flag is true for adding to a practice and false for a new
            // practice, matching the cases below.
            ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(5, this, null, true));
            return true;
        case 2131296389: // Add to practice > From root to root
        case R.id.action_practicescale:
            ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(5, this, AppModels.getScale().getCurrentScale().root, true));
            return true;
        case 2131297812: // Pattern editor
        case R.id.action_practicerandom:
            ScaleMenuBuilder.openPracticeScale(this, new DelayedRunnable(19, this));
            return true;
        case R.id.action_scale:
            App.dialogs.showToneCircle(this, new ChoiceSetting(9, this));
            return true;
        case 2131297221: // Fretboard explorer
        case R.id.action_scalefieldboard:
            ScaleMenuBuilder.openScaleFretboard(this, AppModels.getScale().getCurrentScale());
            return true;
        case 2131298233: // Piano
        case R.id.action_scalelinearboard:
            String name = TextFormatter.getName(AppModels.getScale().getCurrentScale());
            App.dialogs.openPiano(this, name);
            return true;
        case 2131298237: // Virtual instrument
        case R.id.action_touchdraw:
            App.dialogs.openVirtualInstrument(this, null, AppModels.getScale().getCurrentScale());
            return true;
        case 2131297881: // Print
        case R.id.action_scalelist:
            // The list opens with the tuning the fretboard currently shows.
            ScaleMenuBuilder.openScaleList(this, fretboardView.getTuning());
            return true;
        case 2131296915: // New practice > All notes
        case R.id.action_practicetabkey:
            ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(5, this, null, false));
            return true;
        case 2131296917: // New practice > From root to root
        case R.id.action_practicetabscale:
            ScaleMenuBuilder.openPracticeScale(this, new ChooserTask(5, this, AppModels.getScale().getCurrentScale().root, false));
            return true;
        default:
            return super.accepts(itemId);
        }
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.scaleboard;
    }

    @Override
    public final int getHelpId() {
        return 50705;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_scale;
    }

    @Override
    public final int getTitleResId() {
        return R.string.scaleBoard;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.view_fretboard_scale);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setGestureFlags(true, true, true, false);

        fretboardView = (ScaleFretboardCC) findViewById(R.id.scaleFretboard);

        // The fret count is passed twice, and the range last saved in the scale settings comes
        // last; onPause stores the fretboard's range back into those same fields.
        int j = AppContext.getInstance().fretCount;
        int l = AppContext.getInstance().fretCount;
        int stringMax = AppModels.getScale().rangeStart;
        int stringMin = AppModels.getScale().rangeEnd;

        fretboardView.rangeControl.updateRange(1, j, 1, l, stringMax, stringMin);

        fretboardView.listeners.add(new ActionDispatcher(2, this));
        tabPanel = findViewById(R.id.scaleTabPanel);

        tabView = (TabView) findViewById(R.id.tabViewScale);

        tabView.setCenterItems(true);

        normalPanel = findViewById(R.id.viewScalePanel);
        scaleButton = (ButtonCC) findViewById(R.id.action_scale);
        editPanel = findViewById(R.id.scaleEditPanel);
    }

    @Override
    public final void onBeforeCreateContent() {
        // Created before the content so that onAfterResume can start it and onPause can stop it.
        soundPlayer = new Tracker(12, "braviTroScale");

        activityInfo.useTabletLayout = true;
    }

    public Tracker soundPlayer;

    @Override
    public final void populateActionMenu(MenuBuilder2 builder) {
        ScaleMenuBuilder.addNavigationItems(builder);
        MenuHelper.addDefaultItems(builder, null);
        MenuHelper.addSettingsItems(builder);

        // Every item below uses this placement, so e.g. on a large screen all of them go to the
        // top.
        ActionPlacement place = toolbarOnTop ? ActionPlacement.TOP
                : ActionPlacement.BOTTOM;

        builder.addItem(R.id.action_flip, null, R.drawable.ic_action_rotate_right, place, Boolean.TRUE);
        builder.addItemWithHandler(R.id.action_settings, R.string.settings,
            R.drawable.ic_action_settings_white, place,
            new SettingsItem(4, this));
        builder.addItemWithHandler(R.id.scaleEditPanel, R.string.takeTouchDraw,
            R.drawable.draw_edit, place, new ActionHandler(7, this));
        // The filter item gets a MenuItemCustomizer as its activator instead of a click handler.
        builder.addItem(R.id.filter_types, null,
            R.drawable.ic_action_filter, place, null).setActivator(new MenuItemCustomizer(3));

        builder.addItemWithHandler(R.id.viewScalePanel, null,
            R.drawable.ic_action_picture, place, new ClickListener(6, this));

        builder.addItem(R.id.action_piano, null, R.drawable.ic_action_piano, place, null);
        builder.addItem(R.id.action_scale, R.string.scaleSelect, null, place, null);

        PracticeHelper.addPracticeMenuItems(builder);
        PracticeHelper.addHiddenMenuItem(builder);
        ScaleMenuBuilder.addHiddenItems(builder);
        ScaleMenuBuilder.addHiddenItem(builder);
        super.populateActionMenu(builder);
    }

    @Override
    public final void onPrepareWindow() {
        // Screens at least 360 wide and not in tab mode lock to landscape and put the toolbar on
        // top, and the method returns early. Otherwise only large screens move the toolbar to the
        // top and the orientation stays free; e.g. a wide phone in tab mode keeps its orientation
        // and a bottom toolbar.
        if (!App.sensorHelper.isScreenNarrowerThan(360)) {
            if (!AppModels.getScale().isTabMode()) {
                // force landscape
                lockOrientation = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                toolbarOnTop = true;
                return;
            }
        }
        if (App.sensorHelper.isLargeScreen()) {
            toolbarOnTop = true;
        }
    }

    @Override
    public final void onAfterResume() {
        // Sound restarts on resume only when restoreOnResume is set, while onPause stops it every
        // time.
        if (AppModels.getScale().restoreOnResume) {
            soundPlayer.start(this);
        }
    }

    @Override
    public final void onSwipeLeft() {
        if (AppModels.getScale().isTabMode()) {
            ScaleFretboardCC fretboard = this.fretboardView;
            if (AppModels.getScale().isTabMode()) {
                // move to the next tab position
                ColorTable tabPosition = fretboard.patternSelection;
                // Stepping forward needs a selection with patterns that is not already on the last
                // one; refresh runs in tab mode even when the index did not move.
                if (tabPosition != null && !((PatternList) tabPosition.items).isEmpty() && !tabPosition.isLast()) {
                    tabPosition.selectedIndex++;
                    fretboard.notifyListeners();
                }
                fretboard.refresh();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue event) {

        // These setting tags only redraw this screen; every other tag goes to the base handler.
        switch (event.tag) {
        case 50008:
        case 50381:
        case 50382:
        case 50707:
        case 50708:
        case 50717:
        case 50730:
            updateUI();
            break;
        default:
            super.onEventSettingChanged(event);
        }
    }

    @Override
    public final void onPause() {
        // Start and end are saved one at a time, each followed by save(null). An exception in any
        // step is logged rather than rethrown, and the steps after it, super.onPause included, do
        // not run.
        try {
            PlayerSettings scale = AppModels.getScale();
            scale.rangeStart = fretboardView.getRangeStart();
            scale.save(null);
            scale = AppModels.getScale();
            scale.rangeEnd = fretboardView.getRangeEnd();
            scale.save(null);

            soundPlayer.stop();
            super.onPause();
        } catch (Exception e) {
            App.logger.error(e, "onPause");
        }
    }

    @Override
    public final void onSwipeRight() {
        if (AppModels.getScale().isTabMode()) {
            ScaleFretboardCC fretboard = this.fretboardView;
            if (AppModels.getScale().isTabMode()) {
                // move to the previous tab position
                ColorTable tabPosition = fretboard.patternSelection;
                if (tabPosition != null) {
                    PatternList items = (PatternList) tabPosition.items;
                    // Stepping back needs a non-empty list and an index above 0; e.g. at index 2
                    // it moves to 1, and at 0 it stays where it is.
                    if (!items.isEmpty() && (items.isEmpty() || tabPosition.selectedIndex > 0)) {
                        tabPosition.selectedIndex--;
                        fretboard.notifyListeners();
                    }
                }
                fretboard.refresh();
            }
        }
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
            "https://help.example/docs/scales/scale-on-fretboard/", R.string.helpScaleboard,
            50705);
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // showRange is applied before refresh so the redraw already uses it.
        fretboardView.setShowRange(AppModels.getScale()
                .showRange);
        fretboardView.refresh();
        if (normalPanel != null) {
            // Tab mode shows the edit panel and hides the normal one, and outside tab mode it is
            // the other way round; either panel may be absent from the layout, hence the null
            // checks.
            normalPanel.setVisibility(AppModels.getScale().isTabMode() ? View.GONE
                    : View.VISIBLE);
        }
        if (editPanel != null) {
            editPanel.setVisibility(AppModels.getScale().isTabMode() ? View.VISIBLE
                    : View.GONE);
        }

        if (scaleButton != null) {
            scaleButton.setText(NoteNotation.toDisplayName(AppModels.getScale().getCurrentScale().getName()));
        }

        updateTabVisibility();
        // The title joins the screen name with the current scale's display name.
        setTitle(getString(R.string.scaleBoard) + " - "
                + AppModels.getScale().getCurrentScale().info.displayName);
    }

    /**
     * The tab panel shows only when tabVisible and tab mode both hold; then, if the fretboard has
     * a pattern, a grid staff is built for its tuning. tabType 0 writes strokes only, 2 writes
     * fingers only, 1 writes both and any other value writes neither. With no pattern the panel is
     * still shown, and tabView keeps its previous model.
     */
    public final void updateTabVisibility() {
        if (!AppModels.getScale().tabVisible || !AppModels.getScale().isTabMode()) {
            tabPanel.setVisibility(View.GONE);
        } else {
            FingeringTable pattern = fretboardView.getPattern();
            if (pattern != null) {
                Tuning tuning = fretboardView.getTuning();
                int tabType = AppModels.getScale().tabType;
                boolean writeStroke = tabType == 1
                        || tabType == 0;
                int tabType2 = AppModels.getScale().tabType;
                boolean writeFingers = tabType2 == 1
                        || tabType2 == 2;
                TabModel tabModel = TabStaffBuilder.createGridStaff(pattern, tuning, writeStroke,
                        writeFingers);
                tabView.setTabModel(tabModel);
            }

            tabPanel.setVisibility(View.VISIBLE);
        }
    }
}
