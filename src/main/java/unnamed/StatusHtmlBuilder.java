/*
 * Builds an HTML fragment that shows the session's premium entitlements under a localized heading.
 * With no installed products it writes a dash. If the player plugin is launchable, it writes only
 * the current instrument's display name. Otherwise it lists each registered product, sorted and
 * tagged by tier. Each entry ends with a <br/> line break.
 */
package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class StatusHtmlBuilder {
    public AppContext2 session;

    public final String buildStatusHtml() {
        MultiBuffer html = new MultiBuffer(5, (byte) 0);

        html.appendRaw(App.getString(R.string.premium));
        html.appendRaw(":<br/><br/>");

        AppContext2 session = this.session;

        if (session.hasInstalledProducts()) {
            if (App.playerService.isPluginLaunchable()) {
                String name = App.instrumentManager.getDisplayName(
                        (String) App.playerService.pluginStore.value
                );

                html.appendRaw(App.getString(R.string.instrument) + " " + name + "<br/>");
            } else {
                // Copies the registered product set into a list so it can be sorted without
                // touching the session's set. The cast requires registeredProducts to be a
                // HashSet.
                ArrayList<ProductInfo> activePurchaseList = new ArrayList<>(new ArrayList<>((HashSet) session.registeredProducts));

                Collections.sort(activePurchaseList, new IndexedComparator(14));

                for (ProductInfo purchase : activePurchaseList) {
                    String productName = purchase.getProductName();

                    String value;

                    // Tier ordinals 0 and 1 append an emoji marker. Ordinal 2 appends the
                    // localized free text in parentheses, e.g. name + " (" + free + ")". Any other
                    // ordinal appends " (UNKNOWN)".
                    switch (purchase.tier.ordinal()) {
                        case 0:
                            value = Utils.concatStrings(productName, " \ud83d\udee2");

                            break;
                        case 1:
                            value = Utils.concatStrings(productName, " \u2705");

                            break;
                        case 2:
                            value = FormatUtils.builderOf(
                                    productName,
                                    " ("
                            ).append(App.getString(R.string.free)).append(")").toString();

                            break;

                        default:
                            value = Utils.concatStrings(productName, " (UNKNOWN)");
                    }

                    html.appendRaw(value + "<br/>");
                }
            }
        } else
            html.appendRaw(" -<br/>");

        // The buffer's data is read back as a StringBuilder; the MultiBuffer built with mode 5
        // must hold one.
        return ((StringBuilder) html.data).toString();
    }
}
