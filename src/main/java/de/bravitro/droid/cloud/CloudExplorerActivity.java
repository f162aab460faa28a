/*
 * Screen for browsing the current cloud's folders through CloudBrowser, in the ExplorerMode modes
 * Explorer, SelectFolder and SelectFile, and returning the chosen path. onPrepareWindow sets the
 * controller and a default mode before initContent registers the controller as a lifecycle
 * listener and stores the starting folder. populateActionMenu reads the mode from the intent.
 * onAfterResume lists the folder or opens the login once. Row choices go through setSelectedItem.
 * confirmSelection then logs in, starts a SyncDialog, or returns the path. Leaving by cancel, or
 * by back from the top folder, restores the starting folder.
 */
package de.bravitro.droid.cloud;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

import unnamed.RunnableTask;
import unnamed.TaskDispatcher;
import unnamed.LogoutTask;
import unnamed.CloudBrowser;
import unnamed.ResourceConfig;
import unnamed.ExplorerMode;
import unnamed.FileTypeFilter;
import unnamed.CloudExplorerClickListener;
import unnamed.ExplorerMenuCallback;
import unnamed.CloudMetaData;
import unnamed.BaseActivity;
import unnamed.CloudVideoAdapter;
import unnamed.ActionPlacement;
import unnamed.FolderNameInputFilter;
import unnamed.ActionDispatcher2;
import unnamed.StringUtils;
import unnamed.SyncDialog;
import unnamed.FileListener;
import unnamed.BooleanUtils;
import unnamed.ItemClickListener2;
import unnamed.ActivityHelper;
import unnamed.MenuBuilder2;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.MessageType;

public class CloudExplorerActivity extends BaseActivity implements FileListener {

    public static final int defaultValue = 0;

    public CloudBrowser cloudController;

    public ButtonCC actionButton;

    public ButtonCC confirmButton;

    /**
     * Makes sure the login screen is opened at most once from onAfterResume; confirmSelection sets
     * it too when it opens the login.
     */
    public boolean loginStarted;
    public ListView fileList;

    public ExplorerMode explorerMode;
    /**
     * Decides in setSelectedItem which chosen files confirm at once.
     */
    public final FileTypeFilter fileFilter = new FileTypeFilter(1);
    public ImageView refreshButton;
    public TextView titleText;
    public ImageView upButton;

    /**
     * Null means the folder being shown is itself the selection.
     */
    public CloudMetaData selectedFile;
    /**
     * startListing starts a new listing only while this is null.
     */
    public SyncDialog runningTask;
    /**
     * Folder at the moment the screen opened, written back to the controller whenever the screen
     * is left cancelled.
     */
    public String currentPath;
    public CloudVideoAdapter pendingOperation;

    @Override
    public int getHelpId() {
        return 51900;
    }

    @Override
    public int getTitleResId() {
        return 2131821363;
    }

    @Override
    public int getCurrentMenuItemId() {
        return 2131296802;
    }

    @Override
    public void updateUI() {
        // INVISIBLE rather than GONE, so the title keeps its place when there is no parent folder.
        upButton.setVisibility(cloudController.hasParentFolder() ? View.VISIBLE : View.INVISIBLE);

        titleText.setText(cloudController.folderPath);
        refreshButton.setImageResource(cloudController.getCloudIcon());
        // Label of the action button follows the mode; the confirm button shows one of two labels
        // depending on whether the cloud is ready.
        actionButton.setText(Integer.valueOf(explorerMode == ExplorerMode.Explorer ? 2131820999 : 2131820873));
        confirmButton.setText(Integer.valueOf(cloudController.currentCloud.isReady() ? 2131822155 : 2131821744));

        super.updateUI();
    }

    @Override
    public int getIconResId() {
        return 2131231157;
    }

    @Override
    public boolean accepts(int i) {
        switch (i) {
            case 2131298468:
                App.dialogs.openCloudLogin(this, null);
                break;
            case 2131296651:
                // Restores the starting folder first, so browsing does not change the controller's
                // folder on cancel.
                this.cloudController.setFolder(this.currentPath);
                finishWithResult(null, Activity.RESULT_CANCELED);
                break;
            case 2131297505:
                // Finishes right away and does not wait for the logout task.
                new LogoutTask(this.cloudController,
                        cloudController.context,
                        new RunnableTask(cloudController, 0)).execute();
                finishWithResult(null, Activity.RESULT_CANCELED);
                break;
            case 2131297921:
                // Drops the cached listing for the shown folder, then lists it again.
                this.cloudController.currentCloud.clearCache(cloudController.folderPath);
                startListing();
                break;
            case 2131297757:
                confirmSelection();
                break;
            case 2131297704:
                // The folder name is limited to 56 characters and passes FolderNameInputFilter;
                // the entered name goes to openSubFolder.
                App.dialogs.showInputDialog(this, 2131822048, 2131822049, "",
                        new InputFilter[]{new InputFilter.LengthFilter(56), new FolderNameInputFilter()}, new ActionDispatcher2(9, this)::openSubFolder);
                break;
            default:
                return super.accepts(i);
        }
        return true;
    }

    @Override
    public boolean closeDrawerIfOpen() {
        if (cloudController.hasParentFolder()) {
            cloudController.goToParentFolder();
            return true;
        } else {
            cloudController.setFolder(currentPath);
            finishWithResult(null, Activity.RESULT_CANCELED);
            return super.closeDrawerIfOpen();
        }
    }

    @Override
    public void initContent() {
        setContentView(2131492975);
        setGestureFlags(true, false, false, false);
        // Register lifecycle
        this.addLifecycleListener(cloudController);
        // Current / Temporary Path
        currentPath = cloudController.folderPath;
        // Title
        titleText = (TextView) findViewById(2131297198);
        // Up button
        upButton = (ImageView) findViewById(2131297802);
        upButton.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(2131231130, R.attr.toneCircleView_ToneCircleView));
        upButton.setOnClickListener(new CloudExplorerClickListener(this, 0));
        // Cloud button
        refreshButton = (ImageView) findViewById(2131297504);
        refreshButton.setOnClickListener(new CloudExplorerClickListener(this, 1));
        // Exit button
        actionButton = (ButtonCC) findViewById(2131296651);
        // Confirm button
        confirmButton = (ButtonCC) findViewById(2131297757);
        // File list
        fileList = (ListView) findViewById(2131297478);
        fileList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ItemClickListener2 clickListener = new ItemClickListener2(7, this);
        fileList.setOnItemClickListener(clickListener);
    }

    @Override
    public void populateActionMenu(MenuBuilder2 menuBuilder) {
        // The mode is read first, because the new-folder item is added only in Explorer and
        // SelectFolder.
        readExplorerMode(getIntent());

        menuBuilder.addItem(2131298468, 2131823032, 2131231157, ActionPlacement.HIDDEN, null).setToolbar();

        menuBuilder.addItem(2131297921, null, 2131231340, ActionPlacement.BOTTOM, true);

        if (explorerMode == ExplorerMode.Explorer || explorerMode == ExplorerMode.SelectFolder) {
            menuBuilder.addItem(2131297704, 2131822048, null, ActionPlacement.BOTTOM, null);
        }
        menuBuilder.createDefaultItems().setOnClick(new ExplorerMenuCallback(this, 0));

        super.populateActionMenu(menuBuilder);
    }

    @Override
    public void onPrepareWindow() {
        // Default mode. readExplorerMode replaces it only when the intent carries an explorerMode
        // extra.
        explorerMode = ExplorerMode.SelectFolder;
        cloudController = App.getHttpClient(this);
    }

    @Override
    public void onAfterResume() {
        cloudController = App.getHttpClient(this);
        // Shows one toast per mode ordinal, 0 to 2.
        switch (explorerMode.ordinal()) {
            case 0:
                AppNavigator.showToast(this, MessageType.Info, 2131821363);
                break;
            case 1:
                AppNavigator.showToast(this, MessageType.Info, 2131822659);
                break;
            case 2:
                AppNavigator.showToast(this, MessageType.Info, 2131822658);
                break;
        }
        // Start listing files
        if (cloudController.currentCloud.isReady()) {
            startListing();
        } else if (!loginStarted) {
            loginStarted = true;
            App.dialogs.openCloudLoginAction(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readExplorerMode(intent);
    }

    @Override
    public ResourceConfig createActivityInfo() {
        return new ResourceConfig(2131821363, 2131821006, 51900, null);
    }

    @Override
    public void onValueChanged(int i) {
        // Each cloud event just posts TaskDispatcher variant 28 to the UI thread.
        ActivityHelper.runOnUiThreadSafely(this, new TaskDispatcher(28, this));
    }


    /**
     * Order matters: login first, then open the selected item in the controller. Next, refuse the
     * root in SelectFolder mode, start SyncDialog variant 1 for SelectFile, and otherwise return a
     * path.
     */
    public void confirmSelection() {
        // Try to login if needed
        if (!cloudController.currentCloud.isReady()) {
            loginStarted = true;
            App.dialogs.openCloudLoginAction(this);
            return;
        }

        // select the item in the controller
        if (selectedFile != null) {
            this.cloudController.openItem(selectedFile);
        }

        // In SelectFolder mode, "/" is refused with an info and the screen stays open.
        if (explorerMode == ExplorerMode.SelectFolder && "/".equals(cloudController.folderPath)) {
            App.dialogs.showInfoById(this, 2131822573);
            return;
        }

        if (explorerMode == ExplorerMode.SelectFile) {
            new SyncDialog(this, this, 1).execute();
            return;
        }

        String returnPath;
        if (selectedFile != null) {
            returnPath = selectedFile.path;
        } else {
            returnPath = cloudController.folderPath;
        }

        // The same path goes out under both "folder" and "return". A blank path finishes with
        // RESULT_CANCELED.
        if (StringUtils.isNotBlank(returnPath)) {
            Intent intent = new Intent();
            intent.putExtra("folder", returnPath);
            intent.putExtra("return", returnPath);
            finishWithResult(intent, RESULT_OK);
        } else {
            finishWithResult((Intent) null, RESULT_CANCELED);
        }
    }

    /**
     * A missing or null extra keeps the current mode. Only a mode that is still null falls back to
     * Explorer.
     */
    public void readExplorerMode(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            ExplorerMode explorerMode2 = (ExplorerMode) intent.getExtras().getSerializable("explorerMode");
            if (explorerMode2 != null) {
                explorerMode = explorerMode2;
            }
        }
        if (explorerMode == null) {
            explorerMode = ExplorerMode.Explorer;
        }
    }

    /**
     * Sets the selected item and updates the gui.
     *
     * @param file the file to select
     */
    public void setSelectedItem(CloudMetaData file) {
        // The list is redrawn, so the rows reflect the new selection.
        selectedFile = file;

        fileList.invalidateViews();
        updateUI();

        // A null file counts as not a file and gives a null path, so it never confirms on its own.
        // A non-folder passes only in SelectFile mode and only if fileFilter matches its path.
        Boolean isFile = (file != null) && !BooleanUtils.isTrue(Boolean.valueOf(file.folder));
        String filterPath = file != null ? file.path : null;
        if (fileFilter.matches(filterPath) && isFile &&
                (explorerMode == ExplorerMode.SelectFile)) {
            confirmSelection();
        }
    }

    public void startListing() {
        // A second call while a listing task is stored does nothing.
        if (runningTask == null) {
            runningTask = new SyncDialog(this, this, 2);
            runningTask.execute();
        }
    }
}
