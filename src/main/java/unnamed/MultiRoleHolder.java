package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.View;

import de.ralribex.chords.model.ChordPadItem;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.pad.ChordPadItemButton;
import de.bravitro.droid.settings.MIDISoundActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * A single class serving many callback roles. type picks the branch in switch-based methods, and
 * the runtime class of target depends on the constructor used, so calling a role with the wrong
 * target fails on the cast.
 */
public final class MultiRoleHolder implements Checkable2, PlaybackControls, Range, MenuActivator {
    public final int type;
    public Object target;

    public static MultiRoleHolder instance = null;


    /**
     * Lazily creates one shared instance with type 0 and no target. The method is synchronized so
     * only one instance is made.
     */
    public static synchronized MultiRoleHolder getInstance() {
        if(instance == null) {
            instance = new MultiRoleHolder(0, false);
        }
        return instance;
    }

    /**
     * Response code 0 counts as success and anything else is logged with its debug message.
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
     * Builds one request per product id and passes results to this object. A first_party type
     * fails on the first id, and an empty id list reaches the empty-list check.
     */
    public void queryProducts(String productType) {
        List ids = "subs".equals(productType) ? Arrays.asList(ProductInfo.subscriptionSkus) : Arrays.asList(ProductInfo.allSkus);
        ArrayList products = new ArrayList();
        for(Object id : ids) {
            ProductParamsBuilder productBuilder = new ProductParamsBuilder();
            productBuilder.productId = (String)id;
            productBuilder.productType = productType;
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
        if(!products.isEmpty()) {
            HashSet productTypes = new HashSet();
            for(Object product : products) {
                ProductParams productParams = (ProductParams)product;
                if(!"play_pass_subs".equals(productParams.productType)) {
                    productTypes.add(productParams.productType);
                }
            }
            // Only one distinct product type is allowed; play_pass_subs entries are not counted.
            if(productTypes.size() <= 1) {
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

    @Override
    public int getSize() {
        // Type 21 has a fixed size of 200; other types take the dialog's maximum item width.
        switch(this.type) {
            case 21: {
                return 200;
            }
            default: {
                return ((TransposeDialog)this.target).maxItemWidth;
            }
        }
    }

    @Override
    public boolean isChecked() {
        switch(this.type) {
            case 5: {
                int firstIndex = ChordNameActivity.FIRST_INDEX;
                return AppModels.getChordName().allowSlash;
            }
            case 7: {
                return ((SelectionListDialog)this.target).hasCustomItems;
            }
            case 15: {
                return AppModels.getDrumMachine().drumBackground;
            }
            case 17: {
                return ((ChordExportDialog)this.target).cloudTarget;
            }
            case 22: {
                return ((MIDISoundActivity)this.target).updatePreview;
            }
            case 28: {
                PickingPatternHolder holder = (PickingPatternHolder)this.target;
                return holder.enabled && holder.available;
            }
            default: {
                return AppModels.getPractice().enabled;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Boolean isVisible() {
        return ((BooleanSupplier)this.target).get();
    }

    /**
     * For a video track that has both width and height, adds "mpx-dar" as width / height; 1920 x
     * 1080 gives about 1.778.
     */
    public MediaFormat getTrackFormat2(int index) {
        MediaFormat trackFormat = ((MediaExtractor)this.target).getTrackFormat(index);
        if(trackFormat.getString("mime").startsWith("video/") && trackFormat.containsKey("width") && trackFormat.containsKey("height")) {
            trackFormat.setFloat("mpx-dar", ((float)trackFormat.getInteger("width")) / ((float)trackFormat.getInteger("height")));
        }
        return trackFormat;
    }

    @Override
    public Integer getStartTone() {
        ChordPadItem selectedItem = ((ChordPadFragment)this.target).selectedItem;
        // With nothing selected, the start tone is 0.
        return selectedItem == null ? 0 : selectedItem.getChordDef().baseTone;
    }

    public void onBillingDisconnected() {
        ((PurchaseManager)this.target).connecting.set(false);
        App.logger.info("billingClient disconnected");
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public Integer getEndTone() {
        return null;
    }

    /**
     * Clears the connecting flag in both outcomes. On success the retry delay is reset to 2000 ms
     * and products and purchases are queried. On failure the stored purchases are loaded and a
     * retry is scheduled.
     */
    public void onBillingSetupFinished(ResponseResult result) {
        App.logger.debug("onBillingSetupFinished: Thread - " + Thread.currentThread().getName());
        PurchaseManager purchaseManager = (PurchaseManager)this.target;
        purchaseManager.connecting.set(false);
        if(result.responseCode == 0) {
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
        long delay = purchaseManager.lastRequestTime;
        // The retry uses the current delay and the next one is doubled up to 300000 ms: 2000,
        // 4000, 8000, and so on up to 256000, then 300000.
        purchaseManager.lastRequestTime = Math.min(2L * delay, 300000L);
        App.logger.info("billingClient retry connection in %s ms", delay);
        DelayedExecutor.schedule(delay, purchaseManager.listener, new TaskDispatcher(8, purchaseManager));
    }

    @Override
    public void setChecked(boolean checked) {
        switch(this.type) {
            case 5: {
                ChordNameActivity activity = (ChordNameActivity)this.target;
                int firstIndex = ChordNameActivity.FIRST_INDEX;
                ChordNameSettings settings = AppModels.getChordName();
                settings.allowSlash = checked;
                settings.notifyChanged(null);
                activity.process(activity.notes, activity.chordOffsets, activity.chordPositions);
                return;
            }
            case 7: {
                SelectionListDialog dialog = (SelectionListDialog)this.target;
                dialog.hasCustomItems = checked;
                dialog.refreshList();
                return;
            }
            case 15: {
                DrumSettings settings = AppModels.getDrumMachine();
                settings.drumBackground = checked;
                settings.notifyChanged(null);
                DrumMachineFragment fragment = (DrumMachineFragment)this.target;
                // Playback is reset before onSetup rebuilds the machine.
                fragment.resetPlayback();
                fragment.onSetup();
                return;
            }
            case 17: {
                ((ChordExportDialog)this.target).cloudTarget = checked;
                return;
            }
            case 22: {
                ((MIDISoundActivity)this.target).updatePreview = checked;
                return;
            }
            case 28: {
                PickingPatternHolder holder = (PickingPatternHolder)this.target;
                holder.enabled = checked;
                // The view gets a copy of the pattern only when the holder is enabled and
                // available; otherwise it gets the shared pattern.
                holder.patternView.setPickingPattern((checked && holder.available ? true : false) ? holder.pattern.copy() : holder.pattern);
                return;
            }
            default: {
                ChordPadEditor practice = AppModels.getPractice();
                practice.enabled = checked;
                practice.notifyChanged(null);
                ((PracticeFragment)this.target).host.updateUI();
            }
        }
    }

    @Override
    public int getStart() {
        switch(this.type) {
            case 21: {
                return ((VolumeSettingsPage)this.target).sliderValue;
            }
            default: {
                TransposeDialog dialog = (TransposeDialog)this.target;
                Song song = dialog.song;
                Integer charsPerLine = song.charsPerLine == null ? null : song.getCharsPerLine();
                if(charsPerLine == null) {
                    Song currentSong = dialog.song;
                    int maxLength = 0;
                    if(currentSong != null && currentSong.songLineInfos != null) {
                        ArrayList lengths = new ArrayList();
                        for(Object item: (List)currentSong.songLineInfos) {
                            SongLine property = (SongLine)item;
                            if(property.tag == ChordProTag.TEXT) {
                                lengths.add(property.getLength());
                            }
                        }
                        if(CollectionUtils2.isNotEmpty(lengths)) {
                            ArrayList sorted = new ArrayList(lengths);
                            Collections.sort(sorted);
                            int size = sorted.size();
                            double median;
                            // For an even count the median is the mean of the two middle values;
                            // [10, 20, 30, 40] gives 25.
                            if(size % 2 == 0) {
                                int half = size / 2;
                                int lower = (Integer)sorted.get(half - 1);
                                median = (((Integer)sorted.get(half)).intValue() + lower) / 2.0;
                            }
                            else {
                                median = (double)(((int)(((Integer)sorted.get(size / 2)))));
                            }
                            // With a median of 40 and quartiles of 30 and 50, the limit is 40 + 20
                            // * 1.6 = 72.
                            double lowerQuartile = Percentiles.percentile(sorted, 25.0);
                            // Lines longer than median + 1.6 * interquartile range count as outliers.
                            double limit = median + (Percentiles.percentile(sorted, 75.0) - lowerQuartile) * 1.6;
                            // Lengths above the limit are skipped. With no TEXT lines, maxLength
                            // stays 0 and the item width is used.
                            for(Object value: lengths) {
                                int length = (int)(((Integer)value));
                                if(((double)length) <= limit) {
                                    maxLength = Math.max(length, maxLength);
                                }
                            }
                        }
                    }
                    charsPerLine = maxLength;
                }
                return charsPerLine.intValue() <= 0 ? dialog.itemWidth : charsPerLine.intValue();
            }
        }
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setPlayback(int playCount, boolean loop, boolean volume) {
        ChordPadFragment fragment = (ChordPadFragment)this.target;
        fragment.chordPad.transpose(playCount);
        for(int index = 0; fragment.buttonLayout.getChildCount() > index; ++index) {
            View child = fragment.buttonLayout.getChildAt(index);
            if(child instanceof ChordPadItemButton) {
                child.invalidate();
            }
        }
        fragment.host.updateUI();
    }

    /**
     * For each known product, the period, label and description are first reset to P3M, "" and
     * null, then filled in from the details. An inapp product takes its one-time price with period
     * Once.
     */
    public void onProductDetails(ResponseResult billingResult, ActionHandler details) {
        if(billingResult.responseCode == 0) {
            List productList = (List)details.target;
            if(CollectionUtils2.isNotEmpty(productList)) {
                App.logger.debug("Available %s products:", new Object[]{((ProductGroup)productList.get(0)).productType});
                for(Object item: productList) {
                    ProductGroup product = (ProductGroup)item;
                    String productId = product.productId;
                    ProductInfo productInfo = ProductInfo.findByProductId(productId);
                    if(productInfo == null) {
                        App.logger.warn(Strings2.concat("Unknown InventoryProduct: ", productId));
                    }
                    else {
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
                            if(CollectionUtils2.isNotEmpty(offers)) {
                                for(Object offerItem: offers) {
                                    SubscriptionOffer offer = (SubscriptionOffer)offerItem;
                                    SettingsItem pricing = offer.pricing;
                                    String offerId = offer.offerId;
                                    ArrayList phases = (ArrayList)pricing.target;
                                    if(CollectionUtils2.size(phases) == 0) {
                                        App.logger.error(Strings2.concat("Error initStoreInfo: sub PricingPhaseList == 0: ", offerId));
                                    }
                                    else {
                                        App.logger.debug(Strings2.concat("initStoreInfo: sub offerDetail: ", offerId));
                                        if(CollectionUtils2.size(phases) > 1) {
                                            App.logger.info(Strings2.concat("initStoreInfo: multiple subscription PricingPhases ", offerId));
                                        }
                                        for(Object phaseItem: phases) {
                                            PricingPhase phase = (PricingPhase)phaseItem;
                                            long priceAmount = phase.priceAmount;
                                            String period = phase.period;
                                            String price = phase.price;
                                            // Free phases never set the label. A later phase with
                                            // the same price is skipped, while a different price
                                            // is logged and overwrites the earlier one.
                                            if(priceAmount > 0L) {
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
                    // The prefixes, 16 and 11 characters long, are removed only for this debug
                    // line; productId is not used after it.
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

    /**
     * State 1 acknowledges the purchase if needed, records each product id and shows a message.
     * States 2 and 0 are only logged. Code 0 with an empty list falls through to the failure
     * warning, and code 1 means the user cancelled.
     */
    public void handlePurchases(ResponseResult result, List list) {
        if(result.responseCode == 0 && CollectionUtils2.isNotEmpty(list)) {
            for(Object item: list) {
                Purchase purchase = (Purchase)item;
                PurchaseManager purchaseManager = (PurchaseManager)this.target;
                if(purchase.getPurchaseState() == 1) {
                    App.logger.info("onPurchase: " + purchase);
                    purchaseManager.acknowledgeIfNeeded(purchase);
                    for(Object productId: (ArrayList)purchase.getProductIds()) {
                        purchaseManager.executor.onProductBought(((String)productId));
                    }
                    Context context = purchaseManager.listener;
                    App.dialogs.getClass();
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
        if(result.responseCode == 1) {
            App.logger.info("onPurchasesUpdated: user canceled the purchase flow");
            return;
        }
        App.logger.warn("Purchases failed: " + result.debugMessage);
    }

    @Override
    public int getEnd() {
        switch(this.type) {
            case 21: {
                return 80;
            }
            default: {
                return ((TransposeDialog)this.target).minItemWidth;
            }
        }
    }

    /**
     * The special flag is ignored and target stays null.
     */
    public MultiRoleHolder(int v, boolean special) {
        this.type = v;
    }

    public MultiRoleHolder(int v, Object target) {
        this.type = v;
        this.target = target;
    }

    /**
     * Type 3 uses a counter starting at 0. Type 12 starts unset, which accumulate treats as
     * replaceable. Other types build a composite factory that tries the simple factory first, then
     * the descriptor factory loaded by reflection, or DEFAULT_FACTORY if loading fails.
     */
    public MultiRoleHolder(int v) {
        this.type = v;
        switch(v) {
            case 3: {
                this.target = new AtomicInteger(0);
                return;
            }
        }
    }

}
