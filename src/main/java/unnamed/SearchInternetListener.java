/*
 * Callback object for the song internet search activity, serving three roles. onTextLoaded hands
 * loaded text to the activity's web client for parsing. get answers one of four yes/no questions
 * about the activity, chosen by mode. onResult starts a new search with a chosen string. mode is
 * fixed at construction, so each instance answers one question.
 */
package unnamed;

import de.bravitro.droid.song.search.SongSearchInternetActivity;

import java.io.Serializable;

public final class SearchInternetListener implements Describable, TuningListener, BooleanSupplier {

    public final SongSearchInternetActivity activity;
    /**
     * Picks the condition get checks: 0, 1 or 2, with any other value taking the last case.
     */
    public final int mode;

    public SearchInternetListener(SongSearchInternetActivity songSearchInternetActivity, int mode) {
        this.mode = mode;
        this.activity = songSearchInternetActivity;
    }

    @Override
    public final void onTextLoaded(String text) {
        SongSearchWebClient songSearchWebClient = activity.webClient;
        // Sets the site id and clears resultDelivered before parsePres runs, so parsing starts
        // from this state.
        songSearchWebClient.siteId = 30;
        songSearchWebClient.resultDelivered = false;
        songSearchWebClient.parsePres(text);
    }

    @Override
    public final boolean get() {
        SongSearchInternetActivity songSearchInternetActivity;
        boolean z = false;
        // Mode 0 is true when song text exists and mode 1 is its negation. Mode 2 is true when
        // song text exists or pageUrl is not blank. Any other mode is true only when song text
        // exists and the web client has more candidates.
        switch (mode) {
            case 0:
                int i = SongSearchInternetActivity.DEFAULT_ID;
                return this.activity.hasSongText();
            case 1:
                int i2 = SongSearchInternetActivity.DEFAULT_ID;
                return !this.activity.hasSongText();
            case 2:
                i2 = SongSearchInternetActivity.DEFAULT_ID;
                songSearchInternetActivity = this.activity;
                if (!songSearchInternetActivity.hasSongText() && !StringUtils.isNotBlank(songSearchInternetActivity.pageUrl)) {
                    return z;
                }
                return true;
            default:
                i2 = SongSearchInternetActivity.DEFAULT_ID;
                songSearchInternetActivity = this.activity;
                if (songSearchInternetActivity.hasSongText() && songSearchInternetActivity.webClient.hasMoreCandidates()) {
                    return true;
                }
                return z;
        }
    }

    @Override
    public final void onResult(Serializable serializable) {
        String chosen = (String) serializable;
        SongSearchInternetActivity songSearchInternetActivity = this.activity;
        // Sets ignoreResume, focuses the search input and hides the keyboard, then replaces the
        // input with the chosen string and searches from it.
        songSearchInternetActivity.ignoreResume = true;
        songSearchInternetActivity.searchInput.requestFocus();
        App.dialogs.getClass();
        AppNavigator.hideKeyboard(songSearchInternetActivity, songSearchInternetActivity.searchInput);
        this.activity.setInputText(chosen);
        this.activity.searchFromInput();
    }
}
