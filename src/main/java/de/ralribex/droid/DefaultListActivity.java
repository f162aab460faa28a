/*
 * Presents a list of strings, set up entirely from intent extras, and returns the user's choice to
 * the caller. applyIntent reads the title, help, hint, choice mode, items and preselection, and
 * runs from initLayout and again on every new intent. In single mode a tap returns the position at
 * once. In multiple mode, back or onSelectionDone calls returnResult, which sends the checked
 * flags and finishes.
 */
package de.ralribex.droid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.ralribex.chords.util.ViewUtil;
import de.bravitro.droid.R;

import h9.Settings;

import i9.MultiChoiceAdapter;
import i9.SingleChoiceAdapter;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import s8.ActivityInfo;
import unnamed.BaseActivity;

public class DefaultListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Secondary text for each item, used only when multiple choice is on and the array is
     * non-empty.
     */
    public String[] details;

    public HtmlTextView hintView;

    /**
     * The array of boolean values for return (multiple selection only)
     */
    public boolean[] checkedItems;

    /**
     * The choice mode.
     */
    public int choiceMode;

    public ListView listView;

    public int titleId;

    /**
     * The entries shown, taken from the stringArray extra or, failing that, from intArray
     * converted to text. It stays null when neither extra is given.
     */
    public String[] items;

    @Override
    public final void onRefresh() {
        super.onRefresh();
        hintView.setVisibility(Settings.current.showHints ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean handleBackPressed() {
        // In multiple mode, back is how the user confirms: the checked positions are returned and
        // the event is consumed.
        if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
            returnResult();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.list_hint);

        hintView = findViewById(R.id.hint);
        listView = findViewById(R.id.list);
        listView.setTextFilterEnabled(true);
        listView.setItemsCanFocus(false);
        applyIntent(getIntent());
    }

    @Override
    public final int getIconResId() {
        return R.drawable.im_settings;
    }

    public final void returnResult() {
        if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
            Intent resultIntent = new Intent();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            // The array is reused when it is long enough. With three items and an incoming
            // booleanArray of five, slots 0 to 2 are overwritten and slots 3 and 4 keep their
            // incoming values.
            if (checkedItems == null || checkedItems.length < items.length) {
                checkedItems = new boolean[items.length];
            }
            for (int i = 0; i < items.length; i++) {
                checkedItems[i] = checked.get(i);
            }
            resultIntent.putExtra("booleanArray", checkedItems);
            resultIntent.putExtra("return", checkedItems);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        // Outside multiple mode no result is set here; single-choice results leave through
        // onItemClick instead.
        finish();
    }

    public final void applyIntent(Intent intent) {
        // State is reset first because onNewIntent calls this again on a running activity. With no
        // extras the list stays in single mode with no items.
        choiceMode = ListView.CHOICE_MODE_SINGLE;
        items = null;
        checkedItems = null;
        if (intent == null || intent.getExtras() == null) {
            // ignore
        } else {
            Bundle extra = intent.getExtras();

            titleId = extra.getInt("titleId");
            int i = extra.getInt("helpId");
            // A missing helpId reads as 0 and falls back to the no-help string.
            getInfo().helpId = i == 0 ? R.string.noHelpAvailable : i;

            int hintId = extra.getInt("hintId");
            String s = getString(hintId == 0 ? R.string._space : hintId);
            // The hint goes through the HTML view setup only when ViewUtil judges it to be HTML;
            // otherwise it is set as plain text.
            if (ViewUtil.isHtml(s)) {
                ViewUtil.initHtmlView(this, hintView);
                ViewUtil.setHtml(hintView, s);
            } else {
                hintView.setText(s);
            }

            choiceMode = extra.getInt("choiceMode");
            // A missing choiceMode reads as 0 (ListView.CHOICE_MODE_NONE) and is treated as single
            // choice.
            if (choiceMode <= 0) {
                choiceMode = ListView.CHOICE_MODE_SINGLE;
            }

            listView.setChoiceMode(choiceMode);
            // Multiple mode gets no item-click listener, because its selection is collected when
            // the screen is left rather than on each tap.
            if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                listView.setOnItemClickListener(null);
            } else {
                listView.setOnItemClickListener(this);
            }
            details = extra.getStringArray("detailArray");
            items = extra.getStringArray("stringArray");
            if (items == null) {
                int[] intArray = extra.getIntArray("intArray");
                if (intArray != null) {
                    items = new String[intArray.length];
                    for (int j = 0; j < intArray.length; j++) {
                        items[j] = String.valueOf(intArray[j]);
                    }
                }
            }

            ArrayAdapter adapter;
            // Multiple mode with details uses MultiChoiceAdapter, which pairs each item with its
            // detail. Multiple mode without details, and every other mode, use
            // SingleChoiceAdapter, differing only in the row layout.
            if (choiceMode == ListView.CHOICE_MODE_MULTIPLE && details != null && details.length != 0) {
                adapter = new MultiChoiceAdapter(this, items, details);
            } else if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
                adapter = new SingleChoiceAdapter(this, R.layout.list_item_multiple);
                adapter.addAll(items);
            } else {
                adapter = new SingleChoiceAdapter(this, R.layout.list_item_single);
                adapter.addAll(items);
            }
            listView.setAdapter(adapter);

            // Positions whose flag is true are pre-checked; returnResult may later reuse this same
            // array.
            checkedItems = extra.getBooleanArray("booleanArray");
            if (checkedItems != null) {
                for (i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        listView.setItemChecked(i, true);
                    }
                }
            }

            if (extra.containsKey("Selected")) {
                i = extra.getInt("Selected");
                // Out-of-range Selected values are ignored; without the key, the list scrolls to
                // the top.
                if (i > -1 && i < items.length) {
                    listView.setItemChecked(i, true);
                    listView.setSelection(i);
                }
            } else {
                listView.setSelection(0);
            }
        }
    }

    @Override
    public final ActivityInfo createInfo() {
        return new ActivityInfo();
    }

    @Override
    public final void onSelectionDone() {
        returnResult();
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getContentId() {
        return R.id.defaultList;
    }

    @Override
    public final int getTitleResId() {
        return titleId > 0 ? titleId : R.string.select;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicks in any other mode are ignored. Single mode returns the tapped position under
        // "return" and finishes.
        if (choiceMode == ListView.CHOICE_MODE_SINGLE) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("return", position);
            finishWithResult(resultIntent, Activity.RESULT_OK);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

}
