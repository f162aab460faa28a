/*
 * Decides whether a practice offer may be shown, and presents offers in dialogs. Every instance
 * reads one static offer list, created with a single PracticeOffer on first construction.
 * isOfferDisplayable checks the billing connection, the offer's date window and the owned
 * products, and hasDisplayableOffer applies it to the list. Both dialogs build HTML around an
 * image chosen by the store's language code, and attach listeners built from this manager, the
 * product and the dialog.
 */
package unnamed;

import de.bravitro.droid.R;

import android.webkit.WebView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public final class OfferManager {

    public static final long DEFAULT_DELAY = TimeUtils.toMillis(0, 10, 0);

    /**
     * Same list object as offerHolder.data, so a change through one instance is seen by all.
     */
    public final ArrayList offers;

    public BaseActivity context;

    /** the shared offer list (data), made by the first OfferManager */
    public static ColorTable offerHolder;

    public OfferManager(final BaseActivity context) {
        this.context = context;
        // The list of practice offers is created once and shared
        if (offerHolder == null) {
            // Created only while offerHolder is null, so later instances reuse the first list.
            final ColorTable holder = new ColorTable((char) 0, 25);
            final ArrayList list = new ArrayList<>(1);
            holder.data = list;
            list.add(new PracticeOffer("bravitro_practice_1", "offer_practice_50_940",
                    new String[] {"bravitro_practice_1", "bravitro_plus_abo_1_0_0", "bravitro_sub_2_p1y",
                            "bravitro_sub_2_p3m", "bravitro_plus_unlimited_1_0_0"}, "2026-10-01", "2029-01-31",
                    TimeUtils.toMillis(0, 3L, 0L), 3));
            offerHolder = holder;
        }
        offers = (ArrayList) offerHolder.data;
    }

    public boolean hasDisplayableOffer() {
        // False when NullSafeCollections.hasElements reports no elements; otherwise true at the
        // first offer that passes isOfferDisplayable.
        if (!NullSafeCollections.hasElements(offers))
            return false;
        for (Object offerObj : offers) {
            if (isOfferDisplayable((PracticeOffer) offerObj))
                return true;
        }
        return false;
    }

    public static boolean isOfferDisplayable(PracticeOffer offer) {
        if (!App.playerService.getBillingManager().connected)
            return false;
        final Date now = new Date();
        offer.getClass();
        Date startDate = null;
        try {
            startDate = TimeUtils.DATE_FORMAT.parse(offer.startDate);
        } catch (final ParseException e) {
            AppLog.getInstance().recordException(e);
        }
        // Both ends are inclusive: a time equal to the parsed start or end still passes.
        if (now.before(startDate))
            return false;
        Date endDate = null;
        try {
            endDate = TimeUtils.DATE_FORMAT.parse(offer.endDate);
        } catch (final ParseException e) {
            AppLog.getInstance().recordException(e);
        }
        if (now.after(endDate))
            return false;
        final String[] excludedSkus = offer.excludedSkus;

        // Not displayable if one of the excluded products is owned
        for (final ProductInfo product : (HashSet<ProductInfo>) App.playerService.featureStore.registeredProducts) {
            // A result of 0 or more means the owned product's id is in excludedSkus.
            if (StringUtils.indexInArray(product.productId, excludedSkus) >= 0) {
                AppLog.getInstance().log("hasExcludedProducts: ".concat(App.playerService.toDebugString()));
                return false;
            }
        }
        AppLog.getInstance().log("Offer isDisplayable: ".concat(App.playerService.toDebugString()));
        return true;
    }

    public void showPracticeOffer(final PracticeOffer practiceOffer) {
        // Looked up by the offer's offerId; it supplies the overview text and the label.
        final ProductInfo product = ProductInfo.findByProductId(practiceOffer.offerId);
        final DialogFragmentBase alreadyBoughtDlg = new
                DialogFragmentBase(context, App.getString(R.string.label_unLock));
        alreadyBoughtDlg.iconResId = R.drawable.lock_open;
        String message = product.getProductOverview();
        final StringBuilder htmlMessage = new StringBuilder("<center><img src='");
        final String offerImageName = FormatUtils.builderOf(practiceOffer.imageName, "_").append(AppModels.appStore.getLanguageCode()).toString();
        // Use the store specific image if such a drawable exists
        final int identifier = context.getResources().getIdentifier(offerImageName, "drawable", context.getPackageName());
        StringFormat2.appendAll(htmlMessage, identifier != 0 ? offerImageName : practiceOffer.imageName,
                "' style='width: 100%; height: auto; display: block;'/></center><br>", message, " ");
        alreadyBoughtDlg.message = htmlMessage.append(product.label).toString();
        alreadyBoughtDlg.cancelable = true;
        alreadyBoughtDlg.hideTitle = true;
        int labelResId = 2131820999;
        // The positive button gets a ValueEditor built from this manager, the product and the
        // dialog. The restore purchases button gets an ActionClickListener3 built from this
        // manager and the dialog.
        ValueEditor okListener = new ValueEditor(this, product, alreadyBoughtDlg, 5);
        alreadyBoughtDlg.setCancelText(labelResId);
        alreadyBoughtDlg.positiveButtonResId = 2131820857;
        alreadyBoughtDlg.positiveListener = okListener;
        alreadyBoughtDlg.negativeButtonResId = R.string.btn_restore_purchases;
        alreadyBoughtDlg.negativeListener = new
                ActionClickListener3(14, this, alreadyBoughtDlg);
        alreadyBoughtDlg.neutralListener = null;
        alreadyBoughtDlg.show();
    }

    public void showTestOffer() {
        final ProductInfo product = ProductInfo.findByProductId("bravitro_sub_2_p3m");
        final WebViewDialog dialog = new WebViewDialog(context);
        dialog.dismissable = true;
        final String message = context.getString(R.string.offer_test);
        final StringBuilder htmlMessage = new StringBuilder();
        final String offerImageName = "offer_test_30_days_940" + '_' + AppModels.appStore.getLanguageCode();
        // Use the store specific image if such a drawable exists
        final int identifier = context.getResources().getIdentifier(offerImageName, "drawable", context.getPackageName());
        htmlMessage.append("<center><a href='scact:test'><img ").append("src='").
                append("file:///android_res/drawable/".concat(identifier == 0 ? "offer_test_30_days_940" : offerImageName))
                .append("'")
                .append(" style='width: 100%; height: auto; display: block;'/></a></center><br>")
                .append(message).append(' ').append(product.label).append
                (". <center><h1><a href='scact:test'>").append(context.getString(R.string.title_help))
                .append("</a></h1></center>");
        // Built from this manager, the product and the dialog, and set before the HTML loads.
        dialog.urlFilter = new ActionCallbacks(this, product, dialog, 5);
        final WebView webView = (WebView) dialog.webView;
        WebViewHelper.loadHtml(webView, htmlMessage.toString());
        dialog.show();
    }
}
