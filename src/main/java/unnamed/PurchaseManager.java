/*
 * Drives in-app billing through a billing connection: it starts the connection, launches a
 * purchase flow for a product, refreshes purchases of the inapp and subs types, acknowledges
 * purchased items and shows in-app messages. queryPurchases resets the shared result fields and
 * gives both type queries the same fresh request id. The connecting flag keeps a second connection
 * attempt from starting while one is running. The acknowledge, connect, query and message methods
 * return early when no client is set.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class PurchaseManager implements BillingService {
    public BaseActivity listener;
    public BillingConnection billingClient;
    public BillingListener productHelper;
    /**
     * Incremented once per queryPurchases round and passed to both of that round's callbacks.
     */
    public int requestId;
    public long lastRequestTime;
    /**
     * Insertion-ordered purchase sets, one per product type, emptied before each query round.
     */
    public LinkedHashSet<Purchase> inappPurchases;
    public LinkedHashSet<Purchase> subsPurchases;
    /**
     * queryPurchases resets this field, pendingCount and both queried flags to 0 or false before
     * it starts the two queries.
     */
    public int state;
    public int pendingCount;
    public boolean inappQueried;
    public boolean subsQueried;
    /**
     * startConnection starts a connection only for the caller that flips this flag from false to
     * true.
     */
    public AtomicBoolean connecting;
    public boolean connected;
    public BraviTroPurchaseManager executor;

    @Override
    public final void launchPurchaseFlow(BaseActivity activity, String productId) {
        // Unknown product ids and products without a group end the call silently.
        ProductInfo productInfo = ProductInfo.findByProductId(productId);
        if (productInfo == null) return;

        ProductGroup group = productInfo.group;
        if (group == null) return;

        TaggedHolder params = new TaggedHolder(5, false);
        params.primary = group;

        // The token of the group's first offer is the default second value. A non-null description
        // replaces it below, and an empty description is rejected with the offerToken message.
        if (group.firstOffer() != null && group.firstOffer().token != null) {
            params.secondary = group.firstOffer().token;
        }

        String description = productInfo.description;
        if (description != null) {
            if (TextUtils.isEmpty(description)) {
                Check.throwIllegalArgument("offerToken can not be empty");
                return;
            }
            params.secondary = description;
        }

        if ((ProductGroup) params.primary == null) {
            MiscHelper.throwNullPointer("ProductDetails is required for constructing ProductDetailsParams.");
            return;
        }

        // Wraps the params in a one-element list and checks that the list is non-empty and has no
        // null entry before building the flow params.
        ConfigEntry detailsParams = new ConfigEntry(params);
        ContentTransformer transformer = TransformerRegistry.DEFAULT;
        Object[] paramsArray = new Object[]{detailsParams};

        if (paramsArray[0] == null) {
            MiscHelper.throwNullPointer("at index 0");
            return;
        }

        List<ConfigEntry> detailsList = new ArrayList<>(new FixedArrayList(1, paramsArray));

        if (detailsList.isEmpty()) {
            Check.throwIllegalArgument("Details of the products must be provided.");
            return;
        }

        for (ConfigEntry detailsItem : detailsList) {
            if (detailsItem == null) {
                Check.throwIllegalArgument("ProductDetailsParams cannot be null.");
                return;
            }
        }

        BillingFlowParams flowParams = new BillingFlowParams();
        // packageNameSet is true only when the first product's JSON has a non-empty packageName;
        // optString returns an empty string when the key is missing.
        flowParams.packageNameSet = !detailsList.get(0).config.json.optString("packageName").isEmpty();

        boolean hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
        boolean oldSkuIsEmpty = TextUtils.isEmpty(null);

        if (!hasOldSku && !oldSkuIsEmpty) {
            Check.throwIllegalArgument("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            return;
        }

        flowParams.updateParams = new AppUtils();
        flowParams.extras = new ArrayList<>();
        // The list is copied and then wrapped read-only, so later changes to detailsList do not
        // reach the flow params.
        flowParams.productParamsList = Collections.unmodifiableList(new ArrayList<>(detailsList));

        ResponseResult result = billingClient.launchBillingFlow(activity, flowParams);
        // Response code 0 counts as success; any other code is logged with the result's debug
        // message.
        if (result.responseCode == 0) {
            App.logger.info("launchBillingFlow OK");
        } else {
            App.logger.error("Failed to launch billing flow to purchase an item: " + result.debugMessage);
        }
    }

    /**
     * Acknowledges a purchase only when a client exists, the purchase state is 1 and the JSON
     * marks the purchase as not acknowledged. A missing acknowledged key defaults to true, so
     * nothing is sent in that case.
     */
    public final void acknowledgeIfNeeded(Purchase purchase) {
        JSONObject json = purchase.jsonObject;
        if (billingClient == null) {
            return;
        }
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        if (!json.optBoolean("acknowledged", true)) {
            // Prefers the token key and falls back to purchaseToken, then sends the
            // acknowledgement with productHelper as its listener.
            String token = json.optString("token", json.optString("purchaseToken"));
            if (token != null) {
                AcknowledgeParams ackParams = new AcknowledgeParams(3);
                ackParams.purchaseToken = token;
                billingClient.acknowledge(ackParams, productHelper);
            } else {
                Check.throwIllegalArgument("Purchase token must be set");
            }
        }
    }

    /**
     * Does nothing when there is no client or the client is already ready. Otherwise compareAndSet
     * lets exactly one caller start the connection, and later callers only log while connecting
     * stays true.
     */
    public final void startConnection() {
        if (billingClient == null || billingClient.isReady()) return;
        if (connecting.compareAndSet(false, true)) {
            App.logger.info("billingClient start connection");
            billingClient.startConnection(productHelper);
        } else {
            App.logger.info("queryPurchases: Connection is already running");
        }
    }

    /**
     * Synchronized, so two rounds on the same manager cannot interleave their resets and request
     * ids.
     */
    public final synchronized void queryPurchases() {
        startConnection();

        // A connection that startConnection has only just begun is not ready yet, so this round
        // returns without querying.
        boolean ready = billingClient != null && billingClient.isReady();
        if (!ready) return;

        // If requestId was 4, both queries of this round carry 5.
        final int currentRequestId = ++requestId;

        pendingCount = 0;
        state = 0;
        inappQueried = false;
        subsQueried = false;
        inappPurchases.clear();
        subsPurchases.clear();

        queryPurchasesAsync(currentRequestId, "inapp");
        queryPurchasesAsync(currentRequestId, "subs");
    }

    /**
     * Schedules a purchases query for one product type with a 30-second timeout; the timeout task
     * gets the same client and callback. When runAsync returns null, the result is logged, and the
     * callback gets the connection error result and an empty purchase list at once, so it is
     * answered in either case.
     */
    public final void queryPurchasesAsync(int paramInt, String productType) {
        PurchasesQueryCallback callback = new PurchasesQueryCallback(paramInt, this, productType);
        BillingConnection client = this.billingClient;

        if (BillingConnection.runAsync(new QueryPurchasesTask(client, callback, productType),
                30000L, new SwitchRunnable(18, client, callback),
                client.getMainHandler(), client.getExecutor()) == null) {
            ResponseResult result = client.connectionErrorResult();
            client.logResult(25, 9, result);
            callback.onQueryResult(result, EmptyPurchaseList.INSTANCE);
        }
    }

    /**
     * Returns false when there is no ready client. Otherwise it picks a result: service
     * disconnected, feature not supported, or OK after scheduling a task that shows messages of
     * category id 2 over the activity's content view. It returns false only when that result has a
     * non-zero response code.
     */
    public final boolean showInAppMessages(BaseActivity activity) {
        if (billingClient == null || !billingClient.isReady()) {
            return false;
        }

        HashSet<Integer> types = new HashSet<>();
        types.add(2);
        // The set-to-list copies produce a mutable list holding the single id 2; the cast below
        // works only because that list is an ArrayList.
        List<Integer> imCategories = new ArrayList<>(Collections.unmodifiableList(new ArrayList<>(types)));
        ResponseResult result = null;

        BillingConnection client = this.billingClient;
        CallbackAdapter2 listener = new CallbackAdapter2(2, this);

        if (!client.isServiceConnected()) {
            Log.w("BillingClient", "Service disconnected.");
            result = BillingResults.SERVICE_DISCONNECTED;
        } else if (!client.supportsInAppMessages) {
            Log.w("BillingClient", "Current client doesn't support showing in-app messages.");
            result = BillingResults.FEATURE_NOT_SUPPORTED;
        } else {
            View rootView = activity.findViewById(android.R.id.content);
            IBinder windowToken = rootView.getWindowToken();

            // A missing window token is only logged, and the bundle then carries a null binder.
            if (windowToken == null) {
                Log.w("BillingClient", "Could not retrieve the window token from the activity instance.");
            }

            // The content view's visible rectangle, in global coordinates, is passed as four
            // separate dimension keys.
            Rect rect = new Rect();
            rootView.getGlobalVisibleRect(rect);

            Bundle extraParams = new Bundle();
            extraParams.putBinder("KEY_WINDOW_TOKEN", windowToken);
            extraParams.putInt("KEY_DIMEN_LEFT", rect.left);
            extraParams.putInt("KEY_DIMEN_TOP", rect.top);
            extraParams.putInt("KEY_DIMEN_RIGHT", rect.right);
            extraParams.putInt("KEY_DIMEN_BOTTOM", rect.bottom);
            // The library version is always sent; the wrapper version is sent only when it is set.
            extraParams.putString("playBillingLibraryVersion", client.libraryVersion);

            String wrapperVersion = client.wrapperVersion;
            if (wrapperVersion != null) {
                extraParams.putString("playBillingLibraryWrapperVersion", wrapperVersion);
            }

            extraParams.putIntegerArrayList("KEY_CATEGORY_IDS", (ArrayList<Integer>) imCategories);

            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("accountName", null);
            }

            Handler handler = client.uiHandler;
            MessageResultReceiver completionListener = new MessageResultReceiver(client, handler, listener);

            // Runs the show task with a 5-second timeout and no timeout task. Its outcome goes to
            // the completion receiver built from the client, the UI handler and listener, not to
            // this method, which reports OK once scheduling is done.
            BillingConnection.runAsync(new ShowMessagesTask(client, extraParams, activity, completionListener),
                    5000L, null, handler, client.getExecutor());

            result = BillingResults.OK;
        }

        if (result == null) {
            return true;
        }
        // A non-zero code is logged with its debug message, and the method returns false.
        if (result.responseCode != 0) {
            App.logger.warn("showInAppMessages failed: " + result.debugMessage);
            return false;
        }
        return true;
    }
}
