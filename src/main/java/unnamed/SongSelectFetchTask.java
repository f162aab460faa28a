/*
 * Runnable whose mode picks the action for a song number: 0 posts a tagged event, 1 fetches two
 * remote documents, and any other mode logs the number.
 */
package unnamed;

import de.ralribex.chords.util.JsonUtil;

public final class SongSelectFetchTask implements Runnable {
    public final int mode;
    public final String songNumber;

    /**
     * This form fixes mode 1, the remote fetch.
     */
    public SongSelectFetchTask( SongSearchWebClient client, String songNumber ) {
        this.mode = 1;
        this.songNumber = songNumber;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String songNumber = this.songNumber;
        switch (mode) {
            case 0:
                ThemeUtil.post( new TaggedValue( 50595, songNumber ) );
                return;
            case 1:
                // Each response body is passed to JsonUtil.applySettings in turn, the ChordPro one
                // first.
                JsonUtil.applySettings( UrlUtils.httpGetBody( "https://songselect.ccli.com/api/GetSongChordPro?songNumber=".concat( songNumber ) ) );
                JsonUtil.applySettings( UrlUtils.httpGetBody( "https://songselect.ccli.com/api/GetSongChordsHTML?songNumber=".concat( songNumber ) ) );
                return;
            default:
                App.logger.info( songNumber );
                return;
        }
    }

    public SongSelectFetchTask( String songNumber, int mode ) {
        this.mode = mode;
        this.songNumber = songNumber;
    }
}
