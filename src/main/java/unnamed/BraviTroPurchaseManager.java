/*
 * Keeps track of which products and pro features the app owns, and builds the HTML pages of the
 * in-app store from that state. The constructor checks the cached evaluation state, creates the
 * feature store and the plug-in store, clears every product tier and replays the purchases saved
 * in settings. It then creates the billing client and starts the first query. Purchases from
 * billing, direct buys and detected plug-ins all go through registerProductState, which keeps
 * ProductInfo.tier, featureStore and purchasedProducts in step. The feature checks and the HTML
 * builders read featureStore, and a grace period kept in settings decides when repeated empty
 * purchase queries may wipe the saved product lists.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.util.SerializationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

//-----------------------------------------------------------------------------
public final class BraviTroPurchaseManager implements PurchaseHandler {

    /**
	 * Ids of the products that were purchased, blocked or installed
	 */
	public final HashSet<String> purchasedProducts;

	/**
	 * Its session is featureStore, set in the constructor, so the status and detail HTML read the
	 * same registered products and features that registerProductState changes.
	 */
	public final StatusHtmlBuilder featureHelper;

    /**
     * Holds registeredFeatures and registeredProducts. registerProductState fills them, and
     * hasFeature reads them, so every ownership check depends on this one store.
     */
    public final AppContext2 featureStore;

    /**
     * Created lazily by getBillingManager. It stays null if the builder checks there fail, and the
     * next call then tries again.
     */
    public PurchaseManager billingManager;

    /**
     * Its value holds a plug-in action string: first the default guitar action, then the action of
     * the last matching package that scanInstalledPlugins finds. isPluginLaunchable reads its key,
     * not this value.
     */
    public final AppContext2 pluginStore;

    /**
     * prefixValue holds the stored evaluation state, or null when the constructor found its last
     * semicolon part was not a number.
     */
    public final OutputPrefixTypeProto preferenceCache;

    /**
     * The activity used for package manager queries, dialogs, runOnUiThread and as the billing
     * listener.
     */
    public BaseActivity context;

    /**
     * This flag and the owned flags below are refreshed only by checkAllPlusPlugins. Each is true
     * when an activity answers the plug-in's action, whatever the purchase state.
     */
    public boolean drumMachineOwned;

	public boolean quizFretboardOwned;

	public boolean patternOwned;

    public boolean songAnalyzerOwned;

    public boolean songbookOwned;

    public boolean unlimitedOwned;

    /**
     * Protect against repeated empty responses during the grace window.
     */
    public boolean emptyQueryGraceActive;

    public boolean unused;

    /**
     * Time of the last purchase query in milliseconds. refreshPurchasesIfStale compares against it
     * to throttle reconnects and re-queries.
     */
    public long lastRefreshTime;

    //-------------------------------------------------------------------------
    /**
     * Provides functionality, to buy products of the application
     */
    public BraviTroPurchaseManager(BaseActivity b) {
        // The order below matters: stores exist before the tiers are reset, saved purchases are
        // replayed before billing starts, and initialize runs last so that live results and
        // plug-in checks build on the offline state.
        context = b;
        purchasedProducts = new HashSet<>();
        OutputPrefixTypeProto cache = new OutputPrefixTypeProto(5);
        // The value is kept in both the local and the cache, so the check below can null the cache
        // while a blank value passes through untouched.
        String stored = cache.prefixValue = AppModels.appModel.evaluationState;
        try {
            if (StringUtils.isNotBlank(stored)) {
                // Only the last semicolon part is checked. For example "x;y;42" is kept, while
                // "x;y" makes Long.valueOf throw NumberFormatException, and the catch then drops
                // the value.
                String[] parts = cache.prefixValue.split(SerializationUtil.SEMICOLON);
                // the last part has to be a number, else the stored value is dropped
                Long.valueOf(parts[parts.length - 1]);
            }
        } catch (Exception e) {
            App.logger.error(e);
            // Any parse failure leaves the cache without a value rather than failing the
            // constructor.
            cache.prefixValue = null;
        }
        preferenceCache = cache;

        // initialize feature functionality
        featureStore = new AppContext2();
        StatusHtmlBuilder helper = new StatusHtmlBuilder();
        helper.session = featureStore;
        featureHelper = helper;

        // initialize plug-ins
        AppContext2 plugins = new AppContext2(27);
        plugins.activity = b;
        // pluginActions is static, so each new manager starts the shared list of plug-in ids from
        // scratch.
        AppContext2.pluginActions = new ArrayList<>();
        plugins.value = "de.bravitro.droid.plug.inst.guitar.action.MAIN";
        pluginStore = plugins;

        // reset product state
        Iterator iterator = ProductInfo.productsById.values().iterator();
        // Clearing every tier makes registerProductState see each product as new, so the stored
        // purchases loaded next are registered instead of being skipped as unchanged.
        while (iterator.hasNext()) {
            ((ProductInfo) iterator.next()).tier = null;
        }

        // Saved purchases are registered before billing connects, so owned features are usable
        // offline and before the first query answers.
        loadStoredPurchases();

        // coldStart of app: initialize billing client
        billingManager = getBillingManager();
        // getBillingManager on the previous line has already created the client and started its
        // connection, so initialize can query purchases and check plug-ins at once.
        initialize();
    }

	// -------------------------------------------------------------------------
	public static int getMinimumVersion(StoreGroup id) {
		// Maps a group, by its enum position, to the smallest version that checkFeatureLevel
		// demands. For example position 14 gives 22, position 28 gives 4, and any position not
		// listed gives 3. The 10000 cases are above the 100 limit in checkFeatureLevel, so they
		// never show the version dialog.
		switch (id.ordinal()) {
		case 3:
		case 5:
		case 6:
		case 18:
		case 25:
			return 10000;
		case 14:
			return 22;
		case 16:
			return 2;
		case 19:
			return 1;
		case 28:
			return 4;
		default:
            return 3;
		}
	}

    // -------------------------------------------------------------------------
    @Override
    public void launchPurchaseFlow(BaseActivity activity, String productId) {
        // Goes through getBillingManager, so a purchase can start even if the client has not been
        // created yet.
        getBillingManager().launchPurchaseFlow(activity, productId);
    }

	// -------------------------------------------------------------------------
    public boolean checkFeatureLevel(final StoreGroup group, final int version, boolean testOnly) throws PermissionDeniedException {
		// An owned feature passes at once, with no dialog and no version check.
		if (isFeatureAvailable(group)) {
            return true;
		}

		int requiredVersion = getMinimumVersion(group);

		// The information dialog appears only on a real check (testOnly false) and only for a
		// required version under 100.
		if (!testOnly && requiredVersion < 100) {
			String featureName = App.getStringWithPlaceholder(R.string.featureNeedsVersionXOrHigherAvailable, String.valueOf(requiredVersion));
			DialogUtil.show(context, featureName, false, MessageType.Info);
		}

		// A version below the required one passes. Example for position 16 (required 2): version 1
		// returns true, while version 2 throws on a real check and returns false on a test check.
		if (version < requiredVersion) {
            return true;
		}

		if (!testOnly) {
            // The exception carries the ProFeature mapped from the group, so callers can point to
            // the product that unlocks it.
            throw new PermissionDeniedException(toFeature(group));
		}

        return false;
	}

    // -------------------------------------------------------------------------
	public void scanInstalledPlugins() {
		// Any failure is logged and swallowed, so a scan may stop part way but never breaks the
		// callers in initialize.
		try {
			List<ApplicationInfo> list = context.getPackageManager().getInstalledApplications(0);
			for (ApplicationInfo ai : list) {
				// Only packages with the plug-in instrument prefix count. Their action is built by
				// appending ".action.MAIN" to the package name.
				if (ai.packageName.startsWith("de.bravitro.droid.plug.inst.")) {
                    AppContext2 plugins = pluginStore;
                    String data = ai.packageName + ".action.MAIN";
                    // The id comes from the action string. The contains check keeps the static
                    // list free of duplicates when a rescan runs, while pluginStore.value is
                    // overwritten on each match.
                    String pluginId = AppContext2.toPluginId(data);
                    plugins.value = data;
                    if (!AppContext2.pluginActions.contains(pluginId)) {
                        AppContext2.pluginActions.add(pluginId);
                    }
                }
			}
		} catch (Exception e) {
			App.logger.error(e);
		}
	}

    // -------------------------------------------------------------------------
    public boolean checkPluginInstalled(String action, String functionId) {
		// A plug-in counts as present when at least one activity resolves its action intent. The
		// package does not have to match.
		Intent intent = new Intent(action);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		App.logger.debug("checkPlugin: " + functionId);
		if (list.size() > 0) {
			// Products already held are not re-registered, so a bought product keeps its Purchased
			// state. The method still returns true for them.
			if (!purchasedProducts.contains(functionId)) {
				registerProductState(functionId, PurchaseState.Installed);
			}
			return true;
		}
		return false;
	}

	// -------------------------------------------------------------------------
	public void checkAllPlusPlugins() {
			// Each call registers the plug-in's product id as installed when found. Only some
			// results are kept in the owned flags; the others just affect featureStore and
			// purchasedProducts.
			checkPluginInstalled("de.bravitro.droid.plus.chord.action.MAIN", "bravitro_plus_chord_1_0_0");
			drumMachineOwned = checkPluginInstalled("de.bravitro.droid.plus.drum.action.MAIN", "bravitro_drum_machine_1");
			quizFretboardOwned = checkPluginInstalled("de.bravitro.droid.plus.quiz.fretboard.action.MAIN", "bravitro_plus_quiz_fretboard_1_0_0");

			checkPluginInstalled("de.bravitro.droid.plug.instrument.translator.action.MAIN",
					"bravitro_plus_instrument_translator_1");
			checkPluginInstalled("de.bravitro.droid.plus.metro.action.MAIN", "bravitro_plus_metro_1_0_0");

			patternOwned = checkPluginInstalled("de.bravitro.droid.plus.pattern.action.MAIN", "bravitro_plus_pattern_1_0_0");
			checkPluginInstalled("de.bravitro.droid.plus.scale.action.MAIN", "bravitro_plus_scale_1_0_0");

            songAnalyzerOwned = checkPluginInstalled("de.bravitro.droid.plus.songanalyzer.action.MAIN",
                    "bravitro_plus_song_analyzer_1_0_0");

            songbookOwned = checkPluginInstalled("de.bravitro.droid.plus.songbook.action.MAIN",
                    "bravitro_plus_songbook_1_0_0");

			// Registering this id makes hasSubscription true whenever this plug-in is installed,
			// because installed products are added to purchasedProducts too.
			checkPluginInstalled("de.bravitro.droid.pay.pro.action.MAIN", "bravitro_plus_abo_1_0_0");
            checkPluginInstalled("de.bravitro.droid.plus.tonegen.action.MAIN", "bravitro_plus_tonegen_1_0_0");
			checkPluginInstalled("de.bravitro.droid.plus.tuner.action.MAIN", "bravitro_plus_tuner_1_0_0");
			unlimitedOwned = checkPluginInstalled("de.bravitro.droid.plus.unlimited.action.MAIN", "bravitro_plus_unlimited_1_0_0");
	}

    // -------------------------------------------------------------------------
    public void refreshPurchasesIfStale() {
        // While disconnected, a full initialize is tried at most every 10 seconds. When connected,
        // purchases are re-queried at most every 60 seconds. Example: 15 seconds after the last
        // refresh, a disconnected client re-initializes and a connected one does nothing.
        if (!getBillingManager().connected) {
            if (System.currentTimeMillis() - lastRefreshTime > 10000) {
                initialize();
            }
        }
        else if (System.currentTimeMillis() - lastRefreshTime > 60000) {
            try {
                // The timestamp is set before the query, so a query that throws is still throttled
                // and not retried on every call.
                lastRefreshTime = System.currentTimeMillis();
                getBillingManager().queryPurchases();
            } catch (Exception e) {
                App.logger.error(e);
            }
        }
    }

    // -------------------------------------------------------------------------
    public void initialize() {
        try {
            // Stamped first, so refreshPurchasesIfStale waits its interval even if the query below
            // fails.
            lastRefreshTime = System.currentTimeMillis();
            getBillingManager().queryPurchases();

            // These checks sit in the same try as the query, so if queryPurchases throws, the
            // plug-in checks are skipped for this call.
            checkAllPlusPlugins();
            scanInstalledPlugins();
        } catch (Exception e) {
            App.logger.error(e);
        }

    }

    // -------------------------------------------------------------------------
	public void openStore(BaseActivity c) {
        // fetch the purchases
		initialize();

		// The purchases are queried first, so the dialog opens with state that is as fresh as
		// possible. It receives this manager and the calling activity.
		new SyncDialog(this, c, new UiAction(5), c).show();
	}

    // -------------------------------------------------------------------------
    public ArrayList<ProductInfo> getProductList() {
        // The list is built in this order: displayable offers first, then the purchasable SKUs,
        // then any registered products not yet listed. Example: SKUs [A, B], offer O and
        // registered C give [O, A, B, C]. Entries can be null when findByProductId knows no id,
        // which is why getProducts(ProFeature) checks for null.
        ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
        String[] skuAndPrepaidArray = ProductInfo.purchasableSkus;
        for (String sku : skuAndPrepaidArray) {
            ProductInfo productInfo = ProductInfo.findByProductId(sku);
            list.add(productInfo);
        }
        ArrayList<ProductInfo> contentProducts = new ArrayList<ProductInfo>();
        OfferManager delegate = App.offerManager;
        for (PracticeOffer sc : (ArrayList<PracticeOffer>) delegate.offers) {
            if (OfferManager.isOfferDisplayable(sc)) {
                ProductInfo info = ProductInfo.findByProductId(sc.offerId);
                contentProducts.add(info);
            }
        }
        // Inserting at index 0 puts the offers ahead of the standard SKUs while keeping their own
        // order.
        list.addAll(0, contentProducts);
        AppContext2 sessionMemory = featureStore;
        // Registered products come last and are compared by equals, so a product already listed is
        // not added twice.
        if (sessionMemory.hasInstalledProducts()) {
            ArrayList<ProductInfo> install = new ArrayList<ProductInfo>((HashSet<ProductInfo>) sessionMemory.registeredProducts);
            for (ProductInfo f : install) {
                if (!list.contains(f)) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    // -------------------------------------------------------------------------
    public PurchaseManager getBillingManager() {
        // Builds the manager, its purchase listener and the connection only once, then caches
        // them. On a failed builder check it returns null without caching.
        if (billingManager == null) {
            BaseActivity activity = context;
            PurchaseManager manager = new PurchaseManager();
            manager.listener = activity;
            manager.executor = this;
            manager.connecting = new AtomicBoolean();
            manager.lastRequestTime = 2000L;
            manager.inappPurchases = new LinkedHashSet<>();
            manager.subsPurchases = new LinkedHashSet<>();
            // The listener is tied to the manager and is also given to the builder, so purchase
            // updates from the connection reach this manager.
            PurchaseUpdateListener listener = new PurchaseUpdateListener(4, manager);
            manager.productHelper = listener;
            ClientBuilder builder = new ClientBuilder(activity);
            builder.listener = listener;
            builder.pendingPurchases = new PendingPurchasesSetting(13);
            // Both builder checks come before any connection is made. If either fails, the error
            // is reported and nothing is cached.
            if (builder.listener == null) {
                BillingErrors.report("Please provide a valid listener for purchases updates.");
                return null;
            }
            if (builder.pendingPurchases == null) {
                BillingErrors.report("Pending purchases for one-time products must be supported.");
                return null;
            }
            PurchaseUpdateListener builderListener = (PurchaseUpdateListener) builder.listener;
            PendingPurchasesSetting pendingPurchases = (PendingPurchasesSetting) builder.pendingPurchases;
            BillingConnection connection;
            // Picks the extended or the plain connection class, and passes the update listener
            // only when the builder has one.
            if (builderListener != null) {
                PurchaseUpdateListener updateListener = (PurchaseUpdateListener) builder.listener;
                connection = builder.isExtendedClientEnabled()
                        ? new ExtendedBillingConnection(pendingPurchases, activity, updateListener, builder)
                        : new BillingConnection(pendingPurchases, activity, updateListener, builder);
            } else {
                connection = builder.isExtendedClientEnabled()
                        ? new ExtendedBillingConnection(pendingPurchases, activity, builder)
                        : new BillingConnection(pendingPurchases, activity, builder);
            }
            manager.billingClient = connection;
            // The connection is started before the manager is stored, so the first caller already
            // has a client that is connecting.
            manager.startConnection();
            billingManager = manager;
        }
        return billingManager;
    }

    //-------------------------------------------------------------------------
    public String getOwnedFeaturesHtml() {
        // The page is a heading followed by one list item per registered feature title. Blank
        // titles are left out, and the rest are sorted by the AlphanumericComparator. An empty
        // feature set gives a single "-" item, so the list is never empty.
        MultiBuffer b = new MultiBuffer(5, (byte) 0);

        b.appendRaw(App.getString(R.string.ownedFeatures));
        b.appendRaw(":<br/><ul>");
        AppContext2 store = featureHelper.session;
        HashSet<ProFeature> acc = (HashSet<ProFeature>) store.registeredFeatures;

        if (!acc.isEmpty()) {
            List<String> list = new ArrayList<String>();
            List<ProFeature> proList = new ArrayList<ProFeature>(acc);

            for (ProFeature proF : proList) {
                FeatureInfo featureInfo = store.getFeatureInfo(proF);
                String overview = App.getString(featureInfo.titleRes);
                if (StringUtils.isNotBlank(overview)) {
                    list.add(overview);
                }
            }

            Collections.sort(list, new AlphanumericComparator(true));
            for (String s : list) {
                b.appendElement(" " + s, "li");
            }
        } else {
            b.appendElement("-", "li");
        }

        b.appendRaw("</ul>");

        // The buffer's data is a StringBuilder, and the finished HTML fragment is read from it.
        return ((StringBuilder) b.data).toString();
    }

    // -------------------------------------------------------------------------
    public ProFeature toFeature(StoreGroup id) {
        // Maps a store group, by its enum position, to the ProFeature it needs. Several positions
        // share one feature, for example 2 to 4 all give BACKUP. Positions with no case, such as 1
        // or 26, log a warning and give UNDEFINED.
        switch (id.ordinal()) {
            case 0:
            case 5:
            case 6:
            case 22:
            case 24:
                return ProFeature.FREE;
            case 2:
            case 3:
            case 4:
                return ProFeature.BACKUP;
            case 7:
                return ProFeature.CHORD_PAD;
            case 8:
                return ProFeature.CHORD_PROGRESSION;
            case 9:
            case 10:
                return ProFeature.STORE_CHORD_PROGRESSION;
            case 11:
                return ProFeature.CUSTOM_CHORD;
            case 12:
            case 13:
                return ProFeature.STORE_DRUM_MACHINE;
            case 14:
                return ProFeature.STORE_GRIP_FAVORITES;
            case 15:
                return ProFeature.FAVOR_FINGERING_PATTERN;
            case 16:
                return ProFeature.SCALE_FAVORITES;
            case 17:
                return ProFeature.QUIZ_EAR;
            case 18:
                return ProFeature.QUIZ_FRETBOARD;
            case 19:
                return ProFeature.LYRICS_PAD;
            case 20:
                return ProFeature.STORE_METRONOME;
            case 21:
                return ProFeature.STORE_NOTEPAD;
            case 23:
                return ProFeature.PATTERN;
            case 25:
                return ProFeature.PRACTICE;
            case 27:
                return ProFeature.SET_LIST;
            case 28:
                return ProFeature.SONGBOOK;
            case 29:
                return ProFeature.SONG_WRITER;
            case 30:
                return ProFeature.STORE_TONE_GENERATOR;
            default:
                App.logger.warn("Error getFeature: undefined StoreGroupId: " + id);
                return ProFeature.UNDEFINED;
        }
    }

    // -------------------------------------------------------------------------
    public String getFeatureTableHtml(boolean extended, String... ids) {
        MultiBuffer b = new MultiBuffer(5, (byte) 0);
        App.getString(R.string.feature);
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        String[] sArray = ProductInfo.allSkus;
        for (String s : sArray) {
            // With ids null, every SKU in allSkus goes in. Otherwise only the listed ones do.
            if (ids == null || ArrayUtil.contains(ids, s)) {
                ProductInfo productInfo = ProductInfo.findByProductId(s);
                products.add(productInfo);
            }
        }
        sArray = ProductInfo.subscriptionSkus;
        for (String s : sArray) {
            // Subscription SKUs are only added when ids names them.
            if (ArrayUtil.contains(ids, s)) {
                ProductInfo productInfo = ProductInfo.findByProductId(s);
                products.add(productInfo);
            }
        }
        // The yearly complete subscription is appended unless ids names both complete
        // subscriptions. Example: ids null or only the quarterly id leaves the flag false, so the
        // yearly product is added.
        String[] arrayOfpackagesToUse = new String[] { "bravitro_sub_2_p1y", "bravitro_sub_2_p3m" };
        boolean allCompleteSubsGiven = false;

        if (ids != null) {
            allCompleteSubsGiven = true;

            for (int i = 0, j = arrayOfpackagesToUse.length; i < j; ++i) {
                if (!ArrayUtil.contains(ids, arrayOfpackagesToUse[i])) {
                    allCompleteSubsGiven = false;
                    break;
                }
            }
        }
        // the yearly complete subscription is shown unless all complete subscriptions were requested
        if (!allCompleteSubsGiven) {
            products.add(ProductInfo.findByProductId("bravitro_sub_2_p1y"));
        }

        // start table
        b.appendRaw("<div style='background-color: #8F8F8F;'>");
        b.appendRaw("<table>");

        // show feature columns
        b.appendRaw("<tr>");
        b.appendRaw("<td class='header-background' colspan='");
        // The colspan is the number of product columns, so the header cell spans the whole table.
        b.append2(products.size());
        b.appendRaw("'>");

        b.appendRaw(App.getString(R.string.availableOfferings));
        b.appendRaw(":<br/>");
        int i = 1;
        for (ProductInfo k : products) {
            // The products are numbered from 1 here, and the header row below repeats the same
            // numbers, which links each column to its name.
            b.appendLine(i++ + ": " + k.getProductName());
        }
        b.appendRaw("</td>");

        b.appendRaw("</tr>");

        // show own feature name
        b.appendRaw("<tr>");
        i = 1;
        for (ProductInfo k : products) {
            b.appendRaw(MultiBuffer.buildElement("" + i++, "th", "header-background", null, true));
        }
        b.appendRaw("</tr>");

        // show own feature table of complete and plugin
        boolean odd = true;

        String backgroundClass;
        // Each feature produces a title row, an optional description row when extended, and a row
        // of check cells. odd flips once per feature, so all rows of one feature share a
        // background class.
        for (ProFeature feature : (ArrayList<ProFeature>) ProductInfo.allFeatures) {
            backgroundClass = odd ? "odd-background" : "even-background";
            FeatureInfo info = featureHelper.session.getFeatureInfo(feature);
            b.appendRaw(MultiBuffer.buildElement("", "tr", backgroundClass, null, false));
            b.appendRaw("<td colspan='");
            b.append2(products.size());
            b.appendRaw("'>");
            b.appendRaw("<br/>");
            if (extended) {
                b.appendRaw("<b>");
            }

            // The title is a link with the "scshop:" scheme followed by the feature, so a tap can
            // open that feature's detail.
            b.appendRaw(HtmlEscape.link("scshop:" + feature, App.getString(info.titleRes)));
            if (extended) {
                b.appendRaw("</b>");
            }
            b.appendRaw("</td>");
            b.appendRaw("</tr>");
            if (extended) {
                b.appendRaw(MultiBuffer.buildElement("", "tr", backgroundClass, null, false));
                b.appendRaw("<td colspan='");
                b.append2(products.size());
                b.appendRaw("'>");

                b.appendRaw(App.getString(info.descriptionRes));
                b.appendRaw("</td>");
                b.appendRaw("</tr>");
            }

            // show content
            b.appendRaw(MultiBuffer.buildElement("", "tr", backgroundClass, null, false));
            for (ProductInfo k : products) {
                if (k.features.contains(feature)) {
                    // A column gets a check mark when that product's features include this one,
                    // and an empty cell otherwise, so each row has one cell per product.
                    b.appendRaw(MultiBuffer.buildElement("\u2714", "td", "centered-text", null, true));
                } else {
                    b.appendElement("", "td");
                }
            }
            b.appendRaw("</tr>");

            odd = !odd;
        }
        b.appendRaw("</table></div>");
        SongColor colorSet = SongColorSet.createSongColor(AppTheme.Default, null);

        // The table is wrapped as a full page using the default theme colours.
        String s = MultiBuffer.buildPage(((StringBuilder) b.data).toString(), 1, colorSet, null);
        return s;
    }

    // -------------------------------------------------------------------------
    public String toDebugString() {
        StringBuilder b = new StringBuilder();
        HashSet<ProFeature> set;

        // Lists each registered feature followed by a comma, so the string ends with a trailing
        // comma. Without a feature set, it returns an empty string.
        if ((set = (HashSet<ProFeature>) featureStore.registeredFeatures) != null) {
            b.append("registeredFeatures: ");
            for (ProFeature f : set) {
                b.append(f).append(",");
            }
        }
        return b.toString();
    }

    // -------------------------------------------------------------------------
    public String getFeatureDetailHtml(ProFeature feature) {

        AppContext2 memory = featureHelper.session;
        MultiBuffer b = new MultiBuffer(5, (byte) 0);

        b.appendRaw("<div style='background-color: #8F8F8F;'>");
        b.appendRaw("<table>");
        b.appendRaw("<tr class='header-background'>");
        b.appendRaw("<td>");

        // PRO required?
        if (feature != null) {
            b.appendRaw("<b>");
            b.appendRaw(App.getString(R.string.featureNeedPro));
            b.appendRaw("</b>");
            b.appendRaw("<br/><br/></td>");
            b.appendRaw("</tr>");

            b.appendRaw("<tr class='odd-background'>");
            b.appendRaw("<td><br/>");
            FeatureInfo featureInfo = memory.getFeatureInfo(feature);
            String value = App.getString(featureInfo.descriptionRes);
            b.appendElement(value, "b");
            b.appendRaw("</br></br>");

            b.appendRaw(App.getString(R.string.featureInfo));
            b.appendRaw("</br></br>");
        } else {
            b.appendRaw(App.getString(R.string.featureInfoPro));
            b.appendRaw("</br>");
        }
        b.appendRaw("</td>");
        b.appendRaw("</tr>");

        ArrayList<String> details;

        // show the revelant elements
        details = new ArrayList<String>();
        // For a feature, only the purchasable products that contain it are listed, and the yearly
        // complete subscription is the fallback when none does. With null, every purchasable SKU
        // is listed.
        if (feature != null) {
            String[] skusWithpackageForHigherMemoryNeeds = ProductInfo.purchasableSkus;

            List<ProductInfo> list = new ArrayList<ProductInfo>();
            for (String s : skusWithpackageForHigherMemoryNeeds) {
                ProductInfo info = ProductInfo.findByProductId(s);
                list.add(info);
            }
            for (ProductInfo info : list) {
                if (info.features.contains(feature)) {
                    details.add(info.productId);
                }
            }

            if (details.isEmpty()) {
                App.logger.warn("Feature not part of bravitro_sub_2_p1y");
                details.add("bravitro_sub_2_p1y");
            }
        } else {
            details.addAll(Arrays.asList(ProductInfo.purchasableSkus));
        }

        // The alternation starts at false, so the first product row uses the even class.
        boolean odd = false;

        for (String itemId : details) {
            String backgroundClass = odd ? "odd-background" : "even-background";
            b.appendRaw("<tr class='" + backgroundClass + "'>");
            b.appendRaw("<td>");
            ProductInfo packageUse = ProductInfo.findByProductId(itemId);

            String s;
            // Known products get their name, overview, optional label and a "scshop:" link. An
            // unknown id becomes plain "Unknown Product:" text.
            if (packageUse != null) {
                MultiBuffer itemBuffer = new MultiBuffer(5, (byte) 0);
                itemBuffer.appendBreak();
                itemBuffer.appendBold(packageUse.getProductName());
                itemBuffer.appendBreak();
                itemBuffer.appendRaw(packageUse.getProductOverview());
                if (packageUse.label != null) {
                    itemBuffer.appendRaw(" ");
                    itemBuffer.appendRaw(packageUse.label);
                    itemBuffer.appendRaw(". ");
                }
                itemBuffer.appendRaw(HtmlEscape.link(Strings2.concat("scshop:", itemId), App.getString(R.string.show)));
                itemBuffer.appendLine("<br/>");
                s = ((StringBuilder) itemBuffer.data).toString();
            } else {
                s = Strings2.concat("Unknown Product: ", itemId);
            }
            b.appendRaw(s);
            b.appendRaw("</td>");
            b.appendRaw("</tr>");

            odd = !odd;
        }

        // The closing capacity row continues the alternation after the last product row.
        String backgroundClass = odd ? "odd-background" : "even-background";
        b.appendRaw("<tr class='" + backgroundClass + "'>");
        b.appendRaw("<td>");
        b.appendRaw(App.getString(R.string.overCapacity));
        b.appendRaw("</td>");
        b.appendRaw("</tr>");

        // The status section from featureHelper appears only when the store holds installed
        // products.
        if (memory.hasInstalledProducts()) {
            b.appendRaw("<tr class='header-background'>");
            b.appendRaw("<td>");
            b.appendRaw(featureHelper.buildStatusHtml());
            b.appendBreak();
            b.appendRaw("</td>");
            b.appendRaw("</tr>");
        }

        b.appendRaw("</table></div>");

        SongColor colorSet = SongColorSet.createSongColor(AppTheme.Default, null);

        String s = MultiBuffer.buildPage(((StringBuilder) b.data).toString(), 1, colorSet, null);
        return s;
    }

    //-------------------------------------------------------------------------
    public String getProductDetailHtml(String productId) {
        StatusHtmlBuilder helper = featureHelper;

        // An unknown id returns plain text instead of a themed page.
        ProductInfo i = ProductInfo.findByProductId(productId);
        if (i != null) {
            MultiBuffer b = new MultiBuffer(5, (byte) 0);
            b.appendRaw("<div style='background-color: #8F8F8F;'>");
            b.appendRaw("<table>");

            b.appendRaw("<tr class='header-background'>");
            b.appendRaw("<td>");

            b.appendElement(i.getProductName(), "h2");
            b.appendRaw(i.getProductOverview());
            b.appendRaw(" ");
            b.appendRaw(i.label);
            b.appendRaw(". ");
            b.appendRaw("<br/><nbsp/><br/><nbsp/>");
            b.appendElement(App.getString(R.string.includedFeatures) + ":", "b");
            b.appendRaw("</td>");

            // Each included feature with a non-blank title adds a bold title row and a description
            // row. Blank titles are only logged.
            List<ProFeature> copy = new ArrayList<ProFeature>(i.includedFeatures);

            for (ProFeature proF : copy) {
                FeatureInfo featureInfo = helper.session.getFeatureInfo(proF);
                String overview = App.getString(featureInfo.titleRes);
                if (StringUtils.isNotBlank(overview)) {
                    b.appendRaw("<tr class='even-background'>");
                    b.appendRaw("<td>");
                    b.appendElement(overview, "b");

                    b.appendRaw("</td>");
                    b.appendRaw("</tr>");

                    b.appendRaw("<tr class='odd-background'>");
                    b.appendRaw("<td>");

                    b.appendRaw(App.getString(featureInfo.descriptionRes));

                    b.appendRaw("<br/><nbsp/><br/><nbsp/></td>");
                    b.appendRaw("</tr>");
                } else {
                    App.logger.warn("Error getTextAsHTML with undefined feature string: " + proF);
                }
            }
            b.appendRaw("</table></div>");

            SongColor colorSet = SongColorSet.createSongColor(AppTheme.Default, null);

            String s = MultiBuffer.buildPage(((StringBuilder) b.data).toString(), 1, colorSet, null);
            return s;
        }
        return "Unknown Product: ".concat(productId);
    }

    //-------------------------------------------------------------------------
    public boolean hasFeature(ProFeature feature) {
        AppModels.getAds();
        // Ownership is only membership in the store's registered feature set, which
        // registerProductState keeps current.
        if (((HashSet) featureStore.registeredFeatures).contains(feature)) {
            return true;
        }
        return false;
    }

    // -------------------------------------------------------------------------
    public boolean isFeatureAvailable(StoreGroup id) {
        // Combines the group-to-feature mapping with the ownership check. A group that maps to
        // UNDEFINED is owned only if that value was registered.
        return hasFeature(toFeature(id));
    }

    // -------------------------------------------------------------------------
    /**
     * The products on offer that contain the feature.
     */
    public ArrayList<ProductInfo> getProducts(ProFeature feature) {
        // Filters getProductList, so offers come first and null entries are skipped.
        ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
        for (ProductInfo info : getProductList()) {
            if (info != null && info.features.contains(feature)) {
                list.add(info);
            }
        }
        return list;
    }

    // -------------------------------------------------------------------------
    /**
     * The product with the id, as a list; empty for an unknown id.
     */
    public ArrayList<ProductInfo> getProducts(String productId) {
        // findByProductId gives null for an unknown id, which leaves the list empty.
        ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
        ProductInfo info = ProductInfo.findByProductId(productId);
        if (info != null) {
            list.add(info);
        }
        return list;
    }

    // -------------------------------------------------------------------------
    /**
     * True while billing is connecting or the purchases of the running query have not all come
     * back.
     */
    public boolean isPurchaseStateLoading() {
        // This may create the billing manager. If creation fails, it reports not loading.
        PurchaseManager manager = getBillingManager();
        if (manager == null) {
            return false;
        }
        if (manager.connecting != null && manager.connecting.get()) {
            return true;
        }
        // When connected, loading lasts until both the in-app and the subscription queries have
        // answered.
        return manager.connected && !(manager.inappQueried && manager.subsQueried);
    }

    // -------------------------------------------------------------------------
    /**
     * Simple mode: without the custom instrument feature, screens offer only the plain controls
     * (the custom tuning screen keeps its string count).
     */
    public boolean isSimpleMode() {
        // True whenever INSTRUMENT_CUSTOM is not registered, including before any purchase state
        // is known.
        return !hasFeature(ProFeature.INSTRUMENT_CUSTOM);
    }

    // -------------------------------------------------------------------------
    public boolean hasSubscription() {
        // purchasedProducts also holds installed plug-in ids, so an installed pro plug-in counts
        // here as well.
        return purchasedProducts.contains("bravitro_plus_abo_1_0_0") || purchasedProducts.contains("bravitro_sub_2_p1y")
                || purchasedProducts.contains("bravitro_sub_2_p3m");
    }

    // -------------------------------------------------------------------------
    public boolean isPluginLaunchable() {
        return pluginStore.key != null;
    }

    // -------------------------------------------------------------------------
    public boolean isBillingUnavailable() {
        // Billing counts as unavailable only when the client is not connected and no installed
        // product can stand in for it.
        return !getBillingManager().connected && !featureStore.hasInstalledProducts();
    }

    // -------------------------------------------------------------------------
    public void loadStoredPurchases() {
        // stored one-time products
        String productsString = AppModels.appModel.billingProduct;

        String[] strings;

        // One-time products are saved as a semicolon list. A blank value gives no products.
        if (StringUtils.isBlank(productsString)) {
            strings = StringUtils.EMPTY_ARRAY;
        } else {
            strings = StringUtils.splitByChar(productsString, ';');
        }

        for (String product : strings) {
            // Subscription ids are skipped here, so they are restored only through the
            // time-limited path below.
            if (!ArrayUtil.contains(ProductInfo.subscriptionSkus, product)) {
                registerProductState(product, PurchaseState.Purchased);
            }
        }

        long lTime = AppModels.appModel.billingSubscriptionTime;

        // Saved subscriptions are used only within 30 days of their save time, and a time of 0
        // means none were saved. The l suffixes keep the product long, because 2,592,000,000 ms
        // would overflow an int. Example: saved 10 days ago means registered, 31 days ago means
        // only logged.
        if (lTime > 0) {
            if (System.currentTimeMillis() - lTime < 1000l * 60l * 60l * 24l * 30l) {
                String subscriptions = AppModels.appModel.billingSubscription;
                if (StringUtils.isBlank(subscriptions)) {
                    strings = StringUtils.EMPTY_ARRAY;
                } else {
                    strings = StringUtils.splitByChar(subscriptions, ';');
                }
                for (String subs : strings) {
                    registerProductState(subs, PurchaseState.Purchased);
                }
            } else {
                App.logger.info("Stored subscriptions are too old to be used");
            }

        }
    }

    /**
     * Registered at once, so features unlock before the UI action runs. The action is posted to
     * the UI thread, since this callback may come from another thread.
     */
    public void onProductBought(String productId) {
        App.logger.info(Strings2.concat("onBoughtProduct: ", productId));
        registerProductState(productId, PurchaseState.Purchased);

        // show in UI to be not interrupted
        context.runOnUiThread(new ProductBoughtAction(productId, 0));
    }

    public void onQueriedPurchases(List<String> purchases, boolean isOneTimeComplete, List<String> subscriptions, boolean isSubscriptionsComplete) {
        App.logger.info("onQueriedPurchases: %s product(s) (complete: %s), %s subscription(s) (complete: %s)", purchases.size(), isOneTimeComplete,
                subscriptions.size(), isSubscriptionsComplete);

        // A response counts as valid only when a list that is marked complete is also non-empty.
        boolean hasValidResponse = (isOneTimeComplete && !purchases.isEmpty()) || (isSubscriptionsComplete && !subscriptions.isEmpty());

        // Only complete, non-empty lists are saved, so an empty or partial answer never overwrites
        // the saved purchases.
        if (isOneTimeComplete && !purchases.isEmpty()) {
            SettingsStore settings = AppModels.appModel;
            settings.billingProduct = StringUtils.joinList(SerializationUtil.SEMICOLON, purchases);
            settings.save();
        }
        if (isSubscriptionsComplete && !subscriptions.isEmpty()) {
            SettingsStore settings = AppModels.appModel;
            settings.billingSubscription = StringUtils.joinList(SerializationUtil.SEMICOLON, subscriptions);
            settings.save();

            settings = AppModels.appModel;
            // The save time is reset only together with the subscription list, which restarts the
            // 30-day window used by loadStoredPurchases.
            settings.billingSubscriptionTime = System.currentTimeMillis();
            settings.save();
        }

        if (hasValidResponse) {
            // Any valid response ends the grace period and clears the saved start time and count.
            // Each value is saved only if it was set.
            emptyQueryGraceActive = false;

            {
                SettingsStore settings = AppModels.appModel;
                if (settings.billingEmptyTime != 0L) {
                    settings.billingEmptyTime = 0L;
                    settings.save();
                }
                settings = AppModels.appModel;
                if (settings.billingEmptyCount != 0) {
                    settings.billingEmptyCount = 0;
                    settings.save();
                }
            }
        } else if (isOneTimeComplete && isSubscriptionsComplete
                && (!StringUtils.isBlank(AppModels.appModel.billingProduct) || !StringUtils.isBlank(AppModels.appModel.billingSubscription))
                && !emptyQueryGraceActive) {

            // The flag lives only in memory. During one manager's life, only the first empty
            // answer is counted, and counts add up across restarts through the saved time and
            // count.
            emptyQueryGraceActive = true;
            long now = System.currentTimeMillis();

            SettingsStore settings = AppModels.appModel;
            long emptySince = settings.billingEmptyTime;
            // A missing start, or one in the future because the clock changed, begins a new window
            // with a count of 1.
            if (emptySince <= 0 || emptySince > now) {
                // store the query
                App.logger.notice("Empty purchase query although products are stored. Start the grace period");

                settings = AppModels.appModel;
                settings.billingEmptyTime = now;
                settings.save();

                settings = AppModels.appModel;
                settings.billingEmptyCount = 1;
                settings.save();
            } else {
                // check the last start of the window
                int emptyCount = settings.billingEmptyCount + 1;

                // Each counted empty answer raises the saved count before the window is checked.
                settings.billingEmptyCount = emptyCount;
                settings.save();

                long sinceFirstEmpty = now - emptySince;
                long days = sinceFirstEmpty / (1000L * 60L * 60L * 24L);

                // Removal needs both at least 14 days since the first empty answer and at least 3
                // counted answers. Example: counts on day 0, day 5 and day 15 give 15 days and a
                // count of 3, so the saved lists are cleared. The same day 15 with a count of 2
                // keeps them.
                if (sinceFirstEmpty >= 1000L * 60L * 60L * 24L * 14L && emptyCount >= 3) {
                    App.logger.notice("Empty purchase query confirmed %s times within %s days. Remove the stored products", emptyCount, days);

                    // Only the saved lists and the subscription time are cleared. Products already
                    // registered in memory stay until a block or a restart.
                    AppModels.appModel.billingProduct = "";
                    AppModels.appModel.save();

                    AppModels.appModel.billingSubscription = "";
                    AppModels.appModel.save();

                    AppModels.appModel.billingSubscriptionTime = 0L;
                    AppModels.appModel.save();

                    emptyQueryGraceActive = false;
                    {
                        SettingsStore settingsReset = AppModels.appModel;
                        if (settingsReset.billingEmptyTime != 0L) {
                            settingsReset.billingEmptyTime = 0L;
                            settingsReset.save();
                        }
                        settingsReset = AppModels.appModel;
                        if (settingsReset.billingEmptyCount != 0) {
                            settingsReset.billingEmptyCount = 0;
                            settingsReset.save();
                        }
                    }
                } else {
                    App.logger.info("Empty purchase query %s since %s days, grace period is still running", emptyCount, days);
                }
            }
        }

        // Every returned id is registered, even from incomplete lists. Nothing is ever
        // unregistered here, so ownership only grows.
        for (String oneTime : purchases) {
            App.logger.info(Strings2.concat("Queried purchased product: ", oneTime));
            registerProductState(oneTime, PurchaseState.Purchased);
        }
        for (String subscription : subscriptions) {
            App.logger.info(Strings2.concat("Queried purchased subscription: ", subscription));
            registerProductState(subscription, PurchaseState.Purchased);
        }

        // A UI action is posted after all registrations, so the screen refreshes with the final
        // state.
        context.runOnUiThread(new UiAction(6));
    }

    // -------------------------------------------------------------------------
    public void registerProductState(String productId, PurchaseState newPurchaseState) {
        App.logger.info("registerBoughtProduct '%s' state '%s'", productId, newPurchaseState);

        ProductInfo info = ProductInfo.findByProductId(productId);
        // Ids without a ProductInfo, such as unknown saved or queried ids, are logged and ignored.
        if (info == null) {
            App.logger.info(Strings2.concat("Cannot registerBoughtProduct. No ProductInfo for productId: ", productId));
            return;
        }

        PurchaseState currentPurchaseState = info.tier;

        // A repeated state is skipped only while the product is still registered, so a product
        // that dropped out of the store gets registered again.
        if (currentPurchaseState == newPurchaseState
                && featureStore.isRegistered(info)) {
            App.logger.debug(Strings2.concat("registerBoughtProduct with same productPurchaseState: ", productId));
            return;
        }

        // The new tier is set before registering, since the existing comment below notes the tier
        // is part of the product's hash.
        info.tier = newPurchaseState;

        if (newPurchaseState == PurchaseState.Purchased) {
            // A purchase adds the product's features to the store and its id to purchasedProducts,
            // and also replaces an earlier block.
            featureStore.register(info);

            App.logger.info(Strings2.concat("Purchase product: ", productId));
            if (currentPurchaseState == PurchaseState.Blocked) {
                App.logger.info("Product was blocked %s -> remove the block", productId);
            }

            purchasedProducts.add(productId);
        } else if (newPurchaseState == PurchaseState.Blocked) {
            App.logger.info(Strings2.concat("Product is blocked ", productId));
            // A product that never had a state has nothing to remove. Its id is still dropped from
            // purchasedProducts below.
            if (currentPurchaseState != null) {
                App.logger.info("Blocked product was registered for " + currentPurchaseState);
                HashSet<ProFeature> set1 = (HashSet<ProFeature>) featureStore.registeredFeatures;
                HashSet<ProductInfo> set2 = (HashSet<ProductInfo>) featureStore.registeredProducts;

                // looked up under the state it was stored with: the tier is part of its hash
                info.tier = currentPurchaseState;
                if (featureStore.isRegistered(info)) {
                    set2.remove(info);
                    // Features are rebuilt from FREE plus those of all remaining products, so a
                    // feature also given by another product survives. Example: the blocked product
                    // gives X and Y, another gives Y, and the result is FREE and Y.
                    set1.clear();
                    set1.add(ProFeature.FREE);
                    for (ProductInfo i : set2) {
                        for (ProFeature pro : new ArrayList<ProFeature>(i.features)) {
                            set1.add(pro);
                        }
                    }
                }
                info.tier = newPurchaseState;
            }

            purchasedProducts.remove(productId);
        } else if (newPurchaseState == PurchaseState.Installed) {
            // An installed plug-in registers only a product with no state yet, so a bought or
            // blocked product is not registered as installed.
            if (currentPurchaseState == null) {
                // only if it is really a new item
                App.logger.info(Strings2.concat("Register installed product ", productId));
                featureStore.register(info);
                purchasedProducts.add(productId);
            } else {
                App.logger.debug(Strings2.concat("Installed product already registered ", productId));
            }
        }

        // Every state change that gets past the checks above, including a block, ends with this
        // call to the ads object.
        AppModels.getAds().setPrimaryEnabled(false);
    }
}
