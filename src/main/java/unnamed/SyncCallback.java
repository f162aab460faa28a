package unnamed;

/**
 * Runs once the live session of a song has its id and token (SongLiveController.resumeOrStart):
 * the song's current rendering is registered with the live server in the background (kind 5, the
 * only kind its caller uses).
 */
public final class SyncCallback implements Runnable {
    public final int kind;
    public final SongLiveController bar;

    public SyncCallback(int kind, SongLiveController bar) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public void run() {
        String html = bar.renderHtml();
        SongLiveController.lastHtml = html;
        SetListKeyMapper.runInBackground(bar.activity, new SongLoadRunnable(bar, bar.buildSongJson(html), 0));
    }
}
