/*
 * Screen where the user picks a cloud sync type, logs in or out, chooses a root folder, and then
 * has a command run that was waiting for the login. initContent builds the views and the list of
 * cloud names. onAfterResume connects the controller returned by App.getHttpClient, forwards any
 * pending command and may start one automatic login. onValueChanged receives the cloud events,
 * updates a per-cloud boolean setting, shows dialogs and refreshes the views. The intent extras
 * read by readLoginIntent, both at start and in onNewIntent, set the state that these steps share:
 * pendingCommandId, actionLogin and loginTriggered.
 */
package de.bravitro.droid.cloud;

import unnamed.StringFormat2;
import unnamed.PrefixedSettings;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import de.bravitro.droid.R;
import de.ralribex.droid.widget.CheckBoxSC;

import java.util.Objects;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.RunnableTask;
import unnamed.HtmlUtil;
import unnamed.LogoutTask;
import unnamed.CloudBrowser;
import unnamed.ResourceConfig;
import unnamed.ExplorerMode;
import unnamed.Adapter2;
import unnamed.ResourceArrayAdapter;
import unnamed.CheckedChangeHandler;
import unnamed.SyncSettings;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.CloudAuthCallback;
import unnamed.StringUtils;
import unnamed.CommandForwardTask;
import unnamed.SettingsBase;
import unnamed.FileListener;
import unnamed.ItemClickListener2;
import unnamed.ClickHandler;
import unnamed.MenuBuilder2;
import unnamed.Strings2;
import unnamed.ForwardCallback;
import unnamed.App;
import unnamed.MenuCondition;

public class CloudAuthenticationActivity extends BaseActivity implements FileListener {

    public static final int defaultCommand = 0;

    /**
     * Taken from the "actionLogin" extra; Bundle.getBoolean gives false when the key is absent. An
     * intent with no extras leaves the previous value.
     */
    public boolean actionLogin;

    public CloudBrowser cloudController;
    public ImageView cloudIcon;
    public ListView cloudList;
    public View loginButton;
    public HtmlTextView statusText;
    /**
     * Command id from the "commandId" extra, or null when nothing waits. forwardPendingCommand
     * clears it only once the cloud reports isReady.
     */
    public Integer pendingCommandId;
    public CheckBoxSC rememberCheckBox;
    public View logoutButton;
    public HtmlTextView hintText;
    /**
     * Makes sure onAfterResume starts its automatic login at most once per intent; readLoginIntent
     * resets it.
     */
    public boolean loginTriggered;

    @Override
    public int getHelpId() {
        return 51900;
    }

    @Override
    public int getTitleResId() {
        return 2131821001;
    }

    @Override
    public int getCurrentMenuItemId() {
        return 2131296797;
    }

    @Override
    public void updateUI() {
        // updateUI can run before initContent has assigned these fields. It then only logs and
        // returns, without calling super.updateUI.
        if (cloudController == null || loginButton == null || logoutButton == null) {
            App.logger.warn("cloudController or loginB == null or logoutB == null: " + cloudController + ", " + loginButton);
            return;
        }
        // The list was filled in StringFormat2.valuesOf(4) order, so the ordinal of the sync type is
        // also its row index.
        cloudList.setItemChecked(StringFormat2.ordinalOf(AppModels.getCloud().getSyncType()), true);

        int iconResId;
        // Picks the icon from the ordinal of the controller's cloud name. Any ordinal outside 0 to
        // 3 logs a warning and falls back to a default icon.
        switch (StringFormat2.ordinalOf(cloudController.cloudName)) {
            case 0:
                iconResId = 2131230937;
                break;
            case 1:
                iconResId = 2131230933;
                break;
            case 2:
                iconResId = 2131231554;
                break;
            case 3:
                iconResId = 2131230979;
                break;
            default:
                App.logger.warn("Unknown CloudName");
                iconResId = 2131231015;
                break;
        }
        cloudIcon.setImageResource(iconResId);

        // With no cloud, a status message is built with the current cloud's root dir as its
        // placeholder. HtmlUtil.prepare runs on the view before setHtml.
        if (cloudController.isNoCloud()) {
            String message = App.getStringWithPlaceholder(2131823043, cloudController.currentCloud.getRootDir());
            HtmlUtil.prepare(this, statusText);
            HtmlUtil.setHtml(statusText, message);
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }

        // Only cloud name 1 gets the hint. The remember checkbox is shown only while nGdaEnabled
        // is false, and the hint string is chosen by whether that checkbox is visible.
        boolean googleDrive = cloudController.cloudName == 1;
        boolean showRemember = googleDrive && !AppModels.getCloud().nGdaEnabled;
        rememberCheckBox.setVisibility(showRemember ? View.VISIBLE : View.GONE);
        hintText.setVisibility(googleDrive ? View.VISIBLE : View.GONE);
        if (googleDrive) {
            String hintText1 = getString(showRemember ? 2131822052 : 2131821485);
            HtmlUtil.prepare(this, hintText);
            HtmlUtil.setHtml(hintText, hintText1);
        }

        // super.updateUI runs last, after this screen's own views have been set.
        super.updateUI();
    }

    @Override
    public int getIconResId() {
        return 2131231157;
    }

    /**
     * Handles this screen's menu and button ids and returns true. Unknown ids go to super.accepts.
     * The login id is the same id as loginButton's view.
     */
    @Override
    public boolean accepts(int i) {
        switch (i) {
            case 2131296794:
                finishSelf();
                break;
            case 2131297157:
                App.dialogs.openCloudExplorer(this, ExplorerMode.Explorer);
                break;
            case 2131297493:
                // The folder picker opens only when there is no cloud; CloudAuthCallback variant 0
                // receives the chosen folder.
                if (cloudController.isNoCloud()) {
                    App.dialogs.openFolderPicker(this, cloudController.folderPath, new CloudAuthCallback(this, 0));
                }
                break;
            case 2131297502:
                // Login and logout start only when checkNetworkConnected passes. Otherwise the id
                // still counts as handled and the method returns true.
                if (App.sensorHelper.checkNetworkConnected(true)) {
                    try {
                        cloudController.currentCloud.clear();
                    } catch (IllegalStateException e) {
                        // a login that can't start (Google Drive's and Dropbox's app keys are not in this build) is refused
                        App.dialogs.showErrorDialog(this, e.getMessage(), null);
                    }
                }
                break;
            case 2131297505:
                if (App.sensorHelper.checkNetworkConnected(true)) {
                    // Logout runs as an asynchronous task, with RunnableTask variant 0 on the
                    // controller as its follow-up.
                    new LogoutTask(cloudController, cloudController.context, new RunnableTask(cloudController, 0)).execute();
                }
                break;
            default:
                return super.accepts(i);
        }
        return true;
    }

    @Override
    public void initContent() {
        setContentView(2131492930);
        setGestureFlags(true, false, false, false);
        // Init Controller
        cloudController = App.getHttpClient(this);
        cloudIcon = (ImageView) findViewById(2131297370);
        // Status
        statusText = (HtmlTextView) findViewById(2131297317);
        // Options
        rememberCheckBox = (CheckBoxSC) findViewById(2131297705);
        rememberCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        hintText = (HtmlTextView) findViewById(2131297706);
        hintText.setMovementMethod(new ScrollingMovementMethod());
        // Buttons
        loginButton = findViewById(2131297502);
        logoutButton = findViewById(2131297505);
        // Names List
        String[] rArray = new String[StringFormat2.valuesOf(4).length];
        int rArrayIndex = 0;
        for (int cloudType : StringFormat2.valuesOf(4)) {
            String cloudName = null;
            switch (StringFormat2.ordinalOf(cloudType)) {
                case 0:
                case 1:
                case 2:
                    cloudName = StringFormat2.cloudName(cloudType);
                    break;
                // Ordinal 3 is labelled with a localized string instead of
                // StringFormat2.cloudName.
                case 3:
                    cloudName = getString(2131823108);
                    break;
            }
            if (cloudName != null) {
                rArray[rArrayIndex++] = cloudName;
            }
        }

        cloudList = (ListView) findViewById(2131297478);
        cloudList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cloudList.setAdapter(new ResourceArrayAdapter(this, 2131493024, rArray));
        // Row clicks go to ItemClickListener2 variant 6. updateUI marks the checked row by sync
        // type ordinal.
        cloudList.setOnItemClickListener(new ItemClickListener2(6, this));
        // Add controller
        this.addLifecycleListener(cloudController = App.getHttpClient(this));

        // Read intent
        readLoginIntent(getIntent());

    }

    @Override
    public void populateActionMenu(MenuBuilder2 menuBuilder) {
        // Login, logout and choose-folder get a MenuCondition with CloudAuthCallback variants 1, 2
        // and 3, which decide when each is active. Explore and finish have no activator.
        menuBuilder.addItem(2131297502, 2131821744, null, ActionPlacement.BOTTOM, null).setActivator(new MenuCondition(1, new CloudAuthCallback(this, 1)));

        menuBuilder.addItem(2131297505, 2131821747, null, ActionPlacement.BOTTOM, null).setActivator(new MenuCondition(1, new CloudAuthCallback(this, 2)));

        menuBuilder.addItem(2131296800, null, 2131231157, ActionPlacement.BOTTOM, true).setActivator(new Adapter2(12, this));

        menuBuilder.addItem(2131297157, R.string.cloudExplore, null, ActionPlacement.BOTTOM, null);

        menuBuilder.addItem(2131297493, R.string.cloudChooseFolder, null, ActionPlacement.BOTTOM, null).setActivator(new MenuCondition(1, new CloudAuthCallback(this, 3)));

        menuBuilder.addItem(2131296794, 2131820999, null, ActionPlacement.BOTTOM, null);

        // Base class items are added after this screen's own items.
        super.populateActionMenu(menuBuilder);
    }

    /**
     * The controller is fetched again and connected on every resume, so the isReady checks below
     * see its current state.
     */
    @Override
    public void onAfterResume() {
        // Update GDA checkbox.
        rememberCheckBox.setCheckedSilent(AppModels.getCloud().nGdaEnabled);

        // Connect and forward pending commands.
        cloudController = App.getHttpClient(this);
        cloudController.connect();

        // Runs after connect, because forwarding needs currentCloud.isReady to be true; if it
        // isn't yet, the command stays pending.
        forwardPendingCommand();

        // Trigger the login, if requested and not yet done.
        if (actionLogin) {
            SyncSettings syncSettings = AppModels.getCloud();
            int cloudType = syncSettings.cloudType;
            if (cloudType != 0) {
                // The key is the cloud name plus "cld_WLI", prefixed with the settings prefix.
                // onValueChanged writes the same key, as true for event 5 and false for event 6.
                String prefString = StringFormat2.cloudName(cloudType).concat("cld_WLI");
                if (syncSettings.getBoolean(PrefixedSettings.prefixedKey(syncSettings.prefix, prefString), false) &&
                        !cloudController.currentCloud.isReady() &&
                        !loginTriggered) {
                    // Set before the network check. A failed check therefore does not retry on
                    // later resumes until a new intent resets the flag.
                    loginTriggered = true;
                    if (App.sensorHelper.checkNetworkConnected(true))
                        cloudController.currentCloud.clear();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only intents in the BROWSABLE category schedule the delayed re-read of the login state.
        // Every intent's extras are read below.
        if (intent != null && intent.getCategories() != null && intent.getCategories().contains("android.intent.category.BROWSABLE")) {
            // Reads the authentication state 2000 ms later, posted to the main thread instead of
            // blocking it.
            runOnMainHandlerDelayed(() -> {
                try {
                    CloudBrowser cloudBrowser;
                    cloudBrowser = this.cloudController;
                    App.logger.info("onAuthenticationResponse: " + cloudBrowser.currentCloud.isReady());
                    updateUI();
                } catch (Exception e) {
                    App.logger.error(e);
                }
            }, 2000L);
        }
        // The intent passed in, not getIntent(), which still holds the one that first started the
        // screen.
        readLoginIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public ResourceConfig createActivityInfo() {
        return new ResourceConfig(2131821001, 2131821005, 51900, null);
    }

    // Cloud listener
    @Override
    public void onValueChanged(int i) {
        App.logger.info("onCloudChange: " + i);

        switch (i) {
            case 3:
                App.dialogs.showInfoById(this, 2131822070);
                break;
            case 2:
                App.dialogs.showDialogWithListener(this, 2131822076, getString(2131822075), 2131821200, new ClickHandler(10, this));
                break;
            case 6:
                SyncSettings syncSettings = AppModels.getCloud();
                int cloudType = syncSettings.cloudType;
                String prefString;
                // For cloud type 0, no cloud name is put in front of "cld_WLI". Otherwise the key
                // matches the one built in onAfterResume.
                if (cloudType != 0) {
                    prefString = StringFormat2.cloudName(cloudType);
                } else {
                    prefString = "";
                }
                prefString = prefString.concat("cld_WLI");
                String settingsBase = syncSettings.prefix;
                syncSettings.putBoolean(PrefixedSettings.prefixedKey(settingsBase, prefString), false);

                break;
            case 5:
                SyncSettings syncSettings2 = AppModels.getCloud();
                int cloudType2 = syncSettings2.cloudType;
                String prefString2;
                if (cloudType2 != 0) {
                    prefString2 = StringFormat2.cloudName(cloudType2);
                } else {
                    prefString2 = "";
                }

                prefString2 = prefString2.concat("cld_WLI");
                String settingsBase2 = syncSettings2.prefix;
                syncSettings2.putBoolean(PrefixedSettings.prefixedKey(settingsBase2, prefString2), true);
                forwardPendingCommand();
                break;
            case 8:
                DialogUtil.show(this, getString(2131820751), false, MessageType.Info);
                // With no command waiting, a finished login closes the screen.
                if (Objects.nonNull(pendingCommandId)) {
                    forwardPendingCommand();
                } else {
                    finishSelf();
                }
                break;
        }
        updateUI();
    }

    /**
     * Forwards a pending command, if the controller is prepared.
     */
    public void forwardPendingCommand() {
        // Nothing happens while no command is pending or the cloud isn't ready. The id is then
        // kept for the next call from resume or from events 5 and 8.
        if (Objects.nonNull(pendingCommandId)) {
            String resourceName = StringUtils.getResourceName(this, pendingCommandId);
            App.logger.info(Strings2.concat("handle forwarding to ", resourceName));
            if (Objects.nonNull(cloudController)) {
                if (cloudController.currentCloud.isReady()) {
                    int commandId = pendingCommandId;
                    // Cleared before the task starts, so later calls cannot forward the same
                    // command twice.
                    pendingCommandId = null;
                    App.logger.info("handle forwarding: isPrepared");
                    new CommandForwardTask(this, this, new ForwardCallback(2), commandId).execute();
                }
            }
        }
    }

    /**
     * Reads some login variables from the calling intent.
     */
    public void readLoginIntent(Intent intent) {
        // Resetting the flag lets each new intent with actionLogin start one automatic login
        // again.
        loginTriggered = false;
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            actionLogin = extras.getBoolean("actionLogin");
            // Extras without a command id (the login action) leave the pending command as it is.
            if (extras.containsKey("commandId")) {
                pendingCommandId = extras.getInt("commandId");
            }
        }
    }
}
