package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** Gives the feedback of a {@link UiEffect}. */
public final class UiEffects {

    private UiEffects() {
    }

    /** SWITCH plays the system's key click sound effect. */
    public static void perform(Context context, UiEffect effect) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && effect == UiEffect.SWITCH) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
