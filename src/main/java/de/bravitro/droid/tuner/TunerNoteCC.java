package de.bravitro.droid.tuner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.AppModels;
import unnamed.App;
import unnamed.AudioBuffer;
import unnamed.AudioRecorder;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.CallbackHandler;
import unnamed.FrequencyFilter;
import unnamed.NoteNames;
import unnamed.Refreshable;
import unnamed.Strings2;
import unnamed.ThemeUtil;
import unnamed.ThresholdSource;
import unnamed.ToggleClickListener;
import unnamed.TunerInfo;
import unnamed.NoteAnswerListener;
import unnamed.TunerNoteRunnable;

/**
 * Embeds a compact tuner with a microphone toggle. Audio buffers reach setListener, which updates
 * detectedInfo, drops silent or too-quiet input, then posts the optional answer listener callback
 * and a redraw to the main thread. updateDisplay draws detectedInfo only while listening with a
 * recorder, otherwise the blank idleInfo. Hosts configure the filter, threshold source and
 * listener through the setters, and refresh shows the microphone icon only when a threshold source
 * is set.
 */
public class TunerNoteCC extends RelativeLayout implements Refreshable, CallbackHandler {

    public static final int NO_VALUE = 0;

    /**
     * The constructor casts the context, so this view can only be inflated inside a BaseActivity.
     */
    public final BaseActivity activity;

    /**
     * Bound to the main looper so posted callbacks and redraws run on the UI thread, whatever
     * thread delivers the buffers.
     */
    public final Handler handler;

    public final TunerInfo detectedInfo;

    /**
     * Drawn whenever not listening, so the view shows an empty tuner rather than the last
     * detection.
     */
    public final TunerInfo idleInfo;

    public final TunerNoteRunnable refreshRunnable;

    public AudioRecorder audioListener;

    /**
     * Used only to log an info line when the detected pitch changes; it starts at 0.
     */
    public int lastDetectedNote;

    public boolean listening;

    public TextView messageText;

    public TunerView tunerView;

    public ImageView microphoneIcon;

    public NoteAnswerListener tunerListener;

    public ThresholdSource thresholdSource;

    public TunerNoteCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        handler = new Handler(Looper.getMainLooper());
        detectedInfo = new TunerInfo();
        idleInfo = new TunerInfo();
        refreshRunnable = new TunerNoteRunnable(this, 0);
    }

    @Override
    public final void setListener(AudioBuffer _audioBuffer) {
        if (_audioBuffer == null) {
            return;
        }
        detectedInfo.update(_audioBuffer);

        if (detectedInfo.frequency <= 0) {
            return;
        }
        if (thresholdSource != null) {
            int amp = detectedInfo.getAmplitude();
            // ignore input below the configured microphone threshold
            if (amp < AppModels.getTuner().repeatRate) {
                return;
            }
        }

        if (tunerListener != null) {
            if (App.logger.isDebugEnabled() && detectedInfo != null
                && detectedInfo.frequency > 0) {
                String noteName = NoteNames.getNoteName(detectedInfo.pitch);
                App.logger.debug(Strings2.concat("Tuner detected: ", noteName));
                // The debug line is written for every detection, the info line only when the pitch
                // differs from the previous one.
                if (lastDetectedNote != detectedInfo.pitch) {
                    lastDetectedNote = detectedInfo.pitch;
                    App.logger.infoFormat(
                        "Tuner detected '%s' with amplitude %d",
                        noteName, detectedInfo.getAmplitude());
                }
            }
            handler.post(new BackgroundTask(13, this, tunerListener));
        }
        // The redraw is posted even when no listener is set.
        handler.post(refreshRunnable);
    }

    @Override
    public final void onResume() {
    }

    public final void onStart() {
    }

    @Override
    public final void onStop() {
        if (audioListener != null) {
            audioListener.stopRecording();
            audioListener = null;
        }
        listening = false;
        updateDisplay();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Activity hostActivity = (Activity) getContext();
        LayoutInflater layoutInflater = hostActivity.getLayoutInflater();
        // Inflation must precede the findViewById calls below, which look inside the inflated
        // layout.
        layoutInflater.inflate(R.layout.tuner_note_cc, this);

        microphoneIcon = (ImageView) findViewById(R.id.menu_microphone);
        // Chooses the icon tint attribute for the current theme.
        int iconColor = ThemeUtil.isDarkTheme() ? R.attr.menuIconDarkColor : R.attr.menuIconColor;
        microphoneIcon.setImageDrawable(App.settingsStore.getTintedDrawable(R.drawable.macro_microphone,
            iconColor));
        microphoneIcon.setOnClickListener(view -> toggleListening());

        messageText = (TextView) findViewById(R.id.tuner_text);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        tunerView = (TunerView) findViewById(R.id.tuner_view);

        updateDisplay();
    }

    /**
     * The microphone toggle: stops listening, or starts it (TunerNoteRunnable mode 1) once recording
     * is allowed.
     */
    public final void toggleListening() {
        if (listening) {
            onStop();
        } else {
            activity.requestPermissionWithRationale(205, "android.permission.RECORD_AUDIO", 2131822242,
                new TunerNoteRunnable(this, 1), null);
        }
    }

    @Override
    public final void onUpdate() {

    }

    @Override
    public final void refresh() {
        microphoneIcon.setVisibility(thresholdSource != null ? View.VISIBLE
            : View.GONE);
        updateDisplay();
    }

    public void setAverageBuilder(FrequencyFilter averageBuilder) {
        // Installs the filter on detectedInfo only; idleInfo is left without one.
        detectedInfo.averageFilter = averageBuilder;
    }

    public void setMicrophoneThresholdSource(ThresholdSource _thresholdSource) {
        thresholdSource = _thresholdSource;
    }

    public void setTunerListener(NoteAnswerListener _tunerListener) {
        tunerListener = _tunerListener;
    }

    public final void updateDisplay() {
        TunerInfo listenerInfo;
        // Both checks are needed: the flag alone can be true before a recorder exists.
        if (listening && audioListener != null) {
            listenerInfo = detectedInfo;
        } else {
            listenerInfo = idleInfo;
        }

        try {
            int color = listenerInfo.getColor();
            tunerView.setTunerInfo(listenerInfo);
            tunerView.postInvalidate();

            // 20 Hz is the same sound threshold the full tuner screen uses.
            if (listenerInfo.frequency > 20) {
                messageText.setTextColor(color);
                messageText.setText(Html.fromHtml(listenerInfo.infoHtml, App.chordEngine,
                    null));
            } else {
                messageText.setText("");
            }
        } catch (Exception e) {
            App.logger.logException(e);
        }
    }

}
