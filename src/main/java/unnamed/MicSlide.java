package unnamed;

import android.Manifest;
import android.os.Bundle;

import de.bravitro.droid.R;

/**
 * Intro slide that offers the microphone permission (the tuner and the analysers listen through
 * it). The permission is possible, not needed: the intro moves on without it.
 */
public class MicSlide extends IntroPage {

    public MicSlide() {
        Bundle arguments = new Bundle();
        arguments.putString("title", App.getString(R.string.intro_mic_title));
        arguments.putString("description", App.getString(R.string.intro_mic_description));
        arguments.putStringArray("needed_permission", null);
        arguments.putStringArray("possible_permission", new String[]{Manifest.permission.RECORD_AUDIO});
        setArguments(arguments);
    }
}
