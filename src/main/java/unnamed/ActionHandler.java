/*
 * Routes many UI callback interfaces to one target object. The constructor decides what target is,
 * and the final field kind picks the branch in the callbacks that switch on it: checked state,
 * visibility and enablement. Around a StoreItem it acts as a typed key-value store: the put
 * methods write text through StoreItem.putString and the typed getters parse that text back,
 * falling back to the caller's default. Around a SongActivity it reads, rewrites and applies sheet
 * properties: updateProperties rebuilds the song's tag lines, then runs each property through
 * applyProperty, which picks the player type and refreshes the UI. Other callbacks pass piano
 * keys, tuner gain, a quiz reset and a login token response on to their targets or to app-wide
 * settings.
 */
package unnamed;


import android.widget.BaseAdapter;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.settings.gui.SettingsGUIActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.analyze.SongAnalyzerActivity;
import de.bravitro.droid.sync.SyncDBActivity;
import de.bravitro.droid.timing.TimingCC;
import de.bravitro.droid.tuner.TunerActivity;
import de.bravitro.droid.video.VideoPlayerCC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each callback casts target to the type it expects without checking kind first, except where it
 * switches on kind. An instance built for one target type therefore throws ClassCastException if a
 * callback meant for another type is called on it.
 */
public class ActionHandler implements CheckableModel, PropertySource, MenuActivator, PianoListener, HttpResponseListener, Document, Range, ProgressListener {

    // Selects which of the callbacks this instance serves.
    public final int kind;

    /**
     * Its runtime type depends on the constructor: a QuizValidator, a ThreadPoolExecutor, a
     * StoreItem, or whatever the two-argument constructor is given.
     */
    public final Object target;

    /**
     * Does nothing, because the put methods already hand each value to StoreItem.putString as they
     * are called.
     */
    @Override
    public void commit() {
    }

    /**
     * The settings screen is wrapped in a new QuizValidator rather than kept as the target itself.
     */
    public ActionHandler(SettingsGUIActivity settingsGUIActivity) {
        this.kind = 9;
        this.target = new QuizValidator(settingsGUIActivity);
    }

    /**
     * Kind 9, the fretboard quiz's settings screen (its target the quiz validator): the fretboard
     * quiz the screen edits, checked before the screen forwards.
     */
    public Object getCurrentValue() {
        return AppModels.getFretboardQuiz().getQuiz();
    }

    /**
     * Core size 0, an unbounded maximum and a SynchronousQueue mean each task goes straight to an
     * idle thread, or to a new one when none is free. Threads idle for 60 seconds exit, so an
     * unused pool shrinks to zero threads.
     */
    public ActionHandler(NamedThreadFactory namedThreadFactory) {
        this.kind = 18;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), namedThreadFactory);
    }

    /**
     * The caller must pair kind with a target of the type that kind's callbacks cast to, or those
     * casts throw.
     */
    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A null storeItem is refused before target is set. The trailing throw ends that branch, so
     * the constructor never returns with target unassigned.
     */
    public ActionHandler(StoreItem storeItem) {
        this.kind = 16;
        if (storeItem != null) {
            this.target = storeItem;
        } else {
            Check.throwIllegalArgument("storeItem must not be null");
            throw null;
        }
    }

    @Override
    public void applyProperty(SheetProperty property2) {
        SongActivity songActivity = (SongActivity) this.target;
        String name = property2.name;
        // Only the four media item types change lastPlayerType. Audio content and audio files
        // share AudioPlayer, and video content and video files share VideoPlayer. Any other
        // property, a title for instance, leaves the last player type as it was.
        if (PlayerUtils.getType(name) == ChordSheetItemType.AUDIO_CONTENT || PlayerUtils.getType(name) == ChordSheetItemType.AUDIO_FILE) {
            songActivity.lastPlayerType = SongPlayerType.AudioPlayer;
        } else if (PlayerUtils.getType(name) == ChordSheetItemType.SPOTIFY_ID) {
            songActivity.lastPlayerType = SongPlayerType.SpotifyPlayer;
        } else if (PlayerUtils.getType(name) == ChordSheetItemType.VIDEO_CONTENT || PlayerUtils.getType(name) == ChordSheetItemType.VIDEO_FILE) {
            songActivity.lastPlayerType = SongPlayerType.VideoPlayer;
        } else if (PlayerUtils.getType(name) == ChordSheetItemType.YOUTUBE) {
            songActivity.lastPlayerType = SongPlayerType.YouTube;
        }
        // The song is changed before the check below, so that check compares the incoming value
        // with the song's value as read after this apply step.
        SongPrintExporter.applyProperty(songActivity.song, property2);
        songActivity.playbackController.onItemChanged(property2);
        // The first branch runs unless the property is one of the four media types and its value
        // matches the song's value. Content values are compared as parsed URIs, file values by
        // FileUtils.getFileName. On a match, the else branch also refreshes the stored date of the
        // current favorite item, but only if that item has a non-blank title.
        if ((PlayerUtils.getType(name) != ChordSheetItemType.AUDIO_CONTENT || !ObjectUtil.isEqual(AudioSourceModel.parseUri(songActivity.song.getAudioContent()), AudioSourceModel.parseUri(PlayerUtils.getValue(property2)))) && ((PlayerUtils.getType(name) != ChordSheetItemType.VIDEO_CONTENT || !ObjectUtil.isEqual(AudioSourceModel.parseUri(songActivity.song.getVideoContent()), AudioSourceModel.parseUri(PlayerUtils.getValue(property2)))) && ((PlayerUtils.getType(name) != ChordSheetItemType.AUDIO_FILE || !ObjectUtil.isEqual(FileUtils.getFileName(songActivity.song.getAudioFile()), FileUtils.getFileName(PlayerUtils.getValue(property2)))) && (PlayerUtils.getType(name) != ChordSheetItemType.VIDEO_FILE || !ObjectUtil.isEqual(FileUtils.getFileName(songActivity.song.getVideoFile()), FileUtils.getFileName(PlayerUtils.getValue(property2))))))) {
            songActivity.updateUI();
        } else {
            if (songActivity.getContentDelegate().hasCurrentName()) {
                StoreItem k10 = songActivity.getContentDelegate().getCurrentItem();
                if (StringUtils.isNotBlank(k10.title)) {
                    App.favoriteStore.updateStoreItemDate(k10, k10.createdDate);
                }
            }
            songActivity.updateUI();
        }
    }

    /**
     * Makes the saved default quiz current again, clears the saved slot, and stores a snapshot of
     * the restored quiz under QUIZ_FRETBOARD. The local copy is taken before the field is set to
     * null, so the snapshot gets the quiz and not null.
     */
    public void endQuiz() {
        FretboardQuizState practiceQuizSettings = AppModels.getFretboardQuiz();
        practiceQuizSettings.setQuiz(practiceQuizSettings.defaultQuiz);
        FretboardQuiz fretboardQuiz = practiceQuizSettings.defaultQuiz;
        practiceQuizSettings.defaultQuiz = null;
        AppModels.applyStoreItem(StoreGroup.QUIZ_FRETBOARD, new FretboardQuizSnapshot(fretboardQuiz));
    }

    /**
     * Only a missing key gives defaultValue. Boolean.valueOf(String) never throws and returns true
     * only for "true" in any letter case, so stored text such as "yes" or "1" reads as false.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        StoreItem storeItem = (StoreItem) this.target;
        Boolean value = null;
        try {
            value = storeItem.properties.get(key) != null ? Boolean.valueOf(storeItem.properties.get(key)) : null;
        } catch (Exception e10) {
        }
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /**
     * A missing key or unparseable text falls back to defaultValue: Integer.valueOf(null) throws, and the
     * catch swallows it. For example, "12" gives 12, while "12.5" gives defaultValue.
     */
    @Override
    public int getInt(int defaultValue, String key) {
        StoreItem storeItem = (StoreItem) this.target;
        Integer value = null;
        try {
            value = Integer.valueOf(storeItem.properties.get(key));
        } catch (Exception e10) {
        }
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * Parses with Long.valueOf, so values beyond the int range such as "9000000000" work. Decimal
     * text, bad text or a missing key, which makes valueOf throw, gives defaultValue.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        StoreItem storeItem = (StoreItem) this.target;
        Long value = null;
        try {
            value = Long.valueOf(storeItem.properties.get(key));
        } catch (Exception e10) {
        }
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /**
     * The range's start follows the timing model's current BPM, while getEnd and getSize below
     * return fixed numbers.
     */
    @Override
    public int getStart() {
        return ((TimingCC) this.target).getTimingModel().getBpm();
    }

    /**
     * Float.valueOf also accepts forms like "1e3", which becomes 1000.0. Null or bad text returns
     * defaultValue.
     */
    @Override
    public float getFloat(String key, float defaultValue) {
        StoreItem storeItem = (StoreItem) this.target;
        Float value = null;
        try {
            value = Float.valueOf(storeItem.properties.get(key));
        } catch (Exception e10) {
        }
        return value != null ? value.floatValue() : defaultValue;
    }

    /**
     * Same lookup as getCurrentValue, but with the quiz type instead of Object.
     */
    public FretboardQuiz getQuiz() {
        return AppModels.getFretboardQuiz().getQuiz();
    }

    @Override
    public int getSize() {
        return 300;
    }

    @Override
    public int getEnd() {
        return 15;
    }

    /**
     * Kind 11 follows the analyzer's select mode. Every other kind treats target as a
     * SyncDBActivity and is visible only when a sync controller exists, is waiting and has items
     * to sync. The null check short-circuits before isWaiting is called.
     */
    @Override
    public Boolean isVisible() {
        int i10 = this.kind;
        Object obj = this.target;
        switch (i10) {
            case 11:
                return ((SongAnalyzerActivity) obj).selectMode;
            default:
                SyncDBActivity syncDBActivity = (SyncDBActivity) obj;
                SyncDbController syncDbController = syncDBActivity.syncController;
                return Boolean.valueOf(syncDbController != null && syncDbController.isWaiting() && syncDBActivity.syncController.hasItemsToSync());
        }
    }

    /**
     * Kinds 1 and 7 read shared settings models and ignore target. Kind 22 is checked whenever the
     * speed is anything other than x1. Any other kind treats target as a WifiP2pEntryView, which
     * is checked when its presenter exists and reports a running client or server.
     */
    @Override
    public boolean isChecked() {
        int i10 = this.kind;
        Object obj = this.target;
        boolean checked = false;
        switch (i10) {
            case 1:
                return AppModels.getPractice().firstFlag;
            case 7:
                return AppModels.getScale().touchEnabled;
            case 8:
                return ((WifiFollowerController) obj).wasConnected;
            case 22:
                return ((VideoPlayerCC) obj).getPlaybackSpeed() != SpeedFactor.x1;
            default:
                WifiP2pController playerController = ((WifiP2pEntryView) obj).presenter;
                if (playerController != null) {
                    PlayerBase playerBase = playerController.state;
                    if (playerBase.isClientRunning() || playerBase.isServerRunning()) {
                        checked = true;
                    }
                }
                return checked;
        }
    }

    /**
     * Kind 11 is enabled once the analyzer's result adapter exists and is loaded. All other kinds
     * need a sync adapter that is non-null and non-empty and has at least one selected entry.
     */
    @Override
    public boolean isEnabled() {
        int i10 = this.kind;
        Object obj = this.target;
        if (i10 != 11) {
            SyncDBActivity syncDBActivity = (SyncDBActivity) obj;
            BaseAdapter baseAdapter = syncDBActivity.adapter;
            if (baseAdapter == null || baseAdapter.isEmpty() || syncDBActivity.adapter.selected.isEmpty()) {
                return false;
            }
        } else {
            ListAdapterBase listAdapterBase = ((SongAnalyzerActivity) obj).analyzer.resultAdapter;
            return listAdapterBase != null && listAdapterBase.isLoaded();
        }
        return true;
    }

    @Override
    public void putString(String key, String value) {
        ((StoreItem) this.target).putString(key, value);
    }

    /**
     * Progress is scaled by 0.01, so a slider value of 75 becomes a gain of 0.75. The value is
     * saved to the tuner settings first, then copied into the live recorder and its PCM recorder
     * when they exist, so an active recording uses it too. When no listener is running, only the
     * settings change.
     */
    @Override
    public void onProgress(int progress) {
        float gain = ((float) progress) * 0.01f;
        TuningSettings tuner = AppModels.getTuner();
        tuner.measureGap = gain;
        tuner.save(null);
        AudioRecorder audioRecorder = ((TunerActivity) this.target).microphoneListener;
        if (audioRecorder != null) {
            audioRecorder.gain = gain;
            PcmRecorder pcmRecorder = audioRecorder.recorder;
            if (pcmRecorder != null) {
                pcmRecorder.gain = gain;
            }
        }
    }

    /**
     * Values are stored as their toString text, which the matching getter parses back. For
     * example, putBoolean(k, true) stores "true".
     */
    @Override
    public void putBoolean(String key, boolean value) {
        ((StoreItem) this.target).putString(key, Boolean.toString(value));
    }

    /**
     * Unlike the other put methods, the value comes before the key here, matching getInt.
     * putInt(7, "k") stores "7" under "k".
     */
    @Override
    public void putInt(int value, String key) {
        ((StoreItem) this.target).putString(key, Integer.toString(value));
    }

    /**
     * Rewrites the song's tag lines for the modified properties, then applies every property and
     * refreshes the UI.
     */
    @Override
    public void updateProperties(ArrayList arrayList) {
        SongActivity songActivity = (SongActivity) this.target;
        Song song = songActivity.song;
        // Only properties flagged modified take part in the line rewrite below.
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        if (NullSafeCollections.isNotEmpty(arrayList)) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                SheetProperty property2 = (SheetProperty) it.next();
                if (property2.modified) {
                    arrayList2.add(property2);
                }
            }
        }
        // Parsing comes first so that songLineInfos can be filled before the null check that
        // follows.
        if (song.needsLineInfos()) {
            SongHtmlRenderer.parseIfNeeded(song);
        }
        // With no modified properties or no parsed lines, the rewrite is skipped with a warning,
        // but the properties are still applied below.
        if (!NullSafeCollections.isNotEmpty(arrayList2) || song.songLineInfos == null) {
            App.logger.warn("Properties or songLineInfos are empty");
        } else {
            // Builds the distinct item types of the modified properties. Names that map to no type
            // are skipped.
            HashSet hashSet = new HashSet();
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                ChordSheetItemType type = PlayerUtils.getType(((SheetProperty) it2.next()).name);
                if (type != null) {
                    hashSet.add(type);
                }
            }
            HashSet hashSet2 = new HashSet();
            Iterator it3 = hashSet.iterator();
            while (it3.hasNext()) {
                ChordSheetItemType type = (ChordSheetItemType) it3.next();
                ChordProTag chordProTag = null;
                // Maps each item type's ordinal to the ChordPro tag whose lines it replaces. For
                // an ordinal not listed, chordProTag stays null, a warning is logged, and null is
                // added to the set.
                switch (type.ordinal()) {
                    case 1:
                        chordProTag = ChordProTag.CHORD_PRO_X_AUDIO_CONTENT;
                        break;
                    case 2:
                        chordProTag = ChordProTag.CHORD_PRO_X_AUDIO_FILE;
                        break;
                    case 3:
                        chordProTag = ChordProTag.CHORD_PRO_ALBUM;
                        break;
                    case 4:
                        chordProTag = ChordProTag.CHORD_PRO_ARRANGER;
                        break;
                    case 5:
                        chordProTag = ChordProTag.CHORD_PRO_ARTIST;
                        break;
                    case 7:
                        chordProTag = ChordProTag.CHORD_PRO_CAPO;
                        break;
                    case 8:
                        chordProTag = ChordProTag.CHORD_PRO_COMPOSER;
                        break;
                    case 10:
                        chordProTag = ChordProTag.CHORD_PRO_COPYRIGHT;
                        break;
                    case 11:
                        chordProTag = ChordProTag.CHORD_PRO_X_DANCE;
                        break;
                    case 12:
                        chordProTag = ChordProTag.CHORD_PRO_DURATION;
                        break;
                    case 15:
                        chordProTag = ChordProTag.CHORD_PRO_X_GENRE;
                        break;
                    case 16:
                        chordProTag = ChordProTag.CHORD_PRO_X_DRUM_PATTERN;
                        break;
                    case 18:
                        chordProTag = ChordProTag.CHORD_PRO_KEY;
                        break;
                    case 20:
                        chordProTag = ChordProTag.CHORD_PRO_LYRICIST;
                        break;
                    case 21:
                        chordProTag = ChordProTag.CHORD_PRO_META;
                        break;
                    case 24:
                        chordProTag = ChordProTag.CHORD_PRO_X_NAME;
                        break;
                    case 29:
                        chordProTag = ChordProTag.CHORD_PRO_SUBTITLE;
                        break;
                    case 30:
                        chordProTag = ChordProTag.CHORD_PRO_X_SPOTIFY_ID;
                        break;
                    case 31:
                        chordProTag = ChordProTag.CHORD_PRO_X_TAGS;
                        break;
                    case 32:
                        chordProTag = ChordProTag.CHORD_PRO_TEMPO;
                        break;
                    case 34:
                        chordProTag = ChordProTag.CHORD_PRO_TIME_SIGNATURE;
                        break;
                    case 36:
                        chordProTag = ChordProTag.CHORD_PRO_TITLE;
                        break;
                    case 37:
                        chordProTag = ChordProTag.CHORD_PRO_X_TRANSPOSE;
                        break;
                    case 38:
                        chordProTag = ChordProTag.CHORD_PRO_X_TUNING;
                        break;
                    case 41:
                        chordProTag = ChordProTag.CHORD_PRO_X_VIDEO_CONTENT;
                        break;
                    case 42:
                        chordProTag = ChordProTag.CHORD_PRO_X_VIDEO_FILE;
                        break;
                    case 43:
                        chordProTag = ChordProTag.CHORD_PRO_YEAR;
                        break;
                    case 44:
                        chordProTag = ChordProTag.CHORD_PRO_X_YOUTUBE;
                        break;
                    default:
                        AppLog.getInstance().warn("LineType is not defined for SupportedProperties: ".concat(String.valueOf(type)));
                        break;
                }
                hashSet2.add(chordProTag);
            }
            // Keeps, in their original order, every existing line whose tag is not being replaced.
            // The new lines are appended after them.
            ArrayList arrayList3 = new ArrayList();
            Iterator<SongLine> it4 = song.songLineInfos.iterator();
            while (it4.hasNext()) {
                SongLine next = it4.next();
                if (!hashSet2.contains(next.tag)) {
                    arrayList3.add(next);
                }
            }
            // Only modified properties that have a value add a line. A modified property that was
            // cleared therefore just removes its old tag lines.
            Iterator it5 = arrayList2.iterator();
            while (it5.hasNext()) {
                SheetProperty property22 = (SheetProperty) it5.next();
                if (property22.hasValue()) {
                    ChordSheetItemType type = PlayerUtils.getType(property22.name);
                    if (type != null) {
                        ChordProTag tag = SongLine.toLineType(type);
                        String value = PlayerUtils.getValue(property22);
                        // With a transposed song the key is shifted back by the transpose amount
                        // before it is stored. With transpose 2, the entered key is passed to
                        // transposeChordName with -2. keyIndex is cleared after the key changes.
                        if (type == ChordSheetItemType.KEY && StringUtils.isNotBlank(value) && song.hasTranspose()) {
                            value = ChordDef.transposeChordName(value, song.getTranspose() * -1);
                            song.keyIndex = null;
                        }
                        arrayList3.add(new SongLine(tag, value));
                    }
                }
            }
            song.replaceSongLineInfos((List<SongLine>) arrayList3);
        }
        // This loop covers the whole input list, modified or not, and each applyProperty call also
        // updates the UI.
        Iterator it6 = arrayList.iterator();
        while (it6.hasNext()) {
            applyProperty((SheetProperty) it6.next());
        }
        songActivity.updateUI();
    }

    @Override
    public void setChecked(boolean checked) {
        int i10 = this.kind;
        Object obj = this.target;
        switch (i10) {
            case 1: {
                ChordPadSettings practice = AppModels.getPractice();
                practice.firstFlag = checked;
                practice.save(null);
                ((PracticeFragment) obj).host.updateUI();
                return;
            }
            case 7: {
                PlayerSettings scale = AppModels.getScale();
                scale.touchEnabled = checked;
                scale.save(null);
                ((ScaleFretboardActivity) obj).updateUI();
                return;
            }
            case 8: {
                WifiFollowerController wifiFollowerController = (WifiFollowerController) obj;
                wifiFollowerController.wasConnected = checked;
                // Turning the switch on starts following and turning it off stops listening.
                // wasConnected is stored first, so isChecked reflects the request at once.
                if (checked) {
                    wifiFollowerController.startFollower();
                } else {
                    wifiFollowerController.stopListening();
                }
                return;
            }
            // Ignores the value and opens the speed dialog. The checked state then follows the chosen
            // speed through isChecked.
            case 22: {
                VideoPlayerCC videoPlayerCC = (VideoPlayerCC) obj;
                BaseActivity activity = videoPlayerCC.activity;
                FavoritesSelectionDialog dialog = new FavoritesSelectionDialog(activity, videoPlayerCC.getPlaybackSpeed(), new ActionDispatcher(3, this));
                AppNavigator.showEditDialog(activity, dialog, null);
                return;
            }
            default: {
                WifiP2pEntryView wifiP2pEntryView = (WifiP2pEntryView) obj;
                BaseActivity activity = wifiP2pEntryView.host;
                WifiP2pConnectionController wifiP2pConnectionController = (WifiP2pConnectionController) wifiP2pEntryView.presenter;
                // Checking with Wi-Fi off only shows a warning. Checking with Wi-Fi on connects
                // only when the controller reports it is ready, and otherwise shows an info
                // message.
                if (checked && !wifiP2pConnectionController.state.wifiEnabled) {
                    AppNavigator.showToast(activity, MessageType.Warning, 2131823470);
                } else if (checked) {
                    if (wifiP2pConnectionController.isWifiReady()) {
                        // The device name is taken from the text field before connecting, so the
                        // leader sees the name currently typed in.
                        wifiP2pEntryView.settingsHelper.setDeviceName(wifiP2pEntryView.nameInput.getText().toString());
                        wifiP2pConnectionController.connectToService(new WifiP2pAction("Connect follower to leader service", new DelayedInvoker(wifiP2pEntryView, 1)));
                    } else {
                        AppNavigator.showToast(activity, MessageType.Info, 2131822080);
                    }
                } else {
                    // Unchecking always disconnects, whatever the Wi-Fi state.
                    wifiP2pConnectionController.disconnectFromService(new WifiP2pAction("disconnect", new DelayedInvoker(wifiP2pEntryView, 0)));
                }
                return;
            }
        }
    }

    /**
     * Pairs with onKeyReleased: key presses start the note and key releases stop it, both on the
     * host's lifecycle helper.
     */
    @Override
    public void onKeyPressed(int note) {
        ((SongPanel) this.target).host.getLifecycleHelper().startNote(note);
    }

    /**
     * Collects the song's tags as properties, then lets PlayerUtils adjust them with the activity
     * before returning them.
     */
    @Override
    public List getProperties() {
        SongActivity songActivity = (SongActivity) this.target;
        ArrayList properties = songActivity.songBridge.collectTags(songActivity.song, false);
        PlayerUtils.prepareProperties(songActivity, properties);
        return properties;
    }

    /**
     * The single-key form of getProperties: it looks up one tag and prepares it the same way.
     */
    @Override
    public SheetProperty getProperty(String key) {
        SongActivity songActivity = (SongActivity) this.target;
        SheetProperty property = songActivity.songBridge.getTagProperty(songActivity.song, key);
        PlayerUtils.prepareProperty(songActivity, property);
        return property;
    }

    /**
     * Reads through StoreItem.getProperty, not through the properties map. Only a null result
     * falls back, so any stored string, even an empty one, is returned as it is.
     */
    @Override
    public String getString(String key, String defaultValue) {
        String value = ((StoreItem) this.target).getProperty(key);
        return value != null ? value : defaultValue;
    }

    /**
     * An I/O failure during login becomes an error model tagged "onLogin", the same path onResult
     * uses for failed responses.
     */
    @Override
    public void onIoError(IOException iOException) {
        ((SettingsItem) this.target).onLoginError(ModelLoader.createErrorModel(iOException, "onLogin"));
    }

    @Override
    public void putLong(String key, long value) {
        ((StoreItem) this.target).putString(key, Long.toString(value));
    }

    @Override
    public void putFloat(String key, float value) {
        ((StoreItem) this.target).putString(key, Float.toString(value));
    }

    @Override
    public void onKeyReleased(int note) {
        ((SongPanel) this.target).host.getLifecycleHelper().stopNote(note);
    }

    /**
     * A successful response needs access_token in its JSON body. If it is missing or the body is
     * not JSON, an exception is thrown and reported as a login error. refresh_token is optional,
     * because optString does not throw when it is absent. Both tokens go to secure settings.
     */
    @Override
    public void onResult(okhttp3.Response httpResult) {
        SettingsItem settingsItem = (SettingsItem) this.target;
        if (httpResult.isSuccessful()) {
            try {
                JSONObject jSONObject = new JSONObject(httpResult.body().string());
                String string = jSONObject.getString("access_token");
                String optString = jSONObject.optString("refresh_token");
                App.getSecureSettings().store(string, 3, 1);
                App.getSecureSettings().store(optString, 3, 6);
            } catch (Exception e10) {
                settingsItem.onLoginError(ModelLoader.createErrorModel(e10, "onLogin"));
            }
        } else {
            // A non-success HTTP status builds its error model from the response itself.
            settingsItem.onLoginError(ModelLoader.loadModel(httpResult, "onLogin"));
        }
    }

}
