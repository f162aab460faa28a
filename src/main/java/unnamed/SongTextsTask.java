package unnamed;

import java.util.ArrayList;

/**
 * Shows the song texts found on a page, with the title, capo and key read from it, on the UI
 * thread.
 */
public final class SongTextsTask implements Runnable {
    public final SongSearchWebClient client;
    public final ArrayList<String> texts;
    public final String html;
    public final String title;
    public final String capo;
    public final String key;

    public SongTextsTask(SongSearchWebClient client, ArrayList<String> texts, String html, String title,
            String capo, String key) {
        this.client = client;
        this.texts = texts;
        this.html = html;
        this.title = title;
        this.capo = capo;
        this.key = key;
    }

    @Override
    public void run() {
        ActivityHelper.runOnUiThreadSafely(client.activity,
                () -> client.showSongTexts(texts, html, title, capo, key));
    }
}
