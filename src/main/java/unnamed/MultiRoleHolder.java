package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import de.ralribex.chords.model.ChordPadItem;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.pad.ChordPadItemButton;
import de.bravitro.droid.settings.MIDISoundActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single class serving many callback roles. type picks the branch in switch-based methods, and
 * the runtime class of target depends on the constructor used, so calling a role with the wrong
 * target fails on the cast.
 */
public final class MultiRoleHolder implements SelectionListener, Checkable2, PlaybackControls, ResultCallback4, ViewPredicate, OptionSource, CursorProvider, ActivityResultHandler, Range, MenuActivator {
    public final int type;
    public Object target;

    public static MultiRoleHolder instance = null;

    public static final StateConfig DEFAULT_CONFIG;
    public static final SimpleInfoFactory DEFAULT_FACTORY;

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

    /**
     * Merges newState into the shared state with a compare-and-set loop. An error or unset state
     * takes the new state, a ranked state keeps the higher code, and a final state never changes.
     * Any other state throws. Calling getClass makes a null newState fail at once.
     */
    public void accumulate(CodeHolder newState) {
        newState.getClass();
        StateHolder stateHolder = (StateHolder)this.target;
        // Retries until the state swap succeeds.
        while(true) {
            Object currentEntry = stateHolder.getState();
            CodeHolder currentState = (CodeHolder)currentEntry;
            Object nextState;
            if(currentState instanceof ErrorResult || ArrayUtil.areEqual(currentState, UnsetValue.NONE)) {
                nextState = newState;
            }
            else if(currentState instanceof RankedState) {
                // With a current code of 3, a new code of 5 wins; equal codes keep the current
                // state.
                nextState = newState.code > currentState.code ? newState : currentState;
            }
            else if(currentState instanceof FinalState) {
                nextState = currentState;
            }
            else {
                throw new UnknownStateException();
            }
            // Null is replaced by the NULL sentinel on both sides before the compare-and-set.
            ErrorValue nullValue = NullValues.NULL;
            if(currentEntry == null) {
                currentEntry = nullValue;
            }
            if(nextState == null) {
                nextState = nullValue;
            }
            if(stateHolder.compareAndSetState(currentEntry, nextState)) {
                return;
            }
        }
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
    public Cursor query(Uri uri, String[] projection, String[] arguments) {
        ContentProviderClient client = (ContentProviderClient)this.target;
        if(client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", arguments, null, null);
        }
        catch(RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public boolean test(View view) {
        DrawerLayout drawerLayout = (DrawerLayout)this.target;
        if(DrawerLayout.j(view) && drawerLayout.f(view) != 2) {
            drawerLayout.b(view, true);
            return true;
        }
        return false;
    }

    @Override
    public void onSelectionChanged(MenuBuilder2 menu, boolean selected) {
        WindowDelegate delegate = (WindowDelegate)this.target;
        MenuBuilder2 rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu == menu ? false : true;
        if(!isSubMenu) {
            rootMenu = menu;
        }
        PanelState[] panels = delegate.panels;
        PanelState panel = null;
        int count = panels == null ? 0 : panels.length;
        for(int index = 0; true; ++index) {
            if(index >= count) {
                break;
            }
            PanelState candidate = panels[index];
            if(candidate != null && candidate.menu == rootMenu) {
                panel = candidate;
                break;
            }
        }
        if(panel != null) {
            if(isSubMenu) {
                delegate.onPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
                return;
            }
            delegate.closePanel(panel, selected);
        }
    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient)this.target;
        if(client != null) {
            client.release();
        }
    }

    @Override
    public void onFailure(Object object) {
        TaskFailure failure = (TaskFailure)object;
        failure.getClass();
        PendingCall call = (PendingCall)this.target;
        if(call.getState() instanceof ActiveState) {
            call.resume(new FailedResult(failure));
        }
    }

    /**
     * Wraps the checked JSONException in an unchecked exception that names the key and value.
     */
    public void putOption(int option, String name) {
        try {
            ((JSONObject)this.target).put(name, option);
        }
        catch(JSONException e) {
            throw new RuntimeException("Illegal JSON value " + name + ": " + option);
        }
    }

    public CodeHolder getCurrentState() {
        return (CodeHolder)((StateHolder)this.target).getState();
    }

    @Override
    public void onActivityResult(Object result) {
        FragmentResultHandler resultHandler = (FragmentResultHandler)result;
        FragmentManagerDebug fragmentManager = (FragmentManagerDebug)this.target;
        LaunchedFragmentInfo info = (LaunchedFragmentInfo)fragmentManager.launchedIntentSenders.pollFirst();
        if(info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        Fragment fragment = fragmentManager.fragmentStore.findActiveFragment(who);
        if(fragment != null) {
            fragment.u(requestCode, resultHandler.resultCode, resultHandler.data);
            return;
        }
        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
    }

    @Override
    public Object getOption(String option) {
        return ((ProviderFactory)this.target).create(option, null);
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
        return selectedItem == null ? 0 : selectedItem.getChordDef().i;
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

    @Override
    public void onResult(Object object) {
        // Resumes with Unit only while the call is still active.
        Void unused = (Void)object;
        PendingCall call = (PendingCall)this.target;
        if(call.getState() instanceof ActiveState) {
            call.resume(Unit.INSTANCE);
        }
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
                ((PracticeFragment)this.target).host.refresh();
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
                            ChordProProperty property = (ChordProProperty)item;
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
        fragment.host.refresh();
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
    public boolean isSelected(MenuBuilder2 menu) {
        WindowDelegate delegate = (WindowDelegate)this.target;
        if(menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if(callback != null && !delegate.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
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
     * Type 20: target is a JSON object of player options, with the origin built from the app
     * package name.
     */
    public MultiRoleHolder(Context context) {
        this.type = 20;
        JSONObject object = new JSONObject();
        this.target = object;
        this.putOption(0, "autoplay");
        this.putOption(0, "mute");
        this.putOption(0, "controls");
        this.putOption(1, "enablejsapi");
        this.putOption(0, "fs");
        String origin = "https://" + context.getPackageName();
        try {
            object.put("origin", origin);
        }
        catch(JSONException e) {
            MiscHelper.fail("Illegal JSON value origin: ".concat(origin));
            throw null;
        }
        this.putOption(0, "rel");
        this.putOption(3, "iv_load_policy");
        this.putOption(0, "cc_load_policy");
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
     * Type 13 keeps only the blocking executor as its target.
     */
    public MultiRoleHolder(FirebaseAppCheckClient appCheckClient, Executor blockingExecutor, ScheduledExecutorService lightweightExecutor) {
        this.type = 13;
        this.target = blockingExecutor;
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
            case 12: {
                this.target = new StateHolder(UnsetValue.NONE);
                return;
            }
            default: {
                InfoFactory descriptorFactory;
                try {
                    descriptorFactory = (InfoFactory)Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                }
                catch(Exception e) {
                    descriptorFactory = MultiRoleHolder.DEFAULT_FACTORY;
                }
                InfoFactory[] factories = {SimpleInfoFactory.INSTANCE, descriptorFactory};
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = TextEncoding.CHARSET;
                this.target = compositeFactory;
            }
        }
    }

    /**
     * Type 18: the acquired client may be null, which query and close allow for.
     */
    public MultiRoleHolder(Context context, Uri uri) {
        this.type = 18;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    static {
        DEFAULT_CONFIG = new StateConfig(0, false, false, 0, 0);
        DEFAULT_FACTORY = new SimpleInfoFactory(1);
    }
}
