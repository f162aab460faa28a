/*
 * Lets the user tick several products and shows their features side by side as an HTML table.
 * initContent fills a multiple-choice list from the player service's full product list and
 * prepares a hidden WebView. compareSelected turns the checked positions into product ids, loads
 * the table and swaps the WebView in for the list. closeDrawerIfOpen swaps them back, and updateUI
 * shows either the compare button or the back button depending on which view is visible.
 */
package de.bravitro.droid.shop;

import android.util.SparseBooleanArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.App;
import unnamed.ActionPlacement;
import unnamed.BaseActivity;
import unnamed.CheckableListAdapter;
import unnamed.CollectionUtil;
import unnamed.CompareBackListener;
import unnamed.CompareItemClickListener;
import unnamed.MenuBuilder2;
import unnamed.ProductCompareAdapter;
import unnamed.ProductInfo;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.WebClient;
import unnamed.WebViewHelper;

/**
 * The Compare Activity
 */
public class ShopCompareActivity extends BaseActivity {

	/**
	 * Passed to ProductCompareAdapter as its mode.
	 */
	public static final int MODE_NONE = 0;

	/**
	 * The items to show
	 */
	public ArrayList<ProductInfo> items;

	/**
	 * The List, which displays the available products
	 */
	public ListView listView;

	/**
	 * Flag on the details
	 */
	public boolean useDetails;

	/**
	 * Hidden until compareSelected loads a table into it; its visibility is the state that decides
	 * which view and which button are shown.
	 */
	public WebView webView;
	public View compareButton;
	public View backButton;

	@Override
	public final boolean accepts(int id) {
		switch (id) {
		case R.id.menu_shop_compare:
			compareSelected();
			return true;

		// the back button closes the comparison (CompareBackListener shows it only then)
		case R.id.menu_compare_back:
			return closeDrawerIfOpen();

		default:
			return super.accepts(id);
		}
	}

	@Override
	public final boolean closeDrawerIfOpen() {
		// Back first closes an open comparison and returns true; only when the list is already
		// showing does the base drawer handling run.
		if (webView != null && webView.getVisibility() == View.VISIBLE) {
			webView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			updateUI();
			return true;
		} else {
			return super.closeDrawerIfOpen();
		}
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.shopCompare;
	}

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_bravitro_plus;
	}

	@Override
	public final int getTitleResId() {
		return R.string.compare;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.shop_compare);

		listView = (ListView) findViewById(R.id.listView);
		// Unlike the shop list, this list is not filtered and has no leading row, so row positions
		// match indexes into items one to one, which compareSelected relies on.
		items = App.playerService.getProductList();

		// init list
		String itemsCaption[] = new String[items.size()];
		String itemsText[] = new String[items.size()];
		Integer itemsImage[] = new Integer[items.size()];
		int i = 0;
		for (ProductInfo product : items) {
			itemsCaption[i] = product.productId;
			itemsCaption[i] = product.getProductName();
			itemsText[i] = "";
			itemsImage[i] = product.iconRes;
			i++;
		}

		CheckableListAdapter paletteListAdapter = new ProductCompareAdapter(this,
				R.layout.differentiator_row_compare, CollectionUtil
						.toList(itemsCaption), CollectionUtil
						.toList(itemsText), CollectionUtil
						.toList(itemsImage), MODE_NONE);
		paletteListAdapter.toastTime = 2000;

		// bind list to adapter
		listView.setAdapter(paletteListAdapter);
		listView.setClickable(true);
		listView.setOnItemClickListener(new CompareItemClickListener());
		listView.setTextFilterEnabled(true);
		// Multiple choice mode is what makes getCheckedItemPositions report the ticked rows.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setDivider(App.settingsStore
				.getCachedDrawable(2));
		listView.setDividerHeight(App.settingsStore
				.getDimension(R.dimen.divider_height));

		webView = (WebView) findViewById(R.id.webView);
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new WebClient(5, this));

		compareButton = findViewById(R.id.menu_shop_compare);
		backButton = findViewById(R.id.menu_compare_back);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		menuBuilder.addMenuItem(R.id.menu_shop_compare, R.string.compare, null,
				ActionPlacement.BOTTOM, null);
		menuBuilder.addItemWithListener(
			R.id.menu_compare_back,
				R.string.back,
				null,
				ActionPlacement.BOTTOM,
				new CompareBackListener(this));
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		// Exactly one of the two buttons is visible: compare while the list shows, back while the
		// table shows.
		compareButton.setVisibility( (webView != null && webView.getVisibility() == View.VISIBLE) ? View.GONE
			: View.VISIBLE);
		backButton.setVisibility( (webView != null && webView.getVisibility() == View.VISIBLE) ? View.VISIBLE
			: View.GONE);
	}

	/**
	 * Compare the products
	 */
	public final void compareSelected() {
		SparseBooleanArray booleanArray = listView.getCheckedItemPositions();
		// getCheckedItemPositions returns null when no choice mode is set, and then nothing is
		// compared.
		if (booleanArray == null) {
			return;
		}

		ArrayList<String> selected = new ArrayList<String>(
				booleanArray.size());
		for (int i = 0; i < booleanArray.size(); i++) {
			int key = booleanArray.keyAt(i);
			// The array can also hold positions that were checked and then cleared, with the value
			// false, so only true entries count. With rows 0 and 2 ticked and row 1 ticked then
			// cleared, selected gets the ids of items 0 and 2.
			if (booleanArray.get(key)) {
				App.logger.debug(
						"handleCompare: ");
				selected.add(items.get(key).productId);
			}
		}
		// An empty selection still builds and shows a table, from an empty id array.
		String body = App.playerService.getFeatureTableHtml(useDetails,
				StringUtils.toStringArray(selected));
		WebViewHelper.loadHtml(webView, body);
		webView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		updateUI();
	}
}
