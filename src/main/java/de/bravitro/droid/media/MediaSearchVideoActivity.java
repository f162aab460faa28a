/*
 * Sets up the shared search screen for video in the same way as the audio screen: it passes 4 to
 * the superclass and supplies VideoMimeTypes as the file types, along with the video navigation
 * id, hint and icon.
 */
package de.bravitro.droid.media;

import de.bravitro.droid.R;

import unnamed.AbstractSearchActivity;
import unnamed.VideoMimeTypes;

public class MediaSearchVideoActivity extends AbstractSearchActivity {

    public MediaSearchVideoActivity() {
        super(4);
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.nav_mediaSearchVideo;
    }

    @Override
    public final int getDefaultSearchTextResId() {
        return R.string.youtubeDescription;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_video;
    }

    @Override
    public final String[] getFileTypes() {
        return VideoMimeTypes.mimeTypes;
    }

}
