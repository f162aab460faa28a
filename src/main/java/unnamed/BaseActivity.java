/*
 * Abstract base for the app's screens: it builds a shared window frame around each screen's own
 * content, wires commands and gestures to a NavigationController, and runs app-wide work on resume
 * and pause. onCreate calls prepareActivity, which applies locale and theme, creates the
 * NavigationController and lets populateActionMenu fill its MenuBuilder2 with entries. onCreate
 * then places those entries into a drawer, bottom bars, side bars, a horizontal toolbar and the
 * title bar before calling the subclass's initContent. onResume collects Refreshable views,
 * notifies lifecycle listeners, ends online sessions left in the background too long, and allows
 * at most one interruption (showcase, offer, update check or tip). It also tracks the static
 * pendingLogbookEntry, which onPause stamps. Permission requests and activity results are routed
 * through pending callbacks and request-code handlers kept in this class.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import de.ralribex.droid.activity.DefaultListActivity;
import de.ralribex.droid.dim.DimActivity;
import de.ralribex.droid.toolbar.ToolbarActivity;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.help.HelpActivity;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.settings.AppThemeActivity;
import de.bravitro.droid.settings.ColorSchemeActivity;
import de.bravitro.droid.settings.CustomColorSchemeActivity;
import de.bravitro.droid.settings.MIDISoundActivity;
import de.bravitro.droid.settings.gui.SettingsGUIActivity;
import de.bravitro.droid.tool.ToolActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply initContent, createActivityInfo and getCurrentMenuItemId. onCreate,
 * onResume, onStart, finish and setContentView are final, so screens change behaviour only through
 * the empty hooks (onPrepareWindow, onActionBarReady, onBeforeCreateContent, onBeforeResume,
 * onResumeRefresh, onAfterResume) and the overridable getters, each called at a fixed point in
 * those methods.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements TimeListener, View.OnClickListener, SwipeListener, ActionAcceptor {

    /**
     * we need to keep the pending entry, as the logbook observer will update it
     */
    public static ItemMenuInfo pendingLogbookEntry;

    /**
     * Time in ms of the previous onNewIntent call. It is updated even when the intent is dropped,
     * so intents arriving every 150 ms are all dropped after the first, because each gap is
     * measured from the last arrival, not from the last handled one.
     */
    public long lastIntentTime;

    /**
     * Lazily filled by getResourceConfig from createActivityInfo. populateActionMenu reads its
     * message id, and buildInfoHtml reads all of its parts.
     */
    public ResourceConfig activityInfo;

    /**
     * Container of the frame layout into which setContentView adds the screen's inflated layout.
     */
    public ViewGroup contentContainer;

    /**
     * Root of the screen's own inflated layout. getContentWidth uses its measured width once
     * layout has run.
     */
    public View contentView;

    /**
     * lockOrientation makes onResume leave the requested orientation alone. Any of the other four
     * turns on gesture detection (isGestureEnabled), and setGestureFlags sets them together.
     * swipeEnabled alone decides whether a right swipe goes back. commandsEnabled gates
     * onMenuRequested.
     */
    public boolean lockOrientation, navigationEnabled, commandsEnabled, menuEnabled, swipeEnabled;

    /**
     * Animation code handed to applyTransition. When nonzero it is applied with flip true after
     * initContent in onCreate, and with flip false right after super.finish in finish.
     */
    public int pendingTransition;

    /**
     * Read only by onStart, which clears its list cache's extra. The base getContentDelegate
     * returns null and does not read this field.
     */
    public ItemActionHandler contentDelegate;

    /**
     * flag to keep the theme registration on pause
     */
    public boolean keepRegistered;

    /** the screen runs controllers (set before its content is made) */
    public boolean usesControllers;

    /**
     * Reset to 0 in onCreate and read near the end of onResume.
     */
    public int tipCounter;

    /**
     * Created on first use by getMainHandler, bound to the main looper.
     */
    public Handler mainHandler;

    /**
     * Actions that wait for a permission to be granted or denied.
     */
    public ArrayList pendingPermissions;

    /**
     * For individual ActivityResult Handling of started Activities we can
     * register a defined callback via this handler. This will also store the
     * requestCode for this handler.
     */
    public final HashMap activityResultHandlers = new HashMap<>();

    /**
     * Created only through getLifecycleHelper. onResume and onPause start and stop playback only
     * when it already exists, so they never create it.
     */
    public MidiPlayer lifecycleHelper;

    /**
     * Set when onResume starts a showcase. While it is non-null, the update-check and tip branch
     * of onResume is skipped. No code in this class clears it again.
     */
    public ShowcaseAdapterHolder showcaseHelper;

    /**
     * Locale applied by applyLocaleSettings. onResume compares it with the current app locale and
     * recreates the activity when they differ.
     */
    public Locale locale;

    /**
     * Created on the first touch that reaches gesture detection, with this activity as its swipe
     * callback.
     */
    public GestureHelper gestureHelper;

    /**
     * Null until prepareActivity runs. setTitle and closeDrawerIfOpen check for null, so calls
     * that come before super.onCreate do not fail.
     */
    public NavigationController navigationController;

    /** The title bar as the screen's fragments see it. */
    public final ToolbarController toolbar = new ToolbarController(this);

    /** Set while a popup menu of the screen is shown. */
    public final LockManager lockManager = new LockManager();

    public final UiState uiState = new UiState();

    /** The screen's display options; a screen sets them from onPrepareWindow on. */
    public final ScreenOptions displayOptions = new ScreenOptions();

    /**
     * Listeners informed on resume, pause and destroy
     */
    public final LinkedList lifecycleListeners = new LinkedList<>();

    /**
     * Remember the managed views for fast update iteration.
     */
    public final LinkedList managedViews = new LinkedList<>();

    /**
     * collects all refreshable views of the hierarchy as lifecycle listeners
     * and managed views of the helper's activity.
     * 
     * @param view check any view for refreshable interface children
     */
    public static void collectManagedViews(ViewGroup view, DrumMachineHelper drumMachineHelper) {

        // The activity receiving the views is the helper's activity. Both the listener list and
        // managedViews skip duplicates, so onResume can run this on every resume and only pick up
        // views added since the last one. Each contains check walks a LinkedList, so cost grows
        // with the number of registered views.
        BaseActivity drumMachineHelper2 = drumMachineHelper.activity;
        // The root group is tested here. Child groups are tested by the recursive call and leaf
        // children by the else branch, so each view in the tree is tested exactly once.
        if (view instanceof Refreshable) {
            Refreshable r = (Refreshable) view;
            drumMachineHelper2.addLifecycleListener(r);
            LinkedList managedViews = drumMachineHelper2.managedViews;
            if (!managedViews.contains(r)) {
                managedViews.add(r);
            }
        }

        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectManagedViews((ViewGroup) child, drumMachineHelper);
            } else if (child != null && child instanceof Refreshable) {
                Refreshable r2 = (Refreshable) child;
                drumMachineHelper2.addLifecycleListener(r2);
                LinkedList managedViews = drumMachineHelper2.managedViews;
                if (!managedViews.contains(r2)) {
                    managedViews.add(r2);
                }
            }
        }

    }

    /**
     * @return the receiver to register for this activity, null for none
     */
    public ReceiverInfo getReceiverInfo() {
        // A non-null result makes onCreate register an InfoReceiver for the info's handle action,
        // and onDestroy unregister it. The receiver is stored in the returned info's state, so
        // both calls reach the same receiver only when this method returns the same ReceiverInfo
        // each time.
        return null;
    }

    /**
     * @return the cached {@link ResourceConfig}
     */
    public ResourceConfig getResourceConfig() {
        // selectedIndex is filled in here right after creation, so createActivityInfo need not set
        // it. buildInfoHtml uses it to look up tool info, tutorials and section help.
        if (activityInfo == null) {
            activityInfo = createActivityInfo();
            activityInfo.selectedIndex = getCurrentMenuItemId();
        }
        return activityInfo;
    }

    /**
     * Override to force an orientation.
     * <p>
     * -1 is do nothing
     */
    public int getForcedOrientation() {
        // onResume stores any value greater than 0 as the app model's orientation and saves it.
        // The default -1 changes nothing.
        return -1;
    }

    /**
     * On first use, the player and its driver are created. If the activity is already resumed
     * (state RESUMED compares at or above it), playback starts at once, because onResume only
     * restarts playback for a helper that existed when it ran. Later calls only rebind the
     * existing helper's context to this activity.
     */
    public final MidiPlayer getLifecycleHelper() {
        MidiPlayer helper = lifecycleHelper;
        if (helper == null) {
            lifecycleHelper = new MidiPlayer(this);
            lifecycleHelper.createDriver();

            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                lifecycleHelper.startPlayback();
            }
        } else {
            helper.context = this;
        }
        return lifecycleHelper;
    }

    /**
     * populateActionMenu counts favorite items with this group's id, and onPause builds the
     * unsaved-content key from it.
     */
    public StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    /**
     * @return the item handler of this activity, null by default
     */
    public ItemActionHandler getContentDelegate() {
        return null;
    }

    public final String getAppTitle() {
        // Two string resources joined with one space between them.
        return getResources().getString(2131822686) + " " + getResources().getString(2131821346);
    }

    public void onMenuRequested() {
        // Sends the same command id that populateActionMenu uses for its settings entry, unless
        // commands are off or this is SettingsGUIActivity.
        if (commandsEnabled && !(this instanceof SettingsGUIActivity)) {
            accepts(2131298127);
        }
    }

    /**
     * @return the given string between the two resource texts
     */
    public final String joinStrings(String s1, int textResId1, int textResId2) {
        // No separators are added, e.g. texts "A" and "B" around "x" give "AxB".
        return getString(textResId1) + s1 + getString(textResId2);
    }

    /**
     * @return the string resource with its placeholder replaced by another
     *         string resource
     */
    public final String getStringWithPlaceholder(int stringResId, int resId) {
        // String.replace substitutes every occurrence of the literal marker. A text without the
        // marker comes back unchanged.
        return getString(stringResId).replace("#PLACEHOLDER#", getString(resId));
    }

    /**
     * Called from onTime and at the end of each onResume. The action bar refreshes first, then
     * each managed view in the order collectManagedViews found it.
     */
    public void updateUI() {
        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.updateUI: ".concat(getClass().getSimpleName()));
        }

        updateActionBar();

        List views = managedViews;
        if (views != null) {
            for (Refreshable r : (List<Refreshable>) views) {
                r.updateUI();
            }
        }

    }

    /**
     * @return the string resource with its placeholder replaced by arg
     */
    public final String getStringWithArg(int stringResId, String arg) {
        // As in getStringWithPlaceholder, every marker occurrence is replaced, here with arg
        // itself.
        return getString(stringResId).replace("#PLACEHOLDER#", arg);
    }

    /**
     * retrieve an entry from the string array
     * 
     * @return the entry or an empty string
     */
    public final String getStringArrayItem(int arrayResId, int index) {
        return ArrayUtil.getOrDefault(getResources().getStringArray(arrayResId), index, "");
    }

    /**
     * @return the main thread handler
     */
    public final Handler getMainHandler() {
        // Always bound to the main looper, whatever the calling thread. Work posted through
        // runOnMainHandler therefore runs on the UI thread even when posted from a background
        // thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * handle swipe back, or back button
     */
    public void handleBack() {
        // An open drawer only closes. closeDrawerIfOpen also returns true when unsaved content
        // deferred its refresher, and in that case the activity stays. Only a closed drawer with
        // nothing unsaved leads to finishFromBack.
        if (!closeDrawerIfOpen()) {
            finishFromBack();
        }
    }

    public final void scheduleRefresh() {
        // Code 1 refresher: runs at once when nothing is unsaved, otherwise the content handler's
        // runIfUnchanged decides when or whether it runs.
        runOrDeferOnUnsaved(new ActivityRefresher(this, 1));
    }

    /**
     * handle this intent which also could be seen as external command
     */
    public void handleIntentExtras(Intent intent) {
        // Called from onNewIntent for intents that pass the 200 ms filter. Only the boolean
        // textDialog extra triggers a dialog. On the main activity, an intent that also names a
        // redirect activity is ignored here.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (App.logger.isDebugEnabled()) {
                App.logger.debug("BA.handleIntent: " + intent);
            }

            if (extras.getBoolean("textDialog")) {
                if (intent.getStringExtra("redirectActivitiy") != null && this instanceof BraviTroDroid) {
                    return;
                }
                AppNavigator.showTextDialog(this, extras, null);
            }
        }
    }

    public boolean shouldApplyWindowFlags() {
        // The result becomes the controller's titleBarEnabled. For DimActivity it is false, so
        // prepareActivity sets the fullscreen window flag and onCreate hides the title bar.
        return !(this instanceof DimActivity);
    }

    @Override
    public boolean accepts(int commandId) {
        // Clicks, options and context menu items, and onMenuRequested all end here. Any exception,
        // including the one from a navigationController that is still null before prepareActivity,
        // is logged and reported as not handled, so onOptionsItemSelected falls back to super.
        try {
            if (App.logger.isDebugEnabled()) {
                App.logger.debug("BA.handleCommand: " + commandId);
            }
            return navigationController.accepts(commandId);
        } catch (Exception ex) {
            App.logger.error(ex);
            return false;
        }
    }

    /**
     * @return true it has unsaved edit content
     */
    public final boolean hasUnsavedContent() {
        // With the base getContentDelegate returning null, this is false. A screen must return a
        // delegate that reports pending changes for runOrDeferOnUnsaved to defer anything.
        return getContentDelegate() != null && getContentDelegate().hasPendingChanges();
    }

    @Override
    public void onSwipeRight() {
        App.logger.debug("onSwipeRight");
        // Swipes are detected only while isGestureEnabled is true, and only this flag turns a
        // right swipe into back handling.
        if (swipeEnabled) {
            handleBack();
        }
    }

    /**
     * check if this permission is already pending
     * 
     * @param permission to check
     * @return true, if pending
     */
    public final boolean hasPendingPermission(String permission) {
        // Matching ignores case. addPermissionCallback and requestPermissionInternal use this to
        // keep at most one pending callback per permission.
        ArrayList permissions = pendingPermissions;
        if (permissions != null) {
            for (PermissionCallback pc : (ArrayList<PermissionCallback>) permissions) {
                if (pc.permission.equalsIgnoreCase(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * every activity can enable gestures
     */
    public boolean isGestureEnabled() {
        // dispatchTouchEvent checks this on every touch, so a screen that clears all four flags
        // gets no swipe callbacks at all.
        return navigationEnabled || commandsEnabled || menuEnabled || swipeEnabled;
    }

    /**
     * replaces the value of a non blank "name" property by the display name
     * of the current item
     */
    public final void updateNameProperties(List properties) {
        // Only properties named "name" (any case) with a non-blank value are overwritten, and
        // blank ones keep their value. The display name is read without a null check, so a content
        // delegate must exist whenever such a property can occur.
        for (SheetProperty element : (List<SheetProperty>) properties) {
            if ("name".equalsIgnoreCase(element.name) && StringUtils.isNotBlank(PlayerUtils.getValue(element))) {
                element.value = getContentDelegate().getDisplayName();
            }
        }
    }

    /**
     * Closes an open navigation drawer, otherwise runs the refresher unless
     * there are unsaved changes.
     * 
     * @return true, if the drawer was closed or changes are pending
     */
    public boolean closeDrawerIfOpen() {
        // Example: drawer open returns true after closing it, and the refresher does not run.
        // Drawer closed with nothing unsaved runs ActivityRefresher code 0 at once and returns
        // false. Drawer closed with unsaved content hands the refresher to the handler and returns
        // true.
        NavigationController controller = navigationController;
        if (controller != null) {
            DrawerLayout drawerLayout = controller.drawerLayout;
            boolean open;
            // Gravity.LEFT is the drawer side used here.
            if (drawerLayout != null) {
                open = drawerLayout.isDrawerOpen(Gravity.LEFT);
            } else {
                open = false;
            }
            if (open) {
                navigationController.closeDrawer(true);
                return true;
            }
        }
        if (runOrDeferOnUnsaved(new ActivityRefresher(this, 0))) {
            return true;
        }
        return false;
    }

    /**
     * Hook called in onCreate before the content is created
     */
    public void onBeforeCreateContent() {
    }

    /**
     * Adds the default actions to the menu configuration.
     */
    public void populateActionMenu(MenuBuilder2 toolbarConfig) {
        // The file menu is built only on screens other than the main activity that have a content
        // delegate. The handler's show flags and capability checks decide each entry, and the
        // whole group is added to the config at the end.
        boolean isMainActivity = this instanceof BraviTroDroid;
        ActionPlacement toolbar = ActionPlacement.TOP;
        if (!isMainActivity && getContentDelegate() != null) {
            ItemActionHandler handler = getContentDelegate();
            Integer noteTitle = 2131822777;
            Integer saveIcon = 2131231300;
            BaseActivity handlerActivity = handler.activity;
            Integer editTitle = 2131822057;
            Integer fileIcon = 2131231199;
            Integer noteIcon = 2131231259;
            Integer editIcon = 2131231253;
            // The new-item entry sits at the top level in TOP placement, beside the file menu
            // rather than inside it.
            if (handler.showNew) {
                toolbarConfig.add(new MenuItemInfo(2131298432, Integer.valueOf(2131821543), Integer.valueOf(2131231214),
                        toolbar));
            }
            MenuItemInfo fileMenu = new MenuItemInfo(2131298437, Integer.valueOf(2131823008), fileIcon, toolbar);
            if (handler.showOpen) {
                fileMenu.addChild(2131298436, handler.getOpenTitleResId(), 2131231227).setToolbar();
            }
            if (handler.getFileInfo() != null) {
                fileMenu.addChild(2131298448, 2131823389, 2131231362).setToolbar();
            }
            // An edit submenu is created only when rename or delete is offered. With save-as as
            // the only option, one save-as entry goes straight into the file menu under the edit
            // title and icon instead.
            if (handler.canSaveAs() || handler.showRename || handler.showDelete) {
                if (!handler.showRename && !handler.showDelete) {
                    if (handler.canSaveAs()) {
                        fileMenu.addChild(2131298438, editTitle, editIcon).setToolbar();
                    }
                } else {
                    MenuItemInfo editMenu = new MenuItemInfo(2131298439, editTitle, editIcon, toolbar);
                    fileMenu.addSubItem(editMenu);
                    if (handler.showRename) {
                        editMenu.addChild(2131298449, 2131821628, 2131231308).setToolbar();
                    }
                    if (handler.showDelete) {
                        editMenu.addChild(2131298433, 2131821590, 2131231219).setToolbar();
                    }
                    if (handler.canSaveAs()) {
                        editMenu.addChild(2131298438, 2131821289, editIcon).setToolbar();
                    }
                }
            }
            // This entry appears only when the favorite store holds more than one item for the
            // handler activity's store group, e.g. a count of 1 adds nothing and a count of 2 adds
            // it.
            if (handler.showOpen) {
                StoreDatabase favoriteStore = App.favoriteStore;
                long storeGroupId = handlerActivity.getStoreGroup().id;
                if (favoriteStore.storeHelper.countItems(storeGroupId) > 1L) {
                    fileMenu.addChild(2131298440, 2131822164, 2131231261).setToolbar();
                }
            }
            // One ItemCondition instance, wrapping handler command 2, is shared as the activator
            // of export, import, share and print.
            ItemCondition condition = new ItemCondition(1, new ItemHandlerCommand(handler, 2));
            // The save entry is always present in the file menu, titled by the handler.
            fileMenu.addChild(2131298442, handler.getSaveTitleResId(), saveIcon).setToolbar();
            if (handler.showExport) {
                fileMenu.addChildWithActivator(2131298443, 2131822581, saveIcon, condition);
            }
            if (handler.showImport) {
                fileMenu.addChildWithActivator(2131298441, 2131822523, 2131231293, condition).setToolbar();
            }
            fileMenu.addChildWithActivator(2131298429, 2131820669, 2131231334, new ItemCondition(17, handler));
            if (handler.showShare) {
                MenuItemInfo shareMenu = fileMenu.addChildWithActivator(2131298428, 2131821326, 2131231190, condition);
                shareMenu.setToolbar();
                shareMenu.addChild(2131298427, 2131821722, fileIcon);
                shareMenu.addChild(2131298426, 2131821001, 2131231157);
            }
            if (handler.showPrint) {
                fileMenu.addChildWithActivator(2131298445, 2131822705, 2131231314, condition).setToolbar();
            }
            // Not on NotepadActivity. Two note entries go into the file menu with handler commands
            // 0 and 1, and a third note entry is placed at the top level in TOOLBAR placement.
            if (!(handlerActivity instanceof NotepadActivity) && handler.hasNotes()) {
                fileMenu.addChild(2131298447, noteTitle, noteIcon).setOnClick(new ItemHandlerCommand(handler, 0));
                fileMenu.addChild(2131298424, 2131821119, noteIcon).setOnClick(new ItemHandlerCommand(handler, 1));
                toolbarConfig.add(new MenuItemInfo(2131298425, noteTitle, noteIcon, ActionPlacement.TOOLBAR));
            }
            // Duplicating is activated by an ItemCondition of kind 18 on the handler, unlike the
            // shared condition used above.
            if (handler.canDuplicate()) {
                fileMenu.addChild(2131298446, 2131821197, 2131231144).setActivator(new ItemCondition(18, handler));
            }
            toolbarConfig.add(fileMenu);
        }

        ActionPlacement hidden;
        // All remaining default entries use HIDDEN placement, which onCreate puts into the title
        // bar's overflow list.
        MenuItemInfo first = new MenuItemInfo(2131298112, Integer.valueOf(2131822670), Integer.valueOf(2131231117),
                hidden = ActionPlacement.HIDDEN);
        first.setOnClick(new Check(27));
        // Inserted at index 0, so this entry comes before everything added earlier, including the
        // file menu.
        toolbarConfig.insertItem(0, first);
        // The base getHelpId returns 59999, so only screens that override it get this entry.
        if (getHelpId() != 59999) {
            toolbarConfig.addItem(2131298127, 2131822696, 2131231312, hidden, null).setToolbar();
        }

        // Same id as the horizontal toolbar RecyclerView, which onCreate shows only on API 24 (N)
        // and later, matching this check. ToolbarActivity does not get the entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !(this instanceof ToolbarActivity)) {
            MenuItemInfo toolbarItem = toolbarConfig.addItem(2131298622, 2131823347, 2131231354, hidden, null);
            toolbarItem.setOnClick(new DrumMachineHelper(this, 1));
            toolbarItem.setToolbar();
        }

        if (!(this instanceof HelpActivity)) {
            // should not be in HelpActivity

            if (!(this instanceof DefaultListActivity)
                    && !(this instanceof AppThemeActivity)
                    && !(this instanceof ColorSchemeActivity)
                    && !(this instanceof CustomColorSchemeActivity)
                    && !(this instanceof GripExplorerActivity)
                    && !(this instanceof MIDISoundActivity)
                    && !(this instanceof SettingsGUIActivity)
                    && !(this instanceof ToolActivity)) {
                // Added only when the screen info has a message and it differs from the text
                // buildInfoHtml shows when no message exists.
                if (getResourceConfig() != null
                        && getResourceConfig().messageResId > 0
                        && getResourceConfig().messageResId != 2131822077) {

                    toolbarConfig.addItem(2131297305, 2131821514, 2131231211, hidden, null)
                            .setToolbar();
                }
            } else {
                // The listed settings-like screens get a visible TOP help entry with its own click
                // handler instead of the info entry.
                AppModels clickHandler = new AppModels(0);
                Integer helpTitle = 2131821542;
                Integer helpIcon = 2131231327;
                MenuItemInfo help = new MenuItemInfo(2131297318, helpTitle, helpIcon, toolbar);
                help.clickHandler = clickHandler;
                toolbarConfig.add(help);
            }

        }

        // only if at least one tab is visible for this view
        SettingsCache tabSource = App.mediaPlayer;
        // One entry is enough: the loop stops at the first tab entry unlocked for the current menu
        // item, and adds nothing when none is unlocked.
        int currentMenuItemId = getCurrentMenuItemId();
        for (TabEntry t : (ArrayList<TabEntry>) tabSource.extra) {
            if (SettingsCache.isUnlocked(currentMenuItemId, t)) {
                toolbarConfig.addItem(2131298595, 2131823307, 2131231351, hidden, null);
                break;
            }
        }

        // The last entry is always added, in HIDDEN placement.
        toolbarConfig.addItem(2131297129, 2131822537, 2131231238, hidden, null);
    }

    /**
     * Prepares locale, theme, window and the action bar handler before
     * super.onCreate is called.
     */
    public void prepareActivity() {
        // Must run before super.onCreate: requestWindowFeature below is only accepted before
        // content is set. Locale is applied before the theme and before populateActionMenu
        // resolves any texts.
        App.init(this);
        // On API 35 and later the decor stops fitting system windows. onCreate installs an insets
        // listener on the root view for the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        MarkTimer.mark("onCreate");
        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.onCreate: ".concat(getClass().getSimpleName()));
        }

        MarkTimer.mark("ActivitySetTheme");

        applyLocaleSettings();

        ThemeUtil.applyTheme(this);

        MarkTimer.mark("ActionBarHandler");

        boolean setTitle = shouldApplyWindowFlags();

        // The controller exists before onPrepareWindow runs, so that hook can still change
        // titleBarEnabled, iconSize and other controller fields before they are used below.
        NavigationController controller = new NavigationController();
        controller.activity = this;
        controller.titleBarEnabled = setTitle;
        navigationController = controller;

        MarkTimer.mark("PrepareWindow");
        onPrepareWindow();

        MarkTimer.mark("ActionBar prepareWindow");
        NavigationController nav = navigationController;
        BaseActivity activity = nav.activity;
        // The app draws its own title bar.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a title bar, the window also goes fullscreen.
        if (!nav.titleBarEnabled) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Fresh config with an empty list. populateActionMenu may be overridden by a screen, and
        // onCreate later reads the placement sections from this config.
        MenuBuilder2 toolbarConfig = new MenuBuilder2(2, false);
        toolbarConfig.data = new ArrayList<>();
        nav.toolbarConfig = toolbarConfig;
        activity.populateActionMenu(toolbarConfig);
        // Only when onPrepareWindow did not preset it. Example: a 360 dp wide screen gives (360 -
        // 200) / 40 = 4 title bar icons, and 600 dp gives 10. Widths up to 239 dp give 0 or less.
        if (nav.iconSize <= 0) {
            nav.iconSize = (App.sensorHelper.getScreenWidthDp() - 200) / 40;
        }
        App.settingsStore.getDimension(2131165279);
        App.settingsStore.dpToPx(5.0F);
        nav.itemSize = App.settingsStore.getDimension(2131165275);
        nav.bottomItemCount = App.sensorHelper.getColumnCount();
        int itemSize = App.settingsStore.getDimensionPixelSize(2131165275);
        // Screen height minus one and a half item sizes gives the space for side items. Example:
        // height 1920 and item size 144 give 1920 - 72 - 144 = 1704, so 11 items. With a header:
        // (1704 - 144) / 144 = 10, then one fewer, so 9.
        int available = App.sensorHelper.getScreenHeightPx() - itemSize / 2 - itemSize;
        nav.sideItemCount = (nav.hasHeader() ? available - itemSize : available) / itemSize;
        if (nav.hasHeader()) {
            nav.sideItemCount--;
        }
    }

    /**
     * Hook to prepare the window before the super.onCreate method is called.
     */
    public void onPrepareWindow() {
    }

    /**
     * Each time tick refreshes the whole screen through updateUI.
     */
    public void onTime(long time) {
        updateUI();
    }

    /**
     * will be called after onResume is called and all LifeCycleListener are
     * called
     */
    public void onAfterResume() {
    }

    /**
     * will be called when the user confirmed a screen's pending action (ActionRunnable4 code 0)
     */
    public void onActionConfirmed() {
    }

    /**
     * will be called when a screen's action starts, before its follow-up dialog (ActionRunnable4 code 1)
     */
    public void onActionStarted() {
    }

    /**
     * will be called on each resume, before onAfterResume, to refresh the screen's views
     */
    public void onResumeRefresh() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touches outside views that handle touches themselves feed the detector. The event
        // always continues to super, so gestures are detected in addition to normal touch
        // handling, never instead of it.
        if (isGestureEnabled()) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // gestures only outside of views handling touches themselves
            if (!TouchUtil.isInsideTouchHandlingView((ViewGroup) getWindow().getDecorView(), x, y)) {
                if (gestureHelper == null) {
                    gestureHelper = new GestureHelper(this, true, false);
                    gestureHelper.callback = this;
                }
                ((GestureDetector) gestureHelper.listener.detector).onTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * will be called before onResume is called
     */
    public void onBeforeResume() {
    }

    /**
     * This method is called when settings has been changed. An active
     * activity is paused and resumed again.
     */
    public void onSettingChanged(int currentModifier) {
        // A resumed screen is paused and resumed directly, so all of onPause and onResume runs
        // again: logbook stamping, listeners, interruption checks. When not resumed, only a
        // warning is logged.
        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.onSettingChanged: " + currentModifier);
        }

        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onPause();
            onResume();
            return;
        }
        App.logger.warn("BA.onSettingChanged called, but not active: " + currentModifier);
    }

    @Override
    public final void finish() {
        // A non-main screen that is the task root, was not started for a result and is not
        // finishing for a configuration change restarts the app first. Any failure is logged, and
        // super.finish still runs.
        try {
            if (!(this instanceof BraviTroDroid)
                    && isTaskRoot()
                    && getCallingActivity() == null
                    && !isChangingConfigurations()
                    && App.dialogs != null) {
                AppNavigator.restartApp(this);
            }

        } catch (Exception ex) {
            LogSink logger = App.logger;
            if (logger != null) {
                logger.error(ex);
            }
        }

        super.finish();

        // Applied after super.finish, because overridePendingTransition affects the transition
        // that the last finish or start call begins.
        int transition = pendingTransition;
        if (transition != 0) {
            applyTransition(transition, false);
        }
    }

    public final void applyTransition(int activityAnimation, boolean flip) {
        if (activityAnimation != 0) {
            // The code maps to types 0 to 3. flip is true on entry from onCreate and false in
            // finish. Types 0 and 1 slide horizontally in opposite directions. Type 2 slides in
            // from the bottom on entry and out to the bottom on exit, while the other screen
            // stays. Type 3 zooms the same way. A code of 0 does nothing.
            int type = Strings2.ordinal(activityAnimation);
            if (type != 0) {
                if (type == 1) {
                    if (flip) {
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        return;
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    return;
                }
                if (type == 2) {
                    if (flip) {
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
                        return;
                    }
                    overridePendingTransition(R.anim.activity_stay, R.anim.slide_out_bottom);
                    return;
                }
                if (type == 3) {
                    if (flip) {
                        overridePendingTransition(R.anim.zoom_in, R.anim.activity_stay);
                        return;
                    }
                    overridePendingTransition(R.anim.activity_stay, R.anim.zoom_out);
                    return;
                }
            } else {
                if (flip) {
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    return;
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    public void onSwipeLeft() {
        App.logger.debug("onSwipeLeft");
    }

    public final void runOnMainHandler(Runnable runnable) {
        // Posted through the main looper handler, so the runnable runs later on the UI thread even
        // when called from it.
        getMainHandler().post(runnable);
    }

    public final void runOnMainHandlerDelayed(Runnable runnable, long delay) {
        // Delay in ms, measured from the post.
        getMainHandler().postDelayed(runnable, delay);
    }

    /**
     * Hook called in onCreate before the action bar widgets are prepared
     */
    public void onActionBarReady() {
    }

    /**
     * add the permission pending to the permission list
     */
    public final void addPermissionCallback(String permission, Runnable successAction, Runnable errorAction) {
        // Nothing is stored without a success action. When a callback for the permission is
        // already pending, the new actions are dropped and only the first caller's actions run on
        // the result.
        if (successAction != null) {
            PermissionCallback pc = new PermissionCallback();
            pc.activity = this;
            pc.permission = permission;
            pc.grantedAction = successAction;
            pc.deniedAction = errorAction;
            if (!hasPendingPermission(permission)) {
                if (pendingPermissions == null) {
                    pendingPermissions = new ArrayList<>();
                }
                pendingPermissions.add(pc);
            }
        }
    }

    @Override
    public void onSwipeUp() {
        App.logger.debug("onSwipeUp");
    }

    /**
     * Remove all pending callbacks of the permission
     * 
     * @return the removed callbacks
     */
    public final ArrayList removePermissionCallbacks(String permission) {
        // Matching ignores case and uses the iterator's remove, so matches can be taken out while
        // scanning. The result keeps list order and is empty, not null, when nothing matches.
        ArrayList result = new ArrayList<>();
        ArrayList permissions = pendingPermissions;
        if (permissions != null) {
            Iterator it = permissions.iterator();
            while (it.hasNext()) {
                PermissionCallback pc = (PermissionCallback) it.next();
                if (pc.permission.equalsIgnoreCase(permission)) {
                    result.add(pc);
                    it.remove();
                }
            }
        }
        return result;
    }

    /**
     * Check if permission is granted, otherwise ask for it
     * 
     * @param infoResId The id passed to the positive dialog action
     * @param permission The permission to be requested
     * @param rationaleResId The message explaining the permission
     * @param successAction If permission has been granted this action will be
     *            run
     * @param errorAction If permission failed this action can be called: can
     *            be null
     * @return true if permission has been granted
     */
    public final boolean requestPermissionWithRationale(int infoResId, String permission,
            int rationaleResId, Runnable successAction, Runnable errorAction) {

        // Only resolves the rationale text. The return value and callbacks behave as in
        // requestPermissionInternal.
        return requestPermissionInternal(infoResId, permission, App.getString(rationaleResId),
                successAction, errorAction);
    }

    /**
     * Register this handler for the given request code.
     * 
     * @param handler the handler to be registered
     * @param requestCode the requestCode to be associated with this handler
     * @return the previous value of the map or null
     */
    public final ActivityResultHandler registerActivityResultHandler(ActivityResultHandler handler,
            int requestCode) {

        // The first handler for a request code is kept. A second registration is logged as an
        // error and ignored, so it never replaces the existing one.
        Integer key = requestCode;
        HashMap handlers = activityResultHandlers;
        if (!handlers.containsKey(key)) {
            return (ActivityResultHandler) handlers.put(requestCode, handler);
        }
        App.logger.error("ActivityResultHandler already added for requestCode " + requestCode);
        return null;
    }

    public final boolean requestPermissionInternal(int infoResId, String permission, String rationale,
            Runnable successAction, Runnable errorAction) {

        // Already granted: stale callbacks are cleared, and the success action runs synchronously
        // before true is returned. A request already pending returns false without a dialog.
        // Otherwise the callbacks are stored and a rationale dialog is shown, and the actions run
        // later from onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            removePermissionCallbacks(permission);
            if (successAction != null) {
                successAction.run();
            }
            return true;
        }
        if (hasPendingPermission(permission)) {
            return false;
        }
        addPermissionCallback(permission, successAction, errorAction);
        // A one-element array gives the positive-button listener and the dismiss listener one
        // shared mutable flag.
        final boolean[] once = new boolean[] { false };
        RowClickListener positiveListener = new RowClickListener(this, once, permission, infoResId);
        CancelAction negativeListener = new CancelAction(errorAction, 0);
        AppNavigator.showDialogWithTwoButtons(this, 2131822432, rationale, positiveListener, negativeListener)
                .setOnDismissListener(new OnDismissAction(this, once, permission));
        return false;
    }

    /**
     * self register this handler
     * 
     * @param handler the handler to be registered
     */
    public final void registerActivityResultHandler(ActivityResultHandler handler) {
        // Uses the handler's own request code, with the same keep-the-first rule.
        registerActivityResultHandler(handler, handler.getRequestCode());
    }

    /**
     * Runs the runnable directly or, if there are unsaved changes, lets the
     * item handler decide.
     * 
     * @return true, if there were pending changes
     */
    public final boolean runOrDeferOnUnsaved(Runnable runnable) {
        // The return value tells whether the run was deferred, not whether the runnable has run:
        // when true, the handler's runIfUnchanged decides.
        if (hasUnsavedContent()) {
            getContentDelegate().runIfUnchanged(runnable);
            return true;
        }
        runnable.run();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.onActivityResult: " + requestCode + " resultCode:" + resultCode + " data:" + data);
        }

        // A registered handler takes precedence over the fixed codes. It is removed only when it
        // returns true, so it can stay for later results. Codes 1040 and 1100 are only logged, and
        // any unknown code is logged as an error. super is called in every case.
        Integer key = requestCode;
        HashMap handlers = activityResultHandlers;
        if (handlers.containsKey(key)) {
            if (((ActivityResultHandler) handlers.get(requestCode)).onActivityResult(requestCode, resultCode, data)) {
                handlers.remove(Integer.valueOf(requestCode));
            }
        } else if (requestCode == 1040) {
            App.logger.debug("RequestCode: REQUEST_CODE_CHOOSE_CHORD");
        } else if (requestCode == 1100) {
            App.logger.debug("RequestCode: REQUEST_CODE_CHOOSE_CHORD");
        } else if (ActivityHelper.isResultOk(1070, requestCode, resultCode)) {
            Uri treeUri = data.getData();
            // Persist access permissions.
            final int takeFlags = data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

        } else if (ActivityHelper.isResultOk(1075, requestCode, resultCode)) {
            Uri treeUri = data.getData();
            // Persist access permissions.
            final int takeFlags = data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

        } else {
            App.logger.error("Unexpected requestCode: " + requestCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is the command id. setupButton installs this listener.
        accepts(view.getId());
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Context menu items take the same command path as options menu items.
        return onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // prepareActivity must precede super.onCreate. The frame layout is set with
        // super.setContentView because this class's own setContentView inserts into that frame's
        // container, which must exist first. The back callback is registered with this activity as
        // lifecycle owner.
        prepareActivity();
        super.onCreate(savedInstanceState);
        super.setContentView(2131492893);
        BackPressedCallback backCallback = new BackPressedCallback(this, 0);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        MarkTimer.mark("PrepareActionBarHandler");
        onActionBarReady();
        MarkTimer.mark("ActionBar prepareWidgets");

        NavigationController nav = navigationController;
        boolean showTitleBar = nav.titleBarEnabled;
        AppCompatActivity activity = nav.activity;
        MenuBuilder2 toolbarConfig = nav.toolbarConfig;
        ActionPlacement navigation = ActionPlacement.NAVIGATION;

        // navigation drawer
        if (toolbarConfig.containsSection(navigation)) {
            DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(2131297015);
            nav.drawerLayout = drawerLayout;
            NavigationDrawerListener drawerListener = new NavigationDrawerListener(nav);
            drawerLayout.addDrawerListener(drawerListener);
            (nav.navigationList = (RecyclerView) activity.findViewById(2131297016)).setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            nav.navigationList.setLayoutManager(manager);
        }
        // The navigation list starts without an adapter.
        if (nav.toolbarConfig.containsSection(navigation)) {
            nav.toolbarAdapter = null;
            nav.navigationList.setAdapter(null);
        }

        // bottom bars
        nav.bottomBar3 = (LinearLayout) activity.findViewById(2131296610);
        nav.bottomBar4 = (LinearLayout) activity.findViewById(2131296611);
        nav.footerView = activity.findViewById(2131296614);
        nav.bottomBarLayout = (RelativeLayout) activity.findViewById(R.id.bottom_bar_layout);
        nav.headerView = activity.findViewById(R.id.bottom_bar_header);
        // All bottom bars start hidden and are only shown when items are placed there.
        nav.bottomBar4.setVisibility(View.GONE);
        nav.bottomBar3.setVisibility(View.GONE);
        nav.footerView.setVisibility(View.GONE);
        MenuBuilder2 config = nav.toolbarConfig;
        ActionPlacement bottom = ActionPlacement.BOTTOM;
        boolean hasBottom = config.containsSection(bottom);
        ActionPlacement bottom2 = ActionPlacement.BOTTOM2;
        ActionPlacement hidden = ActionPlacement.HIDDEN;
        // Bottom bar overflow. When BOTTOM holds more entries than bottomItemCount, non-fixed
        // entries beyond the free slots move to BOTTOM2. Example: 5 slots and 7 entries, 1 fixed,
        // leave 4 free slots. The 5th and 6th non-fixed entries move to BOTTOM2.
        if (hasBottom && !nav.isBottomHidden()) {
            ArrayList items = nav.toolbarConfig.filterBySection(bottom);
            nav.toolbarConfig.filterBySection(bottom2);
            if (!nav.toolbarConfig.enabled) {
                int size = items.size();
                int max = nav.bottomItemCount;
                if (size > max && !nav.noOverflow) {
                    Iterator it = items.iterator();
                    int fixedCount = 0;
                    while (it.hasNext()) {
                        if (((MenuItemInfo) it.next()).fixed) {
                            fixedCount++;
                        }
                    }
                    int free = max - fixedCount;
                    int index = 0;
                    for (MenuItemInfo item : (ArrayList<MenuItemInfo>) items) {
                        if (item.fixed) {
                            continue;
                        }
                        int next = index + 1;
                        if (index >= free) {
                            item.placement = bottom2;
                        }
                        index = next;
                    }
                }
            }
            ArrayList bottomItems = nav.toolbarConfig.filterBySection(bottom);
            ArrayList bottom2Items = nav.toolbarConfig.filterBySection(bottom2);
            int size = bottom2Items.size();
            int remaining = nav.bottomItemCount;
            // BOTTOM2 entries past the first bottomItemCount become HIDDEN and end up in the
            // overflow. Example: 5 slots and 7 entries hide the last 2.
            if (size > remaining && !nav.noOverflow) {
                for (MenuItemInfo item : (ArrayList<MenuItemInfo>) bottom2Items) {
                    int next = remaining - 1;
                    if (remaining <= 0) {
                        item.placement = hidden;
                    }
                    remaining = next;
                }
            }
            // bottomItems was filtered after the moves above, so only entries still in BOTTOM get
            // buttons here.
            nav.bottomBar3.setVisibility(View.VISIBLE);
            for (MenuItemInfo item : (ArrayList<MenuItemInfo>) bottomItems) {
                nav.addButton(item, nav.bottomBar3);
            }
            if (nav.toolbarConfig.containsSection(bottom2) && !nav.isBottomHidden()) {
                nav.bottomBar4.setVisibility(View.VISIBLE);
                // Filtered again, so entries just set to HIDDEN get no button in the second row.
                for (MenuItemInfo item : nav.toolbarConfig.filterBySection(bottom2)) {
                    nav.addButton(item, nav.bottomBar4);
                }
            }
        }

        // side bars
        nav.bottomBar = (LinearLayout) activity.findViewById(2131297981);
        nav.bottomBar2 = (LinearLayout) activity.findViewById(2131297982);
        // Side bars use the same two passes with sideItemCount, counting from the end, and ignore
        // noOverflow. Example: 3 slots and 5 non-fixed entries keep entries 5, 4 and 3 in BOTTOM
        // and move entries 2 and 1 to BOTTOM2.
        if (nav.isSideBarEnabled()) {
            ArrayList items = nav.toolbarConfig.filterBySection(bottom);
            int size = items.size();
            int max = nav.sideItemCount;
            if (size > max) {
                Iterator it = items.iterator();
                int fixedCount = 0;
                while (it.hasNext()) {
                    if (((MenuItemInfo) it.next()).fixed) {
                        fixedCount++;
                    }
                }
                int free = max - fixedCount;
                ArrayList reversed = new ArrayList<>();
                reversed.addAll(items);
                Collections.reverse(reversed);
                int index = 0;
                for (MenuItemInfo item : (ArrayList<MenuItemInfo>) reversed) {
                    if (item.fixed) {
                        continue;
                    }
                    int next = index + 1;
                    if (index >= free) {
                        item.placement = bottom2;
                    }
                    index = next;
                }
            }
            // Counting again from the end: with 3 slots and 5 BOTTOM2 entries, the first two in
            // order become HIDDEN. side2Items still contains them, so the loop below can move
            // their views out.
            ArrayList sideItems = nav.toolbarConfig.filterBySection(bottom);
            ArrayList side2Items = nav.toolbarConfig.filterBySection(bottom2);
            int size2 = side2Items.size();
            int remaining = nav.sideItemCount;
            if (size2 > remaining) {
                ArrayList reversed = new ArrayList<>();
                reversed.addAll(side2Items);
                Collections.reverse(reversed);
                for (MenuItemInfo item : (ArrayList<MenuItemInfo>) reversed) {
                    int next = remaining - 1;
                    if (remaining <= 0) {
                        item.placement = hidden;
                    }
                    remaining = next;
                }
            }
            // An empty list hides the bar instead of filling it.
            boolean noSideItems = NullSafeCollections.isEmpty(sideItems);
            LinearLayout sideBar = nav.bottomBar;
            if (noSideItems) {
                sideBar.setVisibility(View.GONE);
            } else {
                nav.fillBottomBar(sideBar, sideItems);
            }
            boolean noSide2Items = NullSafeCollections.isEmpty(side2Items);
            LinearLayout sideBar2 = nav.bottomBar2;
            if (noSide2Items) {
                sideBar2.setVisibility(View.GONE);
            } else {
                nav.fillBottomBar(sideBar2, side2Items);
                // The views of items placed HIDDEN (shown in the overflow) go to a gone holder beside the bar: findViewById
                // still finds them, and no screen that sets them visible brings them into the bar.
                LinearLayout overflowViews = new LinearLayout(activity);
                overflowViews.setVisibility(View.GONE);
                ((ViewGroup) sideBar2.getParent()).addView(overflowViews);
                // Walks backwards so removing a child does not shift the indexes of children still
                // to be checked. Entry i-1 maps to child i, which relies on fillBottomBar adding
                // one view per entry, in order, after the filler.
                for (int i = side2Items.size(); i > 0; i--) {
                    if (((MenuItemInfo) side2Items.get(i - 1)).placement == hidden) {
                        View view = sideBar2.getChildAt(i); // child 0 is the bar's filler
                        sideBar2.removeView(view);
                        overflowViews.addView(view);
                    }
                }
            }
        } else {
            nav.bottomBar.setVisibility(View.GONE);
        }

        // horizontal toolbar
        RecyclerView toolbarView = (RecyclerView) activity.findViewById(2131298622);
        nav.bottomRecyclerView = toolbarView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            toolbarView.setVisibility(View.VISIBLE);
            nav.bottomRecyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
            nav.bottomRecyclerView.setAdapter(nav.getToolbarModel());
            nav.getToolbarModel().clickListener = new NavigationClickListener(nav, 2);
        } else {
            toolbarView.setVisibility(View.GONE);
        }
        // Runs after every bar is built, so it sees all the views assigned above.
        nav.initNavigation();

        // title bar
        nav.actionBarShadow = activity.findViewById(2131296315);
        RelativeLayout actionBar = nav.actionBar = (RelativeLayout) activity.findViewById(2131296309);
        // With no title bar the action bar is hidden, and none of the title views or actions below
        // are set up.
        if (!showTitleBar) {
            actionBar.setVisibility(View.GONE);
        } else {
            // The platform's own title view is hidden if the layout contains one.
            View systemTitle = (TextView) activity.findViewById(android.R.id.title);
            if (systemTitle != null) {
                systemTitle.setVisibility(View.GONE);
            }
            nav.icon1 = (ImageView) activity.findViewById(2131296311);
            nav.icon2 = (ImageView) activity.findViewById(2131296312);
            nav.titleIcon = (ImageView) activity.findViewById(2131296310);
            nav.titleView = (TextView) activity.findViewById(2131296317);
            nav.toolbarContainer = (ViewGroup) activity.findViewById(2131296314);
            nav.icon1.setClickable(true);
            nav.icon2.setClickable(true);
            nav.titleIcon.setClickable(true);
            nav.titleView.setClickable(true);
            nav.titleView.setOnClickListener(new NavigationClickListener(nav, 0));
            NavigationClickListener homeListener = new NavigationClickListener(nav, 1);
            nav.titleIcon.setOnClickListener(homeListener);
            // With a drawer, the second icon carries the home listener and the first is hidden.
            // Without one, it is the reverse. The title text uses listener code 0 and the title
            // icon code 1.
            if (nav.toolbarConfig.containsSection(navigation)) {
                nav.icon1.setVisibility(View.GONE);
                nav.icon2.setOnClickListener(homeListener);
            } else {
                nav.icon2.setVisibility(View.GONE);
                nav.icon1.setOnClickListener(homeListener);
            }
        }

        // title bar actions, the rest goes to the overflow menu
        if (showTitleBar) {
            MenuBuilder2 topConfig = nav.toolbarConfig;
            ActionPlacement top = ActionPlacement.TOP;
            // Title bar actions. One slot is kept for the overflow button when HIDDEN entries
            // exist or TOP has more entries than iconSize. Example: iconSize 4 with 6 TOP entries
            // shows 3 and puts 3 into the overflow. With 4 TOP entries and nothing hidden, all 4
            // show and no overflow button is added.
            if (topConfig.containsSection(top) || topConfig.containsSection(hidden)) {
                ArrayList topItems = nav.toolbarConfig.filterBySection(top);
                boolean overflow = nav.toolbarConfig.containsSection(hidden) || topItems.size() > nav.iconSize;
                int visibleCount = nav.iconSize;
                if (overflow) {
                    visibleCount--;
                }
                ArrayList overflowItems = new ArrayList<>();
                int shown = 0;
                for (MenuItemInfo item : (ArrayList<MenuItemInfo>) topItems) {
                    if (shown < visibleCount) {
                        shown++;
                        View actionView = nav.createSubButton(item, item.subItems);
                        nav.toolbarContainer.addView(actionView);
                        continue;
                    }
                    overflowItems.add(item);
                }
                // The overflow lists the TOP entries that did not fit first, followed by all
                // HIDDEN entries.
                if (nav.toolbarConfig.containsSection(hidden)) {
                    overflowItems.addAll(nav.toolbarConfig.filterBySection(hidden));
                }
                if (NullSafeCollections.isNotEmpty(overflowItems)) {
                    View overflowView = nav.createSubButton(new MenuItemInfo(2131297569, Integer.valueOf(2131821943),
                            Integer.valueOf(2131231240), top), overflowItems);
                    nav.toolbarContainer.addView(overflowView);
                }
            }
        }

        MarkTimer.mark("LogTextView");
        tipCounter = 0;
        // This view starts hidden on every screen.
        findViewById(2131297498).setVisibility(View.GONE);
        MarkTimer.mark("onCreateBefore");
        onBeforeCreateContent();
        // The receiver is created once and kept in the info's state, so onDestroy can unregister
        // the same object. The info's handle is used as the filter's action string.
        if (getReceiverInfo() != null) {
            ReceiverInfo info = getReceiverInfo();
            if ((InfoReceiver) info.state == null) {
                info.state = new InfoReceiver(1, info);
            }
            InfoReceiver receiver = (InfoReceiver) info.state;
            ReceiverInfo filterInfo = getReceiverInfo();
            ViewUtils.registerReceiverCompat(this, receiver, new IntentFilter((String) filterInfo.handle), false);
        }
        // 32-bit pixel format with dithering, for the whole window.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        MarkTimer.mark("onCreateAfter");
        // Any exception from the screen's content setup is logged and onCreate continues, so the
        // insets listener is still installed. The entry transition and the content-created notices
        // are skipped in that case.
        try {
            initContent();
            int transition = pendingTransition;
            if (transition != 0) {
                applyTransition(transition, true);
            }
            // Only listeners already registered, for example during initContent, hear
            // onContentCreated. Refreshable views are collected later, in onResume.
            for (ScreenLifecycleListener listener : (LinkedList<ScreenLifecycleListener>) lifecycleListeners) {
                if (listener instanceof ContentCreatedListener) {
                    ((ContentCreatedListener) listener).onContentCreated();
                }
            }
        } catch (Exception e) {
            App.logger.error(e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Pairs with setDecorFitsSystemWindows(false) from prepareActivity on the same API
            // levels.
            View root = findViewById(2131296347);
            Check insetsListener = new Check(26);
            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener::onApplyWindowInsets);
        }
    }

    /**
     * Setup the GUI of the application.
     */
    public abstract void initContent();

    /**
     * Called once per activity, through getResourceConfig, which then sets selectedIndex.
     */
    public abstract ResourceConfig createActivityInfo();

    /**
     * @return the id of the current menu item / tool
     */
    public abstract int getCurrentMenuItemId();

    /**
     * The title of the screen; the screen info's title unless a screen has its own.
     */
    public int getTitleResId() {
        // Triggers creation of the screen info on first call.
        return getResourceConfig().titleResId;
    }

    /**
     * The icon shown in the title bar; none unless a screen has one.
     */
    public int getIconResId() {
        return 0;
    }

    /**
     * The help and settings page of the screen; 59999 for none.
     */
    public int getHelpId() {
        // 59999 is the "none" value that populateActionMenu checks before adding the settings
        // entry. buildInfoHtml uses the same value for its settings section.
        return 59999;
    }

    /**
     * Resource text info
     */
    public final String buildInfoHtml(ResourceConfig info) {

        // A custom raw text (lastIndex > 0) replaces the whole page and is HTML-escaped.
        // Otherwise, sections separated by a centered line follow in this order: tool title,
        // message with optional extra text, tutorials, section help, version line, settings.
        int lastIndex = info.lastIndex;
        if (lastIndex > 0) {
            // custom text info
            return HtmlEscape.escape(IconResolver.readRaw(this, lastIndex));
        }

        StringBuilder result = new StringBuilder();

        // localized title
        HelpEntry ti = ToolCatalog.createToolInfo(info.selectedIndex);
        if (ti != null) {
            int titleResId = ti.titleRes;
            // The title appears only when the tool's title differs from its default title.
            if (titleResId != ti.defaultTitleResId) {
                result.append("<br/><br/>");
                result.append(App.getString(titleResId));
                result.append("<br/><br/><center>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500</center>");
            }
        }

        if (info.messageResId > 0) {
            result.append("<br/><br/>");
            String tag = info.tag;
            int messageResId = info.messageResId;
            // With a tag, the tag fills the message's placeholder.
            if (tag != null) {
                result.append(App.getStringWithPlaceholder(messageResId, tag));
            } else {
                result.append(App.getString(messageResId));
            }

            // more info
            if (info.optionalValue != null) {
                result.append("<br/><br/>");
                result.append(App.getString(info.optionalValue.intValue()));
            }

            result.append("<br/><br/><center>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500</center>");
        }
        // no info message available
        else {
            result.append(App.getString(2131822077));
        }

        // tutorials
        ArrayList tutorials = LessonCatalog.getTutorials().getLocalizedEntries(info.selectedIndex);
        if (!tutorials.isEmpty()) {
            result.append("<br/><br/><b><center>");
            result.append(getString(2131821693));
            result.append("</center></b><br/><br/>");
            for (UserSetting tutorial : (ArrayList<UserSetting>) tutorials) {
                result.append(App.getStringWithPlaceholders(2131821516, tutorial.label, tutorial.tag));
                result.append("<br/><br/>");
            }
            result.append("<center>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500</center>");
        }

        String sectionInfo = App.mediaPlayer.buildHelpText(info.selectedIndex);
        if (StringUtils.isNotBlank(sectionInfo)) {
            sectionInfo = "<br/><br/><b><center>" + App.getString(2131823307) + "</center></b><br/><br/>"
                    + sectionInfo + "<br/><br/><center>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500</center>";
        }

        // version info
        String infoPro;
        // The version line is added only for enabled infos whose message is not the version text
        // itself, so the text is not shown twice.
        if (info.enabled && info.messageResId != 2131821464) {
            infoPro = "<br/><br/>" + App.getStringWithPlaceholder(2131821464, "V13.13")
                    + "<br/><br/><center>\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500</center>";
        } else {
            infoPro = "";
        }
        // The main activity puts the version line before the section help, every other screen
        // after it.
        if (this instanceof BraviTroDroid) {
            result.append(infoPro);
            result.append(sectionInfo);
        } else {
            result.append(sectionInfo);
            result.append(infoPro);
        }

        // settings
        int requestCode = info.requestCode;
        // Settings are listed only when the info's request code is not the 59999 "none" value.
        if (requestCode != 59999) {
            String s = SettingsHtml.buildSettingsHtml(this, requestCode);
            result.append("<br/><br/><b><center>");
            result.append(App.getString(2131822696));
            result.append("</center></b><br/><br/>");
            result.append(s);
        }

        return result.toString();
    }

    public final void applyLocaleSettings() {
        // Stored in two places: locale lets onResume detect a later change, and AppGlobals keeps
        // the override for other code.
        Locale l = LanguageUtils.getAppLocale();
        locale = l;
        AppGlobals.overrideLocale = l;

        // A copy of the current configuration with the new locale is pushed into the resources, so
        // texts resolved afterwards use this language.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = l;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public final void onResume() {

        // App.init runs first on every resume. Managed views are collected again, so views added
        // since the last resume are picked up. onBeforeResume runs before super.onResume.
        MarkTimer.mark("onResume");
        App.init(this);

        MarkTimer.mark("addManagedViews");
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        collectManagedViews(contentView, new DrumMachineHelper(this, 0));

        MarkTimer.mark("onResumeBefore");
        onBeforeResume();

        super.onResume();

        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.onResume: ".concat(getClass().getSimpleName()));
        }

        // a changed locale needs a restart
        boolean sameLocale = LanguageUtils.getAppLocale().equals(locale);
        // A changed app locale recreates the activity and skips the rest of this block. The
        // logbook handling after the block still runs.
        if (!sameLocale) {
            restartActivity();
        } else {
            MarkTimer.mark("Check products");
            // Without the SCALE feature, every resume resets the scale view mode to All, with
            // change code 50708, and the circle-of-fifths selection to 0.
            App.playerService.refreshPurchasesIfStale();

            AppContext2 productState = App.playerService.featureStore;
            ProFeature scaleFeature = ProFeature.SCALE;
            if (!((HashSet) productState.registeredFeatures).contains(scaleFeature)) {
                PlayerSettings sd = AppModels.getScale();
                sd.notifyChanged(50708, sd.viewMode = FretboardViewMode.All);
                AppModels.getCircleOfFifths().setSelection(0);
            }

            MarkTimer.mark("Call LifecycleListener");
            // Each listener is wrapped separately, so one failing listener does not stop the rest.
            for (ScreenLifecycleListener l : (LinkedList<ScreenLifecycleListener>) lifecycleListeners) {
                try {
                    l.onResume();
                } catch (Exception e2) {
                    App.logger.error(e2, "Unexpected Error in callLifecycleListenerOnResume");
                }
            }

            // background periods longer than 30 minutes end live, edit and import sessions
            SongLiveController.HANDLER.removeCallbacks(SongLiveController.updateRunnable);
            // Each stamp is read, then reset to 0 so it counts only once, and any pending timeout
            // runnable is removed first. Example: a stamp of 1,000,000 ms and a current time of
            // 2,900,000 ms give 1,900,000 ms, more than the 1,800,000 ms limit, so the broadcast
            // stops.
            long sc = SongLiveController.lastSentTime;
            SongLiveController.lastSentTime = 0L;
            if (sc > 0L && System.currentTimeMillis() - sc > 1800000L) {
                SongLiveController.stopBroadcast("app was in the background since " + sc);
            }
            SongEditOnlineController.handler.removeCallbacks(SongEditOnlineController.expiryTask);
            long se = SongEditOnlineController.sessionStartTime;
            SongEditOnlineController.sessionStartTime = 0L;
            // Active edit sessions close after more than 30 minutes in the background. Otherwise,
            // including when the stamp is 0, the current session schedules a new sync.
            if (SongEditOnlineController.isSessionActive()) {
                if (se > 0L && System.currentTimeMillis() - se > 1800000L) {
                    SongEditOnlineController.closeSession("app was in the background since " + se);
                } else {
                    SongEditOnlineController current = SongEditOnlineController.current;
                    if (current != null) {
                        current.scheduleSync();
                    }
                }
            }
            SongImportOnlineController.handler.removeCallbacks(SongImportOnlineController.expiryRunnable);
            long ipt = SongImportOnlineController.localTime;
            SongImportOnlineController.localTime = 0L;
            // Import sessions follow the same rule, but reschedule a session check instead of a
            // sync.
            if (SongImportOnlineController.isSessionActive()) {
                if (ipt > 0L && System.currentTimeMillis() - ipt > 1800000L) {
                    SongImportOnlineController.closeSession("app was in the background since " + ipt);
                } else {
                    SongImportOnlineController importController = SongImportOnlineController.instance;
                    if (importController != null) {
                        importController.scheduleSessionCheck();
                    }
                }
            }

            // keep orientation or rotate
            if (!lockOrientation) {
                // The rotation setting picks between ignoring the sensor and the platform default.
                if (AppModels.appModel.rotationOff) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            // Any forced orientation is saved to the app model on each resume.
            if (getForcedOrientation() > 0) {
                SettingsStore appModel = AppModels.appModel;
                int orientation = getForcedOrientation();
                if (orientation != -1) {
                    appModel.orientation = orientation;
                    appModel.save(null);
                }
            }

            MarkTimer.mark("onResumeAfter");
            // Screen hooks run after all listeners. Playback restarts only for an existing helper,
            // then the UI refreshes. Theme registration is undone in onPause unless keepRegistered
            // is set, and always in onDestroy.
            onResumeRefresh();
            onAfterResume();

            if (lifecycleHelper != null) {
                getLifecycleHelper().startPlayback();
            }

            MarkTimer.mark("updateUI");
            updateUI();

            ThemeUtil.register(this);

            // The timing marks collected since onCreate or the last resume are printed, then
            // cleared. An empty report is created first if none exists.
            if (MarkTimer.current == null) {
                MarkTimer.current = new MarkReport(null);
            }
            MarkTimer.current.print();
            MarkTimer.current = null;

            // only one interruption (showcase, offer, update check or tip) per resume
            boolean tipAvailable = InterruptionBudget.isAvailable();

            // A showcase needs a free interruption budget, tips switched on, and a nonzero
            // showcase step for this screen.
            if (tipAvailable && AppModels.appModel.showTips && ShowcaseAdapterHolder.showcaseStepFor(this) != 0) {
                ShowcaseAdapterHolder holder = new ShowcaseAdapterHolder(4, false);
                holder.primary = this;
                showcaseHelper = holder;
                int step = ShowcaseAdapterHolder.showcaseStepFor(this);
                if (step != 0) {
                    // The first values are placeholders that are all overwritten below. The final
                    // config uses theme colors with alpha 220 of 255, a 4 dp padding and a 400 ms
                    // delay.
                    ShowcaseConfig showcaseConfig = new ShowcaseConfig();
                    showcaseConfig.delay = -1L;
                    showcaseConfig.maskColor = Color.parseColor("#dd335075");
                    showcaseConfig.highlightColor = Color.parseColor("#EEFF0000");
                    showcaseConfig.shapePadding = 2;
                    showcaseConfig.contentTextColor = Color.parseColor("#ffffff");
                    showcaseConfig.dismissTextColor = Color.parseColor("#ffffff");
                    showcaseConfig.maskColor = ColorUtil.withAlpha(App.settingsStore.context.getColor(2131100112), 220);
                    ThemeDrawables highlightSource;
                    int highlightColorId;
                    // Six theme resource ids use a different highlight color resource than all
                    // other themes.
                    switch (ThemeUtil.getThemeResId()) {
                        case 2131887653:
                        case 2131887654:
                        case 2131887673:
                        case 2131887674:
                        case 2131887687:
                        case 2131887688:
                            highlightSource = App.settingsStore;
                            highlightColorId = 2131099697;
                            break;
                        default:
                            highlightSource = App.settingsStore;
                            highlightColorId = 2131101052;
                            break;
                    }
                    showcaseConfig.highlightColor = ColorUtil.withAlpha(highlightSource.context.getColor(highlightColorId),
                            220);
                    showcaseConfig.shapePadding = App.settingsStore.dpToPx(4.0F);
                    showcaseConfig.contentTextColor = App.settingsStore.context.getColor(2131101395);
                    ThemeDrawables titleSource;
                    int titleColorId;
                    if (ThemeUtil.isDarkTheme()) {
                        titleSource = App.settingsStore;
                        titleColorId = 2131100110;
                    } else {
                        titleSource = App.settingsStore;
                        titleColorId = 2131100111;
                    }
                    showcaseConfig.titleTextColor = titleSource.context.getColor(titleColorId);
                    showcaseConfig.dismissTextColor = App.settingsStore.context.getColor(2131100107);
                    showcaseConfig.delay = 400L;
                    ShowcaseSequence sequence = new ShowcaseSequence(2, false);
                    sequence.activity = this;
                    sequence.steps = new LinkedList<>();
                    holder.secondary = sequence;
                    sequence.config = showcaseConfig;
                    // The step's ordinal chooses which views are highlighted and with which texts.
                    // Each call adds one target to the sequence, in order.
                    switch (Strings2.ordinal(step)) {
                        case 0:
                            holder.showTutorialOverlay(sequence, 2131296610, 2131820830);
                            break;
                        case 1:
                            holder.showTutorialOverlay(sequence, 2131298133, 2131822697);
                            holder.showTutorialOverlay(sequence, 2131297168, 2131821375);
                            holder.showTutorialOverlay(sequence, 2131298005, 2131822701);
                            break;
                        case 2:
                            holder.showTutorialOverlay(sequence, 2131298133, 2131822698);
                            holder.showTutorialOverlay(sequence, 2131296744, 2131820969);
                            holder.showTutorialOverlay(sequence, 2131296751, 2131821372);
                            break;
                        case 3:
                            holder.showTutorialOverlay(sequence, 2131297569, 2131821945);
                            break;
                        case 4:
                            holder.showTutorialOverlay(sequence, 2131296312, 2131822042);
                            break;
                        case 5:
                            holder.showTutorialOverlay(sequence, 2131298437, 2131823014);
                            holder.showTutorialOverlay(sequence, 2131298432, 2131823013);
                            break;
                        case 6:
                            holder.showTutorialOverlay(sequence, 2131297709, 2131823067);
                            holder.showTutorialOverlay(sequence, 2131297489, 2131823066);
                            break;
                        default:
                            break;
                    }
                    // The step is recorded as shown under a key made of the "showcase#shown#"
                    // prefix and the step's key.
                    AppModels.appModel.putBoolean("showcase#shown#".concat(ShowcaseStep.keyOf(step)), true);
                    // The showcase starts 1000 ms later, through a deferred task on the holder.
                    DelayedExecutor.runDelayed(1000L, this, new DeferredTask(28, holder));
                }
                // The budget is claimed and the offer, update check and tip below are skipped for
                // this resume.
                InterruptionBudget.claim("showcase");
                tipAvailable = false;
            }

            // handle offer for app
            if (tipAvailable) {
                OfferManager offerManager = App.offerManager;
                // The first offer that passes all checks is shown and the loop stops, so at most
                // one offer appears per resume.
                for (PracticeOffer offer : (ArrayList<PracticeOffer>) offerManager.offers) {
                    if (!OfferManager.isOfferDisplayable(offer)) {
                        continue;
                    }
                    SettingsStore appModel = AppModels.appModel;
                    // Offers are only considered once the app has run for more than twelve minutes
                    // (720000 ms) since its start time, and not within OfferManager.DEFAULT_DELAY
                    // of the install time.
                    if (System.currentTimeMillis() - App.startTime > 720000L) {
                        Date now = new Date();
                        if (now.getTime() - AppModels.appModel.installDate < OfferManager.DEFAULT_DELAY) {
                            continue;
                        }
                        Date startDate;
                        try {
                            String start = offer.startDate;
                            startDate = TimeUtils.DATE_FORMAT.parse(start);
                        } catch (ParseException e) {
                            AppLog.getLogger().error(e);
                            startDate = null;
                        }
                        if (!now.before(startDate)) {
                            Date endDate;
                            try {
                                String end = offer.endDate;
                                endDate = TimeUtils.DATE_FORMAT.parse(end);
                            } catch (ParseException e) {
                                AppLog.getLogger().error(e);
                                endDate = null;
                            }
                            if (now.after(endDate)) {
                                continue;
                            }
                            OfflineStats st = AppModels.appModel.offlineStats;
                            int count = st.count;
                            // The stats are one record shared by all offers. With count 0, any
                            // earlier last time allows an offer. Otherwise the offer's
                            // requiredCount must not be below count, and (count + 1) repeat
                            // intervals must have passed. Example: count 2 and a one-day interval
                            // require three days since the last offer.
                            if (count == 0) {
                                if (st.lastTime >= now.getTime()) {
                                    continue;
                                }
                            } else {
                                if (offer.requiredCount < count) {
                                    continue;
                                }
                                count++;
                                // show again after count * repeat interval
                                long wait = count * offer.repeatMillis;
                                if (st.lastTime + wait > now.getTime()) {
                                    continue;
                                }
                            }
                            AppLog.getLogger().debug(
                                    "Make offer. Current products: ".concat(App.playerService.toDebugString()));
                            // The stats are stamped and saved before the offer is shown: last time
                            // becomes now, and count and total each go up by one.
                            OfflineStats stats = AppModels.appModel.offlineStats;
                            stats.lastTime = new Date().getTime();
                            stats.count++;
                            stats.total++;
                            SettingsStore model = AppModels.appModel;
                            model.offlineStats = stats;
                            model.save(null);
                            offerManager.showPracticeOffer(offer);
                            InterruptionBudget.claim("offer");
                            tipAvailable = false;
                            break;
                        }
                    }
                }
            }

            // update check (main activity only) or tip
            tips: {
                // Only when nothing else claimed the budget, no showcase helper exists, and the
                // app has run more than 10 minutes (600,000 ms).
                if (tipAvailable && showcaseHelper == null) {
                    SettingsStore appModel = AppModels.appModel;
                    if (System.currentTimeMillis() - App.startTime > 600000L) {
                        if (this instanceof BraviTroDroid) {
                            // The check time is saved before the asynchronous query starts, so the
                            // next check waits a full interval whatever the query's outcome. The
                            // result listener runs on the main thread.
                            boolean check = System.currentTimeMillis() - AppModels.appModel.lastUpdateCheck > TimeUtils
                                    .toMillis(0, 30L, 0L);
                            if (check) {
                                SettingsStore model = AppModels.appModel;
                                model.lastUpdateCheck = System.currentTimeMillis();
                                model.save(null);
                            }
                            if (check) {
                                UpdateChecker checker = new UpdateChecker();
                                checker.activity = (BraviTroDroid) this;
                                AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);
                                checker.appUpdateManager = updateManager;
                                Task<AppUpdateInfo> updateInfoTask = updateManager.getAppUpdateInfo();
                                UpdateInfoListener listener = new UpdateInfoListener(10, checker);
                                updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                                InterruptionBudget.claim("update check");
                                // Leaving the labeled block skips the tip, so an update check and
                                // a tip never share a resume.
                                break tips;
                            }
                        }
                        // The budget is claimed only when a tip was actually shown.
                        if (App.mediaPlayer.showHelp()) {
                            InterruptionBudget.claim("tip");
                        }
                    } else {
                        App.logger.debug("Too early to show tips");
                    }
                }
            }

            if (tipCounter > 0) {
                App.logger.getClass();
            }
        }

        // This part runs on every resume, including the one that triggers a locale restart.
        Date now = new Date();
        boolean logbookView;
        if (getCurrentMenuItemId() == 2131297319) {
            logbookView = true;
        } else {
            int currentMenuItemId = getCurrentMenuItemId();
            // These two ids are settled as false before the switch is reached.
            if (currentMenuItemId == 2131297500 || currentMenuItemId == 2131297730) {
                logbookView = false;
            } else {
                switch (currentMenuItemId) {
                    case 2131296509:
                    case 2131296707:
                    case 2131296716:
                    case 2131296719:
                    case 2131296723:
                    case 2131296777:
                    case 2131297022:
                    case 2131297025:
                    case 2131297050:
                    case 2131297220:
                    case 2131297228:
                    case 2131297403:
                    case 2131297434:
                    case 2131297500:
                    case 2131297514:
                    case 2131297576:
                    case 2131297730:
                    case 2131297811:
                    case 2131297812:
                    case 2131297830:
                    case 2131297848:
                    case 2131297870:
                    case 2131297999:
                    case 2131298017:
                    case 2131298117:
                    case 2131298275:
                    case 2131298276:
                    case 2131298296:
                    case 2131298610:
                    case 2131298645:
                    case 2131298649:
                    case 2131298652:
                    case 2131298747:
                        logbookView = true;
                        break;
                    default:
                        logbookView = false;
                        break;
                }
            }
        }

        if (logbookView) {

            HelpEntry ti = ToolCatalog.createToolInfo(getCurrentMenuItemId());

            // save old entry if name or tool has changed
            if (pendingLogbookEntry != null) {
                if (AppModels.getLogbook().loggingEnabled) {
                    String name = pendingLogbookEntry.name;
                    boolean moreThanSave = getContentDelegate() != null && name != null
                            && StringUtils.notEquals(getContentDelegate().getCurrentItemName(), name);
                    if (ti == null || ti.toolId != getCurrentMenuItemId() || moreThanSave) {
                        pendingLogbookEntry.stop();
                        final ItemMenuInfo entry = pendingLogbookEntry;
                        // The entry is captured in a local variable because the static field is
                        // cleared right after scheduling.
                        runOnMainHandlerDelayed(new ActionRunnable2(3, this, entry), 500L);
                        pendingLogbookEntry = null;
                    }
                } else {
                    App.logger.error("checkLogbookEntry: there should not be an entry as it should be already inserted");
                    pendingLogbookEntry = null;
                }
            }

            // A new entry starts when the tool's section is logged and either no entry is pending
            // or the pending one has a different category. The category holds the section id as a
            // string.
            if (ti != null) {
                int sectionId = ti.sectionId;
                if (ArrayUtil.contains(AppModels.getLogbook().sectionIds, sectionId)) {
                    String name = null;
                    if (getContentDelegate() != null) {
                        name = getContentDelegate().getCurrentItemName();
                    }
                    if (pendingLogbookEntry == null
                            || ObjectUtil.isDifferent(sectionId, ItemMenuInfo.toInt(pendingLogbookEntry.category))) {
                        pendingLogbookEntry = new ItemMenuInfo(now, String.valueOf(sectionId), name);
                    }
                }
            }

        }

        // Any pending entry, even from another screen, gets its date moved to this resume.
        ItemMenuInfo entry = pendingLogbookEntry;
        if (entry != null) {
            entry.date = now;
        }
    }

    @Override
    public void onPause() {
        // The whole body is skipped when App.logger is null. Exceptions are logged, and the
        // finally block always calls super.onPause, even after the return in the catch.
        try {
            LogSink logger = App.logger;
            if (logger != null) {
                if (logger.isDebugEnabled()) {
                    App.logger.debug("BA.onPause: ".concat(getClass().getSimpleName()));
                }

                // stamp the entry and keep the entry
                saveLogbookEntry();

                // With keepRegistered set, the theme registration survives the pause. onDestroy
                // still removes it.
                if (!keepRegistered) {
                    ThemeUtil.unregister(this);
                }

                callLifecycleOnPause();

                // Live: mark app going to background, stop updates after 30
                // minutes
                if (SongLiveController.isLive()) {
                    // The time the app went to the background is stamped, and the update runnable
                    // is rescheduled for 30 minutes later. onResume cancels it and compares the
                    // stamp.
                    SongLiveController.lastSentTime = System.currentTimeMillis();
                    SongLiveController.HANDLER.removeCallbacks(SongLiveController.updateRunnable);
                    SongLiveController.HANDLER.postDelayed(SongLiveController.updateRunnable, 1800000L);
                }

                SongEditOnlineController.refreshExpiry();

                SongImportOnlineController.touchSession();

                if (lifecycleHelper != null) {
                    getLifecycleHelper().stopPlayback();
                }

                // Unsaved content is flagged under a key built from the handler activity's store
                // group and "ContentUnsaved". This class only ever sets the flag to true.
                if (getContentDelegate() != null && getContentDelegate().hasPendingChanges()) {
                    StoreItemRepository registry = AppModels.storeRegistry;
                    StoreGroup storeGroup = getContentDelegate().activity.getStoreGroup();
                    registry.putBoolean(StoreItemRepository.storeGroupKey(storeGroup, "ContentUnsaved"), true);
                }

                App.getCache().checkAutomaticBackup(this);
            }

        } catch (Exception ex) {
            LogSink logger = App.logger;
            if (logger != null) {
                logger.error(ex, "Error in Android (onPause)");
            }
            return;
        } finally {
            super.onPause();
        }

    }

    /**
     * Each listener is wrapped separately, so one failure does not skip the others.
     */
    public final void callLifecycleOnPause() {
        for (ScreenLifecycleListener listener : (LinkedList<ScreenLifecycleListener>) lifecycleListeners) {
            try {
                listener.onPause();
            } catch (Exception e1) {
                App.logger.error(e1, "Unexpected Error in callLifecycleListenerOnPause");
            }
        }
    }

    /**
     * This finishes the activity with result RESULT_OK
     */
    public void finishSelf() {
        // finishFromBack and finishSelf both end here with RESULT_OK and no data, unless a screen
        // overrides them.
        finishWithResult(null, Activity.RESULT_OK);
    }

    public void finishFromBack() {
        finishSelf();
    }

    public final void updateActionBar() {
        // Requires prepareActivity to have run, since the controller is used without a null check.
        navigationController.refresh();
    }

    /**
     * Sets the result and finishes this activity.
     * 
     * @param data the result data
     * @param resultCode the result code to be send back
     */
    public final void finishWithResult(Intent data, int resultCode) {
        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.doFinishYourself: ".concat(getClass().getSimpleName()));
        }

        // The result is set before finish, so it reaches the caller. finish then applies the
        // app-restart rule and the exit transition.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onDestroy() {
        // Theme registration is dropped, every listener gets onDestroy, then the list is cleared
        // so it holds no more references. The receiver from onCreate is unregistered, and
        // super.onDestroy runs last inside the same try.
        LinkedList lifecycleList = this.lifecycleListeners;

        try {
            LogSink logger = App.logger;
            if (logger != null && logger.isDebugEnabled()) {
                App.logger.debug("BA.onDestroy: ".concat(getClass().getSimpleName()));
            }

            ThemeUtil.unregister(this);

            for (ScreenLifecycleListener listener : (LinkedList<ScreenLifecycleListener>) lifecycleList) {
                try {
                    listener.onDestroy();
                } catch (Exception e1) {
                    App.logger.error(e1, "Unexpected Error in callLifecycleListenerOnDestroy");
                }
            }
            lifecycleList.clear();

            if (getReceiverInfo() != null) {
                ReceiverInfo info = getReceiverInfo();
                if ((InfoReceiver) info.state == null) {
                    info.state = new InfoReceiver(1, info);
                }
                unregisterReceiver((InfoReceiver) info.state);
            }

            super.onDestroy();
        } catch (Exception ex) {
            LogSink logger = App.logger;
            if (logger != null) {
                logger.logError(ex, "onDestroy");
            }
        }

    }

    /**
     * Empty here. The annotation lets EventBus deliver the event on the main thread once the
     * activity is registered with a bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue event) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // always save some data as a workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // A non-empty bundle is saved every time. The key and value carry no data that this class
        // reads back.
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        // Only the contentDelegate field is used here, not getContentDelegate.
        super.onStart();
        ItemActionHandler handler = contentDelegate;
        if (handler != null) {
            handler.getListCache().extra = null;
        }
    }

    public final void restartActivity() {
        if (App.logger.isDebugEnabled()) {
            App.logger.debug("BA.doRestartYourself: ".concat(getClass().getSimpleName()));
        }

        // recreate runs the full lifecycle again, including prepareActivity, so the new locale is
        // applied.
        recreate();
    }

    /**
     * stops the pending logbook entry and stores it, if logging is disabled
     */
    public final void saveLogbookEntry() {
        // A pending entry without a name takes the current item's name, and if that is blank, the
        // title of the tool its category refers to. With logging enabled the entry stays pending,
        // and onResume decides what happens to it next.
        ItemMenuInfo entry = pendingLogbookEntry;
        if (entry != null) {
            entry.stop();
            if (pendingLogbookEntry.name == null) {
                String name = getContentDelegate() != null ? getContentDelegate().getCurrentItemName() : null;
                pendingLogbookEntry.name = name;
            }
            // A visit without an item carries its tool's name, as the logbook lists only named entries.
            HelpEntry tool = ToolCatalog.createToolInfo(ItemMenuInfo.toInt(pendingLogbookEntry.category));
            if (StringUtils.isBlank(pendingLogbookEntry.name) && tool != null) pendingLogbookEntry.name = getString(tool.titleRes);

            if (!AppModels.getLogbook().loggingEnabled) {
                StoreDatabase favoriteStore = App.favoriteStore;
                favoriteStore.updateLogbookEntry(pendingLogbookEntry);
                pendingLogbookEntry = null;
            }
        }
    }

    /**
     * bottom margin for floating action buttons
     */
    public int getBottomMarginOffset() {
        // adjustFabMargin applies this only when it is greater than 0. The base value 0 leaves
        // margins untouched.
        return 0;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The handling of the new intent goes through handleIntentExtras only, subject to the
        // timing filter below.
        super.onNewIntent(intent);

        LogSink logger = App.logger;
        if (logger != null && logger.isDebugEnabled()) {
            App.logger.debug("BA.onNewIntent: " + intent);
        }

        // ignore intents arriving within 200 ms
        long now = System.currentTimeMillis();
        long duration = now - lastIntentTime;
        lastIntentTime = now;

        if (duration > 200L) {
            handleIntentExtras(intent);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A null item or an unaccepted command falls through to the platform handling.
        if (item != null && accepts(item.getItemId())) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * check here for permission results and execute the pending runnables
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {

        // The request code is not checked: callbacks are matched by permission name and removed,
        // so each runs once. Granted actions run on the UI thread. A denied permission without a
        // denied action shows an info dialog naming the permission. permissions and grantResults
        // are read as parallel arrays.
        if (NullSafeCollections.isNotEmpty(pendingPermissions)) {
            for (int i = 0; i < permissions.length; i++) {
                ArrayList permissionCallbacks = removePermissionCallbacks(permissions[i]);
                boolean permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                for (PermissionCallback permissionCallback : (ArrayList<PermissionCallback>) permissionCallbacks) {
                    if (permissionGranted) {
                        Runnable grantedAction = permissionCallback.grantedAction;
                        if (grantedAction != null) {
                            try {
                                ActivityHelper.runOnUiThreadSafely(permissionCallback.activity, grantedAction);
                            } catch (Exception e) {
                                App.logger.error(e, "Problems to execute after "
                                        + permissionCallback.permission + " is granted");
                            }
                        }
                        continue;
                    }
                    String permission2 = permissionCallback.permission;
                    Runnable deniedAction = permissionCallback.deniedAction;
                    BaseActivity activity = permissionCallback.activity;
                    if (deniedAction != null) {
                        try {
                            ActivityHelper.runOnUiThreadSafely(activity, deniedAction);
                            continue;
                        } catch (Exception e2) {
                            App.logger.error(e2, "Problems to execute after " + permission2 + " is not granted");
                            continue;
                        }
                    }
                    String msg = App.getString(2131820623) + " " + permission2 + " rejected";
                    DialogUtil.show(activity, msg, false, MessageType.Info);
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus and top-resumed changes both end in bindServices, whose checks keep App.init from
        // running again for the current foreground activity.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            bindServices("onWindowFocusChanged");
        }
    }

    @Override
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        if (isTopResumedActivity) {
            bindServices("onTopResumedActivityChanged");
        }
    }

    @Override
    public final void setContentView(int layoutResId) {
        // Requires the frame layout set in onCreate, since the container is looked up in it. Each
        // call adds another full-size view, and an earlier one stays in the container.
        contentContainer = (ViewGroup) findViewById(2131296581);
        (contentView = getLayoutInflater().inflate(layoutResId, null))
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(contentView);
    }

    public void setMenuItemInfo(View view) {
        if (view != null) {
            boolean isInfoView = view instanceof MenuItemView;
            if (isInfoView) {
                // Only MenuItemView views get the menu entry found in the controller by the view's
                // id.
                MenuItemInfo info = navigationController.findMenuItem(view.getId());
                if (isInfoView) {
                    ((MenuItemView) view).setMenuItemInfo(info);
                    return;
                }
                App.logger.warn("Error setMenuItemInfo: wrong view: " + view);
            }
        }
    }

    /**
     * delegates to the handler if available.
     */
    @Override
    public final void setTitle(CharSequence title) {
        // Before prepareActivity the controller is null, so the platform title is set instead.
        NavigationController controller = navigationController;
        if (controller != null) {
            controller.titleText = title;
            controller.updateTitle();
            return;
        }
        super.setTitle(title);
    }

    /**
     * delegates to the handler if available.
     */
    @Override
    public final void setTitle(int titleId) {
        NavigationController controller = navigationController;
        if (controller != null) {
            // Resolving the resource is left to the controller.
            controller.setTitleResource(titleId);
            return;
        }
        super.setTitle(titleId);
    }

    public final void setViewVisibility(int viewId, int visibility) {
        // A missing view is ignored silently.
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Launch for result with request code 1300
     * 
     * @param launch the custom launch
     */
    public final void launchForResult(ActivityLaunch launch) {
        Intent intent = null;
        try {
            // Request code 1300 is put directly into the map, replacing any earlier launch handler
            // without the duplicate check. onActivityResult removes it once it returns true. When
            // starting fails, the error is logged and the handler stays registered.
            activityResultHandlers.put(1300, launch);
            intent = launch.createIntent();
            startActivityForResult(intent, 1300);
            return;
        } catch (Exception e) {
            App.logger.error(e, "Couldn't start Activity: " + (intent != null ? intent.getAction() : null));
            return;
        }
    }

    /**
     * Setup the button with the click listener
     * 
     * @param viewId the view id
     */
    public final void setupButton(int viewId) {
        View button = findViewById(viewId);
        if (button != null) {
            // The button is made non-focusable, and its click goes through onClick to accepts. A
            // missing view logs its resource name, or the raw id if the name cannot be resolved.
            button.setClickable(true);
            button.setOnClickListener(this);
            button.setFocusable(false);
            return;
        }
        try {
            App.logger.error("No Button for: " + StringUtils.getResourceName(this, viewId));
            return;
        } catch (Exception e) {
            App.logger.error("Unknown ResourceEntryName: " + viewId);
            return;
        }
    }

    public final void addLifecycleListener(ScreenLifecycleListener listener) {
        LinkedList list = lifecycleListeners;
        // Duplicates are detected with equals, so a listener is called once per event.
        if (list.contains(listener)) {
            return;
        }
        list.add(listener);
    }

    /**
     * @param button the button to move above the bottom margin offset
     */
    public final void adjustFabMargin(FloatingActionButton button) {
        // Only the bottom margin changes, and only when the layout params support margins and the
        // offset is greater than 0.
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
            int offset = getBottomMarginOffset();
            if (offset > 0) {
                margin.setMargins(margin.leftMargin, margin.topMargin, margin.rightMargin, offset);
                button.requestLayout();
            }
        }
    }

    /**
     * Ads are not part of this build, so no interstitial can be shown.
     */
    public boolean canShowInterstitial() {
        return false;
    }

    /**
     * Shows no ad: the action that follows the interstitial runs at once.
     */
    public void showInterstitial(Runnable next) {
        next.run();
    }

    /**
     * @return the width of the content view or the screen width without the
     *         navigation layout
     */
    public final int getContentWidth() {
        View view = contentView;
        // The measured width is used once layout has run, or whenever no controller exists. Before
        // that, the estimate is the screen width minus the navigation layout width, e.g. 360 - 80
        // = 280.
        if (view != null && view.getWidth() != 0 || navigationController == null) {
            return contentView.getWidth();
        }
        return App.sensorHelper.getScreenWidthDp() - navigationController.layoutWidth;
    }

    /**
     * Re-initializes the app for this activity if it is not the foreground
     * activity yet.
     */
    public final void bindServices(String tag) {
        // App.init runs again only when the app is initialized, this activity is not finishing,
        // and it is not already the foreground activity.
        if (App.initialized && !isFinishing() && App.foregroundActivity != this) {
            if (App.logger.isDebugEnabled()) {
                App.logger.debug("BA.bindServices (" + tag + "): " + getClass().getSimpleName());
            }
            App.init(this);
        }
    }

    public final void setGestureFlags(boolean swipe, boolean menu, boolean commands, boolean sidebar) {
        // Parameter order differs from the field declaration: the last argument, sidebar, sets
        // navigationEnabled.
        swipeEnabled = swipe;
        menuEnabled = menu;
        commandsEnabled = commands;
        navigationEnabled = sidebar;
    }

}
