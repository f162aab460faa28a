/*
 * Drives an activity's navigation chrome: the left drawer list, the title bar, four button bars, a
 * toolbar list, and the header and footer views. All of these are public fields that the owner
 * assigns, since the class has no constructor. Button views are built from the MenuItemInfo
 * entries of toolbarConfig, and plain buttons send their clicks to the activity. accepts maps a
 * menu id to its action, closing the drawer first and then opening the matching screen, dialog or
 * setting. refresh recomputes the title, icons and every bar's visibility in a fixed order, while
 * setFullscreen, showBars and hideBars switch the bars and system bars. The views and
 * toolbarConfig must be assigned before these methods run, because most of them use those fields
 * without null checks.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.droid.LogActivity;
import de.ralribex.droid.toolbar.ToolbarActivity;
import de.ralribex.droid.toolbar.ToolbarItem;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.bravitro.droid.InfoActivity;
import de.bravitro.droid.LabActivity;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.chord.GripFavoritesActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.faq.FAQActivity;
import de.bravitro.droid.help.HelpActivity;
import de.bravitro.droid.help.HelpSearchActivity;
import de.bravitro.droid.html.HtmlTextActivity;
import de.bravitro.droid.instrument.InstrumentTranslatorActivity;
import de.bravitro.droid.intro.IntroActivity;
import de.bravitro.droid.logbook.LogbookActivity;
import de.bravitro.droid.midi.log.MidiTestActivity;
import de.bravitro.droid.quiz.old.EarTrainingActivity;
import de.bravitro.droid.quiz.old.EarTrainingModeActivity;
import de.bravitro.droid.quiz.old.EarTrainingNewListActivity;
import de.bravitro.droid.quiz.old.EarTrainingStatisticActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.scale.ScalePatternOverviewActivity;
import de.bravitro.droid.settings.ColorSchemeActivity;
import de.bravitro.droid.settings.InstrumentActivity;
import de.bravitro.droid.shop.ShopActivity;
import de.bravitro.droid.song.color.SongColorVariantActivity;
import de.bravitro.droid.store.category.StoreCategoryEditActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.test.UiTestActivity;
import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.tool.ToolActivity;
import de.bravitro.droid.transpose.TransposeActivity;
import de.bravitro.droid.tuner.TunerActivity;
import de.bravitro.droid.tuning.TuningFavoriteActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class NavigationController implements Refreshable2, PositionFilter {

    /**
     * Owning activity. It is the Context for every view built here, the click listener of plain
     * buttons, and the target of every action started from accepts.
     */
    public BaseActivity activity;
    /**
     * May be null, in which case closeDrawer and openDrawer do nothing.
     */
    public DrawerLayout drawerLayout;
    /**
     * Stays null until initNavigation builds it the first time the drawer opens. refresh updates
     * it only once it exists, and once it is set initNavigation no longer builds it.
     */
    public ToolbarAdapter toolbarAdapter;
    /**
     * Drawer list. initNavigation does nothing while this is null.
     */
    public RecyclerView navigationList;
    /**
     * updateBottomVisibility shows this only while bottomBar is visible and bottomHidden is false.
     */
    public View footerView;
    /**
     * updateHeader shows this only while bottomBarLayout is visible and headerVisible is false.
     */
    public View headerView;
    /**
     * Side bar for wide screens. showBars reveals it when toolbarConfig has BOTTOM items and
     * isSmallBottomBar is false, and its visibility also decides whether footerView shows.
     */
    public LinearLayout bottomBar;
    /**
     * Revealed together with bottomBar, and only when toolbarConfig also has a BOTTOM2 section.
     */
    public LinearLayout bottomBar2;
    /**
     * Bar for small screens. showBars reveals this and bottomBar4 when isBottomVisible holds.
     * hideBars, refresh and setFullscreen use all four bars without null checks.
     */
    public LinearLayout bottomBar3;
    public LinearLayout bottomBar4;
    /**
     * Shows the toolbar model's items. updateBottomList shows it only while the drawer is unlocked
     * and isToolbarEnabled holds, and hides it otherwise.
     */
    public RecyclerView bottomRecyclerView;

    /**
     * Its visibility decides whether headerView may show. setFullscreen hides it, and refresh
     * passes it to updateGroupVisibility just like the bars.
     */
    public RelativeLayout bottomBarLayout;
    public ImageView icon1;
    public ImageView icon2;
    /**
     * May be null, in which case updateTitle does nothing.
     */
    public TextView titleView;
    /**
     * May be null, in which case refresh skips the icon.
     */
    public ImageView titleIcon;
    public ViewGroup toolbarContainer;

    /**
     * Created lazily, so read it through getToolbarModel. updateBottomList and updateToolbarItems
     * expect a non-null model from that getter.
     */
    public ToolbarModel toolbarModel;

    /**
     * Source of every bar and drawer item, grouped into ActionPlacement sections. accepts and
     * findMenuItem also search its data list by id. Most methods use it without a null check, so
     * it must be set first.
     */
    public MenuBuilder2 toolbarConfig;
    public int iconSize;
    /**
     * Pixel height of bar buttons. It is also the width of square icon-only buttons and of
     * vertical sub-buttons.
     */
    public int itemSize;
    public int itemMargin;
    public int bottomItemWidth;
    /**
     * Pixel width that fillBottomBar most recently gave its bar, taken from one of two dimension
     * resources.
     */
    public int layoutWidth;

    public boolean bottomVisible;
    /**
     * Inverted flag: true hides headerView, while false lets it show whenever bottomBarLayout is
     * visible.
     */
    public boolean headerVisible;

    /**
     * Set to true by hideBars and to false by showBars, in both cases before the view at the
     * shared settings id is refreshed.
     */
    public boolean navigationHidden;
    /**
     * When true, footerView stays hidden even while bottomBar is visible. Change it through
     * setBottomHidden so the footer is recomputed right away.
     */
    public boolean bottomHidden;

    public boolean fullscreenMode;
    /**
     * When non-null, replaces the activity's title resource in updateTitle and in the toolbar
     * editor action. setTitleResource fills it.
     */
    public CharSequence titleText;
    /**
     * Controls whether refresh updates the title, the title icon and the store group icon. When
     * false, all three keep their current state.
     */
    public boolean titleBarEnabled;

    /**
     * Null means isToolbarEnabled reads the stored settings on every call, while a non-null value
     * is returned as is. A TRUE value also makes updateBottomList keep the current model instead
     * of reloading it.
     */
    public Boolean toolbarEnabledCache;
    /**
     * In compact mode, ButtonCC labels are dropped and fillBottomBar picks the narrow width.
     * Toggle buttons still get text when their item's enabled flag is Boolean.TRUE.
     */
    public boolean compactMode;
    /**
     * Mirrors the state last passed to setFullscreen. While true, updateGroupVisibility hides
     * every group and updateBottomList hides the toolbar list.
     */
    public boolean drawerLocked;
    public long startTimeMillis;
    public long lastActionMillis;
    /** How many items fit in a bottom bar and in a side bar. */
    public int bottomItemCount;
    public int sideItemCount;
    /** When set, surplus bar items stay in their bar instead of moving on. */
    public boolean noOverflow;
    public View actionBarShadow;
    public RelativeLayout actionBar;

    /**
     * Shows a bar only when at least one of its children counts as visible and the drawer is
     * unlocked. Children implementing Refreshable refresh in a first pass, so the second pass
     * counts their updated state. For example, a bar holding the filler button and two GONE
     * buttons ends up GONE, while one more VISIBLE button makes it VISIBLE.
     */
    public final void updateGroupVisibility(ViewGroup viewGroup) {
        // A group with no children keeps whatever visibility it already had.
        if (viewGroup.getChildCount() > 0) {
            // first update refreshables
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof Refreshable) {
                    ((Refreshable) view).refresh();
                }
            }

            boolean containsVisibleButtons = false;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                // the space item does not count as a visible button
                if (view.getId() != 2131297164) {
                    // For a MenuItemView, its own isVisible result counts rather than the view's
                    // current visibility. Other views count unless they are GONE, so an INVISIBLE
                    // child still keeps the group visible.
                    if (view instanceof MenuItemView) {
                        containsVisibleButtons |= ((MenuItemView) view).isVisible();
                    } else {
                        containsVisibleButtons |= view.getVisibility() != View.GONE;
                    }
                }
            }
            // A locked drawer, which setFullscreen sets, hides the group even when it has visible
            // buttons.
            viewGroup.setVisibility((!containsVisibleButtons || drawerLocked) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The footer follows bottomBar. If bottomBar is VISIBLE and bottomHidden is false, the footer
     * becomes VISIBLE; if bottomBar is VISIBLE and bottomHidden is true, it becomes GONE; if
     * bottomBar is GONE or INVISIBLE, it becomes GONE. With bottomBar null the footer is left
     * untouched, but otherwise footerView must be non-null.
     */
    public final void updateBottomVisibility() {
        if (bottomBar != null) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                if (bottomHidden) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Falls back to the activity's title resource when titleText is null. The same text becomes
     * the content description, so accessibility services announce what is shown.
     */
    public final void updateTitle() {
        if (titleView != null) {
            CharSequence text = titleText;
            if (text == null) {
                text = activity.getString(activity.getTitleResId());
            }
            titleView.setText(text);
            Accessibility.setContentDescription(titleView, text);
        }
    }

    /**
     * Reloads the toolbar list unless toolbarEnabledCache is TRUE, in which case only the list's
     * visibility is set. A reload empties the model first, so when no stored order exists for the
     * current menu item, the list stays empty instead of keeping the previous screen's items.
     */
    public final void updateBottomList() {
        if (!drawerLocked && isToolbarEnabled()) {
            if (toolbarEnabledCache == null || !toolbarEnabledCache) {
                int[] items = Equivalence.loadToolbarIds(activity, activity.getCurrentMenuItemId());
                int size = items == null ? 0 : items.length;
                if (size == getToolbarModel().size() && !ArrayUtil.isEmpty(items) && !CollectionUtil.isEmpty(getToolbarModel().items)) {
                    for (int anItem : items) {
                        boolean found = false;
                        for (ToolbarItem toolbarItem : (List<ToolbarItem>) getToolbarModel().items) {
                            if (toolbarItem.getId() == anItem) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            break;
                        }
                    }
                }

                // The model is emptied and rebuilt only when it has items; an empty model is left
                // as it is before the reload.
                ToolbarModel model = getToolbarModel();
                if (!CollectionUtil.isEmpty(model.items)) {
                    List list = model.items;
                    if (list != null) {
                        list.clear();
                    }
                    model.rebuild();
                }

                // Reload the toolbar items from the stored order
                updateToolbarItems();
            }

            // bottomRecyclerView must be non-null on both branches.
            bottomRecyclerView.setVisibility(View.VISIBLE);
        } else {
            bottomRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * True only on a narrow screen that has BOTTOM items. That means toolbarConfig has data and a
     * BOTTOM section, the screen is not large, and its width is under 480 dp. For example, a 411
     * dp phone gives true, while a 600 dp screen, any large screen, or a config without BOTTOM
     * items gives false.
     */
    public final boolean isSmallBottomBar() {
        return NullSafeCollections.isNotEmpty((ArrayList) toolbarConfig.data) && toolbarConfig.containsSection(ActionPlacement.BOTTOM) && !App.sensorHelper.isLargeScreen() && App.sensorHelper.getScreenWidthDp() < 480;
    }

    /**
     * Order matters here. The bottom list and each bar's group visibility are settled before
     * updateHeader and updateBottomVisibility run, because those two read the visibility of
     * bottomBarLayout and bottomBar that was just computed. The five groups are evaluated
     * independently of each other.
     */
    @Override
    public final void refresh() {
        BaseActivity activity = this.activity;
        if (titleBarEnabled) {
            // Main Title
            updateTitle();

            // Icon
            ImageView titleIcon = this.titleIcon;
            if (titleIcon != null) {
                // The icon comes from the activity's getIconResId on every refresh, so a changed
                // icon resource shows up here.
                titleIcon.setImageResource(activity.getIconResId());
            }

            // StoreGroup icon
            View storeGroupView = activity.findViewById(2131298437);
            if (storeGroupView != null) {
                // equals is called on the constant, so a null store group still shows the icon.
                if (StoreGroup.NO_STORE_GROUP.equals(activity.getStoreGroup())) {
                    storeGroupView.setVisibility(View.GONE);
                } else {
                    storeGroupView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Update Toolbar
        if (toolbarAdapter != null) {
            toolbarAdapter.update();
        }

        // Update the displayed bottom list
        updateBottomList();
        updateGroupVisibility(bottomBarLayout);
        updateGroupVisibility(bottomBar);
        updateGroupVisibility(bottomBar2);
        updateGroupVisibility(bottomBar3);
        updateGroupVisibility(bottomBar4);

        updateHeader();
        updateBottomVisibility();
    }

    /**
     * Handles a menu or button id, returning true when it took care of it and false to leave the
     * id to the caller. The back and refresh ids close the drawer without animation and return
     * immediately. Every other id first closes the drawer with animation, including the ids that
     * end up returning false. Cases that break out of the switch fall through to the final return
     * true.
     */
    @Override
    public final boolean accepts(int resId) {
        BaseActivity activity = this.activity;
        // For back, the drawer closes before handleBack runs on the activity.
        if (resId == 2131296559) {
            closeDrawer(false);
            activity.handleBack();
            return true;
        }
        // The refresh id only asks the activity to schedule a refresh; it does not call refresh
        // here.
        if (resId == 2131297319) {
            closeDrawer(false);
            activity.scheduleRefresh();
            return true;
        }
        closeDrawer(true);
        switch (resId) {
            case 2131296343: {
                // Records that the content directory message was shown and saves that, then shows
                // the message with the backup folder's absolute path filled in.
                SettingsStore appModel = AppModels.appModel;
                appModel.contentDirectoryInfoShown = true;
                appModel.save(null);
                String message = App.getStringWithPlaceholder(2131820753, App.getCache().getBackupFolder().getAbsolutePath());
                DialogUtil.show(activity, message, false, MessageType.Info);
                return true;
            }
            // These ids return false so that another handler can act on them, even though the
            // drawer has already been closed.
            case 2131296388:
            case 2131296448:
            case 2131296493:
            case 2131296528:
            case 2131296683:
            case 2131296823:
            case 2131296916:
            case 2131297031:
            case 2131297081:
            case 2131297083:
            case 2131297154:
            case 2131297330:
            case 2131297331:
            case 2131297476:
            case 2131297859:
            case 2131297960:
            case 2131298234:
            case 2131298328:
            case 2131298437:
            case 2131298485:
            case 2131298648:
            case 2131298710:
            case 2131298735:
            case 2131298840:
                return false;
            case 2131296480:
                AppNavigator.openWebView(activity, "https://docs.example/docs/getting-started/ai-assistant/", true, null, null, null);
                return true;
            case 2131296502:
                AppNavigator.openAppTheme(activity);
                return true;
            case 2131296509:
                AppNavigator.startActivitySafely(activity, ArpeggioActivity.class, null);
                return true;
            case 2131296516:
                AppNavigator.openArpeggioPatterns(activity);
                return true;
            case 2131296519:
                // Requests external storage read permission with request code 206 and a rationale
                // string, handing NavigationAction kind 1 to the permission flow.
                activity.requestPermissionWithRationale(206, "android.permission.READ_EXTERNAL_STORAGE", 2131822247, new NavigationAction(this, 1), null);
                return true;
            case 2131296563: {
                AppNavigator dialogs = App.dialogs;
                NavigatorAction backupTask = new NavigatorAction(dialogs, activity, 2);
                // Backup runs only through runIfPurchased with the BACKUP feature, which receives
                // NavigatorAction kind 2 as its task.
                dialogs.runIfPurchased(activity, ProFeature.BACKUP, backupTask);
                return true;
            }
            case 2131296564:
                App.getCache().cleanupBackups();
                return true;
            case 2131296647:
                AppNavigator.startActivitySafely(activity, ShopActivity.class, null);
                return true;
            case 2131296648:
                AppNavigator.showShopDialog(activity, ProFeature.LYRICS_PAD);
                return true;
            case 2131296651:
                App.mediaPlayer.showHelp();
                return true;
            case 2131296699:
            case 2131296710:
                AppNavigator.openChords(activity);
                return true;
            case 2131296701:
                AppNavigator.openChordChooser(activity);
                return true;
            case 2131296707:
                AppNavigator.openChordChooser(activity);
                return true;
            case 2131296708:
                App.dialogs.runIfPurchased(activity, ProFeature.SCALE_CHORDS,
                        () -> AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 8)));
                return true;
            case 2131296711:
                AppNavigator.startActivitySafely(activity, ChordDictionaryActivity.class, null);
                return true;
            case 2131296716: {
                // Without the CHORD_PIANO feature, layoutMode is reset to 0 and saved before the
                // screen opens, so the screen starts in mode 0.
                if (!App.playerService.hasFeature(ProFeature.CHORD_PIANO)) {
                    ChordNameSettings chordPianoSettings = AppModels.getChordName();
                    chordPianoSettings.layoutMode = 0;
                    chordPianoSettings.save();
                }
                AppNavigator.startActivitySafely(activity, ChordNameActivity.class, null);
                return true;
            }
            case 2131296718:
                AppNavigator.openChordOverviewSimple(activity);
                return true;
            case 2131296719:
                AppNavigator.openChordPad(activity, false);
                return true;
            case 2131296721:
                AppNavigator.openChordPad(activity, true);
                return true;
            case 2131296723:
                AppNavigator.openChordProgressionWith(activity, false, null);
                return true;
            case 2131296728:
                AppNavigator.openChordProgressionWith(activity, true, null);
                return true;
            case 2131296777:
                AppNavigator.openCircleOfFifths(activity);
                return true;
            case 2131296794:
                App.mediaPlayer.showHelp();
                return true;
            // Three ids share this branch, each opening the explorer in plain Explorer mode with
            // no start path.
            case 2131296796:
            case 2131296797:
            case 2131298468:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.Explorer, null);
                return true;
            case 2131296798:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.SelectFolder, null);
                return true;
            case 2131296800:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.Explorer, null);
                return true;
            case 2131296801:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.SelectFile, null);
                return true;
            case 2131296802:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.SelectFolder, null);
                return true;
            case 2131296803:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.SelectFile, null);
                return true;
            case 2131296804:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.SelectFolder, null);
                return true;
            case 2131296805:
                AppNavigator.openFileExplorer(activity, null, ExplorerMode.Explorer, null);
                return true;
            case 2131296826:
                AppNavigator.startActivitySafely(activity, ColorSchemeActivity.class, null);
                return true;
            case 2131296921:
                App.dialogs.openCustomChord(activity);
                return true;
            case 2131296924:
                AppNavigator.openCustomTuning(activity);
                return true;
            case 2131297022:
                AppNavigator.openDrumKit(activity, false);
                return true;
            case 2131297024:
                AppNavigator.openDrumKit(activity, true);
                return true;
            case 2131297025:
                AppNavigator.openDrumMachine(activity, false);
                return true;
            case 2131297038:
                AppNavigator.openDrumMachine(activity, true);
                return true;
            case 2131297050:
                AppNavigator.openEarQuiz(activity, false);
                return true;
            case 2131297051:
                AppNavigator.openSettingsGui(activity, 50622, 2131231182, 2131821120, 2131297052, Boolean.FALSE, Boolean.TRUE);
                return true;
            case 2131297052:
                AppNavigator.openEarQuiz(activity, true);
                return true;
            case 2131297057:
                AppNavigator.startActivitySafely(activity, EarTrainingNewListActivity.class, null);
                return true;
            case 2131297059:
                AppNavigator.startActivitySafely(activity, EarTrainingActivity.class, null);
                return true;
            case 2131297060: {
                // Started with a plain explicit intent rather than through startActivitySafely.
                Intent intent = new Intent();
                intent.setClass(activity, EarTrainingStatisticActivity.class);
                activity.startActivity(intent);
                return true;
            }
            case 2131297129:
                AppNavigator.showToolsDialog(activity);
                return true;
            case 2131297135:
                App.shutdown(activity);
                return true;
            case 2131297149:
            case 2131297216:
                AppNavigator.startActivitySafely(activity, FAQActivity.class, null);
                return true;
            case 2131297156:
                // Starts the explorer at the absolute path of the external files directory.
                AppNavigator.openFileExplorer(activity, FileUtils.getExternalFilesDirectory().getAbsolutePath(), ExplorerMode.Explorer, null);
                return true;
            // These ids do nothing but still count as handled through the final return true. The
            // filler button's id is among them, so its clicks are swallowed.
            case 2131297164:
            case 2131298439:
            case 2131298534:
            case 2131298535:
            case 2131298536:
            case 2131298644:
                // Nothing to do
                break;
            // Shows campaign dialog kind 3, then breaks to the final return true.
            case 2131297187:
                CampaignHelper.showCampaignDialog(activity, 3);
                break;
            case 2131297220:
                AppNavigator.openFretboardExplorer(activity, null);
                return true;
            case 2131297228:
                AppNavigator.openFretboardQuiz(activity, false);
                return true;
            case 2131297229:
                AppNavigator.openSettingsGui(activity, 50646, 2131231204, 2131821120, 2131297230, Boolean.FALSE, Boolean.TRUE);
                return true;
            case 2131297230:
                AppNavigator.openFretboardQuiz(activity, true);
                return true;
            case 2131297275:
                AppNavigator.startActivitySafely(activity, GripExplorerActivity.class, null);
                return true;
            case 2131297276: {
                Intent intent = new Intent();
                // Brings an existing instance forward instead of stacking a new one. The current
                // extras are forwarded to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(activity, GripFavoritesActivity.class);
                if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                    intent.putExtras(activity.getIntent().getExtras());
                }
                activity.startActivity(intent);
                return true;
            }
            case 2131297305: {
                // The activity's resource config travels as the "helpParam" extra, and
                // HelpActivity must read that same key.
                ResourceConfig helpContext = activity.getResourceConfig();
                Intent intent = new Intent();
                intent.setClass(activity, HelpActivity.class);
                intent.putExtra("helpParam", helpContext);
                activity.startActivity(intent);
                return true;
            }
            case 2131297306:
                AppNavigator.startActivitySafely(activity, HelpSearchActivity.class, null);
                return true;
            case 2131297318: {
                SettingsStore appModel = AppModels.appModel;
                // XOR with true flips showHelp. The new value is saved before updateUI redraws
                // with it.
                appModel.showHelp ^= true;
                appModel.save(null);
                activity.updateUI();
                return true;
            }
            case 2131297383:
                AppNavigator.startActivitySafely(activity, InfoActivity.class, null);
                return true;
            case 2131297403:
                // With the feature, the translator screen opens; without it, a store page built
                // from the action name opens instead.
                if (App.playerService.hasFeature(ProFeature.INSTRUMENT_TRANSLATOR)) {
                    AppNavigator.startActivitySafely(activity, InstrumentTranslatorActivity.class, null);
                } else {
                    AppNavigator.openViewUri(activity, AppNavigator.buildPlayStoreUrl("de.bravitro.droid.plug.instrument.translator.action.MAIN"));
                }
                return true;
            case 2131297406:
                AppNavigator.startActivitySafely(activity, InstrumentActivity.class, null);
                return true;
            case 2131297411:
                AppNavigator.startActivitySafely(activity, IntroActivity.class, null);
                return true;
            case 2131297434:
                App.dialogs.openKeyIdentifier(activity, null, null, null);
                return true;
            case 2131297438:
                AppNavigator.startActivitySafely(activity, LabActivity.class, null);
                return true;
            case 2131297495:
                AppNavigator.startActivitySafely(activity, LogActivity.class, null);
                return true;
            case 2131297500:
                AppNavigator.startActivitySafely(activity, LogbookActivity.class, null);
                return true;
            case 2131297514:
                AppNavigator.openLyricsPad(activity, false);
                return true;
            case 2131297515:
                AppNavigator.openLyricsPad(activity, true);
                return true;
            case 2131297520: {
                Context context = activity;
                Intent intent = new Intent();
                intent.setClass(context, MaintenanceActivity.class);
                // Maintenance opens for the SONG store group only, whatever screen this controller
                // belongs to.
                intent.putExtra("storeGroupId", StoreGroup.SONG);
                context.startActivity(intent);
                return true;
            }
            case 2131297576:
                AppNavigator.openMetronome(activity, false);
                return true;
            case 2131297591:
                AppNavigator.openMetronome(activity, true);
                return true;
            case 2131297624:
                // Without MIDI support only a log line is written, and true is still returned.
                if (MidiDeviceNames.isSupported(activity)) {
                    AppNavigator.startActivitySafely(activity, MidiTestActivity.class, null);
                    return true;
                }
                App.logger.info("No MIDI support");
                return true;
            case 2131297730:
                AppNavigator.openNotepad(activity, false);
                return true;
            case 2131297733:
                AppNavigator.openNotepad(activity, true);
                return true;
            // Shows the first displayable offer and falls back to the first listed offer when
            // none is displayable. The test offer shows only when the offer list is empty.
            case 2131297754: {
                // Worked cases: offers [A not displayable, B displayable] show B; offers [A, C]
                // with neither displayable show A; a null or empty list shows the test offer.
                OfferManager offerManager = App.offerManager;
                ArrayList offers = offerManager.offers;
                PracticeOffer offer = null;
                if (!NullSafeCollections.isEmpty(offers)) {
                    for (Object candidate : offers) {
                        if (OfferManager.isOfferDisplayable((PracticeOffer) candidate)) {
                            offer = (PracticeOffer) candidate;
                            break;
                        }
                    }
                    // fallback
                    if (offer == null) {
                        offer = (PracticeOffer) offers.get(0);
                    }
                }
                if (offer != null) {
                    offerManager.showPracticeOffer(offer);
                    return true;
                }
                // the test offer, if there are no offers
                offerManager.showTestOffer();
                return true;
            }
            case 2131297755:
                App.offerManager.showTestOffer();
                return true;
            case 2131297811:
                App.dialogs.openPattern(activity, false);
                return true;
            case 2131297812:
                AppNavigator.openPatternEditor(activity, null, null, null, null);
                return true;
            case 2131297815:
                App.dialogs.openPattern(activity, true);
                return true;
            case 2131297843:
                App.dialogs.openPickingPatternsIfPurchased(activity);
                return true;
            case 2131297830:
                AppNavigator.openPiano(activity, null);
                return true;
            case 2131297845:
                AppNavigator.openEarQuiz(activity, false);
                return true;
            case 2131297848: {
                // Instrument tuner with pitchpipe
                Bundle bundle = new Bundle();
                // The tuner opens with "mode_pitchpipe" set to true in its extras bundle.
                bundle.putBoolean("mode_pitchpipe", true);
                AppNavigator.startActivitySafely(activity, TunerActivity.class, bundle);
                return true;
            }
            case 2131297851:
                // Reports a fixed English error text, not a string resource.
                DialogUtil.show(activity, "Not available in this version", false, MessageType.Error);
                return true;
            case 2131297870:
                AppNavigator.openPractice(activity, false);
                return true;
            case 2131297872:
                AppNavigator.openPractice(activity, true);
                return true;
            case 2131297910:
                // Same action as a later case: opens the settings for the activity's help id, with
                // every other argument null.
                AppNavigator.openSettingsGui(activity, activity.getHelpId(), null, null, null, null, null);
                return true;
            case 2131297913: {
                AppNavigator dialogs = App.dialogs;
                // The confirm dialog is built from three resource ids. Its info text is set after
                // construction, NavigatorAction kind 4 becomes its listener, and then it is shown.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity, 2131231314, 2131821831, 2131821832);
                NavigatorAction confirmAction = new NavigatorAction(dialogs, activity, 4);
                confirmDialog.infoView.setText(Integer.valueOf(2131821830));
                confirmDialog.listener = confirmAction;
                confirmDialog.show();
                return true;
            }
            // Accepted with no action, like the next id.
            case 2131297974:
                return true;
            case 2131297975:
                return true;
            case 2131297999:
                AppNavigator.startActivitySafely(activity, ScaleActivity.class, null);
                return true;
            case 2131298004:
                AppNavigator.startActivitySafely(activity, ScaleFavoriteActivity.class, null);
                return true;
            case 2131298005:
                AppNavigator.startActivitySafely(activity, ScaleFretboardActivity.class, null);
                return true;
            case 2131298007:
                AppNavigator.startActivitySafely(activity, ScaleFretboardActivity.class, null);
                return true;
            case 2131298017: {
                ScaleNameAction scaleNameAction = new ScaleNameAction(activity, null, null, null, 0);
                App.dialogs.runIfPurchased(activity, ProFeature.SCALE_NAME, scaleNameAction);
                return true;
            }
            case 2131298022:
                AppNavigator.startActivitySafely(activity, ScalePatternOverviewActivity.class, null);
                return true;
            case 2131298112:
                // Gathers error logs. Only plain files directly inside the "error" folder of the
                // external files directory count. If there are none, an info dialog appears;
                // otherwise the files are zipped to "app_error_log.zip" in the cache directory and
                // sent as an email attachment, with the app version as the subject. Any exception
                // is logged, and the id still counts as handled.
                try {
                    ArrayList<File> files = new ArrayList<>();
                    File[] errorFiles = null;

                    File externalFilesDirectory = FileUtils.getExternalFilesDirectory();
                    if (new File(externalFilesDirectory, "error").isDirectory()) {
                        // The folder is listed only after isDirectory confirms it exists, so a
                        // missing folder is not created here.
                        errorFiles = FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "error").listFiles();
                    }

                    if (errorFiles != null) {
                        for (File f : errorFiles) {
                            // Subfolders and their contents are skipped.
                            if (f.isFile()) {
                                files.add(f);
                            }
                        }
                    }

                    if (files.isEmpty()) {
                        // This dialog uses the activity held by App.dialogs as its context, not
                        // this controller's activity.
                        Context context = App.dialogs.activity;
                        DialogUtil.show(context, context.getString(2131822671), false, MessageType.Info);
                    } else {
                        // Make zip
                        File file = new File(activity.getCacheDir(), "app_error_log.zip");

                        ZipUtil.zipFiles(file, files);

                        // Start send file intent
                        String subject = AppContext2.getVersion();
                        String emailBody = App.getString(2131822673);
                        App.dialogs.sendEmailWithAttachment(activity, "bugs@mail.example", subject, emailBody, file, "application/zip");
                    }
                } catch (Exception ex) {
                    App.logger.error(ex, "Error sending error log");
                }
                return true;
            case 2131298117:
                AppNavigator.openSetList(activity, false);
                return true;
            case 2131298121:
                AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 0));
                return true;
            case 2131298122:
                DeviceSettings.open(activity);
                return true;
            case 2131298126:
                AppNavigator.openSetList(activity, true);
                return true;
            case 2131298127:
                AppNavigator.openSettingsGui(activity, activity.getHelpId(), null, null, null, null, null);
                return true;
            case 2131298128:
                AppNavigator.showInstanceDialog(activity, new FileSettingsPage(activity, 1));
                return true;
            case 2131298129:
                AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 7));
                return true;
            case 2131298130:
                AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 6));
                return true;
            case 2131298132:
                new SettingsScreen(activity).show();
                return true;
            case 2131298133: {
                // With SCALE_CHORDS, the FretboardQuizBase kind 8 dialog opens, as in the
                // purchase-gated branch further up. Without it, chordMode is reset to 0 when it is
                // not already 0, and the shop dialog for that feature opens.
                if (App.playerService.hasFeature(ProFeature.SCALE_CHORDS)) {
                    AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 8));
                    return true;
                }
                FontBase instrumentSettings = AppContext.getInstrumentSettings();
                if (instrumentSettings.chordMode != 0) {
                    instrumentSettings.setChordMode(0);
                }
                AppNavigator.showShopDialog(activity, ProFeature.SCALE_CHORDS);
                return true;
            }
            case 2131298134:
                new ChordPickerDialog(activity, null).show();
                return true;
            case 2131298135: {
                // Follows the same pattern for CHORD_PIANO. With the feature, FretboardQuizBase
                // kind 12 opens; without it, layoutMode is reset to 0 and saved before the shop
                // dialog opens.
                if (App.playerService.hasFeature(ProFeature.CHORD_PIANO)) {
                    AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 12));
                    return true;
                }
                ChordNameSettings chordPianoSettings = AppModels.getChordName();
                chordPianoSettings.layoutMode = 0;
                chordPianoSettings.save();
                AppNavigator.showShopDialog(activity, ProFeature.CHORD_PIANO);
                return true;
            }
            case 2131298136: {
                SettingsGroup settingsGroup = new SettingsGroup(activity, 51630, 2131822969, 2131820577, 2131231153);
                settingsGroup.addChild(new FretboardQuizBase(activity, 51636, 2131821751, 2131822972, 15), false);
                settingsGroup.addChild(new FretboardQuizBase(activity, 51634, 2131820846, 2131822970, 14), false);
                AppNavigator.showInstanceDialog(activity, settingsGroup);
                return true;
            }
            case 2131298137: {
                // prepare runs before the dialog is shown. The other MidiEventItem group further
                // down uses the same two steps.
                MidiEventItem settingsDialog = new MidiEventItem(activity, 51642, 2131823118, 2131821892, 7);
                settingsDialog.prepare();
                AppNavigator.showInstanceDialog(activity, settingsDialog);
                return true;
            }
            case 2131298138:
                AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 17));
                return true;
            case 2131298139:
                AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 18));
                return true;
            case 2131298143:
                App.dialogs.runIfPurchased(activity, ProFeature.SCALE_CIRCLE, new NavigationAction(this, 2));
                return true;
            case 2131298144: {
                SettingsGroup settingsGroup = new SettingsGroup(activity, 51350, 2131820985, 2131820577, 2131231154);
                AudioBridge selection = new AudioBridge(15);
                settingsGroup.addChild(new SettingsOptionItem(activity, selection), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 6), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 5), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 8), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 9), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 10), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 11), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 7), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 3), false);
                AppNavigator.showInstanceDialog(activity, settingsGroup);
                return true;
            }
            case 2131298145:
                AppNavigator.startActivitySafely(activity, EarTrainingModeActivity.class, null);
                return true;
            case 2131298146:
                AppNavigator.showInstanceDialog(activity, new SettingsOptionItem(activity, 1));
                return true;
            case 2131298148:
                AppNavigator.showInstanceDialog(activity, new FretboardQuizBase(activity, 2));
                return true;
            case 2131298152: {
                ExpandableSettingsGroup settingsGroup = new PracticeCategory(activity, 50205, "", "", 2131231147);
                settingsGroup.addChild(new FretboardQuizBase(activity, 9), false);
                settingsGroup.addChild(new FretboardQuizBase(activity, 17), false);
                settingsGroup.addChild(new FretboardQuizBase(activity, 10), false);
                settingsGroup.addChild(new FretboardQuizBase(activity, 11), false);
                settingsGroup.addChild(new PreferenceToggle(activity, 28), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 0), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 1), false);
                settingsGroup.addChild(new QuizOptionItem(activity, 2), false);
                settingsGroup.addChild(new PreferenceToggle(activity, 29), false);
                settingsGroup.addChild(new PreferenceToggle(activity, 20), false);
                settingsGroup.addChild(new PreferenceToggle(activity, 17), false);
                settingsGroup.addChild(new PreferenceToggle(activity, 16), false);
                settingsGroup.addChild(new SelectionItem(activity, 0), false);
                AppNavigator.showInstanceDialog(activity, settingsGroup);
                return true;
            }
            case 2131298154:
            case 2131298157:
            case R.id.menu_select_tuning: {
                // Subscribers go straight to InstrumentActivity. Everyone else gets
                // FavoritesSelectionDialog kind 0 with no extra. Three ids share this branch.
                if (App.playerService.hasSubscription()) {
                    AppNavigator.startActivitySafely(activity, InstrumentActivity.class, null);
                    return true;
                }
                if (StringUtils.isNotBlank((String) null)) {
                    AppContext.getInstrumentSettings().selectedTuning = null;
                }
                FavoritesSelectionDialog instrumentPage = new FavoritesSelectionDialog(activity, 0);
                instrumentPage.extra = null;
                AppNavigator.showInstanceDialog(activity, instrumentPage);
                return true;
            }
            case 2131298155:
                AppNavigator.showInstanceDialog(activity, new FavoritesSelectionDialog(activity, 1));
                return true;
            case 2131298156: {
                FontBase instrumentSettings = AppContext.getInstrumentSettings();
                // Builds a Tuning from the current one, sets a uniform capo of 0, and stores it.
                // It then reports setting 50218 to the activity and redraws the UI.
                Tuning tuning = new Tuning(instrumentSettings.tuning);
                tuning.setUniformCapo(0);
                instrumentSettings.setTuning(tuning);
                activity.onSettingChanged(50218);
                activity.updateUI();
                return true;
            }
            case 2131298158:
                App.dialogs.runIfPurchased(activity, ProFeature.INSTRUMENT_FAVORITES,
                        () -> AppNavigator.startActivitySafely(activity, TuningFavoriteActivity.class, null));
                return true;
            case 2131298159:
                activity.launchForResult(new CustomTuningRequest(activity));
                return true;
            case 2131298160:
                App.dialogs.showCloudDialog(activity, AppContext.getInstrumentSettings().getTuning(), null);
                return true;
            case 2131298163:
                AppNavigator.showInstanceDialog(activity, new PreferenceToggle(activity, 3));
                return true;
            case 2131298165:
                AppNavigator.showInstanceDialog(activity, new SettingsGroup(activity, true, 3));
                return true;
            case 2131298167:
                AppNavigator.showInstanceDialog(activity, new MidiEventItem(activity, 13));
                return true;
            case 2131298171:
                AppNavigator.showInstanceDialog(activity, new OptionVariant(activity, 11));
                return true;
            case 2131298172:
                AppNavigator.showInstanceDialog(activity, new OptionVariant(activity, 10));
                return true;
            case 2131298173: {
                AppNavigator.showInstanceDialog(activity, new SettingsOptionItem(activity, new MultiCallback(8)));
                return true;
            }
            case 2131298174:
                AppNavigator.showInstanceDialog(activity, new OptionVariant(activity, 12));
                return true;
            // The set list's MIDI keys: a MIDI output device name of null or "-" means no device.
            // In that case only an info toast is shown instead of the key assignment dialog.
            case 2131298176: {
                String deviceName = AppModels.getSetList().midiSendName;
                if (deviceName != null && !deviceName.equals("-")) {
                    SetListKeyMapper keyMapper = new SetListKeyMapper(activity);
                    String title = App.getString(2131821916);
                    // The message joins three strings with single spaces. The dialog receives the
                    // title, the message, an icon id and a one-element key array.
                    String message = App.getString(2131821917) + " " + App.getString(2131822230) + " " + App.getString(2131821918);
                    new SetListKeyAssignDialog(activity, keyMapper, true, title, message, 2131231246, new int[]{4}).show();
                    return true;
                }
                DialogUtil.show(activity, activity.getString(2131821919), false, MessageType.Info);
                return true;
            }
            case 2131298178: {
                SettingsGroup settingsGroup = new SettingsGroup(activity, 53800, 2131822932, 2131820577, 2131231323);
                settingsGroup.addChild(new SettingToggle(activity, 20), false);
                settingsGroup.addChild(new SettingToggle(activity, 21), false);
                settingsGroup.addChild(new SettingToggle(activity, 22), false);
                settingsGroup.addChild(new SettingToggle(activity, 24), false);
                settingsGroup.addChild(new SettingToggle(activity, 17), false);
                AppNavigator.showInstanceDialog(activity, settingsGroup);
                return true;
            }
            case 2131298179:
                AppNavigator.showInstanceDialog(activity, new SettingToggle(activity, 25));
                return true;
            case 2131298181:
                AppNavigator.showInstanceDialog(activity, new PracticeCategory(activity, 6));
                return true;
            case 2131298184: {
                MidiEventItem settingsDialog = new MidiEventItem(activity, 52217, 2131823118, 2131821892, 16);
                settingsDialog.prepare();
                AppNavigator.showInstanceDialog(activity, settingsDialog);
                return true;
            }
            case 2131298185:
                AppNavigator.showInstanceDialog(activity, new SyncSettingsPage(activity));
                return true;
            case 2131298186:
                AppNavigator.showInstanceDialog(activity, new OptionVariant(activity, 27));
                return true;
            case 2131298188:
                AppNavigator.showInstanceDialog(activity, new OptionVariant(activity, 28));
                return true;
            case 2131298191:
                AppNavigator.showInstanceDialog(activity, new ModeSettingItem(activity, 2));
                return true;
            case 2131298192:
                AppNavigator.showInstanceDialog(activity, new ChoiceSettingItem(activity, 0));
                return true;
            case 2131298195:
                AppNavigator.shareApp(activity);
                return true;
            case 2131298199: {
                AppNavigator dialogs = App.dialogs;
                ActivityLauncher2 confirmAction = new ActivityLauncher2(dialogs, activity, 3);
                AppNavigator.showConfirmDialogById(activity, 2131821475, 2131821476, view -> confirmAction.run());
                return true;
            }
            case 2131298202:
                AppNavigator.startActivitySafely(activity, ShopActivity.class, null);
                return true;
            case 2131298204:
                AppNavigator.showShopDialogForProduct(activity, "bravitro_plus_key_identifier_1");
                return true;
            case 2131298205:
                AppNavigator.showShopDialogForProduct(activity, "bravitro_plus_lyrics_pad_1");
                return true;
            case 2131298206:
                AppNavigator.showShopDialogForProduct(activity, "bravitro_plus_song_writer_1");
                return true;
            case 2131298275:
            case 2131298299:
                AppNavigator.openSong(activity, false);
                return true;
            case 2131298276:
                App.dialogs.openSongAnalyzer(activity, null, null, null);
                return true;
            case 2131298278: {
                // The theme extra is added only when the songbook has a theme.
                AppTheme theme = AppModels.getSongbook().getAppTheme();
                Intent intent = new Intent();
                intent.setClass(activity, SongColorVariantActivity.class);
                if (theme != null) {
                    intent.putExtra("appTheme", theme);
                }
                activity.startActivity(intent);
                return true;
            }
            case 2131298281:
                App.dialogs.openSongImport(activity);
                return true;
            case 2131298293:
                AppNavigator.openSongSearch(activity, false, null, null);
                return true;
            case 2131298295:
                AppNavigator.openSong(activity, true);
                return true;
            case 2131298296:
                AppNavigator.openSongWriter(activity, false);
                return true;
            case 2131298298:
                AppNavigator.openSongWriter(activity, true);
                return true;
            case 2131298325:
                AppNavigator.openSong(activity, false);
                return true;
            case 2131298326:
                AppNavigator.openSong(activity, true);
                return true;
            // These ids go to the activity's content delegate. Without a delegate, the switch
            // breaks and the id is still reported as handled.
            case 2131298399:
            case 2131298424:
            case 2131298425:
            case 2131298426:
            case 2131298427:
            case 2131298428:
            case 2131298429:
            case 2131298432:
            case 2131298433:
            case 2131298436:
            case 2131298438:
            case 2131298440:
            case 2131298441:
            case 2131298442:
            case 2131298443:
            case 2131298444:
            case 2131298445:
            case 2131298446:
            case 2131298447:
            case 2131298448:
            case 2131298449:
            case 2131298482:
                // dispatch to content delegate
                if (activity.getContentDelegate() != null) {
                    activity.getContentDelegate().onMenuAction(resId);
                    return true;
                }
                break;
            case 2131298400:
            case 2131298410:
                // Two ids share this branch. The empty int array fills the extra parameter of this
                // startActivitySafely overload.
                AppNavigator.startActivitySafely(activity, StoreCategoryEditActivity.class, null, new int[0]);
                return true;
            case 2131298479: {
                AppNavigator dialogs = App.dialogs;
                dialogs.runIfPurchased(activity, ProFeature.SYNC, new ActivityLauncher2(dialogs, activity, 0));
                return true;
            }
            case 2131298481: {
                AppNavigator dialogs = App.dialogs;
                dialogs.runIfPurchased(activity, ProFeature.SYNC, new NavigatorAction(dialogs, activity, 3));
                return true;
            }
            // The sync settings get the SET_LIST group and its file extension before the purchase
            // check, so they stay changed even when SYNC is missing. The next case does the same
            // for SONG.
            case 2131298483: {
                AppNavigator dialogs = App.dialogs;
                StoreSyncSettings syncSettings = AppModels.getStoreSync();
                syncSettings.storeGroup = StoreGroup.SET_LIST;
                syncSettings.fileExtension = ".scstl";
                dialogs.runIfPurchased(activity, ProFeature.SYNC, new NavigatorAction(dialogs, activity, 3));
                return true;
            }
            case 2131298484: {
                AppNavigator dialogs = App.dialogs;
                StoreSyncSettings syncSettings = AppModels.getStoreSync();
                syncSettings.storeGroup = StoreGroup.SONG;
                syncSettings.fileExtension = ".sccrd";
                dialogs.runIfPurchased(activity, ProFeature.SYNC, new NavigatorAction(dialogs, activity, 3));
                return true;
            }
            case 2131298486: {
                Intent intent = new Intent();
                intent.setClass(activity, HtmlTextActivity.class);
                // HtmlTextActivity receives icon, text and title resource ids, plus a help
                // address, through these four extras.
                intent.putExtra("iconId", 2131231340);
                intent.putExtra("textId", 2131823045);
                intent.putExtra("titleId", 2131823051);
                intent.putExtra("helpURL", "https://docs.example/docs/general/synchronize/");
                activity.startActivity(intent);
                return true;
            }
            case 2131298498:
                // Opens the system date settings for a result, with request code 0.
                activity.startActivityForResult(new Intent("android.settings.DATE_SETTINGS"), 0);
                return true;
            case 2131298530: {
                // The title is stored on the dialog. When the content view already exists, it is
                // also copied into the header text view. The message id and a null positive
                // listener are set before show.
                DialogFragmentBase messageDialog = new DialogFragmentBase(activity, null, 60);
                messageDialog.iconResId = 2131231344;
                String title = messageDialog.title = activity.getString(2131823076);
                View contentView = messageDialog.contentView;
                if (contentView != null) {
                    TextView headerText = (TextView) contentView.findViewById(2131296348);
                    if (headerText != null) {
                        headerText.setText(title);
                    }
                }
                messageDialog.messageResId = 2131823075;
                messageDialog.positiveListener = null;
                messageDialog.show();
                return true;
            }
            case 2131298573:
                AppNavigator.startActivitySafely(activity, TimerActivity.class, null, new int[0]);
                return true;
            case 2131298595: {
                // Show the tips of the current view again
                SettingsCache tipManager = App.mediaPlayer;
                int menuItemId = ((BaseActivity) tipManager.target).getCurrentMenuItemId();
                ArrayList<Integer> tipIds = new ArrayList<>();
                for (TabEntry tip : (ArrayList<TabEntry>) tipManager.extra) {
                    if (SettingsCache.isUnlocked(menuItemId, tip)) {
                        // Each tip's width field is what gets stored as its id in tipsSeen.
                        tipIds.add(Integer.valueOf(tip.width));
                    }
                }
                SettingsStore appModel = AppModels.appModel;
                // Removal and save happen only when some tip matched; the counter reset and
                // showHelp run either way.
                if (NullSafeCollections.isNotEmpty(tipIds)) {
                    appModel.tipsSeen.removeAll(tipIds);
                    appModel.save(null);
                }
                tipManager.count = 0;
                AppModels.appModel.setShowTips(true);
                tipManager.showHelp();
                return true;
            }
            case 2131298610:
                AppNavigator.openToneGenerator(activity, false);
                return true;
            case 2131298611:
                AppNavigator.openToneGenerator(activity, true);
                return true;
            case 2131298615:
                AppNavigator.startActivitySafely(activity, ToolActivity.class, null, new int[0]);
                return true;
            case 2131298619:
                AppNavigator.showToolsDialog(activity);
                return true;
            case 2131298622: {
                // Packs the current menu item id, the shown title and toolbarConfig's items into a
                // ToolbarConfig for the toolbar editor. The title follows the same fallback as
                // updateTitle.
                int menuItemId = activity.getCurrentMenuItemId();
                CharSequence text = this.titleText;
                String title = (text == null ? activity.getString(activity.getTitleResId()) : text).toString();
                List items = this.toolbarConfig.getItems();
                ToolbarConfig config = new ToolbarConfig();
                config.menuItemId = menuItemId;
                config.title = title;
                config.items = items;
                // N is API 24. Below it, only a warning is logged, and true is returned either
                // way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ToolbarActivity.class);
                    intent.putExtra("toolbarConfig", config);
                    activity.startActivity(intent);
                    return true;
                }
                App.logger.warn("Error startToolbar: Old android version");
                return true;
            }
            case 2131298645:
                AppNavigator.startActivitySafely(activity, TransposeActivity.class, null, new int[0]);
                return true;
            case 2131298649:
                AppNavigator.startActivitySafely(activity, TriadActivity.class, null, new int[0]);
                return true;
            case 2131298652: {
                AppNavigator dialogs = App.dialogs;
                // Requests audio recording permission with request code 205, handing the tuner
                // start action to the permission flow.
                activity.requestPermissionWithRationale(205, "android.permission.RECORD_AUDIO", 2131822242, new StartTunerAction(dialogs, null, activity), null);
                return true;
            }
            case 2131298659:
            case 2131298661:
                AppNavigator.startActivitySafely(activity, TuningFavoriteActivity.class, null);
                return true;
            case 2131298666:
                AppNavigator.openWebView(activity, "https://docs.example/tutorial-series/", true, 2131823390, null, null);
                return true;
            case 2131298677:
                AppNavigator.startActivitySafely(activity, UiTestActivity.class, null, new int[0]);
                return true;
            case 2131298698:
                AppNavigator.showAbout(activity);
                return true;
            case 2131298747: {
                ChordProgressionState playground = AppModels.getVirtualInstrument();
                // Opens the instrument directly when the active model is the primary one or
                // rememberLastView is off. Otherwise a store group is chosen from the current
                // model's index ordinal, and that group opens with the id of the direct-open case
                // below.
                if (playground.activeModel == playground.primaryModel || !AppModels.appModel.rememberLastView) {
                    AppNavigator.openVirtualInstrument(activity, null, null);
                    return true;
                }
                // activeModel must be a Fretboard or null at this point, or the cast throws a
                // ClassCastException.
                Fretboard current = (Fretboard) AppModels.getVirtualInstrument().activeModel;
                StoreGroup storeGroup;
                if (current != null) {
                    // An ordinal of 4 gives PLAYGROUND_PURE, and any other value, or a null model,
                    // gives CHORD_PROGRESSION_VI. For example, ordinal 1 opens
                    // CHORD_PROGRESSION_VI.
                    int type = StringFormat2.ordinalOf(current.getCurrentIndex());
                    if (type == 0 || type == 1) {
                        storeGroup = StoreGroup.CHORD_PROGRESSION_VI;
                    } else if (type == 4) {
                        storeGroup = StoreGroup.PLAYGROUND_PURE;
                    } else {
                        storeGroup = StoreGroup.CHORD_PROGRESSION_VI;
                    }
                } else {
                    storeGroup = StoreGroup.CHORD_PROGRESSION_VI;
                }
                AppNavigator.openStoreGroup(activity, storeGroup, 2131298748);
                return true;
            }
            case 2131298748:
                AppNavigator.openVirtualInstrument(activity, null, null);
                return true;
            case 2131298808: {
                AppNavigator dialogs = App.dialogs;
                ActivityLauncher.launch(activity, new ActivityLauncher2(dialogs, activity, 1));
                return true;
            }
            case 2131298836: {
                String text = activity.getString(2131823481);
                TextDialog textDialog = new TextDialog(activity, text);
                textDialog.positiveTextId = 2131820735;
                textDialog.iconResId = 2131231374;
                textDialog.setTitleResId(2131820999);
                textDialog.show();
                return true;
            }
            case 2131298854:
                App.playerService.openStore(activity);
                return true;
            default: {
                // Ids not listed above that belong to a checkable item in toolbarConfig flip its
                // checked state and return true. Anything else is logged with its resource entry
                // name and returns false. If the name lookup throws, the raw number is logged
                // instead, and false is still returned.
                MenuItemInfo item = MenuBuilder2.findItemById(resId, (ArrayList) toolbarConfig.data);
                if (item != null) {
                    CheckableModel toggleModel = item.checkable;
                    if (toggleModel != null) {
                        toggleModel.setChecked(!toggleModel.isChecked());
                        return true;
                    }
                }
                try {
                    App.logger.info("Unsupported command: " + StringUtils.getResourceName(activity, resId));
                    return false;
                } catch (Exception ex) {
                    App.logger.info("Unknown ResourceEntryName: " + resId);
                    return false;
                }
            }
        }
        // Reached only by the cases that break out of the switch.
        return true;
    }

    /**
     * Add the standard bar buttons
     */
    public final void fillBottomBar(LinearLayout toolbar, ArrayList<MenuItemInfo> items) {
        // The filler gets height 0 and weight 1, and each button gets full width and itemSize
        // height, so in a vertical bar the filler takes the leftover height above the buttons.
        // Existing children are not removed here, so each call appends to the bar.
        BaseActivity activity = this.activity;

        // Standard bar of Utility buttons
        toolbar.setVisibility(View.VISIBLE);

        // the wide layout is only needed for labelled items in non-compact mode
        boolean hasLabels = false;
        if (!NullSafeCollections.isEmpty(items)) {
            for (MenuItemInfo item : items) {
                if (item.getTitleResId() != null || item.hasSubMenu()) {
                    hasLabels = true;
                    break;
                }
            }
        }
        // For example, with compactMode false and one item that has a title or a submenu, the
        // wider dimension is used, while compact mode or icon-only items get the narrower one. The
        // float pixel value is cast to int, dropping the fraction.
        layoutWidth = (int) (hasLabels && !compactMode ? activity.getResources().getDimension(2131166347) : activity.getResources().getDimension(2131165275));

        // The bar must sit inside a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.width = layoutWidth;
        toolbar.setLayoutParams(layoutParams);

        ArrayList<MenuItemInfo> rightbarFillItems = toolbarConfig.filterBySection(ActionPlacement.RIGHTBAR_FILL);
        MenuItemInfo rightbarFillItem = NullSafeCollections.isEmpty(rightbarFillItems) ? null : rightbarFillItems.get(0);

        // Only the first RIGHTBAR_FILL item serves as filler. The fallback item carries the id
        // that updateGroupVisibility ignores and that accepts does nothing with.
        View paddingButton = createButton(rightbarFillItem == null ? new MenuItemInfo(2131297164, null, null, ActionPlacement.BOTTOM) : rightbarFillItem, false);
        paddingButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        paddingButton.setOnClickListener(activity);
        toolbar.addView(paddingButton);

        for (MenuItemInfo item : items) {
            View button = createButton(item, false);
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));

            List subItems = item.subItems;
            // Items with sub items get a popup on their button. Checkable items and submenu
            // spinners get no click listener here; only plain items send clicks to the activity.
            if (subItems != null) {
                new PopupMenuBuilder(activity, button, subItems, true);
            } else if (item.checkable == null && !item.hasSubMenu()) {
                button.setOnClickListener(activity);
            }
            toolbar.addView(button);
        }
    }

    /**
     * Add a button for the menu item to a horizontal bar.
     */
    public final void addButton(MenuItemInfo item, LinearLayout toolbar) {
        // Width rules for a horizontal bar. A submenu item uses its width, or WRAP_CONTENT if it
        // has none, and gets the theme's button background. An item whose visible flag is TRUE,
        // which createButton renders icon-only, becomes an itemSize square. Any other item uses
        // its width if set, or else weight 1 to share the free width; for example, three such
        // items in 300 px of free space get 100 px each.
        BaseActivity activity = this.activity;
        View button = createButton(item, false);
        if (item.hasSubMenu()) {
            Integer width = item.width;
            int buttonWidth = width != null ? width.intValue() : ViewGroup.LayoutParams.WRAP_CONTENT;
            button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, itemSize));
            button.setBackground(App.settingsStore.getAttrDrawable(R.attr.buttonBackground));
        } else if (BooleanUtils.isTrue(item.visible)) {
            button.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        } else if (item.width != null) {
            button.setLayoutParams(new LinearLayout.LayoutParams(item.width.intValue(), itemSize));
        } else {
            button.setLayoutParams(new LinearLayout.LayoutParams(0, itemSize, 1.0F));
        }
        List subItems = item.subItems;
        // Click wiring matches fillBottomBar: popup for sub items, the activity for plain items,
        // and nothing for checkable or submenu items.
        if (subItems != null) {
            new PopupMenuBuilder(activity, button, subItems, true);
        } else if (item.checkable == null && !item.hasSubMenu()) {
            button.setOnClickListener(activity);
        }
        toolbar.addView(button);
    }

    /**
     * Puts the toolbar model in the stored order for the current menu item. Each stored id picks
     * the first ToolbarItem with that id from toolbarConfig, unknown ids are dropped, and a
     * repeated id gives a repeated item. For example, stored ids [7, 3, 9] with config items 3 and
     * 7 give [7, 3]. Without stored ids, or when isToolbarEnabled is false, the model is left
     * untouched.
     */
    public final void updateToolbarItems() {
        if (isToolbarEnabled()) {
            BaseActivity activity = this.activity;
            int[] orderSet = Equivalence.loadToolbarIds(activity, activity.getCurrentMenuItemId());
            if (ArrayUtil.hasItems(orderSet)) {
                ArrayList<ToolbarItem> changedList = new ArrayList<>();
                for (int firstId : orderSet) {
                    for (ToolbarItem toolbarItem : (ArrayList<ToolbarItem>) toolbarConfig.getItems()) {
                        if (toolbarItem.getId() == firstId) {
                            changedList.add(toolbarItem);
                            break;
                        }
                    }
                }

                ToolbarModel toolbarModel = getToolbarModel();
                toolbarModel.items = changedList;
                toolbarModel.rebuild();
            }
        }
    }

    /**
     * Closes the drawer anchored at the left edge; animate false closes it immediately.
     */
    public final void closeDrawer(boolean animate) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT, animate);
        }
    }

    /**
     * Create a toolbar button depending on {@link MenuItemInfo} type.
     *
     * @param item The menu item
     * @param vertical If the button should be vertical.
     * @return The button as {@link View}
     */
    public final View createButton(MenuItemInfo item, boolean vertical) {
        // Picks one of three view kinds. A submenu item becomes an inflated ManagedSpinner. An
        // item with no checkable, or with one of the three checkable types tested below, becomes a
        // ButtonCC. Any other checkable item becomes an inflated ManagedToggleButton, with
        // separate layouts for vertical and horizontal. Every kind takes the item's layoutResId as
        // its view id, plus a content description and a tooltip.
        BaseActivity activity = this.activity;
        boolean compact = compactMode;
        if (item.hasSubMenu()) {
            ManagedSpinner spinner = (ManagedSpinner) activity.getLayoutInflater().inflate(2131493054, null);
            spinner.setMenuItemInfo(item);
            spinner.setId(item.layoutResId);
            spinner.setSpinnerModel(item.subMenu);
            spinner.setContentDescription(ChordInfoHtml.getLabel(activity, item));
            // The same pixel padding, taken from one dimension, goes on all four sides of the
            // spinner.
            int padding = App.settingsStore.dimenToPx(2131166340);
            spinner.setPadding(padding, padding, padding, padding);
            ChordInfoHtml.showTooltip(activity, spinner, item);

            return spinner;
        } else {
            CheckableModel toggleModel = item.checkable;
            // These checkable types render as a ButtonCC that carries the toggle model, rather
            // than as a toggle button.
            boolean isToggleItem = toggleModel instanceof CheckableMenuItem || toggleModel instanceof IndexedItem || toggleModel instanceof IconCheckableModel;

            if (toggleModel == null || isToggleItem) {
                ButtonCC button = vertical ? new ButtonCC(activity, 0) : new ButtonCC(activity, null);
                button.setMenuItemInfo(item);
                button.setId(item.layoutResId);
                // Labels appear only outside compact mode and when the item's visible flag is not
                // TRUE.
                if (!compact && !BooleanUtils.isTrue(item.visible)) {
                    button.setText(item.getTitleResId());
                }
                // An icon resource wins over an icon drawable; with neither, the button has no
                // icon.
                if (item.getIconResId() != null) {
                    button.setIcon(item.getIconResId());
                } else if (item.getIcon() != null) {
                    button.setIconDrawable(item.getIcon());
                }
                if (isToggleItem) {
                    button.setToggleModel(item.checkable);
                }
                // The click handler is registered as the update listener before refresh, so the
                // first refresh already uses it.
                button.setOnUpdateUIListener(item.clickHandler);
                button.refresh();
                button.setContentDescription(ChordInfoHtml.getLabel(activity, item));
                ChordInfoHtml.showTooltip(activity, button, item);
                return button;
            } else {
                ManagedToggleButton button = vertical ? (ManagedToggleButton) activity.getLayoutInflater().inflate(2131493235, null) : (ManagedToggleButton) activity.getLayoutInflater().inflate(2131493234, null);
                button.setMenuItemInfo(item);
                button.setId(item.layoutResId);

                // Toggle items need a title resource, because a null title fails here when it is
                // unboxed.
                // The chord screens' icon-only action (ClickListener kind 0) has no title.
                String toggleText = item.getTitleResId() != null ? activity.getString(item.getTitleResId().intValue()) : null;
                // The on and off texts get the same label. In compact mode this happens only when
                // enabled is exactly Boolean.TRUE.
                if (!compact || Boolean.TRUE == item.enabled) {
                    button.setTextOn(toggleText);
                    button.setTextOff(toggleText);
                }
                button.setToggleModel(item.checkable);

                button.setContentDescription(ChordInfoHtml.getLabel(activity, item));
                ChordInfoHtml.showTooltip(activity, button, item);
                return button;
            }
        }
    }

    /**
     * Builds a vertical button for a sub bar: width WRAP_CONTENT for a submenu item or itemSize
     * otherwise, with full parent height. A ButtonCC has its text cleared and is refreshed, so it
     * shows only its icon.
     */
    public final View createSubButton(MenuItemInfo item, List subMenu) {
        BaseActivity activity = this.activity;
        // Create the button
        View button = createButton(item, true);
        button.setLayoutParams(new LinearLayout.LayoutParams(item.hasSubMenu() ? ViewGroup.LayoutParams.WRAP_CONTENT : itemSize, ViewGroup.LayoutParams.MATCH_PARENT));
        if (button instanceof ButtonCC) {
            ButtonCC buttonCC = (ButtonCC) button;
            buttonCC.textResId = null;
            buttonCC.textValue = null;
            buttonCC.refresh();
        }

        // A non-empty subMenu attaches a popup and returns at once. After that, checkable items
        // and submenu spinners get no click listener, and every other item sends its clicks to the
        // activity.
        if (NullSafeCollections.isNotEmpty(subMenu)) {
            new PopupMenuBuilder(activity, button, subMenu, true);
            return button;
        }
        if (item.checkable != null) {
            return button;
        }
        if (!item.hasSubMenu()) {
            button.setOnClickListener(activity);
        }

        return button;
    }

    /**
     * Creates the navigation list of the drawer on first use.
     */
    public final void initNavigation() {
        BaseActivity activity = this.activity;
        if (toolbarAdapter == null && navigationList != null) {
            if (toolbarConfig.containsSection(ActionPlacement.NAVIGATION)) {
                RecyclerView recyclerView = navigationList;
                ArrayList<MenuItemInfo> items = toolbarConfig.filterBySection(ActionPlacement.NAVIGATION);
                // The list is copied so the added entries never change the list that the config
                // returned.
                items = new ArrayList<MenuItemInfo>(items);
                // For the activity type checked here, DEFAULT_NAVIGATION and an item whose id
                // accepts maps to App.shutdown go last. Any other activity gets, at the top, an
                // item whose id accepts treats as back, followed by DEFAULT_NAVIGATION.
                if (activity instanceof BraviTroDroid) {
                    // Footer
                    items.add(MenuItemInfo.DEFAULT_NAVIGATION);
                    items.add(new MenuItemInfo(2131297135, 2131821321, 2131231187, ActionPlacement.NAVIGATION));
                } else {
                    items.add(0, MenuItemInfo.DEFAULT_NAVIGATION);
                    items.add(0, new MenuItemInfo(2131296559, 2131820774, 2131231127, ActionPlacement.NAVIGATION));
                }

                // The adapter's fields are set before update, so its first fill sees them. The
                // layout manager is a default vertical LinearLayoutManager.
                ToolbarAdapter adapter = new ToolbarAdapter();
                adapter.recyclerView = recyclerView;
                adapter.items = items;
                adapter.activity = activity;
                adapter.update();
                toolbarAdapter = adapter;
                navigationList.setAdapter(adapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                navigationList.setLayoutManager(layoutManager);
            }
        }
    }

    /**
     * Returns null when toolbarConfig is unset or when no item has this id.
     */
    public final MenuItemInfo findMenuItem(int viewId) {
        return toolbarConfig != null ? MenuBuilder2.findItemById(viewId, (ArrayList) toolbarConfig.data) : null;
    }

    /**
     * Created on the first call with null click and long-click listeners, then reused on every
     * later call.
     */
    public final ToolbarModel getToolbarModel() {
        if (toolbarModel == null) {
            ToolbarModel model = new ToolbarModel(activity, null);
            model.clickListener = null;
            model.longClickListener = null;
            toolbarModel = model;
        }
        return toolbarModel;
    }

    /**
     * Gives the same result as isSmallBottomBar, which already checks for a BOTTOM section.
     */
    public final boolean isBottomVisible() {
        return toolbarConfig.containsSection(ActionPlacement.BOTTOM) && isSmallBottomBar();
    }

    /**
     * Hides all four bars and the toolbar list after setting navigationHidden and refreshing the
     * view at the shared settings id, if that view is a Refreshable2. The footer is recomputed
     * last and ends up GONE, because bottomBar is now GONE.
     */
    public final void hideBars() {
        navigationHidden = true;
        View settingItems = activity.findViewById(2131298403);
        if (settingItems instanceof Refreshable2) {
            ((Refreshable2) settingItems).refresh();
        }
        bottomBar.setVisibility(View.GONE);
        bottomBar2.setVisibility(View.GONE);
        bottomBar3.setVisibility(View.GONE);
        bottomBar4.setVisibility(View.GONE);
        bottomRecyclerView.setVisibility(View.GONE);

        updateBottomVisibility();
    }

    /**
     * Without a cached value, the result is true only on API 24 and up. For a menu item whose
     * resource entry name is "m", the toolbar is enabled when "astbm" is true or missing, and
     * "aTbIdm" holds a non-blank list split at ';' that yields elements, such as "4;9".
     */
    public final boolean isToolbarEnabled() {
        if (toolbarEnabledCache != null) {
            return toolbarEnabledCache.booleanValue();
        }
        BaseActivity activity = this.activity;
        int curItemId = activity.getCurrentMenuItemId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (AppModels.appModel.getBoolean("astb" + StringUtils.getResourceName(activity, curItemId), true)) {
                String val = AppModels.appModel.getString("aTbId" + StringUtils.getResourceName(activity, curItemId), null);
                String[] values = StringUtils.isNotBlank(val) ? StringUtils.splitByChar(val, ';') : null;
                if (ArrayUtil.hasElements(values)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the fullscreen state in drawerLocked, then switches the system bars. Entering
     * fullscreen on API 35 and up turns off decor fitting before the bars are hidden with
     * swipe-to-reveal behavior. Leaving fullscreen shows the inset types in the numeric mask and
     * restores decor fitting afterwards.
     */
    public final void setFullscreen(boolean fullscreen) {
        drawerLocked = fullscreen;
        Activity activity = this.activity;
        final int sdkInt = Build.VERSION.SDK_INT;

        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM && fullscreen) {
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }

        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());

        if (controller != null) {
            androidx.core.view.WindowInsetsControllerCompat impl = controller;
            if (fullscreen) {
                impl.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                impl.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            } else {
                impl.show(519);
            }
        }
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !fullscreen) {
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
        }

        if (fullscreen) {
            // bottomBarLayout is set before updateHeader runs, because updateHeader reads its
            // visibility.
            bottomBarLayout.setVisibility(View.GONE);
            updateHeader();
            hideBars();
        } else {
            bottomBarLayout.setVisibility(View.VISIBLE);
            updateHeader();
            showBars();
        }
    }

    /**
     * Hide the bottom bar.
     *
     * @param hide {@code true} to hide, {@code false} otherwise.
     */
    /**
     * Whether the header takes room above the side bars; it shows while headerVisible is false
     * (see updateHeader).
     */
    public final boolean hasHeader() {
        return !headerVisible;
    }

    /**
     * The horizontal bottom bars are used only on small screens (see showBars).
     */
    public final boolean isBottomHidden() {
        return !isBottomVisible();
    }

    /**
     * Wide screens show the BOTTOM items in the side bars instead (see showBars).
     */
    public final boolean isSideBarEnabled() {
        return toolbarConfig.containsSection(ActionPlacement.BOTTOM) && !isSmallBottomBar();
    }

    /**
     * The footer's visibility is recomputed right away from bottomBar and the new flag.
     */
    public final void setBottomHidden(boolean hide) {
        bottomHidden = hide;
        updateBottomVisibility();
    }

    /**
     * The title is kept in titleText, so later refresh calls show it instead of the activity's
     * default title.
     */
    public final void setTitleResource(int titleResId) {
        this.titleText = activity.getString(titleResId);
        updateTitle();
    }

    /**
     * The drawer list is built the first time the drawer opens.
     */
    public final void openDrawer() {
        if (drawerLayout != null) {
            initNavigation();
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Wide screens, with BOTTOM items and isSmallBottomBar false, get bottomBar, plus bottomBar2
     * when a BOTTOM2 section exists. Small screens get bottomBar3 and bottomBar4. For example, a
     * 600 dp screen with BOTTOM and BOTTOM2 shows the first two, and a 360 dp phone with BOTTOM
     * shows the last two. Bars are only made visible here, never hidden. The footer is recomputed
     * after bottomBar changes, and the toolbar list is reloaded last.
     */
    public final void showBars() {
        navigationHidden = false;
        View settingItems = activity.findViewById(2131298403);
        if (settingItems instanceof Refreshable2) {
            ((Refreshable2) settingItems).refresh();
        }
        if (toolbarConfig.containsSection(ActionPlacement.BOTTOM) && !isSmallBottomBar()) {
            bottomBar.setVisibility(View.VISIBLE);
            if (toolbarConfig.containsSection(ActionPlacement.BOTTOM2) && !isSmallBottomBar()) {
                bottomBar2.setVisibility(View.VISIBLE);
            }
        }
        updateBottomVisibility();
        if (isBottomVisible()) {
            bottomBar3.setVisibility(View.VISIBLE);
            bottomBar4.setVisibility(View.VISIBLE);
        }
        updateBottomList();
    }

    /**
     * The header shows only while bottomBarLayout is VISIBLE and headerVisible is false; a layout
     * that is INVISIBLE or GONE hides it. bottomBarLayout and headerView must both be non-null.
     */
    public final void updateHeader() {
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            if (headerVisible) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }
}
