/*
 * Handles song lookups and link clicks for a ChordSheetActivity. accept finds the song named by
 * the first array element in the favorite store's note table and rebuilds the chord sheet from its
 * ChordPro text. onLinkClicked decodes the text after a fixed prefix and either shows chord info
 * or selects a scale and opens ScaleActivity.
 */
package unnamed;

import android.widget.TextView;

import de.bravitro.droid.scale.ScaleActivity;

import java.util.regex.Pattern;

public final class ScaleLinkHandler implements ArrayConsumer, LinkClickListener {

    public final ChordSheetActivity host;

    public ScaleLinkHandler(ChordSheetActivity host) {
        this.host = host;
    }

    @Override
    public final void accept(Object[] objArr) {
        // Only element 0 is read; a blank name or an unknown song changes nothing.
        String[] strArr = (String[]) objArr;
        if (StringUtils.isNotBlank(strArr[0])) {
            Song findSong = App.favoriteStore.getNoteTable().findSong(strArr[0]);
            if (findSong != null) {
                host.buildChordSheet(strArr[0], findSong.chordProText);
            }
        }
    }

    @Override
    public final boolean onLinkClicked(TextView textView, String str) {
        ChordSheetActivity activity = host;
        BaseActivity activity2 = activity.activity;
        if (StringUtils.isNotBlank(str)) {
            ChordInstance chordInstance = null;
            if (str.startsWith("")) {
                Pattern pattern = HtmlEscape.pattern;
                // The first 5 characters are the prefix, and the rest is URL-decoded as the chord
                // name.
                String decodeUrl = UrlUtils.decodeUrl(str.substring(5));
                SongTitleProvider songState = activity.songState;
                // Without song state or a decoded name, chordInstance stays null and
                // onChordClicked is still called with null.
                if (songState != null) {
                    Song song = (Song) songState.song;
                    if (decodeUrl != null) {
                        chordInstance = song.findChordInstance(decodeUrl);
                    }
                }
                ChordInfoHtml.onChordClicked(activity2, chordInstance);
                return true;
            } else if (str.startsWith("")) {
                Pattern pattern2 = HtmlEscape.pattern;
                Scale findScale = TextFormatter.findScale(UrlUtils.decodeUrl(str.substring(6)));
                App.dialogs.getClass();
                // The scale is set as current before ScaleActivity is started.
                AppModels.getScale().setCurrentScale(findScale);
                AppNavigator.startActivitySafely(activity2, ScaleActivity.class, null);
                return true;
            }
        }
        // Returns false for a blank link, reporting it as not handled.
        return false;
    }

}
