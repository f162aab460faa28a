/*
 * Base screen for searching files either in a local directory or through a cloud browser;
 * dataSource and limitToDevice decide which, through isLimitToDeviceSearch. Preferences keyed by
 * subclass name keep the source, the recursion flag and the last directory per source.
 * onAfterResume reads them back and points the cloud browser or the directory model at the stored
 * folder, and onPause writes them out again. Toolbar and click actions arrive through accepts,
 * which opens login, storage access or filter choice, or starts an ImportTask with the subclass's
 * search id. updateUI mirrors source, directory, filters and results into the views built by
 * initContent.
 */
package unnamed;

import de.bravitro.droid.R;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.CheckBoxSC;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class FileSearchBase extends BaseActivity implements AdapterView.OnItemClickListener {

    public int hintResId = 2131822032;

    /**
     * The constructor sets 5; isRecursiveSearch and updateUI treat values 1 to 4 as always
     * recursive, with the checkbox disabled.
     */
    public final int searchType;

    public final int choiceMode;

    public CloudBrowser fileSource;

    /**
     * Created lazily by getDirectoryModel; the field is null until that method has run.
     */
    public DirectoryPreference directoryModel;

    /**
     * When true, the cloud source is never used and the source icon is hidden.
     */
    public boolean limitToDevice;

    /**
     * Stored per screen under the dataSource key; 1 selects the cloud browser unless limitToDevice
     * is set.
     */
    public int dataSource;

    public boolean recursive;

    public EditText searchField;

    public HtmlTextView emptyView;

    public FileWrapAdapter adapter;

    /**
     * Set by the storage action in accepts, so the next onAfterResume clears the results instead
     * of reloading the stored directory.
     */
    public boolean resetOnResume;

    public ListView listView;

    public TextView countLabel;

    public TextView pathText;

    public ImageView iconView;

    public CheckBoxSC recursiveCheckBox;

    public FileSearchBase(int aChoiceMode) {
	choiceMode = aChoiceMode;
	searchType = 5;
    }

    /**
     * Local items resolve to a File directly, ChordFile ones through their source URI. Any other
     * item is read as a cloud entry and downloaded into a fresh temp file, so each call for a
     * remote item copies the whole resource.
     */
    public final File toFile(FileItem fileItemWrapper) throws FileNotFoundException {
	if (fileItemWrapper.isLocal()) {
	    if (fileItemWrapper instanceof ChordFile) {
		ChordFile chordFile = (ChordFile) fileItemWrapper;
		return FileUtils.getFileFromUri(this, chordFile.source.getUri());
	    } else {
		return new File(fileItemWrapper.getPath());
	    }
	} else {
	    CloudMetaData cmd = ((FileEntryWrapper) fileItemWrapper).metaData;
	    File localFile = FileUtils.createTempFile(this);
	    FileUtils.copyStreamToFile(localFile, getFileSource().currentCloud.openResource(cmd));
	    return localFile;
	}
    }

    public abstract int getSearchId();

    public abstract void saveState();

    public final DirectoryPreference getDirectoryModel() {
	// The first call creates the model and registers it for lifecycle callbacks; later calls reuse
	// it.
	if (directoryModel == null) {
	    directoryModel = App.getFileServer(this);
	    addLifecycleListener(directoryModel);
	}
	return directoryModel;
    }

    /**
     * The key includes dataSource, so each source remembers its own last directory; with nothing
     * stored, cloud falls back to "/braviTro" and local to the external files directory.
     */
    public String createDirectoryKey(boolean location) {
	String defaultValue = location ? "/braviTro" : FileUtils.getExternalFilesDirectory().toString();
	// For a subclass named Foo with dataSource 1, the key is "fileSearch#Foo#directory#1".
	return AppModels.appModel.getString(createPrefKey("directory") + "#" + dataSource, defaultValue);
    }

    @Override
    public final int getForcedOrientation() {
	return 0;
    }

    public abstract String[] getFilterNames();

    public final String createPrefKey(String suffixOfKey) {
	// Keys include the runtime subclass name, so each concrete search screen keeps separate
	// settings.
	return "fileSearch#" + getClass().getSimpleName() + "#" + suffixOfKey;
    }

    public final void startSearch() {
	// A cloud search whose cloud is not ready opens the login dialog and skips the search.
	if (isLimitToDeviceSearch() && !getFileSource().currentCloud.isReady()) {
	    App.dialogs.openCloudLogin(this, null);
	    return;
	}
	try {
	    String searchText = searchField.getText().toString();
	    App.dialogs.hideKeyboard(this, searchField);
	    // The keyboard is hidden before the ImportTask starts; failures while starting are logged,
	    // not shown.
	    new ImportTask(this, this, getSearchId(), searchText, 0).execute();
	} catch (Exception e) {
	    App.logger.error(e);
	}
    }

    @Override
    public final StoreGroup getStoreGroup() {
	return StoreGroup.NO_STORE_GROUP;
    }

    public void showInfoMessage() {
	DialogUtil.show(this, getString(2131820897), false, MessageType.Info);
    }

    public final boolean isLimitToDeviceSearch() {
	App.logger.debug("limitToDeviceSearch %s, dataSource %s", limitToDevice, dataSource);
	// True only for the cloud case: dataSource 1 with limitToDevice false.
	return !limitToDevice && dataSource == 1;
    }

    public final boolean isRecursiveSearch() {
	// The checkbox flag counts only for local search, so cloud search is recursive only when
	// searchType is 1 to 4.
	return searchType == 1 || searchType == 2 || searchType == 3 || searchType == 4
		|| (recursive && (!isLimitToDeviceSearch()));
    }

    @Override
    public void updateUI() {
	super.updateUI();
	if (isLimitToDeviceSearch()) {
	    iconView.setImageResource(getFileSource().getCloudIcon());
	    pathText.setText(getFileSource().folderPath);
	} else {
	    iconView.setImageResource(getDirectoryModel().getIcon());
	    TextView view = pathText;
	    DirectoryPreference directoryPreference = getDirectoryModel();
	    // Content URIs are converted to a file path for display; plain paths are shown as stored.
	    boolean test = FileUtils.isContentUri(directoryPreference.directory);
	    String directory = directoryPreference.directory;
	    if (test) {
		Uri uri = Uri.parse(directory);
		directory = StorageCompat.getFilePathFromUri(directoryPreference.context, uri);
	    }
	    view.setText(directory);
	}
	// The checkbox follows isRecursiveSearch and can be changed only for local searches whose
	// searchType is outside 1 to 4.
	recursiveCheckBox.setCheckedSilent(isRecursiveSearch());
	recursiveCheckBox.setEnabled(!isLimitToDeviceSearch() && searchType != 1 && searchType != 2 && searchType != 3
		&& searchType != 4);
	iconView.setVisibility(limitToDevice ? View.GONE : View.VISIBLE);
	countLabel.setText("(" + StringUtils.joinArray(", ", getFilterNames()) + ")");
	// A null or empty adapter swaps the list for the HTML help text from the activity's resource
	// config.
	if (adapter == null || adapter.isEmpty()) {
	    emptyView.setVisibility(View.VISIBLE);
	    emptyView.setHtml(getString(getResourceConfig().messageResId), false, true);
	    listView.setVisibility(View.GONE);

	} else {
	    listView.setVisibility(View.VISIBLE);
	    emptyView.setVisibility(View.GONE);
	}

    }

    @Override
    public final boolean shouldApplyWindowFlags() {
	return true;
    }

    @Override
    public boolean accepts(int action) {
	switch (action) {

	// The folder line, the settings icon and the count label send these (DialogButtonListener).
	case R.id.button2:
	case 2131298469:
	    App.dialogs.showEditDialog(this, new SettingsOptionItem(this, this), null);
	    return true;

	case 2131296953:
	    searchField.requestFocus();
	    searchField.setText("");
	    // Clearing resets the list to a freshly built, empty adapter rather than leaving the old
	    // results.
	    ArrayList list = new ArrayList<>();
	    adapter = new FileWrapAdapter(this, list, choiceMode == ListView.CHOICE_MODE_MULTIPLE);
	    listView.setAdapter(adapter);
	    App.dialogs.showKeyboard(this, searchField);
	    return true;

	case 2131298468:
	    App.dialogs.openCloudLogin(this, null);
	    return true;

	case 2131297502:
	    App.dialogs.openCloudLogin(this, null);
	    return true;

	case R.id.button3:
	case 2131298470:
	    resetOnResume = true;
	    if (isLimitToDeviceSearch()) {
		App.dialogs.openCloudLogin(this, 2131296802);
		return true;
	    } else {
		StorageAction onPermissionOK = new StorageAction(this, 0);
		// Below Android 13 the read permission is checked and, if missing, requested with a
		// rationale, passing StorageAction 1 as the second action; from Android 13 on,
		// StorageAction 0 runs straight away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
		    int check = ContextCompat.checkSelfPermission(this,
			    android.Manifest.permission.READ_EXTERNAL_STORAGE);
		    if (check == PackageManager.PERMISSION_GRANTED) {
			onPermissionOK.run();
		    } else {
			requestPermissionWithRationale(206, android.Manifest.permission.READ_EXTERNAL_STORAGE,
				2131822247, onPermissionOK, new StorageAction(this, 1));
		    }
		} else {
		    onPermissionOK.run();
		}
		return true;
	    }
	case 2131296501:
	    if (isLimitToDeviceSearch()) {
		DialogUtil.show(this, getString(2131823033), false, MessageType.Info);
		return true;
	    } else {
		// Resets the local directory to the app's external files directory and refreshes the
		// views; in cloud mode only an info message is shown.
		String directory = FileUtils.getExternalFilesDirectory().toString();
		if (directory != null) {
		    App.logger.debug("onFolderChosen: " + directory);
		    directoryModel.setDirectory(directory);
		    updateUI();
		}
		return true;
	    }
	case 2131297921:
	    new StringChoiceDialog(this, 2131822501, getFilterNames()).show();
	    return true;

	case 2131298044:
	    startSearch();
	    return true;

	case R.id.button1:
	case 2131298147:
	    showInfoMessage();
	    return true;
	}
	return super.accepts(action);
    }

    @Override
    public void initContent() {
	setContentView(2131492977);
	setGestureFlags(true, false, false, false);

	// Creates and registers the cloud browser before any view is wired.
	getFileSource();
	keepRegistered = true;

	// The path text and one more view share this listener with index 0; the icon and the count
	// label get indexes 1 and 2.
	DialogButtonListener dialogButtonListener = new DialogButtonListener(this, 0);

	findViewById(2131297200);

	pathText = (TextView) findViewById(2131297198);
	pathText.setClickable(true);
	pathText.setOnClickListener(dialogButtonListener);
	findViewById(2131298470).setOnClickListener(dialogButtonListener);

	iconView = (ImageView) findViewById(2131298469);
	iconView.setOnClickListener(new DialogButtonListener(this, 1));
	recursiveCheckBox = (CheckBoxSC) findViewById(2131297915);
	recursiveCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

	countLabel = (TextView) findViewById(2131297159);
	countLabel.setClickable(true);
	countLabel.setOnClickListener(new DialogButtonListener(this, 2));

	searchField = (EditText) findViewById(2131297096);
	searchField.setHint(hintResId);
	searchField.setOnEditorActionListener(new EditorActionHandler(0, this));

	emptyView = (HtmlTextView) findViewById(2131297307);
	emptyView.setMovementMethod(new ScrollingMovementMethod());

	listView = (ListView) findViewById(2131297478);
	listView.setClickable(true);
	// The choice mode comes from the subclass constructor; multiple choice also makes the clearing
	// action build a multi-select adapter.
	listView.setChoiceMode(choiceMode);
	listView.setOnItemClickListener(this);

	setupButton(2131296953);
	setupButton(2131298044);
    }

    @Override
    public void populateActionMenu(MenuBuilder2 menuBuilder) {
	menuBuilder.add(2131296501, 2131820714, 2131231199, ActionPlacement.HIDDEN, null).setToolbar();
	menuBuilder.add(2131297921, 2131822499, 2131231340, ActionPlacement.HIDDEN, null).setToolbar();
	menuBuilder.add(2131298468, 2131823032, 2131231157, ActionPlacement.HIDDEN, null).setToolbar();
	super.populateActionMenu(menuBuilder);
    }

    @Override
    public final void onAfterResume() {

	// dataSource must be read first, because isLimitToDeviceSearch and createDirectoryKey both
	// depend on it.
	dataSource = AppModels.appModel.getInt(0, createPrefKey("dataSource"));
	recursive = AppModels.appModel.getBoolean(createPrefKey("recursive"), true);
	if (isLimitToDeviceSearch() && !getFileSource().currentCloud.isReady()) {
	    DialogUtil.show(this, getString(2131822103), false, MessageType.Warning);
	}

	if (resetOnResume) {
	    resetAdapter(true);
	    resetOnResume = false;
	} else {
	    boolean limitToDeviceSearch = isLimitToDeviceSearch();
	    String directory = createDirectoryKey(limitToDeviceSearch);
	    if (limitToDeviceSearch) {
		getFileSource().setFolder(directory);
	    } else {
		// An unreadable stored local path shows a warning and falls back to the external files
		// directory.
		if (directory != null && !FileUtils.canReadPath(this, directory)) {
		    String message = App.getStringWithPlaceholder(2131821099, directory);
		    DialogUtil.show(this, message, true, MessageType.Warning);
		    directory = null;
		}
		if (directory == null) {
		    directory = FileUtils.getExternalFilesDirectory().getAbsolutePath();
		}
		getDirectoryModel().setDirectory(directory);
	    }
	}
	// The search field is always cleared, and results from the other source are dropped even when
	// no reset was requested.
	searchField.setText("");
	resetAdapter(false);
    }

    @Override
    public final void onPause() {
	String query = searchField.getText().toString();
	saveState();
	// Written under the same keys onAfterResume reads; the directory is saved per dataSource, so
	// switching sources keeps a folder for each.
	AppModels.appModel.putInt(dataSource, createPrefKey("dataSource"));
	String directory;
	if (isLimitToDeviceSearch()) {
	    directory = getFileSource().folderPath;
	} else {

	    directory = getDirectoryModel().directory;
	}
	AppModels.appModel.putString(createPrefKey("directory") + "#" + dataSource, directory);
	AppModels.appModel.setBoolean(createPrefKey("recursive"), recursive);
	super.onPause();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
	return new ResourceConfig(2131821366, 2131821367, getHelpId(), null);
    }

    /**
     * Clears the list when forced, in cloud mode when it holds FileEntry items, and in local mode
     * when it holds FileEntryWrapper items, the kind toFile reads through cloud metadata.
     */
    public final void resetAdapter(boolean force) {
	if (adapter != null
		&& (force || (isLimitToDeviceSearch() && adapter.containsType(FileEntry.class))
			|| (!isLimitToDeviceSearch() && adapter.containsType(FileEntryWrapper.class)))) {
	    adapter.clear();
	}
    }

    public final CloudBrowser getFileSource() {
	// Both branches fetch the client from App again; only the first call registers it for
	// lifecycle callbacks.
	if (fileSource == null) {
	    fileSource = App.getHttpClient(this);
	    addLifecycleListener(fileSource);
	} else {
	    fileSource = App.getHttpClient(this);
	}
	return fileSource;
    }
}
