package unnamed;

import android.content.Intent;

import de.bravitro.droid.media.MediaSearchAudioActivity;
import de.bravitro.droid.media.MediaSearchVideoActivity;

/**
 * Opens the device media search once the storage permission is granted: kind 0 searches videos
 * (result under request code 1120), kind 1 audio files (request code 1030), starting from the
 * last search text, under the search's own title (its extras replace the default one). The chosen
 * file comes back as "selectedMedia".
 */
public final class ActivityIntentLauncher implements Runnable {
    public final BaseActivity activity;
    public final String searchText;
    public final int kind;

    public ActivityIntentLauncher(BaseActivity activity, String searchText, int kind) {
        this.activity = activity;
        this.searchText = searchText;
        this.kind = kind;
    }

    /** Kind 2: opens the address in the browser (the song live page, ActionRunnable4 code 10). */
    public ActivityIntentLauncher(BaseActivity activity, String url) {
        this(activity, url, 2);
    }

    @Override
    public void run() {
        if (kind == 2) {
            AppNavigator.openUrl(activity, searchText);
            return;
        }
        Intent intent = new Intent(activity, kind == 0 ? MediaSearchVideoActivity.class : MediaSearchAudioActivity.class);
        intent.putExtra("lastSearchText", searchText);
        intent.putExtra("searchTextResId", kind == 0 ? de.bravitro.droid.R.string.youtubeDescription : de.bravitro.droid.R.string.lookForMp3);
        activity.startActivityForResult(intent, kind == 0 ? 1120 : 1030);
    }
}
