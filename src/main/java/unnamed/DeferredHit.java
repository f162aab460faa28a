package unnamed;

/**
 * The best partial hit of an auto search, kept until the search ends without an exact hit: it
 * puts the client back on that page and delivers it.
 */
public final class DeferredHit implements Runnable {
    public final SongSearchWebClient client;
    public final String url;
    public final int site;
    public final String html;
    public final Runnable delivery;

    public DeferredHit(SongSearchWebClient client, String url, int site, String html, Runnable delivery) {
        this.client = client;
        this.url = url;
        this.site = site;
        this.html = html;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        client.currentUrl = url;
        client.siteId = site;
        client.pageHtml = html;
        client.resultDelivered = true;
        delivery.run();
    }
}
