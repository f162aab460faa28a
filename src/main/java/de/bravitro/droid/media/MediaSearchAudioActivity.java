/*
 * Sets up the shared search screen for audio: it passes 1 to the superclass and supplies the audio
 * navigation id, search hint and icon, with MediaTrimmer's audio extension list as the file types
 * to match.
 */
package de.bravitro.droid.media;

import de.bravitro.droid.R;

import unnamed.AbstractSearchActivity;
import unnamed.MediaTrimmer;

public class MediaSearchAudioActivity extends AbstractSearchActivity {

    public MediaSearchAudioActivity() {
        super(1);
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.nav_mediaSearchAudio;
    }

    @Override
    public final int getDefaultSearchTextResId() {
        return R.string.lookForMp3;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_audio;
    }

    @Override
    public final String[] getFileTypes() {
        return MediaTrimmer.audioExtensions;
    }

}
