/*
 * Filters an adapter's items by matching each item's text, from toFilterText, against the query
 * with a MenuBuilder2 matcher; when the matcher finds the query invalid, the full list or the
 * previous results are returned instead.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class TextMatchFilter extends ArrayAdapterFilter {

	public final MenuBuilder2 matcher;

	public TextMatchFilter(ArrayAdapter adapter, List list) {
		super(adapter, list);
		this.matcher = new MenuBuilder2(3);
	}

	/**
	 * Override to match on something other than toString; null items never reach it.
	 */
	public String toFilterText(Object item) {
		return item.toString();
	}

	@Override
	public final Filter.FilterResults performFiltering(CharSequence prefix) {
		String charSequence;
		Filter.FilterResults results = new Filter.FilterResults();
		try {
			List<?> itemsToList = addItems(items);
			MenuBuilder2 matchStringEvaluator = this.matcher;
			if (prefix != null) {
				charSequence = prefix.toString();
			} else {
				charSequence = "";
			}
			matchStringEvaluator.setQuery(charSequence);
			if (this.matcher.isValid()) {
				List values = new ArrayList();
				for (Object object : itemsToList) {
					if (object != null && this.matcher.matches(toFilterText(object))) {
						values.add(object);
					}
				}
				results.count = values.size();
				results.values = values;
			} else {
				// For an invalid query, a blank prefix or no earlier results gives every item,
				// otherwise lastResults stay shown.
				synchronized (this) {
					if (this.lastResults == null || !StringUtils.isNotEmptyOrBlank(prefix)) {
						results.values = itemsToList;
						results.count = itemsToList.size();
					} else {
						results.values = this.lastResults;
						results.count = this.lastResults.size();
					}
				}
			}
		} catch (Exception e) {
			// Errors are only logged, and the partly filled or empty results are still returned.
			App.logger.error(e);
		}
		return results;
	}

}
