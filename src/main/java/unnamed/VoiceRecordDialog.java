/*
 * Prompt dialog that records microphone audio into a uniquely named file under outputDir and hands
 * the file to the notepad as a new note. The tri-state recording field drives the flow: null means
 * not started, so a click starts; TRUE or FALSE means a click stops. The first positive click
 * starts recording and keeps the dialog open; a later one stops, adds the note, saves the quality
 * switch and closes. outputDir, handler and timerTask must be set before show and startRecording,
 * which dereference them.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.chords.notepad.model.Note;
import de.ralribex.droid.widget.SwitchCC;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.notepad.VisualizerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VoiceRecordDialog extends PromptDialog implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    /**
     * Suffix appended to the default file name. Locale.ENGLISH keeps the digits ASCII whatever the
     * device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
    public LinearLayout recordLayout;

    public File outputDir;

    public EditText nameField;
    public SwitchCC recordSwitch;

    public ImageView micButton;
    public TextView statusView;

    public VisualizerView visualizer;

    /**
     * An instance of MediaRecorder used to record audio. Check the Android
     * documentation for more details on how to use this class
     */
    public MediaRecorder mediaRecorder;

    /**
     * Null before the first recording (again after a failed start), TRUE while recording, FALSE once stopped
     */
    public Boolean recording;

    /**
     * Task posted to the handler while audio is being recorded.
     */
    public TaskRunner4 timerTask;
    public Handler handler;

    public MultiRoleHolder notepadCallback;
    public File outputFile;

    public VoiceRecordDialog(BaseActivity activity, String title, int[] additionalColors) {
        super(activity, title, additionalColors);
    }

    /**
     * A blank name shows a toast and returns false; both click handlers then stop before touching
     * the recorder.
     */
    public final boolean validateName() {
        String text = nameField.getEditableText().toString();
        boolean isNameValid = !StringUtils.isBlank(text);
        if (!isNameValid) {
            App.dialogs.showToast(getContext(), MessageType.Info, R.string.errorNameNotEmpty);
        }
        return isNameValid;
    }

    /**
     * The extension follows the recorder format: MPEG-4 gives .mp4, 3GP gives .3gp, and any other
     * format is logged and falls back to .3gp. The chosen file is also stored in outputFile, which
     * handlePositiveClick later passes to the note.
     */
    public final String getOutputPath(int format) {
        String extension;
        if (MediaRecorder.OutputFormat.MPEG_4 == format) {
            extension = ".mp4";
        } else if (MediaRecorder.OutputFormat.THREE_GPP == format) {
            extension = ".3gp";
        } else {
            App.logger.error("Error getAudioExtension: unsupported audio output format");
            extension = ".3gp";
        }

        String absolutePath = outputDir.getAbsolutePath();

        String nameOrBlank = nameField.getEditableText().toString();
        if (StringUtils.isBlank(nameOrBlank)) {
            // A blank field falls back to the blank string resource, so the file still gets a
            // name.
            nameOrBlank = App.getString(R.string.blank);
        }

        // The directory is created before probing, so the exists checks run against a real folder.
        FileUtils.ensureDirectory(absolutePath);
        String filePath = nameOrBlank + extension;
        File tmpFile;

        int index = 0;
        // Tries name+ext first, then name0, name1 and so on until a free name is found. Example:
        // if Take.mp4 and Take0.mp4 exist, Take1.mp4 is used.
        do {
            tmpFile = new File(absolutePath, filePath);
            filePath = nameOrBlank + index++ + extension;
        } while (tmpFile.exists());

        outputFile = tmpFile;

        filePath = tmpFile.getAbsolutePath();
        return filePath;
    }

    public final void startRecording() {
        // Set before the attempt so updateButtons shows recording after a successful start; the
        // catch resets it to null so the next click tries to start again.
        recording = true;

        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.setOnErrorListener(this);
            // MediaRecorder needs the source before the output format, the encoder after the
            // format, and the output file before prepare; other orders throw
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            int samplingRate;
            int encodingBitRate;
            int outputFormat;
            int audioEncoder;
            // Checked switch: 44.1 kHz AAC in MPEG-4 at 96 kbps. Unchecked: 8 kHz AMR-NB in 3GP at
            // 12.2 kbps.
            if (recordSwitch.switchView.isChecked()) {
                samplingRate = 44100;
                encodingBitRate = 96000;
                outputFormat = MediaRecorder.OutputFormat.MPEG_4;
                audioEncoder = MediaRecorder.AudioEncoder.AAC;
            } else {
                samplingRate = 8000;
                encodingBitRate = 12200;
                outputFormat = MediaRecorder.OutputFormat.THREE_GPP;
                audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
            }
            mediaRecorder.setAudioSamplingRate(samplingRate);
            mediaRecorder.setAudioEncodingBitRate(encodingBitRate);
            mediaRecorder.setOutputFormat(outputFormat);
            mediaRecorder.setAudioEncoder(audioEncoder);
            mediaRecorder.setOutputFile(getOutputPath(outputFormat));
            mediaRecorder.prepare();
            mediaRecorder.start();

            // The timer task is posted only after start succeeded, and the positive button then
            // reads Stop.
            handler.post(timerTask);
            positiveButton.setText(R.string.stop);
        } catch (Exception e) {
            recording = null;
            App.logger.error("Could not startRecording");
            App.logger.exception(e);
            // The failed recorder is released here, since stopRecording is only reached once a
            // recording runs.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public final void stopRecording() {
        // recording becomes FALSE even when no recorder exists, so updateButtons shows the
        // click-to-record hint afterwards.
        recording = false;

        try {
            if (mediaRecorder != null) {
                // The timer is removed and the visualizer's amplitudes cleared before stopping, so
                // no tick runs against a released recorder.
                handler.removeCallbacks(timerTask);
                visualizer.amplitudes.clear();
                try {
                    mediaRecorder.stop();
                } finally {
                    // Also when stop throws (stopped right after start, before any data), so the
                    // recorder and the microphone are let go.
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }
        } catch (Exception e) {
            // Stop failures are only logged; callers such as dismiss and the click handlers carry
            // on.
            App.logger.errorWithCause(e, "Could not stopRecording");
        }
    }

    public final void updateButtons() {
        // TRUE gives an accent-tinted mic and a recording status. FALSE gives a text-colored mic
        // with the click-to-record hint. null gives a text-colored mic with the status hidden.
        boolean isRecording = recording == Boolean.TRUE;
        if (isRecording) {
            ThemeDrawables theme = App.settingsStore;
            DrawableCache drawableHelper = theme.cache;
            int color = ThemeDrawables.getThemeColor(theme.context, R.attr.colorAccent);
            Bitmap bitmap = BitmapFactory.decodeResource(((BaseActivity) drawableHelper.activity).getResources(), R.drawable.ic_mic);
            micButton.setImageDrawable(DrawableCache.tintBitmap((BaseActivity) drawableHelper.activity, bitmap, color));
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAccent));
            statusView.setText(R.string.recording);
        } else {
            ThemeDrawables theme = App.settingsStore;
            DrawableCache drawableHelper = theme.cache;
            int color = ThemeDrawables.getThemeColor(theme.context, R.attr.colorText);
            Bitmap bitmap = BitmapFactory.decodeResource(((BaseActivity) drawableHelper.activity).getResources(), R.drawable.ic_mic);
            micButton.setImageDrawable(DrawableCache.tintBitmap((BaseActivity) drawableHelper.activity, bitmap, color));
            if (recording == Boolean.FALSE) {
                statusView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorText));
                statusView.setText(R.string.clickToRecord);
            } else {
                statusView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void dismiss() {
        // An active recording is stopped first so the recorder and microphone are released before
        // the dialog closes.
        if (mediaRecorder != null && recording == Boolean.TRUE) {
            stopRecording();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The mic icon and the status text both toggle recording; every view, these included, is
        // then passed to the base dialog's click handling.
        if (view == micButton || view == statusView) {
            boolean isNameValid = validateName();
            if (isNameValid) {
                App.dialogs.hideKeyboard(getContext(), nameField);
                App.logger.debug("handleMicrophone");
                if (recording == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
                updateButtons();
            }
        }
        super.onClick(view);
    }

    @Override
    public void handlePositiveClick(View view) {
        boolean isNameValid = validateName();
        if (!isNameValid) {
            return;
        }

        // First press starts recording and leaves the dialog open; later presses stop and deliver
        // the file.
        if (recording == null) {
            startRecording();
            updateButtons();
        } else {
            stopRecording();

            MultiRoleHolder roleHolder = notepadCallback;
            if (roleHolder != null) {
                String name = nameField.getEditableText().toString();
                if (StringUtils.isBlank(name)) {
                    name = App.getString(R.string.blank);
                }
                String outputFilePath = outputFile.getAbsolutePath();
                NotepadActivity notepad = (NotepadActivity) roleHolder.target;
                // The adapter's note list is refreshed from the model before addNewNote, so the
                // new note is added to the current list and then becomes the selected note that
                // gets the name and audio path.
                notepad.adapter.notes = AppModels.getNotepad().getNotepad().getNotes();
                notepad.addNewNote();
                Note note = notepad.adapter.getSelectedNote();
                note.setText(name);
                note.setAudio(outputFilePath);
                // The new file's path is passed to scanMediaFiles.
                PdfLoader.scanMediaFiles(notepad, CollectionUtil.asList(new String[]{outputFilePath}), null);
                notepad.updateUI();
            }

            // save switch
            SettingsStore settings = AppModels.appModel;
            // The quality switch is kept in the settings field rateHintAsked, the same field
            // setupExtra reads for the switch's starting state.
            settings.rateHintAsked = recordSwitch.switchView.isChecked();
            settings.save(null);

            // The base dialog's positive handling runs only on this stop path.
            super.handlePositiveClick(view);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Only the unknown-error code shows a warning and stops; other codes are just logged.
        if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
            DialogUtil.show(activity, "MEDIA_RECORDER_ERROR_UNKNOWN", false, MessageType.Warning);
            stopRecording();
        } else {
            App.logger.debug("onInfo " + what);
        }
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        BaseActivity context = activity;
        // Reaching the maximum duration or file size shows a toast and stops the recorder; other
        // info codes are only logged.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            App.dialogs.showToast(context, MessageType.Warning, R.string.maxDurationReached);
            stopRecording();
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            App.dialogs.showToast(context, MessageType.Warning, R.string.maxFilesizeReached);
            stopRecording();
        } else {
            App.logger.debug("onInfo " + what);
        }
    }

    @Override
    public void setupExtra(LinearLayout linearLayout) {
        recordLayout = (LinearLayout) inflater.inflate(R.layout.record, null);
        recordLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout.addView(recordLayout);

        nameField = recordLayout.findViewById(R.id.name);
        // Names are capped at 30 characters and filtered by FileNameFilter, since the text becomes
        // the file name in getOutputPath.
        nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), new FileNameFilter()});
        String name = activity.getString(R.string.record);
        String timeStamp = dateFormat.format(new Date());
        name += timeStamp;
        nameField.setText(name);
        // The default name is the record string plus a timestamp, fully selected so that typing
        // replaces it.
        nameField.setSelection(0, name.length());

        recordSwitch = recordLayout.findViewById(R.id.recordSwitch);
        recordSwitch.setOffText(activity.getString(R.string.standard));
        recordSwitch.setOnText(activity.getString(R.string.highQuality));
        recordSwitch.setTextSize(SizeMode.Medium);
        // Starts from the stored quality choice that handlePositiveClick saves.
        recordSwitch.setChecked(AppModels.appModel.rateHintAsked);

        visualizer = recordLayout.findViewById(R.id.visualizer);
        visualizer.setColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAccent));

        micButton = recordLayout.findViewById(R.id.recordIcon);
        micButton.setOnClickListener(this);
        micButton.setClickable(true);
        micButton.setFocusable(true);

        statusView = recordLayout.findViewById(R.id.status);
        statusView.setOnClickListener(this);

        // Sets the mic and status to match the current recording state as soon as the views exist.
        updateButtons();
    }

    @Override
    public void show() {
        setOnShowListener(new VoiceRecordShowListener(this));
        BaseActivity activity = this.activity;

        // Write access to the output folder is checked before showing. Without it a toast appears
        // and the dialog is never shown.
        String outDirPath = outputDir.getAbsolutePath();
        if (outDirPath != null) {
            boolean canWriteToFolder = FileUtils.canWrite(activity, outDirPath);
            if (!canWriteToFolder) {
                App.dialogs.showToast(activity, MessageType.Info, R.string.errorAccessFile);
                return;
            }
        }
        super.show();
    }

}
