package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List of choices
 * Supports filtering and styling
 */
public class ChoiceListDialog extends PromptDialog implements OnItemClickListener {


	/**
	 * Style a text view in the style of the dialog's context
	 *
	 * @param dialog    whose context is used for styling
	 * @param inputView view to style
	 */
	public static void styleTextView(ChoiceListDialog dialog, View inputView) {
		// The dialog's activity supplies the theme, so the colour and background follow the app
		// style rather than the view's own context.
		Context ctx = dialog.activity;
		if (inputView instanceof TextView) {
			// customize layout app style
			TextView textView = (TextView) inputView;
			textView.setTextColor(ColorHelper.getColor(ctx, 2131100146));
			TypedValue val = new TypedValue();
			// Resolving with true follows references, so resourceId holds the drawable for the
			// ripple or highlight background.
			ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, val, true);
			textView.setBackgroundResource(val.resourceId);
		} // text view
	} // method

	public ArrayList<String> items;
	public boolean keepOpenWithButtons, multiChoice, customAdapter, initialTextValid, filterable;
	public String initialText;
	public ArrayAdapter adapter;
	public Integer checkedIndex;
	public TuningListener listener;
	public ListView listView2;
	public EditText filterInput2;
	public ArrayAdapterFilter pendingCallback;
	public ButtonCC actionButton;

	/**
	 * create a persistent simple choice dialog
	 *
	 * @param ctx                 to use
	 * @param text                title
	 * @param items               of selection
	 * @param keepOpenWithButtons if <code>true</code> the dialog stays open after a pick while it has buttons
	 * @param customAdapter       whether the list items are styled
	 * @param withFilterSupport   Support for filtering of items
	 */
	public ChoiceListDialog(BaseActivity ctx, String text, String[] items,
							boolean keepOpenWithButtons, boolean customAdapter, boolean withFilterSupport) {
		super(ctx, text, 5);
		this.keepOpenWithButtons = keepOpenWithButtons;
		this.filterable = withFilterSupport;
		this.customAdapter = customAdapter;
		// A copy into an ArrayList lets items be searched by indexOf later; the caller's array is
		// not modified.
		this.items = new ArrayList<>(Arrays.asList(items));
	} // method

	/**
	 * create a persistent simple choice dialog
	 *
	 * @param ctx     to use
	 * @param text    title
	 * @param items   of selection
	 * @param options passed to the dialog
	 */
	public ChoiceListDialog(BaseActivity ctx, String text, String[] items, int ... options) {
		super(ctx, text, options);
		this.items = new ArrayList<>(Arrays.asList(items));
	} // method

	public final ArrayAdapter getAdapter() {
		BaseActivity ctx = this.activity;
		// Built lazily once; later changes to multiChoice or customAdapter do not affect an
		// existing adapter.
		if (adapter == null) {
			// The adapter gets its own copy, so filtering the adapter leaves items intact as the
			// reference for original positions.
			ArrayList<String> itemsCopy = new ArrayList<>(items);
			int layout = multiChoice ? 2131492960 : 2131492962;
			if (customAdapter)
				adapter = new StyledArrayAdapter(this, ctx, layout, itemsCopy);
			else
				adapter = new MultiModeArrayAdapter(this, ctx, layout, itemsCopy);
		}
		return adapter;
	} // method

	/**
	 * @return currently selected items
	 */
	public final String[] getSelectedItems() {
		SparseBooleanArray positions = listView2.getCheckedItemPositions();
		int checkedCount = positions.size();
		// A list with no checks yet returns the shared empty array rather than a new one.
		if (checkedCount == 0)
			return StringUtils.EMPTY_ARRAY;
		ArrayList<String> selectedItems = new ArrayList<>();
		for (int i = 0; i < positions.size(); i++) {
			// Entries can be present with false after an item is unchecked, so only true values
			// count.
			if (positions.valueAt(i))
				selectedItems.add((String) adapter.getItem(positions.keyAt(i)));
		} // for
		return ArrayUtil.toStringArray(selectedItems);
	} // method

	@Override
	public final void setupList(ListView listView, ViewGroup footer,
								final EditText filterInput, final ButtonCC actionButton) {
		listView2 = listView;

		ArrayAdapter adapter = getAdapter();
		ThemeDrawables prefs = App.settingsStore;
		// style the list itself
		listView.setDivider(new ColorDrawable(ThemeDrawables.getThemeColor(prefs.context,
				R.attr.themeLine)));
		listView.setDividerHeight(prefs.dimenToPx(2131166354));
		// style the dialog title
		View v = (View) listView.getParent();
		TextView title = null;
		if (v != null) {
			title = (TextView) v.findViewById(R.id.dialog_title);
		}
		if (title != null) {
			int gap = prefs.dimenToPx(2131166352);
			title.setGravity(Gravity.LEFT);
			title.setAlpha(0.7f);
			title.setPadding(gap, gap, gap, gap);
		}
		this.filterInput2 = filterInput;
		this.actionButton = actionButton;
		listView.setChoiceMode(multiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// A null, negative or out-of-range index falls back to the top without leaving any item
		// checked.
		if (checkedIndex == null
				|| checkedIndex < 0
				|| checkedIndex >= adapter.getCount()) {
			// Checking then unchecking row 0 leaves the list with nothing checked while still
			// positioning at the start.
			listView.setItemChecked(0, true);
			listView.setItemChecked(0, false);
			listView.setSelection(0);
		} else {
			listView.setItemChecked(checkedIndex, true);
			listView.setSelection(checkedIndex);
		} // else
		if (filterable) {
			// filtering
			this.filterInput2.addTextChangedListener(new TextChangeListener(8, this));
			this.actionButton.setOnClickListener(new ActionClickListener4(6, this));
		} else
			footer.setVisibility(View.GONE);
	} // method

	/**
	 * notify the implementation about the clicked item
	 *
	 * @param position click index
	 */
	public void notifySelection(int position) {
		TuningListener callback = listener;
		if (callback != null) {
			callback.onResult(position);
		}
	} // method

	/**
	 * selected an item event
	 *
	 * @param itemText description of selected item
	 */
	public void onItemPicked(String itemText) {
	} // method

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = null;
		// A position beyond the adapter count yields a null item instead of an exception.
		if (adapter != null && adapter.getCount() > position) {
			item = (String) adapter.getItem(position);
		}
		// With filtering, the clicked position refers to the filtered list; indexOf maps it back
		// to the original index, or -1 if the text is not found.
		if (filterable)
			position = items.indexOf(item);
		onItemPicked(item);
		notifySelection(position);
		// Multi choice never dismisses on click; otherwise the dialog closes unless it is told to
		// stay open and has at least one button.
		if (!multiChoice && (!keepOpenWithButtons || positiveButton == null && negativeButton == null
				&& neutralButton1 == null && neutralButton2 == null))
			dismiss();
	}

	@Override
	public final void show() {
		super.show();
		// show filter text if given
		String text = initialText;
		// Filter text is only applied after super.show(), since filterInput2 is assigned in
		// setupList during showing.
		if (text != null) {
			// Blank but non-null text still fills the field, but marks the initial text as not
			// valid.
			initialTextValid = StringUtils.isNotBlank(text);
			filterInput2.setText(text);
			filterInput2.setSelectAllOnFocus(true);
			filterInput2.requestFocus();
			App.dialogs.showKeyboard(activity, filterInput2);
		}
	}

	@Override
	public final void handlePositiveClick(View v) {
		App.logger.log("handlePositiveClick: " + title);
		// in multiple choice mode keep the dialog open until an item is checked
		if (multiChoice) {
			SparseBooleanArray checkedItemPositions = listView2.getCheckedItemPositions();
			if (checkedItemPositions != null) {
				for (int i = 0; i < checkedItemPositions.size(); i++) {
					if (checkedItemPositions.valueAt(i)) {
						super.handlePositiveClick(v);
						return;
					}
				}
			}
			App.dialogs.showToast(activity, MessageType.Info, 2131822079);
		} else {
			super.handlePositiveClick(v);
		}

	}
} // class
