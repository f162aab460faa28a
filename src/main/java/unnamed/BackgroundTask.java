/*
 * Each run performs one small step picked by taskId: reacting to network results on screen,
 * showing dialogs, deleting or importing cloud files, judging a tuner quiz answer, removing a
 * Wi-Fi P2P service or running a YouTube search. The fields are final, so a task is fixed when
 * built and running it again repeats the same step with the same inputs. Some cases chain into
 * others: case 11 posts a case 12 task to the UI thread for every item, and case 12 posts a
 * further runner only while the import still runs. Several cases write shared state, such as
 * SongImportOnlineController's static session id and token, the quiz task's last notes and
 * ImportTask.data.
 */
package unnamed;

import de.bravitro.droid.R;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.ralribex.spotify.player.SpotifyPlayerCC;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.song.search.SongSearchInternetActivity;
import de.bravitro.droid.spotify.SpotifySearchActivity;
import de.bravitro.droid.sync.SyncFileActivity;
import de.bravitro.droid.tuner.TunerNoteCC;
import de.bravitro.droid.video.VideoPlayerCC;
import de.bravitro.droid.youtube.YouTubeSearchActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * One Runnable for many unrelated tasks chosen by taskId. first and second must have the types the
 * matching case casts them to, or a ClassCastException is thrown. Ids 0 to 17 have a task; any other
 * id does nothing.
 */
public final class BackgroundTask implements Runnable {

    public final int taskId;
    public final Object first;
    public final Object second;

    public BackgroundTask(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ShowcaseAdapterHolder showcaseAdapterHolder = (ShowcaseAdapterHolder)first;
                View targetView = (View)second;
                // Hands the holder's secondary view, which must be a LinearLayout, to
                // LayoutUtils.forEachView together with an ActionDispatcher3 of code 28 that is
                // bound to the target view.
                LayoutUtils.forEachView((LinearLayout) showcaseAdapterHolder.secondary, new ActionDispatcher3(28, targetView));
                break;
            }
            case 1: {
                SongImportOnlineController importController = (SongImportOnlineController)first;
                String baseUrl = (String)second;
                // The first post uses the static session id and token as they are; the loop below
                // can replace them, so later readers of those statics see whichever pair was
                // posted last.
                OperationResult result = SongImportOnlineController.postSessionUpdate(SongImportOnlineController.localSessionId, SongImportOnlineController.localToken, baseUrl);
                int attempts = 0;
                // 403: the session id is already in use
                while (attempts < 3 && result.code == 403) {
                    AppGlobals.getLogger().info("SongImportOnlineController: session id " + SongImportOnlineController.localSessionId + " already taken, drawing a new one");
                    // Both the pairing code and the token are drawn fresh before each retry, so
                    // the new pair is always posted together.
                    SongImportOnlineController.localSessionId = MessageHelper.generatePairingCode();
                    SongImportOnlineController.localToken = MessageHelper.generateSessionId();
                    result = SongImportOnlineController.postSessionUpdate(SongImportOnlineController.localSessionId, SongImportOnlineController.localToken, baseUrl);
                    attempts = attempts + 1;
                }
                // Any result still failing after the retries, a last 403 included, resets the
                // session and shows the failedToImport error.
                if (!result.isSuccess()) {
                    SongImportOnlineController.resetSession();
                    MessageHelper.showError(importController.activity, result, R.string.failedToImport);
                }
                BaseActivity baseActivity = importController.activity;
                // The result is passed to ImportResultTask on the UI thread whether it succeeded
                // or failed, so that task must handle both.
                ActivityHelper.runOnUiThreadSafely(baseActivity, new ImportResultTask(importController, result, 0));
                break;
            }
            case 2: {
                SongLiveController liveController = (SongLiveController)first;
                OperationResult result2 = (OperationResult)second;
                SongActivity songActivity = liveController.activity;
                // The live URL is shown only on success, while the song activity refreshes its UI
                // in both cases.
                if (result2.isSuccess()) {
                    SongLiveController.showLiveUrl(songActivity);
                }
                songActivity.updateUI();
                break;
            }
            case 3: {
                OperationResult result = (OperationResult)first;
                BaseActivity baseActivity2 = (BaseActivity)second;
                // Unlike case 2, a failure here also shows the failedToGoLive error; the activity
                // is refreshed either way.
                if (result.isSuccess()) {
                    SongLiveController.showLiveUrl(baseActivity2);
                } else {
                    MessageHelper.showError(baseActivity2, result, R.string.failedToGoLive);
                }
                baseActivity2.updateUI();
                break;
            }
            case 4: {
                SongSearchInternetActivity songSearchInternetActivity = (SongSearchInternetActivity)first;
                String searchUrl = (String)second;
                int i = SongSearchInternetActivity.DEFAULT_ID;
                // Loads the search URL first, then hides the keyboard opened for the search input
                // field.
                songSearchInternetActivity.loadSearchUrl(searchUrl);
                AppNavigator appNavigator = App.dialogs;
                EditText editText = songSearchInternetActivity.searchInput;
                appNavigator.getClass();
                AppNavigator.hideKeyboard(songSearchInternetActivity, editText);
                break;
            }
            case 5: {
                ActionHandler actionHandler = (ActionHandler)first;
                TrackInfo trackInfo = (TrackInfo)second;
                SpotifyPlayerCC spotifyPlayerCC = (SpotifyPlayerCC)actionHandler.target;
                int i2 = SpotifyPlayerCC.DEFAULT_INDEX;
                App.logger.info("onSongItem: " + trackInfo);
                SpotifyController spotifyController = spotifyPlayerCC.playerModel;
                // The player model is connected before any track is set, and the player's own
                // current track is updated on every call.
                spotifyController.connect();
                spotifyPlayerCC.currentTrack = trackInfo;
                // Tracks are compared by reference: only a different object pauses playback and is
                // swapped in, so selecting the same track again leaves playback running.
                if (spotifyController.currentTrack != trackInfo) {
                    spotifyController.pause();
                    spotifyController.currentTrack = trackInfo;
                }
                // The track's duration in milliseconds goes to the controller before the view
                // refreshes, then pendingTrackId is cleared because the track has been applied.
                spotifyPlayerCC.controller.onAudioDuration(trackInfo.durationMs);
                spotifyPlayerCC.refresh();
                spotifyPlayerCC.pendingTrackId = null;
                break;
            }
            case 6: {
                ColorRangeTracker colorRangeTracker = (ColorRangeTracker)first;
                ArrayList items = (ArrayList)second;
                ((SpotifySearchActivity)colorRangeTracker.target).resultAdapter.setItems(items);
                break;
            }
            case 7: {
                StoreDatabase storeDatabase = (StoreDatabase)first;
                String warningMessage = (String)second;
                AppNavigator appNavigator2 = App.dialogs;
                BaseActivity baseActivity3 = storeDatabase.activity;
                MessageType warningType = MessageType.Warning;
                appNavigator2.getClass();
                // Shows the message as a warning on the database's activity, passing true where
                // case 8 passes false.
                DialogUtil.show(baseActivity3, warningMessage, true, warningType);
                break;
            }
            case 8: {
                ChordPlayerHolder chordPlayerHolder = (ChordPlayerHolder)first;
                String errorMessage = (String)second;
                AppNavigator appNavigator3 = App.dialogs;
                SyncFileActivity syncFileActivity = chordPlayerHolder.activity;
                MessageType errorType = MessageType.Error;
                // The error text is the uploadFailed string, one space and the given message, e.g.
                // the string followed by " timeout" for a message "timeout".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(App.getString(R.string.uploadFailed));
                stringBuilder.append(" ");
                stringBuilder.append(errorMessage);
                appNavigator3.getClass();
                DialogUtil.show(syncFileActivity, stringBuilder.toString(), false, errorType);
                break;
            }
            case 9: {
                ChordPlayerHolder chordPlayerHolder2 = (ChordPlayerHolder)first;
                HashSet<CloudMetaData> duplicateFiles = (HashSet<CloudMetaData>)second;
                StringBuffer stringBuffer = new StringBuffer();
                SyncFileActivity syncFileActivity2 = chordPlayerHolder2.activity;
                // Builds an HTML message: the uploadExists text, three line breaks, then a bullet
                // list with one entry per duplicate file.
                stringBuffer.append(syncFileActivity2.getString(R.string.uploadExists));
                stringBuffer.append("<br/><br/><br/>");
                stringBuffer.append("<ul>");
                // HashSet iteration has no fixed order, so the file names may appear in any order;
                // an empty set yields an empty list.
                Iterator<CloudMetaData> it = duplicateFiles.iterator();
                while (it.hasNext()) {
                    CloudMetaData file = it.next();
                    stringBuffer.append("<li>");
                    // Names are escaped with TextUtils.htmlEncode, so a name holding < or & is
                    // shown as text instead of being read as markup.
                    stringBuffer.append(TextUtils.htmlEncode(file.name));
                    stringBuffer.append("</li>");
                }
                stringBuffer.append("</ul>");
                AppNavigator appNavigator4 = App.dialogs;
                String bufferContent = stringBuffer.toString();
                // The confirm listener, code 25, gets the holder and the same set, so a
                // confirmation acts on exactly the files that were listed.
                ActionClickListener3 overwriteListener = new ActionClickListener3(25, chordPlayerHolder2, duplicateFiles);
                appNavigator4.getClass();
                AppNavigator.showConfirmWithText(syncFileActivity2, bufferContent, overwriteListener);
                break;
            }
            case 10: {
                SyncDialog clickTarget = (SyncDialog)first;
                ArrayList<CloudMetaData> filesToDelete = (ArrayList<CloudMetaData>)second;
                ChordPlayerHolder chordPlayerHolder3 = (ChordPlayerHolder)clickTarget.owner;
                int index = 0;
                // Each file is deleted on its own; a failing delete is logged and the loop still
                // moves on to the next file.
                while (index < filesToDelete.size()) {
                    try {
                        CloudMetaData metaData = filesToDelete.get(index);
                        String fileName = metaData.name;
                        // Adds the holder's suffix only when the name lacks it, e.g. with suffix
                        // ".s" the name "a" becomes "a.s" while "a.s" stays unchanged.
                        if (!fileName.endsWith(chordPlayerHolder3.suffix)) {
                            fileName = fileName + chordPlayerHolder3.suffix;
                        }
                        CloudBrowser cloudBrowser = chordPlayerHolder3.cloud;
                        cloudBrowser.currentCloud.deleteFile(cloudBrowser.folderPath, fileName);
                    } catch (Exception exception) {
                        App.logger.error(exception, "Can't delete duplicateFiles");
                    }
                    index++;
                }
                break;
            }
            case 11: {
                ImportTask importTask = (ImportTask)first;
                ArrayList<SyncModelItem> arrayList2 = (ArrayList<SyncModelItem>) second;
                ChordPlayerHolder chordPlayerHolder4 = (ChordPlayerHolder)importTask.owner;
                MultiBuffer multiBuffer = (MultiBuffer)importTask.extra;
                try {
                    // An empty list, as judged by NullSafeCollections.isEmpty, writes only the
                    // songsCloudEmpty line and imports nothing.
                    if (!NullSafeCollections.isEmpty(arrayList2)) {
                        Iterator<SyncModelItem> it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            SyncModelItem syncItem = it2.next();
                            // Cancellation is checked before each item, so the current item
                            // finishes and every later item is skipped after the aborted note.
                            if (importTask.cancelled) {
                                multiBuffer.appendBreak();
                                multiBuffer.appendLine(App.getString(R.string.processingAborted));
                                // This break leaves only the while loop; control then reaches the
                                // break that ends the case.
                                break;
                            }
                            try {
                                // The item's title is posted as a case 12 task to the UI thread
                                // before the item is dispatched, so it shows while that item is
                                // processed.
                                String buildTitle = importTask.buildTitle(syncItem);
                                BaseActivity baseActivity4 = chordPlayerHolder4.activity;
                                ActivityHelper.runOnUiThreadSafely(baseActivity4, new BackgroundTask(12, importTask, buildTitle));
                                ChordPlayerHolder.dispatch(chordPlayerHolder4, syncItem);
                                String importResult = ChordPlayerHolder.describe(chordPlayerHolder4, syncItem);
                                multiBuffer.appendLine(importResult);
                                multiBuffer.appendBreak();
                            } catch (Exception exception2) {
                                multiBuffer.appendBreak();
                                StringBuilder stringBuilder2 = new StringBuilder();
                                stringBuilder2.append(App.getString(R.string.noFileToImport));
                                stringBuilder2.append(": Problems to sync '");
                                stringBuilder2.append(syncItem.name);
                                stringBuilder2.append("' because of: ");
                                stringBuilder2.append(exception2.getMessage());
                                multiBuffer.appendLine(stringBuilder2.toString());
                                multiBuffer.appendBreak();
                            }
                        }
                    } else {
                        multiBuffer.appendLine(App.getString(R.string.songsCloudEmpty));
                    }
                    break;
                } catch (Exception exception3) {
                    multiBuffer.appendBreak();
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(App.getString(R.string.noFileToImport));
                    stringBuilder3.append(": Problems to import file: ");
                    stringBuilder3.append(exception3.getMessage());
                    multiBuffer.appendLine(stringBuilder3.toString());
                }
                break;
            }
            case 12: {
                ImportTask importTask2 = (ImportTask)first;
                String title = (String)second;
                // The title is shown only while the task runs. It runs only if the
                // activity behind the weak reference is still alive.
                if (importTask2.running.get()) {
                    WeakReference activityRef = (WeakReference) importTask2.activityRef;
                    ActivityHelper.runOnUiThreadIfAlive(activityRef, new TaskRunner3(3, importTask2, title));
                }
                break;
            }
            case 13: {
                TunerNoteCC tunerNoteCC = (TunerNoteCC)first;
                NoteAnswerListener answerListener = (NoteAnswerListener)second;
                TunerInfo info = tunerNoteCC.detectedInfo;
                TimedCountdownTask quizTask = (TimedCountdownTask)answerListener;
                // Reads the amplitude and note of the last detected tuner info; only a positive
                // note with both a quiz and a question present is judged.
                int amplitude = info.getAmplitude();
                int note = info.note;
                if (note > 0 && quizTask.quiz != null && quizTask.question != null) {
                    App.logger.infoFormat("TunerInfo: %s amp(%d)", NoteNames.noteName(note), amplitude);
                    int answeredNote = info.note;
                    if (App.logger.isDebugEnabled()) {
                        App.logger.info("onAnswer: " + NoteNames.noteName(answeredNote));
                    }
                    // Only quizzes whose subject is a note take played notes as answers; other
                    // quizzes ignore the tuner here.
                    if (quizTask.quiz.isSubjectNote() && answeredNote > 0) {
                        Judgement right = Judgement.Right;
                        Judgement judgement = Judgement.Wrong;
                        QuizQuestion question = quizTask.question;
                        // judge only the expected note or a note that was not heard just before
                        if (answeredNote == (question != null ? ((Integer) question.getValue()).intValue() : -1)
                                || answeredNote != quizTask.lastAnsweredNote && answeredNote != quizTask.lastHeardNote) {
                            // The note is recorded as answered before judging, so the same note
                            // heard again is not judged twice unless it is the expected one.
                            quizTask.lastAnsweredNote = answeredNote;
                            // With correct octave required the exact note must match; otherwise
                            // only the NoteNames.pitchClass values of expected and played notes
                            // are compared.
                            boolean correctOctave = quizTask.quiz.isCorrectOctave();
                            QuizQuestion current = quizTask.question;
                            if (correctOctave) {
                                // A question that is not a NoteQuestion is logged and left judged
                                // Wrong, since judgement still holds its initial Wrong.
                                if (!(current instanceof NoteQuestion)) {
                                    App.logger.error("Error getJudgement: QuestionNote expected");
                                } else {
                                    // right starts as Right and judgement as Wrong; a mismatch
                                    // sets right to Wrong, and judgement then takes right's value,
                                    // so it ends Right only on a match.
                                    if (((NoteQuestion) current).getNote() != answeredNote) {
                                        right = judgement;
                                    }
                                    judgement = right;
                                }
                            } else {
                                if (NoteNames.pitchClass((Integer) current.getValue()) != NoteNames.pitchClass(answeredNote)) {
                                    right = judgement;
                                }
                                judgement = right;
                            }
                            quizTask.onFretAnswered(answeredNote, judgement);
                            // Clearing the question stops further judging until a new question is
                            // set, because the check above needs a non-null question.
                            quizTask.question = null;
                        }
                        // lastHeardNote follows every positive note of a note-subject quiz,
                        // whether it was judged or not.
                        if (quizTask.lastHeardNote != answeredNote) {
                            quizTask.lastHeardNote = answeredNote;
                        }
                    }
                }
                break;
            }
            case 14: {
                ViewActionHandler viewActionHandler = (ViewActionHandler)first;
                String infoMessage = (String)second;
                AppNavigator appNavigator5 = App.dialogs;
                // The handler's target must be a VideoPlayerCC; the message is shown as info on
                // that player's activity.
                BaseActivity baseActivity5 = ((VideoPlayerCC)viewActionHandler.target).activity;
                MessageType infoType = MessageType.Info;
                appNavigator5.getClass();
                DialogUtil.show(baseActivity5, infoMessage, false, infoType);
                break;
            }
            case 15: {
                WebView webView = (WebView)first;
                String htmlContent = (String)second;
                // Loads the HTML string as UTF-8 text/html against a fixed base URL, against which
                // relative references in the content resolve; no history URL is passed.
                webView.loadDataWithBaseURL("https://app.example/", htmlContent, "text/html; charset=utf-8", "utf-8", null);
                break;
            }
            case 16: {
                WifiP2pService wifiP2pService = (WifiP2pService)first;
                WifiP2pAction wifiP2pAction = (WifiP2pAction)second;
                PlayerBase playerBase = wifiP2pService.service;
                // A registered local service is removed with the action as its callback and the
                // field cleared; with none registered the action's onSuccess runs at once, so the
                // caller gets completion in both cases.
                if (playerBase != null) {
                    wifiP2pService.manager.removeLocalService(wifiP2pService.channel, playerBase.getServiceInfo(), wifiP2pAction);
                    wifiP2pService.service = null;
                } else {
                    wifiP2pAction.onSuccess();
                }
                break;
            }
            case 17: {
                String apiKey = "";
                ImportTask importTask3 = (ImportTask)first;
                String searchQuery = (String)second;
                ShowcaseAdapterHolder showcaseAdapterHolder2 = (ShowcaseAdapterHolder)importTask3.owner;
                // response stays null when any step below throws, and is stored anyway, so
                // importTask.data is null after a failed search.
                SearchListResponse response = null;
                try {
                    // Requests carry the app's package and certificate, as the API key's
                    // restriction asks; the client picks its endpoint (mTLS or not) itself.
                    String packageName = ((YouTubeSearchActivity) showcaseAdapterHolder2.primary).getPackageName();
                    YouTube youTube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                            request -> {
                                request.getHeaders().set("X-Android-Package", packageName);
                                request.getHeaders().set("X-Android-Cert", "CERT_FINGERPRINT_PLACEHOLDER");
                            })
                            .setApplicationName("braviTro")
                            .build();
                    YouTube.Search.List listRequest = youTube.search()
                            .list(CollectionUtil.listOf(new String[]{"id", "snippet"}));
                    try {
                        // If decoding throws, only the stack trace is printed and the request is
                        // still sent with apiKey left at its initial value.
                        apiKey = MediaTypes.decode("Kupvpddf4JG4rqdunBIhzRKcpukv6S1RIbAAtzuGnuzXUd72qiNI/c==");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listRequest.setKey(apiKey);
                    // Limits results to videos matching the query, in the region of the default
                    // locale's country.
                    listRequest.setType(CollectionUtil.listOf(new String[]{"video"}));
                    listRequest.setQ(searchQuery);
                    listRequest.setRegionCode(java.util.Locale.getDefault().getCountry());
                    response = listRequest.execute();
                } catch (Exception excSearch) {
                    App.logger.error(excSearch, "Couldn't get videos");
                }
                importTask3.data = response;
                break;
            }
        }
    }

}
