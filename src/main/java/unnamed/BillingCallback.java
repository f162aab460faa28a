/*
 * Serves three unrelated callbacks and reads the untyped owner and data according to the method
 * called. call schedules the next upload step on a ChordSync. onQueryPurchasesResponse merges one
 * purchase query result into a PurchaseManager. onColorChanged writes a picked color into a
 * CustomColorSchemeActivity's scheme and into the settings. The index is the current step, the
 * query's request id or the color column.
 */
package unnamed;

import de.bravitro.droid.settings.CustomColorSchemeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class BillingCallback implements SyncCallable, ActionCallback
{
    public final Object owner;
    public final Object data;
    public final int index;

    @Override
    public Object call()
    {
        final ChordSync chodSync = (ChordSync) owner;
        final UploadContext context = (UploadContext) data;
        // Schedules the step after the current one for the same upload context.
        chodSync.scheduler.schedule(context, index + 1, false);
        return null;
    }

    public BillingCallback(int index, Object owner, Object data)
    {
        this.owner = owner;
        this.data = data;
        this.index = index;
    }

    public void onQueryPurchasesResponse(ResponseResult billingResult, List purchaseList)
    {
        final PurchaseManager purchaseManager = (PurchaseManager) owner;
        final String skuType = (String) data;
        final int requestId = index;

        // Locking on the manager keeps two query responses from updating its counters and sets at
        // the same time.
        synchronized (purchaseManager)
        {
            // A response whose id differs from the manager's current request belongs to an older
            // query and is dropped.
            if (requestId != purchaseManager.requestId)
            {
                App.logger.info("Ignore the response of an outdated purchase query");
            }
            else
            {
                final boolean subs = "subs".equals(skuType);
                if (billingResult.responseCode == 0)
                {
                    ++purchaseManager.pendingCount;

                    if (subs)
                        purchaseManager.subsQueried = true;
                    else
                        purchaseManager.inappQueried = true;

                    final Set<String> purchases = subs ? purchaseManager.subsPurchases : purchaseManager.inappPurchases;
                    if (NullSafeCollections.isNotEmpty(purchaseList))
                    {
                        for (final Iterator it = purchaseList.iterator(); it.hasNext(); )
                        {
                            final PurchaseInfo purchase = (PurchaseInfo) it.next();
                            // only purchased items
                            if (purchase.getState() == 1)
                            {
                                // Each purchased item's products join the set for its type, and
                                // the purchase is passed on for acknowledgement if needed.
                                purchases.addAll(purchase.getProducts());
                                purchaseManager.acknowledgeIfNeeded(purchase);
                            }
                        }
                    }
                    else
                    {
                        App.logger.warn("onQueryPurchasesResponse: Purchase list empty for ".concat(skuType));
                    }

                }
                else
                {
                    App.logger.warn("onQueryPurchasesResponse: BillingResponseCode: " + billingResult.responseCode);
                    App.logger.warn("onQueryPurchasesResponse: DebugMessage: " + billingResult.debugMessage);
                }

                // state counts this request's responses whether or not they succeeded, so the
                // merge runs once the second one has arrived. pendingCount counts only successes,
                // so two successes give connected true.
                if (++purchaseManager.state >= 2)
                {
                    // connected only if both queries succeeded
                    purchaseManager.connected = purchaseManager.pendingCount > 1;

                    // load stored purchases on query error to use last stored items
                    if (!purchaseManager.inappQueried || !purchaseManager.subsQueried)
                    {
                        final PurchaseHandler purchaseHandler = purchaseManager.executor;
                        App.logger.warn("onQueryPurchasesError: use the products of the last successful query");
                        purchaseHandler.loadStoredPurchases();
                    }
                    // The callee gets copies, not the manager's live sets.
                    final List<String> inappPurchases = new ArrayList<>(purchaseManager.inappPurchases);
                    final List<String> subsPurchases = new ArrayList<>(purchaseManager.subsPurchases);

                    purchaseManager.executor.onQueriedPurchases(inappPurchases, purchaseManager.inappQueried, subsPurchases, purchaseManager.subsQueried);
                }
            }
        }
    }

    @Override
    public void onColorChanged(int newColor)
    {
        final CustomColorSchemeActivity mainActivity = (CustomColorSchemeActivity) owner;
        IntPair colorAndMode = (IntPair) data;
        int defaultIndex = CustomColorSchemeActivity.DEFAULT_INDEX;

        App.logger.debug("newColor: ".concat(ColorUtils2.toHexString(newColor)));

        // current colorTable for preview
        int colorScheme[][] = mainActivity.colorScheme;
        // index picks the column within the row named by the pair's first value.
        colorScheme[colorAndMode.first][index] = newColor;

        ((HashMap) App.settingsStore.cache.map).clear();
        // Runs after the settings cache map is cleared, copying the edited scheme into color table
        // 47 of the settings store.
        ColorTableUtil.copy(colorScheme,
            ((int[][][]) App.settingsStore.colorTables.value)[47]);

        // store new colorTable into settings
        final CustomColorSettings customColorSettings = AppModels.getAaprc();
        // The same array is saved as the shade table, and then the activity refreshes its UI.
        customColorSettings.colorShadeTable = colorScheme;
        customColorSettings.save(null);

        mainActivity.updateUI();
    }
}
