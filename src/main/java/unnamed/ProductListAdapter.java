package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.bravitro.droid.R;

import java.util.ArrayList;

/**
 * The shop's list: a heading row, one row per product (its name, and its overview with the price
 * when the store gave one), and a last row that opens the comparison.
 */
public final class ProductListAdapter extends BaseAdapter {

    public BaseActivity activity;
    public ArrayList<ProductInfo> items;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size() + 2;
    }

    /** The product of the row; null for the heading and the comparison row. */
    @Override
    public Object getItem(int position) {
        return position >= 1 && position <= items.size() ? items.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        TextView title = view.findViewById(android.R.id.text1);
        TextView text = view.findViewById(android.R.id.text2);
        ProductInfo product = (ProductInfo) getItem(position);
        if (product != null) {
            title.setText(product.getProductName());
            String overview = product.getProductOverview();
            text.setText(product.label != null ? overview + product.label : overview);
            text.setVisibility(View.VISIBLE);
        } else {
            title.setText(position == 0 ? R.string.shop : R.string.compare);
            text.setVisibility(View.GONE);
        }
        return view;
    }
}
