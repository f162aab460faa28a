package unnamed;

import java.util.ArrayList;

/**
 * Work on a loaded song page: kind 10 shows a song parsed from it, kind 9 (in the background)
 * loads the best version listed on an overview page, or hands the page to the user when there is
 * none.
 */
public final class PageTask implements Runnable {
    public final SongSearchWebClient client;
    public final String html;
    public final LyricLayout song;
    public final String url;
    public final int kind;

    public PageTask(SongSearchWebClient client, String html, LyricLayout song, int kind) {
        this.client = client;
        this.html = html;
        this.song = song;
        this.url = null;
        this.kind = kind;
    }

    public PageTask(SongSearchWebClient client, String html, String url, int kind) {
        this.client = client;
        this.html = html;
        this.song = null;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ArrayList<String> texts = CollectionUtil.toArrayList(new String[]{song.text});
            String capo = song.capo > 0 ? String.valueOf(song.capo) : null;
            new SongTextsTask(client, texts, html, song.getTitle(), capo, song.key).run();
            return;
        }
        // an overview page: the best version is loaded, else the user picks one on the page
        if (!client.tryBestVersionUrl(html)) {
            ActivityHelper.runOnUiThreadSafely(client.activity, () -> {
                if (ObjectUtil.areEqual(client.currentUrl, url)) {
                    client.verificationNeeded = true;
                    client.setLoading(false);
                    client.activity.leaveSongView();
                }
            });
        }
    }
}
