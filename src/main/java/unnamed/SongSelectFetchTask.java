package unnamed;

import de.ralribex.chords.util.JsonUtil;

public final class SongSelectFetchTask implements Runnable {
    public final int mode;
    public final String songNumber;

    /**
     * The client argument is not stored; this constructor always sets mode 1, the fetch.
     */
    public SongSelectFetchTask( SongSearchWebClient client, String str ) {
        this.mode = 1;
        this.songNumber = str;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String str = this.songNumber;
        // Mode 0 posts the number as a tagged value, mode 1 fetches both the ChordPro and the HTML
        // form, and any other mode only logs it.
        switch (i) {
            case 0:
                ThemeUtil.post( new TaggedValue( 50595, str ) );
                return;
            case 1:
                // This does blocking HTTP, so it must run off the main thread.
                JsonUtil.applySettings( TextUtils2.httpGetBody( "https://songselect.ccli.com/api/GetSongChordPro?songNumber=".concat( str ) ) );
                JsonUtil.applySettings( TextUtils2.httpGetBody( "https://songselect.ccli.com/api/GetSongChordsHTML?songNumber=".concat( str ) ) );
                return;
            default:
                App.logger.info( str );
                return;
        }
    }

    public SongSelectFetchTask( String str, int i ) {
        this.mode = i;
        this.songNumber = str;
    }
}
