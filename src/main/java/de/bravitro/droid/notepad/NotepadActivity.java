/*
 * Shows the current notepad's notes in a list, with an audio player for the selected audio note
 * and toolbar and bottom actions that all go through accepts by item id. AppModels.getNotepad()
 * holds the shared state. Its selectedIndex is written before leaving for editors, voice search or
 * pause, and read back by onAfterResume and refreshList to reselect a note. Text from a text/plain
 * ACTION_SEND intent is captured by handleIntent. On resume it is matched against favourite-store
 * notepads or added as a note, then opened in the editor. Results from the editor, image picker,
 * speech recognizer and YouTube search arrive in onActivityResult and are written into the model's
 * notepad.
 */
package de.bravitro.droid.notepad;

import de.bravitro.droid.R;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import de.ralribex.chords.notepad.model.Note;
import de.ralribex.chords.notepad.model.Notepad;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.chords.video.model.Video;
import de.bravitro.droid.audio.AudioPlayerCC;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MenuBuilder2;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.ResourceConfig;
import unnamed.App;
import unnamed.TaggedHolder;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.EditorItemActionHandler;
import unnamed.DelayedRunnable;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.DispatchTask;
import unnamed.Adapter2;
import unnamed.DragHandler;
import unnamed.ExplorerMode;
import unnamed.FolderNameInputFilter;
import unnamed.FileUtils;
import unnamed.HtmlUtil;
import unnamed.ImportTask;
import unnamed.ItemActionHandler;
import unnamed.ItemLongClickHandler;
import unnamed.ListItemClickListener;
import unnamed.ListViewUtils;
import unnamed.MenuItemInfo;
import unnamed.ActionDispatcher3;
import unnamed.MessageType;
import unnamed.NoteActionListener;
import unnamed.NoteListAdapter;
import unnamed.NotepadItem;
import unnamed.NotepadListener;
import unnamed.ScaleViewSettings;
import unnamed.ObjectUtil;
import unnamed.PopupMenuBuilder;
import unnamed.StoreItemRepository;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StringUtils;
import unnamed.TextUtil;
import unnamed.TtsHolder;
import unnamed.Utils;

public class NotepadActivity extends BaseActivity implements NotepadListener {

    public static final int tabIndex = 0;

    /**
     * Owns the list selection (selectedIndex) and the list it shows. refreshList and initContent
     * replace its notes and reset the selection when the list instance changes.
     */
    public NoteListAdapter adapter;

    public AudioPlayerCC audioPlayer;

    /**
     * Starts as the model's notepad and is reassigned in onAfterResume to the model's current
     * notepad or to a notepad found through a sent name or text.
     */
    public Notepad notepad = AppModels.getNotepad().getNotepad();

    public ListView notesList;

    public ListItemClickListener itemClickListener;

    /**
     * Kept in the saved instance state so that text already taken from a send intent is not added
     * again after the activity is recreated.
     */
    public String lastSentText;

    /**
     * Set by handleIntent and consumed in onAfterResume, which clears it once it has been placed
     * in a note and opened in the editor.
     */
    public String sentText;

    /**
     * Name of a favourite notepad to switch to. It is used once in onAfterResume and then cleared.
     */
    public String sentName;

    /**
     * When true, onAfterResume treats sentText (or the href of a single link) as a notepad name to
     * look up.
     */
    public boolean showNeedle;

    public boolean selectionMode;

    public View menuButton;

    public View viewButton;

    public View editButton;

    public View selectButton;

    /**
     * Created on the first entry into selection mode and reused on later entries.
     */
    public DragHandler selectionCallback;

    @Override
    public final void initContent() {
        setContentView(2131493114);

        setGestureFlags(true, true, false, false);

        audioPlayer = (AudioPlayerCC) findViewById(R.id.audioPlayer);
        audioPlayer.setHideAudioSelect(true);

        notesList = (ListView) findViewById(R.id.notepad);
        notesList.setClickable(true);

        // Kept in a field because toggleSelectionMode removes the click listener and later
        // restores this same instance.
        itemClickListener = new ListItemClickListener(5, this);
        notesList.setOnItemClickListener(itemClickListener);

        notesList.setOnItemLongClickListener(new ItemLongClickHandler(0, this));
        List<Note> notes = notepad.getNotes();
        // The adapter is configured field by field before it is attached, including a three-line
        // row limit and tinted icons for each note kind.
        NoteListAdapter noteListAdapter = new NoteListAdapter(this, R.id.notepad, notes);
        noteListAdapter.notepadActivity = this;
        noteListAdapter.inflater = LayoutInflater.from(this);
        noteListAdapter.maxLines = 3;
        noteListAdapter.imageIcon = App.settingsStore.getTintedDrawableFromAttr(2131231218, R.attr.circleOfFifthView_CircleOfFifthView);
        noteListAdapter.audioIcon = App.settingsStore.getTintedDrawableFromAttr(2131231288, R.attr.circleOfFifthView_CircleOfFifthView);
        noteListAdapter.textIcon = App.settingsStore.getTintedDrawableFromAttr(2131231345, R.attr.circleOfFifthView_CircleOfFifthView);
        noteListAdapter.videoIcon = App.settingsStore.getTintedDrawableFromAttr(2131231374, R.attr.circleOfFifthView_CircleOfFifthView);
        noteListAdapter.errorIcon = App.settingsStore.getTintedDrawableFromAttr(2131231186, R.attr.colorAlert);
        noteListAdapter.stopIcon = App.settingsStore.getTintedDrawableFromAttr(2131231266, R.attr.appIconColor);
        noteListAdapter.playIcon = App.settingsStore.getTintedDrawableFromAttr(2131231274, R.attr.appIconColor);
        // a new list resets the selection
        if (noteListAdapter.notes != notes) {
            noteListAdapter.selectedIndex = -1;
        }
        noteListAdapter.notes = notes;
        adapter = noteListAdapter;
        noteListAdapter.notepadActivity = this;
        notesList.setAdapter(noteListAdapter);

        // Binds a fresh TTS holder to the adapter. An older holder that still points at this
        // adapter is detached first, so only the new holder is linked both ways. It is then
        // registered for lifecycle callbacks.
        TtsHolder tts = new TtsHolder();
        tts.activity = this;
        NoteListAdapter currentAdapter = adapter;
        TtsHolder oldTts = currentAdapter.tts;
        if (oldTts != null && oldTts.adapter == currentAdapter) {
            oldTts.adapter = null;
        }
        tts.adapter = currentAdapter;
        currentAdapter.tts = tts;
        addLifecycleListener(tts);

        menuButton = findViewById(R.id.menu);
        viewButton = findViewById(R.id.view);
        editButton = findViewById(R.id.addText);
        selectButton = findViewById(R.id.select);

        // Only records what a send intent carries; the note itself is created later in
        // onAfterResume.
        handleIntent(this.getIntent());
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Created lazily on first use, with sharing enabled, and then cached in contentDelegate.
        if (contentDelegate == null) {
            EditorItemActionHandler handler = new EditorItemActionHandler(this, this, 5);
            handler.showShare = true;
            contentDelegate = handler;
        }
        return contentDelegate;
    }

    @Override
    public final void stopAudioPlayer() {
        // Stops playback and removes the pending progress-update callback so the progress stops
        // advancing, then redraws the player and the rest of the UI.
        AudioPlayerCC player = this.audioPlayer;
        player.player.stop();
        player.handler.removeCallbacks(player.updateRunnable);
        player.updateProgress();
        player.refresh();
        updateUI();
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        Note item = adapter.getSelectedNote();
        // The player is shown only outside selection mode, for a selected audio note whose
        // referenced file exists. In every other case it is hidden.
        if (!selectionMode && item != null && item.hasAudio() && FileUtils.fileExists(item.getReference())) {
            audioPlayer.setVisibility(View.VISIBLE);
            audioPlayer.setAudioSource(item.getReference());
            audioPlayer.refresh();
        } else {
            audioPlayer.setVisibility(View.GONE);
        }
        updateButtons();
        adapter.notifyDataSetChanged();
    }

    /**
     * Enables/Disable the action buttons depending on the selected notepad
     * items.
     */
    public final void updateButtons() {
        // viewButton needs a real selection and no selection mode. selectButton needs at least two
        // notes. editButton is enabled only for a selected note without a file reference, that is,
        // a plain text note.
        boolean foundSelection = (adapter.selectedIndex >= 0) && (adapter.getSelectedNote() != null);
        Note item = adapter.getSelectedNote();

        viewButton.setEnabled(!selectionMode && foundSelection);
        selectButton.setEnabled(adapter.notes.size() > 1);
        menuButton.setEnabled(!selectionMode);
        editButton.setEnabled(!selectionMode && (item != null) && !item.hasReference());
    }

    /**
     * Inserts an empty note right after the selected one, or at the end when nothing is selected.
     * For example, selectedIndex 2 gives index 3, and selectedIndex -1 gives 0, which is replaced
     * by the list size. The min clamp keeps a stale selection beyond the list from indexing past
     * the end.
     */
    public final void addNewNote() {
        int index = adapter.selectedIndex + 1;
        if (index <= 0) {
            index = adapter.notes.size();
        }
        index = Math.min(index, adapter.notes.size());
        notepad.getNotes().add(index, new Note());
        adapter.setSelectedIndex(index);
        notesList.setSelection(index);
        ListViewUtils.scrollToPosition(notesList, index, true);
        // Saved to the model so the new note stays selected after the activity resumes.
        AppModels.getNotepad().selectedIndex = index;
    }

    @Override
    public final boolean accepts(int itemId) {
        // Handles an action id and returns true when it was consumed; unknown ids fall through to
        // the base class.
        switch (itemId) {
            case R.id.menu: {
                ArrayList<MenuItemInfo> items = new ArrayList<>();
                items.add(new MenuItemInfo(2131296472, Integer.valueOf(2131820675), Integer.valueOf(2131231374), ActionPlacement.BOTTOM));
                items.add(new MenuItemInfo(R.id.audioIn, Integer.valueOf(2131820657), Integer.valueOf(2131231288), ActionPlacement.BOTTOM));
                items.add(new MenuItemInfo(R.id.imageIn, Integer.valueOf(2131820646), Integer.valueOf(2131231218), ActionPlacement.BOTTOM));
                // The paste entry is offered only while the clipboard has content.
                if (App.vibrator.getClipboardHelper().getClipDescription() != null) {
                    items.add(new MenuItemInfo(R.id.paste, Integer.valueOf(2131822213), Integer.valueOf(2131231264), ActionPlacement.BOTTOM));
                }
                items.add(new MenuItemInfo(R.id.actions, Integer.valueOf(2131820664), Integer.valueOf(2131231345), ActionPlacement.BOTTOM));
                items.add(new MenuItemInfo(R.id.search, Integer.valueOf(2131820663), Integer.valueOf(2131231244), ActionPlacement.BOTTOM));

                new PopupMenuBuilder(this, menuButton, items, false).show();
                return true;
            }
            case R.id.imageIn:
                AppNavigator.pickImage(this);
                return true;
            case R.id.audioIn:
                // Recording needs RECORD_AUDIO, so the permission is requested with a rationale
                // under request code 205 instead of starting directly.
                requestPermissionWithRationale(205, "android.permission.RECORD_AUDIO", 2131822242, new DelayedRunnable(7, this), null);
                return true;
            case R.id.search:
                // The selection is stored in the model before leaving the activity so the result
                // handling and the next resume can find it.
                AppModels.getNotepad().selectedIndex = adapter.selectedIndex;
                App.dialogs.startVoiceSearch(this);
                return true;
            case R.id.actions:
                AppModels.getNotepad().selectedIndex = adapter.selectedIndex;
                // Request code 1010 makes onActivityResult always append a new note before writing
                // the returned text. The editor therefore starts empty.
                App.dialogs.openEditor(this, 1010, getString(2131822119), "", "menu_notepad", null);
                return true;
            case 2131296472:
                AppModels.getNotepad().selectedIndex = adapter.selectedIndex;
                AppNavigator.searchYouTube(this, "");
                return true;
            case R.id.collapseAll:
                for (Note note : notepad.getNotes()) {
                    note.setExpanded(false);
                }
                updateUI();
                return true;
            // The note's long-press menu (ItemLongClickHandler) sends its copy, rename and play
            // entries under these numbers.
            case 2131296898:
            case R.id.imageOut: {
                Note item = adapter.getSelectedNote();
                // HTML notes are copied as an HTML clip with a plain-text version for apps that
                // cannot paste HTML. Other notes are copied as plain text.
                if (HtmlUtil.hasHtmlTags(item.getText())) {
                    TaggedHolder clipHelper = App.vibrator.getClipboardHelper();
                    String label = "Songbook " + getString(2131822116);
                    String text = item.getText();
                    clipHelper.setClip(ClipData.newHtmlText(label, HtmlUtil.toPlainText(text), text));
                    return true;
                }
                TaggedHolder clipHelper = App.vibrator.getClipboardHelper();
                String label = "Songbook " + getString(2131822116);
                clipHelper.copyText(item.getText(), label);
                return true;
            }
            case R.id.view:
                showNoteText();
                return true;
            case R.id.addText:
                showNoteDialog();
                return true;
            case R.id.expandAll:
                for (Note note : notepad.getNotes()) {
                    note.setExpanded(true);
                }
                updateUI();
                return true;
            case R.id.paste: {
                if (App.vibrator.getClipboardHelper().getClipDescription() != null) {
                    // A new empty note is inserted after the selection first, so the clipboard
                    // text (HTML if present, else plain text) fills that new note.
                    addNewNote();
                    String text = App.vibrator.getClipboardHelper().getClipHtmlOrText();
                    Note item = adapter.getSelectedNote();
                    if (item != null) {
                        item.setText(text);
                    }
                    updateUI();
                } else {
                    App.logger.info("Can't paste from clipboard, as clipboard has no PlainText");
                }
                return true;
            }
            case 2131297941:
            case R.id.rename:
                handleRename();
                return true;
            case R.id.select:
                toggleSelectionMode();
                return true;
            case R.id.export:
                shareNotepad();
                return true;
            case R.id.submit: {
                Note item = adapter.getSelectedNote();

                // Missing or blank notes are logged and skipped, but the action still counts as
                // handled.
                if (item == null || !StringUtils.isNotBlank(item.getText())) {
                    App.logger.info("Note item is empty, nothing to share");
                    return true;
                }
                String title = getString(2131822705);
                String subject = "Songbook " + getString(2131822116);

                // Notes with a file reference are shared as a stream through a FileProvider URI
                // (an image's content URI as it is), typed by its MIME type. The note text goes in
                // the subject.
                if (item.hasReference()) {
                    String text = new StringBuilder(subject).append(": ").append(item.getText()).toString();
                    File file = new File(item.getReference());
                    String mimeType = FileUtils.getMimeTypeFromPath(item.getReference());
                    Uri uri;
                    if (item.getReference().startsWith("content:")) {
                        uri = Uri.parse(item.getReference());
                        // The resolver's type replaces the path-derived MIME type only when it
                        // returns one.
                        String resolvedType = getContentResolver().getType(uri);
                        if (resolvedType != null) {
                            mimeType = resolvedType;
                        }
                    } else {
                        uri = FileProvider.getUriForFile(this, FileUtils.FILE_PROVIDER_AUTHORITY, file);
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType(mimeType);
                    intent.putExtra(Intent.EXTRA_SUBJECT, text);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, title));
                } else {
                    AppNavigator.shareText(this, title, subject, item.getText());
                }
                return true;
            }
            case R.id.importDirectory: {
                openFileExplorer();
                return true;
            }
            case 2131298551:
            case R.id.speechOut: {
                adapter.speakNote(adapter.getSelectedNote());
                return true;
            }
            default:
                return super.accepts(itemId);
        }
    }

    private void openFileExplorer() {
        // Opens the "notepad" subdirectory of the external files directory, creating it first if
        // needed.
        AppNavigator.openFileExplorer(this, FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "notepad").getAbsolutePath(), ExplorerMode.Explorer, null);
    }

    private void handleRename() {
        Note item = adapter.getSelectedNote();
        // only audio notes can be renamed
        if (item != null && item.hasAudio()) {
            // The new name is limited to 30 characters and filtered as a folder name. The
            // DispatchTask receives the result together with the note.
            AppNavigator.showInputDialog(this, 2131822523, 2131820577, item.getText(), new InputFilter[]{new InputFilter.LengthFilter(30), new FolderNameInputFilter()}, new DispatchTask(6, this, item));
        } else {
            App.logger.warn("handleRename: No audio to rename");
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        // Hidden toolbar entries come first, then the bottom buttons. Select and submit get their
        // own click handlers, while the others reach accepts by id.
        ActivityHelper.addToolbarButtons(this, menu);
        menu.addItem(R.id.collapseAll, 2131821011, 2131231132, ActionPlacement.HIDDEN, null).setToolbar();
        menu.addItem(R.id.expandAll, 2131821323, 2131231124, ActionPlacement.HIDDEN, null).setToolbar();
        menu.addItem(R.id.importDirectory, 2131822749, 2131231199, ActionPlacement.HIDDEN, null).setToolbar();
        menu.addItem(R.id.export, R.string.notepad_share_all, null, ActionPlacement.HIDDEN, null).setToolbar();

        menu.addItem(R.id.view, null, 2131231167, ActionPlacement.BOTTOM, null);
        menu.addItemWithHandler(R.id.select, null, 2131231178, ActionPlacement.BOTTOM, new ClickListener(4, this));
        menu.addItem(R.id.submit, null, 2131231314, ActionPlacement.BOTTOM, null)
                .setOnClick(new ActionDispatcher3(4, this));
        menu.addItem(R.id.addText, null, 2131231183, ActionPlacement.BOTTOM, null);
        menu.addItem(R.id.menu, null, 2131231115, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    public final int getDrawerItemId() {
        return R.id.menu_notepad;
    }

    @Override
    public final void onAfterResume() {
        // Reloads from the model because another screen may have switched or changed the notepad
        // while this one was paused.
        notepad = AppModels.getNotepad().getNotepad();
        List<Note> notes = notepad.getNotes();

        // Clamps the stored selection to the last note. For example, selectedIndex 5 with 3 notes
        // gives 2, and an empty list gives -1.
        int newIndex = Math.min(AppModels.getNotepad().selectedIndex, notes.size() - 1);
        // When the boolean stored under the notepad group's key is set, the content delegate saves
        // and the UI refreshes before the sent text is handled.
        if (AppModels.storeRegistry.getBoolean(StoreItemRepository.storeGroupKey(StoreGroup.NOTEPAD, "AtSv"), false)) {
            ItemActionHandler handler = getContentDelegate();
            handler.saveThen(false, null);
            handler.activity.updateUI();
        }
        // A new sentText has been arrived. If it's different to the last
        // received,
        // it will added to the notepad. Otherwise, we clean the id, to avoid
        // reopen the same text again.
        if (ObjectUtil.isEqual(sentText, lastSentText)) {
            sentText = null;
            sentName = null;
            showNeedle = false;
        } else if (sentText != null) {
            lastSentText = sentText;
        }

        Notepad fromFavStore = null;
        if (sentName != null) {
            // Looks up a favourite notepad by name in group 1020. If none exists, a new notepad
            // with that name is created instead.
            StoreItem storeItem = App.favoriteStore.storeHelper.findByName(sentName, 1020L);
            if (storeItem != null) {
                fromFavStore = ((NotepadItem) storeItem).getNotepad();
            } else {
                fromFavStore = new Notepad(sentName);
            }
            sentName = null;
        }

        Notepad fromChordPro = null;
        int fromChordProIdx = -1;
        if (showNeedle && sentText != null) {
            // check if we got sent an HTML Hyperlink
            String name;
            // For a single link, the href value becomes the name; for example, "<a
            // href='Gig'>x</a>" yields "Gig". A link the pattern does not match leaves the name
            // null.
            if (sentText.startsWith("<a href=") && sentText.endsWith("</a>")) {
                Matcher matcher = Pattern.compile("<a\\s+href=['\"]([^'\"]+)['\"].*").matcher(sentText);
                if (matcher.find()) {
                    name = matcher.group(1);
                } else {
                    name = null;
                }
            } else {
                name = sentText;
            }
            // If a stored notepad with that name exists, the index of the note matching the name
            // is remembered for use below.
            StoreItem storeItem = App.favoriteStore.storeHelper.findByName(name, StoreGroup.NOTEPAD.id);
            if (storeItem != null) {
                fromChordPro = ((NotepadItem) storeItem).getNotepad();
                fromChordProIdx = Notepad.indexOf(fromChordPro, name);
            }
        }

        // A notepad found or created through sentName takes priority. The note equal to sentText
        // is selected if present. Otherwise a note is appended, using the looked-up note's text
        // when there is one, else sentText, and addNote's returned index becomes the selection.
        if (fromFavStore != null) {
            notepad = fromFavStore;
            newIndex = Notepad.indexOf(fromFavStore, sentText);
            if (newIndex < 0) {
                if (fromChordPro != null && fromChordProIdx >= 0) {
                    Note item = fromChordPro.getNotes().get(fromChordProIdx);
                    newIndex = notepad.addNote(item.getText());
                } else {
                    newIndex = notepad.addNote(sentText);
                }
            }
            AppModels.getNotepad().setNotepad(notepad);
        } else if (fromChordPro != null) {
            notepad = fromChordPro;
            AppModels.getNotepad().setNotepad(notepad);
            newIndex = fromChordProIdx;
        }

        // refreshList reads this index back to select and scroll to the note.
        AppModels.getNotepad().selectedIndex = newIndex;
        refreshList();
        // bring sentText in Editor
        if (sentText != null) {
            // Cleared before opening the editor so the next resume does not open the same text
            // again.
            sentText = null;
            showNeedle = false;
            showNoteDialog();
        }
    }

    /**
     * Only notes without a file reference can be edited as text. Request code 1200 makes
     * onActivityResult write the returned text into the selected note.
     */
    public final void showNoteDialog() {
        Note item = adapter.getSelectedNote();
        AppModels.getNotepad().selectedIndex = adapter.selectedIndex;
        if (item != null && !item.hasReference()) {
            App.dialogs.openEditor(this, 1200, getString(2131822119), item.getText(), "menu_notepad", null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1080 returns a picked document. A persistable read permission is taken so the
        // URI stays readable on later launches, and non-image documents are rejected with an error
        // naming them.
        if (ActivityHelper.isResultOk(1080, requestCode, resultCode)) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                App.logger.info(Utils.concatUri(imageUri, "Add imageUri: "));
                getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                String name = FileUtils.getDocumentName(this, imageUri);
                if (FileUtils.isImageUri(this, imageUri)) {
                    App.logger.info(Utils.concatUri(imageUri, "addImage: "));
                    Note note = new Note(name);
                    note.setImage(imageUri.toString());
                    AppModels.getNotepad().addNote(note);
                } else {
                    DialogUtil.show(this, App.getStringWithPlaceholder(2131821099, name), false, MessageType.Error);
                }
            } else {
                App.logger.error("Error addImage: Uri is null");
            }
        } else if (data != null && data.getExtras() != null && resultCode == RESULT_OK) {
            if (requestCode == 1200 || requestCode == 1010) {
                if (data.getExtras().getSerializable("return") != null) {
                    // Editor results: 1010 always appends a note, while 1200 appends one only when
                    // the notepad is empty, so there is a note to receive the text.
                    if (AppModels.getNotepad().getNotepad().getNotes().isEmpty() || requestCode == 1010) {
                        AppModels.getNotepad().addNote(new Note());
                    }
                    String text = data.getExtras().getString("return");
                    ScaleViewSettings model = AppModels.getNotepad();
                    if (model.getNotepad().getNotes().isEmpty()) {
                        model.getNotepad().getNotes().add(new Note());
                        model.selectedIndex = 0;
                    }
                    // Clamps the target into the list. For example, selectedIndex -1 gives 0, and
                    // 7 with 3 notes gives 2.
                    int index = Math.min(Math.max(0, model.selectedIndex), model.getNotepad().getNotes().size() - 1);
                    model.getNotepad().getNotes().get(index).setText(text);
                } else {
                    App.logger.error("No EXTRA 'return' returned by intent");
                }
            } else if (requestCode == 1320) {
                List<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognizer match is kept, as a new note.
                AppModels.getNotepad().addNote(new Note(matches.get(0)));
            } else if (requestCode == 1282) {
                String videoYouTube = data.getStringExtra("videoYouTube");
                // The returned JSON is parsed into a Video. Its entity-unescaped title becomes the
                // note text, and a parse failure is reported with the raw string.
                Video video = JsonUtil.parseVideo(videoYouTube);
                if (video != null) {
                    Note note = new Note(StringUtils.unescapeEntities(video.getTitle()));
                    note.setVideo(video);
                    AppModels.getNotepad().addNote(note);
                } else {
                    DialogUtil.show(this, "Problems to add Video: " + videoYouTube, false, MessageType.Info);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            App.logger.info("No EXTRA returned by intent or not OK");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only captures the fields; onAfterResume, which runs afterwards, does the processing.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        // Stops the player the same way stopAudioPlayer does, but without a UI refresh. It also
        // leaves selection mode and saves the selection for the next resume.
        AudioPlayerCC player = this.audioPlayer;
        player.player.stop();
        player.handler.removeCallbacks(player.updateRunnable);
        player.updateProgress();
        player.refresh();
        if (selectionMode) {
            toggleSelectionMode();
        }
        AppModels.getNotepad().selectedIndex = adapter.selectedIndex;
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only lastSentText is read back, so a send intent replayed after recreation is recognised
        // as already handled.
        lastSentText = savedInstanceState.getString("lastSentText");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // store lastSentText
        outState.putString("lastSentText", lastSentText);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        // Uses the same title and help numbers that getTitleResId and getHelpId return.
        return new ResourceConfig("https://docs.example/notepad/notepad-overview/", 2131822113, 52050);
    }

    @Override
    public final int getIconResId() {
        return 2131231259;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NOTEPAD;
    }

    public final void handleIntent(Intent intent) {
        // Reacts only to ACTION_SEND with a text/plain type, compared case-insensitively. Other
        // intents leave the pending fields unchanged.
        if (intent != null && Intent.ACTION_SEND.equalsIgnoreCase(intent.getAction()) && "text/plain".equalsIgnoreCase(intent.getType())) {
            sentName = intent.getStringExtra("name");
            sentText = intent.getStringExtra(Intent.EXTRA_TEXT);
            App.logger.info("sentText:" + sentText);

            showNeedle = intent.getBooleanExtra("showNeedle", false);
            App.logger.info("showNeedle: " + showNeedle);
        }
    }

    public final void toggleSelectionMode() {
        // Entering selection mode attaches the drag handler to the adapter and removes the item
        // click listener, so taps no longer open notes. Leaving it reverses both steps, and in
        // each case the rows and buttons are refreshed.
        selectionMode = !selectionMode;
        if (selectionMode) {
            if (selectionCallback == null) {
                selectionCallback = new DragHandler(this, new Adapter2(29, this));
                selectionCallback.listView = notesList;
            }
            adapter.dragHandler = selectionCallback;
            adapter.notifyDataSetChanged();
            notesList.setOnItemClickListener(null);
            DialogUtil.show(this, getString(2131822299), false, MessageType.Info);
        } else {
            adapter.dragHandler = null;
            adapter.notifyDataSetChanged();
            notesList.setOnItemClickListener(itemClickListener);
        }
        updateButtons();
        updateActionBar();
    }

    public final void showNoteText() {
        Note note = adapter.getSelectedNote();
        if (note != null) {
            int index = adapter.selectedIndex;
            // Without text the dialog shows only the base string. Otherwise it appends up to 50
            // characters of the note with HTML stripped, in quotes with an ellipsis; a
            // 120-character note shows its first 50. A null result from stripHtml falls back to
            // the raw text.
            String text = getString(2131821165);
            // if note is empty, don't display opening lines
            if (note.hasText()) {
                String noteText = HtmlUtil.stripHtml(note.getText());
                if (noteText == null) {
                    noteText = note.getText();
                }
                int first = Math.min(50, noteText.length());
                text = new StringBuilder(text).append(": \n\n\"").append(noteText.substring(0, first)).append("\u2026\"").toString();
            }
            // The listener gets both the note and its index, so the chosen action applies to that
            // note.
            AppNavigator.showDialogWithTwoButtons(this, 2131822432, text, new NoteActionListener(this, note, index), null);
        }
    }

    public final void refreshList() {
        // Takes the list from the current notepad, applies the model's selection and scrolls to
        // it.
        List<Note> notes = notepad.getNotes();
        if (adapter.notes != notes) {
            adapter.selectedIndex = -1;
        }
        adapter.notes = notes;
        adapter.notifyDataSetChanged();
        adapter.setSelectedIndex(AppModels.getNotepad().selectedIndex);
        notesList.invalidate();
        ListViewUtils.scrollToPosition(notesList, AppModels.getNotepad().selectedIndex, true);
    }

    public final void shareNotepad() {
        // An empty notepad is only logged; otherwise an ImportTask is started for the whole
        // notepad.
        if (notepad.isEmpty()) {
            App.logger.info("Notepad is empty, nothing to share");
            return;
        }
        new ImportTask(this, this).start();
    }

    @Override
    public final void onSwipeLeft() {
        // Acts like the view button, but only when a note is selected.
        if ((adapter.selectedIndex >= 0) && (adapter.getSelectedNote() != null)) {
            showNoteText();
        }
    }

    @Override
    public final int getHelpId() {
        return 52050;
    }

    @Override
    public final int getTitleResId() {
        return 2131822113;
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // While in selection mode, the close request only leaves that mode and reports it as
        // handled.
        if (selectionMode) {
            toggleSelectionMode();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_notepad;
    }

    @Override
    public final boolean shouldApplyWindowFlags() {
        return true;
    }
}
