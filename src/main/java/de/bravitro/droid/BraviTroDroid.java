/*
 * Runs the app's home screen: a dashboard with one button per tool, placed either in a wrapping
 * layout or in a fixed-size layout inside a scroll view, depending on the editAutoScroll setting.
 * Incoming intents carry either a tool id extra or a redirect string; these open a tool activity
 * or set a plug-in instrument. The class also builds the toolbar and drawer menu. An edit mode
 * attaches one shared drag listener to the buttons and their containers, and moveToolBefore
 * rewrites and saves the tab order, then asks the handler to refresh. onAfterResume rebuilds the
 * dashboard and may show at most one campaign dialog. Back presses leave edit mode or close the
 * drawer first, and otherwise take two presses to exit.
 */
package de.bravitro.droid;

import unnamed.WebViewDialog;
import unnamed.StringFormat2;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import de.ralribex.droid.dim.DimActivity;
import de.ralribex.droid.widget.DashboardButton;
import de.ralribex.droid.widget.DashboardLayout;
import de.ralribex.droid.widget.DashboardLayoutFixedSize;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.triad.TriadActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.instrument.InstrumentTranslatorActivity;
import de.bravitro.droid.lyric.LyricsPadActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.practice.PracticeActivity;
import de.bravitro.droid.quiz.ear.EarQuizActivity;
import de.bravitro.droid.quiz.fret.FretboardQuizActivity;
import de.bravitro.droid.quiz.old.EarTrainingActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.key.KeyIdentifierActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.analyze.SongAnalyzerActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;
import de.bravitro.droid.timer.TimerActivity;
import de.bravitro.droid.tone.ToneGeneratorActivity;
import de.bravitro.droid.transpose.TransposeActivity;
import de.bravitro.droid.tuner.TunerActivity;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionCallback;
import unnamed.ActionClickListener2;
import unnamed.ActionDispatcher3;
import unnamed.ActionPlacement;
import unnamed.ActionRunnable2;
import unnamed.ActivityHelper;
import unnamed.ActivityTask;
import unnamed.AnalyticsInit;
import unnamed.App;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.AppStartup;
import unnamed.BaseActivity;
import unnamed.ViewDelegate2;
import unnamed.CampaignHelper;
import unnamed.CategoryTreeBuilder;
import unnamed.Check;
import unnamed.ChordNameSettings;
import unnamed.ChordVariations;
import unnamed.NullSafeCollections;
import unnamed.ItemActionHandler;
import unnamed.DelayedExecutor;
import unnamed.DragListener;
import unnamed.EditorSettings;
import unnamed.BackupManager;
import unnamed.FileUtils;
import unnamed.HelpEntry;
import unnamed.IntentRunnable;
import unnamed.InterruptionBudget;
import unnamed.LayoutWatcher;
import unnamed.ListPickerDialog;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.MultiCallback;
import unnamed.NavigationController;
import unnamed.PermissionHelper31;
import unnamed.PopupMenuBuilder;
import unnamed.PreferenceKey;
import unnamed.ProFeature;
import unnamed.PurchaseState;
import unnamed.ProductInfo;
import unnamed.RateInfo;
import unnamed.ResourceConfig;
import unnamed.SetListKeyMapper;
import unnamed.SettingsStore;
import unnamed.BraviTroPurchaseManager;
import unnamed.StartupLog;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import unnamed.Strings2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedValue;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;
import unnamed.TimeUtils;
import unnamed.DialogUtil;
import unnamed.ToolCatalog;
import unnamed.ToolDashboardHandler;
import unnamed.ToolbarAction;
import unnamed.Utils;
import unnamed.ViewDelegate2;

public class BraviTroDroid extends BaseActivity {

    public static final int DEFAULT_TOOL = 0;
    /**
     * Created once in the constructor so that onPause can remove the same instance that
     * onAfterResume posts.
     */
    public final ActivityTask delayedTask;
    /**
     * Whichever of dashboardLayout or fixedDashboardLayout currently holds the buttons.
     * initContent and refreshDashboard choose it from editAutoScroll, and every child is expected
     * to be a DashboardButton.
     */
    public ViewGroup activeLayout;
    public View bottomView;
    public DashboardLayout dashboardLayout;
    public DashboardLayoutFixedSize fixedDashboardLayout;
    public View headerView;
    public View leftView;
    public ScrollView scrollView;
    public TextView versionText;
    public ToolDashboardHandler toolManager;
    /**
     * True only while initContent hands the launch intent to handleIntentExtras, and only if the
     * version checks returned true. While set, the start-screen jump there is skipped.
     */
    public boolean startupRunning;
    public final long startTime;
    /**
     * Tool to open when openPendingTool runs. getForcedOrientation fills it from the start-screen
     * setting, but only when that setting is positive.
     */
    public int pendingToolId;
    /**
     * Decides whether a start-screen runnable built in handleIntentExtras runs at once or is
     * parked in pendingTask.
     */
    public boolean resumed;

    /** Runs the task once the screen has drawn its first frame (after the current layout pass). */
    public final void runOnFirstFrame(Runnable task) {
        getWindow().getDecorView().post(task);
    }
    public IntentRunnable pendingTask;
    /**
     * Ids of the inflated buttons, in display order. Rebuilt on every refreshDashboard.
     */
    public ArrayList toolIds;
    /**
     * Created lazily the first time edit mode needs it, then reused on each later attach.
     */
    public DragListener dragListener;
    public boolean editMode;
    public ActionDispatcher3 menuClickListener;
    /**
     * Set by the first back press and cleared by accepts, handleIntentExtras and onAfterResume.
     * Any of these between two presses therefore restarts the two-press exit.
     */
    public boolean exitPending;

    public BraviTroDroid() {
        // Tag 0 picks this task's behaviour inside ActivityTask.
        delayedTask = new ActivityTask(this, 0);
        // Uptime in milliseconds, taken when the activity object is constructed.
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public final int getHelpId() {
        // The same help id is passed to ResourceConfig in createActivityInfo.
        return 59980;
    }

    public final void initializeApp() {
        // Each step is logged before it runs, so the startup log shows how far initialization got.
        StartupLog.logStep("Init");
        App.init(this);

        StartupLog.logStep("Firebase");
        AnalyticsInit.init(this);

        // Task 4 is posted to run two seconds after the synchronous init steps.
        runOnMainHandlerDelayed(new ActivityTask(this, 4), 2000L);

        StartupLog.logStep("ActivitySetTheme");
        // Locale settings are applied before the theme is.
        applyLocaleSettings();
        ThemeUtil.applyTheme(this);
        StartupLog.logStep("Splash end");
    }

    public final boolean isDashboardView(View view) {
        // True only for the three containers that can receive a drop. It is false for the tool
        // buttons and for bottomView.
        return view == dashboardLayout || view == fixedDashboardLayout || view == scrollView;
    }

    /**
     * A tool dropped on the dashboard itself (not on a tile) takes the place of the tile under
     * the drop point; a drop beside every tile changes nothing.
     */
    public final void handleDropZoneDrop(View zone, DragEvent event, int toolId) {
        // Drag coordinates are relative to the view that received the event (zone). Button hit
        // rects are in activeLayout coordinates.
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (zone == scrollView) {
            // the layout scrolls inside the scroll view
            x += scrollView.getScrollX();
            y += scrollView.getScrollY();
        }
        Rect bounds = new Rect();
        // Only the first button whose hit rect contains the point is used, and dropToolOn receives
        // the dragged id and that button's id.
        for (int i = 0; i < activeLayout.getChildCount(); i++) {
            View child = activeLayout.getChildAt(i);
            child.getHitRect(bounds);
            if (child instanceof DashboardButton && bounds.contains(x, y)) {
                toolManager.dropToolOn(toolId, ((DashboardButton) child).getToolInfo().toolId);
                return;
            }
        }
    }

    public final void setDashboardDragListener(View.OnDragListener onDragListener) {
        // The cast requires every child of activeLayout to be a DashboardButton. Passing null
        // detaches the listener.
        for (int i = 0; i < activeLayout.getChildCount(); i++) {
            ((DashboardButton) activeLayout.getChildAt(i)).setOnDragListener(onDragListener);
        }
        bottomView.setOnDragListener(onDragListener);

        // Both layouts and the scroll view are set whichever is active, so a later layout switch
        // needs no extra wiring.
        dashboardLayout.setOnDragListener(onDragListener);
        fixedDashboardLayout.setOnDragListener(onDragListener);
        scrollView.setOnDragListener(onDragListener);
    }

    public final void refreshDashboard() {
        // Listeners are detached from the current buttons before they are removed. The re-attach
        // at the end covers the new buttons.
        if (editMode) {
            setDashboardDragListener(null);
        }
        // The old active layout is emptied before activeLayout may switch, so the hidden layout
        // never keeps stale buttons.
        activeLayout.removeAllViews();
        // With editAutoScroll on, the fixed-size layout is used and only the scroll view is
        // visible. Otherwise the wrapping layout is shown directly.
        if (AppModels.appStore.editAutoScroll) {
            activeLayout = fixedDashboardLayout;
            dashboardLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            activeLayout = dashboardLayout;
            dashboardLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        ArrayList<HelpEntry> toolInfos = toolManager.getSortedToolInfos();
        // This hint is scheduled only with more than 22 tools and more than 60000 ms since
        // lastUpdateCheck, which initContent sets at startup. Example: 23 tools and a check 90 s
        // ago gives 90000 > 60000, so task 1 is posted after 200 ms, if shouldShow also agrees.
        if (toolInfos.size() > 22) {
            SettingsStore settingsStore = AppModels.appModel;
            if (System.currentTimeMillis() - settingsStore.lastUpdateCheck > 60000L && WebViewDialog.shouldShow(PreferenceKey.CONFIGURE_HOME_SCREEN)) {
                DelayedExecutor.runDelayed(200L, this, new ActivityTask(this, 1));
            }
        }
        toolIds = new ArrayList();
        for (HelpEntry toolInfo : toolInfos) {
            ViewGroup viewGroup = activeLayout;
            // Inflated with a null parent, so addView applies the layout's default layout params.
            DashboardButton dashboardButton = (DashboardButton) getLayoutInflater().inflate(2131492942, null);
            dashboardButton.setToolInfo(toolInfo);
            dashboardButton.setLines(1);
            // toolManager is both the click and the long-click listener for every tool button.
            dashboardButton.setOnClickListener(toolManager);
            dashboardButton.setOnLongClickListener(toolManager);
            viewGroup.addView(dashboardButton);
            // Kept in the same order as the buttons added to the layout.
            toolIds.add(Integer.valueOf(toolInfo.toolId));
        }
        // Both calls are needed so the layout measures and draws the newly added children.
        activeLayout.invalidate();
        activeLayout.requestLayout();
        // New buttons carry no drag listener, so it is attached again while edit mode is on.
        if (editMode) {
            if (dragListener == null) {
                dragListener = new DragListener(1, this);
            }
            setDashboardDragListener(dragListener);
        }
    }

    @Override
    public final int getForcedOrientation() {
        // This also records the start screen as a side effect, while always returning 0.
        int i = AppModels.appModel.startScreen;
        if (i > 0) {
            pendingToolId = i;
        }
        return 0;
    }

    public final void updateFullscreenViews() {
        // In edit mode the header, bottom and left views are shown, view 2131297569 is hidden, and
        // the navigation controller gets fullscreenMode = true with icon2 invisible. Outside edit
        // mode every one of these is reversed.
        if (editMode) {
            View view = headerView;
            // headerView and leftView may be null and are checked. bottomView is used without a
            // check, so the layout must contain it.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            bottomView.setVisibility(View.VISIBLE);
            View view2 = leftView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            navigationController.activity.findViewById(2131297569).setVisibility(View.GONE);
            NavigationController navigationController = this.navigationController;
            navigationController.fullscreenMode = true;
            navigationController.icon2.setVisibility(View.INVISIBLE);
            return;
        }
        View view3 = headerView;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        bottomView.setVisibility(View.GONE);
        View view4 = leftView;
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        }
        navigationController.activity.findViewById(2131297569).setVisibility(View.VISIBLE);
        NavigationController navigationController2 = this.navigationController;
        navigationController2.fullscreenMode = false;
        navigationController2.icon2.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getTitleResId() {
        return 2131822831;
    }

    public final void updateTitle() {
        String v2;
        BraviTroPurchaseManager playerService = App.playerService;
        AppContext2 featureStore = playerService.featureStore;
        // Title precedence: a launchable plug-in first, then, when features are restricted, the
        // unlimited product, a subscription, any registered product whose id starts with
        // "bravitro_plus_20", single owned features in a fixed order, and finally the app name
        // with a suffix.
        if (playerService.isPluginLaunchable()) {
            v2 = Strings2.concat("s.mart ", App.instrumentManager.getInstrumentName((String) App.playerService.pluginStore.key));
        } else if (featureStore.isRestricted()) {
            HashSet purchasedProducts = playerService.purchasedProducts;
            // Either of two product ids counts as owning the unlimited product.
            if (purchasedProducts.contains("de.bravitro.droid.plus.unlimited.action.MAIN")
                    || purchasedProducts.contains("bravitro_plus_unlimited_1_0_0")) {
                v2 = App.getString(2131822895);
            } else if (playerService.hasSubscription()) {
                v2 = App.getString(2131822868);
            } else {
                boolean plusSubscribed = false;
                // Iterates over a copy of registeredProducts and stops at the first matching
                // prefix.
                Iterator it = new ArrayList((HashSet) featureStore.registeredProducts).iterator();
                while (it.hasNext()) {
                    if (((ProductInfo) it.next()).productId.startsWith("bravitro_plus_20")) {
                        plusSubscribed = true;
                        break;
                    }
                }
                if (plusSubscribed) {
                    v2 = App.getString(2131822867);
                } else if (playerService.songbookOwned) {
                    v2 = App.getString(2131822892);
                } else if (playerService.quizFretboardOwned) {
                    v2 = App.getString(2131822883);
                } else if (playerService.patternOwned) {
                    v2 = App.getString(2131822888);
                } else if (playerService.songAnalyzerOwned) {
                    v2 = App.getString(2131822890);
                } else if (playerService.drumMachineOwned) {
                    v2 = App.getString(2131822880);
                } else {
                    v2 = App.getString(2131822831) + " " + App.getString(2131820545);
                }
            }
        } else {
            // When features are not restricted and no plug-in is launchable, v2 stays null and the
            // current title is kept.
            v2 = null;
        }
        if (v2 != null) {
            setTitle(v2);
        }

        TextView textView = versionText;
        // The version label follows the same three-way choice as the title: plug-in instrument
        // name, restricted suffix, or plain text.
        String v = App.playerService.isPluginLaunchable() ? Strings2.concat("V13.13 ", App.instrumentManager.getInstrumentName((String) App.playerService.pluginStore.key)) : App.playerService.featureStore.isRestricted() ? "V13.13 " + getString(2131822283) : "V13.13";
        textView.setText(v);
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131297319;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.BACKUP;
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Created once. showExport is switched off only at creation, so the cached delegate keeps
        // that setting.
        if (contentDelegate == null) {
            contentDelegate = new ToolbarAction(this, 0);
            contentDelegate.showExport = false;
        }
        return contentDelegate;
    }

    @Override
    public final void updateUI() {
        // The title and fullscreen views are refreshed after the base class has updated the UI.
        super.updateUI();
        updateTitle();
        updateFullscreenViews();
    }

    @Override
    public final int getIconResId() {
        return 2131231319;
    }

    @Override
    public final void handleIntentExtras(Intent intent) {
        super.handleIntentExtras(intent);
        App.logger.info("handleIntent: " + intent);
        // Any new intent cancels a pending exit, so the next back press only arms it again.
        exitPending = false;
        if (intent.hasExtra("EXTRA_TOOL_ID")) {
            int intExtra = intent.getIntExtra("EXTRA_TOOL_ID", -1);
            App.logger.info("Intent received to open tool with key: " + intExtra);
            // The extra is removed before the tool opens, so passing the same Intent object in
            // again does not reopen it.
            intent.removeExtra("EXTRA_TOOL_ID");
            HelpEntry toolInfo = ToolCatalog.findToolById(intExtra);
            // An unknown tool id does not return here. It falls through to redirect handling.
            if (toolInfo != null) {
                accepts(toolInfo.toolId);
                return;
            }
        }
        Bundle extras = intent.getExtras();
        if (extras == null || extras.getString("redirectActivitiy") == null) {
            // Without a redirect, the start-screen jump is skipped while startup is running or
            // when the guitarTabLines flag is off.
            if (this.startupRunning || !AppModels.appModel.guitarTabLines) {
                return;
            }
            int i = AppModels.appModel.startScreen;
            if (i > 0) {
                // Runs immediately once resumed. Otherwise it is stored in pendingTask and the
                // method returns.
                IntentRunnable runnable = new IntentRunnable(i, 5, this);
                if (this.resumed) {
                    runnable.run();
                    return;
                } else {
                    this.pendingTask = runnable;
                    return;
                }
            }
            return;
        }
        String string = extras.getString("redirectActivitiy");
        App.logger.info(Strings2.concat("Handle intent to redirect: ", string));
        // Each tool accepts a short alias and an action string, and forwards the intent's extras
        // to the target activity. An unknown string reaches the default branch and is ignored.
        switch (string) {
            case "de.bravitro.droid.plug.inst.bass7.action.MAIN":
            case "de.bravitro.droid.plug.inst.bass6.action.MAIN":
            case "de.bravitro.droid.plug.inst.charango.action.MAIN":
            case "de.bravitro.droid.plug.inst.waldzither.action.MAIN":
            case "de.bravitro.droid.plug.inst.bass5.action.MAIN":
            case "de.bravitro.droid.plug.inst.baglama.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitararchtop.action.MAIN":
            case "de.bravitro.droid.plug.inst.banjo5.action.MAIN":
            case "de.bravitro.droid.plug.inst.resonator.action.MAIN":
            case "de.bravitro.droid.plug.inst.mandola.action.MAIN":
            case "de.bravitro.droid.plug.inst.rebec.action.MAIN":
            case "de.bravitro.droid.plug.inst.oud.action.MAIN":
            case "de.bravitro.droid.plug.inst.electric_guitar8.action.MAIN":
            case "de.bravitro.droid.plug.inst.electric_guitar7.action.MAIN":
            case "de.bravitro.droid.plug.inst.cigarbox.action.MAIN":
            case "de.bravitro.droid.plug.inst.cavaquinho.action.MAIN":
            case "de.bravitro.droid.plug.inst.cello.action.MAIN":
            case "de.bravitro.droid.plug.inst.bouzouki.action.MAIN":
            case "de.bravitro.droid.plug.inst.violin.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitarclassic.action.MAIN":
            case "de.bravitro.droid.plug.inst.electric_guitar5.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitalele.action.MAIN":
            case "de.bravitro.droid.plug.inst.banjo.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitarelectric.action.MAIN":
            case "de.bravitro.droid.plug.inst.balalaika.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitarsynth.action.MAIN":
            case "de.bravitro.droid.plug.inst.lute.action.MAIN":
            case "de.bravitro.droid.plug.inst.mandolin.action.MAIN":
            case "de.bravitro.droid.plug.inst.cimbalom.action.MAIN":
            case "de.bravitro.droid.plug.inst.pipa.action.MAIN":
            case "de.bravitro.droid.plug.inst.cumbus.action.MAIN":
            case "de.bravitro.droid.plug.inst.veena.action.MAIN":
            case "de.bravitro.droid.plug.inst.baritone.action.MAIN":
            case "de.bravitro.droid.plug.inst.ukulele.action.MAIN":
            case "de.bravitro.droid.plug.inst.dramyin.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitaracoustic.action.MAIN":
            case "de.bravitro.droid.plug.inst.bass.action.MAIN":
            case "de.bravitro.droid.plug.inst.guitar.action.MAIN":
            case "de.bravitro.droid.plug.inst.tenor.action.MAIN":
            case "de.bravitro.droid.plug.inst.dulcimer.action.MAIN":
            case "de.bravitro.droid.plug.inst.mandocello.action.MAIN":
            case "de.bravitro.droid.plug.inst.viola.action.MAIN":
            case "de.bravitro.droid.plug.inst.fiddle.action.MAIN": {
                // All plug-in instrument action strings share this branch. The chosen one becomes
                // the single stored plug-in.
                BraviTroPurchaseManager playerService = App.playerService;
                App.logger.info("Set PlugInstrument: ".concat(string));
                AppContext2 pluginStore = playerService.pluginStore;
                // The listed plug-in keys are cleared first so that no earlier selection stays in
                // pluginStore beside the new one.
                pluginStore.remove("de.bravitro.droid.plug.inst.baglama.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.balalaika.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.banjo.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.banjo5.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.baritone.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.bass.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.bass5.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.bass6.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.bass7.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.bouzouki.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.cavaquinho.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.cello.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.charango.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.cigarbox.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.cimbalom.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.cumbus.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.dramyin.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.dulcimer.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.fiddle.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitalele.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitar.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.electric_guitar5.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.electric_guitar7.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.electric_guitar8.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitaracoustic.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitararchtop.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitarelectric.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitarclassic.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.guitarsynth.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.lute.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.mandocello.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.mandola.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.mandolin.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.oud.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.pipa.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.rebec.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.resonator.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.tenor.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.ukulele.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.veena.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.viola.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.violin.action.MAIN");
                pluginStore.remove("de.bravitro.droid.plug.inst.waldzither.action.MAIN");
                // pluginStore keeps the derived instrument key, which updateTitle reads, and the
                // raw action string.
                String instrumentKey = AppContext2.toInstrumentKey(string);
                pluginStore.key = instrumentKey;
                pluginStore.value = string;
                AppModels.setInstrument(instrumentKey);
                // The plug-in product is marked Installed after the instrument model has been
                // switched.
                playerService.registerProductState("bravitro_instrument_plug_1_0_0", PurchaseState.Installed);
                return;
            }
            case "drumMachine":
            case "de.bravitro.droid.drumMachine.action.MAIN":
                AppNavigator.openDrumMachine(this, true);
                return;
            case "de.bravitro.droid.practice.action.MAIN":
            case "practice":
                AppNavigator.startActivitySafely(this, PracticeActivity.class, intent.getExtras(), new int[0]);
                return;
            case "chordProgression":
            case "de.bravitro.droid.chordprogression.action.MAIN":
                AppNavigator.startActivitySafely(this, ChordProgressionActivity.class, intent.getExtras(), new int[0]);
                return;
            case "songWriter":
            case "de.bravitro.droid.plug.song.writer.action.MAIN":
                AppNavigator.startActivitySafely(this, SongWriterActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.arpeggio.action.MAIN":
            case "arpeggio":
                AppNavigator.startActivitySafely(this, ArpeggioActivity.class, intent.getExtras(), new int[0]);
                return;
            case "transposer":
            case "de.bravitro.droid.transpose.action.MAIN":
                AppNavigator.startActivitySafely(this, TransposeActivity.class, intent.getExtras(), new int[0]);
                return;
            case "earTraining":
            case "de.bravitro.droid.quiz.old.action.MAIN":
                AppNavigator.startActivitySafely(this, EarTrainingActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.plug.instrument.translator.action.MAIN":
            case "instrumentTranslator":
                AppNavigator.startActivitySafely(this, InstrumentTranslatorActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.plus.pattern.action.MAIN":
            case "pattern":
                AppNavigator.startActivitySafely(this, PatternActivity.class, intent.getExtras(), new int[0]);
                return;
            case "quiz.fretboard":
            case "de.bravitro.droid.plus.quiz.fretboard.action.MAIN":
                AppNavigator.startActivitySafely(this, FretboardQuizActivity.class, intent.getExtras(), new int[0]);
                return;
            case "circleOfFifth":
            case "de.bravitro.droid.cof.action.MAIN":
                AppNavigator.startActivitySafely(this, CircleOfFifthActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.plug.quiz.ear.action.MAIN":
            case "quiz.ear":
                AppNavigator.startActivitySafely(this, EarQuizActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.plug.songbook.action.MAIN":
            case "de.bravitro.droid.plus.songbook.action.MAIN":
            case "songbook":
                AppNavigator.startActivitySafely(this, SongActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.chordpad.action.MAIN":
            case "chordpad":
                AppNavigator.openChordPad(this, true);
                return;
            case "de.bravitro.droid.drumKit.action.MAIN":
            case "drumKit":
                AppNavigator.openDrumKit(this, true);
                return;
            case "de.bravitro.droid.virtual.action.MAIN":
            case "virtual":
                AppNavigator.startActivitySafely(this, VirtualInstrumentActivity.class, intent.getExtras(), new int[0]);
                return;
            case "lyricspad":
            case "de.bravitro.droid.lyricspad.action.MAIN":
                AppNavigator.startActivitySafely(this, LyricsPadActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.tonegenerator.action.MAIN":
            case "toneGenerator":
                AppNavigator.startActivitySafely(this, ToneGeneratorActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.plus.songanalyzer.action.MAIN":
            case "songanalyzer":
                AppNavigator.startActivitySafely(this, SongAnalyzerActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.chord.action.MAIN":
            case "chord":
                AppNavigator.startActivitySafely(this, ChordChooseActivity.class, intent.getExtras(), new int[0]);
                return;
            case "chord.name":
            case "de.bravitro.droid.chord.name.action.MAIN":
                // Without the CHORD_PIANO feature, layoutMode is reset to 0 and saved before the
                // activity starts, so it opens in that mode.
                if (!App.playerService.hasFeature(ProFeature.CHORD_PIANO)) {
                    ChordNameSettings chordNameSettings = AppModels.getChordName();
                    chordNameSettings.layoutMode = 0;
                    chordNameSettings.save();
                }
                // Unlike the other redirects, this one starts the activity without the intent's
                // extras.
                AppNavigator.startActivitySafely(this, ChordNameActivity.class, null);
                return;
            case "dim":
                AppNavigator.startActivitySafely(this, DimActivity.class, intent.getExtras(), new int[0]);
                return;
            case "key":
            case "de.bravitro.droid.key.action.MAIN":
                AppNavigator.startActivitySafely(this, KeyIdentifierActivity.class, intent.getExtras(), new int[0]);
                return;
            case "de.bravitro.droid.tuner.action.MAIN":
            case "tuner":
                AppNavigator.startActivitySafely(this, TunerActivity.class, intent.getExtras(), new int[0]);
                return;
            case "metro":
            case "de.bravitro.droid.metro.action.MAIN":
                AppNavigator.startActivitySafely(this, MetronomeActivity.class, intent.getExtras(), new int[0]);
                return;
            case "scale":
            case "de.bravitro.droid.scale.action.MAIN":
                AppNavigator.startActivitySafely(this, ScaleActivity.class, intent.getExtras(), new int[0]);
                return;
            case "timer":
            case "de.bravitro.droid.timer.action.MAIN":
                AppNavigator.startActivitySafely(this, TimerActivity.class, intent.getExtras(), new int[0]);
                return;
            case "triad":
            case "de.bravitro.droid.triad.action.MAIN":
                AppNavigator.startActivitySafely(this, TriadActivity.class, intent.getExtras(), new int[0]);
                return;
            default:
                break;
        }
    }

    @Override
    public final boolean accepts(int i) {
        // Any menu or tool action cancels a pending back-press exit.
        exitPending = false;
        switch (i) {
            case 2131296471: {
                ToolDashboardHandler toolDashboardHandler = toolManager;
                View view = findViewById(2131296471);
                BaseActivity activity = toolDashboardHandler.activity;
                ArrayList list = new ArrayList();
                // The popup lists only tools that are visible and whose resource name is in
                // selectedLanguages, each tool placed at BOTTOM.
                for (HelpEntry toolInfo : (List<HelpEntry>) toolDashboardHandler.toolInfos) {
                    if (ToolDashboardHandler.isToolVisible(toolInfo)) {
                        EditorSettings editorSettings = AppModels.appStore;
                        if (editorSettings.selectedLanguages.contains(toolInfo.resourceName)) {
                            list.add(new MenuItemInfo(toolInfo.toolId, toolInfo.titleRes, toolInfo.getThemedIconResId(activity), ActionPlacement.BOTTOM));
                        }
                    }
                }
                PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(activity, view, list, false);
                // Choices in the popup go back to toolDashboardHandler through callback tag 11.
                popupMenuBuilder.listener = new ActionCallback(11, toolDashboardHandler);
                popupMenuBuilder.show();
                return true;
            }
            case 2131297012:
            case 2131297942:
                // Both ids toggle edit mode and consume the action without reaching the base
                // class.
                toggleDragMode();
                return true;
            case 2131297910:
            case 2131297913:
                // The resource name of the menu id is recorded. The break then lets super.accepts
                // handle the same id as well.
                AppModels.appStore.addLanguage(StringUtils.getResourceName(this, i));
                break;
            case 2131298302: {
                // Offers two sort orders. The choice returns to this activity with request code 3.
                ListPickerDialog listPickerDialog = new ListPickerDialog(this, this, getString(2131822951), new String[]{"A-Z", "Z-A"}, 3);
                listPickerDialog.iconResId = 2131231325;
                listPickerDialog.show();
                return true;
            }
            default:
                break;
        }
        // Tool ids from handleIntentExtras, openPendingTool and onSwipeUp end up here, as do all
        // other unmatched ids.
        return super.accepts(i);
    }

    @Override
    public final void onSwipeRight() {
        navigationController.openDrawer();
    }

    @Override
    public final boolean isGestureEnabled() {
        // Gestures are off while the scroll-view layout is active, or while the left drawer is
        // open. A missing DrawerLayout counts as closed.
        if (!AppModels.appStore.editAutoScroll) {
            DrawerLayout drawerLayout = navigationController.drawerLayout;
            View view;
            boolean drawerOpen;
            if (drawerLayout != null) {
                drawerOpen = drawerLayout.isDrawerOpen(Gravity.LEFT);
            } else {
                drawerOpen = false;
            }
            if (!drawerOpen) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        if (editMode) {
            toggleDragMode();
            return true;
        }
        DrawerLayout drawerLayout = navigationController.drawerLayout;
        View view;
        boolean drawerOpen;
        if (drawerLayout != null) {
            drawerOpen = drawerLayout.isDrawerOpen(Gravity.LEFT);
        } else {
            drawerOpen = false;
        }
        if (drawerOpen) {
            navigationController.closeDrawer(true);
            return true;
        } else if (exitPending) {
            // On the second press the lifecycle helper is destroyed and the app shut down before
            // the process ends with status 0.
            if (lifecycleHelper != null) {
                getLifecycleHelper().destroy();
            }
            App.shutdown(this);
            Runtime.getRuntime().exit(0);
            return true;
        } else {
            // A second back press within this state exits the app
            exitPending = true;
            // The first press only arms exitPending and shows an info message.
            DialogUtil.show(this, getString(2131822298), false, MessageType.Info);
            return true;
        }
    }

    @Override
    public final void initContent() {
        // The content view must be set before any findViewById call below.
        setContentView(2131493195);
        boolean success = true;
        setGestureFlags(true, true, true, true);
        // Registers this activity as the global app activity before the tool handler is built.
        App.app = this;
        toolManager = new ToolDashboardHandler(this);
        toolManager.dashboardRefresher = new CategoryTreeBuilder(this, 0);
        if (menuClickListener == null) {
            // Created only once, so re-running initContent keeps the same listener instance.
            menuClickListener = new ActionDispatcher3(25, this);
        }
        toolManager.activityHolder = menuClickListener;
        TextView textView = (TextView) findViewById(2131298697);
        versionText = textView;
        textView.setOnClickListener(new ActionClickListener2(14, this));
        dashboardLayout = (DashboardLayout) findViewById(2131296930);
        dashboardLayout.setClickable(true);
        fixedDashboardLayout = (DashboardLayoutFixedSize) findViewById(2131296931);
        fixedDashboardLayout.setClickable(true);
        scrollView = (ScrollView) findViewById(2131296932);
        // This choice must match refreshDashboard's so the first refresh empties the right layout.
        activeLayout = AppModels.appStore.editAutoScroll ? fixedDashboardLayout : dashboardLayout;
        headerView = findViewById(2131296471);
        bottomView = findViewById(2131297006);
        leftView = findViewById(2131297012);
        AppStartup startup = new AppStartup();
        startup.activity = this;
        try {
            // Sets lastUpdateCheck, which the 60000 ms check in refreshDashboard and the 20000 ms
            // check in onAfterResume measure from.
            AppModels.appModel.lastUpdateCheck = TimeUtils.now();
            App.mediaPlayer.count = 5;
            int i = AppModels.appModel.versionCode;
            // A stored versionCode of 0 uses checkAutomaticBackup's result, and a value below
            // 13131 shows the what's-new screen and keeps success true. Any other value increments
            // and saves two counters and sets success to false.
            if (i == 0) {
                success = startup.checkAutomaticBackup();
            } else if (i < 13131) {
                startup.showWhatsNew();
            } else {
                SettingsStore settingsStore = AppModels.appModel;
                settingsStore.tunerVisualization++;
                settingsStore.save(null);
                SettingsStore settingsStore2 = AppModels.appModel;
                settingsStore2.tunerInputSource++;
                settingsStore2.save(null);
                success = false;
            }
        } catch (Exception e) {
            App.logger.logException(e);
            success = false;
        }
        startupRunning = success;
        BackupManager errorReporter = App.uncaughtHandler;
        File file = FileUtils.getExternalFilesDirectory();
        // Crash text is only read when the "error" directory and the crash info file both exist.
        // An empty text posts nothing.
        if (new File(file, "error").isDirectory() && errorReporter.getCrashInfoFile().exists()) {
            String errorText = FileUtils.readFileText(errorReporter.getCrashInfoFile(), "UTF-8");
            if (!StringUtils.isNullOrEmpty(errorText)) {
                ActivityHelper.runOnUiThreadSafely(errorReporter.activity, new ActionRunnable2(27, errorReporter, errorText));
            }
        }
        // Task 2 runs once the decor view has been laid out.
        LayoutWatcher.whenLaidOut(getWindow().getDecorView(), new ActivityTask(this, 2));
        // The launch intent is handled while startupRunning still holds the startup result, and
        // the flag is cleared right after.
        handleIntentExtras(getIntent());
        startupRunning = false;
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.add(2131296471, null, 2131231115, ActionPlacement.TOP, null);
        menu.add(2131297006, null, 2131231167, ActionPlacement.TOP, null);
        NavigationController navigationController = this.navigationController;
        // iconSize is computed only while unset. Example: a 360 dp wide screen gives (360 - 200) /
        // 40 = 4, so the third TOP item is added. A 280 dp screen gives 2, so it is left out.
        if (navigationController.iconSize <= 0) {
            navigationController.iconSize = (App.sensorHelper.getScreenWidthDp() - 200) / 40;
        }
        if (navigationController.iconSize > 2) {
            menu.add(2131297012, null, 2131231146, ActionPlacement.TOP, null);
        }
        // HIDDEN items are added after the TOP items, and the drawer items follow in groups.
        menu.add(2131298619, 2131823350, 2131231355, ActionPlacement.HIDDEN, null).setToolbar();
        menu.add(2131297942, 2131822524, 2131231178, ActionPlacement.HIDDEN, null).setToolbar();
        menu.add(2131298302, 2131822951, 2131231325, ActionPlacement.HIDDEN, null).setToolbar();
        menu.add(2131296502, 2131823105, 2131231348, ActionPlacement.HIDDEN, null).setToolbar();
        menu.add(2131298112, 2131822670, 2131231117, ActionPlacement.NAVIGATION, null).setOnLongClick(new Check(27));
        menu.add(2131297383, 2131821598, 2131231220, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297910, 2131822472, 2131231334, ActionPlacement.NAVIGATION, null);
        menu.add(2131297913, 2131822479, 2131231320, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296563, 2131820788, 2131231137, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298486, 2131823052, 2131231340, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298202, 2131822717, 2131231315, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297754, 2131822151, 2131231282, ActionPlacement.NAVIGATION, null).setOnLongClick(new MultiCallback(19));
        menu.add(2131297755, 2131823087, 2131231170, ActionPlacement.NAVIGATION, null).setOnLongClick(new MultiCallback(20));
        // One shared separator instance is added between the drawer groups.
        MenuItemInfo separator = MenuItemInfo.DEFAULT_NAVIGATION;
        menu.addItem(separator);
        menu.add(2131297730, 2131822113, 2131231259, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.addItem(separator);
        menu.add(2131297406, 2131821619, 2131231207, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.addItem(separator);
        menu.add(2131298117, 2131822679, 2131231310, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298275, 2131822934, 2131231324, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298276, 2131822899, 2131231322, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298296, 2131822932, 2131231323, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297514, 2131821767, 2131231237, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.addItem(separator);
        menu.add(2131296707, 2131820971, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296716, 2131820942, 2131231151, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296710, 2131821178, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296718, 2131822189, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297275, 2131821492, 2131231197, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297276, 2131821493, 2131231147, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296719, 2131820950, 2131231152, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296723, 2131820956, 2131231153, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296711, 2131820936, 2131231171, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298649, 2131823368, 2131231359, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.addItem(separator);
        menu.add(2131297999, 2131822607, 2131231302, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298007, 2131822609, 2131231302, ActionPlacement.NAVIGATION, null);
        menu.add(2131298004, 2131821354, 2131231302, ActionPlacement.NAVIGATION, null);
        menu.add(2131298017, 2131822600, 2131231303, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298022, 2131822603, 2131231262, ActionPlacement.NAVIGATION, null).setActivator(new ViewDelegate2(1, new MultiCallback(9)));
        menu.addItem(separator);
        menu.add(2131298652, 2131823375, 2131231361, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297870, 2131822290, 2131231281, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297811, 2131822220, 2131231270, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297812, 2131822222, 2131231281, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297576, 2131821890, 2131231242, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297025, 2131821219, 2131231181, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297050, 2131821242, 2131231182, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297220, 2131821435, 2131231201, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297228, 2131821446, 2131231204, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296509, 2131820726, 2131231120, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131296777, 2131820985, 2131231154, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297434, 2131821661, 2131231223, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298645, 2131823366, 2131231358, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297022, 2131821215, 2131231180, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297500, 2131821735, 2131231233, ActionPlacement.NAVIGATION, null);
        menu.add(2131297830, 2131822252, 2131231269, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298747, 2131822271, 2131231279, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297624, 2131821920, 2131231246, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298610, 2131823314, 2131231317, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298573, 2131823118, 2131231350, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297156, 2131821363, 2131231194, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131297187, 2131821400, 2131231198, ActionPlacement.NAVIGATION, null).setToolbar();
        menu.add(2131298199, 2131821475, 2131231314, ActionPlacement.NAVIGATION, null);
        // Base-class items are added after all of this screen's items.
        super.populateActionMenu(menu);
    }

    @Override
    public final void prepareActivity() {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new PermissionHelper31(this) : new AppStartup(this)).applyThemeAttributes();
        super.prepareActivity();
    }

    @Override
    public final void onAfterResume() {
        exitPending = false;
        // The three ChordVariations caches are set to null on every resume.
        ChordVariations.allVariations = null;
        ChordVariations.allVariationNames = null;
        ChordVariations.visibleVariationNames = null;
        refreshDashboard();
        SettingsStore settingsStore = AppModels.appModel;
        // The campaign check needs more than 20000 ms since lastUpdateCheck, no campaign already
        // shown this run, a registered success, an available interruption budget and no logged
        // errors.
        if (System.currentTimeMillis() - settingsStore.lastUpdateCheck > 20000L && !CampaignHelper.enabled && CampaignHelper.successRegistered
                && InterruptionBudget.isAvailable() && App.logger.errorCount <= 0) {
            SettingsStore settingsStore2 = AppModels.appModel;
            // Needs more than 604800000 ms (7 days) since install.
            if (System.currentTimeMillis() - settingsStore2.installDate > 604800000L) {
                long lastShown = 0L;
                for (int campaign : StringFormat2.values(3)) {
                    lastShown = Math.max(lastShown, CampaignHelper.getCampaignState(campaign).time);
                }
                // Needs more than 1209600000 ms (14 days) since any campaign was last shown, the
                // latest time taken across all campaigns.
                if (System.currentTimeMillis() - lastShown > 1209600000L) {
                    boolean restricted = App.playerService.featureStore.isRestricted();
                    // Show at most one campaign whose score threshold is reached
                    for (int campaign : StringFormat2.values(3)) {
                        int score = AppModels.appModel.marketingShowCount;
                        // Required score by campaign: restricted users need 5 for campaign 1, 3
                        // for campaign 2 and 20 for campaign 3. Others need 10, 3 and 20. Example:
                        // restricted with a score of 4 skips campaign 1 (needs 5) and qualifies
                        // for campaign 2 (needs 3).
                        int required = 20;
                        if (restricted) {
                            if (campaign == 1) {
                                required = 5;
                            } else if (campaign == 2) {
                                required = 3;
                            } else if (campaign != 3) {
                                throw null;
                            }
                        } else if (campaign == 1) {
                            required = 10;
                        } else if (campaign == 2) {
                            required = 3;
                        } else if (campaign != 3) {
                            throw null;
                        }
                        if (score >= required) {
                            RateInfo campaignState = CampaignHelper.getCampaignState(campaign);
                            if (!campaignState.done) {
                                boolean contains;
                                if (StringFormat2.ordinalOf(campaign) != 1) {
                                    contains = AppModels.appModel.quests.contains(StringFormat2.toStringValue(1));
                                } else {
                                    contains = AppModels.appModel.quests.contains(StringFormat2.toStringValue(2));
                                }
                                // A campaign is skipped once done, once shown 3 times, or when the
                                // matching quest entry is already present.
                                if (!contains && campaignState.count < 3) {
                                    int laterCount = campaignState.step;
                                    if (laterCount != 0) {
                                        // After a "later" answer the wait in days comes from
                                        // thresholds: step 1 uses thresholds[0], and any step of 2
                                        // or more uses thresholds[1].
                                        long interval = CampaignHelper.thresholds[Math.min(laterCount, 2) - 1] * 86400000L;
                                        if (System.currentTimeMillis() - campaignState.time <= interval) {
                                            continue;
                                        }
                                    }
                                    // Marks a campaign as shown for this run, so later resumes
                                    // skip the whole check, and stops at the first one shown.
                                    CampaignHelper.enabled = true;
                                    CampaignHelper.showCampaignDialog(this, campaign);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Task 10 runs after 400 ms. delayedTask runs after 2000 ms and is cancelled by onPause.
        runOnMainHandlerDelayed(new ActivityTask(this, 10), 400L);
        runOnMainHandlerDelayed(delayedTask, 2000L);
    }

    public final void openPendingTool() {
        // Ids of 0 or below mean no start tool.
        if (pendingToolId > 0) {
            accepts(pendingToolId);
        }
    }

    @Override
    public final void onActionBarReady() {
        // Setting iconSize to 4 skips the width-based computation in populateActionMenu and keeps
        // the third TOP item shown, since 4 > 2.
        navigationController.iconSize = 4;
        SetListKeyMapper.runInBackground(this, new ActivityTask(this, 3));
    }

    @Override
    public final void onSwipeUp() {
        // This id has no case in accepts, so the base class handles it.
        accepts(2131298615);
    }

    @Override
    public final void onDestroy() {
        try {
            if (lifecycleHelper != null) {
                getLifecycleHelper().destroy();
            }
            // The app is shut down only when the activity is really finishing. A configuration
            // change such as a rotation keeps it running.
            if (!isChangingConfigurations()) {
                App.shutdown(this);
            }
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue item) {
        // Task 6 runs for every setting change. Tag 50595 adds tasks 7 and 8, and tag 59981 adds
        // task 9.
        ActivityHelper.runOnUiThreadSafely(this, new ActivityTask(this, 6));
        int tag = item.tag;
        if (tag == 50595) {
            ActivityHelper.runOnUiThreadSafely(this, new ActivityTask(this, 7));
            ActivityHelper.runOnUiThreadSafely(this, new ActivityTask(this, 8));
        } else if (tag == 59981) {
            ActivityHelper.runOnUiThreadSafely(this, new ActivityTask(this, 9));
        }
        super.onEventSettingChanged(item);
    }

    @Override
    public final void onPause() {
        // Leaving edit mode here detaches the drag listeners and restores the normal background
        // before the pause.
        if (editMode) {
            toggleDragMode();
        }
        // Only delayedTask is removed. Task 10 from onAfterResume is not cancelled here.
        getMainHandler().removeCallbacks(delayedTask);
        super.onPause();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        // Uses the same help id as getHelpId.
        return new ResourceConfig(2131822831, 2131822832, 59980, null);
    }

    public final void moveToolBefore(View view, DragEvent eventData, int i) {
        Integer num;
        float x = eventData.getX();
        float y = eventData.getY();
        if (view == scrollView) {
            // For the scroll view, the scroll offset is added and the layout's left and top are
            // subtracted to get activeLayout coordinates.
            x += (float) (view.getScrollX() - activeLayout.getLeft());
            y += (float) (view.getScrollY() - activeLayout.getTop());
        }
        // Drop target: first button below the drop point or whose left half contains it
        int index = 0;
        while (true) {
            if (index < activeLayout.getChildCount()) {
                View childAt = activeLayout.getChildAt(index);
                boolean below = ((float) childAt.getTop()) > y;
                // A button is the target if its top is below the drop point, or if its row
                // contains y and its horizontal centre is right of x. Example: drop at (150, 150)
                // with buttons spanning x 0–200 and 200–400 on row y 100–200. The first centre,
                // 100, fails, and the second, 300, matches, so the tool goes before the second
                // button.
                boolean inLeftHalf = (childAt.getTop() <= y && childAt.getBottom() >= y) && ((childAt.getRight() + childAt.getLeft()) / 2.0F > x);
                if (below || inLeftHalf) {
                    num = ((DashboardButton) childAt).getToolInfo().toolId;
                    break;
                }
                index++;
            } else {
                // No match means the dragged tool is appended at the end.
                num = null;
                break;
            }
        }
        ToolDashboardHandler toolDashboardHandler = toolManager;
        BaseActivity activity = toolDashboardHandler.activity;
        App.logger.info("moveToolBefore dragged: " + i + ", before: " + num);
        // Dropping a tool just before itself changes nothing.
        if (num != null && num.intValue() == i)
            return;
        String draggedKey = StringUtils.getResourceName(activity, i);
        List<String> tabOrder = AppModels.appStore.getTabOrder();
        // An empty stored order is first filled from the current sorted tools, so the move starts
        // from what is on screen.
        if (NullSafeCollections.isEmpty(tabOrder)) {
            ToolDashboardHandler.copyToolKeys(toolDashboardHandler.getSortedToolInfos(), tabOrder);
        }
        int draggedIndex = NullSafeCollections.indexOf(tabOrder, draggedKey);
        if (draggedIndex < 0) {
            App.logger.error(Strings2.concat("Error moveToolBefore: toolKeyDragged not found: ", draggedKey));
            return;
        }
        // The dragged key is removed before the target index is looked up, so insertion lands just
        // before the target. Example: [A, B, C, D] with A dragged before D becomes [B, C, D], D is
        // found at 2, and the result is [B, C, A, D].
        tabOrder.remove(draggedIndex);
        int targetIndex = tabOrder.size();
        if (num != null) {
            targetIndex = NullSafeCollections.indexOf(tabOrder, StringUtils.getResourceName(activity, num));
            if (targetIndex < 0) {
                App.logger.error("Error moveToolBefore: toolKeyBefore not found: " + StringUtils.getResourceName(activity, num));
                return;
            }
        }
        // targetIndex equals the size when there is no target, which appends the key.
        tabOrder.add(targetIndex, draggedKey);
        EditorSettings editorSettings = AppModels.appStore;
        editorSettings.tabOrder = tabOrder;
        // The new order is saved, then the dashboard refresher rebuilds the buttons.
        editorSettings.persist(null);
        toolDashboardHandler.dashboardRefresher.refresh();
    }

    public final void toggleDragMode() {
        boolean newEditMode = !editMode;
        editMode = newEditMode;
        if (newEditMode) {
            // Entering edit mode tints the layout background with the theme icon colour, attaches
            // the shared listener and shows a hint.
            activeLayout.setBackgroundColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeIconTint));
            if (dragListener == null) {
                dragListener = new DragListener(1, this);
            }
            setDashboardDragListener(dragListener);
            DialogUtil.show(this, getString(2131822299), false, MessageType.Info);
        } else {
            // Leaving edit mode detaches every listener and restores the settings background
            // colour.
            setDashboardDragListener(null);
            activeLayout.setBackgroundColor(App.settingsStore.getBackgroundColor());
        }
        // Called on both paths so the header, bottom and left views follow the new mode.
        updateFullscreenViews();
    }
}
