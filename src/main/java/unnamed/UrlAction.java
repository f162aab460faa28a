package unnamed;

/**
 * Work on one URL of the song search: kind 1 puts it into the input line; kinds 3 and 4 (in the
 * background) load the page and parse it, and when no song is found show the page (3) or try the
 * next search result (4); kind 5, the fallback timer, offers the no-result dialog when the page
 * still gave no song.
 */
public final class UrlAction implements Runnable {
    public final SongSearchWebClient client;
    public final String url;
    public final int kind;

    public UrlAction(SongSearchWebClient client, String url, int kind) {
        this.client = client;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                client.activity.setInputText(url);
                return;
            case 3:
            case 4: {
                String html = UrlUtils.fetchPageWithRedirects(url);
                // a later navigation wins over this load
                if (!ObjectUtil.areEqual(client.currentUrl, url)) {
                    return;
                }
                client.parseHtml(html);
                if (client.resultDelivered) {
                    return;
                }
                ActivityHelper.runOnUiThreadSafely(client.activity, () -> {
                    if (client.resultDelivered || !ObjectUtil.areEqual(client.currentUrl, url)) {
                        return;
                    }
                    if (kind == 3) {
                        client.setLoading(false);
                        client.activity.renderHidden(url);
                    } else if (client.autoSearching) {
                        client.tryNextCandidate();
                    }
                });
                return;
            }
            default:
                if (!client.resultDelivered && ObjectUtil.areEqual(client.currentUrl, url)) {
                    client.showNoResultDialog();
                }
        }
    }
}
