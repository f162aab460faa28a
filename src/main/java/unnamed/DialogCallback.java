package unnamed;

import android.view.View;

import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.word.WordFinderCC;

/**
 * A dialog button's click, one class for several dialogs; kind picks the branch and target must be
 * of the type that branch casts to:
 * 1 the song writer player's time signature choice (PlayerFragment): a changed time signature goes
 * into the song and its tag;
 * 4 the word finder's question about a search text with spaces (WordFinderCC): OK searches for the
 * first word only;
 * 16 the song screen's question whether to rebuild the song's fingerings (SongActivity): OK
 * rebuilds them from the song's chords and stores the song when they changed;
 * 17, 18 the Reset button of the song screen's number and duration dialogs for a directive
 * (NumberSliderDialog): hands the dialog's lowest value to its listener.
 */
public final class DialogCallback implements View.OnClickListener, ValueChangeListener {

    public final int kind;

    public final Object target;

    public DialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValueChanged(String oldValue, String newValue) {
        PlayerFragment fragment = (PlayerFragment) target;
        Song song = fragment.song;
        if (song != null && !ObjectUtil.equals(song.timeSignature, newValue)) {
            song.timeSignature = newValue;
            song.setTagValue("time", newValue);
        }
        fragment.host.updateUI();
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                WordFinderCC finder = (WordFinderCC) target;
                String text = finder.searchField.getText().toString().trim();
                String[] words = text.split("\\s+");
                if (words.length > 1) {
                    finder.searchField.setText(words[0]);
                    finder.search();
                }
                return;
            }
            case 16: {
                SongActivity activity = (SongActivity) target;
                if (activity.songBridge.rebuildAndCompare(activity.song)) {
                    activity.saveSong();
                }
                activity.refreshContent();
                return;
            }
            default: {
                NumberSliderDialog dialog = (NumberSliderDialog) target;
                dialog.value = dialog.minValue;
                if (dialog.sliderListener != null) {
                    dialog.sliderListener.onProgress(Math.round(dialog.minValue));
                }
                return;
            }
        }
    }
}
