package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes WebView link clicks by mode: mode 0 expects the owner to be a ShopPageDialog, every other
 * mode expects a WebViewDialog. A mismatched owner fails with a ClassCastException on the first
 * click.
 */
public final class UrlOverrideClient extends WebViewClient {

    public final int mode;
    public final UrlHost owner;
    public final BaseActivity launcher;

    public UrlOverrideClient(UrlHost owner, BaseActivity launcher, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.launcher = launcher;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true tells the WebView the URL was handled here and must not be loaded in
        // place.
        boolean handled = true;
        switch (this.mode) {
            case 0:
                ShopPageDialog shop = (ShopPageDialog) this.owner;
                Context context = shop.context;
                // Links of the shop's own "scshop:" scheme
                if (StringUtils.isNotBlank(url) && url.startsWith("scshop:")) {
                    String str = url.substring("scshop:".length());
                    if ("back".equals(str)) {
                        shop.onBackPressed();
                        // Returns true, so after going back the WebView does not load the
                        // "scshop:back" URL itself.
                        return true;
                    } else if (str.startsWith("compar")) shop.showPage(App.playerService.getFeatureTableHtml(false, (String[]) null));
                    else if (str.startsWith("bravitro_")) {
                        // A "bravitro_" suffix never starts with http, so this branch cannot be
                        // taken and the suffix is always used as a product id.
                        if (str.startsWith("http://") || str.startsWith("https://")) {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                        } else {
                            shop.selectedProduct = str;
                            // The blank check only matters if the suffix is empty, which the
                            // "bravitro_" prefix already rules out.
                            shop.showPage(StringUtils.isNotBlank(str) ? App.playerService.getProductDetailHtml(str) : App.playerService.getFeatureDetailHtml(null));
                        }
                    } else return super.shouldOverrideUrlLoading(view, url);
                } else if (url.startsWith("http://") || url.startsWith("https://"))
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                else if (url.startsWith("market://") || url.startsWith("vnd:youtube") || url.startsWith("tel:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    // Only these schemes are handed to other apps; anything else falls through to
                    // the default WebView handling.
                    this.launcher.startActivity(intent);
                } else return super.shouldOverrideUrlLoading(view, url);
                break;
            default:
                UrlFilter filter = ((WebViewDialog) this.owner).urlFilter;
                // A filter that intercepts the URL leaves handled true, so the dialog's WebView
                // does not load it.
                if (filter == null || !filter.accept(url)) {
                    // Case-insensitive, so "HTTP:" and "https:" also open externally.
                    if (StringUtils.startsWithIgnoreCase(url, "http")) {
                        this.launcher.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } else {
                        handled = App.dialogs.handleUrl(this.launcher, url);
                    }
                }
        }
        return handled;
    }
}
