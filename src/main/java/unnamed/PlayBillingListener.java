/*
 * Connects the billing callbacks to a PurchaseManager held in target. Once setup succeeds, it
 * resets the retry delay, asks for in-app and subscription product details, and then asks for
 * purchases. Once setup fails, it falls back to stored purchases and schedules a new connection
 * with a doubling delay. Product details answers fill the matching ProductInfo entries with a
 * billing period, a price label and, for subscriptions, an offer token. Purchase updates
 * acknowledge each bought purchase, hand its product ids to the inventory and show a message, all
 * through state on the shared PurchaseManager.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The app's Play Billing listener role: client setup and disconnection, the product-details query
 * (with the library's product and query-parameter builders, which the compiler had inlined) and
 * the purchase updates, for the purchase manager in target. It stood in MultiRoleHolder, where the
 * compiler had merged it; nothing in the app calls it (the host billing stand-in reports to
 * PurchaseUpdateListener), so this file stays out of the build (README).
 */
public final class PlayBillingListener {
    /**
     * Every method except the static one casts this to PurchaseManager, so it must hold one or a
     * ClassCastException follows.
     */
    public Object target;

    public PlayBillingListener(Object target) {
        this.target = target;
    }

    /**
     * Response code 0 is the Play Billing OK code; any other code is logged with the result's
     * debug message.
     */
    public static void logAcknowledgeResult(ResponseResult result) {
        if(result.responseCode == 0) {
            App.logger.info("Purchase acknowledged");
        }
        else {
            App.logger.warn("Purchase acknowledge failed: " + result.debugMessage);
        }
    }

    /**
     * Builds one product entry per known id (subscription ids for "subs", every id otherwise),
     * then sends a single product details query whose answer comes back to onProductDetails. Each
     * broken rule is reported through Check.throwIllegalArgument, and the method returns without
     * querying.
     */
    public void queryProducts(String productType) {
        List ids = "subs".equals(productType) ? Arrays.asList(ProductInfo.subscriptionSkus) : Arrays.asList(ProductInfo.allSkus);
        ArrayList products = new ArrayList();
        for(Object id : ids) {
            ProductParamsBuilder productBuilder = new ProductParamsBuilder();
            productBuilder.productId = (String)id;
            productBuilder.productType = productType;
            // This checks the query's type, not the product, so "first_party" stops the loop on
            // its first id.
            if("first_party".equals(productType)) {
                Check.throwIllegalArgument("Serialized doc id must be provided for first party products.");
                return;
            }
            if(productBuilder.productId == null) {
                Check.throwIllegalArgument("Product id must be provided.");
                return;
            }
            products.add(new ProductParams(productBuilder));
        }
        ViewDelegate2 queryBuilder = new ViewDelegate2(6);
        // An empty id list skips this block and ends at the empty-list report at the bottom.
        if(!products.isEmpty()) {
            HashSet productTypes = new HashSet();
            for(Object product : products) {
                ProductParams productParams = (ProductParams)product;
                // Play pass subscriptions are left out of the type count, so they may join a query
                // of one other type; since every entry here got the same type, the count is at
                // most one.
                if(!"play_pass_subs".equals(productParams.productType)) {
                    productTypes.add(productParams.productType);
                }
            }
            if(productTypes.size() <= 1) {
                // A null copy leads to the non-empty-list report instead of a query.
                queryBuilder.target = ImmutableList.copyNonNull(products);
                if(queryBuilder.target != null) {
                    SettingsItem queryParams = new SettingsItem(queryBuilder);
                    ((PurchaseManager)this.target).billingClient.queryProductDetails(queryParams, this);
                    return;
                }
                Check.throwIllegalArgument("Product list must be set to a non empty list.");
                return;
            }
            Check.throwIllegalArgument("All products should be of the same product type.");
            return;
        }
        Check.throwIllegalArgument("Product list cannot be empty.");
    }

    public void onBillingDisconnected() {
        ((PurchaseManager)this.target).connecting.set(false);
        App.logger.info("billingClient disconnected");
    }

    public void onBillingSetupFinished(ResponseResult result) {
        App.logger.debug("onBillingSetupFinished: Thread - " + Thread.currentThread().getName());
        PurchaseManager purchaseManager = (PurchaseManager)this.target;
        // Cleared on both outcomes, since the setup attempt has ended either way.
        purchaseManager.connecting.set(false);
        if(result.responseCode == 0) {
            // Success resets the retry delay to its start of 2000 ms.
            purchaseManager.lastRequestTime = 2000L;
            this.queryProducts("inapp");
            this.queryProducts("subs");
            purchaseManager.queryPurchases();
            return;
        }
        App.logger.warn("onBillingSetupFinished failed: " + result.responseCode + " - " + result.debugMessage);
        InventoryManager inventoryManager = purchaseManager.executor;
        App.logger.warn("onQueryPurchasesError: use the products of the last successful query");
        inventoryManager.loadStoredPurchases();
        // The current delay is used now and the stored one doubles, capped at 300000 ms. For
        // example, 2000 retries after 2000 and stores 4000; 256000 retries after 256000 and stores
        // min(512000, 300000) = 300000, where it stays.
        long delay = purchaseManager.lastRequestTime;
        purchaseManager.lastRequestTime = Math.min(2L * delay, 300000L);
        App.logger.info("billingClient retry connection in %s ms", delay);
        // Schedules a task on the purchase manager after delay, passing along the manager's
        // listener context.
        DelayedExecutor.schedule(delay, purchaseManager.listener, new TaskDispatcher(8, purchaseManager));
    }

    /**
     * Only response code 0 with a non-empty product list changes any ProductInfo; otherwise a
     * warning is logged.
     */
    public void onProductDetails(ResponseResult billingResult, ActionHandler details) {
        if(billingResult.responseCode == 0) {
            List productList = (List)details.target;
            if(NullSafeCollections.isNotEmpty(productList)) {
                App.logger.debug("Available %s products:", new Object[]{((ProductGroup)productList.get(0)).productType});
                for(Object item: productList) {
                    ProductGroup product = (ProductGroup)item;
                    String productId = product.productId;
                    ProductInfo productInfo = ProductInfo.findByProductId(productId);
                    if(productInfo == null) {
                        App.logger.warn(Strings2.concat("Unknown InventoryProduct: ", productId));
                    }
                    else {
                        // Defaults are written first, so a product whose offers cannot be read
                        // keeps a three-month period, an empty label and no offer token rather
                        // than values from an earlier answer.
                        productInfo.group = product;
                        productInfo.billingPeriod = BillingPeriod.P3M;
                        productInfo.label = "";
                        productInfo.description = null;
                        if("inapp".equals(product.productType)) {
                            OneTimeOffer oneTimeOffer = product.getOneTimeOffer();
                            if(oneTimeOffer == null) {
                                App.logger.error("Error initStoreInfo: inapp offerDetails is null: " + product);
                            }
                            else {
                                productInfo.billingPeriod = BillingPeriod.Once;
                                productInfo.label = oneTimeOffer.price;
                            }
                        }
                        else {
                            List offers = product.offers;
                            if(NullSafeCollections.isNotEmpty(offers)) {
                                for(Object offerItem: offers) {
                                    SubscriptionOffer offer = (SubscriptionOffer)offerItem;
                                    SettingsItem pricing = offer.pricing;
                                    String offerId = offer.offerId;
                                    ArrayList phases = (ArrayList)pricing.target;
                                    // An offer without pricing phases is logged and skipped; the
                                    // other offers still run.
                                    if(NullSafeCollections.size(phases) == 0) {
                                        App.logger.error(Strings2.concat("Error initStoreInfo: sub PricingPhaseList == 0: ", offerId));
                                    }
                                    else {
                                        App.logger.debug(Strings2.concat("initStoreInfo: sub offerDetail: ", offerId));
                                        if(NullSafeCollections.size(phases) > 1) {
                                            App.logger.info(Strings2.concat("initStoreInfo: multiple subscription PricingPhases ", offerId));
                                        }
                                        for(Object phaseItem: phases) {
                                            PricingPhase phase = (PricingPhase)phaseItem;
                                            long priceAmount = phase.priceAmount;
                                            String period = phase.period;
                                            String price = phase.price;
                                            // Phases priced 0, such as free trial phases, never
                                            // set the label. With phases priced 0 and then 4.99,
                                            // the first is passed over and the second sets the
                                            // label, period and offer token.
                                            if(priceAmount > 0L) {
                                                // A later paid phase with the same price as the
                                                // label is skipped. One with a different price is
                                                // logged and then overwrites the label, so the last
                                                // differing paid phase wins across all offers.
                                                if(StringUtils.isNotBlank(productInfo.label)) {
                                                    if(ObjectUtil.areEqual(price, productInfo.label)) {
                                                        continue;
                                                    }
                                                    App.logger.warn(Strings2.concat("Error initStoreInfo: multiple subscription PricingPhases ", offerId));
                                                    App.logger.warn("Error initStoreInfo: period  " + EnumUtil.parse(BillingPeriod.class, period, false));
                                                    App.logger.warn(Strings2.concat("Error initStoreInfo: price  ", price));
                                                }
                                                productInfo.billingPeriod = (BillingPeriod)EnumUtil.parse(BillingPeriod.class, period, false);
                                                productInfo.label = price;
                                                productInfo.description = offer.offerToken;
                                            }
                                        }
                                    }
                                }
                            }
                            else {
                                App.logger.error("Error initStoreInfo: sub no offerDetails");
                            }
                        }
                    }
                    // The shortened id is only used in the log line; the lookup above already used
                    // the full id.
                    if(App.logger.isDebugEnabled()) {
                        if(productId.startsWith("bravitro_plus_")) {
                            productId = productId.substring(16);
                        }
                        else if(productId.startsWith("bravitro_")) {
                            productId = productId.substring(11);
                        }
                        App.logger.debug("onProductDetails: %s", new Object[]{productId});
                    }
                }
                return;
            }
            App.logger.warn("productDetails is empty");
        }
        else {
            App.logger.warn("BillingResult not OK: " + billingResult.debugMessage);
        }
    }

    public void handlePurchases(ResponseResult result, List list) {
        // Purchase states follow Play Billing: 1 is purchased, 2 pending, 0 unspecified. Only
        // purchased ones are acknowledged, granted and announced.
        if(result.responseCode == 0 && NullSafeCollections.isNotEmpty(list)) {
            for(Object item: list) {
                Purchase purchase = (Purchase)item;
                PurchaseManager purchaseManager = (PurchaseManager)this.target;
                if(purchase.getPurchaseState() == 1) {
                    App.logger.info("onPurchase: " + purchase);
                    // Acknowledging comes before granting; the manager decides whether
                    // acknowledging is needed.
                    purchaseManager.acknowledgeIfNeeded(purchase);
                    for(Object productId: (ArrayList)purchase.getProductIds()) {
                        purchaseManager.executor.onProductBought(((String)productId));
                    }
                    Context context = purchaseManager.listener;
                    App.dialogs.getClass();
                    // One info message is shown per purchased purchase in the list, not per
                    // product id.
                    DialogUtil.show(context, context.getString(2131822430), false, MessageType.Info);
                }
                else if(purchase.getPurchaseState() == 2) {
                    App.logger.info("onPurchase PENDING: " + purchase);
                }
                else if(purchase.getPurchaseState() == 0) {
                    App.logger.info("onPurchase UNSPECIFIED_STATE: " + purchase);
                }
            }
            return;
        }
        // Response code 1 is the user cancelling, so it is logged at info level rather than as a
        // failure.
        if(result.responseCode == 1) {
            App.logger.info("onPurchasesUpdated: user canceled the purchase flow");
            return;
        }
        App.logger.warn("Purchases failed: " + result.debugMessage);
    }
}
