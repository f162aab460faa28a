package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The shop dialog shown instead of a feature the user does not own
 * ({@link AppNavigator#showShopDialog}): it says that the feature needs Pro and lists the products
 * that contain it; "scshop:" links open a product's page ({@link UrlOverrideClient}), from which
 * the product can be bought.
 */
public final class ShopPageDialog extends UrlHost {

    public final Context context;

    public final BraviTroPurchaseManager purchaseManager;

    /**
     * The feature the user asked for, null when a product was asked for.
     */
    public ProFeature feature;

    /**
     * The product the user asked for, null when a feature was asked for.
     */
    public String productId;

    /**
     * The product whose page is shown, null on the overview.
     */
    public String selectedProduct;

    /**
     * The products offered for the feature or product.
     */
    public final ArrayList<ProductInfo> products = new ArrayList<>();

    public final TextView headerView;

    public final WebView webView;

    public final Button buyButton;

    /**
     * The pages shown before the current one, for going back.
     */
    private final LinkedList<String> history = new LinkedList<>();

    private String currentPage;

    public ShopPageDialog(BaseActivity activity, BraviTroPurchaseManager purchaseManager) {
        super(activity);
        this.context = activity;
        this.purchaseManager = purchaseManager;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(activity);
        headerView.setText(R.string.shop_title);
        root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(activity);
        webView.setWebViewClient(new UrlOverrideClient(this, activity, 0));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        buyButton = new Button(activity);
        buyButton.setText(R.string.shop_buy);
        buyButton.setVisibility(View.GONE);
        buyButton.setOnClickListener(view -> buySelectedProduct());
        root.addView(buyButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        matchWidth = true;
    }

    public void setProducts(List<ProductInfo> list) {
        products.clear();
        if (list != null) {
            products.addAll(list);
        }
    }

    /**
     * Shows the page for the feature, or the product's page when a product was asked for.
     */
    @Override
    public void show() {
        if (feature == null && productId != null) {
            selectedProduct = productId;
            showPage(purchaseManager.getProductDetailHtml(productId));
        } else {
            showPage(purchaseManager.getFeatureDetailHtml(feature));
        }
        super.show();
    }

    /**
     * Shows the HTML page; the page shown before is kept for going back.
     */
    public void showPage(String html) {
        if (currentPage != null) {
            history.push(currentPage);
        }
        currentPage = html;
        buyButton.setVisibility(selectedProduct != null ? View.VISIBLE : View.GONE);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Goes back to the page shown before, or closes the shop.
     */
    @Override
    public void onBackPressed() {
        if (history.isEmpty()) {
            dismiss();
            return;
        }
        currentPage = history.pop();
        if (history.isEmpty() && feature != null) {
            selectedProduct = null;
        }
        buyButton.setVisibility(selectedProduct != null ? View.VISIBLE : View.GONE);
        webView.loadDataWithBaseURL(null, currentPage, "text/html", "UTF-8", null);
    }

    /**
     * Starts the billing purchase of the shown product.
     */
    public void buySelectedProduct() {
        if (selectedProduct != null) {
            purchaseManager.launchPurchaseFlow(activity, selectedProduct);
        }
    }
}
