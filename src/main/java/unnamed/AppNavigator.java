/*
 * Gathers the app's navigation and dialog helpers: most methods are static, build an Intent or a
 * dialog from their arguments, and start or show it on the activity they are given. Screens that
 * return a result get a handler registered on the activity under a request code, and then
 * startActivityForResult is called with that same code. Many tool launchers open the tool's store
 * group instead when compact table-of-contents mode is on and showAsStore is false. Paid features
 * pass through runIfPurchased, which runs the action, waits out a loading purchase state through
 * checkPurchase, or opens the shop dialog. handleUrl sends app-specific URL schemes to these
 * launchers and passes store links to handleStoreUrl, while the instance methods also read strings
 * through the activity field.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import de.bravitro.droid.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.speech.RecognizerIntent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.MergeResult;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.droid.activity.DefaultListActivity;
import de.ralribex.droid.chart.ChartActivity;
import de.ralribex.droid.edit.EditActivity;
import de.ralribex.droid.edit.EditPropertyActivity;
import de.ralribex.droid.table.TableActivity;
import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.spotify.SpotifyLoginActivity;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.arpeggio.ArpeggioPatternOverviewActivity;
import de.bravitro.droid.chord.ChordActivity;
import de.bravitro.droid.chord.ChordOverviewActivity;
import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.chord.analyser.ChordAnalyserActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;
import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.chord.pad.ChordPadActivity;
import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.drum.kit.DrumKitActivity;
import de.bravitro.droid.drum.machine.DrumMachineActivity;
import de.bravitro.droid.fret.explorer.FretboardExplorerActivity;
import de.bravitro.droid.html.WebViewActivity;
import de.bravitro.droid.lyric.LyricsPadActivity;
import de.bravitro.droid.media.VideoPickerActivity;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.note.ToneCircleView;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.pattern.PickingPatternsActivity;
import de.bravitro.droid.piano.PianoActivity;
import de.bravitro.droid.practice.PracticeActivity;
import de.bravitro.droid.practice.edit.PatternEditorActivity;
import de.bravitro.droid.quiz.ear.EarQuizActivity;
import de.bravitro.droid.quiz.fret.FretboardQuizActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleNameActivity;
import de.bravitro.droid.scale.key.KeyIdentifierActivity;
import de.bravitro.droid.setlist.BreakActivity;
import de.bravitro.droid.setlist.NoteActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.setlist.SetListSongActivity;
import de.bravitro.droid.settings.AppThemeActivity;
import de.bravitro.droid.settings.gui.SettingsGUIActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.analyze.SongAnalyzerActivity;
import de.bravitro.droid.song.import_.SongImportActivity;
import de.bravitro.droid.song.import_.SongImportDeviceActivity;
import de.bravitro.droid.song.search.SongSearchInternetActivity;
import de.bravitro.droid.song.writer.SongWriterActivity;
import de.bravitro.droid.spotify.SpotifySearchActivity;
import de.bravitro.droid.store.StoreActivity;
import de.bravitro.droid.store.import_.StoreItemImportActivity;
import de.bravitro.droid.system.FileExplorerActivity;
import de.bravitro.droid.tone.ToneGeneratorActivity;
import de.bravitro.droid.tuner.TunerActivity;
import de.bravitro.droid.tuning.CustomTuningActivity;
import de.bravitro.droid.virtual.VirtualInstrumentActivity;
import de.bravitro.droid.youtube.YouTubeActivity;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements MessageListener, whose onMessage hands each message to a MessageRunnable on the UI
 * thread, and LabelProvider, whose getLabel builds indexed labels; both read the activity field.
 */
public final class AppNavigator
    implements MessageListener, LabelProvider {

  /**
   * Must be set before any instance method that reads it runs, such as showErrorDialog,
   * createProgressDialog, getLabel, onMessage or openEditor; while it is null those calls throw
   * NullPointerException. Static methods cannot read it.
   */
  public BaseActivity activity;

  public static DialogFragmentBase showInfoDialog(final BaseActivity activity, final String title,
      final String info, final ActionClickListener2 actionClickListener) {
    final DialogFragmentBase eb = new DialogFragmentBase(activity, title);
    eb.iconId = 2131231117;
    eb.textSizeSmall = true;
    eb.text = info;
    // A plain negative button is set first. When a listener is given, the next lines keep the same
    // label and attach the listener, so callers get a closing button either way.
    eb.setNegativeButton(2131820999);

    if (actionClickListener != null) {
      eb.negativeTextId = 2131820999;
      eb.negativeListener = actionClickListener;
    }

    eb.show();
    return eb;
  }

  public static void openDrumKit(BaseActivity activity, boolean showAsStore) {
    // In compact table-of-contents mode an ordinary launch opens the drum kit's store group with a
    // forward screen id instead of the tool. showAsStore true skips that detour, which
    // handleStoreUrl relies on after it has applied a store item. The other open methods taking
    // showAsStore follow the same pattern.
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.DRUM_KIT, 2131297024);
    else
      startActivitySafely(activity, DrumKitActivity.class, null);
  }

  public static void startStoreForSelection(BaseActivity activity, StoreGroup storeGroup,
      boolean allowMultiple,
      String storeItemName) {
    // No forward screen is given, because the choice comes back as a result under request code
    // 1110 rather than leading on to a tool.
    Intent storeIntent = AppNavigator.createStoreIntent(activity, storeGroup, null);
    // Only one of the two keys is set, holding Boolean.TRUE, so the store can tell the mode by
    // which key is present.
    storeIntent.putExtra(
        allowMultiple ? "selectModeMultiple" : "selectModeSingle", Boolean.TRUE);
    // A null or blank name adds no preselection.
    if (StringUtils.isNotBlank(storeItemName))
      storeIntent.putExtra("selection", storeItemName);

    activity.startActivityForResult(storeIntent, 1110);
  }

  public static void openDrumMachine(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.DRUM_MACHINE, 2131297038);
    else
      startActivitySafely(activity, DrumMachineActivity.class, null);
  }

  public static void showKeyboard(Context context, EditText editText) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // getSystemService can return null, and then nothing happens. SHOW_IMPLICIT marks the request
    // as implicit rather than a direct user request.
    if (imm != null)
      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  public static void openEarQuiz(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.QUIZ_EAR, 2131297052);
    else
      startActivitySafely(activity, EarQuizActivity.class, null);
  }

  public static void importStoreItem(Activity activity, StoreGroup storeGroup, File file) {
    Intent intent = new Intent();
    // The import screen starts in a new task. The group goes by enum name and the file by absolute
    // path, both as strings, so the receiver resolves them itself.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(activity, StoreItemImportActivity.class);
    intent.putExtra("storeGroupId", storeGroup.name());
    intent.putExtra("filePath", file.getAbsolutePath());
    activity.startActivity(intent);
  }

  public static PresetEditFragment showSelectionDialog(BaseActivity activity, ItemMenuInfo info,
      boolean customTuning) {
    // customTuning switches the title, makes the entry editable, adds a hint and changes the
    // negative label. The item's date is kept as originalDate next to the item.
    PresetEditFragment menuDialog = new PresetEditFragment(activity,
        activity.getString(customTuning ? 2131822054 : 2131821266), new int[] {4});
    menuDialog.item = info;
    menuDialog.editable = customTuning;
    menuDialog.originalDate = info.date;
    menuDialog.iconId = 2131231233;
    if (customTuning)
      menuDialog.hintId = 2131821739;
    menuDialog.setPositiveButton(2131822580);

    menuDialog.setNegativeButton(customTuning ? 2131821157 : 2131820999);

    menuDialog.show();
    return menuDialog;
  }

  public static void openTable(BaseActivity activity, String title, String[] columns,
      String[][] rows,
      int[] widths, int[] gravities) {
    Intent tableIntent = new Intent();
    tableIntent.setClass(activity, TableActivity.class);
    tableIntent.putExtra("title", title);
    tableIntent.putExtra("header", columns);
    tableIntent.putExtra("data", rows);
    // Widths are optional and go under the key weight. Gravities are put even when null, and the
    // rows travel as a two-dimensional String array extra.
    if (widths != null)
      tableIntent.putExtra("weight", widths);
    tableIntent.putExtra("gravities", gravities);
    activity.startActivity(tableIntent);
  }

  public static void showDialogWithListener(BaseActivity activity, int titleId, String text,
      int buttonLabelId, View.OnClickListener listener) {
    DialogFragmentBase eb =
        new DialogFragmentBase(activity, activity.getString(titleId));
    // Calling text.toString() throws NullPointerException on null text, so callers must pass a
    // value.
    eb.text = text.toString();
    eb.setNegativeButton(2131820999);
    // The caller's label and listener form the positive button, next to a fixed negative one.
    eb.positiveTextId = buttonLabelId;
    eb.positiveListener = listener;
    eb.show();
  }

  public static void openEditProperty(BaseActivity activity, int iconId, Integer titleId,
      boolean captureAllValues,
      List propertyModels, CallbackAdapter2 callbackAdapter) {
    Intent intent = new Intent();
    intent.setClass(activity, EditPropertyActivity.class);
    // The property models travel as bundle extras built by PlayerUtils.toBundle. titleId may be
    // null.
    intent.putExtras(PlayerUtils.toBundle(propertyModels));
    intent.putExtra("iconId", iconId);
    intent.putExtra("titleId", titleId);
    intent.putExtra("captureAllValues", captureAllValues);
    // The handler is created and registered under request code 1210 before the activity starts, so
    // the result finds it. It carries the callback adapter as its payload.
    ActivityResultHandler3 resultListener = new ActivityResultHandler3(1210);
    resultListener.payload = callbackAdapter;
    activity.registerActivityResultHandler(resultListener, 1210);
    activity.startActivityForResult(intent, 1210);
  }

  public static void openToneGenerator(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.TONE_GENERATOR, 2131298611);
    else
      startActivitySafely(activity, ToneGeneratorActivity.class, null);
  }

  public static DialogFragmentBase showMessageWithListener(BaseActivity activity, int titleId,
      CharSequence message,
      View.OnClickListener listener) {
    DialogFragmentBase eb =
        new DialogFragmentBase(activity, activity.getString(titleId));
    // Calling message.toString() needs a non-null message. Unlike showInfoDialog, the listener is
    // assigned to the single negative button even when it is null.
    eb.text = message.toString();
    eb.negativeTextId = 2131820999;
    eb.negativeListener = listener;
    eb.show();
    return eb;
  }

  public static void openFileExplorer(BaseActivity activity, String path, ExplorerMode explorerMode,
      ActivityResultHandler resultListener) {
    // The bundle is built first but is used only when the path is null or readable.
    Bundle bundle = new Bundle();
    bundle.putSerializable("explorerMode", explorerMode);
    bundle.putString("folder", path);

    // A null path skips the read check and passes a null folder on. An unreadable path shows a
    // long info toast and opens nothing.
    if (path == null || FileUtils.canReadPath(activity, path))
      if (resultListener != null) {
        // Registering under the handler's own request code before the start ties the explorer's
        // result to this handler. Without a handler the explorer opens with no result expected.
        activity.registerActivityResultHandler(resultListener, resultListener.getRequestCode());
        startActivityForResultSafely(activity, FileExplorerActivity.class, bundle,
            resultListener.getRequestCode());
      } else
        startActivitySafely(activity, FileExplorerActivity.class, bundle);
    else {
      showLongToast(activity, MessageType.Info, 2131821097);
    }
  }

  /**
   * The tool list includes only entries that are available. Each entry is marked hidden unless its
   * key is among the toolbox's tools (selectedLanguages). The add button shows the current
   * selection, or a default text when nothing is selected.
   */
  public static void showToolsDialog(BaseActivity activity) {
    ItemSelectionDialog dlg = new ItemSelectionDialog(activity, 2);
    dlg.fullscreen = true;
    dlg.setContentView(dlg.contentView = dlg.inflater.inflate(2131493242, null));

    // Tools of seven types are gathered into one list. dlg.entries and entries are the same list
    // object, so the removals below also change what the dialog holds.
    ArrayList<HelpEntry> entries =
        ToolCatalog.getToolsByType(ToolType.Tool, ToolType.PracticeExercise,
            ToolType.Instruments, ToolType.Info, ToolType.InfoNewUser, ToolType.Offer,
            ToolType.Shop);

    dlg.entries = entries;

    // Loading and sorting run on the full list before unavailable entries are dropped.
    ToolCatalog.loadAndSortTools(activity, entries);

    // drop entries that are not available
    Iterator<HelpEntry> iterator = entries.iterator();
    // Removing through the iterator avoids the ConcurrentModificationException that a remove
    // inside a for-each loop would raise.
    while (iterator.hasNext()) {
      if (!ToolDashboardHandler.isToolVisible(iterator.next()))
        iterator.remove();
    }

    // entries that are not in the toolbox (so on the dashboard) are marked as hidden
    for (HelpEntry entry : (ArrayList<HelpEntry>) dlg.entries) {
      entry.hidden =
          !AppModels.appStore.selectedLanguages.contains(StringUtils.getKey(activity, entry.resId));
    }

    TextView buttonAdd = (TextView) dlg.findViewById(2131297317);
    dlg.selectionText = buttonAdd;

    ManagedSpinner spinner = (ManagedSpinner) dlg.findViewById(2131298616);
    spinner.setBackgroundUse(true);

    ToolSpinnerModel tsm =
        new ToolSpinnerModel(activity,
            new UiUpdateTask(3, dlg));
    // The spinner model is also kept on the dialog, and its count decides the add button's text
    // below.
    dlg.spinnerModel = tsm;
    spinner.setSpinnerModel(tsm);

    dlg.listView = (ListView) dlg.findViewById(2131297478);
    ((ListView) dlg.listView).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    ((ListView) dlg.listView)
        .setDivider(App.settingsStore.getCachedDrawable(2));
    ((ListView) dlg.listView).setDividerHeight(
        App.settingsStore.getDimension(2131166343));

    // The adapter starts with an empty list; setEntries below hands it the filtered entries.
    List emptyList = CollectionUtil.EMPTY;
    ToolAdapter adapter =
        new ToolAdapter(dlg.getContext(), Integer.valueOf(2131493031), emptyList);
    dlg.adapter = adapter;
    ((ListView) dlg.listView).setAdapter(adapter);

    dlg.setEntries(dlg.entries);

    // One DialogClickListener class serves three buttons, told apart by the index 0, 1 or 2.
    View.OnClickListener listener = new DialogClickListener(dlg, 0);
    dlg.findViewById(2131296969).setOnClickListener(listener);

    listener =
        new DialogClickListener(dlg, 1);
    dlg.findViewById(2131298091).setOnClickListener(listener);

    listener = new DialogClickListener(dlg, 2);
    dlg.findViewById(2131297757).setOnClickListener(listener);

    int count = tsm.count;
    if (count > 0) {
      buttonAdd
          .setText(count > 0
              ? StringUtils.formatSelection(
                  activity, StringUtils.join(", ", tsm.getSelection()))
              : "");
    } else {
      buttonAdd.setText(dlg.context.getString(2131822663));
    }

    dlg.show();
  }

  /** Shows the message with the given resource id as a dialog of the given type. */
  public void showMessage(BaseActivity activity, MessageType type, int messageResId) {
    // Same call as showToast, with the text resolved from the given activity.
    DialogUtil.show(activity, activity.getString(messageResId), false, type);
  }

  /** The rating: opens the app's page in the store, where it is rated. */
  public void showRatingDialog(BaseActivity activity) {
    openUrl(activity, FormatUtils.storeLinkUrl(1));
  }

  /** The follow-up to a started action: the rating campaign's prompt (campaign 1, as the log screen shows it). */
  public void showFollowUpDialog(BaseActivity activity) {
    CampaignHelper.showCampaignDialog(activity, 1);
  }

  public static DialogFragmentBase showMessage(BaseActivity activity, CharSequence message) {
    // Uses a fixed title and passes no listener to the single button.
    return showMessageWithListener(activity, 2131821598, message, null);
  }

  public static void openZipPicker(BaseActivity activity, ActivityResultHandler resultListener) {
    // ACTION_OPEN_DOCUMENT with the zip MIME type lets the system picker choose a zip archive.
    Intent zipIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    zipIntent.setType("application/zip");

    // The original handler is registered before the start, so the picker's result reaches it.
    activity.registerActivityResultHandler(resultListener, resultListener.getRequestCode());

    try {
      activity.startActivityForResult(zipIntent, resultListener.getRequestCode());
    } catch (ActivityNotFoundException e) {
      App.logger.warn(e,
          "No system file picker available, fallback to the internal file explorer");
      // When no system picker exists, ActivityResultHandler2 wraps the original handler so that a
      // file picked in the internal explorer still reaches it. openFileExplorer registers the
      // wrapper under the wrapper's own request code.
      ActivityResultHandler2 folderPickerCallback =
          new ActivityResultHandler2(1,
              resultListener);
      // The internal explorer starts in the app's external files directory.
      String folder = FileUtils.getExternalFilesDirectory().getAbsolutePath();
      openFileExplorer(activity, folder, ExplorerMode.SelectFile,
          folderPickerCallback);
    }
  }

  public static void showOptionDialog(BaseActivity activity, PlaybackControls controls) {
    // The panel receives the playback controls and is shown at once. Nothing is returned, so
    // callers keep no handle on it.
    ScaleGalleryPanel optionDialog = new ScaleGalleryPanel(
        activity, App.getString(2131823362), new int[] {4});
    optionDialog.playbackControls = controls;
    optionDialog.sticky = false;
    optionDialog.iconResId = 2131231358;
    optionDialog.messageResId = 2131823365;
    optionDialog.show();
  }

  public static void showHtmlDialog(int gravity, Context context, String html) {
    // Only an Activity can supply the layout inflater used below, so any other context returns
    // without showing anything.
    if (!(context instanceof Activity)) {
      return;
    }

    Activity activity = (Activity) context;
    View dialogView =
        activity.getLayoutInflater().inflate(2131493072, null);
    HtmlTextView htmlTextView = (HtmlTextView) dialogView
        .findViewById(2131298537);
    htmlTextView.setGravity(gravity);

    // HtmlUtil.init prepares the view before setHtml fills it, and the gravity set above applies
    // to the rendered text.
    HtmlUtil.init(activity, htmlTextView);
    HtmlUtil.setHtml(htmlTextView, html);

    // The dialog is final so the click lambda can capture it; a tap on the text dismisses it.
    final Dialog dlg = new AlertDialog.Builder(context).setView(dialogView).create();
    htmlTextView.setOnClickListener(v -> dlg.dismiss());
    dlg.show();
  }

  public static void openFolderPicker(BaseActivity activity, String folder,
      TuningListener resultListener) {
    Uri uri = null;

    FilePickerResultHandler folderPickerCallback =
        new FilePickerResultHandler(resultListener, activity);

    // A content URI string is parsed as it is, and a plain path is turned into a URI by FileUtils.
    // A null folder sets no start location.
    if (folder != null)
      if (FileUtils.isContentUri(folder))
        uri = Uri.parse(folder);
      else
        uri = FileUtils.getUriForFilename(activity, folder);

    Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

    // EXTRA_INITIAL_URI exists from Android 8.0 (API 26) on, so older versions open the picker at
    // its own default place.
    if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // open the picker in the given folder
      DocumentFile documentEntry =
          DocumentFile.fromTreeUri(activity, uri);
      String fileType =
          documentEntry.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : documentEntry.getType();
      if (!"vnd.android.document/directory".equals(fileType)) {
        TextUtils.isEmpty(fileType);
      }
      folderIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
    }
    // The handler is registered under 1075 before the start, matching the request code passed
    // below.
    activity.registerActivityResultHandler(folderPickerCallback, 1075);

    try {
      activity.startActivityForResult(folderIntent, 1075);
    } catch (ActivityNotFoundException e) {
      App.logger.warn(e,
          "No system folder picker available, fallback to the internal file explorer");
      // The internal explorer needs a file path, so a content URI or a missing folder falls back
      // to the app's external files directory. The same handler then receives the picked folder.
      if (folder == null || FileUtils.isContentUri(folder))
        folder = FileUtils.getExternalFilesDirectory().getAbsolutePath();

      openFileExplorer(activity, folder, ExplorerMode.SelectFolder, folderPickerCallback);
    }
  }

  public static void openUrl(Activity activity, String url) {
    // Any failure, such as no app able to view the address, is logged and the call returns
    // quietly.
    try {
      Intent browseIntent = new Intent(Intent.ACTION_VIEW);
      browseIntent.setData(Uri.parse(url));
      activity.startActivity(browseIntent);
    } catch (Exception e) {
      App.logger.warn(e, "Problems to open Url");
    }
  }

  public static void showMergeResultDialog(BaseActivity activity, MergeResult mergeResult) {
    String title = activity.getString(2131820623);
    String message;
    // Each known merge outcome maps to its own message, and any other value gets a generic
    // message. The title is fixed and the info dialog gets no listener.
    switch (mergeResult) {
      case OK:
        message = activity.getResources().getString(2131822155);
        break;
      case NothingToMerge:
        message =
            activity.getResources().getString(2131822121);
        break;
      case DifferentTypes:
        message =
            activity.getResources().getString(2131821186);
        break;
      case DifferentTunings:
        message =
            activity.getResources().getString(2131821185);
        break;
      default:
        message =
            activity.getResources().getString(2131821307);
        break;
    }
    showInfoDialog(activity, title, message, null);
  }

  public static void openVirtualInstrument(BaseActivity activity, ChordDef chord,
      Scale scaleRepresentation) {
    Intent intent = new Intent();
    intent.setClass(activity, VirtualInstrumentActivity.class);
    // The chord goes by name and the scale in TextFormatter's text form, so the receiver parses
    // both. Null arguments are left out.
    if (chord != null) {
      intent.putExtra("chordDef", chord.getName());
    }
    if (scaleRepresentation != null) {
      intent
          .putExtra("scaleRepresentation",
              TextFormatter.formatScale(scaleRepresentation));
    }
    activity.startActivity(intent);
  }

  public static void openFretboardExplorer(BaseActivity activity, ChordInstance chordInstance) {
    Intent intent = new Intent();
    intent.setClass(activity, FretboardExplorerActivity.class);
    // Opening without a chord instance is free. Passing one needs the fretboard explorer feature;
    // without it the shop dialog opens and nothing starts.
    if (chordInstance != null) {
      if (!App.playerService
          .hasFeature(ProFeature.CHORD_FRETBOARD_EXPLORER)) {
        showShopDialog(activity,
            ProFeature.CHORD_FRETBOARD_EXPLORER);
        return;
      }
      intent.putExtra("chordInstance", chordInstance);
    }
    activity.startActivity(intent);
  }

  public static void openWebView(BaseActivity activity, String url, boolean fullscreen,
      Integer titleId,
      Integer iconId, String title) {
    try {
      Intent intent = new Intent();
      intent.setClass(activity, WebViewActivity.class);
      // Each optional extra is added only when non-null, and the address is normalized by UrlUtils
      // before it is sent.
      if (iconId != null) {
        intent.putExtra("iconId", iconId);
      }
      if (titleId != null) {
        intent.putExtra("titleId", titleId);
      }
      if (title != null) {
        intent.putExtra("title", title);
      }
      intent.putExtra("fullscreen", fullscreen);
      intent.putExtra("url", UrlUtils.normalizeUrl(url));
      activity.startActivity(intent);
    } catch (Exception e) {
      App.logger.warn(e, "Error startWebView: ".concat(url));
    }
  }

  public static Snackbar showSnackbar(View view, String message, String actionLabel,
      View.OnClickListener onClickListener) {
    App.logger.debug("Snackbar: " + message);

    // 5000 is a duration in milliseconds, five seconds; Snackbar.make accepts a custom duration as
    // well as its LENGTH constants.
    Snackbar snackbar = Snackbar.make(view, message, 5000);
    View messageBarLayout = snackbar.getView();

    messageBarLayout
        .setBackgroundColor(App.settingsStore.context.getColor(2131101379));

    View messageText =
        messageBarLayout
            .findViewById(R.id.snackbar_text);
    // At most three lines of the message show. The instanceof check also handles a missing text
    // view, because null is never an instance.
    if (messageText instanceof TextView)
      ((TextView) messageText).setMaxLines(3);

    // A null label leaves the action button untouched. An empty label hides it and removes its
    // listener.
    // The action runs the listener and then dismisses the bar.
    if (actionLabel != null) {
      snackbar.setAction(actionLabel, onClickListener);
    }

    snackbar.show();

    return snackbar;
  }

  public static void openFretboardQuiz(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.QUIZ_FRETBOARD, 2131297230);
    else
      startActivitySafely(activity, FretboardQuizActivity.class, null);
  }

  public static void searchYouTube(Activity activity, String query) {
    // The intent gets the caller-dependent flags from createActivityIntent, and the search result
    // comes back under request code 1282.
    Intent intent =
        AppNavigator.createActivityIntent(activity, YouTubeSearchActivity.class,
            null, null);
    intent.putExtra("searchText", query);
    activity.startActivityForResult(intent, 1282);
  }

  public static void showTextDialog(BaseActivity activity, Bundle bundle,
      View.OnClickListener listener) {
    final String text = bundle.getString("text");
    // Missing keys fall back: titleId to a fixed string, icon and hint to 0, which leaves them
    // unset, and the three flags to false. createTextBundle writes these same keys.
    final int titleId =
        bundle.getInt("titleId", 2131821598);
    final int titleIconId = bundle.getInt("titleIconId");
    final int hintId = bundle.getInt("hintId");
    final boolean textCentered = bundle.getBoolean("textCentered");

    final boolean textSizeSmall =
        bundle.getBoolean("textSizeSmall");
    final boolean textUseHtml = bundle.getBoolean("textUseHTML");

    DialogFragmentBase eb =
        new DialogFragmentBase(activity, activity.getString(titleId));
    eb.text = text;
    if (titleIconId != 0) {
      eb.iconId = titleIconId;
    }
    if (hintId != 0) {
      eb.hintId = hintId;
    }
    if (textCentered) {
      eb.textCentered = true;
    }
    if (textSizeSmall) {
      eb.textSizeSmall = true;
    }
    if (textUseHtml) {
      eb.textUseHtml = Boolean.TRUE;
    }
    // With a listener the positive button uses it; without one, setPositiveButton adds the same
    // label with no custom action.
    if (listener != null) {
      eb.positiveTextId = 2131820999;
      eb.positiveListener = listener;
    } else
      eb.setPositiveButton(2131820999);
    eb.show();
  }

  public static void restartApp(Activity activity) {
    // startScreen is reset and saved before the relaunch, so the new start reads the stored value.
    AppModels.appModel.startScreen = 0;
    AppModels.appModel.save();
    Intent mStartActivity =
        new Intent(activity.getApplicationContext(), BraviTroDroid.class);
    // CLEAR_TOP removes the activities above an existing instance of the start class from the
    // task.
    mStartActivity.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(mStartActivity);
  }

  public static void searchYouTubeMusic(SongActivity activity, String title) {
    try {
      final Intent intent = new Intent(Intent.ACTION_SEARCH);
      // setPackage limits the search to the YouTube app. If that app is missing, the start throws
      // and the failure is logged.
      intent.setPackage("com.google.android.youtube");
      intent.putExtra("query", title);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    } catch (Exception e) {
      App.logger.warn(e, "Problems to open search in YouTube");
    }
  }

  public static void showToast(Context context, MessageType type, int messageResId) {
    // The false flag is the short form; showLongToast passes true for the same call.
    DialogUtil.show(context, context.getString(messageResId), false,
        type);
  }

  public static void startScaledActivity(BaseActivity activity, Class activityClass,
      String contentSourceString, Float scaleFactor, Integer scaleCenterX) {
    Intent intent = new Intent();
    intent.setClass(activity, activityClass);
    // NO_HISTORY keeps the scaled screen off the back stack once the user leaves it. Scale factor
    // and centre are optional extras.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.putExtra("contentSourceString", contentSourceString);
    if (scaleFactor != null)
      intent.putExtra("scaleFactor", scaleFactor);
    if (scaleCenterX != null)
      intent.putExtra("scaleCenterX", scaleCenterX);
    activity.startActivity(intent);
  }

  public static void openYouTubeVideo(Activity activity, String videoId) {
    try {
      // The app scheme is tried first. ActivityNotFoundException means no app handles it, and the
      // video then opens by its web address.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Intent intent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://www.youtube.com/watch?v=" + videoId));
      activity.startActivity(intent);
    } catch (Exception e) {
      App.logger.warn(e, "Problems to open YouTube");
    }
  }

  public static void showLongToast(Context context, MessageType type, int messageResId) {
    DialogUtil.show(context, context.getString(messageResId), true,
        type);
  }

  public static void pickImage(BaseActivity activity) {
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    // CATEGORY_OPENABLE limits results to documents that can be opened as streams. The picked
    // image returns under request code 1080.
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivityForResult(intent, 1080);
  }

  /**
   * The share file name is the title, trimmed and cut to 50 characters, then made filename-safe.
   * It falls back to "braviTro" when blank. Returns null if the file cannot be created or
   * written.
   */
  public static File writeShareFile(Activity activity, String shareTitle, String shareContent) {
    String fileName = shareTitle != null ? shareTitle.trim() : null;
    // Example: a 60-character title keeps its first 50 characters and is trimmed again, so a cut
    // just after a space leaves no trailing blank.
    if (fileName != null && fileName.length() > 50)
      fileName = fileName.substring(0, 50).trim();
    fileName = FileUtils.sanitizeFileName(fileName);

    if (StringUtils.isBlank(fileName))
      fileName = "braviTro";

    // The file goes into the cache as the name plus .txt. A missing cache file or a failed write
    // both return null, and the log records only the content length, 0 for null content.
    File tmpFile = FileUtils.getCacheFile(activity, fileName + ".txt");
    if (tmpFile == null || !FileUtils.writeText(tmpFile, shareContent)) {
      App.logger.warn("Could not write file to share content of length "
          + (shareContent != null ? shareContent.length() : 0));
      tmpFile = null;
    }

    return tmpFile;
  }

  public static ToneListenerDialog showToneCircle(BaseActivity activity,
      Setting toneListener) {
    ToneListenerDialog listenerDialog = new ToneListenerDialog(activity);
    listenerDialog.toneListener = toneListener;
    listenerDialog.setContentView(
        listenerDialog.contentView = listenerDialog.inflater.inflate(2131493236, null));
    listenerDialog.contentView.setBackground(
        new ColorDrawable(Color.TRANSPARENT));

    ToneCircleView toneCircleView =
        (ToneCircleView) listenerDialog.contentView.findViewById(2131298608);
    // The dialog itself handles both the tone selection and the touch regions reported by the
    // circle view.
    toneCircleView.setToneSelectionHandler(listenerDialog);
    toneCircleView.setTouchRegionListener(listenerDialog);
    listenerDialog.show();
    return listenerDialog;
  }

  public static void showAbout(BaseActivity activity) {
    String aboutLabel =
        IconResolver.readRaw(activity, 2131755010);
    // The raw text's line breaks become br tags, so the breaks survive wherever the text is read
    // as HTML.
    String htmlLabel = aboutLabel.replace(StringUtils.newLine(), "<br/>");
    DialogFragmentBase aboutDialog =
        new DialogFragmentBase(activity,
            activity.getString(2131823426));
    aboutDialog.iconId = 2131231220;
    aboutDialog.text = htmlLabel;
    aboutDialog.textSizeSmall = true;
    aboutDialog.setNegativeButton(2131820999);
    aboutDialog.show();
  }

  public static void openLyricsPad(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.LYRICS_PAD, 2131297515);
    else
      startActivitySafely(activity, LyricsPadActivity.class, null);
  }

  public static DialogFragmentBase showDialogWithListeners(BaseActivity activity, int titleId,
      String text, View.OnClickListener positiveListener,
      View.OnClickListener neutralListener) {
    DialogFragmentBase eb =
        new DialogFragmentBase(activity, activity.getString(titleId));
    eb.text = text;
    eb.positiveTextId = 2131823480;
    eb.positiveListener = positiveListener;
    eb.neutralTextId = 2131822063;
    // The neutral listener is wrapped in ActionClickListener together with the dialog, and the
    // neutral button gets no icon.
    eb.neutralListener = new ActionClickListener(1, neutralListener,
            eb, false);
    eb.neutralIconId = null;
    eb.setNegativeButton(2131820873);
    eb.show();
    return eb;
  }

  public static void openViewUri(final Activity context, final String uri) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      // NO_HISTORY keeps the viewer off the back stack, and NEW_DOCUMENT opens it as its own entry
      // in recents. Failures are logged as errors.
      int flags =
          Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
      intent.addFlags(flags);
      context.startActivity(intent);
    } catch (Exception e) {
      App.logger.error(e);
    }
  }

  public static DialogFragmentBase showConfirmDialogById(BaseActivity activity, int titleId,
      int questionId,
      View.OnClickListener listener) {
    // Resolves the question text and forwards it to showDialogWithTwoButtons with no negative
    // listener.
    return showDialogWithTwoButtons(activity, titleId, activity.getString(questionId), listener,
        null);
  }

  public static void openPlusApp(final Activity activity) {
    String plusActivity;
    // The first match decides the target: a launchable plugin's stored value, then each owned
    // add-on in the order listed, then the general store link. Each action name goes through
    // buildPlayStoreUrl.
    if (App.playerService.isPluginLaunchable())
      plusActivity =
          AppNavigator.buildPlayStoreUrl((String) App.playerService.pluginStore
              .value);
    else if (App.playerService.songbookOwned)
      plusActivity = buildPlayStoreUrl("de.bravitro.droid.plus.songbook.action.MAIN");
    else if (App.playerService.unlimitedOwned)
      plusActivity = buildPlayStoreUrl("de.bravitro.droid.plus.unlimited.action.MAIN");
    else if (App.playerService.quizFretboardOwned)
      plusActivity =
          buildPlayStoreUrl("de.bravitro.droid.plus.quiz.fretboard.action.MAIN");
    else if (App.playerService.patternOwned)
      plusActivity =
          buildPlayStoreUrl("de.bravitro.droid.plus.pattern.action.MAIN");
    else if (App.playerService.songAnalyzerOwned)
      plusActivity =
          buildPlayStoreUrl("de.bravitro.droid.plus.songanalyzer.action.MAIN");
    else
      plusActivity = FormatUtils.storeLinkUrl(1);
    // The chosen address opens through openViewUri, so it gets that method's flags and error
    // logging.
    AppNavigator.openViewUri(activity, plusActivity);
  }

  public static DialogFragmentBase showDialogWithButtons(BaseActivity activity, int titleId,
      String message, int buttonLabelId, int button2LabelId, View.OnClickListener positiveListener,
      View.OnClickListener negativeListener) {
    DialogFragmentBase eb =
        new DialogFragmentBase(activity, activity.getString(titleId));
    eb.text = message;
    // Both buttons take labels and listeners from the caller, and there is no neutral button.
    eb.positiveTextId = buttonLabelId;
    eb.positiveListener = positiveListener;
    eb.negativeTextId = button2LabelId;
    eb.negativeListener = negativeListener;

    eb.show();
    return eb;
  }

  public static void pickVideo(BaseActivity baseActivity, String folderPathVideo) {
    // From Android 13 (API 33) the in-app VideoPickerActivity answers under request code 1120.
    // Older versions go through ActivityLauncher.runWithPermission with the folder path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      final Intent intent = new Intent(baseActivity, VideoPickerActivity.class);
      baseActivity.startActivityForResult(intent, 1120);
    } else {
      ActivityLauncher.runWithPermission(baseActivity,
          new ActivityIntentLauncher(baseActivity, folderPathVideo, 0));
    }
  }

  public static DialogFragmentBase showDialogWithTwoButtons(BaseActivity activity, int titleId,
      String message,
      View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
    DialogFragmentBase eb =
        new DialogFragmentBase(activity, activity.getString(titleId));
    eb.text = message;
    // The labels are fixed; only the two listeners vary by caller.
    eb.positiveTextId = 2131823480;
    eb.positiveListener = positiveListener;
    eb.negativeTextId = 2131822063;
    eb.negativeListener = negativeListener;
    eb.show();
    return eb;
  }

  public static void openMetronome(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.METRONOME, 2131297591);
    else
      startActivitySafely(activity, MetronomeActivity.class, null);
  }

  public static void showConfirm(BaseActivity activity, int resId,
      View.OnClickListener actionListener) {
    // A confirmation with a fixed title and the question given by resource id.
    showConfirmDialogById(activity, 2131822432, resId, actionListener);
  }

  public static void openNote(BaseActivity activity, boolean fullscreen, String noteName,
      String text) {
    Intent intent = new Intent();
    // NO_HISTORY takes the note screen off the back stack once it is left. The note text goes
    // under the key notes.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.setClass(activity, NoteActivity.class);

    intent.putExtra("fullscreen", fullscreen);
    intent.putExtra("name", noteName);
    intent.putExtra("notes", text);

    activity.startActivity(intent);
  }

  public static void showConfirmWithText(BaseActivity activity, String question,
      View.OnClickListener actionListener) {
    showDialogWithTwoButtons(activity, 2131822432, question, actionListener, null);
  }

  public static void openNotepad(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.NOTEPAD, 2131297733);
    else
      startActivitySafely(activity, NotepadActivity.class, null);
  }

  /** Opens the chart screen with a line chart of the rows of data, one column per header. */
  public void showChart(BaseActivity activity, String title, String[] header, Float[][] data) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    // The chart type goes by enum name, and header and data as Serializable arrays, so
    // ChartActivity maps the name back to its type.
    bundle.putString("type", ChartType.Line.name());
    bundle.putSerializable("header", header);
    bundle.putSerializable("data", data);
    startActivitySafely(activity, ChartActivity.class, bundle);
  }

  /** Opens the chart screen with a stacked column chart. */
  public void showChart(BaseActivity activity, String title, StackedChartData data) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    // Same screen as the line chart; only the type name and the payload differ.
    bundle.putString("type", ChartType.Stack.name());
    bundle.putSerializable("data", data);
    startActivitySafely(activity, ChartActivity.class, bundle);
  }

  public static void startActivitySafely(final Activity activity, final Class cls,
      final Bundle bundle,
      final int... flags) {
    // Any exception, including ActivityNotFoundException and errors while building the intent, is
    // logged and swallowed, so callers get no sign that nothing opened. Extra flags arrive as
    // varargs and are added on top of the caller-dependent ones.
    try {
      activity.startActivity(createActivityIntent(activity, cls, bundle,
          flags));
    } catch (Exception e) {
      App.logger.error(e);
    }
  }

  public static void launchScaledActivity(BaseActivity activity, Class activityClass,
      String contentSourceString, Float scaleFactor,
      Integer scaleCenterX) {
    Intent intent = new Intent();
    intent.setClass(activity, activityClass);
    // Builds the same intent as startScaledActivity: the caller's class, the content source always
    // put, and the scale extras only when non-null.
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.putExtra("contentSourceString", contentSourceString);
    if (scaleFactor != null)
      intent.putExtra("scaleFactor", scaleFactor);
    if (scaleCenterX != null)
      intent.putExtra("scaleCenterX", scaleCenterX);
    activity.startActivity(intent);
  }

  public static void startActivityForResultSafely(BaseActivity activity, Class cls, Bundle bundle,
      int requestCode) {
    // Same as startActivitySafely but waiting for a result under the given code, with no extra
    // flags.
    try {
      Intent intent = createActivityIntent(activity, cls, bundle, null);
      activity.startActivityForResult(intent, requestCode);
    } catch (Exception e) {
      App.logger.error(e);
    }
  }

  public static void openFileWith(BaseActivity activity, String title, String filename,
      String mimeType) {
    try {
      // AudioSourceModel turns the file name into a URI for the viewing app, and the chooser uses
      // the given title.
      Uri localUri = new AudioSourceModel(activity, null, filename).getUri();
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(localUri, mimeType);
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      // The read-permission grant is added on top of NO_HISTORY.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      activity.startActivity(Intent.createChooser(intent, title));

    } catch (Exception e) {
      App.logger.error(e,
          "Can't show " + title + " for file: " + filename);
    }
  }

  public static void openPatternEditor(BaseActivity activity, Tuning tuning, ChordDef chord,
      Scale scaleRepresentation,
      FingeringTable fretboardPattern) {
    Intent intent =
        AppNavigator.createActivityIntent(activity, PatternEditorActivity.class, null, null);
    // Tuning, chord and fingering go as object extras while the scale goes as text;
    // openVirtualInstrument, by contrast, sends only the chord's name.
    if (tuning != null) {
      intent.putExtra("tuning", tuning);
    }
    if (chord != null) {
      intent.putExtra("chordDef", chord);
    }
    if (scaleRepresentation != null) {
      intent
          .putExtra("scaleRepresentation",
              TextFormatter.formatScale(scaleRepresentation));
    }
    if (fretboardPattern != null) {
      intent.putExtra("fretboardPattern",
          fretboardPattern);
    }
    activity.startActivity(intent);
  }

  public static void takeScreenshot(BaseActivity activity) {
    View v = activity.getWindow().getDecorView()
        .getRootView();
    // The drawing cache is on only for this copy. createBitmap copies it, so the image stays valid
    // after caching is switched off again.
    v.setDrawingCacheEnabled(true);
    Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
    v.setDrawingCacheEnabled(false);

    // The cache file name is always the same, so each screenshot overwrites the previous one.
    File file =
        FileUtils.getCacheFile(activity, "screenshot.png");

    // try-with-resources closes the stream. PNG is lossless, so the quality 90 does not change the
    // output. A write failure is logged and the dialog still appears.
    try (OutputStream fout = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 90, fout);
      fout.flush();
    } catch (IOException e) {
      App.logger.error(e);
    }

    DialogFragmentBase eb =
        new DialogFragmentBase(activity,
            activity.getString(2131821310));
    eb.iconId = 2131231186;
    eb.textId = 2131822442;

    eb.positiveTextId = 2131821288;
    // The positive action receives the screenshot file.
    eb.positiveListener = new ActionClickListener3(8, activity,
        file);

    eb.setNegativeButton(2131822063);

    eb.show();
  }

  public static void openAppTheme(Activity context) {
    startActivitySafely(context, AppThemeActivity.class,
        null);
  }

  public static void openArpeggioPatterns(Activity activity) {
    startActivitySafely(activity, ArpeggioPatternOverviewActivity.class, null);
  }

  public static void openPiano(BaseActivity activity, final String scaleDefinition) {
    Intent intent = new Intent();
    intent.setClass(activity, PianoActivity.class);
    // The scale definition is passed as the given text, while openVirtualInstrument formats a
    // Scale object itself.
    if (scaleDefinition != null) {
      intent.putExtra("scaleRepresentation", scaleDefinition);
    }
    activity.startActivity(intent);
  }

  public static void openBreak(BaseActivity activity, boolean fullscreen, Boolean autoStart,
      int durationInSec,
      String breakName, String notes) {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.setClass(activity, BreakActivity.class);

    intent.putExtra("fullscreen", fullscreen);
    // autoStart is put only when non-null, so the receiver can tell an absent value from false.
    if (autoStart != null) {
      intent.putExtra("autoStart", autoStart);
    }
    intent.putExtra("durationInSec", durationInSec);
    intent.putExtra("name", breakName);
    intent.putExtra("notes", notes);

    activity.startActivity(intent);
  }

  public static ChoiceListDialog showListDialog(BaseActivity activity, Integer iconId, String name,
      String[] values,
      boolean enableAdd, boolean enableDelete, ArrayConsumer listCallback) {
    // The dialog is built but not shown; the caller shows the returned dialog.
    final ChoiceListDialog efd =
        new ChoiceListDialog(activity, name,
            values, enableAdd, false, enableDelete);
    efd.iconResId = iconId;

    efd.positiveTextRes = 2131822155;
    // The positive listener carries the dialog and the list callback.
    efd.positiveListener =
        new ActionClickListener3(10, efd,
            listCallback);

    // Both neutral buttons have no text, only icons, and ChoiceDialogListener's indices 0 and 1
    // tell them apart.
    efd.neutral1TextRes = null;
    efd.neutral1Listener = new ChoiceDialogListener(efd, 0);

    efd.neutral1IconRes = 2131231309;

    efd.neutral2TextRes = null;
    efd.neutral2Listener = new ChoiceDialogListener(efd, 1);

    efd.neutral2IconRes = 2131231168;

    efd.keepOpenWithButtons = true;

    return efd;
  }

  public static boolean openUrlIfValid(final Activity context, final String url) {
    // Returns true only when the view activity started. Blank input returns false without logging,
    // and a failed start is logged and also returns false.
    if (StringUtils.isNotBlank(url)) {
      try {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
            .parse(UrlUtils.normalizeUrl(url))));
        return true;
      } catch (Exception e) {
        App.logger.error(e);
        return false;
      }
    }
    return false;
  }

  public static void openPractice(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.PRACTICE, 2131297872);
    else
      startActivitySafely(activity, PracticeActivity.class, null);
  }

  public static Intent createListIntent(Activity activity, int titleId, int hintId,
      String[] names, String[] descriptions,
      boolean[] markers, Integer selectedPosition, int helpId) {
    Intent intent = new Intent();
    intent.setClass(activity, DefaultListActivity.class);
    intent.putExtra("titleId", Integer.valueOf(titleId));
    intent.putExtra("hintId", Integer.valueOf(hintId));
    intent.putExtra("helpId", Integer.valueOf(helpId));

    if (names != null)
      intent.putExtra("stringArray", names);
    if (descriptions != null)
      intent.putExtra("detailArray", descriptions);
    // Passing markers also switches the list to multiple choice, with the boolean array sent
    // alongside.
    if (markers != null) {
      intent.putExtra("booleanArray", markers);
      intent
          .putExtra("choiceMode",
              ListView.CHOICE_MODE_MULTIPLE);
    }
    // A null or negative position sends no selection.
    if (selectedPosition != null && selectedPosition >= 0)
      intent.putExtra("Selected", selectedPosition);

    return intent;
  }

  public static void openChords(Activity activity) {
    startActivitySafely(activity, ChordActivity.class, null);
  }

  public static void showScalePicker(BaseActivity activity, String value,
      TextListener callback) {
    ScaleDialog scaleDialog =
        new ScaleDialog(activity, activity.getString(2131822607),
            ItemInfo.sortedDisplayNames, new int[] {5, 1});
    scaleDialog.iconResId = 2131231302;
    scaleDialog.message =
        activity.joinStrings(". ", 2131820924,
            2131822590);

    // The dialog shows display names but works on internal names, so the two arrays must keep the
    // same order. The checked index is looked up by the internal name.
    scaleDialog.entries = Arrays.asList(ItemInfo.sortedInternalNames);
    if (value != null)
      scaleDialog.checkedIndex = TextFormatter.indexOf(value, scaleDialog.entries);

    scaleDialog.customAdapter = true;
    scaleDialog.callback = callback;

    scaleDialog.show();
  }

  public static NumberSliderDialog showSlider(BaseActivity activity, int titleId,
      Integer hintId, float value, float minValue,
      float maxValue, int decimalPlaces, ProgressListener listener,
      ActionClickListener2 clickListener) {
    // Returned unshown, so the caller can adjust it and then call show; showDurationInput relies
    // on this as well.
    NumberSliderDialog dlg =
        new NumberSliderDialog(activity, activity.getString(titleId), new int[] {4});
    dlg.setPositiveButton(2131822155);
    dlg.setNegativeButton(2131820873);
    dlg.hintId = hintId;
    dlg.value = value;
    dlg.minValue = minValue;
    dlg.maxValue = maxValue;
    dlg.decimalPlaces = decimalPlaces;
    dlg.sliderListener = listener;
    // A neutral button appears only when a click listener is given.
    if (clickListener != null) {
      dlg.neutralTextId = 2131822540;
      dlg.neutralListener = clickListener;
    }
    return dlg;
  }

  /** A dialog (not yet shown) to enter a duration in whole seconds, up to one day. */
  public static NumberSliderDialog showDurationInput(BaseActivity activity, int titleId,
      int hintId, int seconds, ProgressListener listener) {
    // 86400 is 24 × 60 × 60 seconds, and 0 decimal places keep the value whole.
    return showSlider(activity, titleId, hintId, seconds, 0, 86400, 0, listener, null);
  }

  public static void openChordAnalyser(Activity activity) {
    startActivitySafely(activity, ChordAnalyserActivity.class, null);
  }

  /**
   * The steps of the given chord to pick from (ChordSelectionItem); a picked chord other than the
   * given one goes to the listener.
   */
  public void showChordSelectionDialog(BaseActivity activity, String chordName, ChordChooseListener listener) {
    new ChordSelectionItem(activity, chordName, listener).show();
  }

  public static void showChordPicker(BaseActivity activity, ArrayConsumer callback) {
    ScaleDialog scaleDialog =
        new ScaleDialog(activity, activity.getString(2131822595),
            StringUtils.toStringArray(App.favoriteStore.getScaleTable().getNames()),
            new int[] {5, 1});
    scaleDialog.iconResId = 2131231312;
    scaleDialog.messageResId = 2131822596;

    scaleDialog.entries = App.favoriteStore.getScaleTable().getNames();

    // The current scale is formatted to text and looked up among the names, so it starts
    // preselected.
    scaleDialog.checkedIndex = TextFormatter.indexOf(TextFormatter.formatScale(
        AppModels.getScale().scale), scaleDialog.entries);

    scaleDialog.positiveTextRes = 2131821718;
    scaleDialog.positiveListener = new ActionCallback(activity, 2);

    scaleDialog.neutral1TextRes = 2131821265;
    scaleDialog.neutral1Listener = new ActionClickListener3(18,
        scaleDialog, activity);

    // The text callback is adapted to the ArrayConsumer by wrapping the chosen text in a
    // one-element array.
    if (callback != null)
      scaleDialog.callback = text -> callback.accept(new Object[] {text});

    scaleDialog.show();
  }

  public static Intent createStoreIntent(BaseActivity activity, StoreGroup storeGroup,
      Integer forwardActivityId) {
    Intent intent = new Intent();
    intent.setClass(activity, StoreActivity.class);
    intent.putExtra("storeGroupId", storeGroup.name());
    // The forward screen id is added only when given.
    if (forwardActivityId != null)
      intent.putExtra("forwardScreenId", forwardActivityId);

    // AppModels.createStoreItem supplies the item whose name is preselected. When it returns null,
    // the intent still goes out without that extra and a warning is logged.
    StoreItem downloadableItem = AppModels.createStoreItem(storeGroup);
    if (downloadableItem != null)
      intent.putExtra("storeItemName", downloadableItem.getName());
    else
      App.logger.warn("No storeItem for storeGroupId: " + storeGroup);

    return intent;
  }

  public static void openChordChooser(Activity activity) {
    // Plain browsing: no result requested and no overlay count mode.
    openChordChooserWith(activity, false, false, false);
  }

  public static void openSetList(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.SET_LIST, 2131298126);
    else
      startActivitySafely(activity, SetListActivity.class, null);
  }

  public static Bundle createTextBundle(String text, Integer titleId, Integer iconResId) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("textDialog", true);
    bundle.putString("text", text);
    // putInt unboxes titleId and iconResId, so null for either throws NullPointerException. The
    // bundle asks for centered HTML text at normal size.
    bundle.putInt("titleId", titleId);
    bundle.putInt("titleIconId", iconResId);
    bundle.putBoolean("textCentered", true);
    bundle.putBoolean("textSizeSmall", false);
    bundle.putBoolean("textUseHTML", true);
    return bundle;
  }

  public static void openChordChooserWith(Activity activity, boolean getChord, boolean getGrip,
      boolean showAsOverlay) {
    // The count mode is set on the shared AppContext, 1 for overlay and 0 otherwise, before
    // launch, so it is in place when the chooser starts.
    AppContext.getInstance().setChordCountMode(
        showAsOverlay ? 1 : 0);
    Intent intent = new Intent();

    // Only the grip-only request goes to GripExplorerActivity; chord, both or neither use
    // ChordChooseActivity.
    if (!getChord && getGrip) {
      intent.setClass(activity, GripExplorerActivity.class);
    } else {
      intent.setClass(activity, ChordChooseActivity.class);
    }

    if (getChord) {
      intent.putExtra("chooseChord", "chooseChord");
    }

    if (getGrip) {
      intent.putExtra("chooseGrip", "chooseGrip");
    }

    // Any request for a value waits for a result under code 1040. Plain browsing reuses an open
    // chooser through REORDER_TO_FRONT.
    if (getChord || getGrip) {
      activity.startActivityForResult(intent, 1040);
    } else {
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      activity.startActivity(intent);
    }
  }

  public static void showSetListDialog(BaseActivity activity, SetList setList,
      StorageMode storageMode) {
    // The title joins two strings with a colon, and the storage mode becomes the export target.
    ShareExportDialog dlg = new ShareExportDialog(activity, setList, App.getString(2131821326)
        + ": " + App.getString(2131822679));
    dlg.exportTarget = storageMode;
    dlg.iconResId = 2131231190;

    dlg.setPositiveTextRes(2131821326);
    dlg.show();
  }

  public static SliderDialog showSliderDialog(BaseActivity activity, int titleId,
      int hintId,
      int maxValue, RangeListener rangeListener) {
    SliderDialog dlg = new SliderDialog(activity, activity.getString(titleId), new int[] {4});
    // updating is true while the range is set up, and the listener is attached only after it is
    // cleared, so the range setup reports to no listener.
    dlg.updating = true;
    dlg.setPositiveButton(2131822155);
    dlg.setNegativeButton(2131820873);
    dlg.hintId = hintId;
    dlg.maxValue = maxValue;
    dlg.updateRange();

    dlg.updating = false;

    dlg.rangeListener = rangeListener;
    dlg.setPositiveButton(2131822155);

    return dlg;
  }

  public static void openChordOverview(final BaseActivity activity, final String title,
      boolean showTitles,
      final ArrayList<ChordInstance> chordInstances) {
    // A null or empty list opens nothing.
    if (!CollectionUtil.isEmpty(chordInstances)) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("showTitles", showTitles);
      bundle.putString("title", title);
      bundle.putSerializable("chordInstances", chordInstances);
      startActivitySafely(activity, ChordOverviewActivity.class, bundle);
    }
  }

  public static void openSettingsGui(Activity activity, int settingGUIId, Integer iconId,
      Integer titleId,
      Integer forwardActivityId, Boolean addCollapseMenu, Boolean refreshOnChange) {
    // The id 59999 does not open the settings screen; it shows a short info message and returns.
    if (settingGUIId == 59999) {
      DialogUtil.show(activity, activity.getString(
          2131822087), false, MessageType.Info);
      return;
    }

    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.setClass(activity, SettingsGUIActivity.class);

    intent.putExtra("settingGUIId", settingGUIId);

    if (iconId != null)
      intent.putExtra("iconId", iconId);
    if (titleId != null)
      intent.putExtra("titleId", titleId);
    if (forwardActivityId != null)
      intent.putExtra("forwardActivityId", forwardActivityId);
    if (addCollapseMenu != null)
      intent.putExtra("addCollapseMenu", addCollapseMenu);
    if (refreshOnChange != null)
      intent.putExtra("refreshOnChange", refreshOnChange);

    activity.startActivity(intent);
  }

  public static Intent createActivityIntent(final Activity context, final Class cls,
      final Bundle bundle,
      final int[] flags) {
    Intent intent = new Intent();

    // Flags depend on the caller. From the start activity class, CLEAR_TOP drops activities above
    // an existing target. From StoreActivity no flag is added. From any other activity,
    // REORDER_TO_FRONT brings an existing instance forward instead of creating a new one.
    if (context instanceof BraviTroDroid)
      intent.addFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP);
    else if (context instanceof StoreActivity) {
      App.logger.debug("no flag for StoreActivity");
    } else
      intent.addFlags(
          Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

    if (bundle != null)
      intent.putExtras(bundle);

    // Caller flags are added on top, and a null array adds none.
    if (flags != null)
      for (int flag : flags)
        intent.addFlags(flag);

    intent.setClass(context, cls);
    return intent;
  }

  public static void openChordOverviewSimple(BaseActivity activity) {
    Intent intent = new Intent();
    // Opens the overview with no extras, unlike openChordOverview, which needs a non-empty list.
    intent.setClass(activity, ChordOverviewActivity.class);
    activity.startActivity(intent);
  }

  public static CategoryDialog showInstanceDialog(BaseActivity activity, BaseSettingView setting) {
    CategoryDialog dialog = new CategoryDialog(activity, setting.currentText, new int[] {4});
    dialog.content = setting;
    dialog.matchWidth = true;
    if (setting instanceof ExpandableSettingsGroup)
      ((ExpandableSettingsGroup) setting).expandedOverride = Boolean.TRUE;
    if (setting instanceof OptionItem && ((OptionItem) setting).iconResId != null)
      dialog.iconResId = ((OptionItem) setting).iconResId;

    // A group also gets expandedOverride set to TRUE, its divider hidden and its own icon. Any
    // other setting gets a fixed icon.
    if (setting instanceof ExpandableSettingsGroup) {
      ExpandableSettingsGroup esg = (ExpandableSettingsGroup) setting;
      View divider = esg.viewGroup.findViewById(2131298151);
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }

      dialog.iconResId = esg.iconResId;
    } else {
      dialog.iconResId =
          2131231312;
    }
    dialog.positiveTextRes = 2131820999;
    dialog.show();
    return dialog;
  }

  public static String buildPlayStoreUrl(final String activityName) {
    String intentName = StringUtils.removeSuffix(activityName, ".action.MAIN");

    // The first matching rule wins: a null name falls back to a fixed package, then names
    // containing banjo, bass or guitar, checked in that order, become fixed plugin packages. Any
    // other name keeps its value with the suffix stripped, so a name ending in bass.action.MAIN
    // becomes the fixed bass package.
    if (intentName == null)
      intentName =
          StringUtils.removeSuffix("de.bravitro.droid.plus.unlimited.action.MAIN",
              ".action.MAIN");
    else if (intentName.contains("banjo"))
      intentName =
          StringUtils.removeSuffix("de.bravitro.droid.plug.inst.banjo.action.MAIN",
              ".action.MAIN");
    else if (intentName.contains("bass"))
      intentName =
          StringUtils.removeSuffix("de.bravitro.droid.plug.inst.bass.action.MAIN",
              ".action.MAIN");
    else if (intentName.contains("guitar"))
      intentName =
          StringUtils.removeSuffix("de.bravitro.droid.plug.inst.guitar.action.MAIN",
              ".action.MAIN");

    // The package name is appended to the store's details address as its id parameter.
    return Strings2.concat(
        "https://play.google.com/store/apps/details?id=", intentName);
  }

  public static void openChordPad(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.CHORD_PAD, 2131296721);
    else
      startActivitySafely(activity, ChordPadActivity.class, null);
  }

  public static void showEditDialog(BaseActivity activity, NumberPreference editListItem,
      TuningFavoriteClickListener editCallback) {
    // Choices are loaded before the dialog reads them.
    editListItem.loadChoices();
    new OptionListDialog(activity, editListItem, false,
        editCallback).show();
  }

  public static void hideKeyboard(Context context, View fallbackView) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // An Activity's focused view supplies the window token, other contexts use the fallback
      // view, and a new View stands in when neither is available.
      View view =
          context instanceof Activity ? ((Activity) context).getCurrentFocus() : fallbackView;
      if (view == null)
        view = new View(context);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void openChordPadFor(BaseActivity activity, ChordPad chordPad) {
    Intent intent = new Intent();
    // setFlags replaces any other flags with NEW_TASK, and the pad travels as an object extra.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(activity, ChordPadActivity.class);
    intent.putExtra("chordPad", chordPad);
    activity.startActivity(intent);
  }

  /**
   * The song screen's transpose: asks by how many semitones (-11 to 11, 0 none) the song is
   * transposed; the song takes the choice and callback shows the screen anew.
   */
  public static void showSyncDialog(SongActivity activity, ChordSyncCallback callback) {
    // 23 entries, from items[0] = "-11" through items[11] = "0" to items[22] = "11", so entry i
    // stands for i - 11 semitones.
    String[] items = new String[23];
    for (int i = 0; i < items.length; i++) {
      items[i] = String.valueOf(i - 11);
    }
    ListPickerDialog dialog = new ListPickerDialog(callback, activity,
        activity.getString(R.string.transpose_instruction), items, 8);
    dialog.messageResId = R.string.transpose;
    dialog.show();
  }

  public static void showPatternDialog(BaseActivity activity, OptionItem optionItem,
      OptionCallback optionCallback) {
    optionItem.loadChoices();
    final OptionListDialog dialog =
        new OptionListDialog(activity, optionItem.currentText, optionItem.choices,
            false, optionItem.isMultiSelect(),
            optionItem.isTextEntry());

    dialog.payload = optionItem;
    // The current value is used directly as the checked index, so values are positions in the
    // choices.
    dialog.checkedIndex = optionItem.getValue();

    // A summary is shown only for a positive resource id.
    if (optionItem.summaryRes > 0)
      dialog.messageResId = optionItem.summaryRes;

    dialog.callback = optionCallback;
    if (optionItem.iconResId != null)
      dialog.iconResId = optionItem.iconResId;
    dialog.show();
  }

  public static void openChordProgression(BaseActivity activity, ChordChart chordProgression,
      String startTitle) {
    Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(activity, ChordProgressionActivity.class);
    // The chart and the start title go as extras, and the screen starts in a new task.
    intent.putExtra("chordProgression", chordProgression);
    intent.putExtra("name", startTitle);
    activity.startActivity(intent);
  }

  public static void shareApp(BaseActivity activity) {
    try {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");

      sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(2131822715));
      String urlString =
          "https://play.google.com/store/apps/details?id=de.bravitro.droid";
      // The store address is filled into a placeholder string. Any failure, such as no app able to
      // share, is logged.
      sharingIntent.putExtra(Intent.EXTRA_TEXT,
          App.getStringWithPlaceholder(2131822716, urlString));

      activity.startActivity(Intent.createChooser(sharingIntent,
          activity.getString(2131822713)));
    } catch (Exception e) {
      App.logger.error(e);
    }
  }

  public static void openChordProgressionWith(BaseActivity activity, boolean showAsStore,
      Bundle bundle) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.CHORD_PROGRESSION, 2131296728);
    else
      startActivitySafely(activity, ChordProgressionActivity.class, bundle);
  }

  public static void importSong(BaseActivity context, final Song song) {
    if (song != null) {
      // The song goes into the songbook first; the song screen then opens with showAsStore true,
      // so compact mode does not redirect to the store.
      AppModels.getSongbook().setSong(song);
      openSong(context, true);
    }
  }

  public static void openSong(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.SONG, 2131298295);
    else
      startActivitySafely(activity, SongActivity.class, null);
  }

  public static void shareFile(BaseActivity activity, String chooseTo, String subject,
      String text,
      File attachment, String mimeType, String mail) {
    // The attachment must lie in a path the provider shares, or getUriForFile throws
    // IllegalArgumentException.
    final Uri uri = FileProvider.getUriForFile(activity, FileUtils.FILE_PROVIDER_AUTHORITY, attachment);
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType(mimeType);

    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    if (StringUtils.isNotBlank(text))
      intent.putExtra(Intent.EXTRA_TEXT, text);
    if (StringUtils.isNotBlank(mail))
      intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
          mail
      });
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    // The read grant lets the receiving app open the content URI.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(Intent.createChooser(intent, chooseTo));
  }

  public static void openCircleOfFifths(BaseActivity activity) {
    startActivitySafely(activity, CircleOfFifthActivity.class, null);
  }

  public static void shareText(BaseActivity activity, String chooseTo, String subject,
      String text) {
    // Above 100000 characters the text goes as a cache file instead of EXTRA_TEXT; at exactly
    // 100000 it is still sent inline.
    if (text != null &&
        text.length() > 100000) {
      File tmpFile = writeShareFile(activity, subject, text);

      // If writing fails the user gets a long info toast and nothing is shared.
      if (tmpFile == null)
        showLongToast(activity, MessageType.Info, 2131821309);
      else {
        App.logger.info("Content too big for intent, share as file: " + tmpFile.getName());

        Uri uri = FileProvider.getUriForFile(activity, FileUtils.FILE_PROVIDER_AUTHORITY, tmpFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, chooseTo));
      }
    } else {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");

      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, text);
      activity.startActivity(Intent.createChooser(intent, chooseTo));
    }
  }

  public static void openCloudLogin(BaseActivity activity, Integer commandId) {
    if (App.playerService.hasFeature(ProFeature.SYNC)) {
      final Intent intent = new Intent();
      intent.setClass(activity, CloudAuthenticationActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      // A command id adds both the id and the login flag; without one the screen gets neither.
      if (commandId != null) {
        intent.putExtra("commandId", commandId);
        intent.putExtra("actionLogin", true);
      }
      activity.startActivity(intent);
    } else {
      // Without the sync feature the shop opens instead.
      showShopDialog(activity, ProFeature.SYNC);
    }
  }

  public static void importSongFromDevice(final Activity activity, final File directory,
      final String key) {
    final Intent intent = new Intent();
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(activity, SongImportDeviceActivity.class);
    // The caller picks the extra key for the directory path, and the encoding is fixed to UTF-8.
    intent.putExtra(key, directory.getAbsolutePath());
    intent.putExtra("fileEncoding", "UTF-8");
    activity.startActivity(intent);
  }

  public static void showShopDialog(BaseActivity activity, final ProFeature feature) {
    // Any exception while building or showing the shop is logged and swallowed, so callers carry
    // on as if it had opened.
    try {
      final ShopPageDialog shopActivity = new ShopPageDialog(activity,
          App.playerService);
      shopActivity.feature = feature;
      shopActivity
          .setProducts(App.playerService
              .getProducts(feature));
      shopActivity.show();
    } catch (Exception e) {
      App.logger.warn(e,
          "Unknown exception creating ShopDialog for feature");
    }
  }

  public static void openCloudLoginAction(BaseActivity activity) {
    if (App.playerService.hasFeature(ProFeature.SYNC)) {
      final Intent intent = new Intent();
      intent.setClass(activity, CloudAuthenticationActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      intent.putExtra("actionLogin", true);
      activity.startActivity(intent);
    } else {
      showShopDialog(activity, ProFeature.SYNC);
    }
  }

  public static void openSongSearch(BaseActivity activity, boolean selectMode, String query,
      SongTextCallback callback) {
    final Intent intent = new Intent();
    intent.setClass(activity, SongSearchInternetActivity.class);

    intent.putExtra("selectMode", selectMode);
    if (query != null)
      intent.putExtra("searchText", query);

    if (callback != null)
      activity.registerActivityResultHandler(new ExtraResultHandler(1280, "songText", callback), 1280);

    activity.startActivityForResult(intent, 1280);
  }

  public static void showShopDialogForProduct(BaseActivity context, final String productId) {
    try {
      ShopPageDialog shopActivity = new ShopPageDialog(context,
          App.playerService);
      shopActivity.productId = productId;
      shopActivity.setProducts(
          App.playerService.getProducts(productId));
      // One specific free product hides the dialog header.
      if ("bravitro_plus_free_1_0_0".equals(productId))
        shopActivity.headerView.setVisibility(View.GONE);

      shopActivity.show();
    } catch (Exception e) {
      App.logger.warn(e,
          "Unknown exception creating ShopDialog for product");
    }
  }

  public static void openCloudExplorer(BaseActivity activity, ExplorerMode explorerMode) {
    // Request code 1060 is the default under which cloud explorer results return.
    openCloudExplorerFor(activity, explorerMode, 1060);
  }

  public static void openSetListSong(BaseActivity activity, Boolean autoStart,
      final boolean forward) {
    final Intent intent = new Intent();
    intent.setClass(activity, SetListSongActivity.class);

    // When forwarding, NO_HISTORY keeps this screen off the back stack.
    if (forward)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    if (autoStart != null) {
      intent.putExtra("autoStart", autoStart);
    }
    activity.startActivity(intent);
  }

  public static void showKeyChooser(BaseActivity activity, String title, Integer initValue,
      int[] colorSet,
      FretSetter callback) {
    ColorPickerDialog colorDialog =
        new ColorPickerDialog(activity, title, new int[] {4});
    colorDialog.callback = callback;

    ColorUtils2.initNamedColors();
    // Row 0 holds colour names and row 1 their values, in the map's iteration order.
    String[][] colorMap = new String[2][ColorUtils2.colorNames.size()];
    int i = 0;
    for (Map.Entry entry : (Set<Map.Entry>) ColorUtils2.colorNames.entrySet()) {
      colorMap[0][i] = (String) entry.getKey();
      colorMap[1][i] = (String) entry.getValue();
      i++;
    }
    colorDialog.colorNames = colorMap;

    // Display names have an extra empty first entry, so displayNames[j] is the capitalized
    // colorMap[0][j - 1]; two colour names give three entries.
    colorDialog.displayNames = new String[colorMap[0].length + 1];
    colorDialog.displayNames[0] = "";
    for (int j = 1; j < colorDialog.displayNames.length; j++)
      colorDialog.displayNames[j] =
          StringUtils.capitalize(colorMap[0][j - 1]);
    colorDialog.iconId = 2131231159;

    // Eight base slots: black, white, then six theme attribute colours.
    colorDialog.colors = new int[8];
    colorDialog.colors[0] = Color.BLACK;
    colorDialog.colors[1] = Color.WHITE;
    colorDialog.colors[2] =
        ColorHelper.resolveColor(App.settingsStore.context,
            R.attr.themeAccent);
    colorDialog.colors[3] =
        ColorHelper.resolveColor(App.settingsStore.context,
            R.attr.themePressed);
    colorDialog.colors[4] =
        ColorHelper.resolveColor(App.settingsStore.context,
            R.attr.themeSelected);
    colorDialog.colors[5] =
        ColorHelper.resolveColor(App.settingsStore.context,
            R.attr.quizStateCC_updateFeedbackView);
    colorDialog.colors[6] =
        ColorHelper.resolveColor(App.settingsStore.context,
            R.attr.quizStateCC_updateDurationView);
    colorDialog.colors[7] =
        ColorHelper.resolveColor(App.settingsStore.context,
            R.attr.colorAlert);
    List<String> cs = AppModels.getAaprc().customColors;
    // A missing list counts as empty.
    if (cs == null)
      cs = new ArrayList<>();
    if (NullSafeCollections.isNotEmpty(cs)) {
      // Custom colors fill the last slots of the 8-color palette. For example, 3 custom colors go
      // into slots 5, 6 and 7. With more than 8 custom colors, only the first 8 are used.
      int index = Math.max(0, 8 - cs.size());
      for (String colorName : cs) {
        colorDialog.colors[index++] =
            ColorUtils2.parseColor(colorName);
        if (index >= 8)
          break;
      }
      colorDialog.selectedColor =
          colorDialog.colors[Math.min(cs.size(), 8) - 1];
    } else
      colorDialog.selectedColor =
          ColorHelper.resolveColor(App.settingsStore.context,
              R.attr.themeAccent);

    colorDialog.setPositiveButton(2131822155);
    colorDialog.setNegativeButton(2131820873);
    // A given colour set overwrites the first slots, up to eight, and its last entry becomes the
    // current colour. An initValue set afterwards takes precedence over it.
    if (ArrayUtil.isNotEmpty(colorSet)) {
      for (i = 0; i < colorDialog.colors.length && i < colorSet.length; i++) {
        colorDialog.colors[i] = colorSet[i];
      }
      colorDialog.setColor(colorSet[colorSet.length - 1], true);
    }
    if (initValue != null)
      colorDialog.setColor(initValue, true);

    colorDialog.show();
  }

  public static void openCloudExplorerFor(BaseActivity activity, ExplorerMode explorerMode,
      int callbackCommand) {
    final Intent intent = new Intent();
    intent.setClass(activity, CloudExplorerActivity.class);
    intent.putExtra("explorerMode", explorerMode);
    // The caller's command doubles as the request code for the result.
    activity.startActivityForResult(intent, callbackCommand);
  }

  public static void openSongWriter(BaseActivity activity, boolean showAsStore) {
    if (!showAsStore && AppModels.appModel.tocCompact)
      openStoreGroup(activity, StoreGroup.SONG_WRITER, 2131298298);
    else
      startActivitySafely(activity, SongWriterActivity.class, null);
  }

  public static void showChordDialog(BaseActivity activity, SheetProperty playerEvent,
      EventSink actionExecutor) {
    InputDialog dialog = new InputDialog(activity, playerEvent.name);
    dialog.selectAll = true;
    dialog.text = PlayerUtils.getValue(playerEvent);
    // Type code 9 switches to numeric entry and 7 to multiline entry; the input filters also come
    // from the type code.
    if (playerEvent.getTypeCode() == 9)
      dialog.numeric = true;
    if (playerEvent.getTypeCode() == 7)
      dialog.multiline = true;
    dialog.filters =
        PlayerUtils.inputFilters(playerEvent.getTypeCode());
    // On OK, EventForwarder holds the property and the event sink for the entered value.
    dialog.okCallback =
        new EventForwarder(playerEvent, actionExecutor);
    dialog.show();
  }

  /** A dialog (not yet shown) to enter a whole number, starting with the given value. */
  public static InputDialog createNumberDialog(BaseActivity activity, int titleId, int hintId,
      int value, InputCallback callback) {
    InputDialog dialog = new InputDialog(activity, activity.getString(titleId));
    dialog.hintId = hintId;
    dialog.text = String.valueOf(value);
    dialog.numeric = true;
    dialog.selectAll = true;
    dialog.okCallback = callback;
    return dialog;
  }

  public static InputDialog showInputDialog(BaseActivity activity, int titleId, int hintId,
      String input,
      InputFilter[] filter, InputCallback callback) {
    InputDialog dialog = new InputDialog(activity, activity.getString(titleId));
    dialog.hintId = hintId;
    dialog.text = input;
    dialog.filters = filter;
    dialog.okCallback = callback;
    dialog.validator = null;

    dialog.show();
    return dialog;
  }

  /**
   * Shows an input dialog whose entry is checked by the validator before OK acts; the cancel
   * button gets the listener when one is given.
   */
  public static InputDialog showInput(BaseActivity activity, int titleId, int hintId,
      String input, InputFilter[] filter, InputCallback okCallback,
      NameValidator inputValidator, View.OnClickListener cancelListener) {
    return showInput(new InputDialog(activity, activity.getString(titleId)), hintId, input, filter,
        okCallback, inputValidator, cancelListener);
  }

  /** Fills the input, its checks and callbacks into the dialog and shows it. */
  private static InputDialog showInput(InputDialog dialog, int hintId, String input,
      InputFilter[] filter, InputCallback okCallback, NameValidator inputValidator,
      View.OnClickListener cancelListener) {
    dialog.hintId = hintId;
    dialog.text = input;
    dialog.filters = filter;
    dialog.okCallback = okCallback;
    dialog.nameValidator = inputValidator;
    // Cancel gets its own label and listener only when one is given; otherwise the dialog keeps
    // any negative button it already had.
    if (cancelListener != null) {
      dialog.negativeTextId = 2131820873;
      dialog.negativeListener = cancelListener;
    }
    dialog.show();
    return dialog;
  }

  public static void openSync(BaseActivity activity) {
    // Opens the cloud login with a command id, so the login flag is set as well.
    openCloudLogin(activity, 2131298483);
  }

  public static void showInputDialogWithCallbacks(BaseActivity activity, int titleId, int hintId,
      String input,
      InputFilter[] filter, InputCallback okCallback,
      NameValidator inputValidator,
      DatabaseResetListener callback) {
    InputDialog dialog =
        new InputDialog(activity, activity.getString(titleId), new int[] {2, 1});

    // Message and OK and cancel buttons are set before the shared showInput fills in the rest. A
    // non-null callback then replaces the cancel action.
    dialog.messageId = 2131822190;
    dialog.setPositiveButton(2131822155);
    dialog.setNegativeButton(2131820873);

    showInput(dialog, hintId, input, filter, okCallback, inputValidator, callback);
  }

  public static void openSpotifyLogin(BaseActivity activity, boolean start) {
    final Intent intent = new Intent();
    intent.setClass(activity, SpotifyLoginActivity.class);
    intent.putExtra("actionLogin", start);
    activity.startActivity(intent);
  }

  public static void openSpotifySearch(BaseActivity activity, String query) {
    final Intent intent = new Intent();
    intent.setClass(activity, SpotifySearchActivity.class);
    intent.putExtra("searchText", query);
    // The search result returns under request code 1281.
    activity.startActivityForResult(intent, 1281);
  }

  public static void openCustomTuning(Activity activity) {
    startActivitySafely(activity, CustomTuningActivity.class, null);
  }

  public static void openStoreGroup(BaseActivity activity, StoreGroup storeGroup,
      Integer forwardScreenId) {
    Intent storeIntent = AppNavigator.createStoreIntent(activity, storeGroup, forwardScreenId);
    // A plain start with no result; the forward screen id may be null.
    activity.startActivity(storeIntent);
  }

  public DialogFragmentBase showErrorDialog(final BaseActivity context,
      final String errorText, final String stackTrace) {
    final DialogFragmentBase eb =
        new DialogFragmentBase(context,
            context.getString(2131821307));

    App.logger.warn("ErrorDialog: ".concat(errorText));

    // The error text is followed by a blank line and a fixed closing sentence read through the
    // activity field.
    String message = errorText + StringUtils.newLine()
        + StringUtils.newLine()
        + this.activity
            .getString(2131822450);
    eb.iconId = 2131231117;
    eb.text = message;
    eb.positiveTextId = 2131822674;
    // The positive action gets the error text, the stack trace, which showError passes as null,
    // and the context.
    eb.positiveListener = new QuizLauncherListener(this,
        errorText, stackTrace, context);
    eb.setNegativeButton(2131820999);
    eb.show();
    return eb;
  }

  public boolean handleStoreUrl(BaseActivity context, String url) {
    // Returns true when the address was dealt with, including by showing a message, and false for
    // blank input, a group without a screen, or an exception.
    if (StringUtils.isNotBlank(url)) {
      try {
        App.logger.debug("startActivity for url: " + url);

        if (StringUtils.isBlank(url)) {
          DialogUtil.show(context, "URL is blank: " + url, false,
              MessageType.Info);
          return true;
        }

        // Example: "group:My%20Pad" splits at the first colon into the prefix "group:", with the
        // colon kept, and the name "My Pad" after URL decoding, which turns %20 and + into spaces.
        int index = url.indexOf(":");
        if (index < 0) {
          App.logger.info("no protocol in url: " + url);
          return true;
        }

        StoreGroup storeGroup = StoreGroup.fromPrefix(url.substring(0, index + 1));
        String storeItemName = URLDecoder.decode(url.substring(index + 1), "UTF-8");

        // The name download, in any letter case, shares the whole group instead of selecting an
        // item.
        if ("download".equalsIgnoreCase(storeItemName)) {
          StoreGroupUtils.shareStoreGroup(context, storeGroup);
          return true;
        }

        StoreItem storeItem =
            App.favoriteStore.storeHelper.findByName(storeItemName, storeGroup.id);
        // An unknown item name is reported to the user and still counts as handled.
        if (storeItem == null) {
          String error = context.getStringWithArg(2131821101, storeItemName);
          App.logger.info(error);
          DialogUtil.show(context, error, false, MessageType.Info);
          return true;
        }

        // The item is selected and applied before the screen opens, so the screen starts with it.
        App.favoriteStore.select(storeItem);
        AppModels.applyStoreItem(storeGroup, storeItem);

        // ordinals of the store groups that have their own screen
        switch (storeGroup.ordinal()) {
          // The cases follow StoreGroup's declaration order, so adding or reordering constants
          // changes which screen opens. Each call passes showAsStore true or has no such flag, so
          // compact mode cannot send the user back to the store.
          case 7:
            openChordPad(context, true);
            break;
          case 8:
            openChordProgressionWith(context, true, null);
            break;
          case 12:
            openDrumKit(context, true);
            break;
          case 13:
            openDrumMachine(context, true);
            break;
          case 17:
            openEarQuiz(context, true);
            break;
          case 18:
            openFretboardQuiz(context, true);
            break;
          case 19:
            openLyricsPad(context, true);
            break;
          case 20:
            openMetronome(context, true);
            break;
          case 21:
            openNotepad(context, true);
            break;
          case 22:
            openPiano(context, null);
            break;
          case 23:
            openPattern(context, true);
            break;
          case 24:
            openVirtualInstrument(context, null, null);
            break;
          case 25:
            openPractice(context, true);
            break;
          case 27:
            openSetList(context, true);
            break;
          case 28:
            openSong(context, true);
            break;
          case 29:
            openSongWriter(context, true);
            break;
          case 30:
            openToneGenerator(context, true);
            break;
          // Groups without a screen log an error and report the address as not handled.
          default:
            App.logger
                .error("Could not find activity for storeGroupId: " + storeGroup);
            return false;
        }
        return true;
      } catch (Exception e) {
        App.logger.warn(e,
            Strings2.concat("Could not startStoreGroupActivity for url:", url));
      }
    }
    return false;
  }

  public void openEditor(BaseActivity activity, int requestCode, String title,
      String text, String menu,
      SongTextListener resultCallback) {
    final Intent intent = new Intent();
    intent.setClass(activity, EditActivity.class);

    intent.putExtra("text", text);
    intent.putExtra("menu", menu);
    if (title != null)
      intent.putExtra("title", title);
    // With a result callback, a handler for the text extra is registered on the activity field
    // under 1399.
    if (resultCallback != null)
      this.activity.registerActivityResultHandler(new ExtraResultHandler(1399, "text", resultCallback), 1399);
    activity.startActivityForResult(intent, requestCode);
  }

  public void showInfoById(BaseActivity context, int infoId) {
    // Reads the string through the activity field, then shows it with the static showMessage.
    showMessage(context, activity.getString(infoId));
  }

  public void openFlash(final BaseActivity context) {
    final Intent intent = new Intent("de.bravitro.droid.flash.action.MAIN");

    // queryIntentActivities tells whether any app handles the action; if none does, a confirmation
    // dialog offers the action held by ActionClickListener.
    if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0)
      context.startActivity(intent);
    else {
      final View.OnClickListener listener = new ActionClickListener(2, this,
          context);
      showDialogWithTwoButtons(context, 2131822432, context.getString(2131821402), listener,
          null);
    }
  }

  public void showCloudDialog(BaseActivity activity, Tuning selectedModel,
      TuningListener favoriteSelectionList) {
    final TuningFavoritesSelector eBase =
        new TuningFavoritesSelector(activity, 50382, 2131823381,
            2131823382);
    eBase.selectedTuning = selectedModel;
    eBase.tuningListener = favoriteSelectionList;
    final String tuningName =
        ChordFormatter.describe(AppContext.getInstance().tuning);
    // The title shows the current tuning's description in parentheses.
    eBase.setTitleHtml(
        eBase.context.getString(2131823381) + " ("
            + tuningName + ")");
    // refresh runs before showEditDialog loads the choices and shows them.
    eBase.refresh();
    showEditDialog(activity, eBase, new TuningFavoriteClickListener(
        this, activity));
  }

  public boolean handleUrl(BaseActivity context, String url) {
    // Returns true for a handled scheme and for an address UrlUtils judges blank, otherwise
    // whatever handleStoreUrl or openUrlIfValid return. Null or blank input and any exception
    // return false.
    if (StringUtils.isNotBlank(url)) {
      boolean ignored = UrlUtils.isBlankUrl(url);
      try {
        if (!ignored) {
          // The scheme, colon included, picks the branch, and the rest of the address carries the
          // argument.
          String type = HtmlEscape.getScheme(url);

          if ("sccmd:".equals(type)) {
            url = url.substring("sccmd:".length());
            // The rest names an id resource, which is resolved by name and handed to the activity.
            context.accepts(StringUtils.getIdResIdByName(context, url));

            return true;
          } else if ("scrd:".equals(type)) {
            String chord = url.substring("scrd:".length());
            // The chord text is URL-decoded and set on the shared AppContext, then the chord
            // screen opens to show it.
            chord = UrlUtils.decodeUrl(chord);
            AppContext.getInstance().setChord(new ChordDef(chord));
            openChords(context);
            return true;
          } else if ("scqer:".equals(type)) {
            // Both tutorials go through runIfPurchased, so a purchase state still loading is
            // rechecked before the shop appears. QuizLauncher's last argument is 0 here and 1 in
            // the next branch.
            runIfPurchased(context, ProFeature.QUIZ_EAR_TUTORIAL,
                new QuizLauncher(this, url, context, 0));
            return true;
          } else if ("scqfb:".equals(type)) {
            runIfPurchased(context, ProFeature.QUIZ_FRETBOARD_TUTORIAL,
                new QuizLauncher(this, url, context, 1));
            return true;
          } else if ("scppt:".equals(type)) {
            url = url.substring("scppt:".length());
            url = UrlUtils.decodeUrl(url);
            PatternType p = PatternType.fromDisplayName(url);
            AppModels.getPattern().setPickingPatternName(p);
            openPickingPatternsIfPurchased(context);
            return true;
          } else if ("scpip:".equals(type)) {
            Bundle bundle = new Bundle();
            // The tuner opens in pitch-pipe mode through a bundle flag.
            bundle.putBoolean("mode_pitchpipe", true);
            startActivitySafely(context, TunerActivity.class, bundle);
            return true;
          } else if ("scscl:".equals(type)) {
            url = url.substring("scscl:".length());
            url = UrlUtils.decodeUrl(url);

            String noteName = "C";
            // Example: for "D dorian", a root length of 1 with a space at index 1 gives the note D
            // and the scale text dorian. Text without a root followed by a space keeps the note C
            // and uses the whole text as the scale name.
            int index = NoteNotation.getRootLength(url);
            if (index > 0 && url.length() > index + 1
                && Character.isSpaceChar(url.charAt(index))) {
              noteName = url.substring(0, index);
              url = url.substring(index + 1);
            }

            String scaleName = TextFormatter.normalize(url);
            Scale scale =
                new Scale(ChordNames.toIndex(noteName), ItemInfo.findScale(scaleName));
            // The scale built from the note index and the found scale is set on the model before
            // the scale screen opens.
            AppModels.getScale().setScale(scale);
            startActivitySafely(context, ScaleActivity.class, null);
            return true;
          } else if ("mailto:".equals(type)) {
            String emailAddress = url;

            Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse(emailAddress));
            emailIntent.putExtra("com.android.browser.application_id",
                context.getPackageName());
            context.startActivity(emailIntent);
            return true;
          } else if ("spfyepi:".equals(type)) {
            final String id =
                url.substring("spfyepi:".length());
            boolean player = ActionArgs.isSpotifyAvailable();
            if (player) {
              // An id without the prefix gets it, so "abc" becomes spotify:episode:abc.
              Uri uri = Uri.parse(id.startsWith("spotify:episode:")
                      ? id
                      : "spotify:episode:" + id);
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              context.startActivity(intent);
              return true;
            } else if (!ActionArgs.isSpotifyAvailable()) {
              String question = context.getStringWithPlaceholder(2131822280, 2131822976);
              showConfirmWithText(context, question,
                  new ActionCallback(this, context));
            }
            return true;
          } else if ("sctgn:".equals(type)) {
            String parameterString =
                url.substring("sctgn:".length());

            Intent intent = new Intent();
            intent.setClass(context, ToneGeneratorActivity.class);
            // The text after the scheme goes unparsed to the tone generator.
            intent.putExtra("parameterString", parameterString);
            context.startActivity(intent);
            return true;
          }
          // Unknown schemes go to the store when the address maps to a store group; otherwise they
          // open as a web address when not blank.
          if (StoreGroup.fromUrl(url) != StoreGroup.NO_STORE_GROUP)
            return handleStoreUrl(context, url);
          else
            return openUrlIfValid(context, url);
        }
        // An address judged blank by UrlUtils is ignored but reported as handled.
        return true;
      } catch (Exception e) {
        App.logger.error(e, "Error start for URL");
        return false;
      }
    }
    return false;
  }

  public ProgressDialog createProgressDialog(final Context context, final String title,
      final String message,
      final boolean showCancelButton, final DialogInterface.OnCancelListener cancelListener) {
    final ProgressDialog dialog = new ProgressDialog(context);
    if (title != null)
      dialog.setTitle(title);
    if (message != null)
      dialog.setMessage(message);
    // Being indeterminate, the dialog shows activity without a percentage. Touches outside do not
    // cancel it, but the back key does, which calls cancelListener.
    dialog.setIndeterminate(true);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(true);
    if (showCancelButton) {
      // The cancel label comes from the activity field, and the button wraps the same cancel
      // listener.
      final String sCancel = activity.getString(2131820873);
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, sCancel,
          new ProgressCancelListener(cancelListener));
    }
    dialog.setOnCancelListener(cancelListener);
    // A failed show is logged, and the dialog is still returned.
    try {
      dialog.show();
    } catch (Exception e) {
      App.logger.warn(e,
          "Unable to show ProgressDialog");
    }
    return dialog;
  }

  public void openKeyIdentifier(final BaseActivity activity, final ContentMode settingsMode,
      final String title,
      final String[] notes) {
    final Intent intent = new Intent();
    intent.setClass(activity, KeyIdentifierActivity.class);

    // With notes the screen is a paid feature and receives mode, title and names; without notes it
    // opens at once with no extras.
    if (ArrayUtil.isNotEmpty(notes)) {
      intent.putExtra("mode", settingsMode);
      intent.putExtra("name", title);
      intent.putExtra("chordNames", notes);

      final IntentRunnable iR = new IntentRunnable(activity, intent, 2);
      this.runIfPurchased(activity, ProFeature.KEY_IDENTIFIER, iR);
    } else
      activity.startActivity(intent);
  }

  /** Opens the scale names screen for the chord names, which come from the given kind of source. */
  /**
   * Shares the chords as a MIDI file (as the MIDI recorder shares its recording): each chord one
   * 4/4 bar on a piano track, its tones from the third octave up; the file is named after the
   * content. Chord names that do not parse leave their bar silent.
   */
  public void exportMidi(final BaseActivity activity, final ContentMode mode, final String name,
      final String[] chordNames) {
    final MidiRecording recording = new MidiRecording();
    final MidiTrack track = new MidiTrack(TrackType.PIANO, 0, 0);
    track.name = name;
    // A 4/4 bar lasts four quarter notes, so bar = pulsesPerQuarter × 4. With 480 pulses a bar is
    // 1920, and the third chord (i = 2) starts at 3840.
    final long bar = recording.pulsesPerQuarter * 4L;
    for (int i = 0; i < chordNames.length; i++) {
      try {
        // Each chord tone becomes a note at pitch 48 + tone lasting the whole bar, so all tones of
        // a chord sound together.
        for (final int tone : new ChordDef(chordNames[i]).getAbsoluteTones()) {
          track.notes.add(new MidiNoteEvent(48 + tone, 100, i * bar, bar));
        }
      } catch (RuntimeException e) {
        // A failed chord logs a warning, and the later chords keep their bar positions.
        App.logger.warn("exportMidi: no tones for " + chordNames[i] + " (" + mode + ")");
      }
    }
    recording.tracks.add(track);
    // If no chord produced a note, an info message appears and no file is written.
    if (recording.hasNoNotes()) {
      showToast(activity, MessageType.Info, 2131822486);
      return;
    }
    // The cache file name is the sanitized content name plus .mid. A missing file or a failed
    // write shows a warning instead of sharing.
    final File cacheFile = FileUtils.getCacheFile(activity, FileUtils.sanitizeFileNameWithExtension(name + ".mid"));
    if (cacheFile != null && FileUtils.writeBytes(cacheFile, Charsets.encodeSequence(recording))) {
      // Shared as audio/midi, with the name as subject and no text or recipient.
      shareFile(activity, activity.getString(2131822705), name, null, cacheFile, "audio/midi", null);
    } else {
      showToast(activity, MessageType.Warning, 2131820623);
    }
  }

  public void showScales(final BaseActivity activity, final ContentMode mode, final String title,
      final String[] chordNames) {
    final Intent intent = new Intent();
    // Mode, title and chord names go as extras, with no feature check.
    intent.setClass(activity, ScaleNameActivity.class);
    intent.putExtra("mode", mode);
    intent.putExtra("name", title);
    intent.putExtra("chordNames", chordNames);
    activity.startActivity(intent);
  }

  public void openPattern(BaseActivity activity, boolean showAsStore) {
    // Without the pattern feature the upgrade info screen opens, whatever showAsStore says.
    if (App.playerService.hasFeature(ProFeature.PATTERN)) {
      if (!showAsStore && AppModels.appModel.tocCompact)
        openStoreGroup(activity, StoreGroup.PATTERN, 2131297815);
      else
        startActivitySafely(activity, PatternActivity.class, null);
    } else
      openArpeggioPatternsOrUpgrade(activity);
  }

  public void openArpeggioPatternsOrUpgrade(BaseActivity activity) {
    // The message is built as a bold title, a blank line, a text, a blank line and further text,
    // then read from the buffer's StringBuilder.
    MultiBuffer builder = new MultiBuffer(5, (byte) 0);
    builder.appendElement(this.activity.getString(2131822888), "b");
    builder.appendBreak();
    builder.appendBreak();
    builder
        .appendRaw(this.activity.getString(
            2131822889));
    builder.appendBreak();
    builder.appendBreak();
    builder.appendRaw(this.activity.getString(2131822374));
    String message = ((StringBuilder) builder.data).toString();
    String title = this.activity.getString(2131822220);
    // The YouTube screen shows the message with an icon and a fixed video, with the change log
    // turned off.
    Intent intent =
        AppNavigator.createActivityIntent(activity, YouTubeActivity.class, null, null);
    intent.putExtra("iconId", Integer.valueOf(2131231270));
    intent.putExtra("title", title);
    intent.putExtra("text", message);
    intent.putExtra("youTubeVideoId", "i78ELlVbtto");
    intent.putExtra("showChangeLog", false);

    activity.startActivity(intent);
  }

  public boolean showPurchaseDialog(final BaseActivity context) {
    // Returns false and shows nothing while the store is within the quota checked with 1500;
    // otherwise it shows the dialog and returns true.
    if (App.favoriteStore.isWithinQuota(1500L))
      return false;

    final DialogFragmentBase eb =
        new DialogFragmentBase(context,
            context.getString(2131822934));
    eb.textId = 2131822941;
    eb.positiveTextId = 2131821628;
    eb.positiveListener = new ActionClickListener3(this,
        context, eb);
    eb.neutralTextId = 2131821587;
    eb.neutralListener = new PurchaseClickListener(this, context, eb, 0);

    eb.neutralIconId = null;
    eb.show();
    return true;
  }

  public void checkPurchase(BaseActivity activity, ProFeature feature, Runnable productRunnable,
      int attempt) {
    // A zero or negative attempt count ends the wait: the feature counts as not bought and the
    // shop opens.
    if (attempt <= 0) {
      App.logger
          .info("Purchase state still unknown, so the feature counts as not bought: "
              + feature);
      showShopDialog(activity, feature);
      return;
    }
    // A purchase refresh is requested when the data is stale, then PurchaseRunnable runs after 500
    // ms with the feature, the target runnable and the current attempt count.
    App.playerService.refreshPurchasesIfStale();
    DelayedExecutor.postDelayed(500L,
        activity, new PurchaseRunnable(this, feature, productRunnable,
            activity, attempt));
  }

  public void openPickingPatternsIfPurchased(BaseActivity activity) {
    // When owned, the picker opens for a result under 1100; otherwise the upgrade info screen
    // opens.
    if (App.playerService
        .hasFeature(ProFeature.PATTERN))
      startActivityForResultSafely(activity, PickingPatternsActivity.class, null, 1100);
    else
      openArpeggioPatternsOrUpgrade(activity);
  }

  public void runIfPurchased(final BaseActivity activity, final ProFeature feature,
      final Runnable targetRunnable) {
    // Three cases: an owned feature runs the target at once, a purchase state still loading starts
    // checkPurchase with 6 attempts, and anything else opens the shop.
    if (App.playerService.hasFeature(feature))
      targetRunnable.run();
    else if (App.playerService.isPurchaseStateLoading())
      checkPurchase(activity, feature, targetRunnable, 6);
    else {
      showShopDialog(activity, feature);
    }
  }

  public void sendEmail(Activity activity, String to, String subject, String content) {
    // No attachment is given, so long content is handled by sendEmailWithAttachment.
    sendEmailWithAttachment(activity, to, subject, content, null, null);
  }

  public void sendEmailWithAttachment(Activity activity, String to, String subject,
      String content, File attachment,
      String attachmentMime) {
    try {
      // Content over 100000 characters with no attachment is moved into a text file and the body
      // is replaced by a fixed note. If the file cannot be written, the body is cut to its first
      // 100000 characters.
      if (attachment == null && content != null
          && content.length() > 100000) {
        attachment = writeShareFile(activity, subject, content);
        if (attachment != null) {
          attachmentMime = "text/plain";
          content = this.activity.getString(2131820735);
        } else
          content = content.substring(0, 100000);
      }
      final Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
          to
      });
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, content);
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      // With both an attachment and a MIME type, the type switches to the attachment's and the
      // file goes as a content URI with a read grant.
      if (attachment != null && attachmentMime != null) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(attachmentMime);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.activity, FileUtils.FILE_PROVIDER_AUTHORITY, attachment));
      }
      final String title = activity.getString(2131822674);
      activity.startActivity(Intent.createChooser(intent, title));
    } catch (Exception e) {
      App.logger.error(e,
          "Problems to send mail");
      // On failure with no attachment, the content goes into a temp file and the send is retried
      // once with that file. The retry has an attachment, so its own failure does not retry again.
      if (attachment == null)
        try {
          attachment = FileUtils.createTempFile(activity);

          FileUtils.writeText(attachment, content);
          sendEmailWithAttachment(activity, to, subject, this.activity
              .getString(2131820735), attachment, "text/plain");
        } catch (Exception e1) {
          App.logger.error(e,
              "Problems to send mail");
        }
    }
  }

  public void addChordInstance(BaseActivity activity, ChordInstance chordInstance) {
    // A grip reaching past the instrument's fret count is refused with a message naming that
    // count. Otherwise the progression screen opens with the instance to add, with showAsStore
    // true so compact mode does not redirect.
    if (chordInstance.grip.maxFret > AppContext.getInstance().fretCount) {
      StringBuilder sb = new StringBuilder();
      sb.append(this.activity.getString(2131821381)).append(" ");
      sb.append(this.activity.getString(2131821867));
      sb.append(": ");
      sb.append(AppContext.getInstance().fretCount);
      showMessage(activity, sb.toString());
    } else {
      final Bundle bundle = new Bundle();
      bundle.putSerializable("addChordInstance", chordInstance);
      openChordProgressionWith(activity, true, bundle);
    }
  }

  public void addChordInstances(final BaseActivity activity, final String name,
      final ArrayList<ChordInstance> chordInstances) {
    if (!CollectionUtil.isEmpty(chordInstances)) {
      ArrayList<ChordInstance> instances =
          new ArrayList<>(chordInstances.size());
      // Null entries are skipped with a warning. The first instance beyond the fret count stops
      // the whole batch, so nothing is added.
      for (ChordInstance chordInstance : chordInstances)
        if (chordInstance != null)
          if (chordInstance.grip.maxFret > AppContext.getInstance().fretCount) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getString(2131821381)).append(" ");
            sb.append(this.activity.getString(2131821867));
            sb.append(": ");
            sb.append(AppContext.getInstance().fretCount);
            showMessage(activity, sb.toString());
            return;
          } else
            instances.add(chordInstance);
        else
          App.logger.warn("startChordProgressionAddChords: chordInstance was null");

      // The copy without nulls goes to the screen together with the given name.
      final Bundle bundle = new Bundle();
      bundle.putString("name", name);
      bundle.putSerializable("addChordInstances", instances);
      openChordProgressionWith(activity, true, bundle);
    }
  }

  public void openSongAnalyzer(BaseActivity activity, String songName, String songContent,
      Boolean selectMode) {
    Intent intent = new Intent();
    intent.setClass(activity, SongAnalyzerActivity.class);
    if (songName != null) {
      intent.putExtra("name", songName);
    }
    if (songContent != null) {
      intent.putExtra("songText", songContent);
    }
    final ProFeature feature =
        ProFeature.SONG_ANALYZER;
    // Both paths need the song analyzer feature. IntentRunnable gets 0 when a select mode is
    // given, which is also put as an extra, and 1 otherwise.
    if (selectMode != null) {
      intent.putExtra("selectMode", selectMode);
      final IntentRunnable iR = new IntentRunnable(activity, intent, 0);
      this.runIfPurchased(activity, feature, iR);
    } else {
      final IntentRunnable iR = new IntentRunnable(activity, intent, 1);
      this.runIfPurchased(activity, feature, iR);
    }
  }

  @Override
  public void onMessage(final MessageType type, final String message,
      final boolean longDuration) {
    // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it, so
    // messages from background threads reach the UI thread.
    activity.runOnUiThread(new MessageRunnable(this, type,
        message, longDuration, 2));
  }

  public void openSongImport(Activity activity) {
    // Import needs the song store group's feature; otherwise the shop opens for the matching
    // feature.
    if (App.playerService.isFeatureAvailable(StoreGroup.SONG))
      startActivitySafely(activity, SongImportActivity.class, null);
    else
      showShopDialog(this.activity, App.playerService.toFeature(StoreGroup.SONG));
  }

  public void syncCloud(BaseActivity activity) {
    // The sync runs through runIfPurchased, so a purchase state still loading is rechecked first.
    final NavigatorAction syncRunnable = new NavigatorAction(this, activity, 2);
    runIfPurchased(activity, ProFeature.SYNC, syncRunnable);
  }

  public void startVoiceSearch(BaseActivity activity) {
    // The recognized text comes back under request code 1320.
    this.startVoiceRecognition(activity, 1320);
  }

  public void startVoiceRecognition(BaseActivity activity, int requestCode) {
    Intent intent = new Intent(
        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    // Uses the free-form language model, the app's locale as language tag, and a prompt read
    // through the activity field.
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LanguageUtils.getAppLocale().toLanguageTag());
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
        this.activity.getString(2131822964));

    try {
      activity.startActivityForResult(intent, requestCode);
    } catch (ActivityNotFoundException e) {
      App.logger.error(e,
          "No speech recognition installed");
      try {
        final String url = "market://details?id=com.google.android.googlequicksearchbox";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        App.logger.error(e,
            "No speech recognition installed (market)");
      } catch (ActivityNotFoundException e1) {
        try {
          final String url =
              "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox";
          activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e2) {
          App.logger.error(e,
              "No speech recognition installed (https)");
          DialogUtil.show(activity, "No speech recognition installed (https)",
              true, MessageType.Warning);
        }
      }
    }
  }

  public void openCustomChord(BaseActivity activity) {
    // Calls the full version with every customizing argument null.
    openCustomChordWith(activity, null, null, null, null);
  }

  @Override
  public String getLabel(int index) {
    // Example: index 3 gives "3", the label string and, in parentheses, 3 formatted by
    // StringUtils.formatNumber.
    return "" + index + " " + activity.getString(2131820844) + " ("
        + StringUtils.formatNumber(index) + ")";
  }

  public void openCustomChordWith(BaseActivity activity, Tuning tuning, int[] strings,
      Integer fretPos, String name) {
    // All arguments, any of which may be null, go to CustomChordRunnable, which runs only when the
    // custom chord feature is owned.
    final CustomChordRunnable runnable = new CustomChordRunnable(
        this, tuning, strings, fretPos, name, activity);
    runIfPurchased(activity, ProFeature.CUSTOM_CHORD, runnable);
  }

  public DialogFragmentBase showError(BaseActivity activity, final CodedException exception) {
    // The text reads "Error code: message : cause"; a missing cause appears as null, and no stack
    // trace is passed on.
    return showErrorDialog(activity, "Error " + exception.code + ": "
        + exception.getMessage() + " : " + exception.getCause(), null);
  }
}
