/*
 * Shows the purchasable products in a list and routes taps and menu commands to billing, the store
 * and the comparison screen. initContent builds items from the player service's product list,
 * leaving out the unlimited product once a subscription exists, and hands that list to a
 * ProductListAdapter. onItemClick reads the same list, offset by one row. The four hidden menu
 * entries added in populateActionMenu are handled in accepts.
 */
package de.bravitro.droid.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.FormatUtils;
import unnamed.MenuBuilder2;
import unnamed.ProductInfo;
import unnamed.ProductListAdapter;
import unnamed.PurchaseManager;
import unnamed.ResourceConfig;
import unnamed.ActionPlacement;

public class ShopActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The items to show
	 */
	public ArrayList<ProductInfo> items;

	/**
	 * The List, which displays the available products
	 */
	public ListView listView;

	@Override
	public final boolean accepts(int id) {
		// Each handled id returns true to mark the command as consumed; every other id goes to
		// BaseActivity.
		switch (id) {
		case R.id.menu_purchase_restore:
			// Restoring purchases is done by initializing the player service again; the product
			// list shown here is not rebuilt.
			App.playerService.initialize();
			return true;

		case R.id.menu_purchase_history:
			PurchaseManager purchaseManager = App.playerService.billingManager;
			// The order history page is opened with an ACTION_VIEW intent, started through the
			// billing manager's listener rather than this activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/account/orderhistory"));
			purchaseManager.listener.startActivity(intent);
			return true;

		case R.id.menu_shop_compare:
			App.dialogs.startActivitySafely(this,
					ShopCompareActivity.class, null);
			return true;

		case R.id.menu_shop_promotions:
			App.dialogs.showMessage(this,
			    App.playerService.getOwnedFeaturesHtml());
			return true;

		default:
			return super.accepts(id);
		}
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_shop;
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
		return R.string.shop;
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.shop);

		ArrayList<ProductInfo> availableProductList = new ArrayList<ProductInfo>();
		ArrayList<ProductInfo> productList = App.playerService.getProductList();
		for (ProductInfo productInfo : productList) {
			// The unlimited product is dropped when a subscription is already held, so items can
			// be one shorter than the service's list.
			if( "bravitro_plus_unlimited_1_0_0".equals(productInfo.productId) &&
				App.playerService.hasSubscription() ) {
				continue;
			}
			availableProductList.add(productInfo);
		}
		items = availableProductList;

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		ProductListAdapter productAdapter = new ProductListAdapter();
		productAdapter.activity = this;
		productAdapter.items = items;
		productAdapter.inflater = LayoutInflater.from(this);

		listView.setAdapter(productAdapter);
		listView.setTextFilterEnabled(true);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 carries no product
		if (position == 0) {
			return;
		}
		// Row n shows items[n-1]. With 3 items, positions 1 to 3 pick items 0 to 2, and position 4
		// or higher falls through to the comparison screen.
		if (position < items.size() + 1) {
			ProductInfo item = items.get(position - 1);
			// Three products open their own store link instead of the purchase dialog; every other
			// id gets the shop dialog.
			switch (item.productId) {
			case "bravitro_plus_quiz_fretboard_1_0_0":
				App.dialogs.openViewUri(this, FormatUtils.storeLinkUrl(8));
				return;
			case "bravitro_plus_pattern_1_0_0":
				App.dialogs.openViewUri(this, FormatUtils.storeLinkUrl(11));
				return;
			case "bravitro_plus_song_analyzer_1_0_0":
				App.dialogs.openViewUri(this, FormatUtils.storeLinkUrl(14));
				return;
			default:
				App.dialogs.showShopDialogForProduct(this, item.productId);
				return;
			}
		}
		App.dialogs.startActivitySafely(this,
				ShopCompareActivity.class, null);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		menuBuilder.addMenuItem(R.id.menu_shop_compare, R.string.compare,
				R.drawable.ic_compare, ActionPlacement.HIDDEN, null);
		menuBuilder.addMenuItem(R.id.menu_purchase_history, R.string.purchase_history,
				R.drawable.ic_purchase_history, ActionPlacement.HIDDEN, null);
		menuBuilder.addMenuItem(R.id.menu_purchase_restore, R.string.restore,
				R.drawable.ic_cart, ActionPlacement.HIDDEN, null);
		menuBuilder.addMenuItem(R.id.menu_shop_promotions, R.string.promotion,
				R.drawable.ic_cart, ActionPlacement.HIDDEN, null);
	}
}
