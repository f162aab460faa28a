package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * The notepad's text-to-speech engine: created when the screen resumes, stopped when it pauses
 * and released when it ends. When speech starts or ends the note list is redrawn, so the row of
 * the spoken note switches between its play and stop icons.
 */
public final class TtsHolder extends UtteranceProgressListener implements ScreenLifecycleListener {

    public BaseActivity activity;

    /** the note list whose rows show the speaking state; null once another holder took it over */
    public NoteListAdapter adapter;

    public TextToSpeech textToSpeech;

    public boolean isSpeaking() {
        return textToSpeech != null && textToSpeech.isSpeaking();
    }

    @Override
    public void onResume() {
        if (textToSpeech == null && activity != null) {
            textToSpeech = new TextToSpeech(activity, new TtsInitListener(this));
        }
    }

    @Override
    public void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    public void onStart(String utteranceId) {
        refreshList();
    }

    @Override
    public void onDone(String utteranceId) {
        refreshList();
    }

    @Override
    public void onError(String utteranceId) {
        App.logger.warn("TextToSpeech: error speaking " + utteranceId);
        refreshList();
    }

    /** Speech events come on the engine's thread; the list is redrawn on the UI thread. */
    private void refreshList() {
        BaseActivity activity = this.activity;
        NoteListAdapter adapter = this.adapter;
        if (activity != null && adapter != null) {
            activity.runOnUiThread(adapter::notifyDataSetChanged);
        }
    }
}
