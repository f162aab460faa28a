/*
 * Static helpers shared by the screens: building the toolbar's navigation entries from the app
 * settings, checking activity results and intent extras, and running work on the UI thread only
 * while an activity is still usable.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class ActivityHelper {
  // Adds the navigation buttons (main menu, TOC, help) to the toolbar.
  public static void addToolbarButtons(final BaseActivity activity, final MenuBuilder2 builder) {
    // The main menu entry is always added, preceded by its own DEFAULT_NAVIGATION item.
    builder.addItem(MenuItemInfo.DEFAULT_NAVIGATION);
    builder.addItem(
        R.id.menu_item_main_menu,
        R.string.activity_screen_activity_short_title_mainmenu, R.drawable.ic_mainmenu2,
        ActionPlacement.NAVIGATION, null);

    // Records whether the TOC group, with its leading DEFAULT_NAVIGATION item, went in, so the
    // help entry adds that item only when the TOC was skipped.
    boolean tocAdded = false;
    SettingsStore pref = AppModels.appModel;
    // A null app model skips the TOC entry just as a compact TOC does.
    if (pref != null && !pref.tocCompact) {
      builder.addItem(MenuItemInfo.DEFAULT_NAVIGATION);
      builder.addItem(
          R.id.menu_item_toc_activity,
          R.string.activity_screen_activity_short_title_toc,
          R.drawable.ic_toc, ActionPlacement.NAVIGATION, null);
      tocAdded = true;
    }

    LogbookSettings settings = AppModels.getLogbook();

    final HelpEntry helpEntry =
        ToolCatalog.createToolInfo(activity.getCurrentMenuItemId());

    // With no help entry for the current menu item, -1 is looked up, so help appears only when
    // sectionIds holds the entry's section id (or -1).
    if (ArrayUtil.contains(settings.sectionIds, helpEntry != null ? helpEntry.sectionId : -1)) {
      if (!tocAdded) {
        builder.addItem(MenuItemInfo.DEFAULT_NAVIGATION);
      }
      builder.addItem(
          R.id.menu_item_activity_help,
          R.string.activity_screen_activity_short_title_helpview,
          R.drawable.ic_help,
          ActionPlacement.NAVIGATION,
          null);
    }
  }

  /**
   * The result code is checked first, so a cancelled result logs only the result code even if the
   * request code also differs; true needs both to match.
   */
  public static boolean isResultOk(int requestCodeExpected, int requestCode,
                            int resultCode) {
    if (resultCode != Activity.RESULT_OK) {
      App.logger.warn("RESULT_OK != resultCode: " + resultCode);
      return false;
    }
    if (requestCodeExpected != requestCode) {
      App.logger.warn("requestCodeExpected (%d) != requestCodeActual (%d)", requestCodeExpected, requestCode);
      return false;
    }
    return true;
  }

  /**
   * Beyond isResultOk, needs a non-null intent with an extras bundle; a null extra accepts any
   * extras, otherwise that key must be present.
   */
  public static boolean isValidResult(int requestCodeExpected, int requestCode,
                               int resultCode, Intent intent, String extra) {
    if (!isResultOk(requestCodeExpected, requestCode, resultCode)) {
      return false;
    }
    if (intent == null) {
      App.logger.warn("No intent");
      return false;
    } else if (intent.getExtras() == null) {
      App.logger.warn("No EXTRAS by intent");
      return false;
    } else if (extra != null && !intent.hasExtra(extra)) {
      App.logger.warn("No EXTRA: " + extra);
      return false;
    }

    return true;
  }

  /**
   * The same intent checks as isValidResult, without result codes and with the key fixed to
   * "toolbarConfig".
   */
  public static boolean hasToolbarConfig(Intent intent) {
    final String extra = "toolbarConfig";
    if (intent == null) {
      App.logger.warn("No intent");
      return false;
    } else if (intent.getExtras() == null) {
      App.logger.warn("No EXTRAS by intent");
      return false;
    } else if (!intent.hasExtra(extra)) {
      App.logger.warn("No EXTRA: " + extra);
      return false;
    }

    return true;
  }

  /** Opens the tuning choice (the favourite tunings) for the given tuning. */
  public static void showTuningSettings(BaseActivity activity, Tuning tuning) {
    App.dialogs.showCloudDialog(activity, tuning, null);
  }

  /** The name of the current instrument, as the screens show it under their tuning. */
  public static String getInstrumentInfo() {
    return AppContext.getInstrument().getDisplayName();
  }

  /**
   * Null counts as not alive, and so does an activity that is only finishing.
   */
  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) return false;
    return !activity.isFinishing() && !activity.isDestroyed();
  }

  public static boolean isReferenceAlive(WeakReference<? extends Activity> reference) {
    return reference != null && isActivityAlive(reference.get());
  }

  /**
   * Follows ContextWrapper base contexts recursively until an Activity turns up, returning null
   * when the chain ends in a context that is neither.
   */
  public static Activity findActivity(Context context) {
    if (context instanceof Activity) return (Activity) context;
    if (context instanceof ContextWrapper) {
      ContextWrapper wrapper = (ContextWrapper) context;
      return findActivity(wrapper.getBaseContext());
    }
    return null;
  }

  public static void runOnUiThreadSafely(Activity activity, Runnable runnable) {
    // Only destruction is checked here, so a finishing but not yet destroyed activity still runs
    // the runnable.
    if (activity == null || activity.isDestroyed()) {
      App.logger.info("Can't run on UiThread. Activity has finished");
      return;
    }

    if (runnable == null) return;
    // When called on the UI thread, runOnUiThread runs the action at once, so exceptions from the
    // runnable itself are caught and logged too.
    try {
      activity.runOnUiThread(runnable);
    } catch (Exception tr) {
      App.logger.error(tr, "Problems runOnUiThread");
    }
  }

  public static void runOnUiThreadIfAlive(WeakReference<? extends Activity> reference, Runnable runnable) {
    if (!isReferenceAlive(reference)) return;

    // get() is called again here; if the activity was collected since the check, null is passed
    // and only logged.
    runOnUiThreadSafely(reference.get(), runnable);
  }
}
