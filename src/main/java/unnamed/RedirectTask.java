package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Resolves a search engine's redirect link in the background to the page it leads to, and goes
 * on with that page, or with the next result when it leads to no song page. A result for an
 * outdated candidate list is dropped.
 */
public final class RedirectTask implements Runnable {
    public final SongSearchWebClient client;
    public final String link;
    public final ArrayList candidates;
    public final int index;

    public RedirectTask(SongSearchWebClient client, String link, ArrayList candidates, int index) {
        this.client = client;
        this.link = link;
        this.candidates = candidates;
        this.index = index;
    }

    @Override
    public void run() {
        String target = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(link).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.getResponseCode();
            target = conn.getHeaderField("Location");
        } catch (IOException e) {
            App.logger.warn("Redirect not resolved: " + link);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final String resolved = target;
        ActivityHelper.runOnUiThreadSafely(client.activity, () -> {
            if (!client.autoSearching || client.candidateLinks != candidates || client.candidateIndex - 1 != index) {
                return;
            }
            if (resolved != null && SongSearchWebClient.isSongUrl(resolved)) {
                client.tryCandidateUrl(resolved);
            } else {
                client.tryNextCandidate();
            }
        });
    }
}
