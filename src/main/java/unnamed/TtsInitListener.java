package unnamed;

import android.speech.tts.TextToSpeech;

/**
 * Listener for Text-to-Speech (TTS) engine initialization events.
 * This class implements {@link TextToSpeech.OnInitListener} and handles
 * the initialization status of the TTS engine.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    /**
     * Reference to the TtsHolder that owns this listener.
     * Used to access the TextToSpeech instance.
     */
    public final TtsHolder owner;

    /**
     * Creates a new TtsInitListener with a reference to the owner.
     *
     * @param tts The TtsHolder that owns this listener and will be notified when TTS is ready
     */
    public TtsInitListener(TtsHolder tts) {
        owner = tts;
    }

    /**
     * Called when the TTS engine initialization is complete.
     * Attempts to set the language for the TTS engine and adds the owner
     * as UtteranceProgressListener.
     *
     * @param status The status of the initialization:
     *              - {@link TextToSpeech#SUCCESS} if initialized successfully
     *              - {@link TextToSpeech#ERROR} if initialization failed
     */
    @Override
    public void onInit(int status) {
        // Any status other than ERROR, including SUCCESS, goes on to configure the engine.
        if (status != TextToSpeech.ERROR) {
            final TextToSpeech speech = owner.textToSpeech;

            // The holder may not have stored its engine yet or may have released it; without this
            // check the calls below would throw.
            if (speech == null) {
                App.logger.warn("TextToSpeech: is null");
                return;
            }

            // LANG_MISSING_DATA and LANG_NOT_SUPPORTED are only logged; setup still continues with
            // the listener.
            int result = speech.setLanguage(LanguageUtils.getAppLocale());

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                App.logger.warn("TextToSpeech: Language not supported: " + LanguageUtils.getAppLocale());
            }

            // Re-reads owner.tts rather than using the checked local, so it depends on the field
            // still being set.
            owner.textToSpeech.setOnUtteranceProgressListener(owner);
        } else {
            App.logger.warn("TextToSpeech: Problems to init");
        }
    }
}
