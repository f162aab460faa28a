/*
 * Shows the shared App.logger buffer in a scrolling text view and offers a developer menu that
 * acts on it. initContent binds the two views, and updateUI copies the whole buffer into the text
 * view and then scrolls to the bottom. accepts dispatches the menu ids: status, mail and test
 * append to the buffer, clear empties it, and the remaining ids open dialogs, run a campaign step
 * or launch a chooser. The status, clear and test cases call updateUI so the view shows the
 * changed buffer; the mail case does not. populateActionMenu adds this screen's entries before
 * those of the base class.
 */
package de.ralribex.droid;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.ActionClickListener3;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.CampaignHelper;
import unnamed.CodedException;
import unnamed.ChooserOptions;
import unnamed.TextDialog;
import unnamed.DatabaseResetListener;
import unnamed.DialogUtil;
import unnamed.DumpMode;
import unnamed.HtmlEscape;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.ResourceConfig;
import unnamed.StringFormat2;
import unnamed.StringUtils;
import unnamed.Utils;
import unnamed.AppUtils;

/**
 * Keeps log entries from messages and exceptions to display them to the user.
 */
public class LogActivity extends BaseActivity {

  public static final int NO_VALUE = 0;

  /** Visual representation of the log data. */
  public TextView logView = null;
  /** Pane containing the log view. */
  public ScrollView logScroll = null;

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#updateUI()
   */
  @Override
  public final void updateUI() {
    // The base refresh runs first, then the full buffer text replaces the view's content, so the
    // view shows every append made since the last refresh.
    super.updateUI();
    this.logView.setText(App.logger.buffer.toString());
    // go to the end
    this.logScroll.post(() -> this.logScroll.fullScroll(View.FOCUS_DOWN));
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#createActivityInfo()
   */
  @Override
  public final ResourceConfig createActivityInfo() {
    // The help value passed here is the same one getHelpId returns.
    return new ResourceConfig(R.string.activity_development_label, 2131821743, 59100, null);
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getCurrentMenuItemId()
   */
  @Override
  public final int getCurrentMenuItemId() {
    return R.id.menu_log;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getHelpId()
   */
  @Override
  public final int getHelpId() {
    return 59100;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getIconResId()
   */
  @Override
  public final int getIconResId() {
    return R.drawable.ic_development_24dp;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#getTitleResId()
   */
  @Override
  public final int getTitleResId() {
    return R.string.activity_development_label;
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#accepts(int)
   */
  @Override
  public final boolean accepts(int id) {

    // Returns true for each id handled here; any other id goes to the base class, which decides
    // the result.
    switch (id) {

      case R.id.menu_development_mail:
        App.logger.info("sendMail: ");

        String lineSeparator = StringUtils.getLineSeparator();

        // Everything appended in this case is already in the buffer when it is read for the mail
        // text below, so the mail body ends with the player and device details.
        String html = HtmlEscape.toHtml(HtmlEscape.escape(App.playerService.toDebugString()));
        App.logger.append(Utils.concatStrings(html, lineSeparator));

        String deviceInfo = AppUtils.getDeviceInfo();
        App.logger.append(StringFormat2.join(deviceInfo, lineSeparator, lineSeparator));
        // attach the log buffer as the mail text
        App.dialogs.sendEmail(this, getString(R.string.recipient), "Problems and Log for braviTro V13.13 (13131)", App.logger.buffer.toString());
        return true;

      case R.id.menu_development_status:
        // temporarily switch the log level while writing the status
        int oldLevel = App.logger.level;
        // The saved level is restored at the end of this case, so the temporary level covers only
        // the status dump.
        App.logger.setLevel(4);

        // Four blocks are appended in order (device info, escaped player debug text, owned
        // features, settings dump), each joined with two line separators.
        lineSeparator = StringUtils.getLineSeparator();
        deviceInfo = AppUtils.getDeviceInfo();
        App.logger.append(StringFormat2.join(deviceInfo, lineSeparator, lineSeparator));

        String loadedDeck = App.playerService.toDebugString();
        String safeHtml = HtmlEscape.escape(loadedDeck);
        App.logger.append(StringFormat2.join(safeHtml, lineSeparator, lineSeparator));

        String numbers = App.playerService.getOwnedFeaturesHtml();
        App.logger.append(StringFormat2.join(numbers, lineSeparator, lineSeparator));

        String keys = App.settingsPrefs.dumpSettings();
        App.logger.append(StringFormat2.join(keys, lineSeparator, lineSeparator));

        App.logger.setLevel(oldLevel);

        // Unlike the mail case, the view is refreshed here so the new status text appears at once.
        this.updateUI();
        return true;

      case R.id.menu_development_clear:
        // Truncating the shared builder in place empties the log for every reader of
        // App.logger.buffer, not only this view.
        App.logger.buffer.setLength(0);
        this.updateUI();
        return true;

      case R.id.menu_development_test:
        // Each index from 0 to 99 goes through several logger entry points, so the buffer grows by
        // several entries per index.
        int amount = 100;
        for (int i = 0; i < amount; i++) {
          App.logger.info("test Eintrag: " + i);
          App.logger.append("test Eintrag: " + i);
          App.logger.warn("test Eintrag: " + i);
          App.logger.debug("test Eintrag: " + i);

          String msg = "test Eintrag: " + i;
          // The message is formatted before log and formatted again before logFormatted, so the
          // last call receives twice-formatted text.
          msg = App.logger.format(msg);
          App.logger.log(null, msg);
          msg = App.logger.format(msg);
          App.logger.logFormatted(1, msg, "F: ");
        }
        this.updateUI();
        return true;

      case R.id.menu_development_camp:
        CampaignHelper.registerSuccess(1);
        CampaignHelper.showCampaignDialog(this, 1);
        return true;

      case R.id.menu_development_undo:
        try {
          // A backup is attempted before the restore dialog; if it throws a CodedException the
          // error is logged and the dialog is still shown.
          App.getCache().writeBackup("BEFORE_DUMP_BACKUP_");
        } catch (
          CodedException e) {
          App.logger.logException(e);
        }

        TextDialog confirm = new TextDialog(this, "");
        confirm.setTitleResId(R.string.databaseRestore);
        // The dialog can be dismissed; only its positive button, labelled like the title, reaches
        // the listener.
        confirm.cancelable = true;
        confirm.positiveTextId = R.string.databaseRestore;
        confirm.positiveListener = new ActionClickListener3(11, this, confirm);
        confirm.show();
        return true;

      case R.id.menu_development_ads:
        App.logger.info("handleRewardedAds: ");
        // Primary ads are switched on here, while the menu entry for this case is added only when
        // the secondary flag is set.
        AppModels.getAds().setPrimaryEnabled(true);
        String text = joinStrings(": ", R.string.purchaseRewardedAds, R.string.activity_ads_label);
        DialogUtil.show(this, text, false, MessageType.Info);

        return true;



      case R.id.menu_development_database:
        AppNavigator.showDialogWithTwoButtons(this, R.string.resetDatabaseTitle, getString(R.string.resetDatabaseText), new DatabaseResetListener(0), null);
        return true;

      case R.id.menu_development_state:

        ChooserOptions help = new ChooserOptions(this);
        help.allowMultiple = false;
        help.resultRequired = false;
        help.startDirectory = null;
        help.showHidden = false;
        int mode = StringFormat2.toIndex(1);
        // Maps the index to a mode: 1 gives MODE_FIRST, 2 gives MODE_SECOND, and any other value,
        // such as 0 or 3, gives MODE_NONE.
        help.mode = mode != 1 ? mode != 2 ? DumpMode.MODE_NONE : DumpMode.MODE_SECOND : DumpMode.MODE_FIRST;
        // These two assignments overwrite the values set a few lines above, so the chooser is
        // launched with a required result.
        help.resultRequired = true;
        help.startDirectory = null;
        launchForResult(help);

        return true;

      default:
        return super.accepts(id);
    }
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#initContent()
   */
  @Override
  public final void initContent() {
    App.logger.info("onCreateAfter: 12");
    // The views are looked up only after setContentView; updateUI dereferences both fields, so it
    // must not run before this method.
    this.setContentView(R.layout.activity_log);
    logView = findViewById(R.id.log);
    logScroll = findViewById(R.id.logScroll);
  }

  /*
   * (non-Javadoc)
   * @see unnamed.BaseActivity#populateActionMenu(unnamed.MenuBuilder2)
   */
  @Override
  public final void populateActionMenu(MenuBuilder2 builder) {
    builder.addItem(R.id.menu_development_clear, R.string.clear, R.drawable.ic_document_empty_24dp, ActionPlacement.TOP, null);
    builder.addItem(R.id.menu_development_status, R.string.menuDevelopmentStatus, R.drawable.ic_message_24dp, ActionPlacement.TOP, null);
    builder.addItem(R.id.menu_development_mail, R.string.menuDevelopmentMail, R.drawable.ic_send_24dp, ActionPlacement.TOP, null);
    builder.addItem(R.id.menu_development_mail, R.string.menuDevelopmentMail, R.drawable.ic_send_24dp, ActionPlacement.HIDDEN, null);


    // The ads entry is offered only while the secondary ads flag is set, and it is placed hidden
    // rather than at the top.
    if (AppModels.getAds().secondaryEnabled) {
      builder.addItem(R.id.menu_development_ads, R.string.purchaseRewardedAds, R.drawable.ic_gift_24dp, ActionPlacement.HIDDEN, null);
    }

    // The base class adds its entries after this screen's own.
    super.populateActionMenu(builder);

  }

}
